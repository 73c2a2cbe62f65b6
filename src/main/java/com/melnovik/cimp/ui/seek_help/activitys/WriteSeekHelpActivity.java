/*
 * Screen where the user writes a help request: area, hospital, doctor, contact name and phone, and
 * a free-text description that can also be dictated. initViews binds the views and prefills the
 * contact fields and area from stored user data. onClick does one of three things: it opens the
 * selection screen, whose result onActivityResult writes into locationTV's text and tag; it opens
 * a voice input sheet whose results go into difficultEt; or it validates the form and shows a
 * reward dialog. Confirming that dialog calls submitSeekHelp, which builds a request from the
 * fields and sends it through SeekHelpPresenter. SubmitCallback closes the loading dialog on each
 * outcome.
 */
package com.melnovik.cimp.ui.seek_help.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.customxunfeivoicelibrary.input.VoiceInput;
import com.example.customxunfeivoicelibrary.utils.CustomEditText;
import com.example.customxunfeivoicelibrary.utils.VoiceUtil;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.SelectHospitalActivity;
import com.melnovik.cimp.ui.seek_help.activitys.presenter.SeekHelpPresenter;
import com.melnovik.cimp.ui.seek_help.activitys.view.SeekHelpView;
import com.melnovik.cimp.ui.seek_help.beans.request.SeekHelpReqBean;
import com.melnovik.cimp.ui.seek_help.beans.response.SeekHelpResBean;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.SeekHelpRewardDialog;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.custom_edittext.ClearEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 向助手求助
 */
@NBSInstrumented
public class WriteSeekHelpActivity extends BaseActivity {
    @Bind(R.id.locationTV)
    TextView locationTV;
    @Bind(R.id.modifyCityBtn)
    RelativeLayout modifyCityBtn;
    @Bind(R.id.arrow)
    ImageView arrow;
    @Bind(R.id.hospital)
    ClearEditText hospital;
    @Bind(R.id.doctor)
    ClearEditText doctor;
    @Bind(R.id.contactsName)
    ClearEditText contactsName;
    @Bind(R.id.contactsPhone)
    ClearEditText contactsPhone;
    @Bind(R.id.difficultEt)
    CustomEditText difficultEt;
    @Bind(R.id.voiceInputBtn)
    LinearLayout voiceInputBtn;
    @Bind(R.id.sendHelpBtn)
    Button sendHelpBtn;
    /**
     * Sent with the selection screen's startActivityForResult and matched in onActivityResult.
     */
    public static int REQUEST_CODE = 110;
    /**
     * 选择地区后返回的结果码
     */
    public static final int SELECT_AREA_RESULT_CODE = 111;
    /**
     * Used as the log tag and passed to requestSeekHelp along with the request.
     */
    private String className = WriteSeekHelpActivity.class.getName();

