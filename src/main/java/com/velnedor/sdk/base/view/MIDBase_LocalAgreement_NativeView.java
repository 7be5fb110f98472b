/*
 * Shows a full-screen consent dialog with agree and cancel buttons over a message that contains
 * tappable agreement links. The message is built by formatting a template resource with the
 * localized agreement names, and a click span is then placed on the first occurrence of each name.
 * Tapping a link resolves a URL for its category, preferring a non-empty local string resource
 * over the server URL, and opens it in the external browser. Agreeing stores the consent flag and
 * calls the caller's listener but does not close the dialog. Cancelling opens a confirmation tip
 * whose cancel action ends the activity and the process. Back, search and menu keys are consumed.
 */
package com.velnedor.sdk.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.jswebview.MIDSpecifyingWebView;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

/**
 * 本地产品协议框;
 */
public class MIDBase_LocalAgreement_NativeView extends Dialog{

    private Button mLocalagreement_Btn;
    private TextView mContentTextView;
    private Button mCancelBtn;

    private OnClickListener_Agreement mOnClickListener_Agreement;

    public static final String MIDBase_AgreementUrl = "/api/v2/sdk/user/newPrivacy/homeGetAgreement?";

    /**
     * Each category value is sent as the category query parameter and also picks which "_link"
     * string resource may override the URL.
     */
    public static final String midbase_agreement_user_protocol_category = "user";
    public static final String midbase_agreement_privacy_protocol_category = "privacy";
    public static final String midbase_agreement_children_protocol_category = "childrenPrivacy";
    public static final String midbase_agreement_third_protocol_category = "third";

    private Activity mActivity;

    private MIDSpecifyingWebView mMIDSpecifyingWebView;
    /**
     * The confirm action does nothing here. The cancel action finishes the host activity and then
     * calls System.exit(0), ending the whole process, not just this screen.
     */
    private MIDTip.OnTipClickListener mOnTipClickListener = new MIDTip.OnTipClickListener() {
        @Override
        public void onClickConfirm() {

        }

        @Override
        public void onClickCancel() {
            mActivity.finish();
            System.exit(0);
        }
    };

