/*
 * Extends the post-sending screen so it can carry a shared link and images picked in a
 * multi-select album screen. onCreate reads the link extras and shows the link's title, or its URL
 * if there is no title. If the launching intent already holds selected paths, onActivityResult
 * receives that intent as if the picker had returned. onActivityResult ignores picker results
 * other than RESULT_SELECTED. sendPost builds the request from the selected label, title, content,
 * image URLs and link fields.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.SendPostPresenter;
import com.melnovik.cimp.ui.rehabcircle.beans.request.SendPostReqBean;
import com.melnovik.common.photo.activity.SelectImageV270Activity;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.melnovik.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖（2.7.0）：多选相册图片并上传，可带分享来的链接（视频、文章）
 */
public class PatientSendPostsV270Activity extends PatientSendPostsActivity {

    /** 分享链接地址 */
    public static final String SHARE_URL = "shareUrl";
    /** 分享链接标题 */
    public static final String SHARE_TITLE = "shareTitle";
    /** 分享链接图标 */
    public static final String SHARE_IMAGE_URL = "shareImageUrl";
    /** 分享类型 */
    public static final String SHARE_TYPE = "shareType";
    /** 分享类型：视频 */
    public static final String SHARE_TYPE_VIDEO = "video";
    /** 分享类型：文章 */
    public static final String SHARE_TYPE_ARTICLE = "article";

    /** 选图请求码（帖子页按多选结果读取） */
    private static final int REQUEST_SELECT = 11;

    /**
     * Link fields from the launch intent. Any of them may be null and is sent as is.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareUrl = getIntent().getStringExtra(SHARE_URL);
        shareTitle = getIntent().getStringExtra(SHARE_TITLE);
        shareImageUrl = getIntent().getStringExtra(SHARE_IMAGE_URL);
        TextView linkTxt = (TextView) findViewById(R.id.postLinkTxt);
        // The link row appears only when a URL is present. It shows the title if one exists,
        // otherwise the URL.
        if (!StringUtil.isEmpty(shareUrl)) {
            linkTxt.setText(StringUtil.isEmpty(shareTitle) ? shareUrl : shareTitle);
            linkTxt.setVisibility(View.VISIBLE);
        }
        // 首页选好的图片（选图页已记入PhotoConstants）
        ArrayList<String> selected = getIntent().getStringArrayListExtra(SelectImageV270Activity.EXTRA_PATHS);
        if (selected != null && !selected.isEmpty()) {
            // The launch intent is reused as result data with the selected result code, so it
            // passes the check below and reaches the parent's result handling.
            onActivityResult(REQUEST_SELECT, SelectImageV270Activity.RESULT_SELECTED, getIntent());
        }
    }

    /**
     * 取消选图时不改动已选的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the picker request, any other result code, such as a cancel, returns early and
        // leaves the image list unchanged. Every other request code always goes to the parent.
        if (requestCode == REQUEST_SELECT && resultCode != SelectImageV270Activity.RESULT_SELECTED) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点添加按钮打开多选相册，已选的图片数计入上限
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The "btn" entry opens the picker only while imageList has fewer than 10 entries. The
        // picker gets size minus one as its count, so with 4 entries it is told 3.
        if (TextUtils.equals(imageList.get(position).getTag(), "btn") && imageList.size() < 10) {
            Intent intent = new Intent(this, SelectImageV270Activity.class);
            intent.putExtra(SelectImageV270Activity.EXTRA_COUNT, imageList.size() - 1);
            startActivityForResult(intent, REQUEST_SELECT);
        } else {
            // Taps on image entries, or on the button when the list is full, keep the parent's
            // behavior.
            super.onItemClick(parent, view, position, id);
        }
    }

    /**
     * 发送：带上分享的链接
     */
    @Override
    void sendPost() {
        SendPostReqBean sendPostReqBean = new SendPostReqBean(context);
        SendPostReqBean.JsonData jsonData = sendPostReqBean.new JsonData(context);
        // The label cid defaults to empty. If several labels are selected, the last one in the
        // loop wins. If none is selected, the label content is never set.
        jsonData.setLabelCid("");
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i).isSelect()) {
                jsonData.setLabelCid(labels.get(i).getLabelCid());
                jsonData.setLabelContent(labels.get(i).getLabelContent());
            }
        }
        jsonData.setCardTitle(((EditText) findViewById(R.id.postTitleEdt)).getText().toString());
        jsonData.setCardContent(((EditText) findViewById(R.id.postContentEdt)).getText().toString());
        List<String> imgAccessUrls = new ArrayList<String>();
        for (int i = 0; i < imageList.size(); i++) {
            // Only non-button entries whose state is '2' add their server URL. All other entries
            // are left out of the post.
            if (!TextUtils.equals(imageList.get(i).getTag(), "btn") && imageList.get(i).getState() == '2') {
                imgAccessUrls.add(imageList.get(i).getServerUrl());
            }
        }
        jsonData.setCardImgAccessUrls(imgAccessUrls);
        // The link fields are attached even when null, so a post without a share carries no link
        // values.
        jsonData.setLinkUrl(shareUrl);
        jsonData.setLinkTitle(shareTitle);
        jsonData.setLinkIcon(shareImageUrl);
        sendPostReqBean.setJsonData(jsonData);
        new SendPostPresenter(context, this).sendPost(PatientSendPostsV270Activity.class.getSimpleName(), sendPostReqBean);
    }
}
