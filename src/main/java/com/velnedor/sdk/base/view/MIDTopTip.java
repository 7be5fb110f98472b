/*
 * Shows a short text message in a floating window at the top of an activity, through one shared
 * instance. Each show first removes any tip still on screen, then inflates a layout found by
 * resource name, sets its text and adds it to the WindowManager, centred at the top. The top
 * offset depends on the orientation and on any notch. A delayed task closes the tip after two
 * seconds, unless a later show has happened by then, which is tracked with the mShowTimes counter.
 */
package com.velnedor.sdk.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.notch.MIDHasNotchInScreen;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

public class MIDTopTip {

    private WindowManager mWindowManager;
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static MIDTopTip instance;
    private View WelcomeView;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Top offset in pixels, used in landscape or on a screen without a notch.
     */
    private static final int FloatFrame_TOP = 25;
    /**
     * Raised on each timed show; each timer keeps the value it saw, so only the newest show's
     * timer closes the tip.
     */
    private int mShowTimes;

    private AnimationSet mAnimationSet;

    /**
     * Locks on the class for every call, so two threads cannot both create an instance.
     */
    public static MIDTopTip getInstance() {
            synchronized (MIDTopTip.class) {
                if (instance == null) {
                    instance = new MIDTopTip();
                }
            }
        return instance;
    }

    public void Show(Activity activity, String msg) {
        Show(activity,2,msg);
    }

    private void Show(Activity activity, int delay, String msg) {

        // The old view must be removed before WelcomeView and mWindowManager are overwritten, or
        // it would stay attached with nothing left to remove it.
        Close();

        if (delay > 0){
            // The Handler binds to the calling thread's looper, so this must run on a looper
            // thread. Delay is in seconds: 2 becomes 2000 ms. The timer closes the tip only while no
            // later call has shown another.
            final int times = ++mShowTimes;
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            // Example: show A at 0 s gets times 1 and show B at 1 s gets times 2;
                            // A's timer at 2 s sees 1 ≠ 2 and leaves B, and B's timer at 3 s
                            // closes it.
                            if (times == mShowTimes) Close();
                        }
                    },
                    delay * 1000);
        }

        mWindowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        mAnimationSet = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);//渐变出现
        alphaAnimation.setDuration(1500);
        alphaAnimation.setStartOffset(0);
        mAnimationSet.addAnimation(alphaAnimation);
        //启动动画结束后不回到原位
        mAnimationSet.setFillBefore(false);
        //启动动画结束后停留在动画结束的位置
        mAnimationSet.setFillAfter(true);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent, because the WindowManager becomes the view's parent in addView.
        WelcomeView = inflater.inflate(MIDRhelperUtil.getLayoutResIDByName(activity,
                "midbase_top_tip_layout"), null);
        TextView ui_loginwelcom_tip =  WelcomeView.findViewById(MIDRhelperUtil.getIdResIDByName(activity,
                "midbase_ui_loginwelcom_tip"));
        ui_loginwelcom_tip.setText(msg);

        mLayoutParams = new WindowManager.LayoutParams();

        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.width =  WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.alpha = 0.9f;
        mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        // With TOP gravity, y is the distance in pixels down from the top of the screen.
        mLayoutParams.y = FloatFrameMarginTop();
        // Not focusable, so input focus stays with the activity's own window.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        mWindowManager.addView(WelcomeView, mLayoutParams);
    }

    /**
     * Reads the activity from MIDBaseDataCollector, not the one passed to Show. Landscape gives
     * 25, portrait with a notch gives the notch height if it is positive and 90 otherwise, and
     * portrait without a notch gives 25.
     */
    private int FloatFrameMarginTop() {
        if (MIDSDKUtils.IsLandscape(MIDBaseDataCollector.getInstance().getmActivity())){
            return FloatFrame_TOP;
        }else {
            if (MIDHasNotchInScreen.getInstance().hasNotchInScreen_CurrentState(MIDBaseDataCollector.getInstance().getmActivity())){
                int notch = MIDHasNotchInScreen.getInstance().getNotchPixelSize_height(MIDBaseDataCollector.getInstance().getmActivity());

                if (notch > 0){
                    return notch;
                }else {
                    return  90; // 无法获取刘海高度时使用默认边距
                }
            }else {
                return FloatFrame_TOP;
            }
        }
    }

    /**
     * 把dip转px
     */
    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: at density
        // 2.0, 10.25 dip gives 20.5 + 0.5 = 21.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public void Close() {
        // Acts only while both are set, and clears both, so later calls and stale timers do
        // nothing.
        if (mWindowManager != null&&WelcomeView!=null) {
            mWindowManager.removeView(WelcomeView);//移除提示视图
            WelcomeView = null;
            mWindowManager = null;
        }
    }

}
