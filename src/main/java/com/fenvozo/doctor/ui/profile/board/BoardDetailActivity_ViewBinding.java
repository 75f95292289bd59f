/*
 * Binds BoardDetailActivity's views and click handlers from a root view and clears them again in
 * unbind. The one-argument constructor uses the window's decor view as that root. Each required
 * lookup fails with an exception if the id is missing or the view has the wrong type. Three views
 * send their clicks to onViewClicked and are kept in private fields so unbind can remove the
 * listeners. unbind works once, and a second call throws IllegalStateException.
 */
package com.fenvozo.doctor.ui.profile.board;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class BoardDetailActivity_ViewBinding implements Unbinder {
    private BoardDetailActivity target;

    public BoardDetailActivity_ViewBinding(BoardDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BoardDetailActivity_ViewBinding(final BoardDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
        target.mCreateTv = Utils.findRequiredViewAsType(source, R.id.create_tv, "field 'mCreateTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
        // voice_lt is both a bound field and a click target, so it is looked up once, then cast to
        // LinearLayout for the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.voice_lt, "field 'mVoiceLt' and method 'onViewClicked'");
        target.mVoiceLt = Utils.castView(view, R.id.voice_lt, "field 'mVoiceLt'", LinearLayout.class);
        voiceLtView = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks before onViewClicked is
        // called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEndTv = Utils.findRequiredViewAsType(source, R.id.end_tv, "field 'mEndTv'", TextView.class);
        target.mReadTv = Utils.findRequiredViewAsType(source, R.id.read_tv, "field 'mReadTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mVoiceIv = Utils.findRequiredViewAsType(source, R.id.voice_iv, "field 'mVoiceIv'", ImageView.class);
        target.mVoiceTv = Utils.findRequiredViewAsType(source, R.id.voice_tv, "field 'mVoiceTv'", TextView.class);
        // visible_iv and editor_tv have no fields on the activity. They are looked up only to
        // attach the click handler, and are kept here for unbind.
        view = Utils.findRequiredView(source, R.id.visible_iv, "method 'onViewClicked'");
        visibleIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.editor_tv, "method 'onViewClicked'");
        editorTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BoardDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are nulled is what makes a repeat call fail at the
        // null check above.
        this.target = null;

        target.mHeaderView = null;
        target.mTitleTv = null;
        target.mCreateTv = null;
        target.mContentTv = null;
        target.mVoiceLt = null;
        target.mEndTv = null;
        target.mReadTv = null;
        target.mRecyclerView = null;
        target.mVoiceIv = null;
        target.mVoiceTv = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        voiceLtView.setOnClickListener(null);
        voiceLtView = null;
        visibleIvView.setOnClickListener(null);
        visibleIvView = null;
        editorTvView.setOnClickListener(null);
        editorTvView = null;
    }

    /**
     * These are set in the constructor and read only in unbind.
     */
    private View voiceLtView;
    private View visibleIvView;
    private View editorTvView;
}
