/*
 * Shows the prescription orders in two tabs. Each tab is an OrderListFragment for one status, and
 * the tab layout and view pager are linked through MyPagerAdapter.
 */
package com.fenvozo.doctor.ui.home.prescription;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.MyPagerAdapter;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionActivity extends BaseTopbarActivity {
    @BindView(R.id.SlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.header_view)
    HeaderView mHeaderView;

    /**
     * The titles are matched to the fragments list by index, so both must stay the same length and
     * order.
     */
    private String[] mTitles = new String[] {"待审核", "已审核"};
    List<Fragment> fragments = new ArrayList<Fragment>();


    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_precription;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("开药订单");

        // Status "0" goes with the first title and "1" with the second. Reordering these calls
        // swaps the tab contents.
        fragments.add(OrderListFragment.newInstance("0"));
        fragments.add(OrderListFragment.newInstance("1"));

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, mTitles));

        // Runs after the adapter is set, so the tab layout has page titles to read when it builds
        // its tabs.
        mSlidingTabLayout.setViewPager(mViewPager);
    }
}
