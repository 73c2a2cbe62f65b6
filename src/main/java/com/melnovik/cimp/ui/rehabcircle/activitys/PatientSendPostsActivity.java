/*
 * Builds and submits a circle post made of a title, content, images and one chosen label.
 * imageList backs the image grid and ends with an entry tagged "btn" that acts as the add button
 * while it holds fewer than 9 images. Tapping that entry opens ShowPhotoUtil's picker;
 * onActivityResult compresses the camera or gallery result in an AsyncTask and passes the beans to
 * addImageBean. canSend decides whether sending is allowed and recolours the send button; it runs
 * on every text change, on messages posted to the handler the grid adapter holds, and after each
 * grid refresh. sendPost hands the request to SendPostPresenter, which answers through the
 * SendPostView methods; on success a broadcast carries the new post and the screen closes.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.SendPostPresenter;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.SendPostView;
import com.melnovik.cimp.ui.rehabcircle.beans.request.SendPostReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.LabelBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.PostListDataBean;
import com.melnovik.cimp.ui.rehabcircle.dao.KfbLabelDao;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.viewutils.MyGridView;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.photo.adapter.ReviewImageFiveAdapter;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.PhotoConstants;
import com.melnovik.common.util.ShowPhotoUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 类描述：(发帖)
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
@NBSInstrumented
public class PatientSendPostsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SendPostView {

    @ViewInject(R.id.back)
    private ImageView backBtn;

    @ViewInject(R.id.sendPostBtn)
    private TextView sendBtn;

    //图片展示的GridView控件
    @ViewInject(R.id.postImgGridView)
    private MyGridView imgGridView;

    @ViewInject(R.id.postTitleEdt)
    private EditText titleEdt;

    @ViewInject(R.id.postContentEdt)
    private EditText contentEdt;

    @ViewInject(R.id.labelLinear)
    private LinearLayout labelLayout;

    //标签列表
    List<LabelBean> labels;


    //当前类名
    private String logTag;

    Context context;

    // Parallel to labels: entry i is the TextView for labels.get(i), and its tag holds i, which
    // clearLabels and LabelClickListener parse to reach the matching label.
    List<TextView> labelViews;

    ReviewImageFiveAdapter imageAdapter = null;

    //图片的集合
    List<ImageSelectBean> imageList = null;

    //记录当前选择的图片文件名
    String photoName = "";

    //图片文件名字的拼接
    private String photoNameFormat = "%d.png";

    // Runs on the main thread and is handed to every ReviewImageFiveAdapter built here: what 20
    // removes the entry at arg1, and what 1 only re-runs canSend.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20:
                    imageList.remove(msg.arg1);
                    // After a removal, 8 entries whose last one is not the button means the list
                    // held 9 images with no button, so the button is put back. Example: 9 images,
                    // delete one, 8 remain and the button becomes the 9th entry; with 8 images
                    // plus the button, deleting one leaves 8 entries ending in the button and
                    // nothing is added.
                    if (imageList.size() == 8 && !StringUtil.isEquals(imageList.get(imageList.size() - 1).getTag(), "btn")) {
                        ImageSelectBean imgBean = new ImageSelectBean();
                        //标记为添加图片的按钮
                        imgBean.setTag("btn");
                        imgBean.setPercent(100l);
                        imgBean.setState('2');
                        imgBean.setUrl("");
                        imageList.add(imgBean);//添加到集合中
                    }

                    imageAdapter.notifyDataSetChanged();
                    ReviewImageFiveAdapter.isDelete = true;
                    canSend();
                    break;
                case 1:
                    canSend();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context has to be set before initViews, which uses it for DensityUtil, the label DAO and
        // the inflater.
        context = this;
        logTag = PatientSendPostsActivity.class.getSimpleName();

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same title string.
        StatService.onPageStart(PatientSendPostsActivity.this, getString(R.string.postsend_title_string));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(PatientSendPostsActivity.this, getString(R.string.postsend_title_string));
    }

    /**
     * 视图初始化
     */
    private void initViews() {
        backBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        imgGridView.setOnItemClickListener(this);
        // Both fields share one watcher, so an edit in either re-evaluates canSend.
        titleEdt.addTextChangedListener(textWatcher);
        contentEdt.addTextChangedListener(textWatcher);

        // The list starts with only the add-button entry, so an empty post shows a single cell.
        imageList = new ArrayList<ImageSelectBean>();
        ImageSelectBean imgBean = new ImageSelectBean();
        //标记为添加图片的按钮
        imgBean.setTag("btn");
        imgBean.setPercent(100l);
        imgBean.setState('2');
        imgBean.setUrl("");

        imageList.add(imgBean);

        //图片适配器
        imageAdapter = new ReviewImageFiveAdapter(this, imageList, handler, (getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 80)) / 5);
        // Each cell of the adapter above is (screen width − 80dp) / 5 pixels; for example, 1080px
        // wide at density 3 gives (1080 − 240) / 5 = 168px.
        imgGridView.setAdapter(imageAdapter);

        KfbLabelDao dao = new KfbLabelDao(context);
        //获取标签列表
        labels = dao.queryLabelsByType(3);
        // A null label list leaves the row empty, and sendPost later reads labels without a null
        // check.
        labelLayout.removeAllViews();
        labelViews = new ArrayList<TextView>();
        labelViews.clear();
        if (labels != null) {
            //遍历标签列表,从数据库里获取
            for (int i = 0; i < labels.size(); i++) {

                LinearLayout linear = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.label_item, null);
                TextView txt = (TextView) linear.findViewById(R.id.labelName);
                txt.setText(labels.get(i).getLabelContent());
                // The loop index is stored as the view's tag so that clearLabels can parse it back
                // to reach labels.get(i).
                txt.setTag(i);
                //为标签设置监听事件
                txt.setOnClickListener(new LabelClickListener(i));
                labelLayout.addView(linear);
                labelViews.add(txt);

                // The first label starts selected; since clicks only move the selection, exactly
                // one label is selected whenever any exist.
                if (i == 0) {
                    labelViews.get(i).setBackgroundResource(R.drawable.btn_tianjiabiaoqian_s);
                    labels.get(i).setSelect(true);
                }
            }
        }


    }

    /**
     * 标签置灰
     */
    void clearLabels() {
        // Greys every label view and deselects the label named by each view's tag;
        // LabelClickListener calls it first, so only its own label stays selected.
        for (int i = 0; i < labelViews.size(); i++) {
            labelViews.get(i).setBackgroundResource(R.drawable.btn_tianjiabiaoqian);
            labels.get(Integer.parseInt(labelViews.get(i).getTag().toString())).setSelect(false);
        }
    }

    /**
     * 标签点击事件
     */
    @NBSInstrumented
    class LabelClickListener implements View.OnClickListener {
        /**
         * Index into both labelViews and labels, fixed when the loop in initViews creates the
         * listener.
         */
        private int labelIndex = 0;

        LabelClickListener(int labelIndex) {
            this.labelIndex = labelIndex;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            //将选择的标签高亮显示
            clearLabels();
            labelViews.get(labelIndex).setBackgroundResource(R.drawable.btn_tianjiabiaoqian_s);
            labels.get(Integer.parseInt(labelViews.get(labelIndex).getTag().toString())).setSelect(true);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 判断发送的内容是否合法
     */
    boolean canSend() {
        boolean flag = false;
        boolean isImg = false;
        // isImg ends up true only when at least one non-button entry has state 2; these are the
        // same entries whose server URLs sendPost collects.
        if (imageList == null) {
            isImg = false;
        } else {
            isImg = true;
        }
        //判断是否有图片
        if (isImg) {
            List<String> imgAccessUrls = new ArrayList<String>();
            //为了取出status为2的满足条件的进行数据包装
            for (int i = 0; i < imageList.size(); i++) {
                // The state is turned into text and parsed as an integer before it is compared.
                if (!TextUtils.equals(imageList.get(i).getTag(), "btn") && (Integer.parseInt(imageList.get(i).getState() + "") == 2)) {
                    imgAccessUrls.add(imageList.get(i).getServerUrl());
                }
            }
            if (imgAccessUrls.size() > 0) {
                isImg = true;
            } else {
                isImg = false;
            }
        }
        //判断标题、内容和图片都无情况下按钮置灰，否则按钮正常
        if (StringUtil.isEmpty(titleEdt.getText().toString()) && StringUtil.isEmpty(contentEdt.getText().toString()) && !isImg) {
            sendBtn.setTextColor(getResources().getColor(R.color.statusbar_color));
        } else {
            flag = true;
            for (int i = 0; i < imageList.size(); i++) {
                // 任一图片状态为0或1时不可发送
                if ((Integer.parseInt(imageList.get(i).getState() + "") == 0) || (Integer.parseInt(imageList.get(i).getState() + "") == 1)) {
                    flag = false;
                }
            }

            if (flag) {
                sendBtn.setTextColor(getResources().getColor(R.color.blue));
            } else {
                sendBtn.setTextColor(getResources().getColor(R.color.statusbar_color));
            }
            CMLog.e("resultValue", flag + "");

        }

        // onClick checks this return value before sending, so the colour is only a visual cue.
        return flag;
    }

    /**
     * 对标题和内容都进行监听
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Runs on each edit in either field, so the send button colour follows the typing.
            canSend();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 自定义选择图片的回调方法
     *
     * @param requestCode 选择器的请求码
     * @param resultCode  结果码
     * @param data        封装数据的Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker dialog is dismissed whatever the request code, before the result is handled.
        ShowPhotoUtil.getInstance().dialogDismiss();
        // 返回拍照的图片
        if (requestCode == 10 && data != null) {
            NBSAsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, ImageSelectBean>() {
                @Override
                protected ImageSelectBean doInBackground(Void... params) {
                    //图片压缩的规格
                    int width = 1000;
                    int height = 1000;
                    //记录选择的图文详情信息
                    final ImageSelectBean bean = new ImageSelectBean();
                    //将照片存放到默认存放路径下
                    String photoUrl = filterLocalBitMap(data, width, height, FileSystemManager.getPatientImgPathTemp(context) + photoName);
                    if (!StringUtil.isEmpty(photoUrl)) {
                        bean.setUrl(photoUrl);
                    }
                    // The tag is the list size minus one, i.e. the image count when the button is
                    // last; two images plus the button give "2".
                    bean.setTag(imageList.size() - 1 + "");
                    return bean;
                }

                @Override
                protected void onPostExecute(ImageSelectBean bean) {
                    // 返回本地图片
                    addImageBean(bean, true);
                }
            }, new Void[0]);

        } else if (requestCode == 11) {
            // Request 11 reads the gallery choice from the shared PhotoConstants lists rather than
            // from data, keeping photoList's order and taking only items that are also in
            // photoSelect.
            NBSAsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, List<ImageSelectBean>>() {

                @Override
                protected List<ImageSelectBean> doInBackground(Void... params) {
                    //图片压缩的规格
                    int width = 1000;
                    int height = 1000;
                    List<ImageSelectBean> list = new ArrayList<ImageSelectBean>();
                    for (int i = 0; i < PhotoConstants.photoList.size(); i++) {
                        if (PhotoConstants.photoSelect.contains(PhotoConstants.photoList.get(i))) {
                            //将选中的图片信息添加到集合中
                            ImageSelectBean bean = new ImageSelectBean();
                            //旋转并且压缩图片，返回新的图片地址。
                            String photoUrl = getLocalBitMap(
                                    PhotoConstants.photoList.get(i).getOriginalPath(), width, height,
                                    PatientSendPostsActivity.this);
                            // An empty path means the copy or compression failed; an alert is
                            // shown and that image is skipped with continue, so the rest of the
                            // batch still loads.
                            if (!StringUtil.isEmpty(photoUrl)) {
                                bean.setUrl(photoUrl);
                                bean.setVideo(false);
                            } else if (TextUtils.isEmpty(photoUrl)) {
                                // doInBackground runs off the main thread, so the alert is posted to it.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Alert.getInstance(PatientSendPostsActivity.this).showFailure(getResources().getString(R.string.sdcard_has_no_space_string));
                                    }
                                });
                                continue;
                            }
                            list.add(bean);
                        }
                    }

                    return list;
                }

                @Override
                protected void onPostExecute(List<ImageSelectBean> tempList) {
                    for (int i = 0; i < tempList.size(); i++) {
                        addImageBean(tempList.get(i), false);
                    }
                    //将图片添加到ImageList结束之后统一到addImageBean方法中进行页面刷新。
                    addImageBean(null, true);
                }
            }, new Void[0]);
        }

    }

    /**
     * 将相应的图片存放到ImageList里面
     *
     * @param bean
     */
    final void addImageBean(ImageSelectBean bean, boolean isNotice) {
        // A non-null bean takes the place of the add button at the end of the list. With isNotice
        // the button comes back (fewer than 9 entries) and the grid is refreshed, so a batch of
        // images is added first and refreshed once.
        if (bean != null) {
            //列表末尾是添加按钮时，先抹去它
            if (!imageList.isEmpty() && TextUtils.equals(imageList.get(imageList.size() - 1).getTag(), "btn")) {
                imageList.remove(imageList.size() - 1);
            }
            //将相应的图片增加到集合之中
            imageList.add(bean);
        }
        // Example: 8 images and no button give size 8 < 9, so the button is appended; with 9
        // images the list stays without it. With bean null, this branch only restores the button
        // and refreshes.
        if (isNotice) {
            //判断是否需要添加按钮
            if (imageList.size() < 9 && !TextUtils.equals(imageList.get(imageList.size() - 1).getTag(), "btn")) {
                ImageSelectBean imgBean = new ImageSelectBean();
                //标记为添加图片的按钮
                imgBean.setTag("btn");
                imgBean.setPercent(100l);
                imgBean.setState('2');
                imgBean.setUrl("");
                //添加到集合中
                imageList.add(imgBean);
            }

            //刷新适配器
            imageAdapter = new ReviewImageFiveAdapter(context, imageList, handler, (getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 80)) / 5);
            // A new adapter over the same list replaces the old one instead of notifying it;
            // canSend then reflects the new entries.
            imgGridView.setAdapter(imageAdapter);
            canSend();
        }


    }

    /**
     * 点击事件的分发
     *
     * @param v 当前触发的控件
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                //如果内容为空而且图片集合的长度小于等于1而且标题栏和内容都等于空，直接退出页面操作
                if (StringUtil.isEmpty(titleEdt.getText().toString()) && StringUtil.isEmpty(contentEdt.getText().toString()) && imageList.size() <= 1) {
                    hideKeyboard();
                    finish();
                } else {//对是否退出的判断做二次确认
                    // Confirming hides the keyboard and closes the screen, dropping the draft.
                    DialogUtil.createTwoButtonDialog(context, new DialogConfig(context) {

                        @Override
                        public String getTitle() {
                            return getResources().getString(R.string.postsend_confirm_return_remind_title);
                        }

                        @Override
                        public void onConfirm() {
                            hideKeyboard();
                            finish();
                        }

                        @Override
                        public String getLabel() {
                            return getResources().getString(R.string.postsend_confirm_return_remind_content);
                        }
                    });
                }
                break;
            case R.id.sendPostBtn://发送按钮的点击操作
                // canSend is checked again, so a tap while the button is greyed does nothing; the
                // loading dialog is closed by the SendPostView callbacks.
                if (canSend()) {
                    showLoadingDialog();
                    sendPost();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        //控件类型为发表动态的图片展示控件
        if (TextUtils.equals(String.valueOf(parent.getTag()), "postimg")) {
            if (TextUtils.equals(imageList.get(position).getTag(), "btn")) {//判断当前选择的是否为添加按钮
                if (imageList != null && imageList.size() < 10) {
                    // The file name is the current time in milliseconds, for example 123 gives
                    // "123.png"; it stays in photoName for the camera branch of onActivityResult.
                    photoName = String.format(photoNameFormat, Calendar.getInstance().getTimeInMillis());
                    // 不计入末尾的添加按钮
                    ShowPhotoUtil.getInstance().showPhotoDiaLogNew(this, FileSystemManager.getPatientImgPathTemp(context), photoName, imageList.size() - 1);
                } else {
                    Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.postsend_upload_img_string));
                }

            }


        } else if (TextUtils.equals(String.valueOf(parent.getTag()), "labelimg")) {

        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    void sendPost() {
        SendPostReqBean sendPostReqBean = new SendPostReqBean(context);
        SendPostReqBean.JsonData jsonData = sendPostReqBean.new JsonData(context);
        //选择标签
        jsonData.setLabelCid("");
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i).isSelect()) {
                jsonData.setLabelCid(labels.get(i).getLabelCid());
            }
        }
        //标题
        jsonData.setCardTitle(titleEdt.getText().toString());
        //内容
        jsonData.setCardContent(contentEdt.getText().toString());
        //图片
        List<String> imgAccessUrls = new ArrayList<String>();
        // Same filter as canSend: non-button entries with state 2, sent by their server URLs.
        for (int i = 0; i < imageList.size(); i++) {
            if (!TextUtils.equals(imageList.get(i).getTag(), "btn") && (Integer.parseInt(imageList.get(i).getState() + "") == 2)) {
                imgAccessUrls.add(imageList.get(i).getServerUrl());
            }
        }
        jsonData.setCardImgAccessUrls(imgAccessUrls);
        sendPostReqBean.setJsonData(jsonData);
        // The presenter receives this activity as its SendPostView; the three methods below each
        // close the loading dialog opened in onClick.
        new SendPostPresenter(context, this).sendPost(logTag, sendPostReqBean);
    }

    /**
     * 发送圈子动态子controller回调
     */
    @Override
    public void onSendPostSuccess(String cardCid) {

        dismissLoadingDialog();
        // The post bean is built and broadcast only after the success toast finishes, from the
        // fields as they stand then; finish follows the broadcast.
        Alert.getInstance(activityContext).showSuccess(getResources().getString(R.string.postsend_send_success_string), new MToast.Callback() {
            @Override
            public void finished() {
                //构建列表对象的载体
                PostListDataBean.CardListInfoBean cardPostBean = new PostListDataBean.CardListInfoBean();
                //数据封装
                cardPostBean.setCardTitle(titleEdt.getText().toString());
                cardPostBean.setCardContent(contentEdt.getText().toString());
                List<String> imgAccessUrls = new ArrayList<String>();
                for (int i = 0; i < imageList.size(); i++) {
                    if (!TextUtils.equals(imageList.get(i).getTag(), "btn") && (Integer.parseInt(imageList.get(i).getState() + "") == 2)) {
                        imgAccessUrls.add(imageList.get(i).getServerUrl());
                    }
                }
                cardPostBean.setCardImgAccessUrls(imgAccessUrls);
                cardPostBean.setCreateDatetime(System.currentTimeMillis());
                UserInfoDao userInfoDao = new UserInfoDao(context);
                UserInfo userInfo = userInfoDao.findFirst();
                // The nickname is masked: an empty user name gives the fixed "柳**", otherwise the
                // first character plus "**", so "Ann" becomes "A**".
                cardPostBean.setDispatcherNickname(StringUtil.isEmpty(userInfo.getUserName()) ? "柳**" : userInfo.getUserName().substring(0, 1) + "**");
                cardPostBean.setDispatcherHeadImg(userInfo.getPhoto());
                cardPostBean.setCardCid(cardCid);
                //拼装列表标签值
                if (labels != null) {
                    for (int i = 0; i < labels.size(); i++) {
                        if (labels.get(i).isSelect()) {
                            cardPostBean.setCardLabelName(labels.get(i).getLabelContent());
                        }
                    }
                }
                //发送新帖广播
                Intent intent = new Intent(CimpConstants.BroadcastActions.postAction);
                // The bean travels in the "cardPostBean" extra of a postAction broadcast.
                intent.putExtra("cardPostBean", cardPostBean);
                sendBroadcast(intent);

                finish();
            }
        });

    }

    @Override
    public void onSendPostFail() {
        // The fail and error paths differ only in the message: a network warning here, a generic
        // failure in onSendPostError.
        dismissLoadingDialog();
        Alert.getInstance(activityContext).showWarning(
                getResources().getString(R.string.network_error_operate_later));
    }

    @Override
    public void onSendPostError() {
        Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.operate_failed_operate_later));
        dismissLoadingDialog();
    }

    private void hideKeyboard() {
        // Skipped when nothing has focus or the focused view has no window token.
        if (getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_sendposts;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    /**
     * 把path处的图片复制到临时图片目录并缩小压缩，返回新路径；失败返回null
     */
    String getLocalBitMap(String path, int width, int height, Context context) {
        try {
            // The copy is named by System.nanoTime(), and cameraPhoto works on the copy's path
            // rather than the picked file. Any IOException, including Files.copy finding the
            // target already present, gives null.
            File copy = new File(FileSystemManager.getPatientImgPathTemp(context), System.nanoTime() + ".png");
            Files.copy(new File(path).toPath(), copy.toPath());
            ImageSelectBean bean = ShowPhotoUtil.getInstance().cameraPhoto(context, "", copy.getPath(), true, width, height);
            // null when cameraPhoto returns no bean, which the gallery branch treats like a failed
            // copy.
            return bean == null ? null : bean.getUrl();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 拍照结果：相机写到path（或只返回缩略图）时缩小压缩path处的图片，返回其路径；失败返回null
     */
    String filterLocalBitMap(Intent data, int width, int height, String path) {
        // When the camera left no file at path, the bitmap from the Intent's extras is saved there
        // first, so cameraPhoto has a file to compress.
        if (!new File(path).exists()) {
            ShowPhotoUtil.getInstance().saveBmp(path, data.getExtras());
        }
        ImageSelectBean bean = ShowPhotoUtil.getInstance().cameraPhoto(context, "", path, true, width, height);
        return bean == null ? null : bean.getUrl();
    }
}
