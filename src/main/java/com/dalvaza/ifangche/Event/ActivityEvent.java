/*
 * Names the events posted on the shared EventBus to steer activities.
 */
package com.dalvaza.ifangche.Event;

public enum ActivityEvent {
    CLOSE_MAIN_ACTIVITY, TEST_EVENT_BUS, TEST_EVENT_BUS2
}
