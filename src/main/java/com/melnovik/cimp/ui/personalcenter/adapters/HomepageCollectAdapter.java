/*
 * Lists saved articles, one homepage_collect_listitem row per entry, with the article title, its
 * column name and the date it was saved. A null list counts as empty. Recycled rows reuse the
 * three TextViews cached in a ViewHolder on the view tag.
 */
package com.melnovik.cimp.ui.personalcenter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.helphand.beans.response.NewsCollectListResBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的收藏（文章）
 */
public class HomepageCollectAdapter extends BaseAdapter {

    private Context context;
    private List<NewsCollectListResBean.ResultJson.Data> list;

    public HomepageCollectAdapter(Context context, List<NewsCollectListResBean.ResultJson.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_collect_listitem, null);
            holder = new ViewHolder();
            holder.collectName = (TextView) convertView.findViewById(R.id.collectName);
            holder.columnName = (TextView) convertView.findViewById(R.id.columnName);
            holder.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The items are the response's ResultJson.Data entries, used directly without copying them
        // into a separate model.
        NewsCollectListResBean.ResultJson.Data item = list.get(position);
        holder.collectName.setText(item.getArticleTitle());
        holder.columnName.setText(item.getColumnName());
        // collectTime is read as milliseconds since the epoch and shown as a date only. A new
        // formatter is built for each row and uses the device's default time zone, so the same
        // time can show a different day in another zone.
        holder.dateTv.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(item.getCollectTime())));
        return convertView;
    }

    private class ViewHolder {
        private TextView collectName;
        private TextView columnName;
        private TextView dateTv;
    }
}
