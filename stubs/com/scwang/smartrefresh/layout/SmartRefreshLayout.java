// Stand-in for SmartRefreshLayout 1.0.x (not served here): a layout around one scrolling child.
// Dragging down while the child is at its top asks for a refresh; dragging up while it is at its
// end asks for the next page. Each stays busy until finishRefresh / finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableLoadmoreWhenContentNotFull = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        mEnableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        mLoading = false;
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canRefresh() {
        View content = content();
        return mEnableRefresh && !mRefreshing && mRefreshListener != null
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canLoadmore() {
        View content = content();
        if (!mEnableLoadmore || mLoading || mLoadmoreListener == null) {
            return false;
        }
        if (content == null) {
            return mEnableLoadmoreWhenContentNotFull;
        }
        boolean notFull = !content.canScrollVertically(-1) && !content.canScrollVertically(1);
        return !content.canScrollVertically(1) && (mEnableLoadmoreWhenContentNotFull || !notFull);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            return (dy > mTouchSlop && canRefresh()) || (dy < -mTouchSlop && canLoadmore());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                // Any drag past the touch slop starts a refresh or load on release, and nothing on
                // screen moves; the real layout drags a header or footer along and fires only when
                // it is pulled past its trigger height.
                if (dy > mTouchSlop && canRefresh()) {
                    mRefreshing = true;
                    mRefreshListener.onRefresh(this);
                } else if (dy < -mTouchSlop && canLoadmore()) {
                    mLoading = true;
                    mLoadmoreListener.onLoadmore(this);
                }
                return true;
            default:
                return true;
        }
    }
}
