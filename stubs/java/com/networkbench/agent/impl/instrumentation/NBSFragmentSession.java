// Stand-in for the APM fragment session tracker (com.networkbench). Every call does nothing.
package com.networkbench.agent.impl.instrumentation;

/** Tracks when fragments start and stop; the stand-in records nothing. */
public class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public void fragmentSessionStarted(String name) {
    }

    public void fragmentSessionStopped(String name, boolean visible) {
    }
}
