/*
 * Second step of the guided profile flow: the user picks a sickness kind in one list and then a
 * specific sickness in a second list. loadSickKinds reads the kinds from SickKindLoader, prepends
 * an aggregate "全部病种" kind holding every kind's sicknesses, selects it, and fills the second list
 * from it. Tapping a kind refills sickLists in place. Tapping a sickness stores its cid and name
 * in the userInfo received from the previous step and re-evaluates the next button. Next forwards
 * userInfo to GuideCompleteStageActivity.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.accountmanage.dao.SickKindLoader;
import com.melnovik.cimp.ui.accountmanage.beans.SickList;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKindListJson;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKinds;
import com.melnovik.cimp.ui.homepage.adapters.SickListAdapter;
import com.melnovik.cimp.ui.homepage.adapters.SicknessKindAdapter;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.personalcenter.activitys.view.SickKindCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.response.SickKindBean;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GuideCompleteSickKindActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SickKindCallBack {
    
    /** 下一步 **/
    @ViewInject(R.id.nextBtn)
    private Button nextBtn;
    
    /** 返回点击按钮 */
    @ViewInject(R.id.backBtn)
    private LinearLayout backBtn;
    
    @ViewInject(R.id.sickLV)
    ListView sickListView;
    
    SicknessKindAdapter sickKindAdapter;
    
    /**
     * Index 0 is the aggregate entry added by addAllSicknessKindItem; the loaded kinds follow it.
     */
    List<SicknessKinds> sicknessKinds = new ArrayList<SicknessKinds>();
    
    SickKindLoader sickKindManager;
    
    private String className;
    
    /**
     * Read from the "userInfo" extra; the sickness choice is written into it.
     */
    private UserInfo userInfo;
    
    /** 第二个病种listview控件 **/
    @ViewInject(R.id.sickSecondLV)
    private ListView sickSecondListView;
    
    SickListAdapter sickListAdapter;
    
    /**
     * Handed to sickListAdapter and refilled in place whenever a kind is chosen, so notifying the
     * adapter is enough.
     */
    List<SickList> sickLists = new ArrayList<SickList>();
    
    /**
     * Set for the default and each tapped kind, but only stored here.
     */
    String selectedSickNameCid = "";
    
    /** 选中的病症Cid **/
    String selectedSickCid = "";
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_guidecompletesickkind;
    }
    
    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first: loadSickKinds ends with updateNextButton, which needs nextBtn
        // set up.
        initViews();
        loadSickKinds();
    }
    
    private void initViews() {
        className = GuideCompleteSickKindActivity.class.getSimpleName();
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        // setOnClickListener below makes the button clickable again. The final state is set by
        // updateNextButton at the end of loadSickKinds.
        nextBtn.setClickable(false);
        nextBtn.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
        nextBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }
    
    /**
     * 加载病种信息
     * 
     */
    private void loadSickKinds() {
        sickKindManager = new SickKindLoader(activityContext);
        sicknessKinds.clear();
        // Only a non-null result is expanded, and only then is the aggregate entry added.
        SicknessKindListJson sicknessKindListJson = sickKindManager.getSicknessKindList();
        if (sicknessKindListJson != null) {
            sicknessKinds.addAll(sicknessKindListJson.getSicknessKinds());
            addAllSicknessKindItem();
        }
        
        sickLists.clear();
        // Index 0 is read without a size check, so this relies on at least one kind existing.
        // Normally that is the aggregate entry.
        sickLists.addAll(sicknessKinds.get(0).getSickList());
        sicknessKinds.get(0).setClicked(true);
        sickKindAdapter = new SicknessKindAdapter(activityContext, sicknessKinds);
        sickListView.setAdapter(sickKindAdapter);
        sickListView.setOnItemClickListener(this);
        // The first kind starts out selected, both in the adapter's clicked flags and here.
        selectedSickNameCid = sicknessKinds.get(0).getSickNameCid();
        
        sickListAdapter = new SickListAdapter(activityContext, sickLists);
        sickSecondListView.setAdapter(sickListAdapter);
        sickSecondListView.setOnItemClickListener(this);
        // selectedSickCid is still "" here, so the button starts disabled.
        updateNextButton();
    }
    
    /**
     * 全部病种项
     */
    private void addAllSicknessKindItem() {
        // The aggregate kind uses the cid "sickNameCidAll" and a name of its own.
        SicknessKinds sicknessKind = new SicknessKinds();
        sicknessKind.setSickName("全部病种");
        sicknessKind.setSickNameCid("sickNameCidAll");
        List<SickList> sickLists = new ArrayList<SickList>();
        int listSize = sicknessKinds.size();
        for (int i = 0; i < listSize; i++) {
            SicknessKinds sicknessKindTmp = sicknessKinds.get(i);
            if (sicknessKindTmp != null) {
                List<SickList> sickListTmps = sicknessKindTmp.getSickList();
                if (sickListTmps != null) {
                    // Lists are concatenated as-is: null kinds and null lists are skipped, and a
                    // sickness found under two kinds appears twice.
                    sickLists.addAll(sickListTmps);
                }
            }
        }
        sicknessKind.setSickList(sickLists);
        // Inserted at index 0, which makes it the default selection in loadSickKinds.
        sicknessKinds.add(0, sicknessKind);
        CMLog.d(className, " addAllSicknessKindsItem sickNessKindsListCount = " + sicknessKinds.size());
    }
    
    /**
     * 根据当前列表中是否有选中的病症更新下一步按钮状态
     */
    void updateNextButton() {
        boolean isChecked = false;
        
        // The loop variable shadows the field and names one entry. The button is enabled only when
        // a non-empty cid in the list shown now equals selectedSickCid.
        for (SickList sickLists : sickLists) {
            if (!StringUtil.isEmpty(sickLists.getSicknessCid()) && StringUtil.isEquals(selectedSickCid, sickLists.getSicknessCid())) {
                isChecked = true;
            }
        }
        
        if (isChecked) {
            nextBtn.setClickable(true);
            nextBtn.setBackgroundResource(R.drawable.feedback_button_pressed_drawable);
        } else {
            nextBtn.setClickable(false);
            nextBtn.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
        }
        
    }
    
    @Override
    public void showSickKinds(List<SickKindBean> sicknessKinds) {
        // This callback only dismisses the loading dialog; the list comes from the loader in
        // loadSickKinds.
        dismissLoadingDialog();
    }
    
    @Override
    public void onEmpty() {
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            
            case R.id.nextBtn:
                // userInfo now carries the chosen sickness cid and name.
                Intent i=new Intent(activityContext,GuideCompleteStageActivity.class);
                i.putExtra("userInfo", userInfo);
                startActivity(i);
                break;
            case R.id.backBtn:
                finish();
                break;
        }
        // Forwarded to BaseActivity after this class's own handling.
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        switch (parent.getId()) {
            case R.id.sickLV:
                // Exactly one kind gets the clicked flag, and the second list is replaced by that
                // kind's sicknesses.
                if (sicknessKinds != null && sicknessKinds.size() > 0) {
                    selectedSickNameCid = sicknessKinds.get(position).getSickNameCid();
                    for (int i = 0; i < sicknessKinds.size(); i++) {
                        if (i == position) {
                            sicknessKinds.get(i).setClicked(true);
                        } else {
                            sicknessKinds.get(i).setClicked(false);
                        }
                    }
                    sickKindAdapter.notifyDataSetChanged();
                    
                    sickLists.clear();
                    sickLists.addAll(sicknessKinds.get(position).getSickList());
                    sickListAdapter.notifyDataSetChanged();
                } else {
                    // Exit is recorded before each early return so trace enter and exit calls stay
                    // paired.
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                break;
            
            case R.id.sickSecondLV:
                if (sickLists != null && sickLists.size() > 0) {
                    // The chosen cid drives the adapter's highlight, the userInfo fields and the
                    // next-button check in one step.
                    selectedSickCid = sickLists.get(position).getSicknessCid();
                    String sicknessName = sickLists.get(position).getSicknessName();
                    sickListAdapter.setSelectedCid(selectedSickCid);
                    sickListAdapter.notifyDataSetChanged();
                    userInfo.setSickKindCid(selectedSickCid);
                    userInfo.setSickKindName(sicknessName);
                    updateNextButton();
                } else {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
    
}
