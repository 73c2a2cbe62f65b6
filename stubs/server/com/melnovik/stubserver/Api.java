package com.melnovik.stubserver;

/**
 * One area's endpoints of the stand-in server: routes its paths on the server. Each Api is listed
 * once in StubServer.APIS.
 */
public interface Api {

    void routes(StubServer server);
}
