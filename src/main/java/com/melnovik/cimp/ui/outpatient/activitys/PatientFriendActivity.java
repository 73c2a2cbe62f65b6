/*
 * Shows another patient's profile and lets the viewer message, shield or remove them. onCreate
 * reads the Intent extras and chooses one of four profile requests, depending on whether the
 * profile is the viewer's own and whether a user cid was passed. Each success calls showUserInfo,
 * which stores the result and decides which actions are shown or enabled. Clicks, bound through
 * the OnClick annotation, then work on that stored userInfo, so most actions assume a profile has
 * already arrived. The shield state lives in the shield view's tag: updateShieldState writes it
 * and a tap reads it back.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.chat.activitys.SingleChatActivity;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.activitys.business.ContactDeletePresenter;
import com.melnovik.cimp.ui.outpatient.activitys.business.UserInfoPresenter;
import com.melnovik.cimp.ui.outpatient.dao.ApplyNoticeDao;
import com.melnovik.cimp.ui.outpatient.dao.ShieldingFriendDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 患者交友信息页面
 *
 */
@NBSInstrumented
public class PatientFriendActivity extends BaseActivity {

    @ViewInject(R.id.tv_send_message)
    TextView sendMessageView;
    @ViewInject(R.id.tv_add_friend)
    TextView addFriendView;
    @ViewInject(R.id.tv_shield_message)
    TextView shieldMessageView;
    @ViewInject(R.id.right_btn)
    Button rightButton;
    @ViewInject(R.id.tv_diseases)
    TextView diseasesView;
    @ViewInject(R.id.tv_staging)
    TextView stagingView;
    @ViewInject(R.id.tv_stage)
    TextView stageView;
    @ViewInject(R.id.civ_patient_photo)
    CircleImageView photoView;
    @ViewInject(R.id.tv_patient_name)
    TextView nameView;
    @ViewInject(R.id.tv_patient_age)
    TextView ageView;
    @ViewInject(R.id.iv_patient_sex)
    ImageView sexView;
    @ViewInject(R.id.btn_receive)
    Button receiveButton;
    @ViewInject(R.id.linear_container)
    View container;
    private String userCid = null;
    private String hxToChatSingleId = null;
    /**
     * Set from the "back" extra. When true, tapping send message closes this screen instead of
     * opening another chat on top of it.
     */
    private boolean fromBack = false;
    /**
     * Id of a pending apply notice. When present and the two users are not friends, showing the
     * profile marks that notice as processed.
     */
    private String replyCid = null;
    /**
     * Created anew in showUserInfo and used there to look up the shield record for this contact.
     */
    ShieldingFriendDao viewHelper = null;
    /**
     * Null until one of the profile requests succeeds. The click handlers for delete and shield
     * read it without a check.
     */
    UserInfo userInfo = null;
    int isProcess = 0;
    boolean isSelf = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUserInfo();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_patiend_friend;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    private void loadUserInfo() {
        Intent recvIntent = getIntent();
        userCid = recvIntent.getStringExtra("userCid");
        hxToChatSingleId = recvIntent.getStringExtra("hxToChatSingleId");
        fromBack = recvIntent.getBooleanExtra("back", false);
        replyCid = recvIntent.getStringExtra("replyCid");
        isProcess = recvIntent.getIntExtra("isProcess", 0);
        // Matches on either the user cid or the IM user name, so a profile opened with only an IM
        // id is still treated as the viewer's own. TextUtils.equals also counts two nulls as
        // equal.
        if (TextUtils.equals(UserUtils.getUserCid(this), userCid) || TextUtils.equals(UserUtils.getImUserName(this), hxToChatSingleId)) {
            isSelf = true;
            if (!TextUtils.isEmpty(userCid)) {
                // Own profile with a cid: the request uses the logged-in cid, which already equals
                // userCid here.
                UserInfoPresenter.getInstance(PatientFriendActivity.this).requestUserInfo(UserUtils.getUserCid(PatientFriendActivity.this), Integer.valueOf(2), new UserInfoPresenter.UserInfoListener() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        showUserInfo(info);
                    }

                    @Override
                    public void onFailed() {
                        Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.getdata_failure_string), true);
                    }
                });
            } else {
                // Own profile without a cid: the lookup falls back to the viewer's own IM user
                // name.
                UserInfoPresenter.getInstance(PatientFriendActivity.this).requestUserInfoByImUserName(UserUtils.getUserCid(PatientFriendActivity.this), Integer.valueOf(2), UserUtils.getImUserName(PatientFriendActivity.this), new UserInfoPresenter.UserInfoListener() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        showUserInfo(info);
                    }

                    @Override
                    public void onFailed() {
                        Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.getdata_failure_string), true);
                    }
                });
            }
        } else {
            if (!TextUtils.isEmpty(userCid)) {
                // Another user's profile with a cid: the request is by cid, with type 2 given for
                // both the viewer and the target.
                UserInfoPresenter.getInstance(PatientFriendActivity.this).requestUserInfoByCidAndType(UserUtils.getUserCid(this), Integer.valueOf(2), userCid, Integer.valueOf(2), new UserInfoPresenter.UserInfoListener() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        showUserInfo(info);
                    }

                    @Override
                    public void onFailed() {
                        Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.getdata_failure_string), true);
                    }
                });
            } else {
                // Another user with no cid: the lookup uses only the IM id passed in the Intent.
                UserInfoPresenter.getInstance(PatientFriendActivity.this).requestUserInfoByImUserName(UserUtils.getUserCid(this), Integer.valueOf(2), hxToChatSingleId, new UserInfoPresenter.UserInfoListener() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        showUserInfo(info);
                    }

                    @Override
                    public void onFailed() {
                        Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.getdata_failure_string), true);
                    }
                });
            }
        }
    }

    /**
     * Settles the actions in three tiers. An own profile hides every action. A pending reply from
     * a non-friend shows only add friend. Otherwise the contact and friend flags decide.
     */
    private void showUserInfo(UserInfo info) {
        userInfo = info;
        viewHelper = new ShieldingFriendDao(this);
        DisplayImageOptions imageDisplayOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
        ImageLoader.getInstance().displayImage(userInfo.getPhoto(), photoView, imageDisplayOptions);
        nameView.setText(userInfo.getUserName());
        // A sex code of 1 picks the boy icon. Any other value, for example 0 or 2, picks the girl
        // icon.
        if (userInfo.getSex().intValue() == 1) {
            sexView.setImageDrawable(getResources().getDrawable(R.drawable.ico_boy));
        } else {
            sexView.setImageDrawable(getResources().getDrawable(R.drawable.ico_girl));
        }
        ageView.setText(userInfo.getAge() + "岁");
        diseasesView.setText(userInfo.getSickKindName());
        stagingView.setText(userInfo.getPeriod());
        stageView.setText(userInfo.getStage());
        if (isSelf) {
            rightButton.setVisibility(View.INVISIBLE);
            container.setVisibility(View.GONE);
            receiveButton.setVisibility(View.GONE);
        } else {
            // For example, with replyCid "R1" and isFriend 0, the notice "R1" gets process state
            // 1, send and shield are disabled, and add friend stays enabled.
            if (!TextUtils.isEmpty(replyCid) && userInfo.getIsFriend().intValue() != 1) {
                ApplyNoticeDao applyNoticeDao = new ApplyNoticeDao(PatientFriendActivity.this);
                applyNoticeDao.updateProcessStateByApplyCid(1, replyCid);
                container.setVisibility(View.VISIBLE);
                sendMessageView.setEnabled(false);
                shieldMessageView.setEnabled(false);
                addFriendView.setEnabled(true);
                rightButton.setVisibility(View.INVISIBLE);
                receiveButton.setVisibility(View.GONE);
            } else {
                // For contacts, the right (delete) button shows only for friends. The shield icon
                // then comes from the local shield table, keyed by the viewer's cid and the
                // contact's IM name.
                if (userInfo.getIsContact().intValue() == 1) {
                    if (userInfo.getIsFriend().intValue() == 1) {
                        rightButton.setVisibility(View.VISIBLE);
                        addFriendView.setEnabled(false);


                    } else {
                        rightButton.setVisibility(View.INVISIBLE);
                        addFriendView.setEnabled(true);

                    }
                    // A missing row means the contact is not shielded, so the icon tagged
                    // "no_shield" is used. Any row found gives the "shield" icon.
                    if (viewHelper.findByCidAndUserName(UserUtils.getUserCid(PatientFriendActivity.this), userInfo.getImUserName()) == null) {
                        updateShieldState(R.drawable.ico_pinbita);
                    } else {
                        updateShieldState(R.drawable.ico_yipinbi);
                    }
                } else {
                    // Non-contacts get the gray shield icon, which sets the tag to an empty
                    // string, so tapping shield matches neither branch in onClick.
                    rightButton.setVisibility(View.INVISIBLE);
                    container.setVisibility(View.VISIBLE);
                    addFriendView.setEnabled(true);
                    shieldMessageView.setEnabled(false);//置灰
                    updateShieldState(R.drawable.ico_pingbita_huise);
                    sendMessageView.setEnabled(false);//置灰
                    receiveButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Bounds must be set before setCompoundDrawables, or the drawable would not appear. The tag
     * mapping is: ico_pinbita gives "no_shield", ico_yipinbi gives "shield", and any other icon
     * gives "".
     */
    private void updateShieldState(int shieldState) {
        Drawable drawable = getResources().getDrawable(shieldState);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        shieldMessageView.setCompoundDrawables(drawable, null, null, null);
        shieldMessageView.setTag(shieldState == R.drawable.ico_pinbita ? "no_shield" : (shieldState == R.drawable.ico_yipinbi ? "shield" : ""));
    }

    @Override
    @OnClick({R.id.tv_shield_message, R.id.tv_send_message, R.id.right_btn, R.id.tv_add_friend, R.id.back})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The base class handler runs before the cases below, for every bound view.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_btn:
                // The removal request uses the viewer's cid with the doctor account type and the
                // target cid with type 2. Local cleanup waits for the confirm callback.
                ContactDeletePresenter.getInstance(PatientFriendActivity.this).deleteContact(UserUtils.getUserCid(PatientFriendActivity.this), CimpConstants.DOCTOR_ACCOUNT_TYPE, userInfo.getCid(), Integer.valueOf(2), new ContactDeletePresenter.DeleteContactListener() {

                    @Override
                    public void onDeleteConfirmed() {
                        // After confirmation, the contact and its apply notices are deleted
                        // locally by cid, and the IM conversation is deleted by IM name.
                        WorkContactsDao contactsDao = new WorkContactsDao(PatientFriendActivity.this);
                        contactsDao.deleteByCid(userInfo.getCid());
                        ApplyNoticeDao applyNoticeDao = new ApplyNoticeDao(PatientFriendActivity.this);
                        applyNoticeDao.deleteByCid(userInfo.getCid());
                        EMChatManager.getInstance().deleteConversation(userInfo.getImUserName());
                        Alert.getInstance(activityContext).showSuccess(getResources().getString(R.string.frient_delete_frient_message_string));
                        // Pops activities from the app's own stack. The current top is removed
                        // first. Then a SingleChatActivity that has become top is removed, and
                        // after that a PatientFriendActivity that has become top. Each check reads
                        // the top again after the previous removal, so the order matters.
                        CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
                        if (CttqApplication.getInstance().getTopActivity() instanceof SingleChatActivity) {
                            CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
                        }
                        if (CttqApplication.getInstance().getTopActivity() instanceof PatientFriendActivity) {
                            CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
                        }
                    }

                    @Override
                    public void onDeleteCancelled() {

                    }
                });
                break;
            case R.id.tv_send_message:
                // When opened from a chat ("back" extra), finishing returns to that chat instead
                // of stacking a duplicate.
                if (fromBack) {
                    finish();
                } else if (userInfo != null) {
                    Intent intent = new Intent(PatientFriendActivity.this, SingleChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("appAccountType", userInfo.getAccountType());
                    bundle.putString("appUserLoginName", userInfo.getUserName());
                    bundle.putString("hxToChatSingleId", userInfo.getImUserName());
                    bundle.putString("appUserLoginCid", userInfo.getCid());
                    intent.putExtras(bundle);
                    PatientFriendActivity.this.startActivity(intent);
                }
                break;
            case R.id.tv_add_friend:
                // Add friend only shows a warning, whatever its enabled state.
                Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.outpatient_add_frient_no_enable_string));
                break;
            case R.id.tv_shield_message:
                // Adding "" to getTag turns a null tag into "null", so neither branch runs before
                // the profile loads. The tag "no_shield" starts the second task and, on success,
                // switches to the shielded icon.
                if (TextUtils.equals(shieldMessageView.getTag() + "", "no_shield")) {
                    ContactDeletePresenter.getInstance(PatientFriendActivity.this).startSecondAsyncTask(userInfo.getImUserName(), new ContactDeletePresenter.AsyncTaskListener() {
                        @Override
                        public void onTaskSuccess() {
                            updateShieldState(R.drawable.ico_yipinbi);
                        }

                        @Override
                        public void onTaskFailure() {

                        }
                    });
                } else {
                    // The tag "shield" starts the first task and, on success, switches back to the
                    // unshielded icon. Failures leave both the icon and the tag unchanged, so the
                    // user can tap again.
                    if (TextUtils.equals(shieldMessageView.getTag() + "", "shield")) {
                        ContactDeletePresenter.getInstance(PatientFriendActivity.this).startFirstAsyncTask(userInfo.getImUserName(),
                                new ContactDeletePresenter.AsyncTaskListener() {
                                    @Override
                                    public void onTaskSuccess() {
                                        updateShieldState(R.drawable.ico_pinbita);
                                    }

                                    @Override
                                    public void onTaskFailure() {

                                    }
                                });
                    }
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
