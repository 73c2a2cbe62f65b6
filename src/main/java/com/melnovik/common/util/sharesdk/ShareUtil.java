/*
 * Shows a list dialog of share targets and acts on the choice. Custom targets run their
 * CustomItemCallBack; the others map their integer id to a ShareSDK platform name and share the
 * ShareBean there, with results going to the given PlatformActionListener. A drawable can also be
 * written to the cache directory to get a local image path for sharing.
 */
package com.melnovik.common.util.sharesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享面板：列出分享目标（"icon"、"name"、"id"，带"callBack"的是自定义目标），
 * 选中平台后通过ShareSDK分享
 */
public class ShareUtil {

    /** 分享目标的间距 */
    public static int ITEMSPECING = 0;
    /** 为true时朋友圈用标题作分享文字 */
    public static boolean WeChatIsTitle = false;

    /** 目标id对应的平台：0微信好友 1朋友圈 2QQ 3微博 */
    private static final String[] PLATFORMS = {Wechat.NAME, "WechatMoments", "QQ", "SinaWeibo"};

    private final Activity activity;
    private final List<Map<String, Object>> items;
    /**
     * Static, so setCustomItem on any instance changes which targets every later share call shows.
     */
    private static boolean showCustom = true;

    private ShareUtil(Activity activity, List<Map<String, Object>> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * @param items 分享目标，为空时只有微信好友
     */
    public static ShareUtil getInstances(Activity activity, List<Map<String, Object>> items) {
        return new ShareUtil(activity, items);
    }

    /**
     * @param count 每行目标数
     * @param show  是否显示自定义目标
     */
    public void setCustomItem(int count, boolean show) {
        showCustom = show;
    }

    public void share(final ShareBean bean, final PlatformActionListener listener) {
        final List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
        // Null or empty items fall back to a single built-in target with id 0.
        if (items == null || items.isEmpty()) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("name", "微信好友");
            item.put("id", 0);
            shown.add(item);
        } else {
            for (Map<String, Object> item : items) {
                // Targets with a callBack count as custom and are dropped when showCustom is
                // false; all others always stay.
                if (showCustom || item.get("callBack") == null) {
                    shown.add(item);
                }
            }
        }
        String[] names = new String[shown.size()];
        for (int i = 0; i < names.length; i++) {
            // A missing name shows as the text "null".
            names[i] = String.valueOf(shown.get(i).get("name"));
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is a position in the filtered list, so shown is indexed, not
                        // items.
                        Map<String, Object> item = shown.get(which);
                        // instanceof is also false for a null callBack, which sends the item down
                        // the platform path.
                        if (item.get("callBack") instanceof CustomItemCallBack) {
                            ((CustomItemCallBack) item.get("callBack")).click(item);
                        } else {
                            // Non-custom targets need an Integer "id", since it is unboxed for
                            // shareTo.
                            shareTo((Integer) item.get("id"), bean, listener);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void shareTo(int id, ShareBean bean, PlatformActionListener listener) {
        // Ids outside 0..3 and platforms that ShareSDK returns as null both end up null here.
        Platform platform = id >= 0 && id < PLATFORMS.length ? ShareSDK.getPlatform(PLATFORMS[id]) : null;
        if (platform == null) {
            if (listener != null) {
                // Reported through onError with no platform, the same channel as a failed share.
                listener.onError(null, Platform.ACTION_SHARE, new Exception("暂不支持该分享方式"));
            }
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(bean.title);
        // With WeChatIsTitle set, target 1 gets the title as its text as well; other targets
        // always get the text.
        params.setText(WeChatIsTitle && id == 1 ? bean.title : bean.text);
        params.setUrl(bean.url);
        params.setImageUrl(bean.imageUrl);
        params.setImagePath(bean.imagePath);
        // Set before share so the result callbacks reach the caller's listener.
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }

    /**
     * 把图片资源存到缓存目录，返回其路径（分享用的本地图片）
     */
    public String getDrawableLocalPath(int resId) {
        // One cache file per resource id; an existing file is reused without decoding again.
        File file = new File(activity.getCacheDir(), "share_" + resId + ".png");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        if (bitmap == null) {
            // A resource that does not decode gives an empty path, and so does a failed write
            // below.
            return "";
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 自定义分享目标被点击
     */
    public interface CustomItemCallBack {
        void click(Map<String, Object> item);
    }

    /**
     * 分享内容及分享人
     */
    public static class ShareBean {
        /**
         * shareTo reads only title, text, url, imageUrl and imagePath.
         */
        public String title;
        public String text;
        public String url;
        public String imageUrl;
        public String imagePath;
        public String DIGEST_ROLE;
        public String account;
        public String accountCid;
        public int shareDataType;
        public int accountType;
        public String appCode;
        public int actionType;
    }
}
