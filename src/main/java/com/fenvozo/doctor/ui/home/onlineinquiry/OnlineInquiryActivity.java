/*
 * Sets up the online-inquiry screen. initData titles the header, creates one OnlineNewFragment for
 * each status, hands them to a ViewPager through MyPagerAdapter, and then links the sliding tab
 * strip to that pager.
 */
package com.fenvozo.doctor.ui.home.onlineinquiry;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.MyPagerAdapter;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线问诊: the consultations under way (status "0") and the ended ones (status "1"), one
 * OnlineNewFragment each.
 */
public class OnlineInquiryActivity extends BaseTopbarActivity {
    /**
     * These labels are kept in the same order as the fragments that initData adds.
     */
    private final String[] mTitles = new String[]{"当前接诊", "历史会话"};
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected HeaderView getHeaderView() {
        return findViewById(R.id.header_view);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_online_inquiry;
    }

    @Override
    protected void initData() {
        getHeaderView().setTitleLabelText("在线问诊");
        fragments.add(OnlineNewFragment.newInstance("0"));
        fragments.add(OnlineNewFragment.newInstance("1"));
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The adapter is set before the tab strip is linked on the next line, because the strip
        // builds its tabs from the pager's adapter.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, mTitles));
        ((SlidingTabLayout) findViewById(R.id.SlidingTabLayout)).setViewPager(viewPager);
    }
}
