/*
 * Declares no methods, so as it stands it carries no callbacks.
 */
package com.velnedor.sdk.base.callback;

public interface MIDPreDownloadCallBack {
}
