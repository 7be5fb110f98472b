/*
 * Shows a floating bar of shortcut buttons over the game's activity content and keeps each
 * button's visibility in step with login and server state. The bar is built once from the local
 * config, each enabled button is stored with a Shown rule, and refresh() re-runs every rule.
 * show() builds the bar if needed and then refreshes. The login, logout, agreement and customer
 * hooks only refresh. removeView() detaches the bar so that the next show() builds it again. All
 * of this work goes through onUiThread, which drops it when there is no activity or config, or
 * when the float view is turned off.
 */
package com.velnedor.sdk.base.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velnedor.sdk.base.Interface.MIDBaseSDK;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.bean.MIDInitFloatViewInfo;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's floating bar over the game, laid out by assets/floatingbar.cfg (MIDInitFloatViewInfo): a button for
 * each function set to "1" (userCenter, notice, switchAccount, logout, customer, forum, agreement, scanCode), at
 * the left edge (leftOrRight "left") or the right one, topSize dp from the top and margin dp from the edge, spacing
 * dp apart, in a column (viewOrientation "1") or a row. The account buttons show while a user is logged in and the
 * channel offers them, customer service while it is open, the agreement while its switch is on. Without the config
 * or an activity every call does nothing; the view work runs on the UI thread.
 */
public class MIDBaseFloatView {

    /**
     * The visibility rule for one button, asked again on every refresh, so it must read live state
     * and not a value taken when the bar was built.
     */
    private interface Shown {
        boolean now();
    }

    private static MIDBaseFloatView instance;
    private Activity mActivity;
    private LinearLayout mBar;
    /**
     * Insertion order matches the order of the buttons in the bar. addButton also treats an empty
     * map as meaning the next button is the first one.
     */
    private final Map<View, Shown> mButtons = new LinkedHashMap<>();

    /**
     * A null activity keeps the one stored earlier, and a non-null one replaces it. A later
     * build() therefore attaches to whichever activity was passed last.
     */
    public static synchronized MIDBaseFloatView getInstance(Activity activity) {
        if (instance == null) {
            instance = new MIDBaseFloatView();
        }
        if (activity != null) {
            instance.mActivity = activity;
        }
        return instance;
    }

    public void show() {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                // The bar is built only on the first show, or after removeView. Later calls only
                // refresh.
                if (mBar == null) {
                    build(MIDBaseDataCollector.getInstance().getLocalFloatViewInitData());
                }
                refresh();
            }
        });
    }

    public void removeView() {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBar != null) {
                    ((ViewGroup) mBar.getParent()).removeView(mBar);
                    // Clearing the map as well leaves refresh() with nothing to touch after
                    // removal, and lets the next build start with a first button that has no
                    // spacing margin.
                    mBar = null;
                    mButtons.clear();
                }
            }
        });
    }

    /**
     * This and the three hooks below share one refresher, because every rule reads current state
     * and all buttons are recomputed together.
     */
    public void updateViewAgreement() {
        onUiThread(refresher);
    }

    public void updateViewCustomerView() {
        onUiThread(refresher);
    }

    public void loginNoticeListener() {
        onUiThread(refresher);
    }

    public void logoutNoticeListener() {
        onUiThread(refresher);
    }

    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    private void onUiThread(Runnable work) {
        MIDInitFloatViewInfo config = MIDBaseDataCollector.getInstance().getLocalFloatViewInitData();
        // A missing activity, a missing config or a disabled float view drops the work silently,
        // so callers never need to check first.
        if (mActivity != null && config != null && config.isUseFloatView()) {
            mActivity.runOnUiThread(work);
        }
    }

    private void refresh() {
        for (Map.Entry<View, Shown> button : mButtons.entrySet()) {
            // GONE rather than INVISIBLE, so a hidden button takes no room in the bar.
            button.getKey().setVisibility(button.getValue().now() ? View.VISIBLE : View.GONE);
        }
    }

    private void build(MIDInitFloatViewInfo config) {
        final MIDBaseSDK sdk = MIDBaseSDK.getInstance(mActivity);
        final MIDBaseDataCollector data = MIDBaseDataCollector.getInstance();
        // Only the exact string "1" gives a column. Null or any other value gives a row.
        boolean column = "1".equals(config.getViewOrientation());
        mBar = new LinearLayout(mActivity);
        mBar.setOrientation(column ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        int spacing = dp(config.getSpacing());
        addButton(config.getUserCenter(), "midbase_float_usercenter", column, spacing,
                v -> sdk.MIDBaseSDKShowUserCenter(), () -> data.isLogin() && sdk.isUserCenterEnable());
        addButton(config.getNotice(), "midbase_float_notice", column, spacing, v -> sdk.MIDBaseOpenLoginNotice(), () -> true);
        addButton(config.getSwitchAccount(), "midbase_float_switchaccount", column, spacing,
                v -> sdk.MIDBaseSDKSwitchAccount(), () -> data.isLogin() && sdk.isSwitchAccountEnable());
        addButton(config.getLogout(), "midbase_float_logout", column, spacing,
                v -> sdk.MIDBaseSDKLogout(), () -> data.isLogin() && sdk.isLogoutEnable());
        addButton(config.getCustomer(), "midbase_float_customer", column, spacing, v -> sdk.MIDBaseSDKFeedback(), sdk::isFeedbackEnable);
        addButton(config.getForum(), "midbase_float_forum", column, spacing, v -> sdk.MIDBaseOpenForum(), () -> true);
        addButton(config.getAgreement(), "midbase_float_agreement", column, spacing, v -> sdk.MIDBaseOpenAgreement(),
                () -> "1".equals(data.getNetInitData().getAgreementSwitch()));
        addButton(config.getScan(), "midbase_float_scan", column, spacing, v -> sdk.MIDBaseOpenScan(), () -> true);
        FrameLayout.LayoutParams place = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | ("left".equalsIgnoreCase(config.getLeftOrRight()) ? Gravity.START : Gravity.END));
        place.topMargin = dp(config.getTopSize());
        // Both side margins are set, so the margin applies whichever edge the gravity picks.
        place.leftMargin = place.rightMargin = dp(config.getMargin());
        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mBar, place);
    }

    private void addButton(String on, String label, boolean column, int spacing, View.OnClickListener click, Shown shown) {
        // Only the exact string "1" enables a button. A null or "0" setting adds nothing and
        // leaves no gap in the bar.
        if (!"1".equals(on)) {
            return;
        }
        Button button = new Button(mActivity);
        button.setText(MIDRhelperUtil.getString(mActivity, label));
        button.setOnClickListener(click);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Spacing goes before every button except the first. With three enabled buttons in a
        // column, the top margins are 0, spacing and spacing.
        if (!mButtons.isEmpty()) {
            if (column) {
                params.topMargin = spacing;
            } else {
                params.leftMargin = spacing;
            }
        }
        mBar.addView(button, params);
        mButtons.put(button, shown);
    }

    private int dp(String value) {
        // The config holds dp as strings, so each value is parsed to an int and then converted to
        // pixels for the current activity.
        return MIDSDKUtils.dip2px(mActivity, MIDSDKUtils.parseInt(value));
    }
}
