/*
 * Wires the `HeaderView` supplied by the subclass so that its left image, right text and right
 * image clicks call the overridable hooks below. If `getHeaderView` returns null, no listener is
 * set. By default the left image closes the page and the right-side hooks do nothing.
 */
package com.fenvozo.doctor.base;

import com.fenvozo.doctor.view.HeaderView;

public abstract class BaseTopbarActivity extends BaseActivity {

    private HeaderView mHeaderView;

    @Override
    protected void initView() {
        initHeaderView();
    }

    protected void initHeaderView() {
        mHeaderView = getHeaderView();
        if (mHeaderView == null) {
            return;
        }
        mHeaderView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {

            @Override
            public void onLeftImageClicked() {
                BaseTopbarActivity.this.onLeftImageClicked();
            }

            @Override
            public void onRightTextClicked() {
                BaseTopbarActivity.this.onRightTextClicked();
            }

            @Override
            public void onRightImageClicked() {
                BaseTopbarActivity.this.onRightImageClicked();
            }
        });
    }

    protected abstract HeaderView getHeaderView();

    /**
     * 点击左侧按钮，默认退出当前页面
     */
    protected void onLeftImageClicked() {
        finish();
    }

    /**
     * 点击右侧图片按钮
     */
    protected void onRightImageClicked() {
    }

    /**
     * 点击右侧文字
     */
    protected void onRightTextClicked() {
    }
}
