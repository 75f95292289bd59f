/*
 * Exercises the consultation chat screen as the signed-in doctor against the stub server rule.
 * Each test opens a seeded team chat, acts through the chat fragment's views or dialogs, and
 * checks both the screen and the consultation record in the server's store ("inquiries", whose id
 * matches the member number minus 100). open waits for the chat fragment's view, lets pending
 * server work settle and lays the window out, because the text lookups only find views that have
 * been bound. The tests cover the first reply taking a consultation, quick replies, extending and
 * ending, refusals on an ended or unanswered consultation, and taking over from the assistant.
 */
package com.fenvozo.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.Screens;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.ui.im.ImChatActivity;
import com.fenvozo.doctor.ui.im.ImChatFragment;
import com.fenvozo.doctor.utils.RxBus;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Before
    public void signIn() {
        Chat.signIn();
    }

    private ImChatActivity open(String tid) {
        ImChatActivity activity = Chat.openChat(tid);
        // The fragment is added after the activity is set up, so both it and its view are awaited
        // before anything is looked up.
        server.await(() -> chat(activity) != null && chat(activity).getView() != null);
        server.settle();
        Chat.layout(activity);
        return activity;
    }

    static ImChatFragment chat(ImChatActivity activity) {
        return Screens.fragment(activity, ImChatFragment.class);
    }

    private JsonObject inquiry(String id) {
        return server.server.store.find("inquiries", "id", id);
    }

    private void send(ImChatActivity activity, String text) {
        // The first EditText in the fragment is the message input.
        View chat = chat(activity).getView();
        EditText input = Chat.first(chat, EditText.class);
        input.setText(text);
        Chat.click(chat, "发送");
        server.settle();
        Chat.layout(activity);
    }

    @Test
    public void firstReplyIsSentAndTakesTheConsultation() {
        Chat.patientSays("m101", "t101", "医生您好");
        ImChatActivity activity = open("t101");
        View chat = chat(activity).getView();
        assertNotNull(Chat.text(chat, "医生您好"));
        // Before any reply, the consultation's orderStatus is "1".
        assertEquals("1", Store.text(inquiry("1"), "orderStatus"));

        send(activity, "您好，请问哪里不舒服？");
        assertNotNull(Chat.text(chat, "您好，请问哪里不舒服？"));
        List<IMMessage> history = NIMClient.getService(MsgService.class).queryMessageList("t101");
        assertEquals("doc1", history.get(history.size() - 1).getFromAccount());
        // The doctor's first reply moves the consultation to status "2" and gives it an end time.
        server.await(() -> "2".equals(Store.text(inquiry("1"), "orderStatus")));
        assertNotNull(Store.text(inquiry("1"), "endTime"));

        // The countdown runs once per second: one tick shows hours, minutes and seconds.
        server.await(() -> "2".equals(activity.orderStatus));
        // Advancing the main looper's clock by one second runs the countdown's first tick, which
        // shows the remaining-time label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Chat.text(chat, "剩余时间 ").isShown());
    }

    @Test
    public void quickReplyIsAddedThenUsed() {
        ImChatActivity activity = open("t102");
        View chat = chat(activity).getView();
        Chat.click(chat, "常用语");
        assertNotNull(Chat.text(chat, "您好，请描述一下您的症状。"));

        Chat.click(chat, "添加常用语");
        // Adding a quick reply asks for its text in an AlertDialog; the positive button saves it
        // to the server's "replies".
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        Chat.first(ask.getWindow().getDecorView(), EditText.class).setText("请按时服药");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        server.await(() -> Chat.text(chat, "请按时服药") != null);
        assertNotNull(server.server.store.find("replies", "content", "请按时服药"));

        // Clicking a quick reply fills the input, so the following send posts that text as the
        // latest message.
        Chat.click(chat, "请按时服药");
        Chat.click(chat, "发送");
        server.settle();
        Chat.layout(activity);
        assertEquals("请按时服药", last("t102").getContent());
    }

    @Test
    public void consultationIsExtendedThenEnded() {
        ImChatActivity activity = open("t102");
        View chat = chat(activity).getView();
        Chat.click(chat, "+");
        Chat.click(chat, "延长问诊");
        Dialog hours = ShadowDialog.getLatestDialog();
        // Each press of the add button raises the extension; two presses, then confirm, give the
        // end time awaited below.
        hours.findViewById(R.id.restart_add_img).performClick();
        hours.findViewById(R.id.restart_add_img).performClick();
        hours.findViewById(R.id.restart_confirm_tv).performClick();
        server.await(() -> "2030-01-01 01:30:00".equals(Store.text(inquiry("2"), "endTime")));

        List<String> events = new ArrayList<>();
        // The subscription has to exist before ending, so the "finish_conversation" post is
        // collected.
        RxBus.getInstance().toObservable(String.class).subscribe(events::add);
        Chat.click(chat, "结束问诊");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Ending asks for confirmation; confirming sets status "3" and finishes the chat activity.
        Chat.click(confirm.getWindow().getDecorView(), "确定");
        server.await(() -> "3".equals(Store.text(inquiry("2"), "orderStatus")));
        server.await(activity::isFinishing);
        // The ended consultation's countdown is stopped: no tick ends it a second time.
        server.await(() -> "3".equals(activity.orderStatus));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, Collections.frequency(events, "finish_conversation"));
    }

    @Test
    public void endedConsultationRefusesToSendOrPrescribe() {
        ImChatActivity activity = open("t103");
        View chat = chat(activity).getView();
        server.await(() -> "3".equals(activity.orderStatus));
        // The input's grandparent is its container, hidden once a consultation has ended.
        assertEquals(View.GONE, ((View) Chat.first(chat, EditText.class).getParent().getParent()).getVisibility());
        assertTrue(Chat.text(chat, "重新开始").isShown());

        activity.setSn("9");
        // With an order number set, the "have_ordersn" event tries to send the prescription; on an
        // ended consultation it shows a toast instead.
        RxBus.getInstance().post("have_ordersn");
        assertEquals("咨询已经结束", ShadowToast.getTextOfLatestToast());
        // t103 has no messages at all, so the refused send left its history empty.
        assertEquals(null, last("t103"));
    }

    @Test
    public void endingBeforeTheFirstReplyIsRefused() {
        // No patient message or reply has been seen on t101 in this test, so ending is refused
        // with a toast.
        ImChatActivity activity = open("t101");
        Chat.click(chat(activity).getView(), "+");
        Chat.click(chat(activity).getView(), "结束问诊");
        assertEquals("还未回复患者,不能结束就诊", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consultationIsTakenBackFromTheAssistant() {
        ImChatActivity activity = open("t102");
        TextView aide = activity.findViewById(R.id.take_aide_tv);
        server.await(aide::isShown);
        assertEquals("接管助手", aide.getText().toString());
        // The record is marked as held by the assistant before the tap, so the takeover request
        // has something to change.
        inquiry("2").addProperty("aide", true);
        Chat.tap(aide);
        // After a takeover the button offers to hand the consultation back, and the store records
        // aide as "false".
        server.await(() -> "移交助手".equals(aide.getText().toString()));
        assertEquals("接管成功", ShadowToast.getTextOfLatestToast());
        assertEquals("false", Store.text(inquiry("2"), "aide"));
    }

    private static IMMessage last(String tid) {
        List<IMMessage> history = NIMClient.getService(MsgService.class).queryMessageList(tid);
        // Returns null for an empty history rather than indexing at -1.
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }
}
