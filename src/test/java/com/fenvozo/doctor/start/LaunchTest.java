/*
 * Drives the sign-in flow from the launcher intent against the stub server that StubServerRule
 * starts for each test. Each test launches LoginActivity, then exercises the first-run privacy
 * agreement, asking for a code, typing it on WriteCodeActivity and reaching MainActivity.
 * Acceptance of the agreement is kept in the "_first_install" preference, which two of the tests
 * set to true before launching. Server answers arrive on the main looper, so each network step is
 * followed by server.settle() or server.await() before its effects are checked.
 */
package com.fenvozo.doctor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvozo.doctor.MainActivity;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.dialog.FirstAgreementDialog;
import com.fenvozo.doctor.dialog.TipDialog;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.ui.login.LoginActivity;
import com.fenvozo.doctor.ui.login.WriteCodeActivity;
import com.fenvozo.doctor.utils.SharePreHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SignInRoutes;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * Also checks that the manifest resolves the launcher intent for this package to
     * LoginActivity, so each test starts where tapping the app icon would.
     */
    private LoginActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.fenvozo.doctor");
        assertEquals(LoginActivity.class.getName(), MApplication.getInstance().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Fills the phone field, sets the agreement box and taps the code button, then settles so that
     * the code request and its answer have run before the caller checks toasts or started screens.
     */
    private void askCode(LoginActivity login, String phone, boolean agreed) {
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((CheckBox) login.findViewById(R.id.register_ck)).setChecked(agreed);
        login.findViewById(R.id.code_tv).performClick();
        server.settle();
    }

    /**
     * Puts the whole code into the first EditText of the verification view and presses nothing, so
     * callers then wait for the screen itself to act on the typed text.
     */
    private static void typeCode(WriteCodeActivity screen, String code) {
        LinearLayout view = screen.findViewById(R.id.verificationcodeview);
        ((EditText) view.getChildAt(0)).setText(code);
    }

    @Test
    public void firstLaunchAcceptedThenSignInReachesTheMainScreen() {
        LoginActivity login = launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof FirstAgreementDialog);
        // Type 24 is Constants.PRIVACY_POLICY, so the first-run dialog loads the privacy page from
        // the server's setting page.
        assertEquals(NetworkRequest.BASE_URL + "html/setting.html?type=24",
                shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
        agreement.findViewById(R.id.sure_tv).performClick();
        assertFalse(agreement.isShowing());
        // Acceptance is remembered under "_first_install", so the dialog's choice persists past
        // this screen.
        assertTrue(SharePreHelper.getIns().getBooleanData("_first_install"));

        askCode(login, Start.PHONE, true);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WriteCodeActivity.class.getName(), next.getComponent().getClassName());
        WriteCodeActivity codeScreen = Robolectric.buildActivity(WriteCodeActivity.class, next).setup().get();
        // The number shows with its middle four digits hidden, the form that
        // PhoneUtils.getPhoneNum gives an 11-digit number.
        assertEquals("138****0001", ((TextView) codeScreen.findViewById(R.id.phone_tv)).getText().toString());
        assertFalse(codeScreen.findViewById(R.id.reset_tv).isEnabled());

        typeCode(codeScreen, SignInRoutes.lastCode(Start.PHONE));
        // Peeking leaves the started intent in place, so Start.next can still read it below.
        server.await(() -> shadowOf(codeScreen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), Start.next(codeScreen));
        assertEquals("链接成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", SharePreHelper.getIns().getTextData("info_id"));
        assertEquals("doc1", SharePreHelper.getIns().getTextData("_accid"));
        assertEquals("1", MApplication.getInstance().ownId);
        // The code screen and the login screen are both finishing once MainActivity is started.
        assertTrue(codeScreen.isFinishing() && login.isFinishing());
    }

    @Test
    public void refusingTheAgreementAsksThenLeaves() {
        LoginActivity login = launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Refusing does not leave at once: a TipDialog asks for confirmation, and only its sure
        // button finishes the login screen, with acceptance left unrecorded.
        agreement.findViewById(R.id.cancel_tv).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof TipDialog);
        assertEquals("如您拒绝用户隐私协议则无法使用此软件，确认退出吗？", ((TextView) tip.findViewById(R.id.content_tv)).getText().toString());
        tip.findViewById(R.id.sure_tv).performClick();
        assertTrue(login.isFinishing());
        assertFalse(agreement.isShowing());
        assertFalse(SharePreHelper.getIns().getBooleanData("_first_install"));
    }

    @Test
    public void signInRefusesAShortNumberAnUntickedAgreementAndAWrongCode() {
        // Marks the agreement as accepted before launch, as the first test's acceptance would.
        SharePreHelper.getIns().setBooleanData("_first_install", true);
        LoginActivity login = launch();
        // Seven digits are refused with a toast.
        askCode(login, "1380000", true);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        askCode(login, Start.PHONE, false);
        assertEquals("请先勾选使用协议", ShadowToast.getTextOfLatestToast());
        // Neither refused ask started a screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        askCode(login, Start.PHONE, true);
        WriteCodeActivity codeScreen = Robolectric.buildActivity(WriteCodeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        String code = SignInRoutes.lastCode(Start.PHONE);
        // Changes only the first digit, so the typed code always differs from the sent one: a code
        // starting with 0 gets 1, any other gets 0, e.g. 4821 becomes 0821.
        typeCode(codeScreen, (code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        server.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(codeScreen.isFinishing());
        // A wrong code leaves the doctor's id unstored.
        assertEquals("", SharePreHelper.getIns().getTextData("info_id"));
    }

    @Test(timeout = 30000)
    public void askingForACodeAgainAtOnceSendsANewOne() {
        SharePreHelper.getIns().setBooleanData("_first_install", true);
        LoginActivity login = launch();
        askCode(login, Start.PHONE, true);
        long asked = System.currentTimeMillis();
        askCode(login, Start.PHONE, true);
        // the running countdown is stopped, not waited out for the minute it has left (the timeout's
        // interrupt would be swallowed by that wait, so the time is checked)
        assertTrue("the second ask waited for the countdown", System.currentTimeMillis() - asked < 5000);
        assertEquals(WriteCodeActivity.class.getName(), Start.next(login));
        // sent again, with the countdown started anew
        assertEquals(60, shadowOf(login).getNextStartedActivity().getIntExtra("sendCodeTime", 0));
    }

    @Test
    public void aSignedInDoctorGoesStraightToTheMainScreen() {
        Start.signIn(0);
        LoginActivity login = launch();
        // With the doctor signed in beforehand, launching forwards straight to MainActivity,
        // finishes the login screen and shows no dialog at all.
        assertEquals(MainActivity.class.getName(), Start.next(login));
        assertTrue(login.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }
}
