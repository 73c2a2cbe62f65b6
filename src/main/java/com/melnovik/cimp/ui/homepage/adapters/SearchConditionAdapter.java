/*
 * Adapter for one of three search condition lists, chosen by conditionType: 1 for sick kinds, 2
 * for fields, 3 for levels. The constructor copies only the matching list out of the condition
 * data, and getCount, getItem and getView switch on the same type. The other two lists therefore
 * stay null, and any other type gives an empty list. Only type 1 rows get selection styling. A row
 * is highlighted when its cid matches the sick kind stored for the current user, or when its item
 * is already marked selected. Otherwise it is restored to the view's original background and text
 * color.
 */
package com.melnovik.cimp.ui.homepage.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorSearchResBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorSearchResBean.ResultJson.Data.Field;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorSearchResBean.ResultJson.Data.Level;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorSearchResBean.ResultJson.Data.SickKind;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.StringUtil;

import java.util.List;

/** 
 * <p>查询条件的适配器，用于显示疾病类别，疾病领域，疾病层级列表
 *
 */
public class SearchConditionAdapter extends BaseAdapter {
    
    /**上下文**/
    Context context;
    
    /**查询条件对象**/
    FindDoctorFromSickDoctorSearchResBean.ResultJson.Data condition;
    
    /**类型**/
    int conditionType;
    
    /**疾病类别列表**/
    List<SickKind> sickKinds;
    
    /** 疾病领域列表**/
    List<Field> fields;
    
    /** 疾病层级列表**/
    List<Level> levels;
    
    
    /**
     * 构造函数
     * @param context
     * @param condition 查询条件
     * @param conditionType 查询条件类型
     */
    public SearchConditionAdapter(Context context,
             FindDoctorFromSickDoctorSearchResBean.ResultJson.Data condition, int conditionType){
        this.context = context;
        this.condition = condition;
        this.conditionType = conditionType;
        
        // Only the list for the given type is read, so the condition must carry it. For example,
        // type 2 reads getFieldCon and leaves sickKinds and levels null.
        switch (conditionType) {
        case 1:
            sickKinds = condition.getSickKindCon();
            break;
        case 2:
            fields = condition.getFieldCon();
            break;
        case 3:
            levels = condition.getLevelCon();
            break;
        default:
            break;
            
        }
        
    }

    @Override
    public int getCount() {
        // The count starts at 0, so an unknown type reports no rows.
        int count = 0;
        
        switch (conditionType) {
        case 1:
            count = sickKinds.size();
            break;
        case 2:
            count = fields.size();
            break;
        case 3:
            count = levels.size();
            break;
        default:
            break;
            
        }
        
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The result stays null for an unknown type.
        Object result = null;
        switch (conditionType) {
        case 1:
            result = sickKinds.get(position);
            break;
        case 2:
            result = fields.get(position);
            break;
        case 3:
            result = levels.get(position);
            break;
        default:
            break;
            
        }
        
        return result;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchConditionViewHolder holder = null;
        if (null== convertView) {
            holder = new SearchConditionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_authority_doctor_search_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.itemName);
            // The original background and text colors are captured once, when the view is
            // inflated. A recycled view can then be reset to them after it has shown a highlighted
            // row.
            holder.defaultBackground = ((RelativeLayout)holder.nameView.getParent()).getBackground();
            holder.defaultTextColor = holder.nameView.getTextColors();
            convertView.setTag(holder);
        }else{
            holder = (SearchConditionViewHolder) convertView.getTag();
        }
        
        switch (conditionType) {
        case 1:
                holder.nameView.setText(sickKinds.get(position).getSickKindName());
            // A new DAO is built on every type 1 bind to look up the stored record for the cid
            // returned by UserUtils.getUserCid.
            UserInfoDao userInfoDao = new UserInfoDao(context);
            if(StringUtil.isEquals(userInfoDao.findByCid(UserUtils.getUserCid(context)).getSickKindCid(), sickKinds.get(position).getSickKindCid())){
                ((RelativeLayout)holder.nameView.getParent()).setBackgroundResource(R.drawable.btn_haopingkuang_s);
                ((TextView)((RelativeLayout)holder.nameView.getParent()).getChildAt(0).findViewById(R.id.itemName)).setTextColor(context.getResources().getColor(R.color.tab_sel_color));
                // The match is also written back to the item, so callers of getItem see it as
                // selected.
                sickKinds.get(position).setSelected(true);
            }else if(sickKinds.get(position).isSelected()){
                // A row the user tapped stays highlighted when its view is bound again.
                ((RelativeLayout)holder.nameView.getParent()).setBackgroundResource(R.drawable.btn_haopingkuang_s);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.tab_sel_color));
            }else{
                ((RelativeLayout)holder.nameView.getParent()).setBackgroundDrawable(holder.defaultBackground);
                // Together with the background reset above, this undoes a highlight left on a
                // recycled view.
                holder.nameView.setTextColor(holder.defaultTextColor);
            }
            break;
        case 2:
            // Types 2 and 3 only set the text and leave the background and text color as they are.
            holder.nameView.setText(fields.get(position).getFieldName());
            break;
        case 3:
            holder.nameView.setText(levels.get(position).getLevel());
            break;
        default:
            break;
            
        }
        
        return convertView;
    }
    
    public class SearchConditionViewHolder{
        /**
         * The captured defaults are kept in the holder, so they stay with the recycled view.
         */
        public TextView nameView;
        public Drawable defaultBackground;
        public ColorStateList defaultTextColor;
    }

}
