/*
 * Shows the diagnosis plan list by placing a DiagnosisPlanListFragment into this activity's frame
 * layout. The column and sick ids from the launching intent are copied into the fragment's
 * arguments. The intent's "secondColName" extra becomes the title, replacing the empty title that
 * onCreate sets first.
 */
package com.melnovik.cimp.ui.homepage.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.homepage.DiagnosisPlanListFragment;

/**
 * 页面功能描述：诊疗方案列表
 */
public class DiagnosisPlanListActivity extends BaseActivity {

    private String columnName = "";
    private String sickName = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_diagnosis_plan_list_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("");
        Intent intent = getIntent();
        showFragment(intent);
    }

    private void showFragment(Intent intent) {
        // Runs on every onCreate call; if the extras are missing, the fragment still gets added
        // with null ids and a null title is passed on.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DiagnosisPlanListFragment fragment = new DiagnosisPlanListFragment();
        Bundle bundle =  new Bundle();
        // The same keys are used in the intent and in the bundle, so the fragment reads the same
        // names the caller wrote.
        bundle.putString("INTENT_FIRST_COLUMN_CID", intent.getStringExtra("INTENT_FIRST_COLUMN_CID"));
        bundle.putString("INTENT_FIRST_SICK_CID", intent.getStringExtra("INTENT_FIRST_SICK_CID"));
        setTitleText( intent.getStringExtra("secondColName"));
        fragment.setArguments(bundle);
        // The fragment is tagged with the diagnosis_plan string resource, so it can be found later
        // by that tag.
        transaction.add(R.id.frameLayoutForFragment, fragment, getString(R.string.diagnosis_plan));
        transaction.show(fragment);
        transaction.commit();
    }
}
