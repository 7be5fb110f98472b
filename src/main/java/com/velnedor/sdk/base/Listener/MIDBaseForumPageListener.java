/*
 * Callback reporting whether the forum page initialised, with a code and message.
 */
package com.velnedor.sdk.base.Listener;

public interface MIDBaseForumPageListener {

    void onForumPageInit(boolean isSuccess, int code, String msg);
}
