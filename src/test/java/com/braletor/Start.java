/*
 * Goes through the start as a game would. Building the activity brings up the first-launch
 * agreement, and accepting it and idling lets start-up finish. The manager from BillStartUp then
 * gets print-only listeners, initSdk and login, and the clock moves 1.5 s so the delayed chooser
 * can appear. Nothing is asserted, so the run passes unless a step throws.
 */
package com.braletor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletor.lib_billing.common.CommonPurchase;
import com.braletor.lib_billing.common.LocalPlatformListener;
import com.braletor.lib_billing.common.PayListener;
import com.braletor.lib_billing.common.BillStartUp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test: Android starts the Application from the manifest, a plain Activity stands
 * for the game's, and the game starts the channel and logs in. Prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast assumes the newest dialog after setup is the agreement alert; anything else
        // fails with a ClassCastException.
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("First launch shows: " + texts(agreement.getWindow().getDecorView()));
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any main-thread work the click queued before the manager is used.
        shadowOf(Looper.getMainLooper()).idle();

        // This is the manager that BillStartUp.initApplication created while the Application
        // started.
        CommonPurchase purchase = BillStartUp.getPurchaseManager();
        purchase.setPlatformListener(new LocalPlatformListener() {
            public void onLoginError(String msg) { System.out.println("onLoginError " + msg); }
            public void onLoginCancel() { System.out.println("onLoginCancel"); }
            public void onLogoutSuccess() { System.out.println("onLogoutSuccess"); }
            public void onLogoutError(String msg) { System.out.println("onLogoutError " + msg); }
        });
        purchase.setPayListener(new PayListener() {
            public void paying(String msg) { System.out.println("paying " + msg); }
            public void payFail(String msg) { System.out.println("payFail " + msg); }
            public void payCancel(String msg) { System.out.println("payCancel " + msg); }
        });
        // Both listeners are set before initSdk, so the manager has them from its first callback.
        purchase.initSdk(game);
        purchase.login();
        // The chooser appears after a delay. 1500 ms of looper time covers it, while the tests
        // show that 1499 ms does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Dialog chooser = ShadowDialog.getLatestDialog();
        System.out.println("After login() shows: " + texts(chooser.getWindow().getDecorView()));
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // A TextView ends the descent, and its text is bracketed and followed by a space, as
            // in "[OK] ".
            return "[" + ((TextView) view).getText() + "] ";
        }
        StringBuilder sb = new StringBuilder();
        // Views that are neither text nor groups add nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
