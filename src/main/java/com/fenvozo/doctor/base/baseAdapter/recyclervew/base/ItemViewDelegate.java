package com.fenvozo.doctor.base.baseAdapter.recyclervew.base;

/**
 * recycle的自定义adapter的item委托类
 *
 * @param <T>
 */
public interface ItemViewDelegate<T> {
    /**
     * 获取RecycleView的item的布局文件id
     *
     * @return
     */
    int getItemViewLayoutId();

    /**
     * 根据数据和位置来判断是否使用这个Item类型
     *
     * @param item
     * @param position
     * @return
     */
    boolean isForViewType(T item, int position);

    /**
     * 数据装载
     *
     * @param holder
     * @param item
     * @param position
     */
    void convert(ViewHolder holder, T item, int position);
}
