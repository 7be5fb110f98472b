/*
 * Callback told when the forum opens and when it closes.
 */
package com.velnedor.sdk.base.Listener;

public interface MIDBaseForumListener {

    void onOpenForumListener();

    void onCloseForumListener();
}
