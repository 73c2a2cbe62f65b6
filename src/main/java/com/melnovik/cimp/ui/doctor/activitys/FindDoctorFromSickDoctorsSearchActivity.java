/*
 * Filter screen for the doctor search. On start it asks SickDoctorPresenter for the filter options
 * and fills three grids (disease kind, field, level) from the one returned Data object. Selection
 * state is kept as flags on that object's items, so the grid click handler and the confirm handler
 * read the same objects. The area comes either from the area the response supplies or from a city
 * picked in ProvinceActivity, and its code is stored in the area text view's tag. Confirming
 * gathers the selected ids and the area code into a result Intent and closes the screen.
 */
package com.melnovik.cimp.ui.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.activitys.presenter.SickDoctorPresenter;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorSearchCallBack;
import com.melnovik.cimp.ui.doctor.beans.request.FindDoctorFromSickDoctorSearchReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorSearchResBean;
import com.melnovik.cimp.ui.homepage.adapters.SearchConditionAdapter;
import com.melnovik.cimp.ui.personalcenter.activitys.ProvinceActivity;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 *      use : 筛选
 */
@NBSInstrumented
public class FindDoctorFromSickDoctorsSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Class name handed to the presenter with the options request.
     */
    private final static String className = FindDoctorFromSickDoctorsSearchActivity.class.getName();

    @ViewInject(R.id.sickkindGridView)
    private GridView sickKindGridView; // 病种

    @ViewInject(R.id.fieldGridView)
    private GridView fieldGridView; // 擅长领域

    @ViewInject(R.id.levelGridView)
    private GridView levelGridView; // 职级

    @ViewInject(R.id.getLocation)
    LinearLayout locationLayout;

    @ViewInject(R.id.areaTextView)
    private TextView areaTextView; // 区域

    @ViewInject(R.id.areaLayout)
    private RelativeLayout areaLayout; // 选择区域

    /**
     * Starts empty and is replaced as a whole by the response in onDoctorSearchLoaded. From then
     * on, grid clicks, the location button and the confirm button all read and write that replaced
     * object.
     */
    FindDoctorFromSickDoctorSearchResBean.ResultJson.Data searchData = new FindDoctorFromSickDoctorSearchResBean.ResultJson.Data();

    /**
     * Built in onDoctorSearchLoaded from the same searchData with a distinct int per grid: 1 here,
     * 2 for fields and 3 for levels.
     */
    SearchConditionAdapter sickKindAdapter; //病种

    SearchConditionAdapter fieldAdapter; //擅长领域

    SearchConditionAdapter levelAdapter; //职级

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_homepage_authority_search_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setBackVisibility(View.VISIBLE);
        setRightButtonVisibility(View.VISIBLE);
        setTitleText("筛选");
        // The right button acts as confirm and leads to onRightButtonClick.
        setRightButtonText(R.string.confirm_btn);
        sickKindGridView.setOnItemClickListener(this);
        fieldGridView.setOnItemClickListener(this);
        levelGridView.setOnItemClickListener(this);

        locationLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);

        // The grids have no adapters until the options response arrives, so nothing can be tapped
        // before then.
        loadFilterOptions();
    }

    /**
     * Shows the loading dialog and requests the options for the current user's cid. Every outcome
     * reaches SearchResultCallback, which dismisses the dialog.
     */
    void loadFilterOptions(){
        showLoadingDialog();
        FindDoctorFromSickDoctorSearchReqBean reqBean = new FindDoctorFromSickDoctorSearchReqBean();

        FindDoctorFromSickDoctorSearchReqBean.JsonData jsonData = new FindDoctorFromSickDoctorSearchReqBean.JsonData();

        jsonData.setAccountCid(UserUtils.getUserCid(this));
        reqBean.setJsonData(jsonData);
        // A new presenter and callback are made per call, and the result comes back through
        // SearchResultCallback.
        SickDoctorPresenter sickDoctorPresenter = new SickDoctorPresenter(this, new SearchResultCallback());
        sickDoctorPresenter.requestDoctorSearch(className, reqBean);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        switch (parent.getId()){

            // Example: tapping position 2 twice sets item 2's flag to true and then back to false,
            // and the row ends with its first look.
            case R.id.sickkindGridView : //病种
                // A selected item gets the plain background and banner text color and is marked
                // unselected.
                if(searchData.getSickKindCon().get(position).isSelected()){
                    RelativeLayout rl=(RelativeLayout)view.findViewById(R.id.itemLayout);
                    rl.setBackgroundResource(R.drawable.btn_yijieshou);
                    TextView textView=(TextView)rl.findViewById(R.id.itemName);
                    textView.setTextColor(getResources().getColor(R.color.banner_text_color));
                    rl.invalidate();
                    searchData.getSickKindCon().get(position).setSelected(false);
                }else{
                    // An unselected item gets the highlighted background and selected text color
                    // and is marked selected.
                    RelativeLayout rl=(RelativeLayout)view.findViewById(R.id.itemLayout);
                    rl.setBackgroundResource(R.drawable.btn_haopingkuang_s);
                    TextView tv=(TextView)rl.findViewById(R.id.itemName);
                    tv.setTextColor(getResources().getColor(R.color.tab_sel_color));
                    rl.invalidate();
                    searchData.getSickKindCon().get(position).setSelected(true);
                }
                break;

            case R.id.fieldGridView : //擅长领域
                if(searchData.getFieldCon().get(position).isSelected()){
                    RelativeLayout rl=(RelativeLayout)view.findViewById(R.id.itemLayout);
                    rl.setBackgroundResource(R.drawable.btn_yijieshou);
                    TextView textView=(TextView)rl.findViewById(R.id.itemName);
                    textView.setTextColor(getResources().getColor(R.color.banner_text_color));
                    rl.invalidate();
                    searchData.getFieldCon().get(position).setSelected(false);
                }else{
                    RelativeLayout rl=(RelativeLayout)view.findViewById(R.id.itemLayout);
                    rl.setBackgroundResource(R.drawable.btn_haopingkuang_s);
                    TextView tv=(TextView)rl.findViewById(R.id.itemName);
                    tv.setTextColor(getResources().getColor(R.color.tab_sel_color));
                    rl.invalidate();
                    searchData.getFieldCon().get(position).setSelected(true);
                }
                break;

            case R.id.levelGridView : //职级
                if(searchData.getLevelCon().get(position).isSelected()){
                    RelativeLayout rl=(RelativeLayout)view.findViewById(R.id.itemLayout);
                    rl.setBackgroundResource(R.drawable.btn_yijieshou);
                    TextView textView=(TextView)rl.findViewById(R.id.itemName);
                    textView.setTextColor(getResources().getColor(R.color.banner_text_color));
                    rl.invalidate();
                    searchData.getLevelCon().get(position).setSelected(false);
                }else{
                    RelativeLayout rl=(RelativeLayout)view.findViewById(R.id.itemLayout);
                    rl.setBackgroundResource(R.drawable.btn_haopingkuang_s);
                    TextView tv=(TextView)rl.findViewById(R.id.itemName);
                    tv.setTextColor(getResources().getColor(R.color.tab_sel_color));
                    rl.invalidate();
                    searchData.getLevelCon().get(position).setSelected(true);
                }
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Both failure paths only dismiss the dialog, which leaves the grids without adapters and
     * searchData unchanged.
     */
    public class SearchResultCallback extends DoctorSearchCallBack {

        @Override
        public void onFail(String rsp) {
            dismissLoadingDialog();
        }

        @Override
        public void onSysFail(int errorCode, String rsp) {
            dismissLoadingDialog();
        }

        @Override
        public void onDoctorSearchLoaded(FindDoctorFromSickDoctorSearchResBean responseData) {
            // All three adapters share this object, so the flags flipped in onItemClick are the
            // ones read back in onRightButtonClick.
            searchData = responseData.getResultJson().getData();
            sickKindAdapter=new SearchConditionAdapter(FindDoctorFromSickDoctorsSearchActivity.this,searchData,1);
            fieldAdapter=new SearchConditionAdapter(FindDoctorFromSickDoctorsSearchActivity.this,searchData,2);
            levelAdapter=new SearchConditionAdapter(FindDoctorFromSickDoctorsSearchActivity.this,searchData,3);

            sickKindGridView.setAdapter(sickKindAdapter);
            fieldGridView.setAdapter(fieldAdapter);
            levelGridView.setAdapter(levelAdapter);
            dismissLoadingDialog();
        }
    }


    @Override
    protected void onRightButtonClick() {
        List<String> sickKindList=new ArrayList<String>();
        List<String> fieldList=new ArrayList<String>();
        List<String> levelList=new ArrayList<String>();
        if(searchData.getSickKindCon()!=null&&!searchData.getSickKindCon().isEmpty()){
            for (int i=0;i<searchData.getSickKindCon().size();i++){
                if(searchData.getSickKindCon().get(i).isSelected()){
                    sickKindList.add(searchData.getSickKindCon().get(i).getSickKindCid());
                }
            }
        }
        if(searchData.getFieldCon()!=null&&!searchData.getFieldCon().isEmpty()){
            for (int i=0;i<searchData.getFieldCon().size();i++){
                if(searchData.getFieldCon().get(i).isSelected()){
                    fieldList.add(searchData.getFieldCon().get(i).getFieldCid());
                }
            }
        }

        if(searchData.getLevelCon()!=null&&!searchData.getLevelCon().isEmpty()){
            for (int i=0;i<searchData.getLevelCon().size();i++){
                if(searchData.getLevelCon().get(i).isSelected()){
                    levelList.add(searchData.getLevelCon().get(i).getLevelCid());
                }
            }
        }

        Intent intent = new Intent();
        intent.putExtra("sickKinds", sickKindList.toArray(new String[sickKindList.size()]));
        intent.putExtra("feilds", fieldList.toArray(new String[fieldList.size()]));
        intent.putExtra("levels", levelList.toArray(new String[levelList.size()]));
        // If the area text still shows the default prompt, an empty string is sent. Otherwise the
        // code stored in the tag by the location button or by onActivityResult is sent.
        intent.putExtra("area",StringUtil.isEquals(areaTextView.getText().toString(),getString(R.string.select_area_text))?"":(String)areaTextView.getTag());
        setResult(4096, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){

            case R.id.getLocation : //当前位置
                if(StringUtil.isEmpty(searchData.getAreaCon().getAreaName())){
                    Alert.getInstance(activityContext).showFailure("获取当前位置失败");
                }else{
                    areaTextView.setText(searchData.getAreaCon().getAreaName());
                    areaTextView.setTag(searchData.getAreaCon().getAreaCode());
                }
                break;

            case R.id.areaLayout : //全部区域
                Intent drugIntent = new Intent(this,ProvinceActivity.class);
                drugIntent.putExtra("isCity", true);
                startActivityForResult(drugIntent, 3);
                break;
        }
        // The base class's onClick runs after the local cases.
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if(resultCode == 3){
                String areaCode = data.getStringExtra("cityCode");
                String cityName = data.getStringExtra("cityName");
                areaTextView.setText(cityName);
                areaTextView.setTag(areaCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
