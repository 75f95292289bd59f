/*
 * Binds BoardListActivity's four views from a root view, by default the window's decor view, and
 * nulls them in unbind. Missing views or wrong view types fail at construction. No click handlers
 * are bound. unbind works once, and a second call throws IllegalStateException.
 */
package com.fenvozo.doctor.ui.profile.board;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class BoardListActivity_ViewBinding implements Unbinder {
    private BoardListActivity target;

    public BoardListActivity_ViewBinding(BoardListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BoardListActivity_ViewBinding(BoardListActivity target, View source) {
        this.target = target;

        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
        target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
        target.mNoDataLt = Utils.findRequiredViewAsType(source, R.id.no_data_lt, "field 'mNoDataLt'", RelativeLayout.class);
        target.mRefreshLt = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLt'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BoardListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the null check.
        this.target = null;

        target.mHeaderView = null;
        target.mRecyView = null;
        target.mNoDataLt = null;
        target.mRefreshLt = null;
    }
}
