/*
 * List adapter for the user's own posts. Each DataBean is drawn as a row with time, title, content
 * and a counts line. It holds the caller's list by reference, so the caller edits that list and
 * then notifies the adapter. Rows are reused through convertView, but each child view is looked up
 * by id again on every bind.
 */
package com.melnovik.cimp.ui.rehabcircle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.rehabcircle.beans.response.MyPostListResBean;
import com.melnovik.common.util.DateFormatUtils;

import java.util.List;

/**
 * 我的帖子列表
 */
public class PostListAdapter extends BaseAdapter {

    private Context context;
    private List<MyPostListResBean.ResultJsonBean.DataBean> posts;

    public PostListAdapter(Context context, List<MyPostListResBean.ResultJsonBean.DataBean> posts) {
        this.context = context;
        this.posts = posts;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return posts == null ? 0 : posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is given. A reused row gets all four
            // texts overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_post, parent, false);
        }
        MyPostListResBean.ResultJsonBean.DataBean post = posts.get(position);
        ((TextView) convertView.findViewById(R.id.myPostTimeTxt)).setText(
                DateFormatUtils.dateToString(post.getCreateDatetime(), "MM-dd HH:mm"));
        ((TextView) convertView.findViewById(R.id.myPostTitleTxt)).setText(post.getCardTitle());
        ((TextView) convertView.findViewById(R.id.myPostContentTxt)).setText(post.getCardContent());
        ((TextView) convertView.findViewById(R.id.myPostCountTxt)).setText(
                context.getString(R.string.my_post_counts, post.getEncourageCount(), post.getReplyCount()));
        return convertView;
    }
}
