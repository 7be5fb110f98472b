/*
 * Acts as the channel's Application and wraps a base SDK Application that is built by reflection
 * from a class name. During attachBaseContext the wrapper creates that instance, calls its
 * setApplication with the game Application (or this wrapper), then calls its attachBaseContext.
 * onCreate, onTerminate, memory events and configuration changes are then forwarded to it. Android
 * calls attachBaseContext before onCreate, so the base instance already exists by the time
 * onCreate forwards to it. After that, onCreate runs the UnityInterface hook and Init, which
 * stores the channel id from a custom key.
 */
package com.velnedor.android.channels.Info;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.alritra.sdk.sdk_inter_layer_unity.UnityInterface;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.utils.Log.Logs;

import java.lang.reflect.Method;

public class MIDBase_Channels_Application extends Application {

	private static final String Application_Name = "com.velnedor.sdk.base.application.MIDSdkApplication";
	/**
	 * mGameApplication is set only through setApplication; while it is null, this wrapper is
	 * passed in its place.
	 */
	private Application mGameApplication, mBaseApplication;

	@Override
	public void onCreate() {
		super.onCreate();
		Logs.i("MIDBaseSDKLog", "Base_Channels_Application, onCreate");
		// The base Application's onCreate runs before the UnityInterface hook and before Init sets
		// the revised channel id.
		if (mBaseApplication != null)
			mBaseApplication.onCreate();

		UnityInterface.onApplicationCreate(this);

		if (mGameApplication != null) {
			Init(mGameApplication);
		} else {
			Init(this);
		}

	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		UnityInterface.onAttachBaseContext(this, base);

		Logs.i("MIDBaseSDKLog", "Base_Channels_Application, attachBaseContext");
		// The null check stops a second base instance from being created if attachBaseContext runs
		// more than once.
		if (mBaseApplication == null) {
			Class[] mMIDChannels_Application_Class_Object = { Application.class };
			mBaseApplication = (Application) init_Application(Application_Name,
					"setApplication", mMIDChannels_Application_Class_Object,
					mGameApplication != null ? mGameApplication : this);
		}
		if (mBaseApplication != null) {
			Class[] mMIDChannels_Application_Class_Context = { Context.class };
			Application_invoke(mBaseApplication, Application_Name,
					"attachBaseContext", mMIDChannels_Application_Class_Context,
					mGameApplication != null ? mGameApplication : this);

		} else {
			// This branch runs when reflection produced no instance, for example when the class is
			// not on the classpath; the static hook only logs.
			attachBaseContext(mGameApplication != null ? mGameApplication
					: this, base);
		}

	}

	public void setApplication(Application app) {
		mGameApplication = app;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		if (mBaseApplication != null)
			mBaseApplication.onTerminate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mBaseApplication != null)
			mBaseApplication.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (mBaseApplication != null)
			mBaseApplication.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		if (mBaseApplication != null)
			mBaseApplication.onTrimMemory(level);
	}

	// 服务渠道专属的初始化
	public static void Init(Application app) {
		Logs.i("MIDBaseSDKLog", "Base_Channels_Application, Init");

		// If the custom keys are absent, both lookups fall back to the same default; only the
		// channel id is stored in the collector, and the client id is only logged.
		String channelId = UnityInterface.getCustomKeyValue("acechannelId",
				"3114130031141300");
		Logs.fi("MIDBaseSDKLog", " init channelid : " + channelId);

		String client_id = UnityInterface.getCustomKeyValue("ty_client_id",
				"3114130031141300");
		Logs.fi("MIDBaseSDKLog", " init ty_client_id : " + client_id);

		// 修订渠道ID
		MIDBaseDataCollector.getInstance().setReviseChannelID(channelId);
	}

	public static void attachBaseContext(Application app, Context base) {
		Logs.i("MIDBaseSDKLog", "Base_Channels_Application, attachBaseContext");
	}

	// 反射生成基础 Application 类
	private Object init_Application(String ClassName, String Method, Class[] Method_Args, Object... argsObjs) {
		// Needs a public no-argument constructor. Returns null when the class cannot be found or
		// built, but still returns the instance if the later setApplication call fails, because
		// Application_invoke only logs its errors.
		Object object = null;
		try {
			Class clazz = Class.forName(ClassName);
			if (clazz != null) {
				object = clazz.newInstance();
				Application_invoke(object, ClassName, Method, Method_Args,argsObjs);
			}
		} catch (InstantiationException e) {
			Logs.i("MIDBaseSDKLog", "  base InstantiationException e = " + e.getMessage());
		} catch (IllegalAccessException e) {
			Logs.i("MIDBaseSDKLog", "  base IllegalAccessException e = " + e.getMessage());
		} catch (ClassNotFoundException e) {
			Logs.i("MIDBaseSDKLog", "  base ClassNotFoundException e = " + e.getMessage());
		} catch (Exception e) {
			Logs.i("MIDBaseSDKLog", "  base Exception e = " + e.getMessage());
		}
		return object;
	}

	/**
	 * Resolves the class by name on every call. When target is null the method is looked up but not
	 * invoked. Failures are logged and not rethrown.
	 */
	private void Application_invoke(Object target, String ClassName,String Method, Class[] Method_Args, Object... argsObjs) {
		try {
			Class clazz = Class.forName(ClassName);
			if (clazz != null) {
				// getMethod finds only public methods, though it includes inherited ones, and it
				// needs the parameter types to match exactly.
				Method targetMethod = clazz.getMethod(Method,Method_Args);
				Logs.i("MIDBaseSDKLog", " Application_invoke init_Application = " + target);

				if (target != null)
					targetMethod.invoke(target, argsObjs);
			}
		} catch (IllegalAccessException e) {
			Logs.i("MIDBaseSDKLog", " Application_invoke IllegalAccessException e = " + e.getMessage());
		} catch (ClassNotFoundException e) {
			Logs.i("MIDBaseSDKLog", " Application_invoke ClassNotFoundException e = " + e.getMessage());
		} catch (Exception e) {
			Logs.i("MIDBaseSDKLog", " Application_invoke Exception e = " + e.getMessage());
		}
	}
}
