/*
 * Binds HelperManagerActivity's three annotated view fields by id and clears them again. The
 * one-argument constructor searches the activity's decor view, while the two-argument form accepts
 * any root view. findRequiredViewAsType is given a field description to report when an id is
 * absent or the view has another type. unbind nulls its target before clearing the fields, so a
 * second call throws IllegalStateException.
 */
package com.fenvozo.doctor.ui.profile.helper;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class HelperManagerActivity_ViewBinding implements Unbinder {
  private HelperManagerActivity target;

  public HelperManagerActivity_ViewBinding(HelperManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelperManagerActivity_ViewBinding(HelperManagerActivity target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mAnswerBox = Utils.findRequiredViewAsType(source, R.id.answer_box, "field 'mAnswerBox'", CheckBox.class);
    target.mMedicalBox = Utils.findRequiredViewAsType(source, R.id.medical_box, "field 'mMedicalBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    HelperManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mAnswerBox = null;
    target.mMedicalBox = null;
  }
}
