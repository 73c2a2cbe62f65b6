/*
 * Checks under Robolectric that CommonConstants.setConfig picks up the server addresses from the
 * manifest's meta-data, and that a string resource resolves through R.
 */
package com.melnovik.cimp;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melnovik.common.util.CommonConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {

    /** The manifest's meta-data reach CommonConstants, and resources resolve through aapt's R. */
    @Test
    public void configFromManifestAndResources() {
        Application app = RuntimeEnvironment.getApplication();
        // setConfig must run before the constants are read; the assertions depend on it.
        CommonConstants.setConfig(app);
        assertEquals("http://127.0.0.1:18766", CommonConstants.SERVER);
        assertEquals("http://127.0.0.1:18766/cim-sms-gwy/sms/sendVerifyCode", CommonConstants.SMS_SERVER);
        assertEquals("患者端", app.getString(R.string.app_name));
    }
}
