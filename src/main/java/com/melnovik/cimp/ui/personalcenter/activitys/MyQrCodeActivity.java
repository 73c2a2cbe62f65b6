/*
 * Shows the signed-in user's profile card and QR code image, with rows that open the QR scanner or
 * share the QR code. onCreate reads the user from UserInfoDao by account cid, falling back to an
 * empty UserInfo, builds qrCodeUrl from the server address and the stored QR path, and starts both
 * image loads. qrLoadingListener switches the loading and failure overlays as the QR image loads,
 * and reacquireQrImg repeats that load. onClick either launches the scanner or builds a ShareBean
 * pointing at qrCodeUrl and passes it to ShareUtil.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.activitys.QRCodeScanActivity;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.sharesdk.ShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

@NBSInstrumented
public class MyQrCodeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.my_photo_img)
	CircleImageView photoImg = null;

	@ViewInject(R.id.my_name_tv)
	TextView nameTv = null;

	@ViewInject(R.id.my_job_tv)
	TextView jobTv = null;

	@ViewInject(R.id.hospital_tv)
	TextView hospitalTv = null;

	@ViewInject(R.id.sections_tv)
	TextView sectionsTv = null;

	/**
	 * 二维码图片
	 */
	@ViewInject(R.id.my_qr_code_img)
	ImageView qrCodeImg = null;

	@ViewInject(R.id.loading_layout)
	FrameLayout loadingLayout = null;

	@ViewInject(R.id.loading_failure_layout)
	FrameLayout loadingFailureLayout = null;

	/**
	 * 扫一扫
	 */
	@ViewInject(R.id.richScanOtherLinear)
	private LinearLayout richScanLayout;

	/**
	 * 分享
	 */
	@ViewInject(R.id.shareOtherLinear)
	private LinearLayout shareLayout;

	/**
	 * Never null after onCreate, because a missing database record is replaced by an empty
	 * UserInfo. In that case the text fields show whatever its getters return.
	 */
	private UserInfo userInfo = null;

	private UserInfoDao userInfoDao = null;

	/**
	 * Display options for the QR image and the avatar, built once in onCreate. reacquireQrImg
	 * reuses the QR options for its retry.
	 */
	private DisplayImageOptions qrCodeOptions;
	private DisplayImageOptions photoOptions;

	/**
	 * Shared by the first load, the retry and the share action, so all three use the same address.
	 */
	private String qrCodeUrl = "";
	
	private String tag = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.personalcenter_my_qr_code_string);
		this.qrCodeOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang,
				R.drawable.s104_ico_null);
		this.photoOptions = ImageOptionsUtil.getAvatarOptions(R.drawable.ico_morentouxiang);
		userInfoDao = new UserInfoDao(this);
		tag = MyQrCodeActivity.class.getSimpleName();
		userInfo = userInfoDao.findByCid(UserUtils.getAccountCid(this));
		if (userInfo == null) {
			// With an empty UserInfo a null QR path is formatted by %s as "null" after the server
			// address.
			userInfo = new UserInfo();
		}
		// 加载二维码图片
		qrCodeUrl = String.format("%s%s", CommonConstants.SERVER, userInfo
				.getQrcode());
		// Only the QR load gets the listener. The avatar load below has none, so the overlays
		// track the QR image alone.
		ImageLoader.getInstance().displayImage(qrCodeUrl, qrCodeImg, qrCodeOptions, qrLoadingListener);
		// 加载头像图片
		ImageLoader.getInstance().displayImage(userInfo.getPhoto(), photoImg, photoOptions);
		showUserInfo();
	}

	private void showUserInfo() {
		// Both rows go to onClick, which chooses the action by view id.
		shareLayout.setOnClickListener(this);
		richScanLayout.setOnClickListener(this);

		nameTv.setText(userInfo.getUserName());
		jobTv.setText(userInfo.getLevel());
		hospitalTv.setText(userInfo.getHospital());
		sectionsTv.setText(userInfo.getOffice());
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.richScanOtherLinear:
			intent = new Intent(this, QRCodeScanActivity.class);
			startActivity(intent);
			break;
		case R.id.shareOtherLinear:
			// 分享
			ShareUtil.ShareBean shareBean = new ShareUtil.ShareBean();
			String titleStr = "我是一名柳叶医生";
			shareBean.title = titleStr;
			shareBean.text = "你好，我是" + UserUtils.getUserName(this)
					+ "医生，这是我的柳叶医生二维码，请加我好友吧";
			// The shared link is the same qrCodeUrl the image was loaded from. The text above
			// takes the user name from UserUtils, not from userInfo.
			shareBean.url = qrCodeUrl;
			shareBean.imageUrl = "http://images.example/pic_erweima.png?t=1471336405324";
			shareBean.DIGEST_ROLE = "YOUR_DIGEST_ROLE";
			shareBean.account = UserUtils.getAccount(this);
			shareBean.accountCid = UserUtils.getAccountCid(this);
			shareBean.shareDataType = 1;
			shareBean.accountType = CimpConstants.ACCOUNT_TYPE;
			shareBean.appCode = "cim";

			// An exception thrown while starting the share is caught and printed, leaving the
			// screen as it was. Errors reported later arrive through onError, which shows the
			// message as a toast.
			try {
				ShareUtil.getInstances(this,null).share(shareBean,
						new PlatformActionListener() {
							@Override
							public void onError(Platform platform, int action,
									Throwable throwable) {
								showToast("" + throwable.getMessage());
								CMLog.e(tag,"share error : " + throwable.getMessage());
							}

							@Override
							public void onComplete(Platform platform, int action,
									HashMap<String, Object> result) {
								CMLog.e(tag, "share complete .");
							}

							@Override
							public void onCancel(Platform platform, int action) {
								CMLog.e(tag, "share cancel .");
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			default:
				break;
		}
		// Here the base class sees the click only after the scanner or the share has been started.
		super.onClick(v);
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 图片加载监听器
	 */
	ImageLoadingListener qrLoadingListener = new ImageLoadingListener() {

		// While loading, the loading overlay shows, the failure overlay hides and the QR view is
		// disabled. Only a failure re-enables the view, and on success it stays disabled with both
		// overlays hidden.
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			view.setEnabled(false);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingFailureLayout.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			view.setEnabled(true);
			loadingLayout.setVisibility(View.GONE);
			loadingFailureLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			view.setEnabled(false);
			loadingLayout.setVisibility(View.GONE);
			loadingFailureLayout.setVisibility(View.GONE);
		}

		// A cancelled load changes nothing, so the overlays stay as onLoadingStarted left them.
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

	};

	/**
	 * Bound by annotation to the retry view. It repeats the QR load with the same url, options and
	 * listener, so the overlays cycle again.
	 */
	@OnClick(R.id.reacquireQrImg)
	public void reacquireQrImg(View view) {
		// 加载二维码图片
		ImageLoader.getInstance().displayImage(qrCodeUrl, qrCodeImg, qrCodeOptions, qrLoadingListener);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_my_qr_code;
	}
}
