/*
 * Binds ProfileFragment's annotated fields to views found in the fragment's layout and routes
 * every annotated click to onViewClicked. The constructor looks up each id, checks its type,
 * stores it on the fragment and, for clickable ids, keeps the view in a private field and attaches
 * a debounced listener. unbind reverses this by clearing the fragment's view fields and detaching
 * each stored listener. It may run once per binding, and it must come after the constructor.
 */
package com.fenvozo.doctor.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Created with a fragment and its root view; the fragment's view fields are valid from
 * construction until unbind.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which also marks the binding as cleared.
     */
    private ProfileFragment target;

    /**
     * Each clickable view is kept so unbind can remove its listener; views that are only displayed
     * have no such field.
     */
    private View nameTvView;
    private View introductTvView;
    private View noticeLtView;
    private View settingIvView;
    private View useTvView;
    private View infoLtView;
    private View boardLtView;
    private View assessLtView;
    private View cashTvView;
    private View serviceLtView;
    private View helperLtView;
    private View feedbackLtView;
    private View aboutLtView;
    private View caCertificateLtView;

    /**
     * Lookups run in layout-field order; any missing id stops construction with an error, so none
     * of the later fields get set.
     */
    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails instead of returning null when the id is absent; the quoted text
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.name_tv, "field 'mNameTv' and method 'onViewClicked'");
        // castView checks that the found view is a TextView and reports the field name if it is
        // not, so a layout type change fails here rather than at use.
        target.mNameTv = Utils.castView(view, R.id.name_tv, "field 'mNameTv'", TextView.class);
        nameTvView = view;
        // The debouncing listener ignores a second tap that comes right after the first, so a
        // double tap opens one screen instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Introduction text follows the same pattern: bind the field, keep the view, attach a
        // debounced click.
        view = Utils.findRequiredView(source, R.id.introduct_tv, "field 'mIntroductTv' and method 'onViewClicked'");
        target.mIntroductTv = Utils.castView(view, R.id.introduct_tv, "field 'mIntroductTv'", TextView.class);
        introductTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Department, hospital, avatar, red dot, scan and notice views are display-only, so they
        // are looked up and typed without listeners.
        target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'mDepartmentTv'", TextView.class);
        target.mHospitalTv = Utils.findRequiredViewAsType(source, R.id.hospital_tv, "field 'mHospitalTv'", TextView.class);
        target.mAvarIv = Utils.findRequiredViewAsType(source, R.id.avar_iv, "field 'mAvarIv'", CircleImageView.class);
        target.mPointIv = Utils.findRequiredViewAsType(source, R.id.point_iv, "field 'mPointIv'", ImageView.class);
        target.scanIv = Utils.findRequiredViewAsType(source, R.id.scan_iv, "field 'scanIv'", ImageView.class);
        target.noticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'noticeTv'", ImageView.class);
        // The notice row, not the notice icon inside it, receives the click.
        view = Utils.findRequiredView(source, R.id.notice_lt, "field 'noticeLt' and method 'onViewClicked'");
        target.noticeLt = Utils.castView(view, R.id.notice_lt, "field 'noticeLt'", RelativeLayout.class);
        noticeLtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_iv, "field 'settingIv' and method 'onViewClicked'");
        target.settingIv = Utils.castView(view, R.id.setting_iv, "field 'settingIv'", ImageView.class);
        settingIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The profile info container is bound for display only; taps go to the info_lt row below.
        target.profileInfoLt = Utils.findRequiredViewAsType(source, R.id.profile_info_lt, "field 'profileInfoLt'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.use_tv, "field 'useTv' and method 'onViewClicked'");
        target.useTv = Utils.castView(view, R.id.use_tv, "field 'useTv'", TextView.class);
        useTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.info_lt, "field 'infoLt' and method 'onViewClicked'");
        target.infoLt = Utils.castView(view, R.id.info_lt, "field 'infoLt'", RelativeLayout.class);
        infoLtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The board row gets a listener even when setData has hidden it; a hidden row cannot be
        // tapped, so the type check in onViewClicked matters only for visible rows.
        view = Utils.findRequiredView(source, R.id.board_lt, "field 'boardLt' and method 'onViewClicked'");
        target.boardLt = Utils.castView(view, R.id.board_lt, "field 'boardLt'", RelativeLayout.class);
        boardLtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Divider lines are plain View fields, so no cast is needed.
        target.lineView1 = Utils.findRequiredView(source, R.id.line_view_1, "field 'lineView1'");
        view = Utils.findRequiredView(source, R.id.assess_lt, "field 'assessLt' and method 'onViewClicked'");
        target.assessLt = Utils.castView(view, R.id.assess_lt, "field 'assessLt'", RelativeLayout.class);
        assessLtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lineView2 = Utils.findRequiredView(source, R.id.line_view_2, "field 'lineView2'");
        // The third divider is declared as a TextView in the fragment, so its lookup checks for
        // that type.
        target.lineView3 = Utils.findRequiredViewAsType(source, R.id.line_view_3, "field 'lineView3'", TextView.class);
        // The cash row is a RelativeLayout despite its field name, and the cast checks for that
        // type.
        view = Utils.findRequiredView(source, R.id.cash_tv, "field 'cashTv' and method 'onViewClicked'");
        target.cashTv = Utils.castView(view, R.id.cash_tv, "field 'cashTv'", RelativeLayout.class);
        cashTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.service_lt, "field 'serviceLt' and method 'onViewClicked'");
        target.serviceLt = Utils.castView(view, R.id.service_lt, "field 'serviceLt'", RelativeLayout.class);
        serviceLtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.helper_lt, "field 'helperLt' and method 'onViewClicked'");
        target.helperLt = Utils.castView(view, R.id.helper_lt, "field 'helperLt'", RelativeLayout.class);
        helperLtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The setting container is bound for visibility changes only, with no listener.
        target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.feedback_lt, "field 'feedbackLt' and method 'onViewClicked'");
        target.feedbackLt = Utils.castView(view, R.id.feedback_lt, "field 'feedbackLt'", RelativeLayout.class);
        feedbackLtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_lt, "field 'aboutLt' and method 'onViewClicked'");
        target.aboutLt = Utils.castView(view, R.id.about_lt, "field 'aboutLt'", RelativeLayout.class);
        aboutLtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The certificate row has no field on the fragment, only a click route, so the lookup text
        // names just the method.
        view = Utils.findRequiredView(source, R.id.ca_certificate_lt, "method 'onViewClicked'");
        caCertificateLtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Detaches the fragment from its views so it holds no views or listeners after the view is
     * torn down.
     */
    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // A second unbind throws instead of failing later on the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the old view tree be collected while the fragment
        // object lives on.
        target.mNameTv = null;
        target.mIntroductTv = null;
        target.mDepartmentTv = null;
        target.mHospitalTv = null;
        target.mAvarIv = null;
        target.mPointIv = null;
        target.scanIv = null;
        target.noticeTv = null;
        target.noticeLt = null;
        target.settingIv = null;
        target.profileInfoLt = null;
        target.useTv = null;
        target.infoLt = null;
        target.boardLt = null;
        target.lineView1 = null;
        target.assessLt = null;
        target.lineView2 = null;
        target.lineView3 = null;
        target.cashTv = null;
        target.serviceLt = null;
        target.helperLt = null;
        target.settingLayout = null;
        target.feedbackLt = null;
        target.aboutLt = null;

        // Each listener holds the fragment, so removing it breaks the link from the views back to
        // the fragment; each stored view is then dropped too.
        nameTvView.setOnClickListener(null);
        nameTvView = null;
        introductTvView.setOnClickListener(null);
        introductTvView = null;
        noticeLtView.setOnClickListener(null);
        noticeLtView = null;
        settingIvView.setOnClickListener(null);
        settingIvView = null;
        useTvView.setOnClickListener(null);
        useTvView = null;
        infoLtView.setOnClickListener(null);
        infoLtView = null;
        boardLtView.setOnClickListener(null);
        boardLtView = null;
        assessLtView.setOnClickListener(null);
        assessLtView = null;
        cashTvView.setOnClickListener(null);
        cashTvView = null;
        serviceLtView.setOnClickListener(null);
        serviceLtView = null;
        helperLtView.setOnClickListener(null);
        helperLtView = null;
        feedbackLtView.setOnClickListener(null);
        feedbackLtView = null;
        aboutLtView.setOnClickListener(null);
        aboutLtView = null;
        // The certificate row had no fragment field to null, so only its listener and stored view
        // are cleared.
        caCertificateLtView.setOnClickListener(null);
        caCertificateLtView = null;
    }
}
