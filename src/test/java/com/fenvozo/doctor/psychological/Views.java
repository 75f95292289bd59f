package com.fenvozo.doctor.psychological;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenvozo.doctor.Screens;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.ui.home.psychological.MyApppintmentFragment;
import com.fenvozo.doctor.ui.home.psychological.PsychologicalChatActivity;
import com.fenvozo.doctor.ui.home.psychological.PsychologicalCounselingActivity;
import com.fenvozo.doctor.ui.im.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds views in the screens under test.
 */
class Views {

    /**
     * Signs in as doctor 1 (doc1 on the IM service) and opens the room of the counselling order,
     * held in its team with the member, the way the appointment list does.
     */
    static PsychologicalChatActivity openRoom(String orderId, String member) {
        MApplication.getInstance().setOwnId("1");
        MApplication.getInstance().imageConfig = "http://127.0.0.1:1/";
        MApplication.getInstance().setMemberBean(new DoctorBean());
        NIMClient.getService(TeamService.class).createTeam("psy" + orderId, "咨询" + orderId, Arrays.asList("doc1", member));
        NimUIKit.login(new LoginInfo("doc1", "token-doc1"), null);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startPsyTeamSession(list, "psy" + orderId, orderId, "2", member);
        return Robolectric.buildActivity(PsychologicalChatActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** The appointments page of the counselling screen. */
    static View appointments(PsychologicalCounselingActivity activity) {
        return Screens.fragment(activity, MyApppintmentFragment.class).getView();
    }

    /** Lays the screen out at a phone's width, so that lists make their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** Clicks the view and lets the main looper run, as ButterKnife takes one click per pass. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first TextView under root whose text is text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type under root, or null. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The NumberPickers under root, in layout order. */
    static List<NumberPicker> wheels(View root) {
        List<NumberPicker> wheels = new ArrayList<>();
        if (root instanceof NumberPicker) {
            wheels.add((NumberPicker) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                wheels.addAll(wheels(((ViewGroup) root).getChildAt(i)));
            }
        }
        return wheels;
    }

    /** The content of the dialog shown last. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** The row of a list that shows text: the list's child holding it. */
    static View row(ViewGroup list, String text) {
        // Rows exist only once the list is laid out, which the looper alone may not have done yet.
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
