/*
 * Lists the areas under the area code passed in the intent and lets the user pick one. With the
 * isCity extra set, a tap returns that area's code and name to the caller under result code 20 and
 * removes the application's top activity. Otherwise a tap opens HospitalActivity for the area with
 * request code 20, and that page's result is relayed the same way. The list comes from
 * AreaListPresenter, which calls back showAreas or onEmpty; both close the loading dialog opened
 * when the request is sent.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.personalcenter.adapter.AreaAdapter;
import com.melnovik.cimp.ui.personalcenter.activitys.request.AreaListPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.AreaCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.AreaReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.AreaBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName CityActivity
 * @Description 城市选择页面
 * 
 */
@NBSInstrumented
public class CityActivity extends BaseActivity implements AdapterView.OnItemClickListener, AreaCallBack {

    /** 全局activity Context **/
    private Context context;
    /** 区域/城市列表 **/
    @ViewInject(R.id.cityListView)
    private ListView cityListView;
    /** 区域/城市列表适配器 **/
    private AreaAdapter cityAdapter;
    /** 当前页面的唯一标识 **/
    private String pageTag;
    /** 区域码 **/
    private String areaCid;
    /** 医院码 **/
    private String hosCid = "";
    /** 区域列表 **/
    private List<AreaBean> areas;
    /** 判断是否是城市选择模式 **/
    private boolean isCityMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        pageTag = CityActivity.class.getSimpleName();
        // areaCid is the parent code sent in the request, while hosCid is only passed on to the
        // hospital page.
        areaCid = getIntent().getStringExtra("areaCid");
        setTitleText(getResources().getString(R.string.personinfo_hospital_string));
        hosCid = getIntent().getStringExtra("hosCid");
        // Defaults to false, so without the extra a tap opens the hospital page.
        isCityMode = getIntent().getBooleanExtra("isCity", false);
        initList();
    }

    /**
     * @Description 初始化列表并请求城市数据
     */
    private void initList() {
        areas = new ArrayList<AreaBean>();
        // The adapter holds this same list object, so showAreas refills it in place and notifies
        // the adapter instead of replacing it.
        cityAdapter = new AreaAdapter(context, areas);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(this);
        // The dialog opened here is closed by showAreas or onEmpty.
        showLoadingDialog();
        requestAreas();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_city;
    }

    /**
     * @explain 请求城市列表
     */
    private void requestAreas() {
        //t1.正常的封装请求需要数据的JsonData
        AreaReqBean reqBean = new AreaReqBean(context);
        AreaReqBean.JsonData jsonData = reqBean.new JsonData();
        // areaCid is set exactly as read from the intent, including null when the extra was
        // absent.
        jsonData.setCodeCid(areaCid);
        reqBean.setJsonData(jsonData);
        //t2.执行请求/异步请求
        new AreaListPresenter(context, this).requestAreaList(pageTag, reqBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 20 is shared with the hospital page. A chosen hospital is forwarded to this
        // page's caller under 20, and then the application's top activity is removed. Backing out
        // of the hospital page keeps this page open.
        if (requestCode == 20 && resultCode != Activity.RESULT_CANCELED) {
            setResult(20, data);
            CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);

        if (isCityMode) {
            Intent intent = new Intent();
            // position indexes areas directly, which matches the tapped row because the adapter
            // shows this same list.
            intent.putExtra("cityCode", areas.get(position).getAreaCode());
            intent.putExtra("cityName", areas.get(position).getAreaName());
            setResult(20, intent);
            // Removes whatever the application reports as its top activity, after the result has
            // been set.
            CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
        } else {
            Intent cityIntent = new Intent(context, HospitalActivity.class);
            cityIntent.putExtra("areaCid", areas.get(position).getAreaCode());
            cityIntent.putExtra("hosCid", hosCid);
            // Request code 20 routes the hospital page's result to onActivityResult.
            startActivityForResult(cityIntent, 20);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void showAreas(List<AreaBean> areas) {
        dismissLoadingDialog();
        if (this.areas != null) {
            this.areas.clear();
        } else {
            this.areas = new ArrayList<AreaBean>();
        }

        // Example: a reply of three areas replaces whatever was shown with exactly those three.
        this.areas.addAll(areas);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {
        // An empty reply only closes the dialog; the list keeps its previous contents, which are
        // empty on the first load.
        dismissLoadingDialog();
    }

}
