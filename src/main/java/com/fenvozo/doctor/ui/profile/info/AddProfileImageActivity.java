/*
 * Activity built on the top-bar base class that supplies no header view and a layout ID of zero,
 * and does nothing in its data-initialization step.
 */
package com.fenvozo.doctor.ui.profile.info;

import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;

public class AddProfileImageActivity extends BaseTopbarActivity {
    @Override
    protected HeaderView getHeaderView() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {

    }
}