    /**
     * The activity is kept for resource lookups and for the refuse-and-exit path.
     */
    public MIDBase_LocalAgreement_NativeView(Activity context, int theme) {
        super(context, theme);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init(){
        // This has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MIDSDKUtils.windowsFullscreen(getWindow());


        setContentView(MIDRhelperUtil.getLayoutResIDByName(mActivity,"midbase_localagreement_layout"));
        mContentTextView = (TextView)findViewById(MIDRhelperUtil.getIdResIDByName(mActivity,"localagreement_msg"));
        mLocalagreement_Btn = (Button)findViewById(MIDRhelperUtil.getIdResIDByName(mActivity,"localagreement_btn"));
        // All three views are found by resource name, so a layout without one of these ids leaves
        // that field null.
        mCancelBtn = (Button)findViewById(MIDRhelperUtil.getIdResIDByName(mActivity,"localagreement_cancel_btn"));

        mContentTextView.setText(getAgreementContent());// 为了让Clickable可以生效！
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());// 为了让Clickable可以生效！

        // Both buttons share one listener class, which tells them apart by identity comparison in
        // onClick.
        mCancelBtn.setOnClickListener(new btnClickListener());
        mLocalagreement_Btn.setOnClickListener(new btnClickListener());


    }
    private class btnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if(MIDBase_LocalAgreement_NativeView.this.mCancelBtn == v){
                //提示用户确定
                showCancelTip();
            }else if(MIDBase_LocalAgreement_NativeView.this.mLocalagreement_Btn == v){
                //同意协议
                Localagreement_agree();
            }

        }
    }
    private void showCancelTip() {

        // The tip is built with three strings looked up by resource name and the exit listener
        // above; the boolean argument is passed straight to MIDTip.
        new MIDTip(mActivity, false,
                MIDRhelperUtil.getString(mActivity, "midbase_agreement_cancel_btn"), MIDRhelperUtil.getString(mActivity, "midbase_agreement_refuse_exit_btn"),
                MIDRhelperUtil.getString(mActivity, "midbase_agreement_refuse_btn_tip"), mOnTipClickListener).show();
    }

    private void showAgreementWebView(String category){
        // 获取url
        String url = MIDBaseDataCollector.getInstance().getLocalInitData().getInitUrl()+MIDBase_AgreementUrl;
        url = url+"pcode="+MIDBaseDataCollector.getInstance().getPcode();
        url = url+"&oLanguage="+MIDBaseDataCollector.getInstance().getHeaderUserLocale();
        url = url+"&category="+category;

        if(midbase_agreement_privacy_protocol_category.equals(category)){

            String localUrl = MIDRhelperUtil.getString(mActivity, "midbase_agreement_privacy_protocol_link");
            if(!MIDSDKUtils.isEmpty(localUrl)){
                url = localUrl;
            }
        }else if(midbase_agreement_user_protocol_category.equals(category)){

            String localUrl = MIDRhelperUtil.getString(mActivity, "midbase_agreement_user_protocol_link");
            if(!MIDSDKUtils.isEmpty(localUrl)){
                url = localUrl;
            }
        }else if(midbase_agreement_children_protocol_category.equals(category)){

            String localUrl = MIDRhelperUtil.getString(mActivity, "midbase_agreement_children_protocol_link");
            if(!MIDSDKUtils.isEmpty(localUrl)){
                url = localUrl;
            }
        }

        Logs.fi("MIDBaseSDKLog"," Clickable showAgreementWebView start url: "+url);

        mMIDSpecifyingWebView = new MIDSpecifyingWebView(MIDBaseDataCollector.getInstance().getmActivity() , true ,null);
        mMIDSpecifyingWebView.setShowTitle(true);
        mMIDSpecifyingWebView.show_webview(url);
    }
    /**
     * Starts from the server URL. For each of the four known categories it reads the matching
     * "_link" string only when the resource id is positive, so a missing resource leaves the
     * string empty instead of failing. A non-empty link replaces the server URL. An unknown
     * category keeps the server URL. Example: "third" with the resource present and set to a link
     * opens that link; with the resource absent, it opens ...&category=third.
     */
    private void showAlritraAgreementWebView(String category){
        // 获取url
        Logs.fi("MIDBaseSDKLog","showAlritraAgreementWebView category:"+category);
        String url = MIDBaseDataCollector.getInstance().getLocalInitData().getInitUrl()+MIDBase_AgreementUrl;
        url = url+"pcode="+MIDBaseDataCollector.getInstance().getPcode();
        url = url+"&oLanguage="+MIDBaseDataCollector.getInstance().getHeaderUserLocale();
        url = url+"&category="+category;

        if(midbase_agreement_privacy_protocol_category.equals(category)){
            String localUrl = "";
            if(MIDRhelperUtil.getStringResIDByName(mActivity, "midbase_agreement_privacy_protocol_link")>0){
                localUrl = MIDRhelperUtil.getString(mActivity, "midbase_agreement_privacy_protocol_link");
            }
            if(!MIDSDKUtils.isEmpty(localUrl)){
                url = localUrl;
            }
        }else if(midbase_agreement_user_protocol_category.equals(category)){
            String localUrl = "";
            if(MIDRhelperUtil.getStringResIDByName(mActivity, "midbase_agreement_user_protocol_link")>0){
                localUrl = MIDRhelperUtil.getString(mActivity, "midbase_agreement_user_protocol_link");
            }
            if(!MIDSDKUtils.isEmpty(localUrl)){
                url = localUrl;
            }
        }else if(midbase_agreement_children_protocol_category.equals(category)){
            String localUrl = "";
            if(MIDRhelperUtil.getStringResIDByName(mActivity, "midbase_agreement_children_protocol_link")>0){
                localUrl = MIDRhelperUtil.getString(mActivity, "midbase_agreement_children_protocol_link");
            }
            if(!MIDSDKUtils.isEmpty(localUrl)){
                url = localUrl;
            }
        }else if(midbase_agreement_third_protocol_category.equals(category)){
            String localUrl = "";
            if(MIDRhelperUtil.getStringResIDByName(mActivity, "midbase_agreement_third_protocol_link")>0){
                localUrl = MIDRhelperUtil.getString(mActivity, "midbase_agreement_third_protocol_link");
            }
            if(!MIDSDKUtils.isEmpty(localUrl)){
                url = localUrl;
            }
        }

        Logs.fi("MIDBaseSDKLog"," Clickable showAgreementWebView start url: "+url);

        // The page opens outside the app through openBrower, unlike the global dialog, which uses
        // an in-app web view.
        MIDSDKUtils.openBrower(url);
    }
    /**
     * Writes the consent flag and version "-1", then calls the listener. The dialog is not
     * dismissed here, so it stays open unless the listener's side closes it.
     */
    private void Localagreement_agree(){
        Logs.fi("MIDBaseSDKLog"," Clickable Localagreement_agree start");
        MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_sp_localInitagreement_agreen", true);
        MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "-1");
        //回调
        mOnClickListener_Agreement.onClickConfirm(true);
    }
    /**
     * show() triggers onCreate and wires the buttons. The listener is stored right after, before
     * any tap can reach Localagreement_agree.
     */
    public void show_view(OnClickListener_Agreement listener){
        Logs.fi("MIDBaseSDKLog", " show_view start view");
        show();
        this.mOnClickListener_Agreement = listener;
    }
    public interface OnClickListener_Agreement{
        void onClickConfirm(boolean enable);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Back, search and menu are swallowed for up, down and multiple actions. Enter is swallowed
     * only on up, and other actions swallow only back. Everything else falls through to the
     * default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logs.i("MIDBaseSDKLog"," webviewbase dispatchKeyEvent  event.getKeyCode() = " + event.getKeyCode());
        if (event.getAction() == KeyEvent.ACTION_UP){
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                return true;
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                Logs.i("MIDBaseSDKLog","dispatchKeyEvent  按下了");
                return true;
            }

        }else{
            if (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_MULTIPLE) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                    return true;
                }
            }else{
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setLayoutBackground() {
    }

    /**
     * LinkMovementMethod calls onClick on tap, and updateDrawState draws the link in red without
     * an underline. No separate colour span is added in this file.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private String mCategory;
        public Clickable(String category)
        {
            mCategory = category;
        }
        @Override
        public void onClick(View v)
        {
            showAlritraAgreementWebView(mCategory);
        }
        @Override
        public void updateDrawState(TextPaint ds)
        {
            ds.setColor(Color.RED);// 字体颜色
            ds.setUnderlineText(false);// 是否设置下划线
        }

    }

    /**
     * The template is formatted with four arguments, and the fourth is always the empty
     * strThirdParty. Each span is then placed by plain text search for the label, so it lands on
     * the first place that label's text appears anywhere in the formatted content, even inside
     * surrounding sentence text.
     */
    private SpannableString getAgreementContent()
    {
        String protocolThirdUrl = "";
        int resIdThird = MIDRhelperUtil.getStringResIDByName(mActivity, "midbase_agreement_third_protocol_link");
        if (resIdThird > 0)
        {
            protocolThirdUrl = MIDRhelperUtil.getString(mActivity, "midbase_agreement_third_protocol_link");
        }

        // 服务条款
        String strLegalContent = MIDRhelperUtil.getString(mActivity, "midbase_localagreement_agree_tip");
        String	strUserAgreement = MIDRhelperUtil.getString(mActivity, "midbase_localagreement_user_agreement");
        String	strPrivacyPolicy = MIDRhelperUtil.getString(mActivity, "midbase_localagreement_privacy_policy");
        String	strChildrenPrivacyPolicy = MIDRhelperUtil.getString(mActivity, "midbase_localagreement_children_privacy_policy");
        String	strThirdParty = "";

        // The template's format specifiers decide where each name appears, and any specifier for
        // the fourth argument expands to nothing.
        String content = String.format(strLegalContent, strUserAgreement, strPrivacyPolicy, strChildrenPrivacyPolicy, strThirdParty);


        // 使它与spanableString相关联
        SpannableString spanableInfo = new SpannableString(content);

        // Example: content "Accept Terms and Privacy" with label "Terms" gives start=7 and
        // end=7+5=12.
        int start = content.indexOf(strUserAgreement);
        int end = start + strUserAgreement.length();
        // **********用户协议***********
        Clickable protocolDetailCliSpan = new Clickable(midbase_agreement_user_protocol_category);
        spanableInfo.setSpan(protocolDetailCliSpan, start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = content.indexOf(strPrivacyPolicy);
        end = start + strPrivacyPolicy.length();
        // *********隐私政策********
        Clickable protocolPrivacyDetailCliSpan = new Clickable(midbase_agreement_privacy_protocol_category);
        spanableInfo.setSpan(protocolPrivacyDetailCliSpan, start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The children's-policy label is searched in the same way. If the privacy label's text
        // also appears inside it earlier in the content, the privacy span lands on that earlier
        // occurrence.
        start = content.indexOf(strChildrenPrivacyPolicy);
        end = start + strChildrenPrivacyPolicy.length();
        // *********儿童隐私政策********
        Clickable protocolAppendDetailCliSpan = new Clickable(midbase_agreement_children_protocol_category);
        spanableInfo.setSpan(protocolAppendDetailCliSpan, start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // *********第三方名录********
        if (!MIDSDKUtils.isEmpty(strThirdParty))
        {
            String strThirdPartyList = MIDRhelperUtil.getString(mActivity, "midbase_localagreement_third_party_list");
            start = content.indexOf(strThirdPartyList);
            end = start + strThirdPartyList.length();
            Clickable protocolThirdPartyCliSpan = new Clickable(midbase_agreement_third_protocol_category);
            spanableInfo.setSpan(protocolThirdPartyCliSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A SpannableString keeps the spans, and LinkMovementMethod on the TextView needs them to
        // deliver taps.
        return spanableInfo;
    }
}
