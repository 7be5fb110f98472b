/*
 * Callback giving a questionnaire URL, or a failure code with its message.
 */
package com.velnedor.sdk.base.Listener;

public interface MIDBaseQuestionnaireUrlListener {

    void QuestionnaireUrlSuccess(String url);

    /** code: the reply's errorCode, -1 without a usable reply. */
    void QuestionnaireUrlFail(int code, String msg);
}
