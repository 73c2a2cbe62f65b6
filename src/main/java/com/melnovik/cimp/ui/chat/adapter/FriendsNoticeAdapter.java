/*
 * Lists friend notices, draws each row as a doctor or a patient, and drives two actions from the
 * row's button. For a friend request, a tap goes to FriendAddPresenter with an AcceptCallback;
 * onAccepted updates the database and the notice, and updates the button if it still shows that
 * position. For an added patient friend, a tap records the row in selectedPosition and
 * selectedHolder, shows the activity's loading dialog and sends a public/private toggle request
 * with this adapter as UICallBack. onComplete flips pubState in memory, on the button and in the
 * DAO, while onFail and onSysFail only close the dialog. The context must be a BaseActivity,
 * because the dialog is shown and dismissed through it.
 */
package com.melnovik.cimp.ui.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.chat.beans.request.ContactsPatientPubprvReqBean;
import com.melnovik.cimp.ui.outpatient.activitys.business.FriendAddPresenter;
import com.melnovik.cimp.ui.outpatient.beans.ApplyNotice;
import com.melnovik.cimp.ui.outpatient.beans.response.ContactsPatientPubprvResBean;
import com.melnovik.cimp.ui.outpatient.dao.ApplyNoticeDao;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.network.UICallBack;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 好友联系人
 */
public class FriendsNoticeAdapter extends BaseAdapter implements UICallBack {

	/**
	 * When this list is null, getCount reports zero rows. getItem and getView index the list
	 * directly.
	 */
	List<ApplyNotice> notices;
	Context context;

	private DisplayImageOptions imageOptions = null;

    /**
     * This shared DAO is used by onComplete to store the new pubState. The click listener builds
     * its own instance.
     */
    ApplyNoticeDao dao;
	
	/**
	 * These hold the row whose public/private state was tapped most recently. The asynchronous
	 * result in onComplete reads them when the response arrives.
	 */
	private int selectedPosition;
	private NoticeViewHolder selectedHolder;
	
	public FriendsNoticeAdapter(Context context, List<ApplyNotice> notices) {
		
		this.context = context;
		this.notices = notices;
		
		imageOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
		dao = new ApplyNoticeDao(context);
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for a row in that case.
		return notices == null ? 0 : notices.size();
	}

