/*
 * Grid adapter for course photos. Each item is an image URI string that the shared image loader
 * displays in the cell's ImageView. Cells are recycled, and each getView starts a fresh load for
 * its position.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melnovik.cimp.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 病程照片九宫格
 */
public class SickPicGridAdapter extends BaseAdapter {

    protected LayoutInflater inflater = null;
    protected List<String> items = null;

    public SickPicGridAdapter(Context context, List<String> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sick_pic_grid, parent, false);
        }
        // No display options are passed here, so the loader's configured defaults apply.
        ImageLoader.getInstance().displayImage(items.get(position), (ImageView) convertView.findViewById(R.id.sickPicIv));
        return convertView;
    }
}
