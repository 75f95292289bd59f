/*
 * Wraps another adapter and lays out its positions as headers, then inner rows, then footers.
 * getItemViewType gives each header the type 100000 plus its index and each footer 200000 plus its
 * index. onCreateViewHolder decodes that type back to the stored view, and every other type goes
 * to the inner adapter. Positions passed inward are shifted down by the header count.
 */
package com.fenvozo.doctor.base.baseAdapter.recyclervew.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views before and footer views after the rows of an inner adapter.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFootViews = new ArrayList<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    /**
     * Only adds the view to the list; the count grows on the next getItemCount.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    public void addFootView(View view) {
        mFootViews.add(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer check must come first, because every footer type is also at least
        // BASE_ITEM_TYPE_HEADER.
        if (viewType >= BASE_ITEM_TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(mFootViews.get(viewType - BASE_ITEM_TYPE_FOOTER)) {
            };
        }
        if (viewType >= BASE_ITEM_TYPE_HEADER) {
            return new RecyclerView.ViewHolder(mHeaderViews.get(viewType - BASE_ITEM_TYPE_HEADER)) {
            };
        }
        // Inner view types must stay below 100000, or they would be taken for headers.
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With 2 headers and 5 inner rows, position 3 binds inner row 1, while headers (0, 1) and
        // footers (7 on) fail the range and are left unbound.
        int inner = position - mHeaderViews.size();
        if (inner >= 0 && inner < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, inner);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return BASE_ITEM_TYPE_HEADER + position;
        }
        int inner = position - mHeaderViews.size();
        if (inner >= mInnerAdapter.getItemCount()) {
            // With 2 headers and 5 rows, position 8 gives inner 6, so the type is 200000 + 6 - 5 =
            // 200001, the second footer.
            return BASE_ITEM_TYPE_FOOTER + inner - mInnerAdapter.getItemCount();
        }
        return mInnerAdapter.getItemViewType(inner);
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount() + mFootViews.size();
    }
}
