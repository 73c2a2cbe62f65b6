/*
 * Shows another doctor's profile and the actions that can be taken on it. initData loads the
 * profile by IM user name when one is passed, and by cid otherwise. bindUserInfo then fills the
 * views and picks which controls appear, based on the intent's replyCid and isProcess values and
 * the profile's friend and contact flags. onClick dispatches the buttons: accepting a friend
 * application, deleting the contact, opening a chat, sending a friend request, toggling message
 * shielding and expanding the introduction. The tags on introMoreText and shieldMessageText hold
 * each toggle's current state, and the icon setters keep those tags in step with the icons.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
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
import com.melnovik.cimp.ui.chat.adapter.FriendsNoticeAdapter;
import com.melnovik.cimp.ui.outpatient.activitys.business.ContactDeletePresenter;
import com.melnovik.cimp.ui.outpatient.activitys.business.FriendAddPresenter;
import com.melnovik.cimp.ui.outpatient.activitys.business.UserInfoPresenter;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.ui.outpatient.dao.ApplyNoticeDao;
import com.melnovik.cimp.ui.outpatient.dao.ShieldingFriendDao;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDataDao;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 工作交流活动
 */
@NBSInstrumented
public class DoctorFriendActivity extends BaseActivity {

    @ViewInject(R.id.tv_good_at_field)
    TextView goodAtFieldText;//擅长领域
    @ViewInject(R.id.btn_receive)
    Button receiveButton;//接收按钮
    @ViewInject(R.id.linear_container)
    View container;//主体信息外容器
    @ViewInject(R.id.tv_doctor_introduction_more)
    TextView introMoreText;//个人简介更多按钮
    @ViewInject(R.id.iv_more)
    ImageView moreIcon;//个人简介更多小图标
    @ViewInject(R.id.tv_send_message)
    TextView sendMessageText;//发送消息按钮
    @ViewInject(R.id.tv_add_friend)
    TextView addFriendText;//加为好友按钮
    @ViewInject(R.id.tv_shield_message)
    TextView shieldMessageText;//屏蔽消息按钮
    @ViewInject(R.id.right_btn)
    Button rightButton;//删除好友按钮
    @ViewInject(R.id.tv_doctor_name)
    TextView doctorNameText;//医生名字
    @ViewInject(R.id.tv_number_of_service)
    TextView serviceCountText;//医生服务患者数
    @ViewInject(R.id.iv_doctor_sex)
    ImageView sexIcon;//性别图标
    @ViewInject(R.id.tv_doctor_job_title)
    TextView jobTitleText;//职称
    @ViewInject(R.id.tv_doctor_departments)
    TextView departmentsText;//科室
    @ViewInject(R.id.tv_doctor_hospital)
    TextView hospitalText;//单位
    @ViewInject(R.id.civ_doctor_photo)
    CircleImageView photoView;//头像
    @ViewInject(R.id.iv_doctor_authenticate)
    ImageView authenticateIcon;//实名认证图标
    @ViewInject(R.id.tv_doctor_introduction)
    TextView introductionText;//个人简介
    @ViewInject(R.id.tv_good_at_diseases)
    TextView diseasesText;//擅长疾病

