/*
 * Settings screen that shows the app version and the cache size, and sends taps on its rows to a
 * version check, the about page, the user agreement web page, feedback or cache clearing.
 * Measuring and clearing the cache run on worker threads, which report back to the main thread
 * through cacheHandler with message codes 4097 to 4099, and a finished clear measures the size
 * again. The version check hands a request to AppVersionPresenter, which answers through
 * showAppVersion. That method either opens an update dialog or resets the update fields kept in
 * UserPrefs. onResume and onPause report page start and end to StatService.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.CommonWebActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.request.AppVersionPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.AppVersionCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.GetAppVersionReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.GetAppVersionResBean;
import com.melnovik.cimp.utils.AppUpdateInfo;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.FileUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Function:设置
 */
@NBSInstrumented
@SuppressLint("HandlerLeak")
public class SettingActivity extends BaseActivity implements View.OnClickListener, AppVersionCallBack {

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 版本号
	 */
	@ViewInject(R.id.versionTxt)
	private TextView versionText;

	/**
	 * 清除缓存Text
	 */
	@ViewInject(R.id.clearcacheTxt)
	private TextView clearCacheText;

	/**
	 * 版本更新Layout
	 */
	@ViewInject(R.id.versionLayout)
	private LinearLayout versionLayout;

	/**
	 * 关于Layout
	 */
	@ViewInject(R.id.aboutLayout)
	private LinearLayout aboutLayout;

	/**
	 * 使用协议Layout
	 */
	@ViewInject(R.id.useragreeLayout)
	private LinearLayout userAgreeLayout;

	/**
	 * 意见反馈Layout
	 */
	@ViewInject(R.id.feedbackLayout)
	private LinearLayout feedbackLayout;

	/**
	 * 清除缓存Layout
	 */
	@ViewInject(R.id.clearcacheLayout)
	private LinearLayout clearCacheLayout;

	/**
	 * Log tag
	 */
	private String tag;

	/**
	 * 返回Layout
	 */
	@ViewInject(R.id.back)
	private LinearLayout backLayout;

	/**
	 * Built while the activity is constructed, so it is bound to the main thread's looper and can
	 * update views for worker threads. Codes: 4097 carries the cache size in bytes as a Long in
	 * obj, 4098 is sent when clearing starts and 4099 when clearing ends.
	 */
	Handler cacheHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 缓存大小计算完成
				case 4097: {
					// Unboxes the Long that calculateCacheSize put in obj.
					long cacheSize = (Long) msg.obj;
					DecimalFormat formatter = new DecimalFormat("#.## M");
					// Bytes are divided by 1,048,576 and shown with at most two decimals and
					// trailing zeros dropped, followed by the literal suffix " M". For example,
					// 3,670,016 bytes gives "3.5 M" and 5,242,880 gives "5 M".
					clearCacheText.setText("" + formatter.format(cacheSize / (1024 * 1024.0)));
					break;
				}
				// 正在清除缓存
				case 4098: {
					String waitingCount = getResources().getString(R.string.cache_clear_loading);
					break;
				}
				// 缓存清除完成
				case 4099: {
					String successCount = getResources().getString(R.string.cache_clear_success);
					Alert.getInstance(activityContext).showSuccess("" + successCount);
					// Measuring again makes the label show the size left after clearing rather
					// than the old figure.
					calculateCacheSize();
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so that worker threads, presenters and the anonymous update info can reach the
		// activity context.
		this.context = this;
		this.tag = SettingActivity.class.getSimpleName();
		setTitle(R.string.personalcenter_main_set_string);

		versionText.setText(StringUtil.getVersion(context) + "");
		// Runs asynchronously, so the cache label is filled in later by message 4097.
		calculateCacheSize();
		bindListeners();
	}

