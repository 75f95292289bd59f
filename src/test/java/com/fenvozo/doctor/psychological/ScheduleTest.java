/*
 * Robolectric tests drive the doctor's counselling-schedule screens against a stub server held by
 * a JUnit rule. They cover adding a slot and seeing it on its date, retrying the date strip after
 * a refused first load, switching a slot off and on and then deleting it, and accepting or
 * refusing booking requests. Each test builds real activities, clicks their views, then checks
 * both what the screen shows and what the stub's store holds. awaitDialog and pick are used as a
 * pair to drive wheel dialogs, and schedulePage must come before chooseDay so that a day's lists
 * come from the server before they are read.
 */
package com.fenvozo.doctor.psychological;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.Screens;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.ui.home.psychological.AddScheduleActivity;
import com.fenvozo.doctor.ui.home.psychological.AppointmentAuditActivity;
import com.fenvozo.doctor.ui.home.psychological.MyScheduleActivity;
import com.fenvozo.doctor.ui.home.psychological.MyScheduleFragment;
import com.fenvozo.doctor.ui.home.psychological.PsychologicalCounselingActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets a fresh rule; its store
     * is what the assertions read back, and its await and settle calls are how the tests wait for
     * network answers.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Before
    public void signIn() {
        // Every test relies on this id except the refused-load test, which clears it and sets it
        // back itself.
        MApplication.getInstance().setOwnId("1");
    }

    /** Sets the wheels of the picker dialog shown last, then confirms it. */
    private void pick(int... values) {
        // The dialog is read when pick runs, so a dialog opened later would not be seen; callers
        // open it through awaitDialog first.
        View dialog = Views.dialog();
        List<NumberPicker> wheels = Views.wheels(dialog);
        // Values fill the wheels in layout order from the first; fewer values leave the later
        // wheels as they are, and more values than wheels make get throw.
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        // Views.text returns null when no view shows the confirm label, so a dialog without it
        // fails here with a NullPointerException.
        Views.text(dialog, "确定").performClick();
    }

    /** Waits for a new dialog after the one shown last so far. */
    private void awaitDialog(Runnable open) {
        // The latest dialog is taken before open runs, so a dialog that is already showing cannot
        // satisfy the wait; the condition needs a different dialog object that is also showing.
        Object before = ShadowDialog.getLatestDialog();
        open.run();
        server.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    private MyScheduleFragment scheduleTab() {
        // The intent is given status 1 before the counselling screen is built, and only then is
        // its schedule fragment looked up.
        Intent intent = new Intent().putExtra("status", 1);
        PsychologicalCounselingActivity activity = Robolectric.buildActivity(PsychologicalCounselingActivity.class,
                intent.setClassName("com.fenvozo.doctor", PsychologicalCounselingActivity.class.getName())).setup().get();
        MyScheduleFragment page = Screens.fragment(activity, MyScheduleFragment.class);
        // Failing here with an AssertionError gives a clear message instead of a
        // NullPointerException at the first getView call.
        if (page == null) {
            throw new AssertionError("no schedule page");
        }
        return page;
    }

    private MyScheduleFragment schedulePage() {
        MyScheduleFragment page = scheduleTab();
        RecyclerView strip = page.getView().findViewById(R.id.week_recy);
        // chooseDay later clicks children 1 and 2, so the strip needs at least three laid-out
        // cells before the page is handed out.
        server.await(() -> strip.getChildCount() > 2);
        // The first day's requests are asked for once the strip has come; their answer must land
        // before another day is chosen, or it would replace that day's.
        server.settle();
        return page;
    }

    /** Taps the strip's date of i days from today and waits for its slot list. */
    private RecyclerView chooseDay(MyScheduleFragment page, int i) {
        RecyclerView strip = page.getView().findViewById(R.id.week_recy);
        // i indexes the strip's laid-out children, so it must be below getChildCount.
        strip.getChildAt(i).performClick();
        // Settling before the lookup lets the chosen day's answer replace the previous day's
        // lists.
        server.settle();
        // The returned list is the one callers poll with Views.row; the requests list is not
        // returned and is found separately.
        return page.getView().findViewById(R.id.recyclerView);
    }

    private JsonObject stored(String collection, String id) {
        // A missing id gives whatever find returns for no match, which the delete test expects to
        // be null.
        return server.server.store.find(collection, "id", id);
    }

    @Test
    public void slotIsAddedAndShownOnItsDate() {
        MyScheduleActivity schedule = Robolectric.buildActivity(MyScheduleActivity.class).setup().get();
        RecyclerView week = schedule.findViewById(R.id.week_recy);
        // All seven cells must be present, because the last assertions read cell 3.
        server.await(() -> week.getChildCount() == 7);
        Views.click(schedule.findViewById(R.id.add_iv));
        // The add button starts AddScheduleActivity for a result; its intent is built into a real
        // activity here and reused below to hand the result back.
        Intent started = shadowOf(schedule).getNextStartedActivityForResult().intent;
        AddScheduleActivity add = Robolectric.buildActivity(AddScheduleActivity.class, started).setup().get();
        server.settle();

        Calendar day = Calendar.getInstance();
        // Three days ahead matches strip cell 3, which is checked at the end, because cell 0 is
        // today.
        day.add(Calendar.DAY_OF_MONTH, 3);
        awaitDialog(() -> add.findViewById(R.id.begin_lt).performClick());
        // The wheels are year, month (Calendar months count from 0, hence +1), day, hour 20 and
        // minute 0.
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 20, 0);
        awaitDialog(() -> add.findViewById(R.id.time_lt).performClick());
        // Index 2 on the duration wheel gives 1.5 hours, so the slot runs from 20:00 to 21:30 and
        // is stored as 90 minutes.
        pick(2);
        assertEquals("1.5小时", ((TextView) add.findViewById(R.id.add_time_tv)).getText().toString());
        ((EditText) add.findViewById(R.id.cash_et)).setText("180");
        add.findViewById(R.id.right_tv).performClick();
        server.await(add::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Intent result = shadowOf(add).getResultIntent();
        JsonObject slot = stored("schedules", result.getStringExtra("scheduleId"));
        // The stored startDate must begin with the date sent back as backTime, followed by the
        // chosen 20:00.
        assertTrue(Store.text(slot, "startDate").startsWith(result.getStringExtra("backTime") + " 20:00"));
        assertEquals("90", Store.text(slot, "minutes"));

        // Handing the result back to MyScheduleActivity is what makes it reload; rows are then
        // matched by their full time text.
        shadowOf(schedule).receiveResult(started, Activity.RESULT_OK, result);
        RecyclerView slots = schedule.findViewById(R.id.recyclerView);
        server.await(() -> Views.row(slots, "预约时间：20:00 ～ 21:30") != null);
        // The 180 typed above is shown with two decimals.
        assertNotNull(Views.text(Views.row(slots, "预约时间：20:00 ～ 21:30"), "￥180.00"));
        // The week, fetched again, keeps the slot's date chosen.
        server.settle();
        assertEquals(View.VISIBLE, week.getChildAt(3).findViewById(R.id.type_tv2).getVisibility());
        assertEquals(View.VISIBLE, week.getChildAt(3).findViewById(R.id.hasSchedule_iv).getVisibility());
    }

    @Test
    public void aPullAsksAgainForTheDatesThatFailedToLoad() {
        // With no doctor signed in, the first ask for the dates is refused.
        MApplication.getInstance().setOwnId(null);
        MyScheduleFragment page = scheduleTab();
        // Both screens are built while no id is set, so both first loads are refused.
        MyScheduleActivity schedule = Robolectric.buildActivity(MyScheduleActivity.class).setup().get();
        server.settle();
        RecyclerView strip = page.getView().findViewById(R.id.week_recy);
        RecyclerView week = schedule.findViewById(R.id.week_recy);
        // A null adapter on both strips is what the refused load leaves behind.
        assertNull(strip.getAdapter());
        assertNull(week.getAdapter());

        MApplication.getInstance().setOwnId("1");
        // Each screen's onRefresh is called directly with its refresh layout in place of a pull
        // gesture.
        page.onRefresh(page.getView().findViewById(R.id.refresh_lt));
        schedule.onRefresh(schedule.findViewById(R.id.refresh_lt));
        server.await(() -> strip.getChildCount() > 2 && week.getChildCount() == 7);
    }

    @Test
    public void slotIsClosedOpenedAndDeleted() {
        MyScheduleFragment page = schedulePage();
        // Tomorrow holds the 09:00 to 10:00 slot, whose switch the assertions below tie to stored
        // schedule 1.
        RecyclerView slots = chooseDay(page, 1);
        String time = "预约时间：09:00 ～ 10:00";
        server.await(() -> Views.row(slots, time) != null);

        // Each tap flips the stored boolean status, and the row's label follows: one text when
        // off, the no-bookings text when on again.
        Views.row(slots, time).findViewById(R.id.switch_tv).performClick();
        server.await(() -> Views.text(Views.row(slots, time), "未开启") != null);
        assertFalse(stored("schedules", "1").get("status").getAsBoolean());
        Views.row(slots, time).findViewById(R.id.switch_tv).performClick();
        server.await(() -> Views.text(Views.row(slots, time), "无人预约") != null);
        assertTrue(stored("schedules", "1").get("status").getAsBoolean());

        // The delete_schedule_tv tap comes before the row tap, so the row is marked before the
        // delete that follows.
        Views.click(page.getView().findViewById(R.id.delete_schedule_tv));
        server.settle();
        Views.row(slots, time).performClick();
        // The page's own delete button, not the rows' selection marks of the same id.
        View delete = ((ViewGroup) page.getView()).getChildAt(((ViewGroup) page.getView()).getChildCount() - 1);
        awaitDialog(() -> Views.click(delete));
        // The confirm button inside the confirmation dialog sends the delete.
        Views.dialog().findViewById(R.id.confirm_tv).performClick();
        server.await(() -> Views.row(slots, time) == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(stored("schedules", "1"));
        // Schedule 2 is still there, which shows that only the marked slot was sent.
        assertNotNull(stored("schedules", "2"));
    }

    @Test
    public void bookingAcceptedWithClinicOrTypedPlaceAndRefused() {
        MyScheduleFragment page = schedulePage();
        // The returned slot list is not used; this day's requests list is read from the page
        // instead.
        chooseDay(page, 1);
        RecyclerView requests = page.getView().findViewById(R.id.appoint_recyclerView);
        server.await(() -> Views.row(requests, "刘洋") != null);

        AppointmentAuditActivity audit = openRequest(page, requests, "刘洋");
        awaitDialog(() -> Views.click(audit.findViewById(R.id.address_layout)));
        // Wheel index 0 is the first clinic offered, and its name fills the address field.
        pick(0);
        assertEquals("阳光心理诊所", ((TextView) audit.findViewById(R.id.address_tv)).getText().toString());
        Views.click(audit.findViewById(R.id.commit_tv));
        server.await(audit::isFinishing);
        // Accepting stores status 1 and the clinic's id 1 on memberSchedule 2, and creates exactly
        // one psychological order for member 102.
        assertEquals("1", Store.text(stored("memberSchedules", "2"), "status"));
        assertEquals("1", Store.text(stored("memberSchedules", "2"), "clinicId"));
        assertEquals(1, server.server.store.where("psyOrders", o -> "102".equals(Store.text(o, "memberId"))).size());

        AppointmentAuditActivity refuse = openRequest(page, requests, "张伟");
        Views.click(refuse.findViewById(R.id.cancel_btn));
        server.await(refuse::isFinishing);
        // Refusing through cancel_btn stores status 2 on memberSchedule 1.
        assertEquals("2", Store.text(stored("memberSchedules", "1"), "status"));
        // With both requests handled, the day shows its no-requests label.
        server.await(() -> page.getView().findViewById(R.id.no_appoint_tv).getVisibility() == View.VISIBLE);

        // A place typed after a clinic was picked goes without that clinic's id.
        chooseDay(page, 2);
        server.await(() -> Views.row(requests, "陈静") != null);
        AppointmentAuditActivity typed = openRequest(page, requests, "陈静");
        awaitDialog(() -> Views.click(typed.findViewById(R.id.address_layout)));
        pick(0);
        awaitDialog(() -> Views.click(typed.findViewById(R.id.address_layout)));
        // The wheel's highest value opens a second dialog with a text field; the wait is for that
        // field, because the new dialog may not be up at once.
        pick(Views.wheels(Views.dialog()).get(0).getMaxValue());
        server.await(() -> Views.dialog().findViewById(R.id.content_et) != null);
        ((EditText) Views.dialog().findViewById(R.id.content_et)).setText("社区活动室");
        Views.click(Views.dialog().findViewById(R.id.sure_tv));
        Views.click(typed.findViewById(R.id.commit_tv));
        server.await(typed::isFinishing);
        assertNull(Store.text(stored("memberSchedules", "3"), "clinicId"));
        assertEquals("社区活动室", Store.text(stored("memberSchedules", "3"), "clinicName"));
    }

    /**
     * Robolectric only records a started activity, so the captured intent is built into a real
     * AppointmentAuditActivity here.
     */
    private AppointmentAuditActivity openRequest(MyScheduleFragment page, RecyclerView requests, String member) {
        Views.row(requests, member).performClick();
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(AppointmentAuditActivity.class, intent).setup().get();
    }
}
