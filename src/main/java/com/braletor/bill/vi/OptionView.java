package com.braletor.bill.vi;

import android.content.Context;
import android.widget.TextView;

/**
 * One option of the login chooser or the exit dialog.
 */
public class OptionView extends TextView {

    public OptionView(Context context) {
        super(context);
        setTextSize(15);
        setTextColor(0xFF333333);
    }
}
