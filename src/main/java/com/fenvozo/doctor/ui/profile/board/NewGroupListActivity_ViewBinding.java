/*
 * Binds views from a source view tree into the fields of a NewGroupListActivity and routes clicks
 * on choose_lt to the activity's onViewClicked. The constructor must run after the views exist.
 * unbind then releases every reference once. The binding keeps two pieces of state, the bound
 * activity and the clicked view, and unbind uses both to undo what the constructor set up.
 */
package com.fenvozo.doctor.ui.profile.board;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.AutoNewLineLayout;
import com.fenvozo.doctor.view.HeaderView;

public class NewGroupListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here as the sign that bindings
     * were already cleared.
     */
    private NewGroupListActivity target;

    /**
     * Kept only so unbind can detach the click listener, because the activity has no field for
     * this view.
     */
    private View chooseLtView;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set or the required lookups find nothing and fail.
     */
    public NewGroupListActivity_ViewBinding(NewGroupListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewGroupListActivity_ViewBinding(final NewGroupListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the quoted field when the id is
        // absent or the view has another type, so a layout change shows up here at bind time.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
        target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
        target.mEditEt = Utils.findRequiredViewAsType(source, R.id.edit_et, "field 'mEditEt'", EditText.class);
        target.mAutoLt = Utils.findRequiredViewAsType(source, R.id.auto_lt, "field 'mAutoLt'", AutoNewLineLayout.class);
        target.mChooseIv = Utils.findRequiredViewAsType(source, R.id.choose_iv, "field 'mChooseIv'", ImageView.class);
        target.mChooseTv = Utils.findRequiredViewAsType(source, R.id.choose_tv, "field 'mChooseTv'", TextView.class);
        target.mTopLt = Utils.findRequiredViewAsType(source, R.id.top_lt, "field 'mTopLt'", RelativeLayout.class);
        target.mBackLt = Utils.findRequiredViewAsType(source, R.id.back_lt, "field 'mBackLt'", RelativeLayout.class);
        // The quoted text names the target method, and a missing choose_lt fails with it in the
        // message.
        view = Utils.findRequiredView(source, R.id.choose_lt, "method 'onViewClicked'");
        chooseLtView = view;
        // The debouncing listener ignores a second click that arrives before the first one's
        // re-enable has run, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewGroupListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so any later call hits the guard above.
        this.target = null;

        target.mHeaderView = null;
        target.mRecyView = null;
        target.mIndexBar = null;
        target.mTvSideBarHint = null;
        target.mEditEt = null;
        target.mAutoLt = null;
        target.mChooseIv = null;
        target.mChooseTv = null;
        target.mTopLt = null;
        target.mBackLt = null;

        // Removing the listener drops the anonymous class, which still holds the activity.
        chooseLtView.setOnClickListener(null);
        chooseLtView = null;
    }
}
