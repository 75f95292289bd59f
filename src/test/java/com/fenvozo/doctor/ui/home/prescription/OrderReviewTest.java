/*
 * Drives the prescription-order review screens under Robolectric against the StubServerRule's
 * seeded orders: the list screen, whose two tabs hold orders "2","1" and "4","3", and the details
 * screen of one order with its line editor popup and its reject and approve dialogs. openList and
 * openDetails store the opened screens in the fields, and tab and shown read `list`, so openList
 * must run first. Loads arrive asynchronously, so each helper waits with server.await until
 * adapters fill, and click idles the main looper after each click. The reject and approve tests
 * check the screen, the server's store and the order's move from tab 0 to tab 1.
 */
package com.fenvozo.doctor.ui.home.prescription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.adapter.OrderListAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.entity.OrderInfoBean;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.view.CountView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderReviewTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * Set only by openList; tab and shown dereference it, so calling them before openList throws a
     * NullPointerException.
     */
    private PrescriptionActivity list;
    /**
     * Kept so a test can drive the details activity's lifecycle after openDetails returns only the
     * fragment.
     */
    private ActivityController<PrescripDetailsActivity> detailsScreen;

    @Before
    public void signIn() {
        MApplication.getInstance().setOwnId("1");
    }

    @Test
    public void bothTabsListTheirOrdersAndARowOpensItsDetails() {
        openList();
        // assertEquals on lists also checks order, so tab 0 must list order "2" before "1".
        assertEquals(ids("2", "1"), shown(0));
        assertEquals(ids("4", "3"), shown(1));
        // Row 0 of tab 0 is order "2", so its name is 刘洋 and the started intent carries that
        // order's ids.
        View row = row(tab(0).mRecyView, 0);
        assertEquals("刘洋", text(row, R.id.name_tv));
        click(row);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(PrescripDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("orderId"));
        assertEquals("102", opened.getStringExtra("memberId"));
    }

    @Test
    public void detailsShowTheOrderWithItsTotalAndVoiceAndClose() {
        // Changed in the store before the screen opens, so the details load already returns the
        // voice fields.
        JsonObject stored = server.server.store.find("drugOrders", "id", "1");
        stored.addProperty("memberVoice", "upload/files/voice.amr");
        stored.addProperty("memberVoiceTimes", "6");
        String voice = NetworkRequest.BASE_URL + "upload/files/voice.amr";
        // The registered URL must equal BASE_URL plus the stored path, or the shadow player has no
        // media for it; 6000 ms matches the 6 seconds shown as 6''.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(6000, 0));
        OrderDetailsFragment details = openDetails("1");
        assertEquals("YP202403010001", details.mOrdersnTv.getText().toString());
        assertEquals("待审核", details.mStateTv.getText().toString());
        assertEquals("最近入睡困难，想续开上次的药。", details.mContentTv.getText().toString());
        assertEquals(View.VISIBLE, details.mButtonLt.getVisibility());
        assertEquals(2, details.mRecyclerView.getAdapter().getItemCount());
        // 12.5 × 2 + 8 × 1 and the fee of 10
        assertEquals("￥43.00", details.mTotalPriceTv.getText().toString());
        // The title comes from the "name" extra that openDetails gives, 张伟 for order "1".
        assertEquals("张伟", ((TextView) details.getActivity().findViewById(R.id.title_tv)).getText().toString());
        assertEquals("6''", details.mPlayVoice.getText().toString());
        click(details.mPlayVoiceLt);
        assertTrue(details.mMediaPlayer.isPlaying());
        // Leaving the screen
        detailsScreen.pause().stop().destroy();
    }

    @Test
    public void editorRefusesTooManyDaysAndADoseBeyondWhatWasBought() {
        OrderDetailsFragment details = openDetails("2");
        // 安寐: 10 tablets of 0.5 a box, one box bought, 1 a day for 5 days
        View editor = openEditor(details, 1);
        ((TextView) editor.findViewById(R.id.edit_num_et)).setText("0.1");
        click(editor.findViewById(R.id.edit_confirm_tv));
        assertEquals("服药天数不能超过30天", ShadowToast.getTextOfLatestToast());

        // Raises the daily count from 1 to 2 before the dose is set.
        click(((CountView) editor.findViewById(R.id.edit_countview)).findViewById(R.id.plus_iv));
        ((TextView) editor.findViewById(R.id.edit_num_et)).setText("11");
        click(editor.findViewById(R.id.edit_confirm_tv));
        assertEquals("用药剂量超出购买数量", ShadowToast.getTextOfLatestToast());
        // A refused edit leaves the popup open for correction.
        assertTrue(details.mEditorPopup.isShowing());

        // Nothing of the refused edit was kept.
        click(editor.findViewById(R.id.edit_close_iv));
        // Reopening shows the stored line again: count 1, 5 days and the unchanged total of 48.
        editor = openEditor(details, 1);
        assertEquals(1, ((CountView) editor.findViewById(R.id.edit_countview)).getNumber());
        assertEquals("5", text(editor, R.id.edit_day_tv));
        assertEquals("￥48.00", details.mTotalPriceTv.getText().toString());
    }

    @Test
    public void rejectedOrderMovesToReviewedWithItsReason() {
        openList();
        OrderDetailsFragment details = openDetails("1");
        // Rejecting opens a dialog; an empty reason is refused with a toast and the dialog stays
        // up.
        click(details.getView().findViewById(R.id.no_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.comfirm_tv));
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.nopass_et)).setText("请先线下复诊");
        click(dialog.findViewById(R.id.comfirm_tv));

        // The state only changes after the server answers, so the test polls instead of asserting
        // at once.
        server.await(() -> "审核未通过".equals(details.mStateTv.getText().toString()));
        assertEquals(View.GONE, details.mButtonLt.getVisibility());
        // Tapping the state area of a rejected order shows the stored reason in a new dialog.
        click(details.getView().findViewById(R.id.state_lt));
        assertEquals("请先线下复诊", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.nopass_tv));
        // The list screen opened before the details refreshes on its own; the wait lets that
        // reload finish.
        server.await(() -> shown(1).contains("1"));
        assertEquals(ids("2"), shown(0));
    }

    @Test
    public void approvalNeedsEditedLinesThenSignsAndMovesToReviewed() {
        openList();
        OrderDetailsFragment details = openDetails("2");
        click(details.getView().findViewById(R.id.yes_tv));
        // Approval is refused while any line is still unedited.
        assertEquals("当前存在未编辑药品，请先编辑再审核", ShadowToast.getTextOfLatestToast());

        // 悦宁: 14 tablets of 1 a box, one box, 1 morning and 1 evening: 7 days
        View editor = openEditor(details, 0);
        click(editor.findViewById(R.id.edit_drugType_1));
        // 14 tablets at 1 in the morning and 1 in the evening is 2 a day, so 14 / 2 = 7 days.
        assertEquals("7", text(editor, R.id.edit_day_tv));
        click(editor.findViewById(R.id.edit_confirm_tv));
        // A valid edit closes the popup.
        assertFalse(details.mEditorPopup.isShowing());

        click(details.getView().findViewById(R.id.yes_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Approval reuses the reason dialog layout, here titled for the diagnosis.
        assertEquals("病情诊断", text(dialog.getWindow().getDecorView(), R.id.title_tv));
        ((TextView) dialog.findViewById(R.id.nopass_et)).setText("焦虑伴失眠");
        click(dialog.findViewById(R.id.comfirm_tv));

        server.await(() -> "审核通过".equals(details.mStateTv.getText().toString()));
        JsonObject order = server.server.store.find("drugOrders", "id", "2");
        // The approval sends the diagnosis and the edited line's drug type and days to the server.
        assertEquals("焦虑伴失眠", order.get("diagnosis").getAsString());
        JsonObject line = order.getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals("1", line.get("drugType").getAsString());
        assertEquals("7", line.get("drugDays").getAsString());
        server.await(() -> shown(1).contains("2"));
        assertEquals(ids("1"), shown(0));
    }

    private void openList() {
        list = Robolectric.buildActivity(PrescriptionActivity.class).setup().get();
        // Both tabs load asynchronously, so the list is ready only when each has rows.
        server.await(() -> !shown(0).isEmpty() && !shown(1).isEmpty());
    }

    private OrderDetailsFragment openDetails(String orderId) {
        Intent intent = new Intent().putExtra("orderId", orderId);
        detailsScreen = Robolectric.buildActivity(PrescripDetailsActivity.class,
                intent.putExtra("name", "1".equals(orderId) ? "张伟" : "刘洋")).setup();
        PrescripDetailsActivity activity = detailsScreen.get();
        OrderDetailsFragment details = (OrderDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        // The adapter is set only once the order's details arrive.
        server.await(() -> details.mRecyclerView.getAdapter() != null);
        return details;
    }

    private View openEditor(OrderDetailsFragment details, int row) {
        click(row(details.mRecyclerView, row));
        return details.mEditorPopup.getContentView();
    }

    private static View row(RecyclerView rows, int position) {
        // Without a measure and layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition gives null; the fixed 1000 × 2000 box leaves room for
        // the rows used.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private OrderListFragment tab(int index) {
        // The activity's fragments list is in tab order, index 0 the first tab.
        return (OrderListFragment) list.fragments.get(index);
    }

    /** The order ids the tab lists. */
    private List<String> shown(int index) {
        List<String> ids = new ArrayList<>();
        OrderListFragment tab = tab(index);
        // Both checks let shown be polled before the tab's view or adapter exists; it then gives
        // an empty list.
        if (tab.mRecyView != null && tab.mRecyView.getAdapter() != null) {
            for (OrderInfoBean order : ((OrderListAdapter) tab.mRecyView.getAdapter()).mDatas) {
                ids.add(order.orderId);
            }
        }
        return ids;
    }

    private static List<String> ids(String... ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids) {
            list.add(id);
        }
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks and lets the debounced click listeners take the next click. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
