/*
 * Tests the message screens and the feedback screen against the stub server. Opening the messages
 * screen clears the unread marker and posts an event. The system message list then pages and opens
 * a message's details. Feedback is checked on the screen and on the server, including refusal of
 * blank text. The support phone shown in the call dialog comes from the server's settings. Doctor
 * "1" is set as the signed-in user before every test.
 */
package com.fenvozo.doctor.profile;

import static com.fenvozo.doctor.profile.ProfileInfoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.profile.feedback.FeedBackActivity;
import com.fenvozo.doctor.ui.profile.message.MessageDetailActivity;
import com.fenvozo.doctor.ui.profile.message.MessageNewActivity;
import com.fenvozo.doctor.ui.profile.message.SystemMessageFragment;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.SharePreHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class MessageFeedbackTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Before
    public void signIn() {
        MApplication.getInstance().setOwnId("1");
    }

    @Test
    public void messagesPageAndOneOpens() {
        // Sets the unread marker so that clearing it can be seen.
        SharePreHelper.getIns().setTextData("have_point", "1");
        List<String> events = new ArrayList<>();
        // Subscribes before the screen is built, so the "refresh_point" event posted while it
        // opens is not missed.
        RxBus.getInstance().toObservable(String.class).subscribe(events::add);
        FragmentActivity activity = Robolectric.buildActivity(MessageNewActivity.class).setup().get();
        // Opening the messages screen sets the marker to "0" and tells other subscribers to
        // refresh it.
        assertEquals("0", SharePreHelper.getIns().getTextData("have_point"));
        assertTrue(events.contains("refresh_point"));

        SystemMessageFragment fragment = (SystemMessageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        RecyclerView list = activity.findViewById(R.id.recy_view);
        // Ten messages arrive on the first page and two more on the second.
        server.await(() -> list.getAdapter().getItemCount() == 10);
        fragment.onLoadmore(null);
        server.await(() -> list.getAdapter().getItemCount() == 12);
        // A third load finds nothing more. With no change to await, settle lets the request
        // finish, and the count must still be 12.
        fragment.onLoadmore(null);
        server.settle();
        assertEquals(12, list.getAdapter().getItemCount());

        // A layout pass is needed before findViewHolderForAdapterPosition can return the first
        // row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The detail screen is built from the intent the row click started and shows that
        // message's time and content.
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertEquals("2024-03-12 09:11:00", text(detail, R.id.time_tv));
        assertEquals("平台将于今晚23:00进行系统维护。", text(detail, R.id.content_tv));
    }

    @Test
    public void emptyFeedbackIsRefusedAndTextIsSent() {
        Activity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Lets the requests started when the screen opened finish before the tests interact with
        // it.
        server.settle();
        TextView content = activity.findViewById(R.id.content_et);
        // Text of spaces only must be treated as empty: a toast appears and nothing is stored.
        content.setText("   ");
        activity.findViewById(R.id.next_tv).performClick();
        server.settle();
        assertEquals("请填写您的建议或者意见", ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.store.all("feedbacks").isEmpty());

        content.setText("希望增加夜间模式");
        activity.findViewById(R.id.next_tv).performClick();
        // Valid feedback finishes the screen after the server accepts it, and the record is stored
        // under doctor 1.
        server.await(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("希望增加夜间模式", Store.text(server.server.store.find("feedbacks", "doctorId", "1"), "content"));

        // The server refuses empty feedback too.
        AtomicReference<BaseObjectModel<String>> answer = new AtomicReference<>();
        // Calls the server directly with a single space, bypassing the screen's own check, to show
        // that the server refuses blank text as well.
        new NetUtils<>(activity).enqueue(NetworkRequest.getInstance().saveFeedback("1", " "), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> model) {
                answer.set(model);
            }

            @Override
            public void onFailureCallback() {
            }
        });
        server.await(() -> answer.get() != null);
        assertEquals("请填写您的建议或者意见", answer.get().msg);
        // Still one record, the one stored above, so the blank text was not saved.
        assertEquals(1, server.server.store.all("feedbacks").size());
    }

    @Test
    public void supportIsCalledWithTheSettingsPhone() {
        // Granted before the screen opens, so confirming the dialog can start the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The number comes from the server's settings and must be loaded before the tap.
        server.settle();
        activity.findViewById(R.id.call_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("拨打客服电话  4008001234", ((TextView) dialog.findViewById(R.id.number_tv)).getText().toString());
        dialog.findViewById(R.id.confirm_tv).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Confirming starts an ACTION_CALL intent with a tel: URI for the same number the dialog
        // shows.
        assertEquals("tel:4008001234", call.getDataString());
    }
}
