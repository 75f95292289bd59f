package com.fenvozo.doctor.base.baseAdapter.adapter.base;

import com.fenvozo.doctor.base.baseAdapter.adapter.ViewHolder;

/**
 * 自定义adapter对应的item委托类的基础方法
 *
 * @param <T>
 */
public interface ItemViewDelegate<T> {

    /**
     * item的布局id
     *
     * @return
     */
    int getItemViewLayoutId();

    /**
     * 是否使用此item
     *
     * @param item
     * @param position
     * @return
     */
    boolean isForViewType(T item, int position);

    /**
     * 转换，核心中的核心
     *
     * @param holder
     * @param bean
     * @param position
     */
    void convert(ViewHolder holder, T bean, int position);

}
