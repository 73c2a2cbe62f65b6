/*
 * Shows quick reply texts, one TextView row per ReplyListBean, with row views recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.melnovik.cimp.ui.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.office.beans.ReplyListBean;

import java.util.List;

/**
 * 快速回复适配器类
 */
public class QuickReplyAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    private List<ReplyListBean> items;

    /**
     * 视图持有者
     */
    class ViewHolder {

        /**
         * Cached so that recycled rows skip findViewById.
         */
        TextView replyText;

        ViewHolder(View view) {
            replyText = (TextView) view.findViewById(R.id.tv_quick_reply);
            view.setTag(this);
        }
    }

    public QuickReplyAdapter(List<ReplyListBean> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated and given a holder, while recycled rows reuse the holder from
        // their tag, so every convertView passed in must come from this adapter.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.quick_reply_item, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The text is reset on every call so that a recycled row never shows the previous item.
        viewHolder.replyText.setText(items.get(position).getReplyContent());
        return convertView;
    }

}
