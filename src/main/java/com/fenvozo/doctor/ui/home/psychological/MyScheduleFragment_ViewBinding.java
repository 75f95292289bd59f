/*
 * Binds the fragment's annotated view fields to views in the inflated layout and routes clicks on
 * five of them to onViewClicked. Each required view is looked up by id and cast to its field's
 * type, so a missing or wrong-typed view fails at bind time with the field name in the message.
 * The clickable views are also kept in this binder so unbind can detach their listeners. unbind
 * then clears every field and may run only once.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.widget.SlideRecyclerView;

/**
 * One instance per bound fragment view; target is non-null from construction until unbind.
 */
public class MyScheduleFragment_ViewBinding implements Unbinder {
  private MyScheduleFragment target;

  /**
   * The five clickable views, kept only so unbind can remove their listeners.
   */
  private View foldLayoutClick;
  private View deleteScheduleClick;
  private View selectAllClick;
  private View addClick;
  private View deleteClick;

  public MyScheduleFragment_ViewBinding(final MyScheduleFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, in this order: found once, cast into the field, stored for
    // unbind, then given its listener.
    View view;
    target.weekRecy = Utils.findRequiredViewAsType(source, R.id.week_recy, "field 'weekRecy'", SlideRecyclerView.class);
    target.appointRecyclerView = Utils.findRequiredViewAsType(source, R.id.appoint_recyclerView, "field 'appointRecyclerView'", RecyclerView.class);
    target.foldTv = Utils.findRequiredViewAsType(source, R.id.fold_tv, "field 'foldTv'", TextView.class);
    target.foldIv = Utils.findRequiredViewAsType(source, R.id.fold_iv, "field 'foldIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fold_layout, "field 'foldLayout' and method 'onViewClicked'");
    target.foldLayout = Utils.castView(view, R.id.fold_layout, "field 'foldLayout'", RelativeLayout.class);
    foldLayoutClick = view;
    // Wrapped in ButterKnife's debouncing listener, so a rapid repeat click is ignored rather than
    // reaching the fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, which tells the views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_schedule_tv, "field 'deleteScheduleTv' and method 'onViewClicked'");
    target.deleteScheduleTv = Utils.castView(view, R.id.delete_schedule_tv, "field 'deleteScheduleTv'", TextView.class);
    deleteScheduleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all_tv, "field 'selectAllTv' and method 'onViewClicked'");
    target.selectAllTv = Utils.castView(view, R.id.select_all_tv, "field 'selectAllTv'", TextView.class);
    selectAllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerView has no click handler, so it is only found and cast into its field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_iv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = Utils.castView(view, R.id.add_iv, "field 'addIv'", ImageView.class);
    addClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    deleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRefreshLt = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLt'", SmartRefreshLayout.class);
    target.mNoDataLt = Utils.findRequiredViewAsType(source, R.id.no_data_lt, "field 'mNoDataLt'", RelativeLayout.class);
    target.noAppointTv = Utils.findRequiredViewAsType(source, R.id.no_appoint_tv, "field 'noAppointTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyScheduleFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binder as used, which the check above relies on.
    this.target = null;

    // Dropping every view reference lets the fragment outlive its view without holding it.
    target.weekRecy = null;
    target.appointRecyclerView = null;
    target.foldTv = null;
    target.foldIv = null;
    target.foldLayout = null;
    target.deleteScheduleTv = null;
    target.selectAllTv = null;
    target.mRecyclerView = null;
    target.addIv = null;
    target.deleteTv = null;
    target.mRefreshLt = null;
    target.mNoDataLt = null;
    target.noAppointTv = null;

    // Each listener is removed before its stored view is dropped, so a detached view no longer
    // calls into the fragment.
    foldLayoutClick.setOnClickListener(null);
    foldLayoutClick = null;
    deleteScheduleClick.setOnClickListener(null);
    deleteScheduleClick = null;
    selectAllClick.setOnClickListener(null);
    selectAllClick = null;
    addClick.setOnClickListener(null);
    addClick = null;
    deleteClick.setOnClickListener(null);
    deleteClick = null;
  }
}
