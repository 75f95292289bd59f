/*
 * Pairs a ListView row with a cache of its child views. The holder stores itself as the row's tag.
 * get either inflates a new row with a new holder or returns the holder kept in a recycled row's
 * tag. getView finds each id once and then serves it from the cache.
 */
package com.fenvozo.doctor.base.baseAdapter.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ListView row holder kept in the row's tag, finding its views by id once.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View itemView) {
        mConvertView = itemView;
        // get recovers the holder through this tag, so the row's tag must not be used for anything
        // else.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        // Assumes the recycled row was made here, so that its tag holds a holder.
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id missing from the row stores null, so it is looked up again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // An unchecked cast: if the caller's type does not match the view, a ClassCastException is
        // thrown at the assignment.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
