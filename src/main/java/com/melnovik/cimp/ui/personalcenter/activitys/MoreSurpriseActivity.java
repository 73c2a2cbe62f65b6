/*
 * Hosts a local HTML shop page in a WebView and exposes this activity to the page's JavaScript
 * under the name "WebView". onCreate loads the asset start page, and PageWebViewClient records
 * each page's url in currentPageUrl as it starts loading. Script calls finishShop or close to end
 * the activity, and calls getAuthParams to get account and device data plus a digest as JSON.
 * getAuthParams returns that JSON only while currentPageUrl passes isAppPage. Page statistics
 * start in onResume and end in onPause.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

@NBSInstrumented
@SuppressLint("SetJavaScriptEnabled")
public class MoreSurpriseActivity extends BaseActivity {

	@ViewInject(R.id.moreSurpriseWebView)
	private WebView webView;

	private Context context;
	
	private String url = "";

	/**
	 * Written in onPageStarted and read by getAuthParams, which runs on the JavaScript bridge
	 * thread. The volatile modifier makes the latest write visible to that reader.
	 */
	private volatile String currentPageUrl;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		url = "file:///android_asset/wmall/views/index.html?first=true";
		CMLog.e("请求", url );
		loadUrl(url);
	}

	/**
	 * Installs both clients, enables JavaScript and registers the bridge before loading, so the
	 * first page can already call the bridge and its start is recorded.
	 */
	void loadUrl(String url) {
		webView.setWebViewClient(new PageWebViewClient());
		webView.setWebChromeClient(new MoreSurpriseActivity.ProgressWebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this, "WebView");
		webView.loadUrl(url);
	}

	/**
	 * 选完商品
	 */
	@JavascriptInterface
	public void finishShop() {
		finish();
	}

	/**
	 * 关闭
	 */
	@JavascriptInterface
	public void close() {
		finish();
	}

	/**
	 * 发起认证参数
	 */
	@JavascriptInterface
	public String getAuthParams() {
		// Returns null to any page whose url fails isAppPage, including the case where no page
		// start has been recorded yet.
		if (!isAppPage(currentPageUrl)) {
			return null;
		}
		String account = UserUtils.getAccount(context);
		String imeiuuid = CommonConstants.getImei(context);
		Random r = new Random();
		// ts is a random number from 0 to 9999, not a time value. The same number goes into both
		// the digest source and the "ts" field.
		int ts = r.nextInt(10000);
		// The digest is the MD5 of account, ts, device id and a fixed suffix, joined in that
		// order. For example, account "a", ts 42 and id "x" give the MD5 of "a42x" followed by the
		// suffix.
		String digestSrc = account + ts + imeiuuid + "YOUR_DIGEST_SALT";
		String digest = new MD5_2().getMD5ofStr(digestSrc);
		Map<String, Object> map = new HashMap<String, Object>();
		String serverUrl = CommonConstants.SERVER + "/cim-wmall-gwy/";
		CMLog.e(getClass().getName(), serverUrl);
		map.put("serverUrl", serverUrl);
		map.put("account", account);
		map.put("accountType", 2);
		map.put("accountCid", UserUtils.getAccountCid(context));
		map.put("appCode", "cim");
		map.put("sourceType", "android");
		map.put("imeiuuid", imeiuuid);
		map.put("ts", ts);
		map.put("digest", digest);
		JSONObject json = new JSONObject(map);
		return NBSJSONObjectInstrumentation.toString(json);
	}

	/**
	 * Accepts any asset url, or any http/https url whose host matches the host of
	 * CommonConstants.SERVER ignoring case. For example, a page on another host, or a file url
	 * outside the assets, gives false.
	 */
	private static boolean isAppPage(String pageUrl) {
		if (pageUrl == null) {
			return false;
		}
		if (pageUrl.startsWith("file:///android_asset/")) {
			return true;
		}
		Uri page = Uri.parse(pageUrl);
		String scheme = page.getScheme();
		String host = page.getHost();
		// If SERVER has no host, serverHost is null and equalsIgnoreCase returns false, so only
		// asset pages pass.
		String serverHost = Uri.parse(CommonConstants.SERVER).getHost();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& host != null && host.equalsIgnoreCase(serverHost);
	}

	@Override
	protected void onResume() {
		StatService.onPageStart(this, getString(R.string.surprise_shop_string));
		super.onResume();
	}

	@Override
	protected void onPause() {
		StatService.onPageEnd(this, getString(R.string.surprise_shop_string));
		super.onPause();
	}

	class PageWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// getAuthParams checks the url recorded here, so navigating to a foreign page
			// withdraws access as soon as that load begins.
			currentPageUrl = url;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Links are loaded inside this same WebView.
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	public class ProgressWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_more_surprise;
	}

	@Override
	protected int getHeadLayoutResId() {
		return 0;
	}

}
