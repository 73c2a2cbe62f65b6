/*
 * Callbacks for deleting and reordering groups: a deletion reports the removed position, and a
 * reorder reports its start and end positions.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.common.network.BaseUICallBack;

/**
 * <p>Title: CountCallback</p>
 * <p>Description: 分组删除、排序回调</p>
 */
public interface CountCallback extends BaseUICallBack {
    void onGroupDeleted(int position);

    void onGroupEditFailed();

    void onGroupsReordered(int startPosition, int endPosition);
}
