package com.easemob;

/**
 * Stand-in for the instant-messaging SDK: hears the chat events it registered for.
 */
public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