	@Override
	public Object getItem(int index) {
		return notices.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup viewGroup) {
		
		NoticeViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.friendsnotice_contacts_item, null);
			viewHolder = new NoticeViewHolder(convertView);
		} else {
			viewHolder = (NoticeViewHolder)convertView.getTag();
		}
		
		// Both tests run whatever the account type is. The first hides the divider when hospital
		// and office are both empty. Otherwise the second hides it when disease kind and period
		// are both empty. Example: a doctor with a hospital but no kind or period still gets a
		// hidden divider through the second test.
		if(TextUtils.isEmpty(notices.get(index).getHospital()) && TextUtils.isEmpty(notices.get(index).getOffice())){
			viewHolder.divider.setVisibility(View.INVISIBLE);
		}else if(TextUtils.isEmpty(notices.get(index).getSickKindName()) && TextUtils.isEmpty(notices.get(index).getPeriod())){
			viewHolder.divider.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.divider.setVisibility(View.VISIBLE);
		}

		viewHolder.nameText.setText(notices.get(index).getUserName());
		ImageLoader.getInstance().displayImage(notices.get(index).getPhoto(), viewHolder.avatar, imageOptions);
		// A DOCTOR_ACCOUNT_TYPE account is shown as a doctor with hospital and office. Every other type is
		// shown as a patient, with disease kind and period in the same two text views.
		if (CimpConstants.DOCTOR_ACCOUNT_TYPE == notices.get(index).getAccountType()){
			viewHolder.accountTypeText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_yishengkuang));
			viewHolder.accountTypeText.setText(context.getResources().getString(R.string.doctor_string));
			viewHolder.hospitalText.setText(notices.get(index).getHospital());
			viewHolder.officeText.setText(notices.get(index).getOffice());
		}else{
			viewHolder.accountTypeText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_huanzhekuang));
			viewHolder.accountTypeText.setText(context.getResources().getString(R.string.patient_string));
			viewHolder.hospitalText.setText(notices.get(index).getSickKindName());
			viewHolder.officeText.setText(notices.get(index).getPeriod());
		}
		// Account type also decides the action button. DOCTOR_ACCOUNT_TYPE is a friend request, 2 is a
		// patient friend already added, and any other type gets a dash with no click action. Rows
		// are recycled, so the request and unknown-type branches set text, color, background and
		// listener together.
		if(notices.get(index).getAccountType() == CimpConstants.DOCTOR_ACCOUNT_TYPE){
			//好友申请
			viewHolder.applyMsgText.setText(context.getResources().getString(R.string.friend_application_add_string));
			// An isProcess of 1 gets the accepted look, and the listener is removed so the button
			// no longer reacts to taps.
			if(1 == notices.get(index).getIsProcess()){
				//已接受
				viewHolder.actionButton.setText(context.getResources().getString(R.string.fiiend_received_string));
				viewHolder.actionButton.setTextColor(context.getResources().getColor(R.color.workbench_accept_apply_color));
				viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_yijieshou));
				viewHolder.actionButton.setOnClickListener(null);
			}else{
				//未接受
				viewHolder.actionButton.setTextColor(context.getResources().getColor(R.color.blue));
				// A new listener is attached on each bind. It reads the position and holder from
				// the button's tags, so it needs no captured state.
				viewHolder.actionButton.setOnClickListener(new AcceptClickListener());
				viewHolder.actionButton.setText(context.getResources().getString(R.string.fiiend_receiveing_string));
				viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_sheweisiyou));
			}
		}else if(2 == notices.get(index).getAccountType()){
			//好友添加成功（患者端）

			viewHolder.applyMsgText.setText(context.getResources().getString(R.string.friend_add_success_string));
			viewHolder.actionButton.setTextColor(context.getResources().getColor(R.color.blue));

			// Only pubState 1 and 2 are handled here. State 1 offers the "set private" text and
			// state 2 offers "set public", which is the opposite of the current state.
			if(1 == notices.get(index).getPubState()){
				viewHolder.actionButton.setText(context.getResources().getString(R.string.set_contactspatient_private));
				viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_sheweisiyou));
				viewHolder.actionButton.setOnClickListener(new AcceptClickListener());
			}else if(2 == notices.get(index).getPubState()){
				viewHolder.actionButton.setText(context.getResources().getString(R.string.set_contactspatient_public));
				viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_sheweisiyou));
				viewHolder.actionButton.setOnClickListener(new AcceptClickListener());
			}
		}else{
			//未知type
			viewHolder.applyMsgText.setText("");
			viewHolder.actionButton.setText("—");
			viewHolder.actionButton.setTextColor(context.getResources().getColor(R.color.workbench_accept_apply_color));
			viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_yijieshou));
			viewHolder.actionButton.setOnClickListener(null);
		}

		// An empty or null timestamp clears the text so a recycled row shows no old date.
		// Otherwise only the part before the first space is shown, so a value shaped like "date
		// time" shows as "date".
		if(TextUtils.isEmpty(notices.get(index).getTimestamp())){
			viewHolder.dateText.setText("");
		}else{
			viewHolder.dateText.setText(notices.get(index).getTimestamp().substring(0, notices.get(index).getTimestamp().indexOf(" ")));
		}
		
		// Two tags carry the row to AcceptClickListener: the default tag holds the position and
		// R.id.contacts_holder holds the holder. Both are reset on every bind, so after recycling
		// they name the row that is currently shown.
		viewHolder.actionButton.setTag(index);
		viewHolder.actionButton.setTag(R.id.contacts_holder, viewHolder);
		
		return convertView;
	}
	
	class NoticeViewHolder {
		
		CircleImageView avatar;
		TextView nameText;
		TextView hospitalText;
		TextView officeText;
		TextView actionButton;
		TextView dateText;
		TextView accountTypeText;
		TextView applyMsgText;
		View divider;
		
		public NoticeViewHolder(View view){
			avatar = (CircleImageView)view.findViewById(R.id.contactsHeaderImg);
			nameText = (TextView)view.findViewById(R.id.friendsnotice_name_tv);
			hospitalText = (TextView)view.findViewById(R.id.friendsnotice_hospital_tv);
			officeText = (TextView)view.findViewById(R.id.friendsnotice_hospital2_tv);
			actionButton = (TextView)view.findViewById(R.id.friendsnotice_accept_tv);
			dateText = (TextView)view.findViewById(R.id.friendsnotice_date_tv);
			accountTypeText = (TextView)view.findViewById(R.id.account_type_tv);
			applyMsgText = (TextView)view.findViewById(R.id.apply_msg_tv);
			divider = view.findViewById(R.id.view_vertical);
			view.setTag(this);
		}
	}
	
	@NBSInstrumented
	class AcceptClickListener implements View.OnClickListener{
		
		public AcceptClickListener(){
			
		}

		@Override
		public void onClick(View v) {
			// The trace engine's enter and exit calls bracket the whole handler, and the exit call
			// runs on both branches and on a type with no action.
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// The position and holder are read at tap time from the tags set in getView.
			final int position = (Integer)v.getTag();
			final NoticeViewHolder holder = (NoticeViewHolder)v.getTag(R.id.contacts_holder);
			
			final ApplyNoticeDao applyNoticeDao = new ApplyNoticeDao(context);
			final ApplyNotice applyNotice = notices.get(position);
			// A friend request is marked processed (1) in the database and in memory only in
			// onAccepted. A patient friend is marked processed when tapped.
			if(applyNotice.getAccountType() == CimpConstants.DOCTOR_ACCOUNT_TYPE){
				FriendAddPresenter.getInstance(context).acceptApplyNotice(applyNotice, applyNotice.getApplyCid(), new AcceptCallback() {
					
					@Override
					public void onAccepted() {
						applyNoticeDao.updateProcessStateByApplyCid(1, applyNotice.getApplyCid());
						applyNotice.setIsProcess(1);
						// The holder may have been rebound to another row while the request was
						// pending. The button is restyled only when its position tag still equals
						// the tapped position. The database and the notice object are updated
						// either way, so a later bind draws the accepted state.
						if (Integer.valueOf(position).equals(holder.actionButton.getTag())) {
							holder.actionButton.setText(context.getResources().getString(R.string.fiiend_received_string));
							holder.actionButton.setTextColor(context.getResources().getColor(R.color.workbench_accept_apply_color));
							holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_yijieshou));
							holder.actionButton.setOnClickListener(null);
						}
					}
				});
			}
			else if(applyNotice.getAccountType().intValue() == 2){
				applyNoticeDao.updateProcessStateByApplyCid(1, applyNotice.getApplyCid());
				// These are saved for onComplete to use. A second tap before the response arrives
				// overwrites them.
				selectedPosition = position;
				selectedHolder = holder;
                ((BaseActivity) context).showLoadingDialog();
                //好友添加成功（患者端）
                togglePubState((ApplyNotice)getItem(selectedPosition));
            }
			NBSEventTraceEngine.onClickEventExit();
		}
		
	}

    /**
     * Its single method is called by FriendAddPresenter on acceptance. It has no failure method.
     */
    public interface AcceptCallback{
		
		void onAccepted();
	}

    /**
     * 修改好友（患者类型）的公开/私密状态
     */
    void togglePubState(ApplyNotice applyNotice){

        // Any exception while building or sending the request is printed and swallowed.
        try {

            HttpRequestParams params = new HttpRequestParams();
            ContactsPatientPubprvReqBean reqBean = new ContactsPatientPubprvReqBean();
            // A random number is used as ts, and the IMEI-based id is put in the outer bean next
            // to the JSON data.
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            ContactsPatientPubprvReqBean.JsonData reqJsonData = reqBean.new JsonData();

            // The requested state is the opposite of the current one: 1 asks for 2, and 2 or any
            // other value asks for 1.
            if(1 == applyNotice.getPubState()){
                reqJsonData.setPubState(2);
            }else{
                reqJsonData.setPubState(1);
            }

            // The doctor id comes from the logged-in user's prefs and the patient id comes from
            // the notice's cid.
            reqJsonData.setDocUserCid(new UserPrefs(context).getCid());
            reqJsonData.setPatUserCid(applyNotice.getCid());

            reqBean.setJsonData(reqJsonData);
            // The digest is the MD5 of RequestSigner's output over the filled bean. It must be
            // computed after setJsonData, so that the request data is part of what gets signed.
            reqBean.setDigest(new MD5Util().getMD5ofStr(RequestSigner.sign(reqBean)));

            params.setJsonObj(new BeanJsonObject(context, reqBean));

            // This adapter is passed as the UICallBack, and ContactsPatientPubprvResBean is the
            // response class that onComplete checks for.
            ConnectSersvice.instance().connectService(params, FriendsNoticeAdapter.this,
                    ContactsPatientPubprvResBean.class, context, "", "/cim-user-gwy/user/friend/doctor/changePatPubprv");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭加载框
     */
    private void dismissProgress(){

        // The cast throws ClassCastException if the adapter was built with a context that is not a
        // BaseActivity.
        BaseActivity activity = (BaseActivity)context;
        activity.dismissLoadingDialog();
    }

    @Override
    public void onComplete(Object result) {

        // Any other result type is ignored here, and the dialog stays as it is for that result.
        if (result instanceof ContactsPatientPubprvResBean) {

            dismissProgress();
            ContactsPatientPubprvResBean resultBean = (ContactsPatientPubprvResBean)result;

            // Only the message code "BS152" counts as success. Any other code goes to onFail,
            // which calls dismissProgress again after the call above.
            if(!StringUtil.isEquals(resultBean.getResultJson().getMsgCode(), "BS152")){
                onFail("");
            }else{

                // The state saved by the click is flipped. Example: a row at pubState 1 becomes 2,
                // and its button now offers the "set public" text. The list is updated first so
                // that the DAO call below stores the new value under the notice's cid.
                if(1 == notices.get(selectedPosition).getPubState()){

                    notices.get(selectedPosition).setPubState(2);
                    selectedHolder.actionButton.setText(context.getResources().getString(R.string.set_contactspatient_public));
                }else{

                    notices.get(selectedPosition).setPubState(1);
                    selectedHolder.actionButton.setText(context.getResources().getString(R.string.set_contactspatient_private));
                }

                //修改pubstate状态
                dao.updatePubState(notices.get(selectedPosition).getPubState(), notices.get(selectedPosition).getCid());
            }
        }
    }

    @Override
    public void onFail(String errormsg) {
        dismissProgress();
    }

    @Override
    public void onSysFail(int errorcode, String errormsg) {

        dismissProgress();
    }
}
