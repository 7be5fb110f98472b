/*
 * Singleton coordinator for push channels and their tracking. onApplicationCreate records the
 * Application, builds the IGASDK instance and reflectively creates SDK objects; init stores
 * PushParams and registers each PushSDK from PushSDKRegister. setUserId and setMessageHanlder fan
 * out to the registered PushSDKs, and getPushParamsBuilder assembles default tracking fields.
 * gasdk exists only after onApplicationCreate and pushParams only after init.
 */
package com.alritra.pushbase.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.barton.log.GASDK2InnerFactory;
import com.barton.log.builder.GAConfiguration;
import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.BaseUrl;
import com.barton.log.logapi.IGASDK;
import com.alritra.pushbase.R;
import com.alritra.pushbase.callback.IPushMessageCallback;
import com.alritra.pushbase.params.PushEnum;
import com.alritra.pushbase.params.PushParams;
import com.alritra.pushbase.third.PushSDK;
import com.alritra.pushbase.third.SDK;
import com.alritra.pushbase.third.manager.PushSDKRegister;
import com.alritra.pushbase.util.LogUtils;
import com.alritra.pushbase.util.ReflectUtil;
import com.alritra.pushbase.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SDKManager {
    public final static String PERMISSION_OPEN = "1";
    public final static String PERMISSION_UNKNOWN = "2";
    private static final String SP_UID="sp_uid";
    private Context mContext;
    private Application mApplication;

    public boolean isLogEnable() {
        return isLogEnable;
    }

    private boolean isLogEnable;

    public PushParams getPushParams() {
        return pushParams;
    }

    private PushParams pushParams;

    /**
     * Returns the init context if set, else the Application from onApplicationCreate, else null.
     */
    public Context getmContext() {
        if (null != mContext) {
            return mContext;
        } else if (null != mApplication) {
            return mApplication;
        }
        return mContext;
    }

    public static SDKManager getInstance(){
        return Holder.holder;
    }

    /**
     * 1. SDK初始化
     *
     * @param context
     * @param pushParams
     */
    public void init(Context context, PushParams pushParams) {
        // Overwrites any earlier context, params and SDK list; each non-null PushSDK gets regist
        // with the same context and params, and null entries are only logged.
        mContext = context;
        this.pushParams = pushParams;
        this.isLogEnable = pushParams.isLogEnable();
        allSDK = PushSDKRegister.getInstance().getAllSDK();
        for (PushSDK sdk : allSDK) {
            if (sdk != null) {
                sdk.regist(context, pushParams);
            } else {
                LogUtils.e("No corresponding SDK found in init");
            }
        }
    }

    private IGASDK gasdk;
    private void initGASDK(Context context){
        // Project, client and game ids come from string resources, not from PushParams.
        gasdk = GASDK2InnerFactory.createGASDK(new GAConfiguration.Builder()
                .withContext(context)
                .withBaseUrl(baseUrl())
                .withProjectId(context.getResources().getString(R.string.growsdk_anroid_push_projectId))
                .withClientId(context.getResources().getString(R.string.growsdk_anroid_push_clientId))
                .withGameId(context.getResources().getString(R.string.growsdk_anroid_push_gameId))
                .build());
    }

    /**
     * Picks the endpoint by which classes load: INTERNATIONAL only when FirebasePush loads and
     * UPush does not; both present, both absent or only UPush all give INTERNAL.
     */
    private BaseUrl baseUrl() {
        Class clazzFirebase = null;
        try {
            clazzFirebase = Class.forName("com.alritra.growsdk.third.FirebasePush");
        } catch (Exception e) {
            LogUtils.i("clazzFirebase:null");
        }
        Class clazzUPush = null;
        try {
            clazzUPush = Class.forName("com.alritra.growsdk.third.UPush");
        } catch (Exception e) {
            LogUtils.i("clazzUPush:null");
        }

        if (clazzFirebase != null && clazzUPush == null) {
            LogUtils.i("BaseUrl.INTERNATIONAL");
            return BaseUrl.INTERNATIONAL;
        } else {
            LogUtils.i("BaseUrl.INTERNAL");
            return BaseUrl.INTERNAL;
        }
    }

    public IGASDK getGasdk() {
        return gasdk;
    }

    /**
     * pushPermission is "1" when Util reports the permission and "2" otherwise; push_sp_uid reads
     * shared preferences, so it reflects the last persisted id, not the in-memory one.
     */
    public ParamsBuilder getPushParamsBuilder() {
        //添加默认埋点参数
        ParamsBuilder builder = ParamsBuilder.newInstance()
                .append("pushPermission", Util.getPushPermissionStatus(getInstance().getmContext())
                        ? PERMISSION_OPEN : PERMISSION_UNKNOWN)
                .append("push_sp_uid", getSPUserId());

        // Until init has run only the two default fields are present; sdk_c_version is a fixed
        // literal.
        if (pushParams != null) {
            builder.append("client_id", pushParams.getClientId())
                    .append("app_id", pushParams.getAppId())
                    .append("project_id", pushParams.getProjectId())
                    .append("game_id", pushParams.getGameId())
                    .append("cloud_id", pushParams.getCloudId())
                    .append("package_name", getmContext().getPackageName())
                    .append("sdk_c_version", "1.0.16_1231-RELEASE")
            ;
        }
        return builder;
    }

    /**
     * Filled by onApplicationCreate with reflectively created SDK objects, separate from allSDK,
     * which init fills from PushSDKRegister.
     */
    private List<SDK> sdks=new ArrayList<>();
    private String userId;
    /**
     * Holder defers creation until the first getInstance call, and class initialization guarantees
     * a single instance.
     */
    private static class Holder{
        private static final SDKManager holder = new SDKManager();
    }

    /**
     * 1. 设置用户ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
        // The field is assigned first so setGAUserId, through getUserId, sends the new value.
        setGAUserId();
        // Reads PushSDKRegister directly rather than allSDK; null entries are only logged.
        for (PushSDK sdk : PushSDKRegister.getInstance().getAllSDK()) {
            if (sdk != null) {
                sdk.setUserId(userId);
            } else {
                LogUtils.e("No corresponding SDK found in setUserId");
            }
        }

        // Persisted under sp_uid in private preferences named after the package; apply writes
        // asynchronously, and getSPUserId reads the same file.
        SharedPreferences sharedPreferences = getmContext().getSharedPreferences(getmContext().getPackageName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SP_UID, userId);
        editor.apply();
    }

    private void setGAUserId() {
        // gasdk is built only in onApplicationCreate; without it the IGASDK update is skipped,
        // while the PushSDKs and preferences still get the id.
        if (gasdk != null) {
            gasdk.setUserId(getUserId());
        } else {
            LogUtils.e("The static method setUserId(String userId) should be called before calling init(Context ctx, PushParams paramsBuilder)");
        }
    }

    public String getUserId() {
        // A null or empty id is replaced by the default string and kept, so later calls return it
        // too.
        if (TextUtils.isEmpty(userId)) {
            userId = "GROWSDK-PUSHSDK-DEFAULT-USERID";
        }
        return userId;
    }

    public String getSPUserId(){
        SharedPreferences sharedPreferences = getmContext().getSharedPreferences(getmContext().getPackageName(),
                Context.MODE_PRIVATE);
        // The log uses an empty default but the return uses the default id string, so with nothing
        // stored the log shows blank while callers get the default.
        LogUtils.i("sp_uid："+sharedPreferences.getString(SP_UID, ""));
        return sharedPreferences.getString(SP_UID, "GROWSDK-PUSHSDK-DEFAULT-USERID");
    }

    private List<PushSDK> allSDK = new ArrayList<>();

    /**
     * 2. 设置推送回调，如果不调用该方法则不会有回调
     */
    public void setMessageHanlder(IPushMessageCallback callback) {
        // Stored before the checks, so the callback is kept even when the method returns early;
        // the hook reads this field on every event, so a later call retargets delivery without
        // re-registering.
        pushMessageCallback = callback;
        if (pushParams == null) {
            LogUtils.e("The static method setMessageHanlder(IPushMessageCallback callback) should be called before calling init(Context ctx, PushParams paramsBuilder)");
            return;
        }
        if (pushParams.getPush() == PushEnum.DEFAULT) {
            LogUtils.e("The push channel is not set, please set the correct push channel");
            return;
        }
        for (PushSDK sdk : PushSDKRegister.getInstance().getAllSDK()) {
            if (sdk != null) {
                sdk.setMessageHanlder(hookPushCallback);
            } else {
                LogUtils.e("No corresponding SDK found in setMessageHanlder");
            }
        }
    }

    private IPushMessageCallback pushMessageCallback;
    /**
     * One forwarder instance is handed to every PushSDK, which passes each event unchanged to
     * whichever callback is current.
     */
    private final HookPushCallback hookPushCallback = new HookPushCallback();

    public class HookPushCallback implements IPushMessageCallback {
        @Override
        public void onMessageReceive(PushEnum pushEnum, String message) {
            pushMessageCallback.onMessageReceive(pushEnum, message);
        }

        @Override
        public void onMessageClick(PushEnum pushEnum, String message) {
            pushMessageCallback.onMessageClick(pushEnum, message);
        }

        @Override
        public void onMessageComplete(PushEnum pushEnum) {
            pushMessageCallback.onMessageComplete(pushEnum);
        }
    }

    public void onApplicationCreate(Application app) {
        try {
            // mApplication is set first so getmContext has a fallback, and the IGASDK instance is
            // built before any SDK is created.
            mApplication = app;

            initGASDK(mApplication);

            // Each name is loaded and created through its no-argument constructor and must be an
            // SDK; any failure ends the loop, so SDKs already created stay in sdks while later
            // names are skipped.
            List<String> classes = ReflectUtil.getClassName(app);
            for (String clazz : classes) {
                SDK sdk = (SDK) Class.forName(clazz).newInstance();
                if (sdk != null) {
                    sdk.onApplicationCreate(app);
                    sdks.add(sdk);
                } else {
                    LogUtils.e("No corresponding SDK found in onApplicationCreate");
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
