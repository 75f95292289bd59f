/*
 * Connects the article screen's views to the activity: the header, the WebView, the hit and thumb
 * counts, the keep text and the thumb icon become fields, and keep_tv and thumbCount_lt send taps
 * to onViewClicked. unbind() clears these references and listeners once; a second call throws.
 */
package com.fenvozo.doctor.ui.knowledge;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class KnowledgeDatailsActivity_ViewBinding implements Unbinder {
  private KnowledgeDatailsActivity target;

  private View keepTvView;

  private View thumbCountLtView;

  /**
   * Binds against the decor view, so the layout must already be set.
   */
  public KnowledgeDatailsActivity_ViewBinding(KnowledgeDatailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KnowledgeDatailsActivity_ViewBinding(final KnowledgeDatailsActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mHitsCountTv = Utils.findRequiredViewAsType(source, R.id.hitsCount_tv, "field 'mHitsCountTv'", TextView.class);
    target.mThumbCountTv = Utils.findRequiredViewAsType(source, R.id.thumbCount_tv, "field 'mThumbCountTv'", TextView.class);
    // The tap target and the field are the same view here, kept in keepTvView for unbinding.
    view = Utils.findRequiredView(source, R.id.keep_tv, "field 'mKeepTv' and method 'onViewClicked'");
    target.mKeepTv = Utils.castView(view, R.id.keep_tv, "field 'mKeepTv'", TextView.class);
    keepTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The thumb icon itself gets no listener; taps are taken by thumbCount_lt instead.
    target.mThumbCountIv = Utils.findRequiredViewAsType(source, R.id.thumbCount_iv, "field 'mThumbCountIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.thumbCount_lt, "method 'onViewClicked'");
    thumbCountLtView = view;
    // onViewClicked receives either keep_tv or thumbCount_lt and must branch on the id; the
    // debouncing base ignores a repeat tap that comes too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KnowledgeDatailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mWebView = null;
    target.mHitsCountTv = null;
    target.mThumbCountTv = null;
    target.mKeepTv = null;
    target.mThumbCountIv = null;

    // Detaching the listeners releases their captured target.
    keepTvView.setOnClickListener(null);
    keepTvView = null;
    thumbCountLtView.setOnClickListener(null);
    thumbCountLtView = null;
  }
}
