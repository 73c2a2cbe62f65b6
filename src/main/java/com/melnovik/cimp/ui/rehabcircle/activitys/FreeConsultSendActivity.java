/*
 * Builds and submits a free consultation made of a title, a body, up to nine images and the label
 * whose text is 求助. The image grid is backed by the images list. While there is room, a
 * placeholder entry tagged "btn" sits at its end; tapping it opens the photo dialog,
 * onActivityResult prepares the picture on a background task, and updateImages swaps the
 * placeholder for the result. The handler, the text watcher and updateImages all call
 * updateSubmitButton, which recolours the submit button. The submit listener calls it again before
 * sendConsult posts the request through ConsultPresenter, whose outcome arrives in SendCallback.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.rehabcircle.dao.KfbLabelDao;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.ConsultDetailsCallbackAdapter;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.ConsultPresenter;
import com.melnovik.cimp.ui.rehabcircle.beans.request.ConsultSendConsultReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.LabelBean;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.cimp.utils.viewutils.MyGridView;
import com.melnovik.common.photo.adapter.ReviewImageFiveAdapter;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.NoDoubleClickListener;
import com.melnovik.common.util.ShowPhotoUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 发布免费咨询
 */
@SuppressLint("HandlerLeak")
@NBSInstrumented
public class FreeConsultSendActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    /** 发布咨询标题 */
    @ViewInject(R.id.postTitleEdt)
    private EditText titleEdit;
    
    /** 发布咨询内容 */
    @ViewInject(R.id.consultDescribeContentEdt)
    private EditText contentEdit;
    
    /** 发布咨询 */
    @ViewInject(R.id.consultSubmitBtn)
    private TextView submitBtn;
    
    /** 返回 */
    @ViewInject(R.id.back)
    private ImageView backBtn;
    
    @ViewInject(R.id.consultImgGridView)
    private MyGridView imageGridView;
    
    /** 标签布局 **/
    @ViewInject(R.id.labelLinear)
    private LinearLayout labelLayout;
    
    /** 标签视图列表 **/
    List<TextView> labelViews;
    
    /** 标签列表 **/
    private List<LabelBean> labels;
    
    /** 选中的标签 **/
    private LabelBean selectedLabel;
    
    /**
     * Replaced by a new instance in updateImages after every added image; the delete path in the
     * handler only notifies it.
     */
    ReviewImageFiveAdapter imageAdapter = null;
    
    /** 图片地址 **/
    List<ImageSelectBean> images;
    
    /** 当前的加载图片名 **/
    String currentPhotoName = "";
    
    /** 图片文件名格式 **/
    private String photoNameFormat = "%d.png";
    
    /**
     * Built in initViews from ImageOptionsUtil with ico_morentouxiang as the default drawable.
     */
    private DisplayImageOptions displayOptions;
    
    /**
     * Simple class name passed to ConsultPresenter.sendConsult together with the request bean.
     */
    private String className;
    
    /**
     * Assigned in onCreate before initViews runs, because initViews needs it for dip2px, the label
     * DAO and the layout inflater.
     */
    Context context;
    
    /**
     * Given to ReviewImageFiveAdapter at construction. Message 20 removes the image at index arg1,
     * and message 1 only re-evaluates the submit button.
     */
    private Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Removing an image may free the ninth slot, so the placeholder has to come back.
                // Example: nine real images, delete one, eight remain and the last is not "btn",
                // so a placeholder is appended. From eight images plus placeholder, deleting one
                // leaves the placeholder last and nothing is added.
                case 20:
                    FreeConsultSendActivity.this.images.remove(msg.arg1);
                    if (images.size() == 8
                            && !StringUtil.isEquals(images.get(images.size() - 1).getTag(), "btn")) {
                        ImageSelectBean ib = new ImageSelectBean();
                        ib.setTag("btn");
                        ib.setPercent(100);
                        ib.setState('2');
                        ib.setUrl("");
                        FreeConsultSendActivity.this.images.add(ib);
                    }
                    FreeConsultSendActivity.this.imageAdapter.notifyDataSetChanged();
                    // Static field on the adapter class, raised after every deletion.
                    ReviewImageFiveAdapter.isDelete = true;
                    updateSubmitButton();
                    break;
                case 1:
                    updateSubmitButton();
                    break;
            }
        };
    };
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_freesendconsult;
    }
    
    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initViews, which reads context.
        context = this;
        initViews();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Ends the statistics page that onResume started; both calls use the same page name string
        // so the pair matches.
        StatService.onPageEnd(this, getString(R.string.homepage_free_consult));
    }
    
    @Override
    protected void onResume() {
        StatService.onPageStart(this, getString(R.string.homepage_free_consult));
        super.onResume();
    }
    
    /**
     * 初始化视图组件
     */
    private void initViews() {
        displayOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
        className = FreeConsultSendActivity.class.getSimpleName();
        submitBtn.setOnClickListener(new SubmitClickListener());
        backBtn.setOnClickListener(this);
        imageGridView.setOnItemClickListener(this);
        // The list starts with only the placeholder tile (tag "btn", state '2', empty url), which
        // the grid shows as the add button.
        images = new ArrayList<>();
        ImageSelectBean ib = new ImageSelectBean();
        ib.setTag("btn");
        ib.setPercent(100);
        ib.setState('2');
        ib.setUrl("");
        images.add(ib);
        // Tile size is the screen width minus dip2px(context, 80), split five ways. Example: a
        // 1080 px screen where dip2px returns 240 gives (1080 - 240) / 5 = 168.
        imageAdapter = new ReviewImageFiveAdapter(this, images, handler,
                (getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 80)) / 5);
        imageGridView.setAdapter(imageAdapter);
        
        titleEdit.addTextChangedListener(textWatcher);
        contentEdit.addTextChangedListener(textWatcher);
        
        KfbLabelDao labelDao = new KfbLabelDao(context);
        // Only labels of type 3 are read from the local DAO.
        labels = labelDao.queryLabelsByType(3);
        
        labelLayout.removeAllViews();
        labelViews = new ArrayList<TextView>();
        labelViews.clear();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                // Only labels whose text equals 求助 get a view. Each is drawn as selected and
                // becomes selectedLabel, so if several match, the last one wins. The tag holds the
                // index into labels. No click listener is attached, so the user cannot change the
                // label.
                if (StringUtil.isEquals("求助", labels.get(i).getLabelContent())) {
                    LinearLayout labelItem = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.label_item,
                            null);
                    TextView labelName = (TextView) labelItem.findViewById(R.id.labelName);
                    labelName.setText(labels.get(i).getLabelContent());
                    labelName.setTag(i);
                    labelName.setBackgroundResource(R.drawable.btn_tianjiabiaoqian_s);
                    selectedLabel = labels.get(i);
                    labelLayout.addView(labelItem);
                    labelViews.add(labelName);
                }
            }
        }
    }
    
    /**
     * 发布按钮的 可用判断
     * 
     * @return 是否可以发布
     */
    boolean updateSubmitButton() {
        
        boolean resultValue = false;
        // The placeholder alone counts as "no images", so size <= 1 together with empty title and
        // body leaves nothing to send.
        if (StringUtil.isEmpty(this.titleEdit.getText().toString())
                && StringUtil.isEmpty(this.contentEdit.getText().toString())
                && (this.images == null || images.size() <= 1)) {
            submitBtn.setTextColor(getResources().getColor(R.color.statusbar_color));
        } else {
            resultValue = true;
            // Any entry in state 0 or 1 blocks submission. getState() + "" turns the char into a
            // one-character string before parsing: for example, '1' parses to 1 and disables the
            // button, while the placeholder's '2' parses to 2 and does not.
            for (int i = 0; i < this.images.size(); i++) {
                if (Integer.parseInt(this.images.get(i).getState() + "") == 0
                        || Integer.parseInt(this.images.get(i).getState() + "") == 1) {
                    resultValue = false;
                }
                
            }
            
            if (resultValue) {
                submitBtn.setTextColor(getResources().getColor(R.color.blue));// 可点击
            } else {
                submitBtn.setTextColor(getResources().getColor(R.color.statusbar_color));
            }
            CMLog.e("resultValue", resultValue + "");
        }
        
        return resultValue;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo dialog is dismissed for every result, including request codes this method
        // ignores.
        ShowPhotoUtil.getInstance().dialogDismiss();
        // Request 10 needs the intent extras, because the bitmap is taken from them and first
        // written to the temp path.
        if (requestCode == 10 && data != null) {
            NBSAsyncTaskInstrumentation.execute(new AsyncTask<Void, Integer, ImageSelectBean>() {
                
                @Override
                protected ImageSelectBean doInBackground(Void... params) {
                    // currentPhotoName was fixed in onItemClick just before the photo dialog
                    // opened, so both branches resolve the same file.
                    String path = FileSystemManager.getPatientImgPathTemp(context) + currentPhotoName;
                    ShowPhotoUtil.getInstance().saveBmp(path, data.getExtras());
                    // The returned bean is what updateImages inserts in place of the placeholder.
                    return ShowPhotoUtil.getInstance().imageEditWeight(path, 0.6f);
                    
                }
                
                @Override
                protected void onPostExecute(ImageSelectBean result) {
                    // Runs on the main thread, so it may touch the list and the grid.
                    updateImages(result, true);
                }
                
            }, new Void[0]);
            
        } else if (requestCode == 11) {
            // Request 11 does not read data: the file is expected to be at the temp path already,
            // so it is only passed to imageEditWeight.
            NBSAsyncTaskInstrumentation.execute(new AsyncTask<Void, Integer, ImageSelectBean>() {
                
                @Override
                protected ImageSelectBean doInBackground(Void... params) {
                    String path = FileSystemManager.getPatientImgPathTemp(context) + currentPhotoName;
                    return ShowPhotoUtil.getInstance().imageEditWeight(path, 0.6f);
                }
                
                @Override
                protected void onPostExecute(ImageSelectBean result) {
                    updateImages(result, true);
                }
                
            }, new Void[0]);
            
        }
    }
    
    /**
     * 更新图片地址
     * 
     * @param result 新加入的图片
     * @param action 是否更新
     */
    final void updateImages(ImageSelectBean result, boolean action) {
        // With action false the call has no effect.
        if (action) {
            if (result != null) {
                // A size of 1 means only the placeholder is present, so clearing drops it.
                // Otherwise the placeholder is taken to be last and is removed.
                if (images.size() == 1) {
                    images.clear();
                } else {
                    images.remove(images.size() - 1);
                }
                
                images.add(result);
            }
            
            // A new placeholder is appended only below nine entries. Example: seven images plus
            // placeholder become eight images, then the placeholder is re-added (nine entries).
            // Eight images plus placeholder become nine images with no placeholder, which caps the
            // grid at nine.
            if (result != null && images.size() < 9) {
                ImageSelectBean ib = new ImageSelectBean();
                ib.setTag("btn");
                ib.setPercent(100);
                ib.setState('2');
                ib.setUrl("");
                images.add(ib);
            }
            
            // A fresh adapter is built with the same list, handler and tile size as in initViews.
            imageAdapter = new ReviewImageFiveAdapter(context, images, handler,
                    (getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 80)) / 5);
            imageGridView.setAdapter(imageAdapter);
            updateSubmitButton();
        }
    }
    
    /** 发布按钮点击事件 */
    public class SubmitClickListener extends NoDoubleClickListener {
        
        @Override
        public void onNoDoubleClick(View view) {
            if (view.getId() == R.id.consultSubmitBtn) {
                // Re-check before sending, because updateSubmitButton only recolours the button and never
                // makes it unclickable.
                boolean canSubmit = updateSubmitButton();
                if (canSubmit) {
                    showLoadingDialog();
                    sendConsult();
                }
            }
        }
    }
    
    /**
     * 提交咨询
     * 
     */
    public class SendCallback extends ConsultDetailsCallbackAdapter {
        
        @Override
        public void onFail(String interfaceUrl) {
            // Failures from other interface paths are ignored, and in that case the loading dialog
            // stays up.
            if (StringUtil.isEquals(interfaceUrl, "/cim-kfb-gwy/freeConsult/save")) {
                Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.network_error_operate_later));
                dismissLoadingDialog();
            }
        }
        
        @Override
        public void onSysFail(int errorNo, String interfaceUrl) {
            if (StringUtil.isEquals(interfaceUrl, "/cim-kfb-gwy/freeConsult/save")) {
                Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.operate_failed_operate_later));
                dismissLoadingDialog();
            }
            
        }
        
        @Override
        public void onConsultSent(String consultCid) {
            // Success dismisses the loading dialog and shows the success alert, passing true as
            // the alert's second argument.
            dismissLoadingDialog();
            Alert.getInstance(activityContext).showSuccess(
                    getResources().getString(R.string.consultsend_send_success_string), true);
        }
        
    }
    
    /**
     * 组装并提交咨询请求
     */
    public void sendConsult() {
        // JsonData is an inner class, so it is created through the outer bean instance and then
        // attached back with setJsonData.
        ConsultSendConsultReqBean bean = new ConsultSendConsultReqBean(context);
        ConsultSendConsultReqBean.JsonData consultSendConsultReqBean = bean.new JsonData(context);
        // Consult type 1 is sent for every consultation from this screen.
        consultSendConsultReqBean.setConsultType(1);
        // Without a matching label, labelCid is simply left unset.
        if (selectedLabel != null) {
            consultSendConsultReqBean.setLabelCid(selectedLabel.getLabelCid());
        }
        consultSendConsultReqBean.setConsultTitle(titleEdit.getText().toString());
        consultSendConsultReqBean.setConsultContent(contentEdit.getText().toString());
        List<String> imageList = new ArrayList<String>();
        for (int i = 0; i < this.images.size(); i++) {
            // Skip the placeholder tile. Each chosen image contributes its server URL; updateSubmitButton
            // keeps submit disabled while any image is in state '0' or '1'.
            if (!TextUtils.equals(this.images.get(i).getTag(), "btn")) {
                imageList.add(this.images.get(i).getServerUrl());
            }
        }
        consultSendConsultReqBean.setConsultImgAccessUrls(imageList);
        bean.setJsonData(consultSendConsultReqBean);
        // A new presenter and callback are created for each send.
        ConsultPresenter presenter = new ConsultPresenter(context, new SendCallback());
        presenter.sendConsult(className, bean);
    }
    
    TextWatcher textWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButton();
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            
        }
    };
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Only the placeholder tile reacts; taps on real images do nothing here.
        if (TextUtils.equals(images.get(position).getTag(), "btn")) {
            if (images != null && images.size() < 10) {
                // The file name is the current time in milliseconds followed by .png, so each
                // capture gets a distinct temp file.
                currentPhotoName = String.format(photoNameFormat, Calendar.getInstance().getTimeInMillis());
                // The last argument is images.size() - 1, the count of entries before the
                // placeholder.
                ShowPhotoUtil.getInstance().showPhotoDiaLogNew(this, FileSystemManager.getPatientImgPathTemp(this),
                        currentPhotoName, images.size() - 1);
            } else {
                Alert.getInstance(activityContext).showWarning(
                        activityContext.getString(R.string.postsend_upload_img_string));
            }
        }
        // Reached on every path, so the trace enter and exit calls stay paired.
        NBSEventTraceEngine.onItemClickExit();
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                // 判断文字图片内容是否为空
                if (StringUtil.isEmpty(this.titleEdit.getText().toString())
                        && StringUtil.isEmpty(this.contentEdit.getText().toString()) && this.images.size() <= 1) {
                    hideKeyboard();
                    finish();
                } else {
                    // Otherwise the user has to confirm leaving; only onConfirm hides the keyboard
                    // and finishes.
                    DialogUtil.createTwoButtonDialog(context, new DialogConfig(context) {
                        
                        @Override
                        public String getLabel() {
                            return FreeConsultSendActivity.this.getResources().getString(R.string.freeconsultsend_confirm_return_remind_content);
                        }
                        
                        @Override
                        public void onConfirm() {
                            FreeConsultSendActivity.this.hideKeyboard();
                            FreeConsultSendActivity.this.finish();
                        }
                        
                    });
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    
    private void hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so the call is
        // skipped.
        if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }
    
}
