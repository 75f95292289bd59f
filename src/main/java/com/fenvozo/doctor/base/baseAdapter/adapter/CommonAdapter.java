/*
 * Builds a single-layout adapter by registering one delegate that inflates `layoutId` for every
 * item and hands binding to the subclass's `convert`.
 */
package com.fenvozo.doctor.base.baseAdapter.adapter;

import android.content.Context;

import com.fenvozo.doctor.base.baseAdapter.adapter.base.ItemViewDelegate;

import java.util.List;

/**
 * 单一布局的通用适配器
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Matching every item and position means this single delegate serves all rows.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    @Override
    protected abstract void convert(ViewHolder holder, T t, int position);

}
