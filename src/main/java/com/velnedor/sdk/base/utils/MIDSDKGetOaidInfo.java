/*
 * Obtains an OAID through an implementation class that is loaded by reflection from a fixed class
 * name and cast to MIDBaseInterfaceClass. getDeviceIds stores the callback and, on first use,
 * loads and attaches that implementation; later calls reuse the shared static instance and only
 * attach the new context. The result reaches the caller through setoaidInfo, which forwards a code
 * and id to the stored AppIdsUpdater. A failed load reports code -1 with id "0" instead.
 */
package com.velnedor.sdk.base.utils;

import android.content.Context;

import com.velnedor.sdk.base.channels.MIDBaseInterfaceClass;
import com.velnedor.sdk.utils.Log.Logs;

public class MIDSDKGetOaidInfo {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile MIDSDKGetOaidInfo instance = null;
    private AppIdsUpdater listener;
    /**
     * Static, so it is shared by every caller; it stays null until a load succeeds.
     */
    private static MIDBaseInterfaceClass mOaidInterFace;

    private static final String OaidInfoclassName = "com.velnedor.sdk.base.oaidutils.MIDBaseOaidInfo";

    public static MIDSDKGetOaidInfo getInstance() {
        if (instance == null) {
            synchronized (MIDSDKGetOaidInfo.class) {
                if (instance == null) {
                    instance = new MIDSDKGetOaidInfo();
                }
            }
        }
        return instance;
    }

    public void getDeviceIds(Context ctx, AppIdsUpdater listener) {
        Logs.i("MIDBaseSDKLog", " MIDSDKGetOaidInfo" + " getDeviceIds start");
        // The listener is stored before init so that a load failure inside init can report to it.
        this.listener = listener;
        if (mOaidInterFace == null) {
            init(ctx);
        } else {
            mOaidInterFace.attachBaseContext(ctx);
        }
    }

    // for transfer the result of oaid
    public void setoaidInfo(int code, String oaid) {
        Logs.i("MIDBaseSDKLog", " setoaidInfo" + " errorCode :" + code + " ids:" + oaid);
        if (listener != null) {
            // Only the most recently registered listener receives the result, because each
            // getDeviceIds call replaces the previous one.
            listener.OnIdsAvalid(code, oaid);
        } else {
            Logs.fi("MIDBaseSDKLog", " listener is" + " null ");
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(int code, String oaid);
    }

    public void init(Context context) {
        // Cleared first so a failed load leaves it null, and the next getDeviceIds tries to load
        // again.
        mOaidInterFace = null;
        try {
            Logs.i("MIDBaseSDKLog", " init_BaseClass " + " init+++++++++++++++++++++++++++++");
            // This needs the named class to have an accessible no-argument constructor.
            mOaidInterFace = ((MIDBaseInterfaceClass) Class.forName(OaidInfoclassName).newInstance());
            if (mOaidInterFace != null) {
                mOaidInterFace.attachBaseContext(context);
            }
        } catch (ClassNotFoundException e) {
            Logs.i("MIDBaseSDKLog", " init_BaseClass " + " ClassNotFoundException, e = " + e);
            if (listener != null) {
                listener.OnIdsAvalid(-1, "0");
            }
        } catch (IllegalAccessException e) {
            Logs.i("MIDBaseSDKLog", " init_BaseClass " + " IllegalAccessException, e = " + e);
            if (listener != null) {
                listener.OnIdsAvalid(-1, "0");
            }
        } catch (InstantiationException e) {
            Logs.i("MIDBaseSDKLog", " init_BaseClass " + " InstantiationException, e = " + e);
            if (listener != null) {
                listener.OnIdsAvalid(-1, "0");
            }
        }
    }

    private void initgetOaidInfo() {
    }
}
