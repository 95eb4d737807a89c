/*
 * Builds a rounded white login panel in code, with a title, a two-column grid holding a QQ option
 * and a WX option, and an agreement row made of a checkbox and linked text. Clicks on either
 * option go through onClick, which refuses to log in until the checkbox is ticked and then passes
 * type 1 or 2 to the LoginCallback given to setLoginCallback. The two links in the agreement text
 * open a web activity with a URL from Initialization.getConfigUrl. The one-argument constructor
 * builds the child views, and refreshView later changes the grid's top margin after an orientation
 * change.
 */
package com.braletor.bill.vi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.bill.drawable.CircleDrawable;
import com.braletor.bill.utils.ResourceUtils;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.lib_billing.common.util.DPUtils;
import com.braletor.lib_billing.common.util.SPUtils;
import com.jkjoy.Initialization;

public class LoginView extends LinearLayout implements View.OnClickListener {

    /**
     * Set as the option views' ids and matched in onClick, where each id also becomes the login
     * type of the same value.
     */
    private final int WX_VIEW_ID = 2, QQ_VIEW_ID = 1;
    /**
     * Its length is the offset for all four spans in getContent, while the bracketed titles after
     * it are counted with fixed numbers.
     */
    private String mPrivacyContent = "我已阅读并同意";

    private static final int COLUMN = 2;//一行显示个数
    private LinearLayout mLlContentLayout;
    private TextView mTextView, mTvContent;
    private DivideLayout mDlLandItemBox;
    /**
     * Kept as a field so refreshView can change topMargin on the same params object and apply it
     * again.
     */
    private LinearLayout.LayoutParams mDlLandItemBoxParams;
    private HookCheckBox mHookCheckBox;
    private OptionView wxOption, qqOption;
    /**
     * Stays null until setLoginCallback is called, and onClick checks for null before each call.
     */
    private LoginCallback mLoginCallback;

    private Context mContext;

