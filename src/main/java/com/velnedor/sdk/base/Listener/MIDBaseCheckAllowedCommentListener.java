/*
 * Callback reporting whether commenting is allowed, with its payload text.
 */
package com.velnedor.sdk.base.Listener;

public interface MIDBaseCheckAllowedCommentListener {

    void CheckAllowedCommentSuccess(boolean isAllow, String payLoad);
}
