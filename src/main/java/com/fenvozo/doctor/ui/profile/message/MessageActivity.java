/*
 * Message centre screen with two pages, system messages and order messages, shown in a ViewPager
 * and mirrored by a CommonTabLayout. addFragment() builds both fragments in the same order as
 * mTitles and creates one tab entity per title from the parallel icon arrays. It then adds two
 * listeners, so tapping a tab moves the pager and swiping the pager selects the matching tab.
 * Index i must mean the same page in mTitles, both icon arrays and the fragment list.
 */
package com.fenvozo.doctor.ui.profile.message;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.MyPagerAdapter;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.entity.TabEntity;
import com.fenvozo.doctor.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseTopbarActivity {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.commontab_lt)
    CommonTabLayout mCommonTabLt;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * The tab loop runs over this array's length, so each icon array needs at least as many
     * entries or the loop throws ArrayIndexOutOfBoundsException.
     */
    private String[] mTitles = {"系统消息", "订单消息"};
    private ArrayList<CustomTabEntity> mTabEntities;
    private int[] mIconUnselectIds = {R.mipmap.ic_patient_tab_choose1, R.mipmap.ic_patient_tab_choose1};
    private int[] mIconSelectIds = {R.mipmap.ic_patient_tab_choosed1, R.mipmap.ic_patient_tab_choosed1};

    private SystemMessageFragment systemMessageFragment;
    private OrderMessageFragment orderMessageFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_profile_message;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("消息中心");
        addFragment();
    }

    private void addFragment() {
        systemMessageFragment = SystemMessageFragment.newInstance();
        orderMessageFragment=OrderMessageFragment.newInstance();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(systemMessageFragment);
        fragmentList.add(orderMessageFragment);
        mTabEntities = new ArrayList<CustomTabEntity>();
        for (int i = 0; i < mTitles.length; i++) {
            // The selected icon id is passed before the unselected one. Here both pages use the
            // same pair of icons.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // The adapter gets the fragments and titles in the same order, so position 0 is system
        // messages and position 1 is order messages.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mTitles));
        mCommonTabLt.setTabData(mTabEntities);
        mCommonTabLt.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This listener keeps the tab highlight in step when the user swipes instead of
                // tapping.
                mCommonTabLt.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the system messages page.
        mViewPager.setCurrentItem(0);
    }
}
