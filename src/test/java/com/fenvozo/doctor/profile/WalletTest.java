/*
 * Tests for the wallet screens of doctor 1: the monthly summary and the ledger of earnings, both
 * served from the stub server's data. The summary test reads lifetime totals, then uses pickMonth
 * to choose months in the picker dialog and checks each month's sum and pie chart slices. The
 * ledger test pages the list and narrows it by type through the filter popup and by month. Small
 * helpers turn the adapter's items, the chart's entries and text views into strings, so a whole
 * sequence is compared in one assertion.
 */
package com.fenvozo.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.adapter.CashDetailAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.entity.CashDetailBean;
import com.fenvozo.doctor.ui.profile.cash.CashDetailsActivity;
import com.fenvozo.doctor.ui.profile.cash.MyCashActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Before
    public void signIn() {
        MApplication.getInstance().setOwnId("1");
    }

    @Test
    public void eachMonthShowsItsSumsFromTheLedger() {
        MyCashActivity activity = Robolectric.buildActivity(MyCashActivity.class).setup().get();
        TextView month = activity.findViewById(R.id.month_tv);
        // The month label is filled once the summary has loaded, so non-empty text marks the first
        // answer.
        server.await(() -> month.length() > 0);
        assertEquals("累计收入 ￥830.00", text(activity.findViewById(R.id.income_tv)));
        assertEquals("累计结算 ￥500.00", text(activity.findViewById(R.id.settle_tv)));
        // The unsettled amount is income less settled: 830.00 − 500.00 = 330.00.
        assertEquals("￥330.00", text(activity.findViewById(R.id.noSettlementMonty_tv)));

        month.performClick();
        // pickMonth works on the latest dialog, so it must follow the click that opens the picker.
        pickMonth(2024, 5);
        server.await(() -> "￥460.00".equals(text(activity.findViewById(R.id.monthMoney_tv))));
        assertEquals("2024-05", text(month));
        // May's slices add up to its total: 20 + 350 + 90 = 460.
        assertEquals("开药挂号 20.0, 心理咨询 350.0, 在线问诊 90.0, ", slices(activity.findViewById(R.id.chart)));

        month.performClick();
        pickMonth(2024, 4);
        server.await(() -> "￥370.00".equals(text(activity.findViewById(R.id.monthMoney_tv))));
        // April's slices add up the same way: 20 + 320 + 30 = 370.
        assertEquals("开药挂号 20.0, 心理咨询 320.0, 在线问诊 30.0, ", slices(activity.findViewById(R.id.chart)));

        activity.findViewById(R.id.right_tv).performClick();
        assertEquals(CashDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ledgerPagesAndFilters() {
        CashDetailsActivity activity = Robolectric.buildActivity(CashDetailsActivity.class).setup().get();
        CashDetailAdapter adapter = (CashDetailAdapter) ((RecyclerView) activity.findViewById(R.id.recy_view)).getAdapter();
        // The adapter's mDatas list is read directly; the first page holds ten rows.
        server.await(() -> adapter.mDatas.size() == 10);
        CashDetailBean first = adapter.mDatas.get(0);
        // The first row's fields are joined with spaces so one assertion checks them all: date
        // 2024-05, money 460.0, num 8, type 1, credit 30.0.
        assertEquals("2024-05 460.0 8 1 30.0", first.date + " " + first.money + " " + first.num + " " + first.type + " " + first.credit);

        // Load more is called directly; the second page adds four rows, for 14 in all.
        activity.onLoadmore(null);
        server.await(() -> adapter.mDatas.size() == 14);

        // 挂号费 and 心理咨询
        chooseTypes(activity, R.id.type_tv1, R.id.type_tv3);
        // Eight rows remain, each of type 2 or 0.
        server.await(() -> "20202002".equals(types(adapter)));

        activity.findViewById(R.id.time_tv).performClick();
        pickMonth(2024, 5);
        // Adding the month of May narrows the same two types to two rows.
        server.await(() -> "2020".equals(types(adapter)));

        // all types again, still in May; clearing the month then keeps all types
        chooseTypes(activity, R.id.type_tv0);
        // Choosing type_tv0 alone brings back every type within May: eight rows.
        server.await(() -> "12031201".equals(types(adapter)));
        activity.findViewById(R.id.clear_time).performClick();
        // Clearing the month reloads the first page of ten rows with all types kept; its first
        // eight match May's rows.
        server.await(() -> adapter.mDatas.size() == 10);
        assertEquals("1203120120", types(adapter));
    }

    private void chooseTypes(CashDetailsActivity activity, int... ids) {
        activity.findViewById(R.id.choose_tv).performClick();
        // The activity's mPopupWindow is read directly; choices are clicked in its content view
        // and sub_tv confirms them.
        View pop = activity.mPopupWindow.getContentView();
        for (int id : ids) {
            pop.findViewById(id).performClick();
        }
        pop.findViewById(R.id.sub_tv).performClick();
    }

    /**
     * Row types are concatenated in adapter order with no separator, e.g. types 2, 0, 2, 0 give
     * "2020".
     */
    private static String types(CashDetailAdapter adapter) {
        StringBuilder types = new StringBuilder();
        for (CashDetailBean bean : adapter.mDatas) {
            types.append(bean.type);
        }
        return types.toString();
    }

    /**
     * Each entry becomes "label value, " with a trailing separator, e.g. "开药挂号 20.0, "; getY
     * returns a float, hence the ".0".
     */
    private static String slices(PieChart chart) {
        PieDataSet set = chart.getData().getDataSet();
        StringBuilder slices = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            slices.append(set.getEntryForIndex(i).getLabel()).append(' ').append(set.getEntryForIndex(i).getY()).append(", ");
        }
        return slices.toString();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Turns the open month picker's wheels to the month and confirms. */
    static void pickMonth(int year, int month) {
        // The dialog's view tree is flattened because the wheels and the confirm button are found
        // by type and text, not by id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View view : views) {
            if (view instanceof NumberPicker) {
                wheels.add((NumberPicker) view);
            }
        }
        // The first NumberPicker in tree order is taken as the year and the second as the month.
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        for (View view : views) {
            // Every TextView reading "确定" is clicked; a Button matches too, being a TextView.
            if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
    }

    /**
     * Walks depth first, adding each view before its children, so views appear in layout order.
     */
    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
