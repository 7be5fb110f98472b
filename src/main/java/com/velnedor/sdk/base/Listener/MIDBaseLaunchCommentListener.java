/*
 * Callback reporting whether launching the comment flow succeeded, with its payload text.
 */
package com.velnedor.sdk.base.Listener;

public interface MIDBaseLaunchCommentListener {

    void LaunchCommentSuccess(boolean isSuccess, String payLoad);
}
