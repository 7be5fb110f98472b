package com.alritra.pushbase.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.alritra.pushbase.callback.IPushMessageCallback;
import com.alritra.pushbase.params.PushEnum;
import com.alritra.pushbase.params.PushParams;
import com.alritra.pushbase.third.PushSDK;
import com.alritra.pushbase.third.SDK;
import com.alritra.pushbase.third.manager.PushSDKRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKManagerTest {

    /** A push SDK plug-in as an app declares one: created by name at the start, it registers itself. */
    public static class RecordingPushSDK implements SDK, PushSDK {
        static RecordingPushSDK created;
        Context registContext;
        PushParams params;
        String userId;
        IPushMessageCallback handler;

        @Override
        public void onApplicationCreate(Application app) {
            created = this;
            PushSDKRegister.getInstance().register(this);
        }

        @Override
        public void regist(Context context, PushParams pushParams) {
            registContext = context;
            params = pushParams;
        }

        @Override
        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public void setMessageHanlder(IPushMessageCallback callback) {
            handler = callback;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private RecordingPushSDK start(PushEnum push) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(RecordingPushSDK.class.getName(), SDK.class.getName());
        SDKManager.getInstance().onApplicationCreate(app);
        SDKManager.getInstance().init(app, new PushParams.Builder().withPush(push).withGameId("10590004").build());
        return RecordingPushSDK.created;
    }

    @Test
    public void initRegistersThePushSDKTheManifestNames() {
        RecordingPushSDK sdk = start(PushEnum.FIREBASE);
        assertSame(app, sdk.registContext);
        assertEquals("10590004", sdk.params.getGameId());
    }

    @Test
    public void userIdIsStoredAndHandedToThePushSDKs() {
        RecordingPushSDK sdk = start(PushEnum.FIREBASE);
        SDKManager.getInstance().setUserId("u42");
        assertEquals("u42", sdk.userId);
        assertEquals("u42", SDKManager.getInstance().getSPUserId());
    }

    @Test
    public void messagesReachTheHandlerOnceAChannelIsSet() {
        List<String> got = new ArrayList<>();
        IPushMessageCallback callback = new IPushMessageCallback() {
            @Override
            public void onMessageReceive(PushEnum pushEnum, String message) {
                got.add("receive " + pushEnum + " " + message);
            }

            @Override
            public void onMessageClick(PushEnum pushEnum, String message) {
                got.add("click " + pushEnum + " " + message);
            }

            @Override
            public void onMessageComplete(PushEnum pushEnum) {
                got.add("complete " + pushEnum);
            }
        };
        RecordingPushSDK noChannel = start(PushEnum.DEFAULT);
        SDKManager.getInstance().setMessageHanlder(callback);
        assertNull(noChannel.handler);

        RecordingPushSDK sdk = start(PushEnum.FIREBASE);
        SDKManager.getInstance().setMessageHanlder(callback);
        sdk.handler.onMessageReceive(PushEnum.FIREBASE, "hello");
        sdk.handler.onMessageClick(PushEnum.FIREBASE, "hello");
        assertEquals(List.of("receive FIREBASE hello", "click FIREBASE hello"), got);
    }
}
