/*
 * Adapts a list to a RecyclerView in which every row uses one layout. The constructor wraps
 * layoutId and the subclass's convert in a single ItemViewDelegate. onCreateViewHolder inflates
 * that layout for each new holder, and onBindViewHolder passes the item at the position to
 * convert. The list is kept by reference, so later changes to it reach the screen through the
 * usual RecyclerView notify calls.
 */
package com.fenvozo.doctor.base.baseAdapter.recyclervew;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ItemViewDelegate;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;

import java.util.List;

/**
 * 单一布局的通用适配器: every row inflates layoutId and is filled by convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    private final ItemViewDelegate<T> mDelegate;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mDelegate = new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Every item matches, since there is only one layout to choose.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        };
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mDelegate.getItemViewLayoutId());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null list never gets here, because getItemCount reports 0 for it and no row is bound.
        mDelegate.convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mDatas == null ? 0 : mDatas.size();
    }
}
