/*
 * Callback delivering one page of game notices with paging counts, or a failure code.
 */
package com.velnedor.sdk.base.Listener;

public interface MIDBaseGameNoticeListener {

    /**
     * result is the text of a JSON array.
     */
    void getNoticeSuccess(int totalPage, int size, String result);

    void getNoticeFail(int code);
}
