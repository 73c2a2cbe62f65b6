/*
 * Feeds a tag grid from a string array, keeping only the first maxCount tags when the limit is on.
 * A non-null listener given at construction is set on every cell. With null, taps are left to the
 * grid's own item listener.
 */
package com.melnovik.cimp.ui.homepage.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.common.util.StringUtil;

/**
 * 该适配器用于【诊疗方案列表】可以中的标签列表gridview
 * 
 */
public class TagGridAdapter extends BaseAdapter {

	Context context;

	String[] tags;

	View.OnClickListener itemClickListener;

	/** Tag数量限制开关（true|false）：true开启限制，false关闭限制 **/
	boolean limitEnabled = true;

	/** 最多显示的Tag数量 **/
	private static int maxCount = 6;

	public TagGridAdapter(Context context, String[] tags, View.OnClickListener itemClickListener) {
		this.context = context;
		// Field initializers run before this body, so limitEnabled is already true here. For
		// example, 9 tags with a maxCount of 6 copy tags 0 to 5 into a new array. An array of 6 or
		// fewer tags, or null, keeps the caller's array.
		if (limitEnabled && tags != null && tags.length > maxCount) {
			
			String[] vaTags = new String[maxCount];
			System.arraycopy(tags, 0, vaTags, 0, maxCount);
			this.tags = vaTags;

		} else {
			this.tags = tags;
		}
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		return tags == null ? 0 : tags.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns an empty string when no tags were given.
		return tags == null ? "" : tags[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TagViewHolder holder;

		if (convertView == null) {

			convertView = View.inflate(context, R.layout.item_tag_grid, null);
			holder = new TagViewHolder(convertView);

		} else {

			holder = (TagViewHolder) convertView.getTag();
		}

		if (tags != null) {

			String tag = tags[position];
			// An empty tag hides its text, but the grid still counts the cell. The else branch
			// makes a recycled cell visible again.
			if (StringUtil.isEmpty(tag)) {

				holder.tagView.setVisibility(View.GONE);

			} else {

				holder.tagView.setVisibility(View.VISIBLE);
				holder.tagView.setText(tag);
			}
		}

		if (itemClickListener != null) {

			convertView.setOnClickListener(itemClickListener);
		}

		return convertView;
	}

	/**
	 * Tag列表布局ViewHolder
	 * 
	 */
	class TagViewHolder {

		@ViewInject(R.id.tagTv)
		TextView tagView;

		TagViewHolder(View view) {

			ViewUtils.inject(this, view);
			view.setTag(this);
		}
	}
}
