/*
 * Tests the prescribing flow from a consultation chat and from a drug's detail page, against the
 * stub server rule. open builds the chat for a team, waits for its PrescribeFragment and then for
 * the drug list to show, and keeps both in fields that every test reads. Changes in the UI are
 * checked in the server's "drugCarts" store, where each cart belongs to a patient (memberId) and
 * holds lines keyed by drugId. The main test follows a cart through dosing, signing, sending the
 * prescription card, opening the order and its PDF, and withdrawing it; the others cover refill
 * from a past order, refusals on an empty cart or ended consultation, and the drug page's cart
 * popup and stepper.
 */
package com.fenvozo.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.Screens;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.dialog.SendSuccessDialog;
import com.fenvozo.doctor.ui.MedicalPrescriptionActivity;
import com.fenvozo.doctor.ui.home.prescribe.MedicalDetailActivity;
import com.fenvozo.doctor.ui.home.prescribe.MedicalOrderListActivity;
import com.fenvozo.doctor.ui.home.prescribe.PrescribeDetailActivity;
import com.fenvozo.doctor.ui.home.prescribe.PrescribeFragment;
import com.fenvozo.doctor.ui.im.ImChatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class PrescribeTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    private ImChatActivity activity;
    private PrescribeFragment prescribe;

    @Before
    public void signIn() {
        Chat.signIn();
    }

    private void open(String tid) {
        activity = Chat.openChat(tid);
        server.await(() -> {
            prescribe = Screens.fragment(activity, PrescribeFragment.class);
            return prescribe != null && prescribe.getView() != null;
        });
        // Waiting for a known drug's row means the drug list has loaded before the test goes on.
        drugRow("阿普唑仑片 阿普唑仑 0.4mg*20片");
    }

    /** The drug's row, once the list shows it. */
    private View drugRow(String name) {
        server.settle();
        server.await(() -> {
            Chat.layout(activity);
            return Chat.text(prescribe.getView(), name) != null;
        });
        View view = Chat.text(prescribe.getView(), name);
        // Climbs from the matching text to the view directly under the RecyclerView, which is the
        // whole row, so row-level ids such as plus_iv or choose_tv can be found.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Opens the dosage editor of the drug, picks the schedule and confirms. */
    private void dose(String name, int schedule, boolean addBox) {
        // choose_tv opens the dosage editor popup for that row.
        drugRow(name).findViewById(R.id.choose_tv).performClick();
        View editor = prescribe.mEditorPopup.getContentView();
        if (addBox) {
            // When addBox is set, the editor's own count stepper raises the number of boxes by one
            // before confirming.
            editor.findViewById(R.id.edit_countview).findViewById(R.id.plus_iv).performClick();
        }
        ((RadioGroup) editor.findViewById(R.id.edit_group)).check(schedule);
        editor.findViewById(R.id.edit_confirm_tv).performClick();
        server.settle();
    }

    private JsonObject cartLine(String memberId, String drugId) {
        // Looks up patient memberId's cart, then the line for drugId; returns null when the cart
        // has no such line.
        for (JsonElement line : server.server.store.find("drugCarts", "memberId", memberId).getAsJsonArray("lines")) {
            if (drugId.equals(Store.text(line.getAsJsonObject(), "drugId"))) {
                return line.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void twoDrugsAreDosedSignedSentAndWithdrawn() throws Exception {
        open("t102");
        // The plus button on a row puts that drug in patient 102's cart.
        drugRow("阿普唑仑片 阿普唑仑 0.4mg*20片").findViewById(R.id.plus_iv).performClick();
        server.await(() -> cartLine("102", "1") != null);
        dose("阿普唑仑片 阿普唑仑 0.4mg*20片", R.id.edit_drugType_1, false);
        dose("舍曲林片 盐酸舍曲林 50mg*14片", R.id.edit_drugType_0, true);
        // Both edits are awaited together: the second drug's line appears, and the first drug's
        // schedule is saved as drugType "1".
        server.await(() -> cartLine("102", "2") != null && "1".equals(Store.text(cartLine("102", "1"), "drugType")));
        // Twice a day 0.4 mg from one box of 20 x 0.4 mg lasts 10 days; 50 mg once a day, 14 days.
        assertEquals("10", Store.text(cartLine("102", "1"), "drugDays"));
        // The ws field of the twice-a-day line holds the per-dose amount, 0.4.
        assertEquals("0.4", Store.text(cartLine("102", "1"), "ws"));
        assertEquals("14", Store.text(cartLine("102", "2"), "drugDays"));
        server.await(() -> "80.50".equals(((TextView) prescribe.getView().findViewById(R.id.car_price_tv)).getText().toString()));

        Chat.tap(prescribe.getView().findViewById(R.id.choose_ok_tv));
        ShadowActivity.IntentForResult signing = shadowOf(activity).getNextStartedActivityForResult();
        // Tapping confirm may start other activities first, so recorded starts are skipped until
        // the prescription detail one.
        while (!signing.intent.getComponent().getClassName().equals(PrescribeDetailActivity.class.getName())) {
            signing = shadowOf(activity).getNextStartedActivityForResult();
        }
        PrescribeDetailActivity detail = Robolectric.buildActivity(PrescribeDetailActivity.class, signing.intent).setup().get();
        server.await(() -> Chat.text(detail.getWindow().getDecorView(), "共2件") != null);
        Chat.tap(detail.findViewById(R.id.choose_ok_tv));
        // Signing without a diagnosis is refused with a toast.
        assertEquals("请填写病情诊断信息", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.memo_et)).setText("焦虑伴失眠");
        Chat.tap(detail.findViewById(R.id.choose_ok_tv));
        server.await(() -> ShadowDialog.getLatestDialog() instanceof SendSuccessDialog);
        Chat.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        // Confirming the success dialog finishes the detail screen with RESULT_OK, and signing has
        // emptied patient 102's cart.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        JsonObject order = server.server.store.find("drugOrders", "inquiryId", "2");
        assertEquals(0, server.server.store.find("drugCarts", "memberId", "102").getAsJsonArray("lines").size());

        // The signed order's card goes to the patient and opens the order.
        shadowOf(activity).receiveResult(signing.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        server.settle();
        Chat.layout(activity);
        TextView card = Chat.text(ChatTest.chat(activity).getView(), "处方笺");
        assertNotNull(card);
        card.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Clicking the card opens the order whose id is in the store.
        assertEquals(Store.text(order, "id"), opened.getStringExtra("orderId"));
        MedicalOrderListActivity orderScreen = Robolectric.buildActivity(MedicalOrderListActivity.class, opened).setup().get();
        // A fresh, unpaid order can be withdrawn, and its prescription link is visible.
        server.await(() -> "撤回".equals(((TextView) orderScreen.findViewById(R.id.button_tv)).getText().toString()));
        assertEquals("未支付", ((TextView) orderScreen.findViewById(R.id.status_tv)).getText().toString());
        assertEquals(View.VISIBLE, orderScreen.findViewById(R.id.tv_prescription).getVisibility());
        Chat.tap(orderScreen.findViewById(R.id.tv_prescription));
        MedicalPrescriptionActivity files = Robolectric.buildActivity(MedicalPrescriptionActivity.class, shadowOf(orderScreen).getNextStartedActivity()).setup().get();
        server.await(() -> {
            Chat.layout(files);
            return Chat.text(files.getWindow().getDecorView(), "电子处方签1") != null;
        });
        View file = Chat.text(files.getWindow().getDecorView(), "电子处方签1");
        // Climbs to the file row, as drugRow does for drug rows.
        while (!(file.getParent() instanceof RecyclerView)) {
            file = (View) file.getParent();
        }
        file.performClick();
        String pdf = shadowOf(files).getNextStartedActivity().getStringExtra("pdfPath");
        try (InputStream in = new URL(pdf).openStream()) {
            // The four read calls run left to right, so the bytes compare in file order against
            // the PDF header "%PDF".
            assertEquals("%PDF", new String(new byte[]{(byte) in.read(), (byte) in.read(), (byte) in.read(), (byte) in.read()}, "US-ASCII"));
        }
        Chat.tap(orderScreen.findViewById(R.id.button_tv));
        server.await(orderScreen::isFinishing);
        // Withdrawing finishes the order screen with a toast and sets the order's status to "10".
        assertEquals("撤销订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10", Store.text(order, "status"));
    }

    @Test
    public void lastPrescriptionGoesBackIntoTheCart() {
        JsonObject order = new JsonObject();
        order.addProperty("orderType", "1");
        order.addProperty("memberId", "102");
        JsonArray items = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("drugId", "3");
        line.addProperty("buySum", 2);
        // Pairs of field name and value make one dosage line for drug 3, bought twice.
        for (String[] field : new String[][]{{"drugType", "0"}, {"qd", "5"}, {"zw", "0"}, {"ws", "0"}, {"hs", "0"}, {"drugDays", "14"}}) {
            line.addProperty(field[0], field[1]);
        }
        items.add(line);
        order.add("lines", items);
        // The order is stored before the chat opens, so the prescribe fragment sees a previous
        // prescription and shows its marker.
        server.server.store.add("drugOrders", order);
        open("t102");
        server.await(() -> prescribe.getView().findViewById(R.id.message_point).getVisibility() == View.VISIBLE);

        Chat.tap(prescribe.getView().findViewById(R.id.message_RelativeLayout));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's views are measured and laid out so its list has bound rows with a checkbox
        // to click.
        measure(dialog);
        Chat.first(dialog, android.widget.CheckBox.class).performClick();
        dialog.findViewById(R.id.comfirm_tv).performClick();
        server.await(() -> cartLine("102", "3") != null);
        // The refill copies the old line's box count and its qd dosage into the cart.
        assertEquals("2", Store.text(cartLine("102", "3"), "buySum"));
        assertEquals("5", Store.text(cartLine("102", "3"), "qd"));
    }

    @Test
    public void prescribingIsRefusedWithAnEmptyCartOrAnEndedConsultation() {
        open("t102");
        Chat.tap(prescribe.getView().findViewById(R.id.choose_ok_tv));
        // An empty cart is refused first.
        assertEquals("请选择药品", ShadowToast.getTextOfLatestToast());

        prescribe = null;
        open("t103");
        // On t103, whose consultation has ended, a drug can still be added to the cart, but
        // sending the prescription is refused.
        drugRow("氨氯地平片 苯磺酸氨氯地平 5mg*7片").findViewById(R.id.plus_iv).performClick();
        server.await(() -> cartLine("103", "3") != null);
        server.settle();
        Chat.tap(prescribe.getView().findViewById(R.id.choose_ok_tv));
        assertEquals("咨询已经结束", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCartPopupsConfirmIsRefusedOnAnEndedConsultation() {
        open("t103");
        drugRow("氨氯地平片 苯磺酸氨氯地平 5mg*7片").findViewById(R.id.plus_iv).performClick();
        server.await(() -> cartLine("103", "3") != null);
        server.settle();
        Chat.tap(prescribe.getView().findViewById(R.id.box_tv));
        // box_tv opens the cart popup; its confirm shows the same refusal.
        Chat.tap(prescribe.mPopupWindow.getContentView().findViewById(R.id.car_confirm_tv));
        assertEquals("咨询已经结束", ShadowToast.getTextOfLatestToast());
        // Drains every recorded start and checks none of them opened the prescription detail
        // screen.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(PrescribeDetailActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void aDrugTakenOutOfTheCartLeavesTheOtherRow() {
        // Both lines start with one box each; 80.50 is the cart total the page must show before
        // the test acts.
        MedicalDetailActivity detail = openDrugPage("80.50", line("1"), line("2"));

        Chat.tap(detail.findViewById(R.id.box_tv));
        View popup = detail.mPopupWindow.getContentView();
        measure(popup);
        View first = Chat.text(popup, "阿普唑仑片 阿普唑仑 0.4mg*20片");
        while (!(first.getParent() instanceof RecyclerView)) {
            first = (View) first.getParent();
        }
        // Minus on a line with one box removes the line instead of leaving it at zero.
        first.findViewById(R.id.minus_iv).performClick();
        measure(popup);
        RecyclerView rows = popup.findViewById(R.id.recy_view);
        // After relaying out, only the other drug's row remains, and the removed line disappears
        // from the store.
        assertEquals(1, rows.getChildCount());
        assertNotNull(Chat.text(rows, "舍曲林片 盐酸舍曲林 50mg*14片"));
        server.await(() -> cartLine("102", "1") == null);
    }

    @Test
    public void theDrugPagesStepperKeepsTheDoseSetInTheEditor() {
        MedicalDetailActivity detail = openDrugPage("18.50", line("1", "drugType", "0", "qd", "0.4", "zw", "0", "ws", "0", "hs", "0"));

        // twice a day instead of once
        Chat.tap(detail.findViewById(R.id.choose_tv));
        View editor = detail.mEditorPopup.getContentView();
        ((RadioGroup) editor.findViewById(R.id.edit_group)).check(R.id.edit_drugType_1);
        editor.findViewById(R.id.edit_confirm_tv).performClick();
        server.await(() -> "1".equals(Store.text(cartLine("102", "1"), "drugType")));
        server.settle();

        // The page's stepper adds a second box; the dose chosen in the editor, drugType "1" with
        // ws 0.4, must survive that update.
        detail.findViewById(R.id.count_view).findViewById(R.id.plus_iv).performClick();
        server.await(() -> "2".equals(Store.text(cartLine("102", "1"), "buySum")));
        assertEquals("1", Store.text(cartLine("102", "1"), "drugType"));
        assertEquals("0.4", Store.text(cartLine("102", "1"), "ws"));
    }

    /** Puts these lines in patient 102's cart and opens drug 1's page once it shows the cart's price. */
    private MedicalDetailActivity openDrugPage(String price, JsonObject... cartLines) {
        // The store hands back the object it stored, so the fields set afterwards are what the
        // page loads.
        JsonObject cart = server.server.store.add("drugCarts", new JsonObject());
        cart.addProperty("memberId", "102");
        JsonArray lines = new JsonArray();
        for (JsonObject line : cartLines) {
            lines.add(line);
        }
        cart.add("lines", lines);
        Intent intent = new Intent().putExtra("drugId", "1").putExtra("memberId", "102").putExtra("orderId", "2");
        // The intent gets an explicit component so Robolectric can build the activity from it.
        MedicalDetailActivity detail = Robolectric.buildActivity(MedicalDetailActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), MedicalDetailActivity.class)).setup().get();
        // Waiting for the expected price means the page has loaded the cart seeded above.
        server.await(() -> price.equals(((TextView) detail.findViewById(R.id.car_price_tv)).getText().toString()));
        return detail;
    }

    /** A cart line of one of this drug, with these fields and values in pairs. */
    private static JsonObject line(String drugId, String... fields) {
        JsonObject line = new JsonObject();
        line.addProperty("drugId", drugId);
        line.addProperty("buySum", 1);
        // fields alternate name then value and must come in pairs; e.g. line("1", "qd", "5") gives
        // drugId "1", buySum 1, qd "5".
        for (int i = 0; i < fields.length; i += 2) {
            line.addProperty(fields[i], fields[i + 1]);
        }
        return line;
    }

    private static void measure(View view) {
        // Gives popups and dialog windows an exact 1080 x 1500 size so their lists bind rows
        // before they are searched.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1500);
    }
}
