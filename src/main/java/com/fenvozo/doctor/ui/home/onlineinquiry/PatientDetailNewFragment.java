/*
 * Shows the same two child pages as a swipeable ViewPager under a segmented tab bar. setData
 * builds both pages at once from the memberId and type arguments and hands them, with the titles,
 * to MyPagerAdapter. Two listeners keep the tab bar and the pager in step: a tab tap moves the
 * pager, and a page change moves the tab. Activity results and the copy-to-medical message go to
 * the description page.
 */
package com.fenvozo.doctor.ui.home.onlineinquiry;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.MyPagerAdapter;
import com.fenvozo.doctor.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PatientDetailNewFragment extends BaseFragment {
    /**
     * Used both as the tab labels and as the adapter titles. Its order must match mFragments, so
     * index 0 is the description page.
     */
    private String[] mTitles = {"病情描述", "出院诊断"};

    @BindView(R.id.tl_1)
    SegmentTabLayout mTl1;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    public DescribDiseaseFragment diseaseFragment;
    private LeaveHospitalFragment hospitalFragment;
    private String memberId, type;


    public static PatientDetailNewFragment newInstance(String memberId, String type) {
        PatientDetailNewFragment fragment = new PatientDetailNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        setData();
    }

    private void setData() {
        memberId = getArguments().getString("memberId");
        type = getArguments().getString("type");

        // Both pages are created up front, so diseaseFragment is set once initData has run.
        diseaseFragment = DescribDiseaseFragment.newInstance(memberId, type);
        hospitalFragment = LeaveHospitalFragment.newInstance(memberId);

        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(diseaseFragment);
        mFragments.add(hospitalFragment);

        // The child fragment manager keeps both pages nested in this fragment.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
        mTl1.setTabData(mTitles);

        mTl1.setOnTabSelectListener(new OnTabSelectListener() {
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
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Mirrors swipes back onto the tab bar. Together with onTabSelect, this keeps both
                // widgets on the same index.
                mTl1.setCurrentTab(arg0);
            }
        });

        // Starts on the description page. Any page-change event this raises only syncs the tab
        // bar.
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the description page receives results. hospitalFragment gets nothing from here.
        if (diseaseFragment != null) {
            diseaseFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void handleMessage(String action) {
        super.handleMessage(action);
        // 一键复制到病历-----
        if (TextUtils.equals(action, "copy_to_medical")) {
            // Jumps to index 0, the description page, whichever tab is currently shown.
            mViewPager.setCurrentItem(0);
        }
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_patient_detail_new;
    }


}
