/*
 * Loads gallery image paths into the shared PhotoConstants.photoList, shows them in a grid, and
 * toggles each tapped image in photoSelect up to the remaining quota. onCreate clears both shared
 * lists before loading, so nothing from an earlier picker survives. The done button returns the
 * selected paths in photoSelect's iteration order. The back view clears the selection and returns
 * RESULT_CANCELED.
 */
package com.melnovik.common.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnovik.cimp.R;
import com.melnovik.common.photo.bean.ImageLoader;
import com.melnovik.common.util.PhotoConstants;

import java.util.ArrayList;

/**
 * 从手机相册（MediaStore）多选图片。Intent 的 "count" 为已选图片数，最多共 9 张。
 * 完成时 PhotoConstants.photoList 为相册中的图片、photoSelect 为选中的图片，
 * 选好时结果码为 RESULT_SELECTED（10，首页发帖按此读取），结果 Intent 的 "mSelectedImage" 为选中图片的路径。
 */
public class SelectImageV270Activity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_PATHS = "mSelectedImage";
    public static final int RESULT_SELECTED = 10;
    private static final int MAX_IMAGES = 9;

    private int maxSelect;
    private TextView doneView;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_select_view_v270);
        // With count 3, six more are allowed; with count 12 it clamps to 0, so every tap shows the
        // toast and done stays disabled.
        maxSelect = Math.max(MAX_IMAGES - getIntent().getIntExtra(EXTRA_COUNT, 0), 0);
        doneView = (TextView) findViewById(R.id.selectImageDone);
        doneView.setOnClickListener(this);
        findViewById(R.id.selectImageBack).setOnClickListener(this);
        // Both are cleared first because loadImages only appends.
        PhotoConstants.photoList.clear();
        PhotoConstants.photoSelect.clear();
        loadImages();
        GridView gridView = (GridView) findViewById(R.id.selectImageGrid);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Starts as "完成(0/6)" for a quota of six, disabled.
        updateDone();
    }

    /**
     * 按添加时间倒序读取相册图片
     */
    private void loadImages() {
        // Only the file path column is read, newest first by DATE_ADDED.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows without a path are skipped, so grid positions are photoList indices.
            if (path != null) {
                PhotoConstants.photoList.add(new PhotoConstants.PhotoItem(path));
            }
        }
        cursor.close();
    }

    private void updateDone() {
        doneView.setText("完成(" + PhotoConstants.photoSelect.size() + "/" + maxSelect + ")");
        // Disabled while nothing is selected, so done never returns an empty list.
        doneView.setEnabled(!PhotoConstants.photoSelect.isEmpty());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoConstants.PhotoItem item = PhotoConstants.photoList.get(position);
        // Selected items are the same objects taken from photoList, so contains and remove find
        // them even without a custom equals.
        if (PhotoConstants.photoSelect.contains(item)) {
            PhotoConstants.photoSelect.remove(item);
        } else if (PhotoConstants.photoSelect.size() < maxSelect) {
            PhotoConstants.photoSelect.add(item);
        } else {
            Toast.makeText(this, "最多选择" + maxSelect + "张图片", Toast.LENGTH_SHORT).show();
        }
        // The whole grid is redrawn to refresh the check marks.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.selectImageDone) {
            ArrayList<String> paths = new ArrayList<String>();
            for (PhotoConstants.PhotoItem item : PhotoConstants.photoSelect) {
                paths.add(item.getOriginalPath());
            }
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_PATHS, paths);
            setResult(RESULT_SELECTED, data);
        } else {
            PhotoConstants.photoSelect.clear();
            // Only this view clears the selection; the system back key finishes with
            // RESULT_CANCELED and leaves photoSelect as it was.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return PhotoConstants.photoList.size();
        }

        @Override
        public Object getItem(int position) {
            return PhotoConstants.photoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.photo_view_item_v270, parent, false);
            }
            PhotoConstants.PhotoItem item = PhotoConstants.photoList.get(position);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.selectImageItemImg);
            // The placeholder is set before the load so a recycled cell does not keep its previous
            // picture meanwhile.
            imageView.setImageResource(R.drawable.pic_moren);
            ImageLoader.getInstance().loadImage(item.getOriginalPath(), imageView);
            ((ImageView) convertView.findViewById(R.id.selectImageItemCheck)).setImageResource(
                    PhotoConstants.photoSelect.contains(item) ? R.drawable.ico_xuanze_s : R.drawable.ico_xuanze);
            return convertView;
        }
    }
}
