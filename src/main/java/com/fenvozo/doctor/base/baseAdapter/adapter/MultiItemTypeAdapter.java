/*
 * Adapts a list to a ListView by asking each registered delegate in turn whether it draws an item.
 * The first delegate that accepts sets the row's view type, which is its index in the delegate
 * list, as well as the row's layout and binding. All delegates should be added before the adapter
 * is set, because ListView reads getViewTypeCount at that point.
 */
package com.fenvozo.doctor.base.baseAdapter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvozo.doctor.base.baseAdapter.adapter.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter whose rows are drawn by the first delegate that accepts the item.
 */
public abstract class MultiItemTypeAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public int getViewTypeCount() {
        // Returns at least one, since ListView needs a count of one or more even before any
        // delegate is added.
        return Math.max(1, mDelegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Registration order breaks ties. If delegates A and then B both accept an item, the row
        // gets type 0 from A.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(mDatas.get(position), position)) {
                return i;
            }
        }
        // Fails for an item that no delegate accepts, which is every item when no delegate is
        // registered.
        throw new IllegalArgumentException("No ItemViewDelegate for position " + position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewDelegate<T> delegate = mDelegates.get(getItemViewType(position));
        // Reuses the holder of a recycled row. ListView only hands back rows of the same view
        // type, so the layout matches.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, delegate.getItemViewLayoutId());
        delegate.convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay the same when the list changes.
        return position;
    }
}