	private void bindListeners() {
		versionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		userAgreeLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	private void calculateCacheSize() {
		try {
			// The folder walk runs off the main thread so that a large cache does not block the
			// UI.
			new Thread() {

				@Override
				public void run() {
					try {
						// This is a static field shared across the process, and it is set before
						// getCacheFilePath resolves the path.
						FileSystemManager.IS_OLD_TEMP_FILE_PATH = false;
						long cacheSize = FileUtil.getFolderSize(new File(FileSystemManager.getCacheFilePath(context)));

						Message cacheSizeMsg = cacheHandler.obtainMessage(4097);
						cacheSizeMsg.obj = cacheSize;
						cacheHandler.sendMessage(cacheSizeMsg);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, getString(R.string.personalcenter_main_set_string));
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, getString(R.string.personalcenter_main_set_string));
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent intent;
		switch (v.getId()) {
			case R.id.back: {
				exitActivity();
				break;
			}
			// 版本
			case R.id.versionLayout: {
				checkAppVersion();
				break;
			}
			// 关于
			case R.id.aboutLayout: {
				startActivity(new Intent(context, AboutActivity.class));
				break;
			}
			// 使用协议
			case R.id.useragreeLayout: {
				intent = new Intent(activityContext, CommonWebActivity.class);
				intent.putExtra("title", getString(R.string.setting_useragree_string));
				intent.putExtra("url", "file:///android_asset/patientprovisiont.html");
				startActivity(intent);
				break;
			}
			// 意见反馈
			case R.id.feedbackLayout: {
				startActivity(new Intent(context, FeedBackActivity.class));
				break;
			}
			// 清除缓存
			case R.id.clearcacheLayout: {
				clearCache();
				break;
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void clearCache() {
		// Clearing runs on a new thread, bracketed by messages 4098 and 4099.
		new Thread() {
			public void run() {
				cacheHandler.sendEmptyMessage(4098);
				UserPrefs userPrefs = new UserPrefs(context);
				// isHaveClearCache is read before setHaveClearCache(true) below. The first clear
				// on a device therefore passes false and later clears pass true, so swapping these
				// two lines would change what the first clear receives.
				FileSystemManager.deleteCacheData(context, userPrefs.isHaveClearCache());
				userPrefs.setHaveClearCache(true);
				deleteWebViewDatabases();
				cacheHandler.sendEmptyMessage(4099);
			}
		}.start();
	}

	/**
	 * 删除webview数据库
	 */
	private void deleteWebViewDatabases() {
		// Context.deleteDatabase returns false for a database that does not exist, so this is
		// harmless when WebView never created these files.
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
	}

	private void checkAppVersion() {
		GetAppVersionReqBean versionReqBean = new GetAppVersionReqBean();
		GetAppVersionReqBean.JsonData json = new GetAppVersionReqBean.JsonData();
		// Sends the installed version code and the patient business type so the server can decide
		// whether a newer build exists. The answer arrives in showAppVersion or onEmpty.
		json.setAppVersionCode(StringUtil.getVersionCode(context));
		json.setAppBusiType(CommonConstants.PATIENT_APPBUSITYPE);
		versionReqBean.setJsonData(json);
		AppVersionPresenter appVersionPresenter = new AppVersionPresenter(context, this);
		appVersionPresenter.requestAppVersion(tag, versionReqBean);
	}

	@Override
	public void onEmpty() {

	}

	@Override
	public void showAppVersion(GetAppVersionResBean toData) {
		GetAppVersionResBean.ResultJson.Data versionResultJson = toData.getResultJson().getData();
		// Null data is treated as "no update". The user is told the app is current, and every
		// stored update field is reset: the flag and update type to 0, and the URL, size and
		// version name to "". Each setter goes through a new UserPrefs instance.
		if (null != versionResultJson) {
			showUpdateDialog(versionResultJson);
		}
		else {
			Alert.getInstance(activityContext).showWarning(context.getString(R.string.has_been_new_version));
			new UserPrefs(context).setHasNewVersion(0);
			new UserPrefs(context).setNewAppUrl("");
			new UserPrefs(context).setNewAppSize("");
			new UserPrefs(context).setNewAppVersionName("");
			new UserPrefs(context).setUpdateType(0);
		}
	}

	private void showUpdateDialog(GetAppVersionResBean.ResultJson.Data datajson) {
		int haveNewVersion = datajson.getHaveNewVersion();
		final String downloadUrl = datajson.getDownloadUrl();
		// A flag of 0 or an empty download URL also counts as "no update". Here only the warning
		// is shown, and the stored UserPrefs fields are left as they were.
		if (haveNewVersion == 0 || TextUtils.isEmpty(downloadUrl)) {
			Alert.getInstance(activityContext).showWarning(context.getString(R.string.has_been_new_version));
			return;
		}
		final String fileSize = datajson.getFileSize();
		final String appVersionName = datajson.getAppVersionName();
		int point = datajson.getUpdateType();

		// An anonymous subclass supplies the dialog's title, the file size text and the download
		// action. It captures the final locals above.
		AppUpdateInfo appInfo = new AppUpdateInfo(context) {

			@Override
			public String getVersionTitle() {
				return "新版本:" + appVersionName;
			}

			@Override
			public void onDownload() {
				// ACTION_VIEW with the download URL hands the download to whichever app handles
				// that URL, typically a browser.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(downloadUrl));
				startActivity(intent);
			}

			@Override
			public String getFileSize() {
				return fileSize;
			}
		};

		// Update type 2 hides the cancel button. Any other value, for example 0 or 1, shows it.
		appInfo.setShowCancel(2 == point ? false : true); // 是否显示取消按钮

		DialogUtil.createAppUpdateDialog(context, appInfo);
	}
}
