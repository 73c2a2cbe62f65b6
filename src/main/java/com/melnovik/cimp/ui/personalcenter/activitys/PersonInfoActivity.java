/*
 * Shows the user's profile from the first locally stored UserInfo record and lets the user edit
 * it. Rows for name, sick kind and cure stage open other screens, while sex, birthday and
 * diagnosis date use pickers. Each pick sends one property to the server through
 * UserInfoModifyPresenter and stores the picked value plus a code in pendingUpdate, and
 * onModifySuccess later uses that code to update the matching text view and the local record. A
 * new photo goes from album or camera through a crop activity, is saved as a PNG and uploaded, and
 * the upload listener sends the returned URL as the "photo" property.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.UserInfoReqBean;
import com.melnovik.cimp.ui.personalcenter.activitys.request.UserInfoModifyPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UserInfoModifyCallBack;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.FileUtil;
import com.melnovik.common.util.ShowPhotoUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.time.OptionsPickerView;
import com.melnovik.common.util.view.time.TimePickerView;
import com.melnovik.common.util.view.time.utils.Type;
import com.melnovik.common.util.wantu_ali.FileUploadUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/****
 * 
 * 功能描述: 个人信息Activity
 * 
 */
@NBSInstrumented
public class PersonInfoActivity extends BaseActivity implements OnClickListener, UserInfoModifyCallBack {

	/**
	 * Holds this activity and serves as the Context for the DAO, the pickers, the intents and the
	 * upload.
	 */
	private Context context;

	/**
	 * First stored record, reloaded on every onResume; it is null when nothing is stored, and most
	 * handlers then skip the local write-back.
	 */
	private UserInfo userInfo;
	/**
	 * Created anew in each loadUserInfo; onModifySuccess writes the changed record back through
	 * it.
	 */
	UserInfoDao userInfoModel;

	/**
	 * Simple class name passed along with each presenter request.
	 */
	private String className;

	private DisplayImageOptions displayOptions;

	// 待回写到本地的修改项：1 性别，2 生日，3 头像，4 确诊日期
	private int pendingUpdate = 0;
	/**
	 * These fields hold a picked value from the moment it is sent until onModifySuccess copies it
	 * to the screen and the record.
	 */
	protected String birthday;
	protected String sex;
	protected String diagnoseDate;
	/**
	 * Filled only when a photo upload completes; read when onModifySuccess handles code 3.
	 */
	private String photoUrl = "";
	
	@ViewInject(R.id.userNameTxt)
	private TextView userNameTxt;

	@ViewInject(R.id.sickKindTxt)
	private TextView sickKindTxt;

	@ViewInject(R.id.cureStageTxt)
	private TextView cureStageTxt;

	@ViewInject(R.id.sexTxt)
	private TextView sexTxt;

	@ViewInject(R.id.birthdayTxt)
	private TextView birthdayTxt;

	@ViewInject(R.id.diagnosisDateTxt)
	private TextView diagnosisDateTxt;

	@ViewInject(R.id.headPhotoLayout)
	private LinearLayout headPhotoLayout;

	@ViewInject(R.id.userImgPhoto)
	private ImageView userImgPhoto;

	@ViewInject(R.id.userNameLayout)
	private LinearLayout userNameLayout;

	@ViewInject(R.id.sickKindLayout)
	private LinearLayout sickKindLayout;

	@ViewInject(R.id.cureStageLayout)
	private LinearLayout cureStageLayout;

	@ViewInject(R.id.birthdayLayout)
	private LinearLayout birthdayLayout;

	@ViewInject(R.id.sexLayout)
	private LinearLayout sexLayout;

	@ViewInject(R.id.diagnosisDateLayout)
	private LinearLayout diagnosisDateLayout;

