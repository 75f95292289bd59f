/*
 * Checks how the launch activity routes a notification's extras. Each case builds LauchActivity
 * from an intent, expects it to finish during create, and returns the intent it started. The
 * integer type picks the target: 7 opens the chat with tid passed on as account, 8 the
 * assessments, and 9 the prescription details with orderId, memberId and name copied across.
 */
package com.fenvozo.doctor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvozo.doctor.ui.home.prescription.PrescripDetailsActivity;
import com.fenvozo.doctor.ui.im.ImChatActivity;
import com.fenvozo.doctor.ui.login.LauchActivity;
import com.fenvozo.doctor.ui.profile.assess.MyAssessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static Intent open(Intent extras) {
        // Only create is run, so the routing must happen there. When nothing was started, the
        // result is null and the caller fails on getComponent.
        LauchActivity activity = Robolectric.buildActivity(LauchActivity.class, extras).create().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aNotificationOpensTheChatTheAssessmentsOrTheOrder() {
        Intent chat = open(new Intent().putExtra("type", 7).putExtra("tid", "t101"));
        assertEquals(ImChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("t101", chat.getStringExtra("account"));

        assertEquals(MyAssessActivity.class.getName(), open(new Intent().putExtra("type", 8)).getComponent().getClassName());

        Intent order = open(new Intent().putExtra("type", 9).putExtra("name", "审核处方").putExtra("orderId", "2").putExtra("memberId", "102"));
        assertEquals(PrescripDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("2", order.getStringExtra("orderId"));
        assertEquals("102", order.getStringExtra("memberId"));
        assertEquals("审核处方", order.getStringExtra("name"));
    }
}
