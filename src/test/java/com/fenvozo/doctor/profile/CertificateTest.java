/*
 * Tests the certificate screens built on the BJCASDK. Access to the PIN settings depends on the
 * signed-in user's type. PIN-free days are set through a dialog and cleared again. The personal
 * stamp is shown, drawn, and kept. certDown asks the SDK to download a certificate for the
 * activity's client id and ignores its result. Later steps expect the certificate to be present.
 * click idles the main looper after each tap, so the toasts, dialogs and activity starts that the
 * tap posts have happened before the checks.
 */
package com.fenvozo.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.ui.profile.certificate.CertificateManagerActivity;
import com.fenvozo.doctor.ui.profile.certificate.CertificatePwdManagerActivity;
import com.fenvozo.doctor.ui.profile.certificate.MyCertificateSignActivity;
import com.fenvozo.doctor.utils.DoctorValues;
import com.fenvozo.doctor.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.org.bjca.sdk.core.kit.BJCASDK;

@RunWith(RobolectricTestRunner.class)
public class CertificateTest {

    private static void certDown(Activity activity) {
        // The callback is empty; the tests check the SDK's state afterwards instead of its result.
        BJCASDK.getInstance().certDown(activity, DoctorValues.getClientId(activity), "13800000001", result -> {
        });
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(ImageView view) {
        // Returns the resource id the drawable was created from, so icons can be compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void managerOpensThePinScreenOnlyForADoctor() {
        DoctorBean helper = new DoctorBean();
        // A user of type 2 must be refused the PIN screen.
        helper.type = 2;
        UserManager.getIns().saveUserInfo(helper);
        CertificateManagerActivity manager = Robolectric.buildActivity(CertificateManagerActivity.class).setup().get();
        click(manager, R.id.certificate_pwd_tv);
        // The refusal is a toast, and no activity is started.
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manager).getNextStartedActivity());

        // A default-built DoctorBean is allowed through, and the PIN management screen opens.
        UserManager.getIns().saveUserInfo(new DoctorBean());
        click(manager, R.id.certificate_pwd_tv);
        assertEquals(CertificatePwdManagerActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinFreeDaysAreSetAndCleared() {
        CertificatePwdManagerActivity activity = Robolectric.buildActivity(CertificatePwdManagerActivity.class).setup().get();
        certDown(activity);
        ImageView switchIv = activity.findViewById(R.id.switch_iv);
        // With no PIN-free period set, the switch shows the closed icon.
        assertEquals(R.mipmap.certificate_pwd_close_iv, icon(switchIv));

        click(activity, R.id.switch_iv);
        Dialog days = ShadowDialog.getLatestDialog();
        // Picks the time_3_tv option in the days dialog, then confirms. Each tap is followed by
        // idling so the dialog can update and close.
        days.findViewById(R.id.time_3_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        days.findViewById(R.id.sure_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(days.isShowing());
        // After confirming, the dialog is gone, the SDK reports the PIN as exempt, and the switch
        // shows the open icon.
        assertTrue(BJCASDK.getInstance().isPinExempt(activity));
        assertEquals(R.mipmap.certificate_pwd_open_iv, icon(switchIv));

        // Clearing the PIN-free state shows a toast, turns the SDK flag off, and returns the
        // switch to the closed icon.
        click(activity, R.id.no_pwd_layout);
        assertEquals("清除密码成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(BJCASDK.getInstance().isPinExempt(activity));
        assertEquals(R.mipmap.certificate_pwd_close_iv, icon(switchIv));
    }

    @Test
    public void stampIsShownAndRedrawn() {
        MyCertificateSignActivity none = Robolectric.buildActivity(MyCertificateSignActivity.class).setup().get();
        // Opened before any certificate exists, the screen reports that the certificate is
        // missing.
        assertEquals("用户证书不存在，请先下载证书～", ShadowToast.getTextOfLatestToast());

        certDown(none);
        MyCertificateSignActivity activity = Robolectric.buildActivity(MyCertificateSignActivity.class).setup().get();
        // With a certificate but no stamp, a different message is shown.
        assertEquals("用户个人签章图片未设置～", ShadowToast.getTextOfLatestToast());
        ImageView sign = activity.findViewById(R.id.sign_iv);
        click(activity, R.id.edit_sign_tv);
        // Drawing the stamp puts a bitmap into the image view.
        assertNotNull(((BitmapDrawable) sign.getDrawable()).getBitmap());

        // A new instance of the screen shows the stamp too, so it was stored and not only drawn
        // into the first screen.
        ImageView again = Robolectric.buildActivity(MyCertificateSignActivity.class).setup().get().findViewById(R.id.sign_iv);
        assertNotNull(((BitmapDrawable) again.getDrawable()).getBitmap());
    }
}
