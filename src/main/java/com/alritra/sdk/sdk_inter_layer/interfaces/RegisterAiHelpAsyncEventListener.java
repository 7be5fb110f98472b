/*
 * Receives AiHelp events of a registered type together with an acknowledgment object.
 */
package com.alritra.sdk.sdk_inter_layer.interfaces;

import com.alritra.gamesdk.model.HelpAcknowledgment;

public interface RegisterAiHelpAsyncEventListener {
    void onEvent(String eventData, HelpAcknowledgment acknowledgment);
}
