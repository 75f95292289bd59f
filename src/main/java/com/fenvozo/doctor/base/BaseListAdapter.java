/*
 * Makes the multi-type paging base into a one-layout list. Every row is inflated from getLayout
 * into the shared ViewHolder, and onBindViewHolder hands convertView the item at that position in
 * mDatas.
 */
package com.fenvozo.doctor.base;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;

/**
 * A paged list of one row layout: BaseMultListAdapter's paging, with each row inflated from
 * getLayout and filled by convertView.
 */
public abstract class BaseListAdapter<T> extends BaseMultListAdapter<T> {

    public BaseListAdapter(Activity mContext, boolean needRefresh) {
        super(mContext, needRefresh);
    }

    public abstract int getLayout();

    public abstract void convertView(ViewHolder holder, T item, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, getLayout());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from onCreateViewHolder above.
        convertView((ViewHolder) holder, mDatas.get(position), position);
    }
}
