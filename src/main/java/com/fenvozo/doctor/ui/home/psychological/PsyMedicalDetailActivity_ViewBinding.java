/*
 * Connects PsyMedicalDetailActivity to its layout. It stores twenty-one views in the activity's
 * fields and routes three clicks to one handler, passing the clicked view so the handler can tell
 * them apart. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches any root it is given. The three clickable views are also kept in this
 * binding, so unbind can remove their listeners after clearing the fields. unbind can run only
 * once, and the activity's bound fields are null after it.
 */
package com.fenvozo.doctor.ui.home.psychological;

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
 * Binds the drug detail screen; box_tv, choose_ok_tv and choose_tv go to onViewClicked(View).
 */
public class PsyMedicalDetailActivity_ViewBinding implements Unbinder {
  private PsyMedicalDetailActivity target;

  /**
   * This is the same object the activity holds as mBoxTv. It is kept here only so unbind can take
   * its listener off.
   */
  private View boxTvView;

  private View chooseOkTvView;

  /**
   * choose_tv has a click handler but no field in the activity, so this is the only reference to
   * it.
   */
  private View chooseTvView;

  public PsyMedicalDetailActivity_ViewBinding(PsyMedicalDetailActivity target) {
    // This searches the decor view, so it must run after the content view is set, or the first
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public PsyMedicalDetailActivity_ViewBinding(final PsyMedicalDetailActivity target, View source) {
    this.target = target;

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
    // One lookup serves both the field and the click handler. The description names both, so an
    // error for a missing view points at each use.
    view = Utils.findRequiredView(source, R.id.box_tv, "field 'mBoxTv' and method 'onViewClicked'");
    // castView throws if the view found for box_tv is not an ImageView.
    target.mBoxTv = Utils.castView(view, R.id.box_tv, "field 'mBoxTv'", ImageView.class);
    boxTvView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After one click,
    // every such listener ignores taps until a reset posted to the main thread runs, so a fast tap
    // on box_tv and then choose_ok_tv reaches onViewClicked only once.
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
    // No field holds choose_tv, so it is fetched without a cast and its description names only the
    // method.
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
    PsyMedicalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind fails the check above instead of running
    // again.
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

    // Each listener reaches the activity through target. Detaching them stops views that outlive
    // this binding from keeping the activity.
    boxTvView.setOnClickListener(null);
    boxTvView = null;
    chooseOkTvView.setOnClickListener(null);
    chooseOkTvView = null;
    chooseTvView.setOnClickListener(null);
    chooseTvView = null;
  }
}
