/*
 * Lets the user search locally stored contacts and pick members for a new group chat, then returns
 * the picked list to the calling screen. onCreate loads every contact with account type 2 from
 * WorkContactsDao into allContacts. It copies selection flags from the "selectlist" extra and
 * locks the contacts in the "selected" extra. Each text change in the search box runs
 * filterContacts, which fills matchedContacts and mirrors it into searchResults for the list
 * adapter. Row taps and select-all flip flags on the matched objects and push them back into
 * allContacts and selectedContacts. The confirm button sends selectedContacts back under
 * "selected" with a result code chosen by the "code" extra.
 */
package com.melnovik.cimp.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.chat.adapter.PatientSearchAdapter;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.viewutils.ViewPageListView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建群聊时搜索并选择联系人.
 */
@NBSInstrumented
public class CreateChatPatientSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Built in onCreate from the default avatar drawable and used for every avatar drawn by
     * updateSelectedPhotos.
     */
    private DisplayImageOptions defaultAvatarOptions;

    PatientSearchAdapter resultAdapter;

    @ViewInject(R.id.search_scrollview)
    private ScrollView searchScrollView;

    @ViewInject(R.id.search_searchhistory_listview)
    private ViewPageListView searchHistoryListView;

    @ViewInject(R.id.groupchat_create_select_photos)
    private RelativeLayout selectPhotosLayout;

    @ViewInject(R.id.groupchat_create_select_insure)
    private Button confirmButton;

    /**
     * Backing list handed to resultAdapter; afterTextChanged and filterContacts change it only in
     * place and then notify the adapter.
     */
    public ArrayList<WorkContacts> searchResults = new ArrayList<WorkContacts>();

    @ViewInject(R.id.search_cancel_tv)
    private TextView cancelTextView = null;

    @ViewInject(R.id.search_clear)
    private ImageView clearImageView = null;

    @ViewInject(R.id.search_keys_ed)
    private EditText keysEditText = null;

    @ViewInject(R.id.search_key_one_tv)
    private TextView keyOneTextView = null;

    @ViewInject(R.id.search_key_two_tv)
    private TextView keyTwoTextView = null;

    @ViewInject(R.id.search_key_three_tv)
    private TextView keyThreeTextView = null;

    @ViewInject(R.id.search_key_four_tv)
    private TextView keyFourTextView = null;

    WorkContactsDao contactsManager = null;

    /**
     * 保存所有联系人
     */
    private List<WorkContacts> allContacts = null;

    /**
     * 保存匹配的联系人
     */
    private List<WorkContacts> matchedContacts = null;

    /**
     * Contacts chosen in this screen, seeded from the "selectlist" extra; this is the list
     * returned on confirm and the one whose avatars are drawn.
     */
    private List<WorkContacts> selectedContacts = null;
    /**
     * Contacts from the "selected" extra; initData marks their matches in allContacts as selected
     * and not selectable, so they show as fixed picks.
     */
    private List<WorkContacts> previouslySelected = null;

    /**
     * Read from the "code" extra; onClick maps 1 to result code 200 and 3 to 300, and sets no
     * result for any other value.
     */
    private int requestCode = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat_create_group_patient_search;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, because initData ends in updateSelectedPhotos, which uses
        // these options.
        defaultAvatarOptions = ImageOptionsUtil.getImageOptions(R.drawable.ico_morentouxiang);
        initData();
        bindListeners();
    }

    private void initData() {
        contactsManager = new WorkContactsDao(CreateChatPatientSearchActivity.this);
        allContacts = contactsManager.queryByAccountType(2);
        // A null query result becomes an empty list so the matching loops below and later searches
        // simply find nothing.
        if (allContacts == null) {
            allContacts = new ArrayList<WorkContacts>();
        }
        resultAdapter = new PatientSearchAdapter(CreateChatPatientSearchActivity.this, searchResults);
        searchHistoryListView.setAdapter(resultAdapter);
        keyTwoTextView.setText(getResources().getString(R.string.workbench_disease_string));
        keyThreeTextView.setText(getResources().getString(R.string.workbench_stage_string));

        selectedContacts = (List<WorkContacts>) getIntent().getSerializableExtra("selectlist");
        previouslySelected = (List<WorkContacts>) getIntent().getSerializableExtra("selected");
        // Bundle.getInt returns 0 when "code" is missing, which leads onClick to finish without
        // setting a result.
        requestCode = getIntent().getExtras().getInt("code");
        if (previouslySelected == null) {
            previouslySelected = new ArrayList<WorkContacts>();
        }
        if (selectedContacts == null) {
            selectedContacts = new ArrayList<WorkContacts>();
        }
        // Carries the select and canSelect flags of each incoming pick onto every stored contact
        // with the same cid.
        for (WorkContacts contacts : selectedContacts) {
            for (WorkContacts workContacts : allContacts) {
                if (TextUtils.equals(workContacts.getCid(), contacts.getCid())) {
                    workContacts.setSelect(contacts.isSelect());
                    workContacts.setCanSelect(contacts.isCanSelect());
                }
            }
        }
        // Runs after the loop above, so a contact present in both extras ends up locked. A cid
        // match or an imuserName match is enough, and TextUtils.equals also counts two nulls as
        // equal.
        for (WorkContacts contacts : previouslySelected) {
            for (WorkContacts workContacts : allContacts) {
                if (TextUtils.equals(workContacts.getCid(), contacts.getCid())
                    || TextUtils.equals(workContacts.getImuserName(), contacts.getImuserName())) {
                    workContacts.setSelect(true);
                    workContacts.setCanSelect(false);
                }
            }
        }
        updateSelectedPhotos();
    }

    /**
     * 刷新已选联系人头像和确认按钮
     */
    public void updateSelectedPhotos() {
        selectPhotosLayout.removeAllViews();
        float sizePx = getResources().getDimension(R.dimen.dp20);
        // Avatars are stacked in one RelativeLayout, each shifted right by i times the dp20
        // dimension, so the third avatar (i = 2) starts at twice that width and overlaps the ones
        // before it.
        for (int i = 0; i < selectedContacts.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.common_cirlce_image_item, null);
            CircleImageView imageView = (CircleImageView) view.findViewById(R.id.circleimageview);
            ImageLoader.getInstance().displayImage(selectedContacts.get(i).getPhoto(), imageView, defaultAvatarOptions);
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) (sizePx * i + 0.0f);
            selectPhotosLayout.addView(view, lp);
        }
        // 150 picks shows "99+", 5 picks shows 5 through the sure_with_count format, and an empty
        // list falls back to the plain confirm text.
        if (selectedContacts.size() > 99) {
            confirmButton.setText(getString(R.string.sure_with_count, "99+"));
        } else if (selectedContacts.size() > 0) {
            confirmButton.setText(getString(R.string.sure_with_count, selectedContacts.size()));
        } else {
            confirmButton.setText(R.string.confirm);
        }
    }

    private void bindListeners() {
        searchHistoryListView.setOnItemClickListener(this);
        keysEditText.addTextChangedListener(searchTextWatcher);
        keysEditText.requestFocus();
        keyFourTextView.setVisibility(View.GONE);
    }

    /**
     * 搜索文本输入框监听器（实时过滤数据项）
     */
    TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The clear icon is shown only while the box holds text; INVISIBLE keeps its space in
            // the layout.
            if (TextUtils.isEmpty(s)) {
                clearImageView.setVisibility(View.INVISIBLE);
            } else {
                clearImageView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            {
                // Emptying the box, including through searchClear, wipes the shown results and
                // swaps the result list back for the scroll view; matchedContacts is left as it
                // was.
                if (TextUtils.isEmpty(s)) {
                    searchResults.clear();
                    resultAdapter.notifyDataSetChanged();
                    searchHistoryListView.setVisibility(View.GONE);
                    searchScrollView.setVisibility(View.VISIBLE);
                } else {
                    String keyString = s.toString();
                    // Keywords are separated by single spaces, and split drops trailing empty
                    // pieces. "Li " gives ["Li"], a lone " " gives an empty array, and " Li" gives
                    // ["", "Li"], whose empty first key matches any contact with a non-empty
                    // field.
                    String[] keys = keyString.split(" ");
                    filterContacts(keys);
                }
            }
        }
    };

    /**
     * 过滤联系人
     * 
     * @param keywords
     */
    private void filterContacts(String[] keywords) {
        // A fresh list each call, so results never carry over from the previous search.
        matchedContacts = null;
        matchedContacts = new ArrayList<WorkContacts>();
        /** 将包含搜索字符的联系人添加到matchedContacts*/
        if (keywords.length > 1) {
            // With two or more keywords, the first one picks candidates whose user name, hospital,
            // level or office contains it.
            for (WorkContacts contacts : allContacts) {
                if ((!TextUtils.isEmpty(contacts.getUserName()) && contacts.getUserName().contains(keywords[0]))
                    || (!TextUtils.isEmpty(contacts.getHospital()) && contacts.getHospital().contains(keywords[0]))
                    || (!TextUtils.isEmpty(contacts.getLevel()) && contacts.getLevel().contains(keywords[0]))
                    || (!TextUtils.isEmpty(contacts.getOffice()) && contacts.getOffice().contains(keywords[0]))) {
                    matchedContacts.add(contacts);
                }
            }

            int keywordsLength = keywords.length;
            // Each later keyword then narrows the candidates, so every keyword must appear in some
            // field. For "Li cardio", a contact keeps its place only if some field contains "Li"
            // and some field contains "cardio".
            for (int i = 1; i < keywordsLength; i++) {
                for (int j = 0; j < matchedContacts.size(); j++) {
                    if ((!TextUtils.isEmpty(matchedContacts.get(j).getUserName())
                        && matchedContacts.get(j).getUserName().contains(keywords[i]))
                        || (!TextUtils.isEmpty(matchedContacts.get(j).getHospital()) && matchedContacts.get(j).getHospital()
                            .contains(keywords[i]))
                        || (!TextUtils.isEmpty(matchedContacts.get(j).getLevel()) && matchedContacts.get(j).getLevel()
                            .contains(keywords[i]))
                        || (!TextUtils.isEmpty(matchedContacts.get(j).getOffice()) && matchedContacts.get(j).getOffice()
                            .contains(keywords[i]))) {

                    } else {
                        // Decrementing j after removal makes the next pass check the element that
                        // slid into slot j.
                        matchedContacts.remove(j--);
                    }
                }
            }
        } else {
            // With one keyword this is a single OR-match over the four fields. With zero keywords
            // the loop does nothing and the result stays empty.
            for (String keyword : keywords) {
                for (WorkContacts contacts : allContacts) {
                    if ((!TextUtils.isEmpty(contacts.getUserName()) && contacts.getUserName().contains(keyword))
                        || (!TextUtils.isEmpty(contacts.getHospital()) && contacts.getHospital().contains(keyword))
                        || (!TextUtils.isEmpty(contacts.getLevel()) && contacts.getLevel().contains(keyword))
                        || (!TextUtils.isEmpty(contacts.getOffice()) && contacts.getOffice().contains(keyword))) {
                        matchedContacts.add(contacts);
                    }
                }
            }
        }

        searchResults.clear();
        if (matchedContacts != null && matchedContacts.size() > 0) {
            // The matched entries are the very objects from allContacts, so this copies select and
            // canSelect from the entry with the same cid; when several share a cid, the last one
            // wins.
            for (WorkContacts workContacts : matchedContacts) {
                for (WorkContacts contacts : allContacts) {
                    if (TextUtils.equals(workContacts.getCid(), contacts.getCid())) {
                        workContacts.setCanSelect(contacts.isCanSelect());
                        workContacts.setSelect(contacts.isSelect());
                    }
                }
            }
            searchResults.addAll(matchedContacts);
            resultAdapter.notifyDataSetChanged();
            if (searchHistoryListView.getVisibility() != View.VISIBLE) {
                searchHistoryListView.setVisibility(View.VISIBLE);
                searchScrollView.setVisibility(View.GONE);
            }
        } else {
            // No match still shows the now-empty result list instead of the scroll view, so the
            // user sees an empty result rather than the previous screen.
            resultAdapter.notifyDataSetChanged();
            searchHistoryListView.setVisibility(View.VISIBLE);
            searchScrollView.setVisibility(View.GONE);
        }

    }

    /**
     * 取消搜索
     */
    @OnClick(R.id.search_cancel_tv)
    public void searchCancel(View view) {
        finish();
    }

    /**
     * 清空
     */
    @OnClick(R.id.search_clear)
    public void searchClear(View view) {
        // Setting empty text fires the search watcher, which then resets the result view.
        keysEditText.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Locked contacts, those from the "selected" extra, ignore taps; the trace exit call must
        // still run before returning.
        if (!matchedContacts.get(position).isCanSelect()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // The row's icon is changed directly on the tapped view instead of through
        // notifyDataSetChanged, so only this row redraws.
        View selectimageView = view.findViewById(R.id.select_view);
        if (matchedContacts.get(position).isSelect()) {
            selectimageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_xuanze));
            matchedContacts.get(position).setSelect(false);
        } else {
            selectimageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_xuanze_s));
            matchedContacts.get(position).setSelect(true);
        }
        // The flag is flipped first and then copied into allContacts and selectedContacts, and
        // updateSelectedList redraws the avatars and button text.
        syncContactSelection(matchedContacts.get(position));
        updateSelectedList(matchedContacts.get(position), matchedContacts.get(position).isSelect());
        NBSEventTraceEngine.onItemClickExit();

    }

    @OnClick(R.id.groupchat_create_all_select)
    public void selectAll(View view) {
        // Nothing happens before the first search, because matchedContacts is still null then.
        // Otherwise every current match is set selected and recorded, then the list and avatars
        // are refreshed once more.
        if (matchedContacts != null) {
            for (WorkContacts contacts : matchedContacts) {
                contacts.setSelect(true);
                syncContactSelection(contacts);
                updateSelectedList(contacts, contacts.isSelect());
            }
            resultAdapter.notifyDataSetChanged();
            updateSelectedPhotos();
        }
    }

    private void syncContactSelection(WorkContacts contact) {
        for (WorkContacts contacts : allContacts) {
            // Only stored contacts with a non-empty cid are updated, so a contact without a cid
            // keeps its stored flags.
            if (TextUtils.equals(contacts.getCid(), contact.getCid()) && !TextUtils.isEmpty(contacts.getCid())) {
                contacts.setSelect(contact.isSelect());
                contacts.setCanSelect(contact.isCanSelect());
            }
        }
    }

    private void updateSelectedList(WorkContacts contact, boolean select) {
        boolean flag = false;
        for (WorkContacts contacts : selectedContacts) {
            // Equality needs a non-empty cid, so a contact without a cid never matches an existing
            // entry and falls to the add/remove branch below. An existing match with select true
            // leaves the list unchanged, so a contact is not added twice.
            if (TextUtils.equals(contacts.getCid(), contact.getCid()) && !TextUtils.isEmpty(contact.getCid())) {
                flag = true;
                if (!select) {
                    // The break right after this removal ends the for-each loop, which would
                    // otherwise throw ConcurrentModificationException on its next step.
                    selectedContacts.remove(contacts);
                }
                break;
            }
        }
        // A contact with no matching entry, or with an empty cid, is appended when selected and
        // removed when deselected.
        if (!flag && select) {
            selectedContacts.add(contact);
        } else if (!flag) {
            selectedContacts.remove(contact);
        }
        updateSelectedPhotos();
    }

    /**
     * 选择成功
     */
    @OnClick(R.id.groupchat_create_select_insure)
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only the confirm button is handled; the nested switch checks the same id again.
        switch (view.getId()) {
            case R.id.groupchat_create_select_insure:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole selectedContacts list goes back under the same "selected" key this
                // screen reads its locked contacts from.
                bundle.putSerializable("selected", (Serializable) selectedContacts);
                intent.putExtras(bundle);
                switch (view.getId()) {
                    case R.id.groupchat_create_select_insure:
                        switch (requestCode) {
                            case 1:
                                setResult(200, intent);
                                break;
                            case 3:
                                setResult(300, intent);
                                break;
                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }

                // The screen closes whether or not a result code was set.
                finish();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
