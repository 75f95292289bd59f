/*
 * Binds MyScheduleActivity's seven views by id and sends taps on the add icon and the delete
 * button to onViewClicked. unbind() sets those fields to null and removes both click listeners.
 * The two clicked views are also kept in their own fields, so unbind() can still reach them after
 * the target's fields are cleared.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class MyScheduleActivity_ViewBinding implements Unbinder {
  private MyScheduleActivity target;

  private View addIvClickView;
  private View deleteTvClickView;

  @UiThread
  public MyScheduleActivity_ViewBinding(MyScheduleActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyScheduleActivity_ViewBinding(final MyScheduleActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mWeekRecy = Utils.findRequiredViewAsType(source, R.id.week_recy, "field 'mWeekRecy'", RecyclerView.class);
    target.mRefreshLt = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLt'", SmartRefreshLayout.class);
    // Uses findRequiredView plus castView instead of findRequiredViewAsType because the untyped
    // view is also needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.add_iv, "field 'mAddIv' and method 'onViewClicked'");
    target.mAddIv = Utils.castView(view, R.id.add_iv, "field 'mAddIv'", ImageView.class);
    addIvClickView = view;
    // The debouncing listener passes the tapped view to onViewClicked, which switches on its id;
    // quick repeated taps are ignored until the debounce resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'mDeleteTv' and method 'onViewClicked'");
    target.mDeleteTv = Utils.castView(view, R.id.delete_tv, "field 'mDeleteTv'", TextView.class);
    deleteTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mNoDataLt = Utils.findRequiredViewAsType(source, R.id.no_data_lt, "field 'mNoDataLt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyScheduleActivity target = this.target;
    // A second unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRecyclerView = null;
    target.mWeekRecy = null;
    target.mRefreshLt = null;
    target.mAddIv = null;
    target.mDeleteTv = null;
    target.mNoDataLt = null;

    // Listeners are removed through the saved views, since the target's fields were set to null
    // just above.
    addIvClickView.setOnClickListener(null);
    addIvClickView = null;
    deleteTvClickView.setOnClickListener(null);
    deleteTvClickView = null;
  }
}
