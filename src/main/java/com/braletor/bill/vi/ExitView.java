/*
 * Builds a white, vertical exit dialog body. It stacks a header text, a divider line, body text, a
 * second divider, and then a row of two or three option buttons inside a DivideLayout. Whether the
 * account-switch option appears is read once from PlatformConfig during construction, and that
 * choice also sets the column count. Clicking an option highlights it, greys the others, and then
 * reports its id to the ExitCallback if one has been set.
 */
package com.braletor.bill.vi;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.lib_billing.common.config.PlatformConfig;
import com.braletor.lib_billing.common.util.DPUtils;

public class ExitView extends LinearLayout implements View.OnClickListener {
    private OptionView switchOption;
    private OptionView exitOption;
    private OptionView continueOption;

    /**
     * These ids are given to the option views with setId, matched in onClick, and passed unchanged
     * to ExitCallback.exit.
     */
    public static final int SWITCH_VIEW_ID = 0;
    public static final int EXIT_VIEW_ID = 1;
    public static final int CONTINUE_VIEW_ID = 2;
    private Context mContext;
    /**
     * Starts at 3 for each instance and is decremented once in tailView when switching is
     * disabled, giving 2 columns.
     */
    private int COLUMN = 3;

    private View mHeaderLineView;
    private TextView mBodyTextView;
    private TextView mHeaderTextView;

    private DivideLayout mDlLandItemBox; // 横屏条目父布局

    private FrameLayout.LayoutParams mDlLandItemBoxParams; // 横屏条目父布局参数
    /**
     * When false, switchOption is never created and stays null, so onClick checks this flag before
     * touching it.
     */
    private boolean hasSwitchOption;

    public ExitView(Context context) {
        this(context, null);
    }

    public ExitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(Color.WHITE);

