/*
 * Shows a user's help requests, one row per bean in dataList, and lets the user act on each row.
 * getView reuses each row's ViewHolder, writes the row position into the tags of the four action
 * buttons, and styles the row from serviceState 0–3 and from whether an assistant name is present.
 * onClick reads that tag back to pick the bean: changing helper and cancelling both go through
 * changeHelper with operate 1 or 2, and raising the reward goes through showPriceDialog. Each
 * request gets its own ResponseCallback, which edits the same dataList entry and calls
 * notifyDataSetChanged to redraw. The context must be a MySeekHelpListActivity, because loading
 * dialogs are shown and dismissed through that cast.
 */
package com.melnovik.cimp.ui.seek_help.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.seek_help.activitys.MySeekHelpListActivity;
import com.melnovik.cimp.ui.seek_help.activitys.presenter.SeekHelpPresenter;
import com.melnovik.cimp.ui.seek_help.activitys.view.SeekHelpView;
import com.melnovik.cimp.ui.seek_help.beans.request.ChangeHelperReqBean;
import com.melnovik.cimp.ui.seek_help.beans.request.UpdateSeekHelpPriceReqBean;
import com.melnovik.cimp.ui.seek_help.beans.response.ChangeHelperResBean;
import com.melnovik.cimp.ui.seek_help.beans.response.MySeekHelpListResBean;
import com.melnovik.cimp.ui.seek_help.beans.response.UpdateSeekHelpPriceResBean;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.cimp.utils.viewutils.SeekHelpRewardDialog;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class MySeekHelpListAdapter extends BaseAdapter {


    /**
     * Passed to the presenter as the request tag and used as the log tag in showPriceDialog.
     */
    private String tag = MySeekHelpListAdapter.class.getName();
    private Context context;
    /**
     * The list reference is kept as given, so the setters called in ResponseCallback change
     * entries that the caller's list also holds.
     */
    private List<MySeekHelpListResBean.ResultJsonBean.DataBean> dataList;
    /**
     * Built once per adapter and reused by every displayImage call for helperHeader.
     */
    private DisplayImageOptions defaultAvatar = ImageOptionsUtil.getImageOptions(R.drawable.ico_morentouxiang);
    /**
     * Held in a field so the confirm listener can cancel its own dialog; each showPriceDialog call
     * replaces it.
     */
    SeekHelpRewardDialog rewardDialog;

    public MySeekHelpListAdapter(Context context, List<MySeekHelpListResBean.ResultJsonBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across changes to dataList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated through the ViewHolder constructor, and the holder is stored as
        // the row's tag. A recycled row gets its holder back from that tag instead of inflating
        // and binding again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = viewHolder.itemView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Tags are rewritten on every call because a recycled row may have shown another position
        // before. onClick casts these tags back to int, so they must stay Integer values.
        viewHolder.updateMoney.setTag(position);
        viewHolder.cancelHelpBtn.setTag(position);
        viewHolder.changeHelperBtn.setTag(position);
        viewHolder.contactHelper.setTag(position);
        // serviceState is a numeric String. A non-numeric value makes parseInt throw. Any number
        // other than 0–3 falls to default and leaves the styling the recycled row already had.
        switch (Integer.parseInt(dataList.get(position).getServiceState())) {
            // State 0: light theme, reward can be raised, no helper actions, and the cancel button
            // is active.
            case 0:
                viewHolder.moneyTip.setTextColor(context.getResources().getColor(R.color.color_AFD2FF));
                viewHolder.rewardMoney.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                viewHolder.helpTitleLayout.setBackgroundResource(R.drawable.v1231_bg_title);
                viewHolder.responseStatus.setBackgroundResource(R.drawable.v1231_label_daiyingda);
                viewHolder.writeTime.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.v1231_ico_tijiaoshijian), null, null, null);
                viewHolder.writeTime.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                viewHolder.changeHelperBtn.setVisibility(View.GONE);
                viewHolder.updateMoney.setVisibility(View.VISIBLE);
                viewHolder.contactHelper.setVisibility(View.GONE);
                viewHolder.cancelHelpBtn.setText("我不需要帮助了");
                viewHolder.cancelHelpBtn.setTextColor(context.getResources().getColor(R.color.color_00AFF0));
                // Clickable is set back to true because a recycled row may come from state 2 or 3,
                // where it was turned off.
                viewHolder.cancelHelpBtn.setClickable(true);
                break;
            // State 1 keeps the light theme but swaps the badge. The helper can be changed or
            // contacted, and the reward can no longer be raised.
            case 1:
                viewHolder.moneyTip.setTextColor(context.getResources().getColor(R.color.color_AFD2FF));
                viewHolder.rewardMoney.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                viewHolder.helpTitleLayout.setBackgroundResource(R.drawable.v1231_bg_title);
                viewHolder.responseStatus.setBackgroundResource(R.drawable.v1231_label_yiyingda);
                viewHolder.writeTime.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.v1231_ico_tijiaoshijian), null, null, null);
                viewHolder.writeTime.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                viewHolder.changeHelperBtn.setVisibility(View.VISIBLE);
                viewHolder.updateMoney.setVisibility(View.GONE);
                viewHolder.contactHelper.setVisibility(View.VISIBLE);
                viewHolder.cancelHelpBtn.setText("我不需要帮助了");
                viewHolder.cancelHelpBtn.setTextColor(context.getResources().getColor(R.color.color_00AFF0));
                viewHolder.cancelHelpBtn.setClickable(true);
                break;
            // State 2: grey theme; only contacting the helper remains. The cancel button shows a
            // closing label and is made non-clickable.
            case 2:
                viewHolder.moneyTip.setTextColor(context.getResources().getColor(R.color.color_656D78));
                viewHolder.rewardMoney.setTextColor(context.getResources().getColor(R.color.color_434A54));
                viewHolder.helpTitleLayout.setBackgroundResource(R.drawable.v1231_bg_title2);
                viewHolder.responseStatus.setBackgroundResource(R.drawable.v1231_label_yijiejue);
                viewHolder.writeTime.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.v1231_ico_tijiaoshijian_yiquxiao), null, null, null);
                viewHolder.writeTime.setTextColor(context.getResources().getColor(R.color.color_656D78));
                viewHolder.changeHelperBtn.setVisibility(View.GONE);
                viewHolder.updateMoney.setVisibility(View.GONE);
                viewHolder.contactHelper.setVisibility(View.VISIBLE);
                viewHolder.cancelHelpBtn.setText("求助已顺利解决");
                viewHolder.cancelHelpBtn.setTextColor(context.getResources().getColor(R.color.color_CCD1D9));
                viewHolder.cancelHelpBtn.setClickable(false);
                break;
            // State 3: grey theme. Without an assistant name the reward button shows; with one,
            // the contact button shows instead. This is the same empty-name test the helper
            // section below uses to mean "no helper yet".
            case 3:
                viewHolder.moneyTip.setTextColor(context.getResources().getColor(R.color.color_656D78));
                viewHolder.rewardMoney.setTextColor(context.getResources().getColor(R.color.color_434A54));
                viewHolder.helpTitleLayout.setBackgroundResource(R.drawable.v1231_bg_title2);
                viewHolder.responseStatus.setBackgroundResource(R.drawable.v1231_label_yiquxiao);
                viewHolder.writeTime.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.v1231_ico_tijiaoshijian_yiquxiao), null, null, null);
                viewHolder.writeTime.setTextColor(context.getResources().getColor(R.color.color_656D78));
                viewHolder.changeHelperBtn.setVisibility(View.GONE);
                if (StringUtil.isEmpty(dataList.get(position).getAssistantName())) {
                    viewHolder.updateMoney.setVisibility(View.VISIBLE);
                    viewHolder.contactHelper.setVisibility(View.GONE);
                } else {
                    viewHolder.updateMoney.setVisibility(View.GONE);
                    viewHolder.contactHelper.setVisibility(View.VISIBLE);
                }
                viewHolder.cancelHelpBtn.setText("求助已取消");
                viewHolder.cancelHelpBtn.setTextColor(context.getResources().getColor(R.color.color_CCD1D9));
                viewHolder.cancelHelpBtn.setClickable(false);
                break;
            default:
                break;
        }

        // A price of 0 shows a fixed label instead of an amount. Any other price gets a yuan
        // prefix, for example 150 becomes "￥150".
        if (dataList.get(position).getPrice() == 0) {
            viewHolder.rewardMoney.setText("爱心求助");
        } else {
            viewHolder.rewardMoney.setText("￥" + dataList.get(position).getPrice());
        }
        viewHolder.writeTime.setText(dataList.get(position).getCreateTime());

        viewHolder.myRequirement.setText(dataList.get(position).getMyRequirement());
        viewHolder.contacts.setText(dataList.get(position).getLinkedman());
        viewHolder.responseTime.setText(dataList.get(position).getReplyTime());
        viewHolder.expect.setText(dataList.get(position).getMySpInfo());
        // The response time and the extra-info block are hidden when their text is empty. Both
        // branches set visibility, so a recycled row cannot keep a stale state.
        if (StringUtil.isEmpty(dataList.get(position).getReplyTime())) {
            viewHolder.responseTime.setVisibility(View.GONE);
        } else {
            viewHolder.responseTime.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isEmpty(dataList.get(position).getMySpInfo())) {
            viewHolder.spInfoLayout.setVisibility(View.GONE);
        } else {
            viewHolder.spInfoLayout.setVisibility(View.VISIBLE);
        }

        // An empty assistant name means no helper has answered yet. The avatar is hidden and the
        // prompt depends on the price: 150 is below 200 and suggests raising the reward, while 200
        // or more asks the user to wait.
        if (StringUtil.isEmpty(dataList.get(position).getAssistantName())) {
            viewHolder.helperHeader.setVisibility(View.GONE);
            viewHolder.nameAndSex.setText("尚无助手应答");
            if (dataList.get(position).getPrice()<200){
                viewHolder.location.setText("暂时还没有助手应答，是否提高酬劳试试?");
            }else{
                viewHolder.location.setText("请您耐心等待，热心的助手正在赶来");
            }
        } else {
            viewHolder.helperHeader.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(dataList.get(position).getAssistantPhoto(), viewHolder.helperHeader, defaultAvatar);
            // Sex codes 1 and 2 append a label and 0 appends only spacing. Any other code leaves
            // nameAndSex with the text the recycled row had before.
            switch (dataList.get(position).getAssistantSex()) {
                case 0:
                    viewHolder.nameAndSex.setText(dataList.get(position).getAssistantName() + "  ");
                    break;
                case 1:
                    viewHolder.nameAndSex.setText(dataList.get(position).getAssistantName() + "  男");
                    break;
                case 2:
                    viewHolder.nameAndSex.setText(dataList.get(position).getAssistantName() + "  女");
                    break;
                default:
                    break;
            }
            // The location text is reused here for the assistant's place, while in the no-helper
            // branch it holds the prompt.
            viewHolder.location.setText(dataList.get(position).getAssistantPermanentLand());
        }
        return convertView;
    }

    /**
     * Being a non-static inner class, the holder reads the adapter's context and dataList directly
     * in its constructor and dialogs.
     */
    @NBSInstrumented
    public class ViewHolder {

        /**
         * itemView is the row returned to the list. It is inflated with a null parent, so the root
         * element's own layout params are not applied.
         */
        View itemView;

        @Bind(R.id.rewardMoney)
        TextView rewardMoney;
        @Bind(R.id.title_top_layout)
        LinearLayout titleTopLayout;
        @Bind(R.id.writeTime)
        TextView writeTime;
        @Bind(R.id.responseStatus)
        ImageView responseStatus;
        @Bind(R.id.helpTitleLayout)
        RelativeLayout helpTitleLayout;
        @Bind(R.id.myRequirement)
        TextView myRequirement;
        @Bind(R.id.expect)
        TextView expect;
        @Bind(R.id.contacts)
        TextView contacts;
        @Bind(R.id.responseTime)
        TextView responseTime;
        @Bind(R.id.nameAndSex)
        TextView nameAndSex;
        @Bind(R.id.location)
        TextView location;
        @Bind(R.id.changeHelperBtn)
        TextView changeHelperBtn;
        @Bind(R.id.updateMoney)
        TextView updateMoney;
        @Bind(R.id.contactHelper)
        TextView contactHelper;
        @Bind(R.id.oper)
        RelativeLayout oper;
        @Bind(R.id.cancelHelpBtn)
        TextView cancelHelpBtn;
        @Bind(R.id.moneyTip)
        TextView moneyTip;
        @Bind(R.id.spInfoLayout)
        LinearLayout spInfoLayout;
        @Bind(R.id.helperHeader)
        CircleImageView helperHeader;

        public ViewHolder() {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_seekhelplist_layout, null);
            // Fills the @Bind fields and attaches the click listeners through the ViewBinder
            // class; it must run before getView touches any field.
            ButterKnife.bind(this, itemView);
        }

        /**
         * One handler serves four ids. view.getTag() is the Integer position written in getView,
         * and the dialogs below read it again when they run rather than copying it first.
         */
        @OnClick({R.id.changeHelperBtn, R.id.contactHelper, R.id.updateMoney, R.id.cancelHelpBtn})
        public void onClick(final View view) {
            // The tracing enter call is paired with the exit after the switch, so every branch
            // must reach the end of the method.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            switch (view.getId()) {
                case R.id.changeHelperBtn:
                    // Opens a confirmation dialog; only confirming sends the change request, with
                    // operate 1.
                    DialogUtil.createTwoButtonTitleDialog(context, new DialogConfig(context) {

                        @Override
                        public String getTitle() {
                            return "您确定更换助手?";
                        }

                        @Override
                        public String getLabel() {
                            return "确认后平台将会给您重新发布此求助信息";
                        }

                        @Override
                        public void onConfirm() {
                            changeHelper(1, (int) view.getTag());
                        }

                        @Override
                        public String getConfirmText() {
                            return "确认";
                        }

                    });

                    break;
                case R.id.contactHelper:
                    // The label shows the assistant's name and a masked phone number. For an
                    // 11-character number it keeps characters 0–2 and 7–10 with four stars in
                    // between.
                    DialogUtil.createTwoButtonTitleDialog(context, new DialogConfig(context) {

                        @Override
                        public String getTitle() {
                            return "马上联系Ta";
                        }

                        @Override
                        public String getLabel() {
                            String assistantPhone = dataList.get((int) view.getTag()).getAssistantPhone();
                            return dataList.get((int) view.getTag()).getAssistantName() + "<br/>" + assistantPhone.substring(0, 3) + "****" + assistantPhone.substring(7, 11);
                        }

                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            // ACTION_DIAL opens the dialer, which needs no permission. The full,
                            // unmasked number is dialled.
                            intent.setData(Uri.parse("tel:" + dataList.get((int) view.getTag()).getAssistantPhone()));
                            context.startActivity(intent);
                        }

                    });
                    break;
                case R.id.updateMoney:
                    // The reward dialog starts from this row's current price; see showPriceDialog.
                    showPriceDialog((int) view.getTag());
                    break;
                case R.id.cancelHelpBtn:
                    // The label depends on the row's state when the dialog asks for it. Only
                    // states 0 and 1 set a title, and other states return null; getView makes the
                    // button non-clickable in states 2 and 3.
                    DialogUtil.createTwoButtonDialog(context, new DialogConfig(context) {

                        @Override
                        public String getLabel() {
                            String title = null;
                            switch (Integer.parseInt(dataList.get((int) view.getTag()).getServiceState())) {
                                case 0:
                                    title = "您确认不再需要帮助?";
                                    break;
                                case 1:
                                    title = "已经有助手应答了<br/>您确认不再需要帮助?";
                                    break;
                                default:
                                    break;
                            }
                            return title;
                        }

                        @Override
                        public void onConfirm() {
                            // Operate 2 asks the server to cancel. ResponseCallback then moves the
                            // row to state 3 on success.
                            changeHelper(2, (int) view.getTag());
                        }

                        @Override
                        public String getConfirmText() {
                            return "确认";
                        }
                    });

                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    // operate 1 asks for another helper, 2 cancels the request
    private void changeHelper(int i, int position) {
        ((MySeekHelpListActivity) context).showLoadingDialog("正在发送，请稍后...");
        // The loading dialog shown above is dismissed by ResponseCallback on success and on both
        // failure paths. The request carries the row's helpApplyCid and the operate code.
        ChangeHelperReqBean bean = new ChangeHelperReqBean();
        ChangeHelperReqBean.JsonDataBean jsonData = new ChangeHelperReqBean.JsonDataBean();
        jsonData.setHelpApplyCid(dataList.get(position).getHelpApplyCid());
        jsonData.setOperate(i);
        bean.setJsonData(jsonData);
        // The boolean only selects the constructor that records mode, which onChangeHelperResult
        // uses to decide which local edit to apply.
        new SeekHelpPresenter(context, new ResponseCallback(position, i, false)).requestChangeHelper(tag, bean);
    }


    /**
     * Each instance serves one presenter request and is tied to one index in dataList. On success
     * it changes that entry locally and redraws, rather than reloading the list.
     */
    public class ResponseCallback extends SeekHelpView {
        private int position;
        /**
         * price is set only by the two-argument constructor and mode only by the three-argument
         * one; the field a constructor skips stays 0.
         */
        private int price;
        private int mode;

        public ResponseCallback(int position, int price) {
            this.position = position;
            this.price = price;
        }

        /**
         * 变更助手post需调用此构造方法
         */
        public ResponseCallback(int position, int mode, boolean notUpdatePrice) {
            this.position = position;
            this.mode = mode;
        }

        /**
         * Both failure paths only dismiss the loading dialog, so the row keeps the state it had
         * before the request.
         */
        @Override
        public void onFail(String msg) {
            ((MySeekHelpListActivity) context).dismissLoadingDialog();
        }

        @Override
        public void onSysFail(int code, String msg) {
            ((MySeekHelpListActivity) context).dismissLoadingDialog();
        }

        @Override
        public void onUpdatePriceResult(UpdateSeekHelpPriceResBean bean) {
            // The money confirmed in the dialog is written into the bean, so the next getView
            // shows the new amount. It also changes the prompt chosen by the 200 threshold.
            dataList.get(position).setPrice(price);
            notifyDataSetChanged();
            ((MySeekHelpListActivity) context).dismissLoadingDialog();
        }

        @Override
        public void onChangeHelperResult(ChangeHelperResBean bean) {
            // Mode 1 clears the assistant name and sets state "0", so the row redraws as awaiting
            // an answer with the reward button. Mode 2 shows a message, then sets state "3".
            switch (mode) {
                case 1:
                    dataList.get(position).setAssistantName("");
                    dataList.get(position).setServiceState("0");
                    break;
                case 2:
                    // The state is read before it is overwritten with "3", so the message matches
                    // the state at the moment of cancelling. States other than 0 and 1 show no
                    // message.
                    switch (Integer.parseInt(dataList.get(position).getServiceState())) {
                        case 0:
                            Alert.getInstance(context).showSuccess("本次求助取消成功");
                            break;
                        case 1:
                            Alert.getInstance(context).showSuccess("本次求助取消成功\n记得向助手打声招呼哦");
                            break;
                    }
                    dataList.get(position).setServiceState("3");
                    break;
            }
            ((MySeekHelpListActivity) context).dismissLoadingDialog();
            notifyDataSetChanged();
        }
    }

    /**
     * 修改酬劳弹框
     *
     * @param position
     */
    private void showPriceDialog(final int position) {
        // The dialog receives the row's current price as its last argument. position is final so
        // the confirm listener can use it after showPriceDialog returns.
        rewardDialog = new SeekHelpRewardDialog(context, 2, null, R.style.dialog1, new SeekHelpRewardDialog.ConfirmListener() {
            @Override
            public void onConfirm(int money) {
                ((MySeekHelpListActivity) context).showLoadingDialog("调整中，请稍后...");
                UpdateSeekHelpPriceReqBean bean = new UpdateSeekHelpPriceReqBean();
                UpdateSeekHelpPriceReqBean.JsonDataBean jsonDataBean = new UpdateSeekHelpPriceReqBean.JsonDataBean();
                jsonDataBean.setPrice(money);
                jsonDataBean.setHelpApplyCid(dataList.get(position).getHelpApplyCid());
                bean.setJsonData(jsonDataBean);
                CMLog.e(tag, money + "position: " + position);
                new SeekHelpPresenter(context, new ResponseCallback(position, money)).requestUpdatePrice(tag, bean);
                // The reward dialog closes as soon as the request is sent; the loading dialog
                // covers the wait for the response.
                rewardDialog.cancel();
            }
        }, dataList.get(position).getPrice());
        rewardDialog.show();
    }

}
