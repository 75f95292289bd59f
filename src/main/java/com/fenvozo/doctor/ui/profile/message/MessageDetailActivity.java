/*
 * Shows one message's time and content under a fixed header title. Both values come from the
 * "time" and "content" intent extras. A missing extra yields null, which TextView.setText displays
 * as empty text.
 */
package com.fenvozo.doctor.ui.profile.message;

import android.widget.TextView;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseTopbarActivity {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;

    private String time, content;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("消息详情");
        // These keys must match the extras put by whatever code starts this screen.
        time = getIntent().getStringExtra("time");
        content = getIntent().getStringExtra("content");
        mContentTv.setText(content);
        mTimeTv.setText(time);
    }
}
