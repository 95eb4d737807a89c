/*
 * Stand-in for androidx.multidex, which is not served by Maven Central. From API 21 the platform
 * loads every dex itself, so there is nothing to install.
 */
package androidx.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
