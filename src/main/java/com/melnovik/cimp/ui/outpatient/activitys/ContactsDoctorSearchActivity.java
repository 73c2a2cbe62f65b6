/*
 * Searches the locally stored contacts by keyword, using the same layout as the letter search
 * screen. Typing in the search box reaches afterTextChanged. Empty text clears the results and
 * brings back the scroll view. Otherwise the space-separated words go to filterContacts.
 * filterContacts asks WorkContactsDao.searchContacts for candidates, then keeps only those in
 * which each keyword appears in the name, hospital, level or office. The kept contacts fill
 * results, which both the adapter and onItemClick use, and tapping one opens DoctorFriendActivity
 * with its cid.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.adapters.ContactsSearchAdapter;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.utils.viewutils.ViewPageListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
@NBSInstrumented
public class ContactsDoctorSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.search_scrollview)
    private ScrollView scrollView;
    @ViewInject(R.id.search_searchhistory_listview)
    private ViewPageListView historyListView;

    private ContactsSearchAdapter searchAdapter;

    /**
     * Filled only by clear and addAll followed by notifyDataSetChanged. onItemClick reads it by
     * row position, so it must stay in step with what the adapter displays.
     */
    public ArrayList<WorkContacts> results = new ArrayList<WorkContacts>();

    @ViewInject(R.id.search_cancel_tv)
    private TextView cancelTv = null;

    @ViewInject(R.id.search_clear)
    private ImageView clearIv = null;

    @ViewInject(R.id.search_keys_ed)
    private EditText keywordEditText = null;

    @ViewInject(R.id.search_key_one_tv)
    private TextView keyOneTv = null;

    @ViewInject(R.id.search_key_two_tv)
    private TextView keyTwoTv = null;

    @ViewInject(R.id.search_key_three_tv)
    private TextView keyThreeTv = null;

    @ViewInject(R.id.search_key_four_tv)
    private TextView keyFourTv = null;

    WorkContactsDao contactsDao = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and DAO are set up before the listeners, because the watcher and click
        // handler use both.
        initAdapter();
        initListeners();
    }

    private void initAdapter() {
        contactsDao = new WorkContactsDao(this);
        searchAdapter = new ContactsSearchAdapter(this, results);
        historyListView.setAdapter(searchAdapter);
    }

    private void initListeners() {
        historyListView.setOnItemClickListener(this);
        keywordEditText.addTextChangedListener(textWatcher);
        keywordEditText.requestFocus();
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon becomes invisible, keeping its layout space, whenever the box is
            // empty.
            if (TextUtils.isEmpty(s)) {
                clearIv.setVisibility(View.INVISIBLE);
            } else {
                clearIv.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text resets the screen: results cleared, result list hidden, scroll view
            // shown.
            if (TextUtils.isEmpty(s)) {
                results.clear();
                searchAdapter.notifyDataSetChanged();
                historyListView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            } else {
                // The text is split on single spaces. For example, "Li heart" gives the keywords
                // ["Li", "heart"].
                filterContacts(s.toString().split(" "));
            }
        }
    };

    /**
     * 关键字查询好友
     * 
     * @param keywords 以空格分隔的关键字
     */
    private void filterContacts(String[] keywords) {
        // The DAO supplies the candidates, which are then filtered again in memory below.
        List<WorkContacts> conversationBeans = contactsDao.searchContacts(keywords);
        results.clear();
        if (conversationBeans != null && conversationBeans.size() > 0) {
            // For each keyword, the candidates in which none of the four fields contains it are
            // removed. What remains matches all keywords.
            for (String s : keywords) {
                for (int i = 0; i < conversationBeans.size(); i++) {
                    // A null or empty field counts as a miss, and the next field is tried.
                    if (TextUtils.isEmpty(conversationBeans.get(i).getUserName())
                        || !conversationBeans.get(i).getUserName().contains(s)) {
                        if (TextUtils.isEmpty(conversationBeans.get(i).getHospital())
                            || !conversationBeans.get(i).getHospital().contains(s)) {
                            if (TextUtils.isEmpty(conversationBeans.get(i).getLevel())
                                || !conversationBeans.get(i).getLevel().contains(s)) {
                                if (TextUtils.isEmpty(conversationBeans.get(i).getOffice())
                                    || !conversationBeans.get(i).getOffice().contains(s)) {
                                    // Decrementing i after removal re-checks the element that
                                    // moved into slot i. For example, in a four-item list removing
                                    // index 1 sets i to 0, and the loop then checks the former
                                    // index 2 at index 1.
                                    conversationBeans.remove(i--);
                                }
                            }
                        }
                    }
                }
            }
            // Whether or not anything matched, the result list ends up visible and the scroll view
            // hidden. With no matches the list is empty.
            if (conversationBeans.size() > 0) {
                results.addAll(conversationBeans);
                if (historyListView.getVisibility() != View.VISIBLE) {
                    historyListView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
            }else{
                historyListView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE); 
            }
            searchAdapter.notifyDataSetChanged();
        } else {
            // results was cleared before the check, so this shows an empty list when the DAO found
            // no candidates.
            searchAdapter.notifyDataSetChanged();
            historyListView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.search_cancel_tv)
    public void searchCancel(View view) {
        this.finish();
    }

    @OnClick(R.id.search_clear)
    public void searchClear(View view) {
        // Empty text fires the watcher, which clears the results and shows the scroll view again.
        keywordEditText.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(this, DoctorFriendActivity.class);
        Bundle bundle = new Bundle();
        // The cid goes under the "userCid" key, the same key the letter list uses.
        bundle.putSerializable("userCid", results.get(position).getCid());
        intent.putExtras(bundle);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_contacts_doctor_search;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    
}
