/*
 * Lists the quick replies stored locally by ReplyListDao. Tapping one returns its cid and text to
 * the caller with result code 512 and closes the screen.
 */
package com.melnovik.cimp.ui.office.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.office.adapter.QuickReplyAdapter;
import com.melnovik.cimp.ui.office.beans.ReplyListBean;
import com.melnovik.cimp.ui.office.dao.ReplyListDao;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: QuickReplyActivity
 * @description: 快捷回复
 */
@NBSInstrumented
public class QuickReplyActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	@ViewInject(R.id.lv_quick_reply)
	ListView listView;

	List<ReplyListBean> replyList;
	QuickReplyAdapter adapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.offices_quick_reply_string);
		initReplyList();
	}

	private void initReplyList() {
		replyList = new ArrayList<ReplyListBean>();
		listView.setOnItemClickListener(this);
		// The adapter holds replyList itself, so adding to that list and notifying shows the
		// entries; assigning a new list would leave the adapter on the old one.
		adapter = new QuickReplyAdapter(replyList,QuickReplyActivity.this);
		listView.setAdapter(adapter);
		
		List<ReplyListBean> replyLists = new ReplyListDao(this).getReplyList();
		
		// A null or empty result leaves the list blank.
		if(replyLists!=null&&replyLists.size()>0) {
			replyList.addAll(replyLists);
			
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_quick_reply;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		Intent intent = new Intent(this, SingleInquiryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("contextCid", replyList.get(position).getReplyCid());
		bundle.putString("context", replyList.get(position).getReplyContent());
		intent.putExtras(bundle);
		// The caller must match result code 512 and read the "contextCid" and "context" extras.
		setResult(512, intent);
		this.finish();
		NBSEventTraceEngine.onItemClickExit();
	}
}
