/*
 * Connects DescribDiseaseFragment's view fields to views found inside a source view, and routes
 * clicks on seven views to the fragment's single onViewClicked, which has to tell them apart by
 * the clicked view. Each click view is kept in its own field so that unbind can detach its
 * listener later, while views bound only as fields keep no such reference. The constructor throws
 * if any required id is missing from source or has the wrong type. After unbind every bound field
 * is null, and a second unbind throws.
 */
package com.fenvozo.doctor.ui.home.onlineinquiry;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.AutoNewLineLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class DescribDiseaseFragment_ViewBinding implements Unbinder {
  private DescribDiseaseFragment target;

  /**
   * References to the seven clickable views, held only so that unbind can remove their listeners.
   */
  private View avarIvView;
  private View addTvView;
  private View memberEnabledIvView;
  private View cancleTvView;
  private View keepTvView;
  private View revisitTimeLtView;
  private View editTabTvView;

  public DescribDiseaseFragment_ViewBinding(final DescribDiseaseFragment target, View source) {
    this.target = target;

    View view;
    // Where one view is both a field and a click source, findRequiredView followed by castView
    // gives the field and the listener the same instance.
    view = Utils.findRequiredView(source, R.id.avar_iv, "field 'mAvarIv' and method 'onViewClicked'");
    target.mAvarIv = Utils.castView(view, R.id.avar_iv, "field 'mAvarIv'", CircleImageView.class);
    avarIvView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // dispatched on the main thread. A fast double tap therefore yields a single onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mSexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'mSexIv'", ImageView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTv'", TextView.class);
    target.mEducationTv = Utils.findRequiredViewAsType(source, R.id.education_tv, "field 'mEducationTv'", TextView.class);
    target.mLabelLt = Utils.findRequiredViewAsType(source, R.id.label_lt, "field 'mLabelLt'", AutoNewLineLayout.class);
    target.mEditorMainLt = Utils.findRequiredViewAsType(source, R.id.editor_main_lt, "field 'mEditorMainLt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'mAddTv' and method 'onViewClicked'");
    target.mAddTv = Utils.castView(view, R.id.add_tv, "field 'mAddTv'", TextView.class);
    addTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRevisitTimeEt = Utils.findRequiredViewAsType(source, R.id.revisitTime_et, "field 'mRevisitTimeEt'", TextView.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_RecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
    target.mIllnessDescriptionEt = Utils.findRequiredViewAsType(source, R.id.illnessDescription_et, "field 'mIllnessDescriptionEt'", EditText.class);
    target.mCardNumTv = Utils.findRequiredViewAsType(source, R.id.cardNum_tv, "field 'mCardNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.memberEnabled_iv, "field 'memberEnabledIv' and method 'onViewClicked'");
    target.memberEnabledIv = Utils.castView(view, R.id.memberEnabled_iv, "field 'memberEnabledIv'", ImageView.class);
    memberEnabledIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    // The next four views have no field in the fragment. They are click sources only, so this
    // binding holds the only reference to them.
    view = Utils.findRequiredView(source, R.id.cancle_tv, "method 'onViewClicked'");
    cancleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keep_tv, "method 'onViewClicked'");
    keepTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.revisitTime_lt, "method 'onViewClicked'");
    revisitTimeLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tab_tv, "method 'onViewClicked'");
    editTabTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DescribDiseaseFragment target = this.target;
    // target doubles as the unbound flag: the first call nulls it and every later call is rejected
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first and listeners removed after. The fragment then no longer reaches
    // its views, and the views no longer reach the fragment through the listeners.
    target.mAvarIv = null;
    target.mNameTv = null;
    target.mSexIv = null;
    target.mAgeTv = null;
    target.mEducationTv = null;
    target.mLabelLt = null;
    target.mEditorMainLt = null;
    target.mAddTv = null;
    target.mRevisitTimeEt = null;
    target.imageRecyclerView = null;
    target.mDescriptionEt = null;
    target.mIllnessDescriptionEt = null;
    target.mCardNumTv = null;
    target.memberEnabledIv = null;
    target.mRecyView = null;

    // Each stored view is non-null at this point, because the constructor assigned all seven
    // before unbind could run.
    avarIvView.setOnClickListener(null);
    avarIvView = null;
    addTvView.setOnClickListener(null);
    addTvView = null;
    memberEnabledIvView.setOnClickListener(null);
    memberEnabledIvView = null;
    cancleTvView.setOnClickListener(null);
    cancleTvView = null;
    keepTvView.setOnClickListener(null);
    keepTvView = null;
    revisitTimeLtView.setOnClickListener(null);
    revisitTimeLtView = null;
    editTabTvView.setOnClickListener(null);
    editTabTvView = null;
  }
}