    /**
     * Intent extras read once in initData. replyCid and processFlag decide whether the receive
     * button is offered, and backFlag makes the send-message button simply close this screen.
     */
    private String userCid = null;
    private String imChatId = null;
    private boolean backFlag = false;
    private String replyCid = null;
    ShieldingFriendDao shieldDao = null;
    /**
     * Profile returned by the server. It is set only in bindUserInfo and read by the click
     * handlers and getApplyMessage.
     */
    UserInfo userInfo = null;
    int processFlag = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_doctor_friend;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * 初始化界面
     */
    private void initData() {
        // Starts the more toggle in its collapsed state, which is the same tag updateMoreState
        // gives the ico_gengduo icon.
        introMoreText.setTag("less_more");
        Intent intent = getIntent();
        userCid = intent.getStringExtra("userCid");
        imChatId = intent.getStringExtra("hxToChatSingleId");
        backFlag = intent.getBooleanExtra("back", false);
        replyCid = intent.getStringExtra("replyCid");
        processFlag = intent.getIntExtra("isProcess", 0);
        // An IM chat id takes precedence over userCid. With neither, only the data error is shown
        // and no view is filled.
        if (!TextUtils.isEmpty(imChatId)) {
            UserInfoPresenter.getInstance(this).requestUserInfoByImUserName(UserUtils.getUserCid(this), Integer.valueOf(2), imChatId, new UserInfoPresenter.UserInfoListener() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    bindUserInfo(userInfo);
                }

                @Override
                public void onFailed() {
                    Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.getdata_failure_string), true);

                }
            });
        } else if (!TextUtils.isEmpty(userCid)) {
            UserInfoPresenter.getInstance(this).requestUserInfoByCidAndType(UserUtils.getUserCid(this), Integer.valueOf(2), userCid, CimpConstants.doctorAccountType, new UserInfoPresenter.UserInfoListener() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    bindUserInfo(userInfo);
                }

                @Override
                public void onFailed() {
                    Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.getdata_failure_string), true);

                }
            });
        } else {
            Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.data_error_string), true);
        }
    }

    /**
     * 绑定用户信息显示
     *
     * @param userInfo 用户信息
     */
    private void bindUserInfo(UserInfo userInfo) {
        // Stores the profile before anything else, because the click handlers read this field. The
        // shield dao is also created here, so it exists only after a profile has loaded.
        this.userInfo = userInfo;
        shieldDao = new ShieldingFriendDao(this);
        DisplayImageOptions options = ImageOptionsUtil.getOptions(R.drawable.ico_morentouxiang);
        ImageLoader.getInstance().displayImage(this.userInfo.getPhoto(), photoView, options);
        doctorNameText.setText(this.userInfo.getUserName());
        // Sex 1 gets ico_nanxing; any other value gets ico_girl.
        if (this.userInfo.getSex() == 1) {
            sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_nanxing));
        } else {
            sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_girl));
        }
        // registerState 1 gets ico_renzheng2; any other value gets ico_weirenzheng2.
        if (this.userInfo.getRegisterState() == 1) {
            authenticateIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_renzheng2));
        } else {
            authenticateIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_weirenzheng2));
        }
        serviceCountText.setText(String.valueOf(this.userInfo.getPatientNum()));
        hospitalText.setText(this.userInfo.getHospital());
        departmentsText.setText(this.userInfo.getOffice());
        jobTitleText.setText(this.userInfo.getLevel());
        introductionText.setText(this.userInfo.getDesc());
        diseasesText.setText(this.userInfo.getSpecializesSike());
        goodAtFieldText.setText(this.userInfo.getSpecializesField());
        // Pending application case: a replyCid was passed, the person is not yet a friend, and
        // isProcess was 0 or absent. Only the receive button shows, and the profile body is
        // hidden.
        if (!TextUtils.isEmpty(replyCid) && this.userInfo.getIsFriend() != 1 && processFlag == 0) {
            receiveButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
            container.setVisibility(View.GONE);
        } else {
            // For contacts the body is shown. The delete button and a disabled add-friend button
            // appear only for friends. The shield icon depends on whether a local shield record
            // exists for the current user's cid and this profile's IM user name.
            if (this.userInfo.getIsContact() == 1) {
                receiveButton.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                if (this.userInfo.getIsFriend() == 1) {
                    rightButton.setVisibility(View.VISIBLE);
                    addFriendText.setEnabled(false);
                } else {
                    rightButton.setVisibility(View.INVISIBLE);
                    addFriendText.setEnabled(true);
                }
                if (shieldDao.findByCidAndUserName(UserUtils.getUserCid(this), this.userInfo.getImUserName()) == null) {
                    updateShieldState(R.drawable.ico_pinbita);
                } else {
                    updateShieldState(R.drawable.ico_yipinbi);
                }
            } else {
                // Non-contacts can send a friend request but cannot chat or shield. The grey
                // shield icon gives the shield button an empty tag, so tapping it does nothing.
                rightButton.setVisibility(View.INVISIBLE);
                container.setVisibility(View.VISIBLE);
                addFriendText.setEnabled(true);
                shieldMessageText.setEnabled(false);
                updateShieldState(R.drawable.ico_pingbita_huise);
                sendMessageText.setEnabled(false);
                receiveButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 更新屏蔽消息按钮状态
     *
     * @param drawableId 图标id
     */
    private void updateShieldState(int drawableId) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first. Only the top drawable is set.
        Drawable top = getResources().getDrawable(drawableId);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        shieldMessageText.setCompoundDrawables(null, top, null, null);
        // The tag mirrors the icon: ico_pinbita gives no_shield, ico_yipinbi gives shield, and any
        // other icon gives an empty tag, which onClick ignores.
        shieldMessageText.setTag(drawableId == R.drawable.ico_pinbita ? "no_shield" : drawableId == R.drawable.ico_yipinbi ? "shield" : "");
    }

    /**
     * 更新更多tag按钮状态
     *
     * @param drawableId 图标id
     */
    private void updateMoreState(int drawableId) {
        moreIcon.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), drawableId));
        // Maps ico_gengduo to less_more and ico_gengduo_xiala to more_info. onClick reads this tag
        // to decide which way to toggle next.
        introMoreText.setTag(drawableId == R.drawable.ico_gengduo ? "less_more" : drawableId == R.drawable.ico_gengduo_xiala ? "more_info" : "");
    }

    @Override
    @OnClick({R.id.back, R.id.tv_send_message, R.id.tv_add_friend, R.id.tv_shield_message, R.id.right_btn,
            R.id.tv_doctor_introduction_more, R.id.btn_receive})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_doctor_introduction_more:
                // Concatenating with "" turns the tag into a String for the comparison. less_more
                // means collapsed, so the introduction is expanded to unlimited lines, and the
                // icon and tag switch to more_info.
                if (TextUtils.equals("" + introMoreText.getTag(), "less_more")) {
                    introductionText.setMaxLines(Integer.MAX_VALUE);
                    introductionText.requestLayout();
                    updateMoreState(R.drawable.ico_gengduo_xiala);
                } else if (TextUtils.equals("" + introMoreText.getTag(), "more_info")) {
                    // Collapsing limits the introduction to two lines and returns the tag to
                    // less_more.
                    introductionText.setMaxLines(2);
                    updateMoreState(R.drawable.ico_gengduo);
                    introductionText.requestLayout();
                }
                break;
            case R.id.btn_receive:
                // Declared final so that the toast callback inside the anonymous listeners below
                // can use it.
                final ApplyNoticeDao applyNoticeDao = new ApplyNoticeDao(this);
                // Accepts the application identified by replyCid. After the success toast
                // finishes, this screen closes and the notice for replyCid is given process state
                // 1.
                FriendAddPresenter.getInstance(this).applyFriendWithChatListener(userInfo, replyCid, new FriendsNoticeAdapter.AcceptCallback() {
                    @Override
                    public void onAccepted() {
                        Alert.getInstance(activityContext).showSuccess(
                                String.format(getResources().getString(R.string.friend_agree_string), userInfo.getUserName()), new MToast.Callback() {
                                    @Override
                                    public void finished() {
                                        DoctorFriendActivity.this.finish();
                                        applyNoticeDao.updateProcessStateByApplyCid(1, replyCid);
                                    }
                                });
                    }
                });
                break;
            case R.id.right_btn:
                // Only onDeleteConfirmed changes local data; onDeleteCancelled does nothing.
                ContactDeletePresenter.getInstance(this).deleteContact(UserUtils.getUserCid(this), Integer.valueOf(2), userInfo.getCid(), CimpConstants.doctorAccountType, new ContactDeletePresenter.DeleteContactListener() {
                    @Override
                    public void onDeleteConfirmed() {
                        UserInfoDao infoDao = new UserInfoDao(DoctorFriendActivity.this);
                        // Looks up the current user and the deleted contact's group. A missing
                        // contact row becomes an empty group id for the group lookup.
                        final UserInfo info = infoDao.findByCid(UserUtils.getUserCid(DoctorFriendActivity.this));
                        WorkContactsDao wcDao = new WorkContactsDao(DoctorFriendActivity.this);
                        WorkContacts tempContacts = wcDao.getContactByCid(userInfo.getCid());
                        WorkContactsDataDao gdDao = new WorkContactsDataDao(DoctorFriendActivity.this);
                        final WorkContactsData tempData = gdDao.getGroupById(tempContacts == null ? "" : tempContacts.getGroupId());
                        // The contact row is kept, with its friend state set to "0", only when the
                        // current user's registerState is 1 and the contact sits in a group of
                        // type 1. Every other case deletes the IM conversation and the contact
                        // row.
                        if (info != null && info.getRegisterState() == 1) {
                            if (tempData != null && tempData.getGroupType() == 1) {
                                wcDao.updateFriendState("0", userInfo.getCid());
                            } else {
                                EMChatManager.getInstance().deleteConversation(userInfo.getImUserName());
                                wcDao.deleteByCid(userInfo.getCid());
                            }
                        } else {
                            EMChatManager.getInstance().deleteConversation(userInfo.getImUserName());
                            wcDao.deleteByCid(userInfo.getCid());
                        }
                        Alert.getInstance(activityContext).showSuccess(getResources().getString(R.string.outpatient_delete_frient_message_string), new MToast.Callback() {
                            @Override
                            public void finished() {
                                // When the toast ends, the top activity is removed. One more is
                                // removed if the new top is a SingleChatActivity, and another if
                                // the top is then a DoctorFriendActivity, so up to three screens
                                // close.
                                CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
                                if (CttqApplication.getInstance().getTopActivity() instanceof SingleChatActivity) {
                                    CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
                                }
                                if (CttqApplication.getInstance().getTopActivity() instanceof DoctorFriendActivity) {
                                    CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
                                }
                            }
                        });
                    }

                    @Override
                    public void onDeleteCancelled() {

                    }
                });
                break;
            case R.id.tv_send_message:
                // With backFlag set this screen just finishes. Otherwise it opens
                // SingleChatActivity with the profile's account type, name, IM user name and cid.
                if (backFlag) {
                    finish();
                } else {
                    Intent intentRegister = new Intent(this, SingleChatActivity.class);
                    Bundle bundleRegister = new Bundle();
                    bundleRegister.putInt("appAccountType", userInfo.getAccountType());
                    bundleRegister.putString("appUserLoginName", userInfo.getUserName());
                    bundleRegister.putString("hxToChatSingleId", userInfo.getImUserName());
                    bundleRegister.putString("appUserLoginCid", userInfo.getCid());
                    intentRegister.putExtras(bundleRegister);
                    startActivity(intentRegister);
                }
                break;
            case R.id.tv_add_friend:
                // The success toast text comes from getApplyMessage, which depends on the
                // department and on registerState.
                FriendAddPresenter.getInstance(this).applyFriend(userInfo, new FriendAddPresenter.FriendApplyListener() {
                    @Override
                    public void onSuccess() {
                        Alert.getInstance(activityContext).showSuccess(getApplyMessage(), true);
                    }

                    @Override
                    public void onFailure() {
                        Alert.getInstance(activityContext).showFailure(activityContext.getString(R.string.send_friend_request_failure_string));
                    }
                });
                break;
            case R.id.tv_shield_message:
                // A no_shield tag starts the presenter's second task, and on success shows
                // ico_yipinbi, which sets the tag to shield. A shield tag runs the first task and
                // switches back. An empty tag matches neither branch, and a failed task leaves the
                // icon unchanged.
                if (TextUtils.equals("" + shieldMessageText.getTag(), "no_shield")) {
                    ContactDeletePresenter.getInstance(this).startSecondAsyncTask(userInfo.getImUserName(), new ContactDeletePresenter.AsyncTaskListener() {
                        @Override
                        public void onTaskSuccess() {
                            updateShieldState(R.drawable.ico_yipinbi);
                        }

                        @Override
                        public void onTaskFailure() {

                        }
                    });
                } else if (TextUtils.equals("" + shieldMessageText.getTag(), "shield")) {
                    ContactDeletePresenter.getInstance(this).startFirstAsyncTask(userInfo.getImUserName(), new ContactDeletePresenter.AsyncTaskListener() {
                        @Override
                        public void onTaskSuccess() {
                            updateShieldState(R.drawable.ico_pinbita);
                        }

                        @Override
                        public void onTaskFailure() {

                        }
                    });
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 获取好友申请提示文字（同科室的认证医生使用单独的提示）
     */
    private String getApplyMessage() {
        UserInfoDao dao = new UserInfoDao(this);
        UserInfo user = dao.findByCid(UserUtils.getUserCid(this));
        CharSequence description = null;
        // The department text is used only when the current user is found locally, both users
        // share the same officeCid, and the profile's registerState is 1. Every other case uses
        // the general text.
        if (user == null || !TextUtils.equals(user.getOfficeCid(), userInfo.getOfficeCid()) || userInfo.getRegisterState() != 1) {
            description = Html.fromHtml(getResources().getString(R.string.frient_apply_string));
        } else {
            description = Html.fromHtml(getResources().getString(R.string.frient_apply_office_string));
        }
        // Html.fromHtml parses the markup in the string resource, and toString drops the styling,
        // leaving plain text.
        return description.toString();
    }


}
