/*
 * Tests the profile tab for the doctor (type 0) and the aide (type 2). Each test runs after
 * Start.signIn and Start.certificate, with MainActivity opened on the profile tab. Views are
 * looked up in the ProfileFragment's own view, found through Screens.fragment. Started screens are
 * read with Start.next. Where a test goes on inside a started screen, it builds that activity with
 * Robolectric from the captured intent. The aide is refused three rows with a toast, and the
 * unread dot follows the have_point preference.
 */
package com.fenvozo.doctor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvozo.doctor.MainActivity;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.Screens;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.ui.login.LoginActivity;
import com.fenvozo.doctor.ui.profile.ProfileFragment;
import com.fenvozo.doctor.ui.profile.AgreementActivity;
import com.fenvozo.doctor.ui.profile.about.AboutActivity;
import com.fenvozo.doctor.ui.profile.assess.MyAssessActivity;
import com.fenvozo.doctor.ui.profile.board.BoardListActivity;
import com.fenvozo.doctor.ui.profile.cash.MyCashActivity;
import com.fenvozo.doctor.ui.profile.certificate.CertificateManagerActivity;
import com.fenvozo.doctor.ui.profile.feedback.FeedBackActivity;
import com.fenvozo.doctor.ui.profile.helper.MyHelperActivity;
import com.fenvozo.doctor.ui.profile.info.ProfileInfoActivity;
import com.fenvozo.doctor.ui.profile.info.ProfileIntroductActivity;
import com.fenvozo.doctor.ui.profile.message.MessageNewActivity;
import com.fenvozo.doctor.ui.profile.qrcode.QrCodeActivity;
import com.fenvozo.doctor.ui.profile.service.ServiceSettingActivity;
import com.fenvozo.doctor.ui.profile.setting.SettingActivity;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.SharePreHelper;
import com.netease.nimlib.sdk.ImService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    private MainActivity profileTab(int type) {
        Start.signIn(type);
        Start.certificate();
        MainActivity main = Start.main();
        // Waits only for doctorBean before checking the profile tab. Settle is called after the
        // switch and before the caller reads the tab.
        server.await(() -> MApplication.getInstance().doctorBean != null);
        ((RadioGroup) main.findViewById(R.id.tab_rg)).check(R.id.tab_profile);
        server.settle();
        return main;
    }

    /** The profile tab's own view, as the home tab has views of the same ids. */
    private static View tab(MainActivity main) {
        ProfileFragment tab = Screens.fragment(main, ProfileFragment.class);
        // A missing fragment fails at once with its own message, instead of a later
        // NullPointerException on getView.
        if (tab == null) {
            throw new AssertionError("no profile tab");
        }
        return tab.getView();
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsAndEachRowOpensItsScreen() {
        MainActivity main = profileTab(0);
        View tab = tab(main);
        assertEquals("李明", text(tab, R.id.name_tv));
        assertEquals("心理科  主治医师", text(tab, R.id.department_tv));
        assertEquals("市第一人民医院", text(tab, R.id.hospital_tv));
        assertEquals("从事心理咨询十余年。", text(tab, R.id.introduct_tv));

        tab.findViewById(R.id.name_tv).performClick();
        // The name row's intent is consumed here to build the QR card and check its qr extra. The
        // path ends in doctor 1's id. The card's qr_tv view is then handed to awaitLoaded.
        Activity card = Robolectric.buildActivity(QrCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("upload/qr/1.png", card.getIntent().getStringExtra("qr"));
        server.awaitLoaded(card.findViewById(R.id.qr_tv));

        // rows and screens are parallel arrays: a click on rows[i] must start screens[i]. name_tv
        // appears again because the intent above was already taken off the list.
        int[] rows = {R.id.name_tv, R.id.introduct_tv, R.id.notice_lt, R.id.setting_iv, R.id.use_tv, R.id.info_lt, R.id.board_lt,
                R.id.assess_lt, R.id.cash_tv, R.id.service_lt, R.id.helper_lt, R.id.feedback_lt, R.id.about_lt, R.id.ca_certificate_lt};
        Class<?>[] screens = {QrCodeActivity.class, ProfileIntroductActivity.class, MessageNewActivity.class, SettingActivity.class,
                AgreementActivity.class, ProfileInfoActivity.class, BoardListActivity.class, MyAssessActivity.class, MyCashActivity.class,
                ServiceSettingActivity.class, MyHelperActivity.class, FeedBackActivity.class, AboutActivity.class, CertificateManagerActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            server.settle();
            assertEquals(screens[i].getName(), Start.next(main));
        }
    }

    @Test
    public void aClearedIntroductionShowsTheHint() {
        MainActivity main = profileTab(0);
        TextView introduction = tab(main).findViewById(R.id.introduct_tv);
        introduction.performClick();
        Activity edit = Robolectric.buildActivity(ProfileIntroductActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((TextView) edit.findViewById(R.id.describ_et)).setText("");
        edit.findViewById(R.id.right_tv).performClick();
        server.await(() -> introduction.getText().length() == 0);
        assertEquals("添加个人简介", introduction.getHint().toString());
    }

    @Test
    public void anAideIsRefusedTheDoctorsRowsAndSeesTheUnreadPoint() {
        // have_point is 1 before the tab opens, so the unread dot is visible from the start.
        // Setting it to 0 and posting refresh_point hides the dot without reopening the tab.
        SharePreHelper.getIns().setTextData("have_point", "1");
        MainActivity main = profileTab(2);
        View tab = tab(main);
        // board_lt is hidden for the aide but is still clicked below. Each of the three rows must
        // give the refusal toast and start nothing.
        assertEquals(View.GONE, tab.findViewById(R.id.board_lt).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.point_iv).getVisibility());
        for (int row : new int[]{R.id.board_lt, R.id.service_lt, R.id.helper_lt}) {
            tab.findViewById(row).performClick();
            server.settle();
            assertEquals("无权限", ShadowToast.getTextOfLatestToast());
            assertNull(Start.next(main));
        }
        SharePreHelper.getIns().setTextData("have_point", "0");
        RxBus.getInstance().post("refresh_point");
        assertEquals(View.GONE, tab.findViewById(R.id.point_iv).getVisibility());
    }

    @Test
    public void logoutReturnsToSignIn() {
        MainActivity main = profileTab(0);
        tab(main).findViewById(R.id.setting_iv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // The settings screen shows PHONE, the username that Start.signIn saved.
        assertEquals(Start.PHONE, text(settings.getWindow().getDecorView(), R.id.phone_tv));
        // Logout finishes settings and starts LoginActivity from it. It also finishes the main
        // screen, clears info_id to an empty string and leaves the IM service with no account.
        settings.findViewById(R.id.logout_out).performClick();
        server.await(settings::isFinishing);
        assertEquals(LoginActivity.class.getName(), Start.next(settings));
        assertTrue(main.isFinishing());
        assertEquals("", SharePreHelper.getIns().getTextData("info_id"));
        assertNull(((ImService) NIMClient.getService(AuthService.class)).getAccount());
    }
}
