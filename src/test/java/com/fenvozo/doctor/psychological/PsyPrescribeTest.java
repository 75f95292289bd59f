/*
 * Walks a psychological prescription from the room of order 1002 with member m104 to a signed
 * order and a card in the chat. cartLine reads member 104's psychological cart from the store and
 * checks each step: adding the drug creates its line, the dose editor on the drug's page rewrites
 * it, and signing removes it. Results travel only when the test calls receiveResult, so the signed
 * result is passed by hand through the drug's page to the room, and the newest message of psy1002
 * must then carry the order.
 */
package com.fenvozo.doctor.psychological;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.Screens;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.dialog.SendSuccessDialog;
import com.fenvozo.doctor.ui.home.psychological.PsyMedicalDetailActivity;
import com.fenvozo.doctor.ui.home.psychological.PsyPrescribeDetailActivity;
import com.fenvozo.doctor.ui.home.psychological.PsychologicalChatActivity;
import com.fenvozo.doctor.ui.home.psychological.PsycholoPrescribeFragment;
import com.fenvozo.doctor.ui.im.session.extension.MedicalAttachment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class PsyPrescribeTest {
    /**
     * Text of drug 1's row in the prescribe tab, used to find that row.
     */
    private static final String DRUG = "阿普唑仑片 阿普唑仑 0.4mg*20片";
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The line of drug 1 in member 104's psychological cart, or null. */
    private JsonObject cartLine() {
        // Only member 104's carts that have a "psy" field are searched, and the first line with
        // drugId 1 is returned.
        for (JsonObject cart : server.server.store.where("drugCarts", c -> "104".equals(Store.text(c, "memberId")) && c.has("psy"))) {
            for (JsonElement line : cart.getAsJsonArray("lines")) {
                if ("1".equals(Store.text(line.getAsJsonObject(), "drugId"))) {
                    return line.getAsJsonObject();
                }
            }
        }
        return null;
    }

    @Test
    public void dosedPrescriptionIsSignedAndItsCardSentToTheRoom() {
        PsychologicalChatActivity room = Views.openRoom("1002", "m104");
        View[] tab = new View[1];
        // The tab's view and the drug row appear only after the fragment is created and its data
        // loaded, so layout is forced on each check.
        server.await(() -> {
            PsycholoPrescribeFragment fragment = Screens.fragment(room, PsycholoPrescribeFragment.class);
            tab[0] = fragment == null ? null : fragment.getView();
            Views.layout(room);
            return tab[0] != null && Views.text(tab[0], DRUG) != null;
        });
        View row = Views.text(tab[0], DRUG);
        // Climbing from the matched text to the RecyclerView's direct child gives the whole row,
        // where plus_iv sits.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.plus_iv).performClick();
        server.await(() -> cartLine() != null);

        // The drug's page doses it three times a day: noon and evening stay apart.
        row.performClick();
        // The row opens the drug's page for result; its intent builds that page so its result can
        // later be returned.
        ShadowActivity.IntentForResult opened = shadowOf(room).getNextStartedActivityForResult();
        PsyMedicalDetailActivity detail = Robolectric.buildActivity(PsyMedicalDetailActivity.class, opened.intent).setup().get();
        server.settle();
        // mEditorPopup is read directly from the drug's page to reach the dose editor.
        Views.click(detail.findViewById(R.id.choose_tv));
        View editor = detail.mEditorPopup.getContentView();
        ((RadioGroup) editor.findViewById(R.id.edit_group)).check(R.id.edit_drugType_2);
        ((EditText) editor.findViewById(R.id.edit_qd_et)).setText("0.4");
        ((EditText) editor.findViewById(R.id.edit_zw_et)).setText("0.8");
        ((EditText) editor.findViewById(R.id.edit_ws_et)).setText("1.2");
        // Dose type 2 with three separate amounts; 0.8 and 1.2 must each keep their own field in
        // the cart line.
        editor.findViewById(R.id.edit_confirm_tv).performClick();
        server.await(() -> "2".equals(Store.text(cartLine(), "drugType")));
        assertEquals("0.8", Store.text(cartLine(), "zw"));
        assertEquals("1.2", Store.text(cartLine(), "ws"));

        Views.click(detail.findViewById(R.id.choose_ok_tv));
        ShadowActivity.IntentForResult signing = shadowOf(detail).getNextStartedActivityForResult();
        PsyPrescribeDetailActivity sign = Robolectric.buildActivity(PsyPrescribeDetailActivity.class, signing.intent).setup().get();
        // "共1件" marks the signing page loaded with the single cart item.
        server.await(() -> Views.text(sign.getWindow().getDecorView(), "共1件") != null);
        // The doctor's prescribing right comes in its own answer.
        server.settle();
        Views.click(sign.findViewById(R.id.choose_ok_tv));
        // Signing without a diagnosis is refused with a toast.
        assertEquals("请填写病情诊断信息", ShadowToast.getTextOfLatestToast());
        ((EditText) sign.findViewById(R.id.memo_et)).setText("焦虑");
        Views.click(sign.findViewById(R.id.choose_ok_tv));
        // With the memo filled signing succeeds; confirming SendSuccessDialog sets the result
        // carrying orderSn.
        server.await(() -> ShadowDialog.getLatestDialog() instanceof SendSuccessDialog);
        Views.click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        String orderSn = shadowOf(sign).getResultIntent().getStringExtra("orderSn");
        JsonObject order = server.server.store.find("drugOrders", "id", orderSn);
        // The order is stored with type 3 for member 104, and the cart line is gone.
        assertEquals("3", Store.text(order, "orderType"));
        assertEquals("104", Store.text(order, "memberId"));
        assertEquals(null, cartLine());

        // The signed prescription goes back through the drug's page to the room, as a card.
        shadowOf(detail).receiveResult(signing.intent, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(room).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        server.settle();
        List<IMMessage> history = NIMClient.getService(MsgService.class).queryMessageList("psy1002");
        MedicalAttachment card = (MedicalAttachment) history.get(history.size() - 1).getAttachment();
        // The card's type 3 and order id match the signed order.
        assertEquals("3", card.getOrderType());
        assertEquals(orderSn, card.getOrderId());
    }
}