	@ViewInject(R.id.back)
	private LinearLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setTitle(R.string.personinfo_person_info_string);
		// Default avatar drawable, used by ImageLoader while the photo loads or when there is
		// none.
		displayOptions = ImageOptionsUtil.getImageOptions(R.drawable.ico_morentouxiang);
		className = PersonInfoActivity.class.getSimpleName();
		bindClickListeners();
	}

	@Override
	protected void onResume() {
		// Reloading here rather than once in onCreate makes the screen show the stored record
		// again each time it returns to the foreground, including after the screens started from
		// onClick close.
		loadUserInfo();
		if (userInfo != null) {
			showUserInfo();
		}

		super.onResume();
		// Page timing for StatService starts here and ends in onPause under the same title.
		StatService.onPageStart(this,this.getString(R.string.personinfo_person_info_string));
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this,this.getString(R.string.personinfo_person_info_string));
	}

	/**
	 * 
	 * 功能描述: 进入页面给控件设置显示值
	 */
	private void showUserInfo() {
		ImageLoader.getInstance().displayImage(userInfo.getPhoto(), userImgPhoto, displayOptions);
		userNameTxt.setText(userInfo.getUserName());
		sickKindTxt.setText(userInfo.getSickKindName());
		cureStageTxt.setText(userInfo.getStage());
		birthdayTxt.setText(userInfo.getBirthday());
		diagnosisDateTxt.setText(userInfo.getDiagnoseDate());
		// Sex code 2 shows 女 and any other value, 1 included, shows 男; showSexPicker and
		// onModifySuccess use the same 1/2 codes.
		if (userInfo.getSex() == 2) {
			sexTxt.setText("女");
		} else {
			sexTxt.setText("男");
		}
		if (StringUtil.isEmpty(userInfo.getSickKindCid())) {

		}
		diagnosisDateTxt.setText(userInfo.getDiagnoseDate());
	}

	private void loadUserInfo() {
		userInfoModel = new UserInfoDao(context);
		// When the store is empty this sets userInfo to null, and onResume then leaves the views
		// unfilled.
		userInfo = userInfoModel.findFirst();
	}

	/**
	 * 
	 * 功能描述: 绑定控件监听器
	 */
	private void bindClickListeners() {
		headPhotoLayout.setOnClickListener(this);
		userNameLayout.setOnClickListener(this);
		sickKindLayout.setOnClickListener(this);
		cureStageLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		diagnosisDateLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		diagnosisDateLayout.setOnClickListener(this);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_person_info;
	}

	@Override
	public void onClick(View view) {
		// Every path out of onClick must reach onClickEventExit, which is why the cure stage
		// branch calls it itself before its early return.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		Intent intent;
		switch (view.getId()) {

		case R.id.back:// 点击“返回”
			finish();
			break;
		case R.id.headPhotoLayout:// 点击“个人头像”
			ShowPhotoUtil showPhotoUtil = new ShowPhotoUtil();
			// The file name "userhead.png" is the same one onActivityResult reads from the temp
			// head folder after a camera shot (request 11).
			showPhotoUtil.showPhotoDiaLog(context, "userhead.png");

			break;
		case R.id.userNameLayout:// 点击“姓名”
			intent = new Intent(context, UpdateNameActivity.class);
			intent.putExtra("userInfo", userInfo);
			startActivity(intent);
			break;
		case R.id.sickKindLayout:// 点击“病种”
			intent = new Intent(context, SickKindActivity.class);
			// The sick kind extra is only added when a record exists.
			if (userInfo != null) {
				intent.putExtra("sickKindCid", userInfo.getSickKindCid());
			}
			startActivity(intent);
			break;
		case R.id.cureStageLayout:// 点击“治疗阶段”
			// Cure stages need a chosen sick kind, so without a sickKindCid a prompt is shown and
			// no screen opens.
			if (userInfo != null && !StringUtil.isEmpty(userInfo.getSickKindCid())) {
				intent = new Intent(context, CureStageActivity.class);
				intent.putExtra("stageCid", userInfo.getStageCid());
				intent.putExtra("sickKindCid", userInfo.getSickKindCid());
				startActivity(intent);
			} else {
				showPromptToast("请先选择病种！", 3, 1);
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			break;
		case R.id.birthdayLayout:// 点击“生日”
			showBirthdayPicker();
			break;
		case R.id.sexLayout:// 点击“性别”
			showSexPicker();
			break;
		case R.id.diagnosisDateLayout:// 确诊时间
			showDiagnosisDatePicker();
			break;

		}

		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 性别选择
	 */
	private void showSexPicker() {
		// Index 0 is 男 and index 1 is 女, and the picker always starts on index 0, whatever the
		// stored sex is.
		final OptionsPickerView pickerView = new OptionsPickerView(context);
		final ArrayList<String> options = new ArrayList<String>();
		options.add("男");
		options.add("女");
		pickerView.setPicker(options);
		pickerView.setTitle("请选择性别");
		pickerView.setCyclic(false);
		pickerView.setCancelable(true);
		pickerView.setSelectOptions(0);
		pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// sex keeps the display text for the view, and the server gets the code: 女 becomes
				// "2" and 男 becomes "1".
				sex = options.get(options1);
				String catagory = "1";
				if (StringUtil.isEquals(options.get(options1), "女")) {
					catagory = "2";
				} else {
					catagory = "1";
				}
				updateUserInfo("sex", catagory);
				// Code 1 tells onModifySuccess to write back sex once the server confirms.
				pendingUpdate = 1;
			}
		});
		pickerView.show();
	}

	/**
	 * 修改用户信息
	 * 
	 */
	private void updateUserInfo(String property, String value) {
		// Builds a request holding the account cid and a map with exactly one property.
		UserInfoReqBean userInfoReq = new UserInfoReqBean(context);
		UserInfoReqBean.JsonData jsonData = userInfoReq.new JsonData();
		jsonData.setAccountCid(UserUtils.getAccountCid(context));

		Map<String, Object> propertyMap = new HashMap<String, Object>();
		if (StringUtil.isEquals(property, "sex")) {
			// Only "sex" is sent as an Integer, so the value must be numeric; the shown callers
			// pass only "1" or "2". Every other property is sent as a string.
			propertyMap.put(property, Integer.parseInt(value));
		} else {
			propertyMap.put(property, value);
		}
		jsonData.setPropertyMap(propertyMap);
		userInfoReq.setJsonData(jsonData);

		// A new presenter is made per request, and its outcome comes back through this activity's
		// onModifySuccess, onModifyFailure or onModifyError.
		new UserInfoModifyPresenter(context, this).modifyUserInfo(className, userInfoReq);
	}

	/**
	 * 时间选择
	 */
	private void showBirthdayPicker() {
		TimePickerView pickerView = new TimePickerView(context, Type.YEAR_MONTH_DAY);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(System.currentTimeMillis()));
		int currentYear = calendar.get(Calendar.YEAR);
		// Years run from 200 years before the current year up to the current year, so no future
		// birth year can be picked.
		pickerView.setRange(currentYear - 200, currentYear);
		pickerView.setTime(new Date(System.currentTimeMillis()));
		pickerView.setCyclic(false);
		pickerView.setCancelable(true);
		pickerView.setTitle("请选择出生日期");
		pickerView.setOnTimeSelectListener(new com.melnovik.common.util.view.time.TimePickerView.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				// The same yyyy-MM-dd pattern is used in onModifySuccess to parse the birthday
				// back when it works out the age.
				birthday = DateFormatUtils.dateToString(date, "yyyy-MM-dd");
				updateUserInfo("birthday", DateFormatUtils.dateToString(date, "yyyy-MM-dd"));
				pendingUpdate = 2;
			}
		});
		pickerView.show();
	}

	/**
	 * 时间选择
	 */
	private void showDiagnosisDatePicker() {
		TimePickerView pickerView = new TimePickerView(this, Type.YEAR_MONTH_DAY);
		// Unlike the birthday picker, the diagnosis date uses a fixed range from 1940 to 2030.
		pickerView.setRange(1940, 2030);
		pickerView.setTime(new Date(System.currentTimeMillis()));
		pickerView.setCyclic(false);
		pickerView.setCancelable(true);
		pickerView.setTitle("请选择确诊日期");
		pickerView.setOnTimeSelectListener(new com.melnovik.common.util.view.time.TimePickerView.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				diagnoseDate = DateFormatUtils.dateToString(date, "yyyy-MM-dd");
				updateUserInfo("diagnoseDate", DateFormatUtils.dateToString(date, "yyyy-MM-dd"));
				pendingUpdate = 4;
			}
		});
		pickerView.show();
	}

	/**
	 * Request codes: 10 is the album pick, 11 the camera shot, 12 the crop. Each of the first two
	 * leads to cropImage, whose result comes back here as 12. resultCode is checked only for the camera shot.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 相册选择

		if (requestCode == 10) {
			// Picking from the album and backing out gives null data; returning here also skips
			// the later checks and super.onActivityResult.
			if (data == null) {
				return;
			}
			cropImage(data.getData());
		}
		// 相机选择
		if (requestCode == 11 && resultCode == RESULT_OK) {
			// The camera wrote its shot to the temp head folder under the name handed to
			// ShowPhotoUtil, and that file is cropped.
			cropImage(Uri.fromFile(new File(FileSystemManager.getPatientUserHeadPathTemp(context) + "userhead.png")));
		}
		if (requestCode == 12) {
			// The current millis in front of "userhead.png" give each cropped image its own file
			// name within the temp folder.
			String imgName = System.currentTimeMillis() + "userhead.png";
			if (data == null) {
				return;
			} else {
				Bundle extras = data.getExtras();
				// The crop returns its bitmap in the "data" extra because cropImage sets
				// return-data to true.
				if (extras != null && extras.getParcelable("data") != null) {
					Bitmap photo = extras.getParcelable("data");
					saveBitmap(FileSystemManager.getPatientUserHeadPathTemp(context) + imgName, photo);
					// Uploads the file imgName from the temp head folder, with PhotoUploadListener
					// receiving the outcome.
					FileUploadUtils.uploadImage(FileSystemManager.getPatientUserHeadPathTemp(context), false,
							new PhotoUploadListener(), 0, 0, 0, imgName, context);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void saveBitmap(String path, Bitmap bitmap) {
		try {
			File f = new File(path);
			FileOutputStream out = new FileOutputStream(f);
			// Writes PNG, which ignores the quality value of 100. Failures are only printed, so
			// the upload that follows still runs.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 裁剪照片
	public void cropImage(Uri uri) {
		// Asks for a square 1:1 crop scaled to 180 by 180 pixels and returned as a bitmap extra,
		// with its result coming back as request 12.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 12);
	}

	/**
	 * Writes back the change named by pendingUpdate: the text view, the UserInfo fields and the
	 * UserInfoDao record. It reads the sex, birthday, diagnoseDate or photoUrl field saved when
	 * that change was picked. With no userInfo, only the text view is updated.
	 */
	@Override
	public void onModifySuccess() {
		// Only the latest pick is written back, because each pick overwrites pendingUpdate; at 0
		// nothing was picked and nothing happens.
		switch (pendingUpdate) {
		case 1:// 性别
			sexTxt.setText(sex);
			if (userInfo == null) {
				break;
			}
			if (StringUtil.isEquals("女", sex)) {
				userInfo.setSex(2);
			} else {
				userInfo.setSex(1);
			}
			userInfoModel.update(userInfo);
			break;

		// Photo has no text view; the new URL is stored and the image is loaded again from it.
		case 3:// 头像
			if (userInfo != null) {
				userInfo.setPhoto(photoUrl);
				userInfoModel.update(userInfo);
				ImageLoader.getInstance().displayImage(userInfo.getPhoto(), userImgPhoto, displayOptions);
			}
			break;
		case 2:// 出生年月日
			birthdayTxt.setText(birthday);
			if (userInfo == null) {
				break;
			}
			// Age is whole calendar years from the birthday to today, one less while this year's
			// birthday has not yet come.
			Calendar birthCal = Calendar.getInstance();
			birthCal.setTimeInMillis(DateFormatUtils.getMillisSec(birthday, "yyyy-MM-dd"));
			Calendar nowCal = Calendar.getInstance();
			// For example, if the birthday is 15 August and today is 10 March of a year 34 later,
			// the year difference of 34 drops to 33. Calendar.MONTH is zero-based on both sides,
			// so the comparison still holds.
			int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
			if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
					|| (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
					&& nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
				age--;
			}
			userInfo.setAge(age);
			userInfo.setBirthday(birthday);
			userInfoModel.update(userInfo);
			break;
		case 4:// 确诊时间
			diagnosisDateTxt.setText(diagnoseDate);
			if (userInfo == null) {
				break;
			}
			userInfo.setDiagnoseDate(diagnoseDate);
			userInfoModel.update(userInfo);
			break;

		default:
			break;
		}
	}

	@Override
	public void onModifyFailure() {
		// Both failure callbacks show their alert on the application's top activity, with a
		// network message here and a general failure message in onModifyError.
		Alert.getInstance(CttqApplication.getInstance().getTopActivity()).showFailure(
				CttqApplication.getInstance().getString(R.string.network_error_operate_later), false);
	}

	@Override
	public void onModifyError() {
		Alert.getInstance(CttqApplication.getInstance().getTopActivity()).showFailure(
				CttqApplication.getInstance().getString(R.string.operate_failed_operate_later), false);
	}

	/**
	 * Handles the photo upload; only a completed upload leads to a server update.
	 */
	class PhotoUploadListener implements UploadListener {

		@Override
		public void onUploadCancelled(UploadTask arg0) {
			Alert.getInstance(activityContext).showFailure("修改头像失败");
		}

		@Override
		public void onUploadComplete(UploadTask arg0) {
			// The URL from the upload result is sent as "photo", and photoUrl with code 3 lets
			// onModifySuccess store it. The temp head folder, holding the camera shot and the
			// saved crop, is then deleted, and UserPrefs gets the URL before the server answers.
			String url = arg0.getResult().url;
			CMLog.e("上传url成功", url);
			updateUserInfo("photo", url);

			photoUrl = url;
			pendingUpdate = 3;
			FileUtil.deleteDirectory(FileSystemManager.getPatientUserHeadPathTemp(context));
			UserPrefs prefs = new UserPrefs(context);
			prefs.setUserImage(url);
		}

		@Override
		public void onUploadFailed(UploadTask arg0, FailReason arg1) {
			Alert.getInstance(activityContext).showFailure("修改头像失败");
		}

		@Override
		public void onUploading(UploadTask arg0) {
			// Progress is only logged, with nothing shown on screen.
			CMLog.e("上传中", "上传中");
		}
	}

}
