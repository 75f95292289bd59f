/*
 * Tests the screen that lists a doctor's helpers and the screen that manages one helper's rights,
 * against the stub server. Tapping a list row opens the manager with that helper's data. Each
 * checkbox then changes one right in the server's aides record, and the list is rebuilt. The test
 * waits on the live store object, so it needs the store to update that record in place.
 */
package com.fenvozo.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.ui.profile.helper.HelperManagerActivity;
import com.fenvozo.doctor.ui.profile.helper.MyHelperActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void helperRightsChange() {
        MApplication.getInstance().setOwnId("1");
        MyHelperActivity list = Robolectric.buildActivity(MyHelperActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The adapter is null until the first answer arrives, so both conditions are checked;
        // doctor 1 has two helpers.
        server.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Measuring and laying out make the RecyclerView create its rows; without this
        // getChildAt(0) would be null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // The row text combines the reply count and the prescription count for the first helper.
        assertEquals("问诊回复 12次 | 开药 0次", ((TextView) rows.getChildAt(0).findViewById(R.id.content_tv)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        // Builds the manager from the intent the row click started, so it gets that helper's data.
        HelperManagerActivity manager = Robolectric.buildActivity(HelperManagerActivity.class, started).setup().get();
        CheckBox answer = manager.findViewById(R.id.answer_box);
        CheckBox medical = manager.findViewById(R.id.medical_box);
        // The boxes start from the record: aideOnline is true and aidePrescription is false.
        assertTrue(answer.isChecked());
        assertFalse(medical.isChecked());

        // Keeps the current adapter, so a new one can be detected once the list reloads.
        RecyclerView.Adapter shown = rows.getAdapter();
        JsonObject aide = server.server.store.find("aides", "id", "2");
        medical.performClick();
        // Ticking the prescription box turns aidePrescription on and leaves aideOnline unchanged.
        server.await(() -> aide.get("aidePrescription").getAsBoolean());
        assertTrue(aide.get("aideOnline").getAsBoolean());
        // The list screen must replace its adapter after the rights change.
        server.await(() -> rows.getAdapter() != shown);

        answer.performClick();
        // Unticking the reply box turns aideOnline off and leaves aidePrescription on, so each box
        // changes only its own field.
        server.await(() -> !aide.get("aideOnline").getAsBoolean());
        assertTrue(aide.get("aidePrescription").getAsBoolean());
    }
}
