/*
 * setAdapter wraps the given adapter in MenuAdapter, which puts each row view into a RowLayout
 * holding the menu just past the row's right edge, so scrolling the RowLayout slides the menu into
 * view. A DOWN records the row under the finger and closes any other open row. A move that passes
 * the touch slop with more horizontal than vertical travel starts a swipe, cancels the ListView's
 * own handling of the gesture, and drags the row within 0 to the menu width. On release the row
 * snaps open past half the menu width and is remembered in openedRow, so at most one row stays
 * open. Tapping a menu item closes the row and reports the data position, the menu and the item
 * index.
 */
package com.melnovik.common.util.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 侧滑菜单列表：每行左滑露出 SwipeMenuCreator 创建的菜单，点菜单项时回调
 * OnMenuItemClickListener(数据位置, 菜单, 菜单项下标)。
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int touchSlop;
    private float downX;
    private float downY;
    /**
     * The row's offset at DOWN, so dragging an open row continues from where it is instead of
     * jumping.
     */
    private int downScrollX;
    private boolean swiping;
    private RowLayout touchedRow;
    private RowLayout openedRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null stays null; any other adapter is wrapped so every row gets a menu.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here as well because a child that consumes the DOWN keeps it from reaching
            // onTouchEvent.
            onDown(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalMove(ev)) {
            // Intercepting a horizontal move sends the rest of the gesture to onTouchEvent, where
            // the swipe is handled.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontalMove(ev)) {
                    swiping = true;
                    // A copy marked CANCEL lets ListView drop its own press and scroll state
                    // before the swipe takes over.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // From a closed row, a finger 80px left of DOWN gives x = 80; with a 200px
                    // menu that is shown as is, while x is kept between 0 and 200, so dragging
                    // right closes the row.
                    int x = downScrollX + (int) (downX - ev.getX());
                    touchedRow.scrollTo(Math.max(0, Math.min(x, touchedRow.getMenuWidth())), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Snap rule: with a 200px menu, scrollX 120 opens fully and 90 closes.
                    if (touchedRow.getScrollX() > touchedRow.getMenuWidth() / 2) {
                        touchedRow.scrollTo(touchedRow.getMenuWidth(), 0);
                        openedRow = touchedRow;
                    } else {
                        touchedRow.scrollTo(0, 0);
                    }
                    // The release is consumed so the ListView does not also treat it as an item
                    // click.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        touchedRow = null;
        int position = pointToPosition((int) downX, (int) downY);
        // pointToPosition gives an adapter position, while getChildAt takes an index among the
        // visible children, hence the subtraction.
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        // Rows whose menu has no width cannot be swiped; touchedRow stays null, so
        // isHorizontalMove is always false for them.
        if (child instanceof RowLayout && ((RowLayout) child).getMenuWidth() > 0) {
            touchedRow = (RowLayout) child;
            downScrollX = touchedRow.getScrollX();
        }
        // Touching anywhere except the open row closes it; touching the open row itself keeps it
        // so it can be dragged shut.
        if (openedRow != null && openedRow != touchedRow) {
            openedRow.scrollTo(0, 0);
            openedRow = null;
        }
    }

    private boolean isHorizontalMove(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // A swipe needs a row under the DOWN, travel beyond the slop, and more horizontal than
        // vertical movement.
        return touchedRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    /**
     * 菜单项点击监听，position 为数据位置，index 为菜单项下标
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * 一行：内容占满宽度，菜单排在内容右侧，左滑时露出
     */
    private class RowLayout extends ViewGroup {

        private LinearLayout menuView;
        private SwipeMenu menu;
        /**
         * Data position set on every getView, so a recycled row reports its current item in the
         * click callback.
         */
        private int position;

        RowLayout(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menu = new SwipeMenu(context);
            // The menu is built once, when the row is created; recycled rows keep their menu, so a
            // creator set later only affects new rows.
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                menuView.addView(createItemView(context, menu.getMenuItems().get(i), i));
            }
            // The menu view is added first and content is always inserted at index 0, so the menu
            // is always the last child.
            addView(menuView);
        }

        private View createItemView(Context context, SwipeMenuItem item, final int index) {
            TextView itemView = new TextView(context);
            itemView.setGravity(Gravity.CENTER);
            // Width comes from the item; height fills the menu view, which is measured to the
            // row's height.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            if (item.getBackground() != null) {
                itemView.setBackground(item.getBackground());
            }
            if (item.getTitle() != null) {
                itemView.setText(item.getTitle());
                itemView.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
            }
            if (item.getIcon() != 0) {
                itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row closes before the listener runs, and openedRow is cleared to match.
                    scrollTo(0, 0);
                    openedRow = null;
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                }
            });
            return itemView;
        }

        int getMenuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        View getContentView() {
            // The menu view is always present, so a second child means content exists and is at
            // index 0.
            return getChildCount() > 1 ? getChildAt(0) : null;
        }

        void setContentView(View content) {
            View old = getContentView();
            if (old != content) {
                if (old != null) {
                    removeView(old);
                }
                // A view can have only one parent; addView throws if the content is still attached
                // elsewhere.
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                addView(content, 0);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            View content = getContentView();
            if (content != null) {
                LayoutParams lp = content.getLayoutParams();
                // A fixed content height is used exactly; otherwise the content is measured
                // unbounded and the row takes its natural height.
                int heightSpec = lp != null && lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
                height = content.getMeasuredHeight();
            }
            // The menu gets exactly the summed item widths and the content's height, so its items
            // fill the row vertically.
            menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            View content = getContentView();
            if (content != null) {
                // Content fills the row and the menu starts at x = width, off screen: for a 1080px
                // row and a 200px menu it spans 1080 to 1280 and is fully shown at scrollTo(200,
                // 0).
                content.layout(0, 0, width, content.getMeasuredHeight());
            }
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    /**
     * 把原适配器的每一行包进 RowLayout
     */
    private class MenuAdapter implements ListAdapter {

        private ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when the list offers a RowLayout; otherwise a new one is built with
            // the list's context.
            RowLayout row = convertView instanceof RowLayout ? (RowLayout) convertView : new RowLayout(getContext());
            // A recycled row may have been left open for an earlier item, so it starts closed.
            row.scrollTo(0, 0);
            row.position = position;
            // The old content view is passed on as the inner adapter's convertView so that adapter
            // can reuse it.
            row.setContentView(adapter.getView(position, row.getContentView(), parent));
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the inner adapter, so its data changes reach the list
            // directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types are forwarded so recycled rows come back with content of the matching
            // type for the inner adapter.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
