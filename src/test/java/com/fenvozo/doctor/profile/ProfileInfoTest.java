/*
 * Tests the doctor's profile screens against the stub server. These are the info screen with its
 * avatar, gender and birthday, the licence image screen, and the introduction editor. Before each
 * test, the app's image and upload addresses are pointed at the stub server, and storage and
 * camera permissions are granted. Image picking uses real PNG files written to the public pictures
 * folder. choose then drives the selector activity and passes its result back to the screen under
 * test. The checks read the stored doctor record through doctor().
 */
package com.fenvozo.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.ui.profile.info.LicenseActivity;
import com.fenvozo.doctor.ui.profile.info.ProfileInfoActivity;
import com.fenvozo.doctor.ui.profile.info.ProfileIntroductActivity;
import com.fenvozo.doctor.utils.RxBus;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ProfileInfoTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    /**
     * The stub server's base address with no trailing slash; it is set in signIn, because the port
     * is known only once the rule has started the server.
     */
    private String origin;

    @Before
    public void signIn() {
        origin = "http://127.0.0.1:" + server.server.port();
        MApplication app = MApplication.getInstance();
        app.setOwnId("1");
        // The image base ends in a slash, while the upload URL is the bare origin. Avatar loads
        // and uploads both go to the stub server.
        app.imageConfig = origin + "/";
        app.uploadUrl = origin;
        // Storage and camera permissions are granted so the image selector can run without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void profileShowsAndNewAvatarUploads() throws Exception {
        // open() waits until the doctor's name is shown, so the other fields have loaded too.
        Activity activity = open();
        assertEquals("男", text(activity, R.id.sex_tv));
        assertEquals("1980-05-01", text(activity, R.id.birth_tv));
        assertEquals("市第一人民医院", text(activity, R.id.hospital_tv));
        assertEquals("心理科", text(activity, R.id.depart_tv));
        assertEquals("12年", text(activity, R.id.year_tv));

        picture("face.png");
        activity.findViewById(R.id.avar_iv).performClick();
        // The avatar tap starts the image selector for a result. Its intent drives the real
        // selector, and the selector's result is fed back to the profile.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, choose(chooser, 0));
        server.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored avatar is a full URL under the stub server's upload folder.
        assertTrue(Store.text(doctor(), "avatar").startsWith(origin + "/upload/images/"));
        // Waits until the new avatar has been loaded into the view.
        server.awaitLoaded(activity.findViewById(R.id.avar_iv));

        // Opened again, the screen shows the stored avatar.
        server.awaitLoaded(open().findViewById(R.id.avar_iv));
    }

    @Test
    public void sexAndBirthChange() {
        Activity activity = open();
        activity.findViewById(R.id.sex_lt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.female_tv).performClick();
        // Choosing female stores gender "1", and the screen shows the matching label.
        server.await(() -> "1".equals(Store.text(doctor(), "gender")));
        assertEquals("女", text(activity, R.id.sex_tv));

        activity.findViewById(R.id.birth_lt).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The date dialog's pickers are found by walking the whole view tree, not by id.
        List<View> views = all(picker.getWindow().getDecorView());
        for (View v : views) {
            // Only the year picker can reach a value above 1900, since month and day maxima are at
            // most 31, so only the year is set.
            if (v instanceof NumberPicker && ((NumberPicker) v).getMaxValue() > 1900) {
                ((NumberPicker) v).setValue(1985);
            }
        }
        for (View v : views) {
            // Taps the dialog's confirm button, found by its label.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        server.await(() -> Store.text(doctor(), "birthday").startsWith("1985-"));
        assertEquals(Store.text(doctor(), "birthday"), text(activity, R.id.birth_tv));
        // The stored birthday and the shown one are equal, in the year-month-day pattern.
        assertTrue(text(activity, R.id.birth_tv).matches("1985-\\d\\d-\\d\\d"));
    }

    @Test
    public void licenceImagesAreAddedDeletedAndSaved() throws Exception {
        Activity info = open();
        info.findViewById(R.id.license_lt).performClick();
        Activity licence = Robolectric.buildActivity(LicenseActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        RecyclerView grid = licence.findViewById(R.id.recycler_view);
        // A new licence screen holds only the add tile.
        assertEquals(1, grid.getAdapter().getItemCount());

        picture("a.png");
        picture("b.png");
        row(grid, 0).findViewById(R.id.add_image).performClick();
        Intent chooser = shadowOf(licence).getNextStartedActivityForResult().intent;
        // Picking rows 0 and 1 adds both images; with the add tile that makes 3 items.
        shadowOf(licence).receiveResult(chooser, Activity.RESULT_OK, choose(chooser, 0, 1));
        server.await(() -> grid.getAdapter().getItemCount() == 3);

        row(grid, 0).findViewById(R.id.delete_ImageView).performClick();
        // Deleting the first image leaves one image and the add tile. This is a local change, so
        // no await is needed.
        assertEquals(2, grid.getAdapter().getItemCount());
        licence.findViewById(R.id.right_tv).performClick();
        server.await(licence::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String saved = Store.text(doctor(), "license");
        // The saved licence field holds one path with no comma, so only the remaining image was
        // uploaded and saved, as a .jpg.
        assertTrue(saved, saved.matches("upload/images/[^,]+\\.jpg"));

        // Reopened from the profile, the grid holds the saved image and the add tile.
        server.settle();
        info.findViewById(R.id.license_lt).performClick();
        Intent again = shadowOf(info).getNextStartedActivity();
        assertEquals(saved, again.getStringExtra("imgStr"));
        RecyclerView shown = Robolectric.buildActivity(LicenseActivity.class, again).setup().get().findViewById(R.id.recycler_view);
        // Reopened with the saved path, the grid shows that image and the add tile.
        assertEquals(2, shown.getAdapter().getItemCount());
    }

    @Test
    public void introductionIsSaved() {
        List<String> events = new ArrayList<>();
        // Subscribes before saving, so the "profile_refresh" event is caught.
        RxBus.getInstance().toObservable(String.class).subscribe(events::add);
        // A plain activity serves only to capture the intent that ProfileIntroductActivity.start
        // builds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileIntroductActivity.start(host, "从事心理咨询十余年。");
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(ProfileIntroductActivity.class, intent).setup().get();
        TextView describ = activity.findViewById(R.id.describ_et);
        assertEquals("从事心理咨询十余年。", describ.getText().toString());

        describ.setText("擅长焦虑与失眠的心理治疗。");
        activity.findViewById(R.id.right_tv).performClick();
        server.await(activity::isFinishing);
        assertEquals("擅长焦虑与失眠的心理治疗。", Store.text(doctor(), "description"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Saving stores the new text, shows a toast, finishes the screen, and tells other
        // subscribers to refresh the profile.
        assertTrue(events.contains("profile_refresh"));
    }

    private Activity open() {
        Activity activity = Robolectric.buildActivity(ProfileInfoActivity.class).setup().get();
        server.await(() -> "李明".equals(text(activity, R.id.name_tv)));
        return activity;
    }

    private JsonObject doctor() {
        return server.server.store.find("doctors", "id", "1");
    }

    private static View row(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null until the grid is measured and laid out.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Package-private, so MessageFeedbackTest can import it too.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects the view and all its descendants depth first, parents before children, with the
     * given view first.
     */
    static List<View> all(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    /** Puts a small image where the image selector looks. */
    private static void picture(String name) throws Exception {
        // The image selector lists pictures from this folder; mkdirs creates it when it is
        // missing.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // A 16×16 bitmap compressed to a PNG file, large enough for the selector to list.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Drives the image selector started with the intent: ticks the given rows and confirms. */
    private static Intent choose(Intent chooser, int... rows) {
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, chooser).setup().get();
        // Finds the selector's root layout. Its first child is the picture list, and its second
        // child confirms the choice.
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        for (int row : rows) {
            // Clicking a row ticks that picture; the position and id passed are both the row
            // index.
            list.performItemClick(null, row, row);
        }
        root.getChildAt(1).performClick();
        // The intent the selector set as its result when it finished; the caller passes it back
        // with RESULT_OK.
        return shadowOf(selector).getResultIntent();
    }
}
