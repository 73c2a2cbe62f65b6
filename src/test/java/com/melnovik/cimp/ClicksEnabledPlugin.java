package com.melnovik.cimp;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test, lets ButterKnife's bound clicks through again: its listener turns clicks off
 * until a message posted to the main looper runs, and Robolectric drops that message when a test
 * ends, so a test ending right after a click would leave every later test's clicks ignored.
 */
public class ClicksEnabledPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener",
                    true, getClass().getClassLoader()).getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
