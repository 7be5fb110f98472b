/*
 * Builds a full-screen consent dialog whose message text carries two tappable links, and records
 * acceptance when the user taps the single agree button. On create, the text is read from a string
 * resource. The marker pairs are stripped out, and the ranges they enclosed get click and colour
 * spans. Tapping a span builds a server agreement URL for that span's category and opens it in an
 * in-app web view. Accepting writes several shared-preference entries, reports the event, fires a
 * union callback and then the caller's listener, and closes the dialog. Back, search and menu keys
 * are consumed, so the only way out is to accept.
 */
package com.velnedor.sdk.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velnedor.sdk.base.Interface.MIDBaseSDK;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.MIDBaseUnionCallBack;
import com.velnedor.sdk.base.jswebview.MIDSpecifyingWebView;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class MIDBase_LocalAgreementGlobal_NativeView extends Dialog{

    private Button mLocalagreement_Btn;
    private TextView mContentTextView;

    /**
     * Assigned in show_view and read only when the agree button is tapped, so open the dialog
     * through show_view or that tap has no listener to call.
     */
    private OnClickListener_Agreement mOnClickListener_Agreement;

    /**
     * The path already ends with '?', so the first query parameter is appended with no separator.
     */
    public static final String MIDBase_AgreementUrl = "/api/v2/sdk/user/newPrivacy/homeGetAgreement?";
    private Activity mActivity;

    /**
     * Holds the most recently opened agreement web view; each link tap replaces it with a new
     * instance.
     */
    private MIDSpecifyingWebView mMIDSpecifyingWebView;

    public MIDBase_LocalAgreementGlobal_NativeView(Activity context, int theme) {
        super(context, theme);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog calls onCreate on the first show(), so the views and their listeners are in place
        // before the user can tap anything.
        init();
    }

    public void init(){
        // The no-title feature has to be requested before setContentView; Android throws if it is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MIDSDKUtils.windowsFullscreen(getWindow());

        // The layout and view ids are looked up by resource name at runtime, so these names must
        // match the host app's resources.
        setContentView(MIDRhelperUtil.getLayoutResIDByName(mActivity,"midbase_localagreementglobal_layout"));
        mContentTextView = (TextView)findViewById(MIDRhelperUtil.getIdResIDByName(mActivity,"localagreement_msg"));
        mLocalagreement_Btn = (Button)findViewById(MIDRhelperUtil.getIdResIDByName(mActivity,"localagreement_btn"));

        mContentTextView.setText(getAgreementContent());// 为了让Clickable可以生效！
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());// 为了让Clickable可以生效！

        mLocalagreement_Btn.setOnClickListener(new btnClickListener());
    }
    private class btnClickListener implements android.view.View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Compares by identity, so only the agree button triggers acceptance even if this
            // listener is attached elsewhere.
            if(MIDBase_LocalAgreementGlobal_NativeView.this.mLocalagreement_Btn == v){
                //同意协议
                Localagreement_agree();

            }
        }
    }

    private void showAgreementWebView(String category){
        // 获取url
        String url = MIDBaseDataCollector.getInstance().getLocalInitData().getInitUrl()+MIDBase_AgreementUrl;
        // Values are concatenated without URL encoding; for the "user" span this yields something
        // like ...homeGetAgreement?pcode=P&oLanguage=L&category=user.
        url = url+"pcode="+MIDBaseDataCollector.getInstance().getPcode();
        url = url+"&oLanguage="+MIDBaseDataCollector.getInstance().getHeaderUserLocale();
        url = url+"&category="+category;
        Logs.fi("MIDBaseSDKLog"," Clickable showAgreementWebView start url: "+url);
        // The web view is created on the collector's activity, not on this dialog's mActivity.
        mMIDSpecifyingWebView = new MIDSpecifyingWebView(MIDBaseDataCollector.getInstance().getmActivity() , true ,null);
        mMIDSpecifyingWebView.setShowTitle(true);
        mMIDSpecifyingWebView.show_webview(url);
    }
    private void Localagreement_agree(){
        Logs.fi("MIDBaseSDKLog"," Clickable Localagreement_agree start");
        JSONObject dataJSONObject = new JSONObject();
        // Consent is persisted first, with version "-1", an empty status and "{}" as data, so
        // these values are already stored when the callbacks below run.
        MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_sp_localInitagreement_agreen", true);
        MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "-1");
        MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "sp_agreement_status_Key", "");
        MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "sp_agreement_data_Key", dataJSONObject.toString());

        // Records a custom tracking point and then sends an analytics event with an empty
        // parameter map.
        MIDBaseDataCollector.getInstance().saveSDKCustomPoint("sdkclient_agreement_accept", "同意隐私协议", "协议", "协议", "");
        HashMap<String,Object> analyticsMap = new HashMap<String,Object>();
        MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("acceptPrivacyPolicy", analyticsMap);


        // The same empty JSON object that was stored above is passed to the union callback, and
        // only after that is the listener called and the dialog dismissed.
        MIDBaseUnionCallBack.AgreementListener(false, true, dataJSONObject);
        //回调
        mOnClickListener_Agreement.onClickConfirm(true);
        //关闭
        dismiss();
    }
    /**
     * show() runs first and the listener is stored right after it; a confirm tap can only come
     * later, so the listener is set in time.
     */
    public void show_view(OnClickListener_Agreement listener){
        Logs.fi("MIDBaseSDKLog", " show_view start view");
        show();
        this.mOnClickListener_Agreement = listener;
    }

    /**
     * The agree path is the only caller, and it always passes true.
     */
    public interface OnClickListener_Agreement{
        void onClickConfirm(boolean enable);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Back, search and menu are swallowed on up, down and multiple actions. Enter is swallowed
     * only on up. For any other action only back is swallowed. Every other event goes to the
     * default handler.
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

    /**
     * ClickableSpan's abstract onClick(View) also satisfies View.OnClickListener, so this one
     * method serves both. LinkMovementMethod calls it when the span is tapped.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private String mCategory;

        public Clickable(String category) {
            mCategory = category;
        }

        @Override
        public void onClick(View v) {
            showAgreementWebView(mCategory);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.RED);// 字体颜色
            ds.setUnderlineText(false);// 是否设置下划线
        }

    }

    /**
     * In the template, {terms}...{/terms} and {policy}...{/policy} wrap the two link texts. Spans
     * are applied only when the terms pair is present, the policy spans only when the policy pair
     * is present too.
     */
    private SpannableStringBuilder getAgreementContent() {
        // 服务条款
        String content =  MIDRhelperUtil.getString(mActivity, "midbase_localagreement_agree_tip_global");

        // 使它与spanableString相关联
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder(content);
        // Example: "Read {terms}Terms{/terms} and {policy}Privacy{/policy}." gives start=5 and
        // end=17.
        int start;
        int end;
        start = content.indexOf("{terms}");
        end = content.indexOf("{/terms}");
        if(start!=-1&&end!=-1){
            // 去掉标记后，结束位置需减去已删除的开始标记长度
            spanableInfo.delete(end,end+"{/terms}".length());
            spanableInfo.delete(start,start+"{terms}".length());
            end = end-"{terms}".length();

            String indexOfString = spanableInfo.toString();
            // The policy indexes are searched in the text left after the terms markers are
            // removed; in the example this gives policyStart=15 and policyEnd=30.
            int policyStart = indexOfString.indexOf("{policy}");
            int policyEnd = indexOfString.indexOf("{/policy}");
            if(policyStart!=-1&&policyEnd!=-1){
                spanableInfo.delete(policyEnd,policyEnd+"{/policy}".length());
                spanableInfo.delete(policyStart,policyStart+"{policy}".length());
                // This uses the same order as the terms pair: 30 minus the 8-char opening marker
                // gives 22, so the span covers "Privacy" at 15..22.
                policyEnd = policyEnd-"{policy}".length();
            }

            // **********用户协议***********
            ForegroundColorSpan protocolDetailColorSpan = new ForegroundColorSpan(Color.rgb(
                    162, 152, 243));
            Clickable protocolDetailCliSpan = new Clickable(
                    "user");// 传入"用户协议"的链接
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link from growing when text is later inserted at
            // either edge.
            spanableInfo.setSpan(protocolDetailCliSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(protocolDetailColorSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // *********隐私政策********
            if(policyStart!=-1&&policyEnd!=-1){
                ForegroundColorSpan protocolPrivacyDetailColorSpan = new ForegroundColorSpan(
                        Color.rgb(162, 152, 243));
                Clickable protocolPrivacyDetailCliSpan = new Clickable(
                        "privacy");// 传入"隐私协议"的链接
                spanableInfo.setSpan(protocolPrivacyDetailCliSpan, policyStart, policyEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanableInfo.setSpan(protocolPrivacyDetailColorSpan, policyStart, policyEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanableInfo;
    }
}
