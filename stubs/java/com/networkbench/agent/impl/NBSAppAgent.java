// Stand-in for the APM agent's entry point (com.networkbench). It collects and sends nothing.
package com.networkbench.agent.impl;

import android.content.Context;

/**
 * The APM agent: set up with a licence key and started; the stand-in does nothing.
 */
public class NBSAppAgent {
    private final String licenseKey;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String key) {
        return new NBSAppAgent(key);
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public void start(Context context) {
    }
}
