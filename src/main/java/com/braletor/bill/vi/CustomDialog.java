package com.braletor.bill.vi;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.braletor.bill.drawable.CircleDrawable;
import com.braletor.lib_billing.common.util.DPUtils;

/**
 * The channel's dialog: a white window whose corners are rounded by setRadius.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Rounds the window's corners by the radius in dp; 0 keeps them square.
     */
    public void setRadius(int radius) {
        getWindow().setBackgroundDrawable(new CircleDrawable(Color.WHITE, DPUtils.dip2px(getContext(), radius)));
    }
}
