/*
 * Connects ChoosePatientActivity's views and clicks through ButterKnife. The constructor finds
 * each required view under source and stores it in the activity's fields. It routes clicks on the
 * two choice icons and on new_tv to onViewClicked through debouncing listeners. unbind clears
 * those fields and listeners once.
 */
package com.fenvozo.doctor.ui.profile.board;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class ChoosePatientActivity_ViewBinding implements Unbinder {
  private ChoosePatientActivity target;

  private View chooseType1View;
  private View chooseType2View;
  private View newTvView;

  public ChoosePatientActivity_ViewBinding(ChoosePatientActivity target) {
    // When given only the activity, the window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ChoosePatientActivity_ViewBinding(final ChoosePatientActivity target, View source) {
    this.target = target;

    // A required view that is missing throws, and the description string names the field in the
    // error.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.choose_type1_iv, "field 'mChooseType1Iv' and method 'onViewClicked'");
    target.mChooseType1Iv = Utils.castView(view, R.id.choose_type1_iv, "field 'mChooseType1Iv'", ImageView.class);
    // The clickable views are kept so that unbind can remove their listeners later.
    chooseType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_type2_iv, "field 'mChooseType2Iv' and method 'onViewClicked'");
    target.mChooseType2Iv = Utils.castView(view, R.id.choose_type2_iv, "field 'mChooseType2Iv'", ImageView.class);
    chooseType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    target.mBottomLt = Utils.findRequiredViewAsType(source, R.id.bottom_lt, "field 'mBottomLt'", LinearLayout.class);
    target.mTeamRecy = Utils.findRequiredViewAsType(source, R.id.team_recy, "field 'mTeamRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.new_tv, "method 'onViewClicked'");
    // new_tv has no field on the activity, so this is the only reference through which its
    // listener can be cleared.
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
    ChoosePatientActivity target = this.target;
    // A second call to unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mChooseType1Iv = null;
    target.mChooseType2Iv = null;
    target.mRecyView = null;
    target.mBottomLt = null;
    target.mTeamRecy = null;

    // Clearing the listeners stops the views from holding references to the activity.
    chooseType1View.setOnClickListener(null);
    chooseType1View = null;
    chooseType2View.setOnClickListener(null);
    chooseType2View = null;
    newTvView.setOnClickListener(null);
    newTvView = null;
  }
}
