/*
 * Order-message tab. initView() fills a RecyclerView with a fixed list of three entries and
 * renders each row with the same "订单通知" label and order icon; convert() ignores the item string
 * and position. It reuses the fragment_system_message layout, which must contain recy_view.
 * initData() does nothing.
 */
package com.fenvozo.doctor.ui.profile.message;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseFragment;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.CommonAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderMessageFragment extends BaseFragment {
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;

    public static OrderMessageFragment newInstance() {
        return new OrderMessageFragment();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_system_message;
    }

    @Override
    protected void initView() {
        List<String> list = new ArrayList<>();
        // Three entries give three rows. Their value "1" is never read by convert().
        for (int i = 0; i < 3; i++) {
            list.add("1");
        }
        mRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list does not pass its scroll events to a scrolling
        // parent.
        mRecyView.setNestedScrollingEnabled(false);
        mRecyView.setAdapter(new CommonAdapter<String>(getActivity(), R.layout.adapter_system_message_item, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                TextView textView = holder.getView(R.id.type_tv);
                textView.setText("订单通知");
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_order_message_logo);
                // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are
                // set to its minimum width and height before it is attached to the left side.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
            }
        });
    }

    @Override
    protected void initData() {

    }
}
