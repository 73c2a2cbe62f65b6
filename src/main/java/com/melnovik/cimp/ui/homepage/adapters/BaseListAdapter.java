/*
 * Generic list adapter whose context and item list are set after construction through setters. It
 * reports a count of 0 and a null item while the list is null, and hands every row bind to the
 * subclass's getItemView with the stored context and list.
 */
package com.melnovik.cimp.ui.homepage.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	Context context;

	ArrayList<T> items;

	public BaseListAdapter() {
	}

	/**
	 * Call this before the list binds rows, because getView passes this context unchanged to
	 * getItemView.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public void setItems(ArrayList<T> items) {
		this.items = items;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(context, convertView, items, position);
	}

	public abstract View getItemView(Context context, View convertView, ArrayList<T> list, int position);
}
