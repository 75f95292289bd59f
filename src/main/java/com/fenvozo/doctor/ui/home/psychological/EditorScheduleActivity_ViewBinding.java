/*
 * Binds four views of an EditorScheduleActivity to its fields and clears them again. The
 * constructor looks each view up by id under a root view, and unbind() sets the fields back to
 * null. unbind() must therefore be called once, after binding.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class EditorScheduleActivity_ViewBinding implements Unbinder {
  private EditorScheduleActivity target;

  @UiThread
  public EditorScheduleActivity_ViewBinding(EditorScheduleActivity target) {
    // The one-argument form uses the activity window's decor view as the lookup root, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorScheduleActivity_ViewBinding(EditorScheduleActivity target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorScheduleActivity target = this.target;
    // A second unbind() call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mCalendarView = null;
    target.mRecyclerView = null;
    target.mCalendarLayout = null;
  }
}
