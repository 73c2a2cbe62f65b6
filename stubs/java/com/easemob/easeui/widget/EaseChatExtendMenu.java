/*
 * Inflates one item view for each registered entry, sets its picture and name, and passes each
 * click to the listener along with that item's id.
 */
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;

/**
 * Stand-in for the chat kit's extend menu: a row of items (picture and name) under the input box.
 */
public class EaseChatExtendMenu extends LinearLayout {

    /** Hears a click on a menu item. */
    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerMenuItem(int nameRes, int drawableRes, final int itemId, final EaseChatExtendMenuItemClickListener listener) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.ease_chat_menu_item, this, false);
        ((ImageView) item.findViewById(R.id.image)).setImageResource(drawableRes);
        ((TextView) item.findViewById(R.id.text)).setText(nameRes);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(itemId, v);
                }
            }
        });
        addView(item);
    }
}
