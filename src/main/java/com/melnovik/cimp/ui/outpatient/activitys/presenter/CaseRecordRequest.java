/*
 * Sends signed case-record requests and routes each reply to a TendencyCallback: updates of
 * treatment, check and prescription records, and a query for more timeline data. Each send method
 * stamps the request bean with a fresh ts. It then signs the bean with a digest over account, ts,
 * imeiuuid, appCode and a fixed suffix, wraps it in a BeanJsonObject, and posts it with this
 * object as callback and a response class of its own. onComplete picks its branch by the reply's
 * class, so one instance can serve all four calls against the same listener.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.outpatient.activitys.view.TendencyCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.CheckedRecordReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.DiagnosisTreatmentRecordReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.MoretendencyReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.PrescriptionMedicationReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CheckedRecordResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.DiagnosisTreatmentRecordResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.MoretendencyRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.PrescriptionMedicationResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

/**
 * 功能： 病例记录网络请求--Controller
 *
 */
public class CaseRecordRequest extends BaseRequestCallback {

    /** 上下文 */
    private Context mContext = null;
    /** 通讯回调函数，用于通知UI进程处理后台消息 */
    private TendencyCallback listener = null;

    public CaseRecordRequest(Context context, TendencyCallback listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /*
     * 更新诊疗记录信息
     */
    public void updateTreatment(final String requestTag, final DiagnosisTreatmentRecordReqBean requestBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            // The timestamp is set before the digest string is built so the digest covers this
            // exact value; the caller's bean is changed in place and keeps the new ts and digest.
            requestBean.setTs(StringUtil.getRandomNum());
            MD5_2 md5 = new MD5_2();
            // Unlike the contacts request classes, imeiuuid is not filled here, so the caller must
            // have set it on the bean before this digest is computed.
            String digestString = requestBean.getAccount() + requestBean.getTs() + requestBean.getImeiuuid() + requestBean.getAppCode()
                    + "DIGEST_SALT_PLACEHOLDER";
            requestBean.setDigest(md5.getMD5ofStr(digestString));
            BeanJsonObject entry = new BeanJsonObject(mContext, requestBean);
            params.setJsonObj(entry);
            // Reading the reply into DiagnosisTreatmentRecordResBean is what selects the treatment
            // branch in onComplete.
            ConnectSersvice.instance().connectService(params, this, DiagnosisTreatmentRecordResBean.class, mContext, "",
                    "/cim-liuye/v107/case/updatetreatment");
        } catch (JSONException e) {
            // A JSONException while building the body is only printed; nothing is sent and the
            // listener receives no callback.
            e.printStackTrace();
        }

    }

