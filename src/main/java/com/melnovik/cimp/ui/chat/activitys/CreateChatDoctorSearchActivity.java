/*
 * Searches locally stored contacts of account type 1 by space-separated keywords and lets the user
 * toggle selections, then returns them to the caller. loadContacts reads the "selectlist",
 * "selected" and "code" extras, copies the lock and select flags onto local contacts by cid, and
 * draws the avatars. Each text change reruns searchContacts, which fills matchedContacts and the
 * adapter's list. Clicks and select-all flip flags on matched entries, mirror them to allContacts
 * with syncContact, and update selectedContacts with updateSelection. Confirm returns
 * selectedContacts under "selected" with result code 400; cancel finishes without a result.
 */
package com.melnovik.cimp.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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
import com.melnovik.cimp.ui.chat.adapter.ContactSearchDoctorAdapter;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.viewutils.ViewPageListView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群聊添加医生搜索界面
 */
@NBSInstrumented
public class CreateChatDoctorSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	/**
	 * 搜索结果适配器
	 */
	ContactSearchDoctorAdapter searchAdapter;
	
	/**
	 * 未搜索时显示的布局
	 */
	@ViewInject(R.id.search_scrollview)
	private ScrollView searchScroll;

    /**
     * 搜索结果列表
     */
	@ViewInject(R.id.search_searchhistory_listview)
	private ViewPageListView historyList;
	
	/**
	 * 搜索结果数据
	 */
	public ArrayList<WorkContacts> searchResults = new ArrayList<WorkContacts>();

	/**
	 * 搜索取消
	 */
	@ViewInject(R.id.search_cancel_tv)
	private TextView cancelText = null;

	/**
	 * 清除图片
	 */
	@ViewInject(R.id.search_clear)
	private ImageView clearIcon = null;
	
	/**
	 * 搜索框输入布局
	 */
	@ViewInject(R.id.search_keys_ed)
	private EditText keysEdit = null;
	
    /**
     * 搜索关键字
     */
	@ViewInject(R.id.search_key_one_tv)
	private TextView keyOneText = null;
	
	/**
	 * 搜索关键字
	 */
	@ViewInject(R.id.search_key_two_tv)
	private TextView keyTwoText = null;
	
	/**
	 * 搜索关键字
	 */
	@ViewInject(R.id.search_key_three_tv)
	private TextView keyThreeText = null;
	
	/**
	 * 搜索关键字
	 */
	@ViewInject(R.id.search_key_four_tv)
	private TextView keyFourText = null;
	
	/**
	 * 人物头像的图片选项
	 */
	private DisplayImageOptions avatarOptions;
	
	/**
	 * 头像布局
	 */
	@ViewInject(R.id.groupchat_create_select_photos)
	private RelativeLayout photosLayout;

	/**
	 * 联系人dao
	 */
	WorkContactsDao contactsLoader = null;

	/**
	 * 本地联系人列表
	 */
    private List<WorkContacts> allContacts = null;

    /**
     * 被搜索到的联系人集合
     */
    private List<WorkContacts> matchedContacts = null;

    /**
     * 选择好的联系人列表
     */
    private List<WorkContacts> selectedContacts = null;
    
    /**
     * Read from the "code" extra in loadContacts; Bundle.getInt gives 0 when the extra is absent.
     */
    private int requestCode = 0;
    /**
     * 群内已有的人员
     */
    private List<WorkContacts> previouslySelected = null;
    
    
    /**
     * 确认按钮
     */
    @ViewInject(R.id.groupchat_create_select_insure)
	private Button insureButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        avatarOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
        // The adapter and lists are set up before bindListeners attaches the text watcher that
        // reads them.
        loadContacts();
        bindListeners();
    }

    /**
     * 初始化联系人和已选择状态
     */
	private void loadContacts() {
		contactsLoader = new WorkContactsDao(this);
		// Only contacts the DAO returns for account type 1 can be searched; a null result becomes
		// an empty list.
		allContacts = contactsLoader.queryByAccountType(1);
		if (allContacts == null) {
			allContacts = new ArrayList<WorkContacts>();
		}
		searchAdapter = new ContactSearchDoctorAdapter(this, searchResults);
		historyList.setAdapter(searchAdapter);
		selectedContacts = (List<WorkContacts>) getIntent().getSerializableExtra("selectlist");
		previouslySelected = (List<WorkContacts>) getIntent().getSerializableExtra("selected");
		// getExtras() must be non-null here, which holds when the caller attaches a bundle, as
		// AddGroupMemberActivity does.
		requestCode = getIntent().getExtras().getInt("code");
		if(previouslySelected == null)
		{
			previouslySelected = new ArrayList<WorkContacts>();
		}
		// Current members pass their canSelect flag to the first local contact with the same cid.
		// The "selectlist" pass below runs second, so its flags win for a contact present in both
		// lists.
		for(WorkContacts contact : previouslySelected)
		{
			for(WorkContacts each : allContacts)
			{
				if(TextUtils.equals(each.getCid(), contact.getCid()))
				{
					each.setCanSelect(contact.isCanSelect());
					break;
				}
			}
		}
		
		if(selectedContacts == null)
		{
			selectedContacts = new ArrayList<WorkContacts>();
		}
		for(WorkContacts contact : selectedContacts)
		{
			for(WorkContacts each : allContacts)
			{
				if(TextUtils.equals(each.getCid(), contact.getCid()))
				{
					each.setSelect(contact.isSelect());
					each.setCanSelect(contact.isCanSelect());
					break;
				}
			}
		}
		// Draws avatars for the incoming selection before any search.
		showSelectedPhotos();
	}

    /**
     * 设置监听
     */
    private void bindListeners() {
    	historyList.setOnItemClickListener(this);
    	keysEdit.addTextChangedListener(searchWatcher);
    	keysEdit.requestFocus();
    }

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_chat_create_group_doctor_search;
	}

	@Override
	protected int getHeadLayoutResId() {
		return 0;
	}

	/**
	 * 输入框内容改变事件监听
	 */
	TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(TextUtils.isEmpty(s)) {
				clearIcon.setVisibility(View.INVISIBLE);
				} 
			else {
				clearIcon.setVisibility(View.VISIBLE);
				}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text hides the result list and shows the placeholder scroll view. Otherwise
			// the text is split on single spaces: "Li  heart" gives ["Li", "", "heart"], and the
			// empty token matches every non-empty field.
			if(TextUtils.isEmpty(s))
			{
				searchResults.clear();
				searchAdapter.notifyDataSetChanged();
				historyList.setVisibility(View.GONE);
				searchScroll.setVisibility(View.VISIBLE);
			}
			else
			{
				searchContacts(s.toString().split(" "));
			}
		}
	};

    /**
     * 按照关键词搜索联系人
     * @param keys
     */
	private void searchContacts(String[] keys){
		
		/**
		 * 搜索到的联系人集合
		 */
		matchedContacts = null;
		// Matched entries are the allContacts objects themselves, so flag changes on them also
		// appear in allContacts. onItemClick indexes into this list.
		matchedContacts = new ArrayList<WorkContacts>();
		/**多个关键字：先按第一个匹配，再用其余关键字逐个过滤**/
		if(keys.length > 1) {
			
			for(WorkContacts contact : allContacts)
			{
				if((!TextUtils.isEmpty(contact.getUserName()) && contact.getUserName().contains(keys[0]) )
					||(!TextUtils.isEmpty(contact.getHospital()) && contact.getHospital().contains(keys[0]))
					||(!TextUtils.isEmpty(contact.getLevel()) && contact.getLevel().contains(keys[0]))
					|| (!TextUtils.isEmpty(contact.getOffice()) && contact.getOffice().contains(keys[0])) 
					){
					matchedContacts.add(contact);
				}
			}
			
			// Each further key removes entries where none of the four fields contains it, so every
			// key must match, though each may match a different field. For example, "Li
			// cardiology" keeps a Li whose office contains "cardiology". The j-- keeps the element
			// after a removed one from being skipped.
			for(int i = 1 , len = keys.length; i < len ; i++)
			{
				for(int j = 0 ; j < matchedContacts.size(); j++)
				{
					if((TextUtils.isEmpty(matchedContacts.get(j).getUserName()) || 
							!matchedContacts.get(j).getUserName().contains(keys[i]))
						&& (TextUtils.isEmpty(matchedContacts.get(j).getHospital()) || 
							!matchedContacts.get(j).getHospital().contains(keys[i]))
						&& (TextUtils.isEmpty(matchedContacts.get(j).getLevel()) || 
								!matchedContacts.get(j).getLevel().contains(keys[i]))
						&& (TextUtils.isEmpty(matchedContacts.get(j).getOffice()) || 
								!matchedContacts.get(j).getOffice().contains(keys[i])))
					{
						matchedContacts.remove(j);
						j--;
					}
				}
			}
		} 
        /**单个关键字匹配**/
		else{
			// Also handles an empty key array: " ".split(" ") has length 0, so nothing matches and
			// the empty-result branch runs.
			for(String key : keys){
				for(WorkContacts contact : allContacts){
					if((!TextUtils.isEmpty(contact.getUserName()) && contact.getUserName().contains(key) )||
							(!TextUtils.isEmpty(contact.getHospital()) && contact.getHospital().contains(key))
						   ||(!TextUtils.isEmpty(contact.getLevel()) && contact.getLevel().contains(key))
							|| (!TextUtils.isEmpty(contact.getOffice()) && contact.getOffice().contains(key))){
						matchedContacts.add(contact);
					}
				}
			}
		}
		searchResults.clear();
		if(matchedContacts != null && matchedContacts.size() > 0) {
			for(WorkContacts contact :matchedContacts)
			{
				for(WorkContacts each : allContacts)
				{
					if(TextUtils.equals(contact.getCid(), each.getCid())) {
						contact.setCanSelect(each.isCanSelect());
						contact.setSelect(each.isSelect());
					}
						
				}
			}
			
			// searchResults backs the adapter and keeps matchedContacts' order, so a list position
			// is also a matchedContacts index.
			searchResults.addAll(matchedContacts);
			searchAdapter.notifyDataSetChanged();
			if(historyList.getVisibility() != View.VISIBLE) {
				historyList.setVisibility(View.VISIBLE);
				searchScroll.setVisibility(View.GONE);
				}
			
		}else{
			// An empty result still shows the empty list rather than the placeholder.
			searchAdapter.notifyDataSetChanged();
			historyList.setVisibility(View.VISIBLE);
			searchScroll.setVisibility(View.GONE);
		}
	}

	/**
	 * 取消搜索
	 */
	@OnClick(R.id.search_cancel_tv)
	public void searchCancel(View view) {
		this.finish();
	}

    /**
     * 清除输入关键字
     */
	@OnClick(R.id.search_clear)
	public void searchClear(View view) {
		keysEdit.setText("");
	}
	
	@OnClick(R.id.groupchat_create_select_all)
	public void selectAll(View view)
	{
		// Before any search, matchedContacts is null and this does nothing. Otherwise only
		// selectable matches are selected, and ones already in the selection stay there.
		if(matchedContacts != null)
		{
			for(WorkContacts contact : matchedContacts)
			{
				if(!contact.isCanSelect())
				{
					continue;
				}
				contact.setSelect(true);
				syncContact(contact);
				updateSelection(contact, contact.isSelect());
			}
			searchAdapter.notifyDataSetChanged();
			showSelectedPhotos();
		}
	}
    
	private void syncContact(WorkContacts contacts)
	{
		// There is no break, so every local contact with that cid is updated, which keeps
		// duplicates in step.
		for(WorkContacts each : allContacts)
		{
			if(TextUtils.equals(each.getCid(), contacts.getCid()))
			{
				each.setSelect(contacts.isSelect());
				each.setCanSelect(contacts.isCanSelect());
			}
		}
	}
	
	private void  updateSelection(WorkContacts contact,boolean isSelect)
	{
		boolean isInList = false;
		// Matches by cid. A deselected contact is removed, and the break right after remove stops
		// the for-each before it reads the changed list. A contact not found is added.
		for(WorkContacts contacts : selectedContacts)
		{
			if(TextUtils.equals(contacts.getCid(), contact.getCid())) {
			isInList = true;
			if(!isSelect)
			{
				selectedContacts.remove(contacts);
			}
			break;
			}
		}
		if(!isInList)
		{
			selectedContacts.add(contact);
		}
		
		showSelectedPhotos();
	}
	/**
	 * 刷新群成员头像
	 * 
	 */
	public void showSelectedPhotos() {
		// Uses the same stacked layout as the add-member screen. The checks run from largest to
		// smallest: 100 selected shows "99+", 5 shows 5, and 0 shows the plain confirm text.
		photosLayout.removeAllViews();
		float offsetX = getResources().getDimension(R.dimen.dp20);
		for (int i = 0; i < selectedContacts.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.common_cirlce_image_item, null);
			CircleImageView img = (CircleImageView)view.findViewById(R.id.circleimageview);
			ImageLoader.getInstance().displayImage(selectedContacts.get(i).getPhoto(), img,avatarOptions);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int) (i * offsetX+0);
			photosLayout.addView(view,params);
		}
		
		if (selectedContacts.size() > 99) {
			insureButton.setText(getString(R.string.sure_with_count,"99+"));
			} 
		else if (selectedContacts.size() > 0) {
			insureButton.setText(getString(R.string.sure_with_count,selectedContacts.size()));
			}else {
				insureButton.setText(R.string.confirm);
			}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Locked entries ignore clicks. The row's icon is changed directly on the clicked view,
		// then the flag is flipped, mirrored to allContacts, and applied to the selection.
		if(matchedContacts.get(position).isCanSelect())
		{
			View v = view.findViewById(R.id.creategroup_select_v);
			if(matchedContacts.get(position).isSelect())
			{
				v.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_xuanze));
				matchedContacts.get(position).setSelect(false);
			}else{
				v.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_xuanze_s));
				matchedContacts.get(position).setSelect(true);
			}
			syncContact(matchedContacts.get(position));
			updateSelection(matchedContacts.get(position), matchedContacts.get(position).isSelect());
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	@OnClick({R.id.groupchat_create_select_insure})
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The result is built before the switch, but only the confirm id sets result code 400.
		// AddGroupMemberActivity accepts it because it requires result code and request code to be
		// equal. finish runs in every case.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("selected", (Serializable) selectedContacts);
		intent.putExtras(bundle);
		switch (v.getId()) {

		case R.id.groupchat_create_select_insure:
			setResult(400,intent);
			break;

		default:
			break;
		}
		
		finish();
		NBSEventTraceEngine.onClickEventExit();
	}
}