    public LoginView(Context context) {
        super(context);
        mContext = context;

        CircleDrawable bgDrawable = new CircleDrawable(Color.WHITE, 50);
        // setBackground exists from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            setBackground(bgDrawable);
        }else {
            setBackgroundDrawable(bgDrawable);
        }
        setOrientation(LinearLayout.VERTICAL);
        // Orientation is set before initView so the title, grid and agreement row stack top to
        // bottom in the order they are added.
        initView();
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        mTextView = new TextView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DPUtils.dip2px(mContext, 30);
        mTextView.setLayoutParams(lp);
        mTextView.setText("请选择登录方式");
        mTextView.setTextSize(18);
        mTextView.setTextColor(0xff999999);
        addView(mTextView);
        bodyView();
        checkView();
    }

    private void bodyView() {
        mDlLandItemBox = new DivideLayout(mContext);
        mDlLandItemBoxParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DPUtils.dip2px(mContext, 150));
        //竖屏给距离
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait gets 25dp when the view is built, but refreshView uses 40dp for portrait,
            // so the gap differs between first layout and a later rotation.
            mDlLandItemBoxParams.topMargin = DPUtils.dip2px(mContext, 25);
        }
        mDlLandItemBox.setLayoutParams(mDlLandItemBoxParams);
        mDlLandItemBox.setColumn(COLUMN);//两列
        mDlLandItemBox.setColumnDivideSize(DPUtils.dip2px(mContext, 10));
        mDlLandItemBox.setPadding(DPUtils.dip2px(mContext, 10), DPUtils.dip2px(mContext, 10), DPUtils.dip2px(mContext, 10), 0);
        mDlLandItemBox.setBackgroundColor(Color.WHITE);

        qqOption = new OptionView(mContext);
        // The id is what onClick switches on, so the QQ option must keep id 1.
        qqOption.setId(QQ_VIEW_ID);
        Drawable qqDrawable = ResourceUtils.getDrawable(mContext, "icon_qq_login");
        qqOption.setCompoundDrawablesWithIntrinsicBounds(null,qqDrawable,null,null);
        // The value 20 is raw pixels, unlike the other sizes, which go through dip2px.
        qqOption.setCompoundDrawablePadding(20);
        qqOption.setGravity(Gravity.CENTER);
        qqOption.setText("使用QQ登录");
        qqOption.setBackgroundColor(Color.WHITE);
        qqOption.setOnClickListener(this);
        mDlLandItemBox.addView(qqOption, generateOptionLayoutParams());

        wxOption = new OptionView(mContext);
        wxOption.setId(WX_VIEW_ID);
        Drawable wxDrawable = ResourceUtils.getDrawable(mContext, "icon_wx_login");
        wxOption.setCompoundDrawablesWithIntrinsicBounds(null,wxDrawable,null,null);
        wxOption.setCompoundDrawablePadding(20);
        wxOption.setText("使用微信登录");
        wxOption.setGravity(Gravity.CENTER);
        wxOption.setBackgroundColor(Color.WHITE);
        wxOption.setOnClickListener(this);
        mDlLandItemBox.addView(wxOption, generateOptionLayoutParams());
        addView(mDlLandItemBox);
    }

    private void checkView() {
        mLlContentLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp.bottomMargin = DPUtils.dip2px(mContext, 10);
        lp.topMargin = DPUtils.dip2px(mContext, 20);
        mLlContentLayout.setLayoutParams(lp);
        mLlContentLayout.setOrientation(LinearLayout.HORIZONTAL);

        mHookCheckBox = new HookCheckBox(mContext);
        // The checkbox starts from the stored flag, but the change listener below only logs, so
        // ticking it here writes nothing back.
        boolean b = SPUtils.getSpBoolean(mContext, "jk_tencent_agree_protocol");
        mHookCheckBox.setCheck(b);
        mHookCheckBox.setCheckChangeListener(new HookCheckBox.OnCheckChangeListener() {
            @Override
            public void checkChange(boolean isCheck) {
                LogUtils.d("TencentPurchaseManager--HookCheckBox:" + isCheck);
            }
        });
        mHookCheckBox.setStyle(HookCheckBox.STYLE.STYLE_HOLLOW_OUT);
        LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(DPUtils.dip2px(mContext, 16), DPUtils.dip2px(mContext, 16));
        checkBoxParams.rightMargin = DPUtils.dip2px(mContext, 5);
        mHookCheckBox.setLayoutParams(checkBoxParams);
        mLlContentLayout.addView(mHookCheckBox);

        mTvContent = new TextView(mContext);
        LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTvContent.setLayoutParams(lpContent);
        mTvContent.setText(getContent());
        mTvContent.setTextSize(13);
        mTvContent.setTextColor(0xff999999);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mLlContentLayout.addView(mTvContent);
        addView(mLlContentLayout);
    }

    /**
     * The prefix has 7 characters, so the first title covers 7..13 (6 characters including
     * brackets), the joining character sits at 13, and the second title covers 14..20. Each range
     * gets both a click span and a colour span.
     */
    private SpannableStringBuilder getContent() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(mPrivacyContent).append("《用户协议》和《隐私政策》");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String configUrl = Initialization.getConfigUrl(1);
                toWebView(configUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default underline, and the link colour comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, mPrivacyContent.length(), mPrivacyContent.length() + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#4A76D8")), mPrivacyContent.length(), mPrivacyContent.length() + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Offset +7 skips the first 6-character title and the single joining character.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String configUrl = Initialization.getConfigUrl(2);
                toWebView(configUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, mPrivacyContent.length() + 7, mPrivacyContent.length() + 7 + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#4A76D8")), mPrivacyContent.length() + 7, mPrivacyContent.length() + 7 + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return ssb;
    }

    private void toWebView(String url) {
        Intent intent = new Intent();
        // The activity is named by class string inside the context's own package, and
        // startActivity throws if no such activity is declared.
        intent.setComponent(new ComponentName(mContext, "com.jkjoy.utils.RealWhyWebView"));
        intent.putExtra("WebViewUrl", url);
        mContext.startActivity(intent);
    }

    private ViewGroup.LayoutParams generateOptionLayoutParams() {
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The checkbox check comes before the switch, so both options are blocked the same way, and
     * any id other than 1 or 2 does nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (!mHookCheckBox.isCheck()) {
            Toast.makeText(mContext, "请先同意隐私与协议", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (id) {
            case QQ_VIEW_ID:
                if (mLoginCallback != null) {
                    mLoginCallback.login(1);
                }
                break;
            case WX_VIEW_ID:
                if (mLoginCallback != null) {
                    mLoginCallback.login(2);
                }
                break;
        }
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.mLoginCallback = loginCallback;
    }

    /**
     * The grid's params are set again, so the new margin is laid out.
     */
    public void refreshView(int orientation) {
        // Portrait gets 40dp and landscape none. The caller passes the new orientation, since it
        // is not read from resources here.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mDlLandItemBoxParams.topMargin = DPUtils.dip2px(mContext, 40);
        } else {
            mDlLandItemBoxParams.topMargin = DPUtils.dip2px(mContext, 0);
        }
        mDlLandItemBox.setLayoutParams(mDlLandItemBoxParams);
    }

    public interface LoginCallback {
        void login(int type);
    }
}
