/*
 * Connects MainActivity's @BindView fields and @OnClick method to its layout. The constructor
 * looks up each required view, assigns it to the activity's field, and routes voice_iv and
 * video_iv clicks to onViewClicked. unbind reverses all of this and may be called once.
 */
package com.fenvozo.doctor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View voiceIvView;
  private View videoIvView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the view is missing or has the wrong type, and the message names
    // the field.
    target.mContainerFragment = Utils.findRequiredViewAsType(source, R.id.container_fragment, "field 'mContainerFragment'", FrameLayout.class);
    target.mTabHome = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'mTabHome'", RadioButton.class);
    target.mTabKnowledge = Utils.findRequiredViewAsType(source, R.id.tab_knowledge, "field 'mTabKnowledge'", RadioButton.class);
    target.mTabPatient = Utils.findRequiredViewAsType(source, R.id.tab_patient, "field 'mTabPatient'", RadioButton.class);
    target.mTabProfile = Utils.findRequiredViewAsType(source, R.id.tab_profile, "field 'mTabProfile'", RadioButton.class);
    target.tabGroup = Utils.findRequiredViewAsType(source, R.id.tab_rg, "field 'tabGroup'", RadioGroup.class);
    target.mChatLt = Utils.findRequiredViewAsType(source, R.id.chat_lt, "field 'mChatLt'", LinearLayout.class);
    target.mBottomBackLt = Utils.findRequiredViewAsType(source, R.id.bottom_back_lt, "field 'mBottomBackLt'", RelativeLayout.class);
    target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
    // The click views are kept so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.voice_iv, "method 'onViewClicked'");
    voiceIvView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_iv, "method 'onViewClicked'");
    videoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerFragment = null;
    target.mTabHome = null;
    target.mTabKnowledge = null;
    target.mTabPatient = null;
    target.mTabProfile = null;
    target.tabGroup = null;
    target.mChatLt = null;
    target.mBottomBackLt = null;
    target.mLineView = null;

    // Removes the listeners, which reference target, so the views no longer point back to the
    // activity.
    voiceIvView.setOnClickListener(null);
    voiceIvView = null;
    videoIvView.setOnClickListener(null);
    videoIvView = null;
  }
}
