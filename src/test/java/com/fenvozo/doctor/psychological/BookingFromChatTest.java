/*
 * Checks that a slot booked from an IM consultation is sent into the chat as a counselling card.
 * The test creates team t101 holding doc1 and m101, logs in as doc1, opens the team chat through
 * SessionHelper and waits for the fragment's view. It then taps "+" and the counselling action,
 * finds the schedule screen among the activities started for result and answers it with schedule
 * 1. It checks the newest message's attachment, the new order in the store, the schedule's link to
 * that order, and the dialog the card opens.
 */
package com.fenvozo.doctor.psychological;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvozo.doctor.Screens;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.ui.home.psychological.AddScheduleActivity;
import com.fenvozo.doctor.ui.im.ImChatActivity;
import com.fenvozo.doctor.ui.im.ImChatFragment;
import com.fenvozo.doctor.ui.im.session.SessionHelper;
import com.fenvozo.doctor.ui.im.session.extension.MedicalAttachment;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class BookingFromChatTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void slotBookedInAConsultationIsSentAsACounsellingCard() {
        MApplication.getInstance().setOwnId("1");
        MApplication.getInstance().setMemberBean(new DoctorBean());
        NIMClient.getService(TeamService.class).createTeam("t101", "问诊101", Arrays.asList("doc1", "m101"));
        NimUIKit.login(new LoginInfo("doc1", "token-doc1"), null);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The session start only records an intent on the host, which is then used to build the
        // chat activity.
        SessionHelper.startTeamSession2(list, "t101", "0", "1", 1);
        ImChatActivity chat = Robolectric.buildActivity(ImChatActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // A one-element array lets the lambda hand back the view it finds, since captured locals
        // must be effectively final.
        View[] view = new View[1];
        server.await(() -> {
            ImChatFragment fragment = Screens.fragment(chat, ImChatFragment.class);
            view[0] = fragment == null ? null : fragment.getView();
            return view[0] != null;
        });
        server.settle();

        Views.click(Views.text(view[0], "+"));
        Views.click(Views.text(view[0], "心理咨询"));
        server.settle();
        ShadowActivity.IntentForResult add = shadowOf(chat).getNextStartedActivityForResult();
        // Other activities may be started for result first, so intents are skipped until the
        // schedule screen's.
        while (!AddScheduleActivity.class.getName().equals(add.intent.getComponent().getClassName())) {
            add = shadowOf(chat).getNextStartedActivityForResult();
        }
        // The extra's key is matched exactly as written, trailing space included; -1 would mean
        // the extra is missing.
        assertEquals(0, add.intent.getIntExtra("serviceType ", -1));

        // Delivering RESULT_OK with scheduleId 1 tells the chat which slot was picked.
        shadowOf(chat).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("scheduleId", "1"));
        server.settle();
        List<IMMessage> history = NIMClient.getService(MsgService.class).queryMessageList("t101");
        // The card is the newest message in the team's history.
        MedicalAttachment card = (MedicalAttachment) history.get(history.size() - 1).getAttachment();
        assertEquals("2", card.getOrderType());
        // The order found by the card's id belongs to member 101, the m101 of the team.
        JsonObject order = server.server.store.find("psyOrders", "id", card.getOrderId());
        assertEquals("101", Store.text(order, "memberId"));
        assertEquals(card.getOrderId(), Store.text(server.server.store.find("schedules", "id", "1"), "orderId"));
        // Layout is forced on each check so the message list binds the new card's row.
        server.await(() -> {
            Views.layout(chat);
            return Views.text(view[0], "心理咨询单") != null;
        });
        Views.text(view[0], "心理咨询单").performClick();
        // Tapping the card opens a dialog filled from the server, showing the session length and
        // price.
        server.await(() -> ShadowDialog.getLatestDialog() != null && Views.text(Views.dialog(), "60分钟") != null);
        assertNotNull(Views.text(Views.dialog(), "200.00元"));
    }
}