    /**
     * Created on the first voice button tap and reused for later taps.
     */
    private VoiceInput voiceInput;
    /**
     * Created in onCreate. The voice input's onInputTypeChanged forwards to it.
     */
    private VoiceUtil voiceUtil;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_write_seekhelp_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Binding must come before any field is used, including in the helper calls below.
        ButterKnife.bind(this);
        setTitleText("向助手求助");
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonText(R.string.seek_help_call_hot_phone);
        setDifficultTouchListener();
        initLocation();
        // The contact fields start with the logged-in user's name and account but stay editable.
        // submitSeekHelp sends the edited values as linkman data.
        contactsName.setText(UserUtils.getUserName(this));
        contactsPhone.setText(UserUtils.getAccount(this));
    }

    @Override
    protected void onRightButtonClick() {
        // Confirming this dialog opens the dialer with the stored service number. Dismissing it
        // does nothing.
        DialogUtil.createTwoButtonTitleDialog(this, new DialogConfig(this) {

            @Override
            public String getLabel() {
                return "只需一个电话<br/>即可直达专业的个性化服务";
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                // ACTION_DIAL opens the dialer with the number, which needs no permission.
                intent.setData(Uri.parse("tel:" + new UserPrefs(WriteSeekHelpActivity.this).getServiceNum()));
                WriteSeekHelpActivity.this.startActivity(intent);
            }

            @Override
            public String getConfirmText() {
                return "立即拨打";
            }

            @Override
            public String getTitle() {
                // Shows the same service number that onConfirm dials, wrapped in an HTML font tag
                // for coloring.
                return "<font color=\"#ed5565\">" + new UserPrefs(WriteSeekHelpActivity.this).getServiceNum() + "</font>";
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // voiceUtil must already exist before the voice input can report an input type change to
        // it.
        voiceUtil = new VoiceUtil(this);
    }

    /**
     * locationTV's tag, not its text, carries the area code that submitSeekHelp sends. With no
     * stored area, the tag is "" and the request's area field ends up as "".
     */
    private void initLocation() {
        String areaName = UserUtils.getAreaName(this);
        if (StringUtil.isEmpty(areaName)) {
            locationTV.setHint("未获取到位置");
            locationTV.setTag("");
        } else {
            locationTV.setText(areaName);
            locationTV.setTag(UserUtils.getAreaCode(this));
        }
    }

    // Keeps the parent from stealing scroll gestures while the description field is touched
    private void setDifficultTouchListener() {
        difficultEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN and ACTION_MOVE keep blocking interception for the whole drag, so
                // the parent cannot take the gesture partway through.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }

                // Releasing on ACTION_UP lets the parent intercept scrolls again once the finger
                // lifts.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event to the edit text's own handling, such as cursor
                // placement and text scrolling.
                return false;
            }
        });
    }

    @OnClick({R.id.voiceInputBtn, R.id.modifyCityBtn, R.id.sendHelpBtn})
    @Override
    public void onClick(View v) {
        // The trace enter here has to be paired with onClickEventExit on every way out of this
        // method, which is why each early return below also calls it.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.modifyCityBtn:
                Intent intent = new Intent(this, SelectHospitalActivity.class);
                intent.putExtra("getLocation", true);
                // The chosen area's name and code come back in onActivityResult under
                // REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);

                break;
            case R.id.voiceInputBtn:
                // The listener passed in is the inputListener field, which already exists because
                // field initializers run during construction.
                if (voiceInput == null) {
                    voiceInput = new VoiceInput(inputListener,
                            VoiceInput.AppType
                                    .APP_LIUYE_PATIENT) {
                        @Override
                        public void onInputTypeChanged(VoiceUtil.InputType type) {
                            voiceUtil.setInputType(type);
                        }
                    };
                }
                voiceInput.show(this);
                break;
            case R.id.sendHelpBtn:
                // Checks run in this order: description, contact name, contact phone. The first
                // empty one shows a warning and stops the click. Hospital and doctor are never
                // checked, so they can be sent empty.
                if (StringUtil.isEmpty(difficultEt.getText().toString())) {
                    Alert.getInstance(this).showWarning("请描述您的需求");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (StringUtil.isEmpty(contactsName.getText().toString())) {
                    Alert.getInstance(this).showWarning("请填写联系人姓名");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (StringUtil.isEmpty(contactsPhone.getText().toString())) {
                    Alert.getInstance(this).showWarning("请填写联系电话");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // Nothing is submitted until the user confirms in this dialog. The price it
                // reports is the only value that comes from the dialog.
                SeekHelpRewardDialog dialog = new SeekHelpRewardDialog(this, 1, null, R.style.dialog1, new SeekHelpRewardDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(int price) {
                        CMLog.e(className, price + "");
                        // The request is sent only from here, once per confirmation.
                        submitSeekHelp(price);
                    }
                }, 100);
                dialog.show();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Each voice result string is passed as-is to difficultEt through setTextInSeletedPosition.
     */
    VoiceInput.ResultListener inputListener = new VoiceInput.ResultListener() {
        @Override
        public void onResult(String json) {
            difficultEt.setTextInSeletedPosition(json);
        }
    };

    private void submitSeekHelp(int price) {
        // The loading dialog shown here is dismissed by whichever SubmitCallback method the
        // presenter calls.
        showLoadingDialog();
        SeekHelpReqBean reqBean = new SeekHelpReqBean();
        SeekHelpReqBean.JsonDataBean jsonData = new SeekHelpReqBean.JsonDataBean();
        // String concatenation turns the tag into text. For example, a tag of "310100" is sent as
        // "310100", and "" is sent as "".
        jsonData.setAreaName(locationTV.getTag() + "");
        jsonData.setDoctorName(doctor.getText().toString());
        jsonData.setHospitalName(hospital.getText().toString());
        jsonData.setLinkmanName(contactsName.getText().toString());
        jsonData.setLinkmanPhone(contactsPhone.getText().toString());
        // Patient identity comes from stored user data, so it stays the same even if the editable
        // contact fields were changed.
        jsonData.setPatientCid(UserUtils.getUserCid(this));
        jsonData.setPatientAccount(UserUtils.getAccount(this));
        jsonData.setPatientName(UserUtils.getUserName(this));
        jsonData.setRequirementDesc(difficultEt.getText().toString());
        jsonData.setPrice(price);
        reqBean.setJsonData(jsonData);
        // A new presenter and callback are created for each submission.
        SeekHelpPresenter seekHelpPresenter = new SeekHelpPresenter(this, new SubmitCallback());
        seekHelpPresenter.requestSeekHelp(className, reqBean);
    }

    /**
     * Receives the presenter's outcome for one submission. Every path closes the loading dialog.
     */
    private class SubmitCallback extends SeekHelpView {

        @Override
        public void onFail(String result) {
            // On failure the loading dialog is closed and no message is shown here.
            dismissLoadingDialog();
        }

        @Override
        public void onSysFail(int status, String message) {
            dismissLoadingDialog();
        }

        @Override
        public void onSeekHelpResult(SeekHelpResBean bean) {
            dismissLoadingDialog();
            // The success alert is only shown once the presenter returns a result bean.
            Alert.getInstance(WriteSeekHelpActivity.this).showSuccess("求助已发布", true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent skips the update, so the current area stays as it was.
        if (requestCode == REQUEST_CODE && data != null) {
            locationTV.setText(data.getStringExtra("areaName"));
            // Text and tag are both replaced together, so the area code that gets submitted
            // matches the area name shown.
            locationTV.setTag(data.getStringExtra("areaCode"));
        }
    }
}
