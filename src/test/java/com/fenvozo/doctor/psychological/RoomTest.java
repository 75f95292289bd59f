/*
 * Tests the counselling room for order 1001 with member m101. open builds the room through
 * Views.openRoom and waits until the chat fragment's view exists and the order status has loaded;
 * order reads the stored order, and confirm taps a text and then the "确定" of the dialog it opens.
 * The tests take an order from pending through start, one extension and end, start a waiting room
 * with a first message, and add, edit and delete a quick reply, each checked against both the
 * store and the screen.
 */
package com.fenvozo.doctor.psychological;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.Screens;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.ui.home.psychological.PsychologicalChatActivity;
import com.fenvozo.doctor.ui.home.psychological.PsychologicalChatFragment;
import com.fenvozo.doctor.ui.home.psychological.PsychologicalCounselingActivity;
import com.google.gson.JsonObject;
import com.netease.nim.avchatkit.activity.AVChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class RoomTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    /**
     * Pattern of the stored start date, parsed to rebuild the expected times line.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    /**
     * Set by open and read by the helpers, so open must run before them in each test.
     */
    private PsychologicalChatActivity room;
    private View chat;

    /** Opens order 1001's room. */
    private void open() {
        room = Views.openRoom("1001", "m101");
        server.await(() -> {
            PsychologicalChatFragment fragment = Screens.fragment(room, PsychologicalChatFragment.class);
            chat = fragment == null ? null : fragment.getView();
            // A null orderStatus means the order has not loaded yet.
            return chat != null && room.orderStatus != null;
        });
    }

    private JsonObject order() {
        return server.server.store.find("psyOrders", "id", "1001");
    }

    /** Taps the text's view, then confirms the dialog it opens with "确定". */
    private void confirm(String text) {
        Views.click(Views.text(chat, text));
        Views.click(Views.text(Views.dialog(), "确定"));
        // Settling lets the request sent on confirming get its answer before the caller checks.
        server.settle();
    }

    @Test
    public void pendingOrderStartsIsExtendedOnceAndEnds() {
        MApplication.getInstance().setOwnId("1");
        RecyclerView list = Views.appointments(Robolectric.buildActivity(PsychologicalCounselingActivity.class).setup().get())
                .findViewById(R.id.recyclerView);
        server.await(() -> Views.row(list, "张伟") != null);
        // A pending order can still be cancelled from the list.
        assertTrue(Views.text(Views.row(list, "张伟"), "取消订单").isShown());
        open();
        assertEquals("1", room.orderStatus);
        // Five minutes before the start, the first tick of the countdown lets it start early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        confirm("立即开始");
        server.await(() -> "2".equals(room.orderStatus));
        // Starting sets status 2 in the store as well as on the room.
        assertEquals("2", Store.text(order(), "status"));

        Views.click(Views.text(chat, "+"));
        confirm("延长问诊");
        // One extension sets isAddTime to 1 and the session to 80 minutes.
        server.await(() -> "1".equals(Store.text(order(), "isAddTime")));
        assertEquals("80", Store.text(order(), "minutes"));
        server.settle();
        // Other intents may come first, so they are skipped until the call screen's.
        Intent call = shadowOf(room).getNextStartedActivity();
        while (!AVChatActivity.class.getName().equals(call.getComponent().getClassName())) {
            call = shadowOf(room).getNextStartedActivity();
        }
        // continueTime is in seconds: more than 79 × 60 = 4740, so close to the extended 80
        // minutes remain.
        assertTrue(call.getLongExtra("continueTime", 0) > 79 * 60);
        Views.click(Views.text(chat, "延长问诊"));
        // A second extension is refused with a toast.
        assertEquals("不能继续延长咨询", ShadowToast.getTextOfLatestToast());

        confirm("结束问诊");
        // Ending sets status 3 in the room and the store, and the chat shows 已结束.
        server.await(() -> "3".equals(room.orderStatus));
        assertEquals("3", Store.text(order(), "status"));
        assertTrue(Views.text(chat, "已结束").isShown());

        // Leaving the room reloads the appointments: the row shows the session's times and can't
        // be cancelled any more.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(room);
        LocalDateTime start = LocalDateTime.parse(Store.text(order(), "startDate"), TIME);
        // E.g. a 10:00 start gives "预约时间：10:00 ～ 11:20", the end 80 minutes after the start.
        String times = "预约时间：" + HM.format(start) + " ～ " + HM.format(start.plusMinutes(80));
        server.await(() -> Views.text(list, times) != null);
        assertFalse(Views.text(Views.row(list, "张伟"), "取消订单").isShown());
    }

    @Test
    public void firstMessageInAWaitingRoomStartsIt() {
        open();
        // Sending a message in a status-1 room moves the stored status to 2.
        Views.first(chat, EditText.class).setText("您好");
        Views.click(Views.text(chat, "发送"));
        server.await(() -> "2".equals(Store.text(order(), "status")));
    }

    @Test
    public void quickReplyIsAddedEditedAndDeleted() {
        open();
        Views.click(Views.text(chat, "常用语"));
        Views.click(Views.text(chat, "添加常用语"));
        answer("请放松，慢慢说");
        server.await(() -> Views.text(chat, "请放松，慢慢说") != null);
        // The reply is looked up by content and held to follow its edit and delete.
        JsonObject reply = server.server.store.find("replies", "content", "请放松，慢慢说");
        assertNotNull(reply);

        // The text's parent is the row holding its edit and delete buttons.
        View row = (View) Views.text(chat, "请放松，慢慢说").getParent();
        Views.click(Views.text(row, "编辑"));
        answer("请放松，慢慢说说看");
        // find returns the live record, so the held reference sees the edit.
        server.await(() -> "请放松，慢慢说说看".equals(Store.text(reply, "content")));

        row = (View) Views.text(chat, "请放松，慢慢说说看").getParent();
        Views.click(Views.text(row, "删除"));
        // After deletion the reply is gone from the store by id and from the screen.
        server.await(() -> server.server.store.find("replies", "id", Store.text(reply, "id")) == null);
        assertNull(Views.text(chat, "请放松，慢慢说说看"));
    }

    private static void answer(String text) {
        // Fills the first EditText of the latest alert dialog and presses its positive button.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        Views.first(ask.getWindow().getDecorView(), EditText.class).setText(text);
        Views.click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
    }
}
