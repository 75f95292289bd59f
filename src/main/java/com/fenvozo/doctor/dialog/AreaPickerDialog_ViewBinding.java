/*
 * Wires AreaPickerDialog's provinceView field and its two button clicks to views in the dialog's
 * layout. Clicks on cancel and confirm both go to setOnClicked through debouncing listeners.
 * unbind clears the field and listeners and can run only once.
 */
package com.fenvozo.doctor.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.NumberPickerView;

public class AreaPickerDialog_ViewBinding implements Unbinder {
  private AreaPickerDialog target;

  private View cancelTvView;
  private View confirmTvView;

  public AreaPickerDialog_ViewBinding(AreaPickerDialog target) {
    // Uses the window's decor view as the search root, so it must run after setContentView has set
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  public AreaPickerDialog_ViewBinding(final AreaPickerDialog target, View source) {
    this.target = target;

    // Throws if the id is not found, with a message naming the field.
    target.provinceView = Utils.findRequiredViewAsType(source, R.id.province_view, "field 'provinceView'", NumberPickerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'setOnClicked'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'setOnClicked'");
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AreaPickerDialog target = this.target;
    // target is cleared just after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.provinceView = null;

    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
