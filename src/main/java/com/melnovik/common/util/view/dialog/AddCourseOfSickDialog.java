/*
 * Bottom dialog listing the kinds of course records as a one-row icon grid. The constructor fills
 * a fixed list of three items, and show() builds the Dialog lazily through createDialog. A tap on
 * an item dismisses the dialog and then hands that item to the listener, while the cancel button
 * only dismisses. The grid adapter and click handlers read the same items list, so a list position
 * maps straight to an item.
 */
package com.melnovik.common.util.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加病程弹框：底部弹出各类记录的图标，点一项即关闭并回调该项
 */
public class AddCourseOfSickDialog {

    /**
     * 弹框显示的项数
     */
    public enum GridCountType {
        THREE_ITEMS
    }

    /**
     * Shared by the grid adapter and the item click handler, so a grid position indexes this list
     * directly.
     */
    private List<CourseGridItemBean> items = new ArrayList<CourseGridItemBean>();
    private OnCourseItemClickListener listener;
    private Dialog dialog;
    /**
     * The context the cached dialog was built with; show() compares it to decide whether the
     * dialog can be reused.
     */
    private Context dialogContext;

    public AddCourseOfSickDialog(GridCountType type, OnCourseItemClickListener listener) {
        this.listener = listener;
        items.add(new CourseGridItemBean(R.drawable.v1231_icon_bc_zhengliaojilu, "诊疗记录"));
        items.add(new CourseGridItemBean(R.drawable.v1231_icon_bc_jianchajilu, "检查记录"));
        items.add(new CourseGridItemBean(R.drawable.v1231_icon_bc_chufangyao, "处方用药"));
    }

    public void show(Context context) {
        // A Dialog is tied to the context that created it, so a different context rebuilds it
        // while repeated calls with the same one reuse the cached dialog.
        if (dialog == null || dialogContext != context) {
            dialog = createDialog(context);
            dialogContext = context;
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Before the first show() there is no dialog, so this does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Dialog createDialog(final Context context) {
        Dialog newDialog = new Dialog(context);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_course_of_sick, null);
        GridView gridView = (GridView) view.findViewById(R.id.addCourseGrid);
        // One column per item puts every item in a single row, three columns for the three items.
        gridView.setNumColumns(items.size());
        gridView.setAdapter(new BaseAdapter() {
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
                // Recycled cells are reused; only the icon and label are rebound for the position.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.dialog_add_course_of_sick_grid_item, parent, false);
                }
                ((ImageView) convertView.findViewById(R.id.addCourseItemImg)).setImageResource(items.get(position).getPicId());
                ((TextView) convertView.findViewById(R.id.addCourseItemTxt)).setText(items.get(position).getName());
                return convertView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the callback, so the listener can open other UI without
                // this dialog left on top.
                dismiss();
                if (listener != null) {
                    listener.onClickCourseItem(items.get(position));
                }
            }
        });
        view.findViewById(R.id.addCourseCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        newDialog.setContentView(view);
        Window window = newDialog.getWindow();
        // setGravity and setLayout act on the window, which can be null, so they are skipped then;
        // with them the dialog sits at the bottom at full screen width.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return newDialog;
    }

    /**
     * 点击某一项
     */
    public interface OnCourseItemClickListener {
        void onClickCourseItem(CourseGridItemBean itemBean);
    }
}
