/*
 * ListView that lets a long-pressed row be dragged and dropped, and that keeps checked states in
 * step with removes and moves. The gesture detector sees every touch; on long press startDrag
 * records the data position and fades the row. While dragFrom is set, dispatchTouchEvent handles
 * every event itself: it moves the row with the finger and on release reports drop(from, to)
 * through dropPosition. stopDrag restores the row and clears dragFrom. Callers change the data in
 * their listeners and can call moveCheckState or removeCheckState to shift check marks the same
 * way.
 */
package com.melnovik.common.util.view.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 拖动排序列表：长按一行后拖动，松手时把它从原位置放到手指所在位置，回调 DropListener.drop(from, to)；
 * removeItem(位置) 回调 RemoveListener.remove(位置)。位置不含头部。
 */
public class DragSortListView extends ListView {

    private DropListener dropListener;
    private RemoveListener removeListener;
    private GestureDetector gestureDetector;
    private View dragView;
    /**
     * INVALID_POSITION means no drag; any other value is the data position being dragged, not
     * counting headers.
     */
    private int dragFrom = INVALID_POSITION;
    /**
     * The y of the long press; the row is offset by how far the finger has moved from it.
     */
    private float dragStartY;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag(e);
            }
        });
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * 移除一行，由 RemoveListener 更新数据
     */
    public void removeItem(int which) {
        if (removeListener != null) {
            removeListener.remove(which);
        }
    }

    /**
     * 移除一行后，其后各行的选中状态前移一位
     */
    public void removeCheckState(int position) {
        SparseBooleanArray checked = getCheckedItemPositions();
        if (checked == null) {
            return;
        }
        int count = getCount();
        // Walking upward reads each next row before it is overwritten, and the last row gets
        // false. Removing data 2 with no headers while {2, 4} are checked leaves {3} checked.
        for (int i = position + getHeaderViewsCount(); i < count; i++) {
            setItemChecked(i, checked.get(i + 1, false));
        }
    }

    /**
     * 一行从 from 移到 to 后，选中状态随之移动
     */
    public void moveCheckState(int from, int to) {
        SparseBooleanArray checked = getCheckedItemPositions();
        if (checked == null || from == to) {
            return;
        }
        from += getHeaderViewsCount();
        to += getHeaderViewsCount();
        // The moved row's state is saved first, because the shift below overwrites it.
        boolean moved = checked.get(from, false);
        if (from < to) {
            // Rows between the two positions shift by one toward from, each read before it is
            // overwritten. Moving 1 to 3 copies 2 into 1 and 3 into 2, then puts the saved state
            // of 1 at 3.
            for (int i = from; i < to; i++) {
                setItemChecked(i, checked.get(i + 1, false));
            }
        } else {
            for (int i = from; i > to; i--) {
                setItemChecked(i, checked.get(i - 1, false));
            }
        }
        setItemChecked(to, moved);
    }

    private void startDrag(MotionEvent e) {
        int position = pointToPosition((int) e.getX(), (int) e.getY());
        int dataPosition = position - getHeaderViewsCount();
        // Long presses on headers, footers or empty space start no drag.
        if (position == INVALID_POSITION || dataPosition < 0 || dataPosition >= getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            return;
        }
        dragFrom = dataPosition;
        dragStartY = e.getY();
        // getChildAt counts only visible children, so the adapter position is made relative to the
        // first visible one.
        dragView = getChildAt(position - getFirstVisiblePosition());
        if (dragView != null) {
            dragView.setAlpha(0.6f);
        }
        // 取消列表自身对这次按下的处理（点击、滚动）
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // No drag in progress: the event goes to the list as usual.
        if (dragFrom == INVALID_POSITION) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragView != null) {
                    dragView.setTranslationY(ev.getY() - dragStartY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // stopDrag clears dragFrom, so the start position is copied first.
                int from = dragFrom;
                stopDrag();
                // Only a real release drops; a cancel ends the drag without calling the listener.
                if (ev.getAction() == MotionEvent.ACTION_UP && dropListener != null) {
                    dropListener.drop(from, dropPosition(ev));
                }
                break;
        }
        // During a drag every event is consumed and none reaches the list, so it neither scrolls
        // nor clicks.
        return true;
    }

    private int dropPosition(MotionEvent ev) {
        int dataCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (position == INVALID_POSITION) {
            // A point on no row counts as above the list when y is negative, giving 0, and
            // otherwise as below it, giving the last data position.
            return ev.getY() < 0 ? 0 : dataCount - 1;
        }
        // Header and footer positions are clamped into the data range. With 1 header and 5 data
        // rows, adapter position 3 gives 2, and a footer at 6 gives 4.
        return Math.max(0, Math.min(position - getHeaderViewsCount(), dataCount - 1));
    }

    private void stopDrag() {
        if (dragView != null) {
            dragView.setAlpha(1f);
            dragView.setTranslationY(0);
        }
        dragView = null;
        dragFrom = INVALID_POSITION;
    }

    /**
     * 放下监听
     */
    public interface DropListener {
        void drop(int from, int to);
    }

    /**
     * 移除监听
     */
    public interface RemoveListener {
        void remove(int which);
    }
}