        // The call order in initView fixes the vertical order of children: header and divider,
        // then body and divider, then the option row.
        initView();
    }

    private void initView() {
        headerView();
        bodyView();
        tailView();
    }

    private void headerView() {
        mHeaderTextView = new TextView(mContext);
        LayoutParams layoutParams =
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DPUtils.dip2px(mContext, 10);
        mHeaderTextView.setLayoutParams(layoutParams);

        mHeaderTextView.setText("温馨提示");

        mHeaderTextView.setTextSize(19);
        mHeaderTextView.setTextColor(Color.BLACK);
        addView(mHeaderTextView);
        lienView(10);
    }

    private void bodyView() {
        mBodyTextView = new TextView(mContext);
        LayoutParams layoutParams =
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DPUtils.dip2px(mContext, 28);
        mBodyTextView.setLayoutParams(layoutParams);

        mBodyTextView.setText("请确认是否退出游戏？");

        mBodyTextView.setTextSize(15);
        mBodyTextView.setTextColor(0xFF929292);
        addView(mBodyTextView);
        lienView(28);
    }

    private void tailView() {
        mDlLandItemBox = new DivideLayout(mContext);
        // The option row spans the full width with a fixed height of 50dp.
        mDlLandItemBoxParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DPUtils.dip2px(mContext, 50));

        // Only portrait orientation gets the 3dp top and bottom margins; in landscape the row has
        // none.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mDlLandItemBoxParams.topMargin = DPUtils.dip2px(mContext, 3);
            mDlLandItemBoxParams.bottomMargin = DPUtils.dip2px(mContext, 3);
        }

        // For example, if the config value is "false", COLUMN drops from 3 to 2 and only the exit
        // and continue options are added; any other value keeps all 3 options.
        hasSwitchOption = canSwitchAccount();
        if (!hasSwitchOption) {
            COLUMN--;
        }
        mDlLandItemBox.setLayoutParams(mDlLandItemBoxParams);
        mDlLandItemBox.setColumn(COLUMN);
        mDlLandItemBox.setColumnDivideSize(DPUtils.dip2px(mContext, 1));
        mDlLandItemBox.setBackgroundColor(0xFFD4D4D4);

        // Options are added in the order switch, exit, continue, matching the column count set
        // above.
        if (hasSwitchOption) {
            switchOption = new OptionView(mContext);
            switchOption.setId(SWITCH_VIEW_ID);
            switchOption.setGravity(Gravity.CENTER);
            switchOption.setText("切换账号");
            switchOption.setBackgroundColor(Color.WHITE);
            switchOption.setOnClickListener(this);
            mDlLandItemBox.addView(switchOption, generateOptionLayoutParams());
        }

        exitOption = new OptionView(mContext);
        exitOption.setId(EXIT_VIEW_ID);
        exitOption.setGravity( Gravity.CENTER);
        exitOption.setText("退出游戏");
        exitOption.setBackgroundColor(Color.WHITE);
        exitOption.setOnClickListener(this);
        mDlLandItemBox.addView(exitOption, generateOptionLayoutParams());

        continueOption  = new OptionView(mContext);
        continueOption.setId(CONTINUE_VIEW_ID);
        continueOption.setGravity( Gravity.CENTER);
        continueOption.setText("继续玩");
        continueOption.setBackgroundColor(Color.WHITE);
        continueOption.setOnClickListener(this);
        mDlLandItemBox.addView(continueOption, generateOptionLayoutParams());

        addView(mDlLandItemBox);
    }

    private boolean canSwitchAccount(){
        // The literal is the receiver of equals, so a null result from get also enables switching;
        // only the exact string "false" disables it.
        return !"false".equals(PlatformConfig.getInstance().get("switch_account"));
    }

    /**
     * Each option gets a fresh params object: full width and content height.
     */
    private ViewGroup.LayoutParams generateOptionLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void lienView(int topMargin) {
        // The field is overwritten on every call, so after construction it refers to the last
        // divider added, the one below the body text.
        mHeaderLineView = new View(mContext);
        LayoutParams layoutParams =
                new LayoutParams(
                        LayoutParams.MATCH_PARENT, DPUtils.dip2px(mContext, 1));
        layoutParams.gravity = Gravity.CENTER;
        // The dp argument is converted to pixels; the header passes 10 and the body passes 28,
        // matching their own top margins.
        layoutParams.topMargin = DPUtils.dip2px(mContext, topMargin);
        layoutParams.leftMargin = DPUtils.dip2px(mContext, 2);
        layoutParams.rightMargin = DPUtils.dip2px(mContext, 2);
        mHeaderLineView.setLayoutParams(layoutParams);
        mHeaderLineView.setBackgroundColor(0xFFD4D4D4);
        addView(mHeaderLineView);
    }

    @Override
    public void onClick(View view) {
        // Only the three option views register this listener, so any other id falls through with
        // no effect.
        switch (view.getId()){
            case CONTINUE_VIEW_ID:
                // Guarded because switchOption is null when the switch option was not built.
                if(hasSwitchOption){
                    switchOption.setTextColor(0xFF333333);
                }
                exitOption.setTextColor(0xFF333333);
                continueOption.setTextColor(0xFFBB2010);
                // The highlight colour is applied before the callback runs, even when no callback
                // is set.
                if(mExitCallback != null){
                    mExitCallback.exit(CONTINUE_VIEW_ID);
                }
                break;
            case EXIT_VIEW_ID:
                if(hasSwitchOption){
                    switchOption.setTextColor(0xFF333333);
                }
                exitOption.setTextColor(0xFFBB2010);
                continueOption.setTextColor(0xFF333333);

                if(mExitCallback != null){
                    mExitCallback.exit(EXIT_VIEW_ID);
                }
                break;
            case SWITCH_VIEW_ID:
                // No null check is needed here, because this id only comes from switchOption,
                // which exists only when hasSwitchOption is true.
                switchOption.setTextColor(0xFFBB2010);
                exitOption.setTextColor(0xFF333333);
                continueOption.setTextColor(0xFF333333);
                if(mExitCallback != null){
                    mExitCallback.exit(SWITCH_VIEW_ID);
                }
                break;
        }
    }

    /**
     * The implementation receives SWITCH_VIEW_ID, EXIT_VIEW_ID or CONTINUE_VIEW_ID.
     */
    public interface ExitCallback{
        void exit(int id);
    }

    private ExitCallback mExitCallback;

    /**
     * Replaces any earlier callback; passing null stops the reporting, while clicks still recolour
     * the options.
     */
    public void setExitCallback(ExitCallback mExitCallback) {
        this.mExitCallback = mExitCallback;
    }
}
