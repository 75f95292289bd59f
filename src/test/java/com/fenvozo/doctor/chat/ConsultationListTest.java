/*
 * Checks the doctor's current-consultation list. Two patients write first, then the list activity
 * is built and polled until both last messages show; the list holds exactly those two
 * consultations with their patients' names. A later message from one patient must update that row
 * and its unread count, and clicking the row must start the chat activity for the row's team.
 */
package com.fenvozo.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.ui.home.onlineinquiry.OnlineInquiryActivity;
import com.fenvozo.doctor.ui.im.ImChatActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConsultationListTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Before
    public void signIn() {
        Chat.signIn();
    }

    @Test
    public void listShowsCurrentConsultationsWithTheirLastMessages() {
        Chat.patientSays("m101", "t101", "医生您好，我最近睡不好");
        Chat.patientSays("m102", "t102", "药吃完了");
        OnlineInquiryActivity activity = Robolectric.buildActivity(OnlineInquiryActivity.class).setup().get();
        View page = activity.findViewById(com.fenvozo.doctor.R.id.viewPager);
        // Rows only appear after the data arrives and the window is laid out, so layout runs on
        // every poll.
        server.await(() -> {
            Chat.layout(activity);
            return Chat.text(page, "药吃完了") != null && Chat.text(page, "医生您好，我最近睡不好") != null;
        });
        RecyclerView current = Chat.first(page, RecyclerView.class);
        assertEquals(2, current.getAdapter().getItemCount());
        assertNotNull(Chat.text(current, "张伟"));
        assertNotNull(Chat.text(current, "刘洋"));

        // A message arriving later updates its row, with the unread count.
        Chat.patientSays("m101", "t101", "还有点头疼");
        server.await(() -> {
            // Advancing the main looper by 250 ms on each poll lets delayed refresh work run
            // before the text is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Chat.layout(activity);
            return Chat.text(current, "还有点头疼") != null;
        });
        // Two unread messages from that patient, so the row's unread badge reads "2".
        assertNotNull(Chat.text(current, "2"));

        // A row opens its chat.
        ((View) Chat.text(current, "张伟").getParent().getParent()).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("t101", chat.getStringExtra("account"));
    }
}
