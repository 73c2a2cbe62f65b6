package com.melnovik.stubserver;

/**
 * Account endpoints of the stand-in server: register, log in, SMS codes, reset the password,
 * the welcome page and the init data.
 */
public class AccountApi implements Api {

    public void routes(final StubServer s) {
    }
}
