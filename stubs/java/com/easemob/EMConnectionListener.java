package com.easemob;

/**
 * Stand-in for the instant-messaging SDK: hears the connection to the chat service go up or down.
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
