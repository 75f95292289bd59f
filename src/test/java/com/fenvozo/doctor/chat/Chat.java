/*
 * Static helpers shared by the chat tests. signIn prepares the application for doctor "1", creates
 * one IM team per seeded patient (team "t101" holds "doc1" and "m101", and likewise for 102 and
 * 103), then logs in as doc1. patientSays briefly logs in as a patient to send a message and
 * switches back, so every test acts as the doctor. openChat opens a team chat through the same
 * session helper the app uses. The view helpers lay a window out at a fixed size and search its
 * view tree by text or by type.
 */
package com.fenvozo.doctor.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.ui.im.ImChatActivity;
import com.fenvozo.doctor.ui.im.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The signed-in doctor (doc1) with the seeded consultations' IM teams, and helpers to reach views.
 */
final class Chat {
    /**
     * Only static helpers; no instances.
     */
    private Chat() {
    }

    static void signIn() {
        MApplication app = MApplication.getInstance();
        app.setOwnId("1");
        app.imageConfig = "http://127.0.0.1:1/";
        app.setMemberBean(new DoctorBean());
        for (String member : new String[]{"101", "102", "103"}) {
            // Team id "t" + member and patient account "m" + member keep each consultation's team
            // and patient paired, e.g. member 102 gives team "t102" with "m102".
            NIMClient.getService(TeamService.class).createTeam("t" + member, "问诊" + member, Arrays.asList("doc1", "m" + member));
        }
        // doc1 logs in last so it is the current account when the tests start.
        login("doc1");
    }

    static void login(String account) {
        NimUIKit.login(new LoginInfo(account, "token-" + account), null);
    }

    /** The patient writes to the team, as on the patient's own phone. */
    static void patientSays(String patient, String tid, String text) {
        login(patient);
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(tid, SessionTypeEnum.Team, text));
        // Logging back in as doc1 is needed; otherwise the following UI steps would run as the
        // patient.
        login("doc1");
    }

    /** Opens the team's chat the way the consultation list does. */
    static ImChatActivity openChat(String tid) {
        // startTeamSession2 needs an Activity to start from, and Robolectric only records the
        // intent it starts, so the chat activity is built from that recorded intent.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startTeamSession2(list, tid, "0", "1", 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ImChatActivity.class, intent).setup().get();
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact 1080 x 4000 specs give the whole window a size, so list rows get bound and isShown
        // can hold for views low on the page.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** The first view showing exactly this text, or null. */
    static TextView text(View root, String text) {
        // Searches breadth-first through all, so the shallowest match wins.
        for (View view : all(root)) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        return null;
    }

    static <T extends View> T first(View root, Class<T> type) {
        for (View view : all(root)) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    /** Clicks and lets ButterKnife's one-click-per-frame guard reopen. */
    static void tap(View view) {
        // Idling the main looper after the click runs whatever the click posted, so the next tap
        // is not swallowed as a repeat click.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, String text) {
        TextView view = text(root, text);
        if (view == null) {
            // Failing with the missing text names the problem, instead of a later
            // NullPointerException.
            throw new AssertionError("no view shows " + text);
        }
        // Unlike tap, the main looper is not idled here; the callers settle or await afterwards.
        view.performClick();
    }

    static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        // An index loop is used because children are appended to views while it is walked; a
        // for-each loop would throw ConcurrentModificationException. The result lists the root
        // first, then each level in order.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return views;
    }
}
