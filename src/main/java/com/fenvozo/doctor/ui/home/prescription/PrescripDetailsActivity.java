package com.fenvozo.doctor.ui.home.prescription;

import android.text.TextUtils;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;

/**
 * An order's details for review, opened from the order list and from a notification with the
 * extras name (the patient), orderId and memberId.
 */
public class PrescripDetailsActivity extends BaseTopbarActivity {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_new;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        String name = getIntent().getStringExtra("name");
        mHeaderView.setTitleLabelText(TextUtils.isEmpty(name) ? "订单详情" : name);
        if (getSupportFragmentManager().findFragmentById(R.id.container_fragment) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_fragment, OrderDetailsFragment.newInstance(getIntent().getStringExtra("orderId")))
                    .commitAllowingStateLoss();
        }
    }
}
