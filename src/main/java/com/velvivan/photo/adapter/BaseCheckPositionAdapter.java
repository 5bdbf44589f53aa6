/*
 * Base for list adapters with one checked row: subclasses read baseCheckPosition while binding,
 * updateCheckPosition moves it and redraws both affected rows, and updateCheckData replaces the
 * item at it.
 */
package com.velvivan.photo.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    /**
     * 选中的位置
     */
    protected int baseCheckPosition;

    public BaseCheckPositionAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * 更新选中的位置
     *
     * @param position 选中位置
     * @return 位置是否发生了变化
     */
    public boolean updateCheckPosition(int position) {

        if (baseCheckPosition == position) {
            return false;
        }

        // Only positions past the last item are refused; with 5 items, 5 returns false while 4 is
        // accepted.
        if (position > getItemCount() - 1) {
            return false;
        }

        // The old index is saved first so its row can be redrawn without the highlight.
        int last = baseCheckPosition;
        baseCheckPosition = position;
        notifyItemChanged(last); //更新上一次选中的位置
        notifyItemChanged(baseCheckPosition); //更新最新选中的位置
        return true;
    }

    /**
     * 更新选中数据
     */
    public void updateCheckData(T item) {
        if (baseCheckPosition >= 0) {
            setData(baseCheckPosition, item);
        }
    }

    /**
     * 获取选中的位置
     */
    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }
}
