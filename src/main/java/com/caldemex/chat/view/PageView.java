package com.caldemex.chat.view;

import com.rabbit.modellib.data.model.SessionEvent;

/** A screen that presenters report to. */
public interface PageView {

    void onTipMsg(String promptMsg);

    void onTipMsg(int promptResId);

    void onSessionUpdate(SessionEvent event);
}
