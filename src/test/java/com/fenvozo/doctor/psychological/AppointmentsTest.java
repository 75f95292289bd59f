/*
 * One test for the counselling screen's list of the day's appointments for doctor 1. It moves two
 * stored orders to today, waits for both rows, checks their order and text, and opens a room from
 * a row to check the extras of the intent. It then moves every order into the past and posts a bus
 * event, after which the list must show its empty view rather than the rows loaded earlier.
 */
package com.fenvozo.doctor.psychological;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.ui.home.psychological.PsychologicalChatActivity;
import com.fenvozo.doctor.ui.home.psychological.PsychologicalCounselingActivity;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.TimeUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void todaysAppointmentsListAndOpenTheRoom() {
        MApplication.getInstance().setOwnId("1");
        // Orders 1001 and 1002 are moved to today so they fall on the day the screen lists; 1002
        // starts an hour earlier.
        String today = TimeUtils.getNowDate();
        server.server.store.find("psyOrders", "id", "1001").addProperty("startDate", today + " 10:00:00");
        server.server.store.find("psyOrders", "id", "1002").addProperty("startDate", today + " 09:00:00");
        PsychologicalCounselingActivity activity = Robolectric.buildActivity(PsychologicalCounselingActivity.class).setup().get();
        View page = Views.appointments(activity);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        server.await(() -> list.getChildCount() == 2);
        // The 09:00 order comes first and the 10:00 one second, so rows follow start time.
        assertNotNull(Views.text(list.getChildAt(0), "赵磊"));
        // A 10:00 start is shown as 10:00 ～ 10:50, a fifty-minute slot.
        assertNotNull(Views.text(list.getChildAt(1), "预约时间：10:00 ～ 10:50"));

        Views.row(list, "张伟").performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(PsychologicalChatActivity.class.getName(), room.getComponent().getClassName());
        // The room's account is "psy" followed by the order id.
        assertEquals("psy1001", room.getStringExtra("account"));
        assertEquals("1001", room.getStringExtra("orderId"));

        // A day left without appointments shows none, not the ones loaded before.
        for (JsonObject order : server.server.store.all("psyOrders")) {
            order.addProperty("startDate", "2000-01-01 10:00:00");
        }
        // The list reloads after this event string is posted on the bus.
        RxBus.getInstance().post("AUDIT_MEMBER_SCHEDULE");
        View noData = page.findViewById(R.id.no_data_lt);
        server.await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getChildCount());
    }
}
