/*
 * Robolectric tests of the main screen. Each test starts from the state Start.signIn leaves: type
 * 0 is the doctor and type 2 the aide. Some tests also save a certificate with Start.certificate,
 * and then open MainActivity through loadedMain against the StubServerRule's local server. Started
 * screens are read with Start.next, which takes each started intent off the shadow's list, so a
 * null means nothing was started since the last read. Dialogs are picked by class from every
 * dialog shown so far, and toasts are read through ShadowToast.
 */
package com.fenvozo.doctor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenvozo.doctor.MainActivity;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.dialog.DownloadCertificateDialog;
import com.fenvozo.doctor.dialog.NoticeDialog;
import com.fenvozo.doctor.ui.home.TestActivity;
import com.fenvozo.doctor.ui.home.VideoOrderListActivity;
import com.fenvozo.doctor.ui.home.VoiceOrderListActivity;
import com.fenvozo.doctor.ui.home.onlineinquiry.OnlineInquiryActivity;
import com.fenvozo.doctor.ui.home.prescription.PrescriptionActivity;
import com.fenvozo.doctor.ui.home.psychological.PsychologicalCounselingActivity;
import com.fenvozo.doctor.ui.login.LoginActivity;
import com.fenvozo.doctor.ui.profile.WebActivity;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.SharePreHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.org.bjca.sdk.core.kit.BJCASDK;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * Opens the activity and waits on all three application fields: the doctor, the image base and
     * the upload base. The first test's assertions read each of them. The method then calls settle
     * before handing the activity back.
     */
    private MainActivity loadedMain() {
        MainActivity main = Start.main();
        server.await(() -> MApplication.getInstance().doctorBean != null && MApplication.getInstance().imageConfig != null
                && MApplication.getInstance().uploadUrl != null);
        server.settle();
        return main;
    }

    /** The last dialog of this kind the app showed, or null. */
    static <T extends Dialog> T dialog(Class<T> kind) {
        T found = null;
        // Keeps overwriting found while walking every dialog shown in this test, so with several
        // matches the latest wins. A kind never shown gives null, which
        // theScheduleTabIsRefusedToAnAide asserts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(dialog)) {
                found = kind.cast(dialog);
            }
        }
        return found;
    }

    private static String text(MainActivity main, int id) {
        // The cast is unchecked: an id that is not a TextView fails with ClassCastException, and
        // an absent id fails with NullPointerException.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenLoadsTheDoctorAndDownloadsTheMissingCertificate() {
        // Type 0 with no Start.certificate call, so BJCASDK has no openId when the screen opens
        // and the download dialog is expected.
        Start.signIn(0);
        MainActivity main = loadedMain();
        // The app stores the server's local origin as the upload base, and the same origin with a
        // trailing slash as the image base.
        String origin = "http://127.0.0.1:" + server.server.port();
        assertEquals(origin, MApplication.getInstance().uploadUrl);
        assertEquals(origin + "/", MApplication.getInstance().imageConfig);
        assertEquals("1", MApplication.getInstance().ownId);
        assertEquals("李明", text(main, R.id.name_tv));
        assertEquals("绑定患者 4人", text(main, R.id.patient_chage_tv));
        assertEquals("1", text(main, R.id.chage_num_tv));
        assertEquals("本月为患者服务60分钟～", text(main, R.id.patient_time_tv));

        Dialog dialog = dialog(DownloadCertificateDialog.class);
        assertTrue(dialog.isShowing());
        // Phone-state and storage permissions are granted before the download click. Afterwards
        // the certificate's openId must equal PHONE, the username and openId that Start.signIn
        // saved.
        Start.grant();
        dialog.findViewById(R.id.download_tv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Start.PHONE, BJCASDK.getInstance().getOpenId(main));
    }

    @Test
    public void aNewerVersionOpensItsPage() {
        // Edits the server's stored version record before sign-in so the check on opening sees
        // code 2. The description must reach both the notice dialog and the update_content
        // preference.
        JsonObject version = server.server.store.object("version");
        version.addProperty("code", 2);
        version.addProperty("description", "修复了已知问题");
        version.addProperty("file", "http://127.0.0.1/doctor.apk");
        Start.signIn(2);
        MainActivity main = loadedMain();
        Dialog notice = dialog(NoticeDialog.class);
        assertEquals("修复了已知问题", ((TextView) notice.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("修复了已知问题", SharePreHelper.getIns().getTextData("update_content"));
        notice.findViewById(R.id.sure_tv).performClick();
        // Confirming the notice starts WebActivity. The file address is only looked for in the
        // extras' string form, so the key it travels under is not pinned down.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains("http://127.0.0.1/doctor.apk"));
    }

    @Test
    public void tabsAndButtonsOpenTheirScreens() {
        Start.signIn(0);
        // Start.certificate saves PHONE as the certificate's openId before the screen opens,
        // unlike the first test.
        Start.certificate();
        MainActivity main = loadedMain();
        RadioGroup tabs = main.findViewById(R.id.tab_rg);
        tabs.check(R.id.tab_knowledge);
        // Runs the main looper's queued work so the knowledge tab's views exist before its
        // SlidingTabLayout is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SlidingTabLayout categories = main.findViewById(R.id.SlidingTabLayout);
        // Waits until three categories are in the tab strip. Showing the knowledge tab starts no
        // activity, hence the null from Start.next.
        server.await(() -> categories.getTabCount() == 3);
        assertTrue(categories.isShown());
        assertNull(Start.next(main));
        // Checking the schedule tab does not switch to it. It starts
        // PsychologicalCounselingActivity with status 1, and the group's checked id is back on the
        // knowledge tab.
        tabs.check(R.id.tab_schedule);
        Intent schedule = shadowOf(main).getNextStartedActivity();
        assertEquals(PsychologicalCounselingActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(1, schedule.getIntExtra("status", 0));
        assertEquals(R.id.tab_knowledge, tabs.getCheckedRadioButtonId());

        tabs.check(R.id.tab_profile);
        // chat_lt is hidden while the profile tab is checked and visible again on the patient tab.
        assertEquals(View.GONE, main.findViewById(R.id.chat_lt).getVisibility());
        tabs.check(R.id.tab_patient);
        assertEquals(View.VISIBLE, main.findViewById(R.id.chat_lt).getVisibility());
        tabs.check(R.id.tab_home);

        // buttons and screens are parallel arrays: a click on buttons[i] must start screens[i], so
        // both need the same length and order. Each pass takes its intent off the list, so an
        // extra or missing launch shows up as a mismatch.
        int[] buttons = {R.id.voice_iv, R.id.video_iv, R.id.online_inquiry_lt, R.id.psychological_consultant_lt, R.id.prescription_list_lt, R.id.scan_iv};
        Class<?>[] screens = {VoiceOrderListActivity.class, VideoOrderListActivity.class, OnlineInquiryActivity.class,
                PsychologicalCounselingActivity.class, PrescriptionActivity.class, TestActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            server.settle();
            assertEquals(screens[i].getName(), Start.next(main));
        }
    }

    /** The home title's alpha once the bar is collapsed by dy from the top. */
    private static int titleAlphaAfter(MainActivity main, int dy) {
        AppBarLayout bar = main.findViewById(R.id.appbar_layout);
        CoordinatorLayout parent = (CoordinatorLayout) bar.getParent();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        // Feeds the bar's own behavior a touch pre-scroll of dy plus the bar's current top, which
        // is zero or negative. This makes dy an absolute collapse from the top. For example, with
        // top at -100 and dy 300, a further 200 is scrolled, leaving the bar 300 collapsed. The
        // consumed array is thrown away.
        behavior.onNestedPreScroll(parent, bar, bar, 0, dy + bar.getTop(), new int[2], ViewCompat.TYPE_TOUCH);
        // Only the alpha channel of the title's current text colour is returned, from 0 to 255.
        return Color.alpha(((TextView) main.findViewById(R.id.titile_name_tv)).getCurrentTextColor());
    }

    @Test
    public void theHomeTitleFadesInAsTheBarCollapses() {
        Start.signIn(0);
        Start.certificate();
        MainActivity main = loadedMain();
        View root = main.getWindow().getDecorView();
        // Measures and lays out the whole window at 1080 by 1920 so the app bar has sizes and a
        // scroll range to collapse through.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        int range = ((AppBarLayout) main.findViewById(R.id.appbar_layout)).getTotalScrollRange();
        int nearTop = titleAlphaAfter(main, 1);
        int half = titleAlphaAfter(main, range / 2);
        int nearEnd = titleAlphaAfter(main, range - 1);
        // Expects the title almost transparent one pixel down (alpha under 5), more opaque at half
        // the range and no less at range minus one. The message prints all three values when it
        // fails.
        assertTrue(nearTop + " " + half + " " + nearEnd, nearTop < 5 && nearTop < half && half <= nearEnd);
        // At the full range, the title must be fully opaque.
        assertEquals(255, titleAlphaAfter(main, range));
    }

    @Test
    public void theScheduleTabIsRefusedToAnAide() {
        // The aide signs in with info_id and doctorId 2 and no certificate, yet the last assertion
        // expects no download dialog.
        Start.signIn(2);
        MainActivity main = loadedMain();
        RadioGroup tabs = main.findViewById(R.id.tab_rg);
        tabs.check(R.id.tab_schedule);
        // The refusal toast is shown, nothing is started and the checked tab falls back to home.
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
        assertNull(Start.next(main));
        assertEquals(R.id.tab_home, tabs.getCheckedRadioButtonId());
        assertNull(dialog(DownloadCertificateDialog.class));
    }

    @Test
    public void kickedOutTheDoctorSignsOut() {
        Start.signIn(0);
        Start.certificate();
        MainActivity main = loadedMain();
        // Posting unusual_login on the app's bus raises a dialog. The latest dialog is taken
        // without a class check, so it must hold confirm_tv.
        RxBus.getInstance().post("unusual_login");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_tv).performClick();
        // Confirming finishes the activity and starts LoginActivity. It also clears the saved
        // info_id to an empty string, and doctor 1's record on the server loses its token.
        server.await(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), Start.next(main));
        assertEquals("", SharePreHelper.getIns().getTextData("info_id"));
        assertNull(server.server.store.find("doctors", "id", "1").get("token"));
    }

    @Test
    public void backTwiceLeaves() {
        Start.signIn(0);
        Start.certificate();
        MainActivity main = loadedMain();
        // The first back press only toasts and keeps the activity. The second, straight after,
        // finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
