/*
 * Finds the two radio buttons and the nested radio group in the root view and assigns them to the
 * fragment's fields. unbind nulls them again.
 */
package com.fenvozo.doctor.ui.home.onlineinquiry;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.NestRadioGroup;

public class PatientDetailFragment_ViewBinding implements Unbinder {
  private PatientDetailFragment target;

  public PatientDetailFragment_ViewBinding(PatientDetailFragment target, View source) {
    this.target = target;

    target.mRadioButton1 = Utils.findRequiredViewAsType(source, R.id.radio_button_1, "field 'mRadioButton1'", RadioButton.class);
    target.mRadioButton2 = Utils.findRequiredViewAsType(source, R.id.radio_button_2, "field 'mRadioButton2'", RadioButton.class);
    target.mTabRg = Utils.findRequiredViewAsType(source, R.id.tab_rg, "field 'mTabRg'", NestRadioGroup.class);
  }

  @Override
  public void unbind() {
    PatientDetailFragment target = this.target;
    // A second call throws, since the first cleared target. Nulling mTabRg is what lets
    // handleMessage's null check detect an unbound view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioButton1 = null;
    target.mRadioButton2 = null;
    target.mTabRg = null;
  }
}
