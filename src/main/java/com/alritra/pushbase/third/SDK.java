/*
 * Declares the plug-in entry point, whose implementing classes ReflectUtil finds by name in
 * manifest meta-data.
 */
package com.alritra.pushbase.third;

import android.app.Application;

/**
 * A plug-in SDK that SDKManager.onApplicationCreate creates by class name (ReflectUtil.getClassName)
 * with its public no-arg constructor, at the application's start. A push SDK registers itself in
 * PushSDKRegister here.
 */
public interface SDK {
    void onApplicationCreate(Application app);
}
