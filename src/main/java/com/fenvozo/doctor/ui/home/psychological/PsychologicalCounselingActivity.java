/*
 * Shows a two-page pager, with the appointment fragment at index 0 and the schedule fragment at
 * index 1, and keeps the two header tabs styled to match the page on screen. initData builds both
 * fragments, sets the adapter and registers the activity as the page listener, then jumps to the
 * page named by the "status" extra. Tapping a header tab only moves the pager. The restyling
 * happens in onPageSelected, so swipes and taps share one path.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.MyViewPagerAdapter;
import com.fenvozo.doctor.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PsychologicalCounselingActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.has_appoint_tv)
    TextView hasAppointTv;
    @BindView(R.id.schedule_tv)
    TextView scheduleTv;
    @BindView(R.id.my_ViewPager)
    ViewPager myViewPager;
    @BindView(R.id.line_view_1)
    View lineView1;
    @BindView(R.id.line_view_2)
    View lineView2;
    /**
     * Starting page index from the "status" extra, 0 when absent; ViewPager clamps values outside
     * 0–1 to the nearest page.
     */
    private int status;
    /**
     * List order fixes the page indices, so the setCurrentItem calls in onViewClicked and the
     * cases in onPageSelected rely on appointment at 0 and schedule at 1.
     */
    List<Fragment> fragments = new ArrayList<>();
    private MyViewPagerAdapter myViewPagerAdapter;
    private MyApppintmentFragment myApppintmentFragment;//预约进行
    private MyScheduleFragment myScheduleFragment;//排班

    @Override
    protected void initData() {
        status = getIntent().getIntExtra("status",0);
        myApppintmentFragment = MyApppintmentFragment.newInstance();
        myScheduleFragment = MyScheduleFragment.newInstance();
        fragments.add(myApppintmentFragment);
        fragments.add(myScheduleFragment);
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(),fragments);
        myViewPager.setAdapter(myViewPagerAdapter);
        // Registered before the jump below so that a start on page 1 reaches onPageSelected and
        // the header matches it.
        myViewPager.addOnPageChangeListener(this);
        myViewPager.setCurrentItem(status);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_psychological_counseling;
    }

    /**
     * Header taps only change the page; colours, text sizes and underline follow through
     * onPageSelected.
     */
    @OnClick({R.id.left_iv, R.id.has_appoint_tv, R.id.schedule_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.has_appoint_tv:
                myViewPager.setCurrentItem(0);
                break;
            case R.id.schedule_tv:
                myViewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected tab gets white 16sp text and its underline, and the other gets the dimmed
        // colour, 14sp and no underline. Positions other than 0 and 1 change nothing.
        switch (position){
            case 0:
                hasAppointTv.setTextColor(getResources().getColor(R.color.color_white));
                hasAppointTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                scheduleTv.setTextColor(getResources().getColor(R.color.color_73ffffff));
                scheduleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                lineView1.setVisibility(View.VISIBLE);
                lineView2.setVisibility(View.GONE);
                break;
            case 1:
                hasAppointTv.setTextColor(getResources().getColor(R.color.color_73ffffff));
                hasAppointTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                scheduleTv.setTextColor(getResources().getColor(R.color.color_white));
                scheduleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                lineView1.setVisibility(View.GONE);
                lineView2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
