/*
 * Builds the personal-center screen: it inflates the layout, injects the annotated views and shows
 * either the logged-in or the logged-out block each time the fragment resumes. User details come
 * first from the local UserInfoDao cache and then from a network request; the fragment hands
 * itself to UserInfoPresenter as the UserInfoCallBack, and results come back through showUserInfo
 * and showWmallData. showWmallData rebuilds the points-mall rows, and each row's listener reads
 * the stored goods list when tapped. onClick sends each bound view id to its activity, and the
 * customer-phone entry opens a confirm dialog before the dialer. Every later method uses context,
 * the DAO and the injected views, so onCreateView must run first.
 */
package com.melnovik.cimp.ui.personalcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseFragment;
import com.melnovik.cimp.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimp.ui.doctor.activitys.DoctorToPatientActivity;
import com.melnovik.cimp.ui.helphand.activitys.NewsCollectListActivity;
import com.melnovik.cimp.ui.message.activitys.LeaveMessageActivity;
import com.melnovik.cimp.ui.message.activitys.MessageActivity;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.activitys.OutPatientAdviceListActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PatientCourseOfDiseaseActivity;
import com.melnovik.cimp.ui.outpatient.activitys.QRCodeScanActivity;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.personalcenter.activitys.AccountNumberActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.IntegralActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.MoreSurpriseActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.PersonInfoActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.ServiceCouponActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.SettingActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.WmallDetailsActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.request.UserInfoPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UserInfoCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.response.WmallDataBean;
import com.melnovik.cimp.ui.seek_help.activitys.MySeekHelpListActivity;
import com.melnovik.cimp.utils.BaseDialogHelper;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.circleimageview.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 项目名称：cimp<br>
 * 类描述：  个人中心<br>
 */
@SuppressLint("InflateParams")
@NBSInstrumented
public class PersonCenterFragment extends BaseFragment implements View.OnClickListener, UserInfoCallBack {

    /** 已登录 */
    @ViewInject(R.id.ll_login)
    LinearLayout loginLayout;

    /** 没有登录 */
    @ViewInject(R.id.ll_unLogin)
    LinearLayout unLoginLayout;

    /**
     * Inflated with a null parent, which is why the class suppresses the InflateParams lint
     * warning; the layout root's own layout params are therefore ignored.
     */
    private View rootView;

    /**
     * The host activity, captured in onCreateView; it is used for every intent, DAO and presenter,
     * so nothing else works before that method has run.
     */
    private Context context;

    @ViewInject(R.id.moreSurpriseTxt)
    private LinearLayout moreSurpriseLayout;

    @ViewInject(R.id.integralTxt)
    private TextView integralText;

    @ViewInject(R.id.cashGiftTxt)
    private TextView cashGiftText;

    @ViewInject(R.id.userName)
    private TextView userNameText;

    @ViewInject(R.id.userPhotoImg)
    private CircleImageView userPhotoImg;

    @ViewInject(R.id.settingLayout)
    private LinearLayout settingLayout;

    @ViewInject(R.id.cashGiftLayout)
    private RelativeLayout cashGiftLayout;

    @ViewInject(R.id.toDoctorSayLayout)
    private LinearLayout toDoctorSayLayout;

    @ViewInject(R.id.integralLayout)
    private RelativeLayout integralLayout;

    @ViewInject(R.id.sickCourseLayout)
    private LinearLayout sickCourseLayout;

    @ViewInject(R.id.myDoctorLayout)
    private LinearLayout myDoctorLayout;

    @ViewInject(R.id.myAdviceLayout)
    private LinearLayout myAdviceLayout;

    @ViewInject(R.id.myHelpLayout)
    private LinearLayout myHelpLayout;

    @ViewInject(R.id.myCollectLayout)
    private LinearLayout myCollectLayout;

    private UserInfo userInfo;

    /**
     * The simple class name, passed with every presenter request made from this fragment.
     */
    private String requestTag;

    private DisplayImageOptions avatarOptions;

    private DisplayImageOptions goodsImageOptions = null;

    /**
     * Holds the last non-empty list given to showWmallData; each row listener indexes into it at
     * click time.
     */
    private List<WmallDataBean> wmallGoodsList;

