/*
 * Empty event type carried by PageView.onSessionUpdate.
 */
package com.rabbit.modellib.data.model;

public class SessionEvent {
}
