/*
 * Shows the doctor's wallet for one month. initData styles the pie chart and builds a year-month
 * key for the current month. getData sends that key with the user's id and, on a response with
 * code 0, stores the deposit bean and calls setChart to fill the totals and the per-service
 * slices. mData holds the month key, and the month label shows it; tapping that label opens a
 * year-month picker whose onTimeSelect updates mData and fetches again. The header's right label
 * opens the detail list.
 */
package com.fenvozo.doctor.ui.profile.cash;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.entity.DoctorDepositBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.NumUtils;
import com.fenvozo.doctor.utils.TimeUtils;
import com.fenvozo.doctor.view.HeaderView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 我的钱包
 */
public class MyCashActivity extends BaseTopbarActivity implements OnTimeSelectListener {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.chart)
    PieChart mChart;
    @BindView(R.id.noSettlementMonty_tv)
    TextView mNoSettlementMontyTv;
    @BindView(R.id.income_tv)
    TextView mIncomeTv;
    @BindView(R.id.settle_tv)
    TextView mSettleTv;
    @BindView(R.id.monthMoney_tv)
    TextView mMonthMoneyTv;
    @BindView(R.id.month_tv)
    TextView mMonthTv;
    /**
     * Rebuilt on every tap of the month label; it only holds the last picker shown.
     */
    private TimePickerView pvTime;
    /**
     * Month key sent to the server and shown on the month label; initData and onTimeSelect write
     * it before each fetch.
     */
    String mData;
    /**
     * Last response body received with code 0; setChart reads all of its amounts from here.
     */
    DoctorDepositBean depositBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_cash;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("我的钱包");
        mHeaderView.setRightLabelText("明细");

        //饼状图
        mChart.setUsePercentValues(false);
        // The built-in description label is hidden and extra padding keeps slice labels inside the
        // view.
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setEntryLabelColor(getResources().getColor(R.color.color_999999));
        mChart.setDragDecelerationFrictionCoef(0.95f);
        // A white hole of radius 58 inside a translucent white ring of radius 61 (both in percent
        // of the pie radius) turns the pie into a donut, and no center text is drawn.
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawCenterText(false);
        mChart.setRotationAngle(0);
        //旋转使用触摸
        mChart.setRotationEnabled(true);
        // Touch may rotate the chart, but a tap never highlights a slice.
        mChart.setHighlightPerTapEnabled(false);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        // The legend sits outside the pie at the top right, with one entry per line.
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March reads 2 and +1 gives 3; being below 10 it is
        // padded to yyyy-03, while October (9+1=10) gives yyyy-10.
        int mouth = calendar.get(Calendar.MONTH) + 1;
        if (mouth < 10) {
            mData = year + "-0" + mouth;
        } else {
            mData = year + "-" + mouth;
        }
        // Only the current month is fetched at start; other months come from the picker.
        getData(mData);
    }

    /**
     * 获取钱包数据
     */
    private void getData(String date) {
        // The helper receives the loading-tip text along with the activity; the request carries
        // the logged-in id from MApplication and the month key.
        NetUtils<BaseObjectModel<DoctorDepositBean>> baseListNetUtils = new NetUtils<>
                (MyCashActivity.this, this.getResources().getString(R.string.tips_data_loading));
        baseListNetUtils.enqueue(NetworkRequest.getInstance().getDoctorDeposit
                (MApplication.getInstance().ownId, date), new ResponseCallBack<BaseObjectModel<DoctorDepositBean>>
                () {

            @Override
            public void onResponseCallback(BaseObjectModel<DoctorDepositBean> data) {
                // A null body or any non-zero code is ignored, and the failure callback does
                // nothing either, so the screen keeps whatever it showed before.
                if (data != null) {
                    if (data.code == 0) {
                        depositBean = data.getData();
                        setChart();
                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Fills the four amount labels from depositBean and rebuilds the pie data from scratch on each
     * call, so switching months replaces the old slices.
     */
    private void setChart() {
        mMonthTv.setText(mData);
        mNoSettlementMontyTv.setText("￥" + NumUtils.getNumStr(depositBean.noSettlementMonty));//未结算
        mIncomeTv.setText("累计收入" + " ￥" + NumUtils.getNumStr(depositBean.income));
        mSettleTv.setText("累计结算" + " ￥" + NumUtils.getNumStr(depositBean.settle));
        mMonthMoneyTv.setText("￥" + NumUtils.getNumStr(depositBean.monthMoney));

        ArrayList<PieEntry> entries = new ArrayList<>();
        //开药
        if (depositBean.regisMonthMoney != 0) {
            entries.add(new PieEntry((float) depositBean.regisMonthMoney, "开药挂号"));
        }
        //心理咨询
        if (depositBean.psychicMonthMoney != 0) {
            entries.add(new PieEntry((float) depositBean.psychicMonthMoney, "心理咨询"));
        }
        //在线问诊
        if (depositBean.onlineMonthMoney != 0) {
            entries.add(new PieEntry((float) depositBean.onlineMonthMoney, "在线问诊"));
        }
        PieDataSet dataSet = new PieDataSet(entries, "—比列收入图—");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(78, 202, 228));
        colors.add(Color.rgb(253, 170, 76));
        colors.add(Color.rgb(254, 128, 101));
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        // Values and labels are drawn outside their slices, joined to them by black two-part lines
        // that start at 80% of the slice radius.
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.2f);
        dataSet.setValueLineColor(Color.BLACK);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        // Each value label is the currency sign plus the float's default text, e.g. 120.5 shows as
        // ￥120.5 and 100 as ￥100.0.
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                PieEntry pieEntry = (PieEntry) entry;
                String s = pieEntry.getLabel() + "\n" + value;
                return "￥" + value;
            }
        });
        data.setValueTextSize(11f);
        data.setValueTextColor(getResources().getColor(R.color.color_666666));
        mChart.setData(data);
        // Clears any highlight, then invalidate redraws the chart with the new data.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    @Override
    protected void onRightTextClicked() {
        super.onRightTextClicked();
        // The right header label opens the detail screen.
        startActivity(CashDetailsActivity.class);
    }

    @OnClick(R.id.month_tv)
    public void onViewClicked() {
        timePicker();
    }

    /**
     * Builds a picker that shows only year and month columns, capped at the current date, with
     * this activity as the select listener.
     */
    private void timePicker() {

        pvTime = new TimePickerBuilder(this, this)
                .setSubmitColor(getResources().getColor(R.color.main_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.color_333333))//取消按钮文字颜色
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setTextColorCenter(0xFF1DC69B)
                .setRangDate(null, Calendar.getInstance()).build();
        pvTime.show();
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        if (date != null) {
            // Keeps the first two '-'-separated fields of the TimeUtils text as the new month key,
            // then fetches and updates the label at once; on a failed request the label shows the
            // new month while the amounts and chart stay from the previous one.
            String[] split = TimeUtils.getDateToTime2(date).split("-");
            mData = split[0] + "-" + split[1];
            getData(mData);
            mMonthTv.setText(mData);
        }
    }
}
