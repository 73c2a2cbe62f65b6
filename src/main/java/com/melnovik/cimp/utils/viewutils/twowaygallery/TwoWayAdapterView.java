package com.melnovik.cimp.utils.viewutils.twowaygallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 由适配器提供子项的视图：选中项与点击、选中回调
 */
public abstract class TwoWayAdapterView<T extends Adapter> extends ViewGroup {

	/**
	 * 点击某项
	 */
	public interface OnItemClickListener {
		void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * 选中项变化
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(TwoWayAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(TwoWayAdapterView<?> parent);
	}

	protected OnItemClickListener onItemClickListener;
	protected OnItemSelectedListener onItemSelectedListener;

	public TwoWayAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public abstract int getSelectedItemPosition();

	public abstract void setSelection(int position);

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	protected void performItemClick(View view, int position) {
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(this, view, position, getAdapter().getItemId(position));
		}
	}

	protected void fireSelection(View view, int position) {
		if (onItemSelectedListener == null) {
			return;
		}
		if (position < 0) {
			onItemSelectedListener.onNothingSelected(this);
		} else {
			onItemSelectedListener.onItemSelected(this, view, position, getAdapter().getItemId(position));
		}
	}
}
