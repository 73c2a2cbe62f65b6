/*
 * Binds a list of doctor advice records to list rows, inflating one item layout per record.
 * getView reuses rows through a holder kept in the view tag. It then fills in the send time, the
 * doctor name with a suffix string and the remark text, and picks a title and a round icon by the
 * record's advice type. The list is held by reference, so setAdices only swaps it, and the caller
 * must notify the widget afterwards for the change to show.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.beans.response.OutpatientAdviceListResBean;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;

import java.util.List;

/***
 * 建议列表
 */
@TargetApi(16)
public class AdviceListAdapter extends BaseAdapter {
    private static final String                                                                  TAG       = AdviceListAdapter.class.getName();
    Context                                                                                      context;
    /**
     * Backing list read by getCount, getItem and getView; it must be non-null, since getCount
     * calls size() on it directly.
     */
    List<OutpatientAdviceListResBean.ResultJson.AdviceData.DoctorAdviceListQueryResultVo> adices;


    public long currentId;
    public AdviceListAdapter(Context context, List<OutpatientAdviceListResBean.ResultJson.AdviceData.DoctorAdviceListQueryResultVo> adices, long currentId){
        this.context=context;
        this.adices=adices;
        this.currentId=currentId;
    }

    @Override
    public int getCount() {
        return adices.size();
    }

    @Override
    public Object getItem(int position) {
        return adices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with their records when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AdviceViewHolder adviceViewHolder;

        // Only a fresh row does the findViewById lookups; a recycled row gets its holder back from
        // the tag set below, so that tag must always hold an AdviceViewHolder.
        if(view ==null){
        	adviceViewHolder= new  AdviceViewHolder();
            // Inflating with a null parent means the item root's layout params from the XML are
            // not applied.
            view = LayoutInflater.from(context).inflate(R.layout.outpatient_advice_list_item, null);
            adviceViewHolder.adviceName = (TextView) view.findViewById(R.id.adviceName);
            adviceViewHolder.doctorName = (TextView) view.findViewById(R.id.doctorName);
            adviceViewHolder.adviceContent = (TextView) view.findViewById(R.id.adviceContent);
            adviceViewHolder.avatar = (CircleImageView) view.findViewById(R.id.adviceImage);
            adviceViewHolder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(adviceViewHolder);

        }else{
        	adviceViewHolder=(AdviceViewHolder)view.getTag();

        }
        
        // The time, name and content fields are rewritten on every bind, so a recycled view shows
        // the current record's values for them.
        adviceViewHolder.time.setText(DateFormatUtils.getHXMsgTime(adices.get(i).getSendTime()));
        //	医生姓名后加上医生称呼
        adviceViewHolder.doctorName.setText(adices.get(i).getDoctorName()+ context.getResources().getString(R.string.advice_list_doctor));
        adviceViewHolder.adviceContent.setText(adices.get(i).getAdviceRemark());
        // Handled types are 1, 2, 3, 5, 6 and 7; types 3 and 7 share one title string and differ
        // only in icon. Any other value sets neither title nor icon.
        switch (adices.get(i).getDoctorAdviceType()) {
			case 1://健康教育
				adviceViewHolder.adviceName.setText(context.getResources().getString(R.string.advice_list_patientedu));
				
				// View.setBackground exists only from API level 16, which the class-level target
				// annotation covers.
				adviceViewHolder.avatar.setBackground(context.getResources().getDrawable(R.drawable.ico_s102_huanjiao)); 
				break;
			case 3:
				adviceViewHolder.adviceName.setText(context.getResources().getString(R.string.review_submit_title_string));
				adviceViewHolder.avatar.setBackground(context.getResources().getDrawable(R.drawable.v271_ico_fuchaxiaoxi)); 
				break;
			case 5://在线咨询
				adviceViewHolder.adviceName.setText(context.getResources().getString(R.string.advice_list_consult));
				adviceViewHolder.avatar.setBackground(context.getResources().getDrawable(R.drawable.ico_s102_tuwenzixun)); 
				break;
			case 2://调查
				adviceViewHolder.adviceName.setText(context.getResources().getString(R.string.advice_list_survey));
				adviceViewHolder.avatar.setBackground(context.getResources().getDrawable(R.drawable.ico_s102_diaocha));
				break;
			case 6://品质问询
				adviceViewHolder.adviceName.setText(context.getResources().getString(R.string.advice_list_office));
				adviceViewHolder.avatar.setBackground(context.getResources().getDrawable(R.drawable.ico_s102_pinzhiwenxun));
				break;
			case 7://其它消息
				adviceViewHolder.adviceName.setText(context.getResources().getString(R.string.review_submit_title_string));
				adviceViewHolder.avatar.setBackground(context.getResources().getDrawable(R.drawable.v271_ico_qitaxiaoxi)); 
				break;
			default:
				break;
			}
        
        return view;
    }
    
    /**
     * Replaces the list reference only; nothing here calls notifyDataSetChanged.
     */
    public void setAdices(List<OutpatientAdviceListResBean.ResultJson.AdviceData.DoctorAdviceListQueryResultVo> adices) {
		this.adices = adices;
	}

	public void setCurrentId(long currentId) {
		this.currentId = currentId;
	}
	
	/*
	 * 可见消息的View中的内容
	 */
	 private class AdviceViewHolder {
		//头像
		public CircleImageView avatar;
		//标题
        public TextView adviceName;
        //医生名字
        public TextView doctorName;
        //主要内容
        public TextView adviceContent;
        //时间
        public TextView time;
    }
}
