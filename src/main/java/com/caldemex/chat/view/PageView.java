/*
 * Callbacks for showing prompts, by text or by resource id, and session updates.
 */
package com.caldemex.chat.view;

import com.rabbit.modellib.data.model.SessionEvent;

public interface PageView {

    void onTipMsg(String promptMsg);

    void onTipMsg(int promptResId);

    void onSessionUpdate(SessionEvent event);
}