    /*
     * 更新检测记录信息
     */
    public void updateChecked(final String requestTag, final CheckedRecordReqBean requestBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            // Same signing order as updateTreatment: new ts first, then the digest over it.
            requestBean.setTs(StringUtil.getRandomNum());
            MD5_2 md5 = new MD5_2();
            String digestString = requestBean.getAccount() + requestBean.getTs() + requestBean.getImeiuuid() + requestBean.getAppCode()
                    + "DIGEST_SALT_PLACEHOLDER";
            requestBean.setDigest(md5.getMD5ofStr(digestString));
            BeanJsonObject entry = new BeanJsonObject(mContext, requestBean);
            params.setJsonObj(entry);
            // Reply read into CheckedRecordResBean, which selects the check-record branch in
            // onComplete.
            ConnectSersvice.instance().connectService(params, this, CheckedRecordResBean.class, mContext, "",
                    "/cim-liuye/v107/case/updatechecked");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新处方信息
     * 
     * @param requestTag
     * @param requestBean
     */
    public void updateMedication(final String requestTag, final PrescriptionMedicationReqBean requestBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            // Fresh ts before the digest, as in the other update methods.
            requestBean.setTs(StringUtil.getRandomNum());
            MD5_2 md5 = new MD5_2();
            String digestString = requestBean.getAccount() + requestBean.getTs() + requestBean.getImeiuuid() + requestBean.getAppCode()
                    + "DIGEST_SALT_PLACEHOLDER";
            requestBean.setDigest(md5.getMD5ofStr(digestString));
            BeanJsonObject entry = new BeanJsonObject(mContext, requestBean);
            params.setJsonObj(entry);
            // Reply read into PrescriptionMedicationResBean for the prescription branch.
            ConnectSersvice.instance().connectService(params, this, PrescriptionMedicationResBean.class, mContext, "",
                    "/cim-liuye/v107/case/updateMedication");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更多时间轴
     * @param requestTag
     * @param requestBean
     */
    public void queryMoretendency(final String requestTag, final MoretendencyReqBean requestBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            requestBean.setTs(StringUtil.getRandomNum());
            MD5_2 md5 = new MD5_2();
            String digestString = requestBean.getAccount() + requestBean.getTs() + requestBean.getImeiuuid() + requestBean.getAppCode()
                    + "DIGEST_SALT_PLACEHOLDER";
            requestBean.setDigest(md5.getMD5ofStr(digestString));
            BeanJsonObject entry = new BeanJsonObject(mContext, requestBean);
            params.setJsonObj(entry);
            // Posts to a different service version path from the three update methods; the reply
            // arrives as MoretendencyRespBean.
            ConnectSersvice.instance().connectService(params, this, MoretendencyRespBean.class, mContext, "",
                    "/cim-liuye/v220/case/patient/moretendency");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(String message) {
        // Transport-level failures reach the listener with the message unchanged.
        listener.onFail(message);
    }

    @Override
    public void onSysFail(int statusCode, String message) {
        listener.onSysFail(statusCode, message);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /** dispatches the result by the type of the response bean */
    @Override
    public void onComplete(Object object) {
        // Each reply type has its own success code: BS357 treatment, BS361 check, BS359
        // prescription, BS353 timeline query. A reply of any other class falls through every
        // branch and is ignored.
        if (object instanceof DiagnosisTreatmentRecordResBean) {
            DiagnosisTreatmentRecordResBean entityVo = (DiagnosisTreatmentRecordResBean) object;
            // Example: a treatment reply with msgCode BS357 calls onRecordSaved with the saved
            // record's casehisCid, and any other code calls onSysFail(0, "").
            if (entityVo.getResultJson().getMsgCode().equals("BS357")) {
                listener.onRecordSaved(entityVo.getResultJson().getData().getCasehisCid());
            } else {
                // A non-success code is reported as a system failure with status 0 and an empty
                // message, not the server's code.
                listener.onSysFail(0, "");
            }
        } else if (object instanceof CheckedRecordResBean) {
            CheckedRecordResBean entityVo = (CheckedRecordResBean) object;
            if (entityVo.getResultJson().getMsgCode().equals("BS361")) {
                listener.onRecordSaved(entityVo.getResultJson().getData().getCasehisCid());
            } else {
                listener.onSysFail(0, "");
            }
        } else if (object instanceof PrescriptionMedicationResBean) {
            PrescriptionMedicationResBean entityVo = (PrescriptionMedicationResBean) object;
            if (entityVo.getResultJson().getMsgCode().equals("BS359")) {
                listener.onRecordSaved(entityVo.getResultJson().getData().getCasehisCid());
            } else {
                listener.onSysFail(0, "");
            }
        } else if (object instanceof MoretendencyRespBean) {
            MoretendencyRespBean respBean = (MoretendencyRespBean)object;
            if (respBean.getResultJson().getMsgCode().equals("BS353")) {
                // Passes the whole data payload to onTendencyLoaded rather than a single id.
                listener.onTendencyLoaded(respBean.getResultJson().getData());
            }
            else {
                listener.onSysFail(0, "");
            }
        }
    }

}
