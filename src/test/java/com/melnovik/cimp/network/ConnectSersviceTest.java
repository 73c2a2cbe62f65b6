/*
 * Sends DoctorInfoPresenter's doctor-detail request to the test server and records every callback
 * in results, in the order the callbacks arrive. In the first test a known doctor cid comes back
 * parsed, and an unknown one arrives as onSysFail with code 116 and the request path. The second
 * test marks the account expired on the server and expects an app broadcast instead of any
 * callback. Answers arrive asynchronously, so each check polls with TestServer.waitFor.
 */
package com.melnovik.cimp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorDataCallBack;
import com.melnovik.cimp.ui.doctor.activitys.presenter.DoctorInfoPresenter;
import com.melnovik.cimp.ui.doctor.beans.request.DoctorPersonalInfoReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.DoctorPersonalInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The network layer through a first-commit presenter and the stand-in server: the answer's
 * resultCode decides the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectSersviceTest {

    /**
     * One shared sink for all three callbacks: the parsed bean, "fail " plus the url, or the code
     * and url joined by one space.
     */
    private final List<Object> results = new ArrayList<Object>();

    private DoctorInfoPresenter presenter(Context context) {
        return new DoctorInfoPresenter(context, new DoctorDataCallBack() {
            @Override
            public void onPersonalInfoLoaded(DoctorPersonalInfoBean.DoctorPersonalInfo info) {
                results.add(info);
            }

            @Override
            public void onFail(String url) {
                results.add("fail " + url);
            }

            @Override
            public void onSysFail(int code, String url) {
                results.add(code + " " + url);
            }
        });
    }

    /**
     * Puts the account at the top level and doctorCid inside JsonData, which is an inner class and
     * so is created through bean.new.
     */
    private DoctorPersonalInfoReqBean detail(Context context, String account, String doctorCid) {
        DoctorPersonalInfoReqBean bean = new DoctorPersonalInfoReqBean(context);
        bean.setAccount(account);
        DoctorPersonalInfoReqBean.JsonData data = bean.new JsonData();
        data.setDoctorCid(doctorCid);
        bean.setJsonData(data);
        return bean;
    }

    @Test
    public void answerCodeGivesParsedBeanOrSysFail() {
        TestServer.get();
        Context context = RuntimeEnvironment.getApplication();
        DoctorInfoPresenter presenter = presenter(context);

        presenter.requestDoctorDetail("t", detail(context, "13800000001", "d2001"));
        // Waits until exactly one callback has arrived before reading it.
        assertTrue(TestServer.waitFor(() -> results.size() == 1));
        assertEquals("王明", ((DoctorPersonalInfoBean.DoctorPersonalInfo) results.get(0)).getUserName());

        presenter.requestDoctorDetail("t", detail(context, "13800000001", "d9999"));
        assertTrue(TestServer.waitFor(() -> results.size() == 2));
        // d9999 is unknown to the server, so onSysFail records code 116, a space, and the request
        // path.
        assertEquals("116 /cim-user-gwy/v260/user/queryDoctorDetailed", results.get(1));
    }

    @Test
    public void expiredLoginSendsTheOfflineBroadcast() {
        Map<String, Object> user = null;
        // Finds the account's row in the server's users table; the row is changed in place below
        // and restored in finally.
        for (Map<String, Object> u : TestServer.table("users")) {
            if ("13800000001".equals(u.get("account"))) {
                user = u;
            }
        }
        // With status expired, the server answers this account's request as a lapsed login.
        user.put("status", "expired");
        try {
            Context context = RuntimeEnvironment.getApplication();
            presenter(context).requestDoctorDetail("t", detail(context, "13800000001", "d2001"));
            // Polls the broadcasts the application has sent for one whose action is the package
            // name.
            assertTrue(TestServer.waitFor(() -> {
                for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                    if ("com.melnovik.cimp".equals(i.getAction())) {
                        return true;
                    }
                }
                return false;
            }));
            // On the offline path none of the three callbacks runs, so results stays empty.
            assertTrue(results.isEmpty());
        } finally {
            // Removing status in finally restores the shared row even when an assertion fails, so
            // other tests still see a normal account.
            user.remove("status");
        }
    }
}
