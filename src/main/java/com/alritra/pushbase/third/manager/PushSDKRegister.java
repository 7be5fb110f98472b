/*
 * Keeps one process-wide list of push SDKs, and getAllSDK hands out a copy that callers may change
 * without touching the register.
 */
package com.alritra.pushbase.third.manager;

import com.alritra.pushbase.third.PushSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of the push SDKs that registered themselves, in registration order.
 */
public class PushSDKRegister {
    private static final PushSDKRegister sInstance = new PushSDKRegister();
    private final List<PushSDK> mSDKs = new ArrayList<>();

    public static PushSDKRegister getInstance() {
        return sInstance;
    }

    public void register(PushSDK sdk) {
        // There is no duplicate check: an SDK registered twice appears twice in every copy.
        mSDKs.add(sdk);
    }

    /** A copy of the current contents. */
    public List<PushSDK> getAllSDK() {
        return new ArrayList<>(mSDKs);
    }
}
