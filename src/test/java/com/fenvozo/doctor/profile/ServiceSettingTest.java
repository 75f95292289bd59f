/*
 * Tests for the service-setting screen of doctor 1, whose stored online price loads as 30.00 from
 * the stub server's store. The open helper builds the activity and waits until the price label
 * shows an expected value, and enterPrice drives the price dialog, so each test can check whether
 * a typed amount is accepted, saved and read back by a fresh screen. The tests also cover refusing
 * a zero price, whether typed or stored, ignoring keep before the services have loaded, and the
 * input filter on the price field.
 */
package com.fenvozo.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.ui.profile.service.ServiceSettingActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceSettingTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Before
    public void signIn() {
        MApplication.getInstance().setOwnId("1");
    }

    /**
     * Waiting for an exact string both proves the load finished and checks its formatting, e.g. a
     * stored 45.5 is read back as "45.50".
     */
    private ServiceSettingActivity open(String onlinePrice) {
        ServiceSettingActivity activity = Robolectric.buildActivity(ServiceSettingActivity.class).setup().get();
        server.await(() -> onlinePrice.equals(price(activity)));
        return activity;
    }

    private static String price(ServiceSettingActivity activity) {
        return ((TextView) activity.findViewById(R.id.onlinePrice_tv)).getText().toString();
    }

    /** Opens the online price's dialog, enters the amount and confirms; answers the dialog. */
    private static Dialog enterPrice(ServiceSettingActivity activity, String amount) {
        // The dialog is taken as the latest one shown, so it must be fetched right after the click
        // that opens it.
        activity.findViewById(R.id.onlinePrice_lt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_et)).setText(amount);
        // The dialog is returned so callers can see whether confirming closed it, meaning
        // accepted, or left it open, meaning refused.
        dialog.findViewById(R.id.confirm_tv).performClick();
        return dialog;
    }

    @Test
    public void priceIsChangedSavedAndReadBack() {
        ServiceSettingActivity activity = open("30.00");
        assertNull("showing the loaded services raises no toast", ShadowToast.getTextOfLatestToast());
        // The label shows the amount as typed; only a reload after saving formats it to two
        // decimals, as the last step checks.
        assertFalse(enterPrice(activity, "45.5").isShowing());
        assertEquals("45.5", price(activity));

        // Pending requests are flushed before keep is clicked.
        server.settle();
        activity.findViewById(R.id.keep_tv).performClick();
        // The activity finishing marks a successful save.
        server.await(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen must read back the saved price.
        open("45.50");
    }

    @Test
    public void zeroPriceIsRefused() {
        ServiceSettingActivity activity = open("30.00");
        // Zero keeps the dialog open and leaves the label at its old value.
        assertTrue(enterPrice(activity, "0").isShowing());
        assertEquals("30.00", price(activity));

        // a price stored as 0 can't be saved either
        server.server.store.find("doctorServices", "doctorId", "1").addProperty("onlinePrice", 0);
        ServiceSettingActivity zero = open("0.00");
        zero.findViewById(R.id.keep_tv).performClick();
        server.await(() -> "请设置在线问诊费用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(zero.isFinishing());
        // The stored value is still 0, so the refused keep wrote nothing.
        assertEquals("0", server.server.store.find("doctorServices", "doctorId", "1").get("onlinePrice").getAsString());
    }

    @Test
    public void keepBeforeTheServicesHaveLoadedSendsNothing() {
        // deepCopy keeps a snapshot, since the record that find returns is the live one any save
        // would change.
        JsonObject stored = server.server.store.find("doctorServices", "doctorId", "1").deepCopy();
        ActivityController<ServiceSettingActivity> screen = Robolectric.buildActivity(ServiceSettingActivity.class);
        ServiceSettingActivity activity = screen.get();
        // the server answers nothing while the test holds its store
        synchronized (server.server.store) {
            // setup sends the load request inside the lock, so its answer cannot arrive before
            // keep is clicked.
            screen.setup();
            // with both priced services switched off no price is asked for, so keep reads the services
            ((CheckBox) activity.findViewById(R.id.check_box1)).setChecked(false);
            ((CheckBox) activity.findViewById(R.id.check_box2)).setChecked(false);
            activity.findViewById(R.id.keep_tv).performClick();
        }
        // Once the lock is released the load completes, seen as the 30.00 price; settling then
        // lets anything keep sent reach the server.
        server.await(() -> "30.00".equals(price(activity)));
        server.settle();
        assertFalse(activity.isFinishing());
        // The record equals the snapshot, so keep sent no update.
        assertEquals(stored, server.server.store.find("doctorServices", "doctorId", "1"));
    }

    @Test
    public void priceFieldRefusesAMalformedAmountAndReplacesASelection() {
        ServiceSettingActivity activity = open("30.00");
        activity.findViewById(R.id.onlinePrice_lt).performClick();
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.edit_et);
        // A second decimal point is refused by the field's filter, which leaves it empty here.
        field.setText("1.2.3");
        assertEquals("", field.getText().toString());
        field.setText("500");
        // Replacing the whole text "500" with "6" must give "6", so the filter lets a replacement
        // through as typed.
        field.getText().replace(0, 3, "6");
        assertEquals("6", field.getText().toString());
    }
}
