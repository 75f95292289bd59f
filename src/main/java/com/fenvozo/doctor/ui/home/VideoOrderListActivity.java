/*
 * Shows a four-row list in a vertical RecyclerView whose rows are styled by position, not by their
 * data. BaseActivity supplies the layout from getLayoutID and calls initView and initData. The
 * view binding for mRecyView must already be in place before initData uses it.
 */
package com.fenvozo.doctor.ui.home;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseActivity;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.CommonAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoOrderListActivity extends BaseActivity {


    /**
     * Set by VideoOrderListActivity_ViewBinding from R.id.recy_view and null again after unbind.
     */
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_voice_order_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Four identical "1" entries. Only the list size matters, because convert never reads
        // data.
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            strings.add("1");
        }
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(new CommonAdapter<String>(this, R.layout.adapter_voice_order_item, strings) {
            @Override
            protected void convert(ViewHolder holder, String data, int position) {
                TextView callTv = holder.getView(R.id.call_tv);
                TextView patientTv = holder.getView(R.id.patient_tv);
                // Position picks the row state. Positions 0 and 1 get the call-style background,
                // the video action text and the online icon. Positions 2 and 3 get the
                // message-style background, the message action text and the offline icon. Both
                // branches set every property because RecyclerView reuses holders, and a recycled
                // row would otherwise keep the other state.
                if (position > 1) {
                    callTv.setText("短信通知");
                    callTv.setBackground(getResources().getDrawable(R.drawable.ic_message_rect));
                    patientTv.setText("患者离线");
                    patientTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_call_unline), null, null, null);
                } else {
                    callTv.setText("开启视频");
                    callTv.setBackground(getResources().getDrawable(R.drawable.ic_call_rect));
                    patientTv.setText("患者在线");
                    patientTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_call_line), null, null, null);
                }
            }
        });
    }
}
