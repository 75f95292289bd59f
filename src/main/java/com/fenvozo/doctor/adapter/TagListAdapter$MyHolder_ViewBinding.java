/*
 * Connects a TagListAdapter.MyHolder to the views in its row: the constructor finds tag_tv,
 * check_tv and main_lt inside the row view and stores them in the holder's fields, and unbind
 * releases them again.
 */
package com.fenvozo.doctor.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class TagListAdapter$MyHolder_ViewBinding implements Unbinder {
  private TagListAdapter.MyHolder target;

  public TagListAdapter$MyHolder_ViewBinding(TagListAdapter.MyHolder target, View source) {
    this.target = target;

    target.mTagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'mTagTv'", TextView.class);
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.check_tv, "field 'mCheckIv'", TextView.class);
    target.mMainLt = Utils.findRequiredViewAsType(source, R.id.main_lt, "field 'mMainLt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TagListAdapter.MyHolder target = this.target;
    // The reference is cleared before the fields, so a second unbind call finds it null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagTv = null;
    target.mCheckIv = null;
    target.mMainLt = null;
  }
}
