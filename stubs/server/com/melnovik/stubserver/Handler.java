package com.melnovik.stubserver;

/**
 * Answers one path: returns a Map or List (sent as JSON), a StubServer.Raw (bytes as they are)
 * or null (404).
 */
public interface Handler {

    Object handle(Request request) throws Exception;
}
