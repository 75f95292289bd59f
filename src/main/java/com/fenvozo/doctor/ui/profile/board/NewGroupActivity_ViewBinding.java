/*
 * Connects NewGroupActivity's annotated fields and click handler to its layout. The constructor
 * looks up the three views by id and stores them in the activity. It routes new_tv clicks through
 * a debouncing listener to onViewClicked. unbind clears those fields and the listener, and throws
 * if called a second time.
 */
package com.fenvozo.doctor.ui.profile.board;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class NewGroupActivity_ViewBinding implements Unbinder {
  private NewGroupActivity target;

  private View newTvView;

  public NewGroupActivity_ViewBinding(NewGroupActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public NewGroupActivity_ViewBinding(final NewGroupActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    target.mEditEt = Utils.findRequiredViewAsType(source, R.id.edit_et, "field 'mEditEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.new_tv, "method 'onViewClicked'");
    newTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewGroupActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRecyView = null;
    target.mEditEt = null;

    newTvView.setOnClickListener(null);
    newTvView = null;
  }
}