    @ViewInject(R.id.integralstoreContainer)
    private LinearLayout integralStoreContainer;

    /**
     * Local user store: onResume reads its first record for an immediate display, and showUserInfo
     * replaces that record with fresh data.
     */
    UserInfoDao userInfoDao;

    /** 客服电话开始 */
    @ViewInject(R.id.personCustomerPhoneLayout)
    private LinearLayout customerPhoneLayout;

    @ViewInject(R.id.personCustomerPhone)
    private TextView customerPhoneText;

    /** 客服电话结束 */

    /** 扫码按钮 */
    @ViewInject(R.id.qrcode_btn)
    private ImageView qrcodeButton;

    /** 消息按钮 */
    @ViewInject(R.id.msg_btn)
    private ImageView msgButton;

    /** 账号管理按钮 */
    @ViewInject(R.id.account_numberLayout)
    private LinearLayout accountNumberLayout;

    /** 个人信息布局 */
    @ViewInject(R.id.personInfoLinear)
    private LinearLayout personInfoLayout;

    /** 手机号码 */
    @ViewInject(R.id.phone)
    private TextView phoneText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personcenter_main, null);
        // Fills every @ViewInject field from rootView; it must come before the setText call and
        // bindClickListeners below, or those fields would still be null.
        ViewUtils.inject(this, rootView);

        context = getActivity();
        requestTag = PersonCenterFragment.class.getSimpleName();
        userInfoDao = new UserInfoDao(context);
        avatarOptions = ImageOptionsUtil.createDefaultOptions(R.drawable.ico_s102_wodetouxiang);
        // The service number from UserPrefs; onClick dials only when this text is non-empty.
        customerPhoneText.setText(new UserPrefs(context).getServiceNum());
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, so the statistics service
        // can match the start and the end of each visit.
        StatService.onPageEnd(getActivity(), getString(R.string.home_menu_my_string));
    }

    @Override
    public void onResume() {
        StatService.onPageStart(getActivity(), getString(R.string.home_menu_my_string));
        if (UserUtils.isUserLogin(context)) {
            // 已登录
            loginLayout.setVisibility(View.VISIBLE);
            unLoginLayout.setVisibility(View.GONE);
        } else {
            // 未登录
            loginLayout.setVisibility(View.GONE);
            unLoginLayout.setVisibility(View.VISIBLE);
        }
        // The goods request runs whether or not the user is logged in, so the points-mall rows can
        // fill for anonymous users too.
        requestWmallGoods();
        if (UserUtils.isUserLogin(context)) {
            // The network request is sent first, then the cached record is shown at once; when the
            // response arrives showUserInfo overwrites these views. With an empty cache the views
            // keep their previous text until then.
            requestUserInfo();
            userInfo = userInfoDao.findFirst();
            if (userInfo != null) {
                fillUserInfoViews();
            }
        }
        super.onResume();
    }

    /**
     * 填充UI控件数据
     */
    private void fillUserInfoViews() {
        // Callers check that userInfo is non-null before calling this method.
        ImageLoader.getInstance().displayImage(userInfo.getPhoto(), userPhotoImg, avatarOptions);
        userNameText.setText(userInfo.getUserName());
        // String concatenation makes setText receive a CharSequence; an int argument would instead
        // pick the resource-id overload.
        cashGiftText.setText(userInfo.getRegard() + "");
        integralText.setText(userInfo.getIntegrate() + "");
        phoneText.setText(userInfo.getAccount());
    }

    /**
     * description：请求网络加载用户信息<br>
     */
    public void requestUserInfo() {
        // The login check is repeated here so that outside callers of this public method never
        // send a request while logged out.
        if (UserUtils.isUserLogin(context)) {
            // A new presenter is created for each request, with this fragment as the callback that
            // receives the result.
            UserInfoPresenter presenter = new UserInfoPresenter(context, this);
            presenter.requestUserSelfInfo(requestTag);
        }
    }

    /**
     * description：设置点击监听器<br>
     */
    private void bindClickListeners() {
        // Fifteen views share this fragment as their listener; onClick tells them apart by view
        // id, so each id bound here needs a matching case there.
        personInfoLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        moreSurpriseLayout.setOnClickListener(this);
        cashGiftLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        sickCourseLayout.setOnClickListener(this);
        myCollectLayout.setOnClickListener(this);
        customerPhoneLayout.setOnClickListener(this);
        toDoctorSayLayout.setOnClickListener(this);
        myHelpLayout.setOnClickListener(this);
        myAdviceLayout.setOnClickListener(this);
        myDoctorLayout.setOnClickListener(this);
        msgButton.setOnClickListener(this);
        qrcodeButton.setOnClickListener(this);
        accountNumberLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The enter and exit trace calls wrap the whole switch; every case ends with break, so the
        // exit call is reached after each handled tap.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.msg_btn:// 消息按钮
                context.startActivity(new Intent(context, MessageActivity.class));
                break;
            case R.id.qrcode_btn:// 扫码按钮
                context.startActivity(new Intent(context, QRCodeScanActivity.class));
                break;
            case R.id.personInfoLinear:// 个人信息
                // A logged-out user is sent to the login screen instead of the profile.
                if (UserUtils.isUserLogin(context)) {
                    startActivity(new Intent(context, PersonInfoActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.cashGiftLayout:// 服务券
                startActivity(new Intent(context, ServiceCouponActivity.class));
                break;
            case R.id.settingLayout:// 设置
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.integralLayout:// 积分
                startActivity(new Intent(context, IntegralActivity.class));
                break;
            case R.id.sickCourseLayout:// 患病历程
                startActivity(new Intent(context, PatientCourseOfDiseaseActivity.class));
                break;
            case R.id.myDoctorLayout:// 已关注的医生
                startActivity(new Intent(context, DoctorToPatientActivity.class));
                break;
            case R.id.myAdviceLayout:// 线下出诊
                startActivity(new Intent(context, OutPatientAdviceListActivity.class));
                break;
            case R.id.myHelpLayout:// 我的求助
                startActivity(new Intent(context, MySeekHelpListActivity.class));
                break;
            case R.id.toDoctorSayLayout:// 给医生留言
                if (UserUtils.isUserLogin(context)) {
                    // Logged in but with no cached or fetched record yet, the tap does nothing;
                    // this break leaves only the switch, so the exit trace still runs.
                    if (userInfo == null) {
                        break;
                    }
                    Intent intent = new Intent(context, LeaveMessageActivity.class);
                    // The user's own id and name are passed as the account being looked at.
                    intent.putExtra("lookAccountCid", userInfo.getCid());
                    intent.putExtra("lookAccountName", userInfo.getUserName());
                    intent.putExtra("lookAccountType", 2);
                    intent.putExtra("targetType", 2);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.myCollectLayout:// 我的收藏
                startActivity(new Intent(context, NewsCollectListActivity.class));
                break;
            // This id is the one bound to the moreSurpriseLayout field, despite the Txt suffix.
            case R.id.moreSurpriseTxt:// 更多惊喜
                startActivity(new Intent(context, MoreSurpriseActivity.class));
                break;
            case R.id.personCustomerPhoneLayout:// 客服电话
                // When no service number is stored the text is empty and the tap has no effect.
                if (!TextUtils.isEmpty(customerPhoneText.getText().toString())) {
                    callCustomerPhone(customerPhoneText.getText().toString());
                }
                break;
            case R.id.account_numberLayout:// 账号管理
                context.startActivity(new Intent(context, AccountNumberActivity.class));
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 拨打客服电话
     * 
     * @param phone 客服电话
     */
    private void callCustomerPhone(final String phone) {

        // The dialog's title and button text come from string resources, and its message is the
        // number itself; dialing happens only from onConfirm.
        DialogUtil.createCustomButtonDialog(context, new BaseDialogHelper(context) {

            @Override
            public String getTitle() {
                return PersonCenterFragment.this.getResources().getString(R.string.call_customer_string);
            }

            @Override
            public String getMessage() {
                return phone;
            }

            @Override
            public String getConfirmText() {
                return PersonCenterFragment.this.getResources().getString(R.string.call_string);
            }

            @Override
            public void onConfirm() {
                Intent intent1 = new Intent();
                // ACTION_DIAL opens the dialer with the number, which needs no permission.
                intent1.setAction("android.intent.action.DIAL");
                // Builds a URI from the tel scheme and the number, so the dialer opens with that
                // number filled in.
                intent1.setData(Uri.parse("tel:" + phone));
                PersonCenterFragment.this.startActivity(intent1);
            }
        });

    }

    /**
     * 网路请求失败
     */
    @Override
    public void onSysFail(int code, String msg) {

    }

    /**
     * 网路请求失败
     */
    @Override
    public void onFail(String msg) {

    }

    /**
     * 显示用户信息
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        // The field is assigned even when the response is null, which clears it; the views then
        // keep their last content and the leave-message tap does nothing.
        this.userInfo = userInfo;
        if (this.userInfo != null) {
            // Keeping the cache in step means the next onResume shows this record straight away,
            // before its own request returns.
            userInfoDao.replace(this.userInfo);
            fillUserInfoViews();
        }
    }

    /**
     * 显示积分商城商品
     */
    @Override
    public void showWmallData(List<WmallDataBean> wmallGoods) {
        // The list is kept because each row's listener looks up its goods by position at click
        // time, in whatever list is stored then.
        // A null or empty answer leaves the previously built rows in place.
        if (null != wmallGoods && wmallGoods.size() > 0) {
            // The stored list and the rows are replaced together, so a row's index always refers
            // to the list it was built from.
            this.wmallGoodsList = wmallGoods;
            // Clearing first stops repeated onResume requests from stacking duplicate rows.
            integralStoreContainer.removeAllViews();
            for (int i = 0, size = wmallGoods.size(); i < size; i++) {
                LinearLayout parentView = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.person_integral_goods, null);
                ImageView shopImage = (ImageView) parentView.findViewById(R.id.shopImage);
                TextView shopNameTxt = (TextView) parentView.findViewById(R.id.shopNameTxt);
                TextView shopNumberTxt = (TextView) parentView.findViewById(R.id.shopNumberTxt);
                TextView shopIntegralTxt = (TextView) parentView.findViewById(R.id.shopIntegralTxt);
                parentView.setTag(R.id.image_index, i);
                parentView.setTag(R.id.image_list, parentView);

                shopNameTxt.setText(wmallGoods.get(i).getGoodsName());
                shopNumberTxt.setText(getString(R.string.personalcenter_shop_change_string)
                    + wmallGoods.get(i).getSale());
                shopIntegralTxt.setText(getString(R.string.personalcenter_shop_integral_string)
                    + wmallGoods.get(i).getPrice());
                ImageLoader.getInstance().displayImage(wmallGoods.get(i).getImage(), shopImage, goodsImageOptions);
                // Each listener captures its row index; for example the third row gets 2 and opens
                // the goods id of wmallGoodsList.get(2).
                parentView.setOnClickListener(new WmallItemClickListener(i));
                integralStoreContainer.addView(parentView);
            }
        }
    }

    /**
     * 积分和抵用券推荐效果图的监听器
     */
    @NBSInstrumented
    class WmallItemClickListener implements View.OnClickListener {
        /**
         * Index of the row in the stored goods list, fixed when the row is built.
         */
        private int position = 0;

        WmallItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            openWmallDetails();
            NBSEventTraceEngine.onClickEventExit();
        }

        void openWmallDetails() {
            Intent intent = new Intent(context, WmallDetailsActivity.class);
            // Read at click time from the current list; because showWmallData replaces the list
            // only when it also rebuilds the rows, this index stays in range.
            intent.putExtra("goodsId", wmallGoodsList.get(position).getGoodsId());
            startActivity(intent);
        }
    }

    /**
     * description：请求网络查询积分商城列表<br>
     */
    public void requestWmallGoods() {
        // Unlike requestUserInfo there is no login check, since the goods list is requested for
        // every visitor.
        UserInfoPresenter presenter = new UserInfoPresenter(context, this);
        presenter.requestWmallGoods(requestTag);
    }

    /**
     * 设置消息按钮图标
     */
    @Override
    public void setBackgroundDrawable(Drawable drawable) {

        // Despite the callback's name, this sets the message button's image, not its background.
        msgButton.setImageDrawable(drawable);
    }

}
