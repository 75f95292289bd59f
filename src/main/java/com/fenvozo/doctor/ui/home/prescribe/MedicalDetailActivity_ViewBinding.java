/*
 * Binds the views of a MedicalDetailActivity to its fields and routes three clickable views to its
 * onViewClicked(View) handler, using ButterKnife helpers. The constructor looks up each view by
 * resource id under a root view, casts it to the field's type and stores it on the target. It also
 * keeps its own references to the three clickable views. unbind() later nulls every target field
 * and detaches those listeners, so the bound activity must stay the same object between the two
 * calls.
 */
package com.fenvozo.doctor.ui.home.prescribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.CountRectView;
import com.fenvozo.doctor.view.HeaderView;
import com.youth.banner.Banner;

/**
 * Each instance serves one activity: target is non-null from construction until unbind(), which
 * uses the null value to detect a second call.
 */
public class MedicalDetailActivity_ViewBinding implements Unbinder {
  private MedicalDetailActivity target;

  /**
   * Kept only so unbind() can remove the click listener. The field on the activity is nulled
   * separately, so the binding needs its own reference.
   */
  private View boxTvView;

  private View chooseOkTvView;

  private View chooseTvView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. Otherwise each required lookup below fails with an exception instead of returning
   * null.
   */
  public MedicalDetailActivity_ViewBinding(MedicalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MedicalDetailActivity_ViewBinding(final MedicalDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different class. The
    // quoted text only names the field in that error message.
    target.mBackgroundLt = Utils.findRequiredViewAsType(source, R.id.background_lt, "field 'mBackgroundLt'", RelativeLayout.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'mTitleNameTv'", TextView.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mMedicalNameTv = Utils.findRequiredViewAsType(source, R.id.medical_name_tv, "field 'mMedicalNameTv'", TextView.class);
    target.mCommonNameTv = Utils.findRequiredViewAsType(source, R.id.common_name_tv, "field 'mCommonNameTv'", TextView.class);
    target.mSpellNameTv = Utils.findRequiredViewAsType(source, R.id.spell_name_tv, "field 'mSpellNameTv'", TextView.class);
    target.mFactoryTv = Utils.findRequiredViewAsType(source, R.id.factory_tv, "field 'mFactoryTv'", TextView.class);
    target.mClassifyTv = Utils.findRequiredViewAsType(source, R.id.classify_tv, "field 'mClassifyTv'", TextView.class);
    target.mWholeunitTv = Utils.findRequiredViewAsType(source, R.id.wholeunit_tv, "field 'mWholeunitTv'", TextView.class);
    target.mPackingSpecificationTv = Utils.findRequiredViewAsType(source, R.id.packingSpecification_tv, "field 'mPackingSpecificationTv'", TextView.class);
    target.mDrugSpecificationTv = Utils.findRequiredViewAsType(source, R.id.drugSpecification_tv, "field 'mDrugSpecificationTv'", TextView.class);
    target.mFromTv = Utils.findRequiredViewAsType(source, R.id.from_tv, "field 'mFromTv'", TextView.class);
    target.mMaxNumTv = Utils.findRequiredViewAsType(source, R.id.maxNum_tv, "field 'mMaxNumTv'", TextView.class);
    View view;
    // Looked up as a plain View first because the same object is needed three times: cast into
    // mBoxTv, kept for unbind(), and given a listener.
    view = Utils.findRequiredView(source, R.id.box_tv, "field 'mBoxTv' and method 'onViewClicked'");
    target.mBoxTv = Utils.castView(view, R.id.box_tv, "field 'mBoxTv'", ImageView.class);
    boxTvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once. Every clickable view here forwards the tapped view, so the handler can tell them apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCarPriceTv = Utils.findRequiredViewAsType(source, R.id.car_price_tv, "field 'mCarPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_ok_tv, "field 'mChooseOkTv' and method 'onViewClicked'");
    target.mChooseOkTv = Utils.castView(view, R.id.choose_ok_tv, "field 'mChooseOkTv'", TextView.class);
    chooseOkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBannerCount = Utils.findRequiredViewAsType(source, R.id.banner_count, "field 'mBannerCount'", TextView.class);
    target.mBottomLt = Utils.findRequiredViewAsType(source, R.id.bottom_lt, "field 'mBottomLt'", RelativeLayout.class);
    target.countRectView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'countRectView'", CountRectView.class);
    // choose_tv has a click handler but no field on the activity, so only the binding holds a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.choose_tv, "method 'onViewClicked'");
    chooseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MedicalDetailActivity target = this.target;
    // A second unbind() fails here before anything is cleared, since target was set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackgroundLt = null;
    target.mTitleNameTv = null;
    target.mHeaderView = null;
    target.mBanner = null;
    target.mPriceTv = null;
    target.mMedicalNameTv = null;
    target.mCommonNameTv = null;
    target.mSpellNameTv = null;
    target.mFactoryTv = null;
    target.mClassifyTv = null;
    target.mWholeunitTv = null;
    target.mPackingSpecificationTv = null;
    target.mDrugSpecificationTv = null;
    target.mFromTv = null;
    target.mMaxNumTv = null;
    target.mBoxTv = null;
    target.mCarPriceTv = null;
    target.mChooseOkTv = null;
    target.mBannerCount = null;
    target.mBottomLt = null;
    target.countRectView = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it after unbinding.
    boxTvView.setOnClickListener(null);
    boxTvView = null;
    chooseOkTvView.setOnClickListener(null);
    chooseOkTvView = null;
    chooseTvView.setOnClickListener(null);
    chooseTvView = null;
  }
}
