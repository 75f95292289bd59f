/*
 * Robolectric tests cover the patient-details screen and its record page against a stub server.
 * They check the patient header and entry list, adding and editing entries with images, refusing
 * an empty form, changing tags, discharge notes, opening a prescription signature PDF, carrying
 * copied chat text into the form, and the header's care-post shortcut. Each test opens the screen
 * either through Host with an explicit record type or through PatientDetailsActivity, and show()
 * then fills the host, detail and record fields that every view helper reads. Lists are measured
 * and laid out by hand so that their rows exist, and clicks idle the main looper. Assertions
 * compare the text on screen with the stub store's medicalRecords and members.
 */
package com.fenvozo.doctor.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.temp.PhotoViewActivity;
import com.fenvozo.doctor.ui.SeeMyCertificateSignActivity;
import com.fenvozo.doctor.ui.home.onlineinquiry.DescribDiseaseFragment;
import com.fenvozo.doctor.ui.home.onlineinquiry.PatientDetailFragment;
import com.fenvozo.doctor.ui.patient.PatientDetailsActivity;
import com.fenvozo.doctor.ui.profile.board.EditorBoardActivity;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.SharePreHelper;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class PatientRecordsTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh stub server and store.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();
    /**
     * host, detail and record are set only by show(); every view helper reads through record, so a
     * test must open a screen before using them.
     */
    private AppCompatActivity host;
    private PatientDetailFragment detail;
    private DescribDiseaseFragment record;

    /** Hosts the patient's details with a given record type, as the chat screens do. */
    public static class Host extends AppCompatActivity {
        /**
         * This field keeps the fragment built in onCreate, though show() finds it again through
         * the fragment manager.
         */
        PatientDetailFragment detail;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate because AppCompat views need an AppCompat
            // theme when they are inflated.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The frame takes container_fragment's id, which show() uses to find the details
            // fragment.
            root.setId(R.id.container_fragment);
            setContentView(root);
            detail = PatientDetailFragment.newInstance(getIntent().getStringExtra("memberId"), getIntent().getStringExtra("type"));
            // commitNow makes the fragment's views exist before setup() returns and show() reads
            // them.
            getSupportFragmentManager().beginTransaction().add(R.id.container_fragment, detail).commitNow();
        }
    }

    @Before
    public void signIn() {
        // The upload and image base URLs point at the stub's port, so uploads land in its store
        // and image URLs are built against it.
        String origin = "http://127.0.0.1:" + server.server.port();
        MApplication.getInstance().setOwnId("1");
        MApplication.getInstance().uploadUrl = origin;
        MApplication.getInstance().imageConfig = origin + "/";
    }

    private void open(String memberId, String type) {
        // Host passes memberId and type to PatientDetailFragment; every test that uses open passes
        // type "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Host.class).putExtra("memberId", memberId).putExtra("type", type);
        show(Robolectric.buildActivity(Host.class, intent).setup().get());
    }

    /** The patient's details as the patients tab opens them: the psychological record. */
    private void openDetails(String memberId) {
        // No type extra is given here; PatientDetailsActivity chooses the record type itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientDetailsActivity.class).putExtra("memberId", memberId);
        show(Robolectric.buildActivity(PatientDetailsActivity.class, intent).setup().get());
    }

    private void show(AppCompatActivity activity) {
        host = activity;
        detail = (PatientDetailFragment) host.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        // diseaseFragment is the record page inside the details fragment, and all lookups through
        // view() go to it.
        record = detail.diseaseFragment;
        // A non-empty name shows that the first load has answered, so the header can be read right
        // after.
        server.await(() -> !text(R.id.name_tv).isEmpty());
    }

    private View view(int id) {
        return record.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private RecyclerView rows() {
        RecyclerView list = (RecyclerView) view(R.id.recy_view);
        // The result is null while no adapter is set, which the tests use to wait for the first
        // load; otherwise the list is laid out first so that getChildAt finds rows.
        return list.getAdapter() == null ? null : layout(list);
    }

    private static RecyclerView layout(RecyclerView list) {
        // The width is exactly 1080 and the height is unspecified, so the list is not cut to a
        // screen's height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private String rowText(int row, int id) {
        // This throws if the list has no adapter yet or has fewer rows than row + 1.
        return ((TextView) rows().getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        // Idling the main looper runs whatever the click posted before the next step reads the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private static List<String> labels(ViewGroup group) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child is expected to hold a symptom_tv; a child without one makes this throw.
            names.add(((TextView) group.getChildAt(i).findViewById(R.id.symptom_tv)).getText().toString());
        }
        return names;
    }

    private JsonObject stored(String id) {
        // Every lookup here goes to the medicalRecords collection by id.
        return server.server.store.find("medicalRecords", "id", id);
    }

    @Test
    public void recordListShowsThePatientAndEntries() {
        open("101", "1");
        assertEquals("张伟", text(R.id.name_tv));
        assertEquals("45岁", text(R.id.age_tv));
        assertEquals("就诊卡号: A1001", text(R.id.cardNum_tv));
        // The tag chips are read in layout order.
        assertEquals("[焦虑, 失眠]", labels((ViewGroup) view(R.id.label_lt)).toString());
        assertEquals(View.VISIBLE, view(R.id.add_tv).getVisibility());
        // Patient 101 has two entries under type "1".
        assertEquals(2, rows().getAdapter().getItemCount());
        assertEquals("复诊，头痛减轻", rowText(0, R.id.description_tv));
        // The doctor's own entry shows the edit icon; the next row does not.
        assertEquals(View.VISIBLE, rows().getChildAt(0).findViewById(R.id.editor_iv).getVisibility());
        // the hospital's entry: not editable, with its drugs
        assertEquals("反复头痛两周", rowText(1, R.id.description_tv));
        assertEquals(View.GONE, rows().getChildAt(1).findViewById(R.id.editor_iv).getVisibility());
        // The drug list sits inside the row and has to be laid out on its own before its rows
        // exist.
        RecyclerView drugs = layout(rows().getChildAt(1).findViewById(R.id.drug_recy));
        assertEquals("布洛芬缓释胶囊", ((TextView) drugs.getChildAt(0).findViewById(R.id.drug_name_tv)).getText().toString());
    }

    @Test
    public void psychologicalTypeReadsAndReloadsItsOwnHistory() {
        openDetails("101");
        // The title shows that this is the screen the patients tab opens, not Host.
        assertEquals("患者详情", ((TextView) host.findViewById(R.id.title_tv)).getText().toString());
        // This screen shows one entry where open("101", "1") shows two, so it asks for a different
        // history.
        assertEquals(1, rows().getAdapter().getItemCount());
        assertEquals("心理咨询首诊", rowText(0, R.id.description_tv));

        click(view(R.id.add_tv));
        type(R.id.description_et, "第二次咨询");
        click(view(R.id.keep_tv));
        // The new entry appears at the top, and the store gives it id 5.
        server.await(() -> rows().getAdapter().getItemCount() == 2);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("第二次咨询", rowText(0, R.id.description_tv));
        assertEquals("1", Store.text(stored("5"), "type"));

        server.server.store.remove("medicalRecords", "5");
        RxBus.getInstance().post("refresh_describ");
        // Once entry 5 is gone from the store, refresh_describ makes the page fetch again; the
        // count dropping back to one shows the reload reads the server and does not keep the local
        // row.
        server.await(() -> rows().getAdapter().getItemCount() == 1);
        assertEquals("心理咨询首诊", rowText(0, R.id.description_tv));
    }

    @Test
    public void recordWithTwoImagesIsAddedThenEdited() throws Exception {
        // The image picker needs storage and camera permissions granted before it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // The launcher icon is copied twice into the public pictures folder, where the selector
        // lists them for pickImages to check.
        for (String name : new String[]{"a.png", "b.png"}) {
            copy(new File("src/main/res/mipmap-xhdpi/ic_launcher.png"), new File(pictures, name));
        }
        openDetails("102");
        click(view(R.id.add_tv));
        type(R.id.description_et, "胸闷");
        type(R.id.illnessDescription_et, "夜间加重");
        pickImages(0, 1);
        RecyclerView grid = (RecyclerView) view(R.id.image_RecyclerView);
        // Three tiles: the two pictures plus the add tile, which pickImages taps as the last
        // child.
        server.await(() -> grid.getAdapter().getItemCount() == 3);
        click(view(R.id.keep_tv));
        server.await(() -> rows() != null);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("胸闷", rowText(0, R.id.description_tv));
        RecyclerView images = layout(rows().getChildAt(0).findViewById(R.id.img_recy));
        assertEquals(2, images.getAdapter().getItemCount());
        // The images are uploaded first, and the entry stores their paths joined by commas, so two
        // paths under upload/images/ give two parts.
        String sickImage = Store.text(stored("5"), "sickImage");
        assertEquals(2, sickImage.split(",").length);
        assertTrue(sickImage.startsWith("upload/images/"));

        // the form opens with the entry as stored: no newline added, nothing left from before
        click(rows().getChildAt(0).findViewById(R.id.editor_iv));
        assertEquals("夜间加重", ((EditText) view(R.id.illnessDescription_et)).getText().toString());
        // The edit form shows both stored pictures plus the add tile again.
        assertEquals(3, grid.getAdapter().getItemCount());
        type(R.id.description_et, "胸闷减轻");
        // Deleting tile 0 removes the first picture from the form.
        click(layout(grid).getChildAt(0).findViewById(R.id.delete_ImageView));
        click(view(R.id.keep_tv));
        // The wait checks the toast and the first row together, because the list reloads after the
        // edit.
        server.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && rows() != null && "胸闷减轻".equals(rowText(0, R.id.description_tv)));
        assertEquals(1, layout(rows().getChildAt(0).findViewById(R.id.img_recy)).getAdapter().getItemCount());
        // Only the second stored path is left.
        assertEquals(sickImage.split(",")[1], Store.text(stored("5"), "sickImage"));
    }

    @Test
    public void imagesPickedForAnAddAreNotSavedIntoAnEntryEditedAfterwards() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        copy(new File("src/main/res/mipmap-xhdpi/ic_launcher.png"), new File(pictures, "a.png"));
        openDetails("101");
        click(view(R.id.add_tv));
        pickImages(0);
        RecyclerView grid = (RecyclerView) view(R.id.image_RecyclerView);
        // Two tiles: the one picked picture and the add tile.
        server.await(() -> grid.getAdapter().getItemCount() == 2);

        // The edit icon on the first row opens entry 3, which the assertion below ties to that
        // row, and its images are left untouched.
        click(rows().getChildAt(0).findViewById(R.id.editor_iv));
        click(view(R.id.keep_tv));
        server.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Entry 3 keeps an empty sickImage, so the picture picked for the abandoned add did not
        // follow into the edit.
        assertEquals("", Store.text(stored("3"), "sickImage"));
    }

    /** Taps the grid's add tile and picks these pictures in the image selector. */
    private void pickImages(int... positions) {
        // The grid is laid out first so that the add tile exists as its last child.
        RecyclerView grid = layout((RecyclerView) view(R.id.image_RecyclerView));
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.add_image));
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, picker).setup().get();
        // The selector's list and its done button are found by position: children 0 and 1 of the
        // content view's first child.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        for (int position : positions) {
            list.setItemChecked(position, true);
        }
        View done = ((ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        click(done);
        // The selector's result code and intent are handed to host by hand, because Robolectric
        // does not pass results between activities it built.
        shadowOf(host).receiveResult(picker, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    private static void copy(File from, File to) throws Exception {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the file, which ends the loop; each chunk is written
            // with its real length n, so the last short chunk is not padded.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Test
    public void emptyRecordIsRefused() {
        open("101", "1");
        // The count is taken first so the final assertion can show that no record was added.
        int before = server.server.store.all("medicalRecords").size();
        click(view(R.id.add_tv));
        // Saving an empty form is refused with a toast, and no request is made.
        click(view(R.id.keep_tv));
        assertEquals("请至少填写一项信息", ShadowToast.getTextOfLatestToast());

        // a revisit date seen in a cancelled edit is not carried into the new record
        click(view(R.id.cancle_tv));
        click(rows().getChildAt(0).findViewById(R.id.editor_iv));
        // The edit form shows the stored entry's revisit date.
        assertEquals("2024-05-10", text(R.id.revisitTime_et));
        click(view(R.id.cancle_tv));
        click(view(R.id.add_tv));
        // The toast is reset so the assertion below cannot pass on the earlier refusal.
        ShadowToast.reset();
        click(view(R.id.keep_tv));
        // Settling lets any save request reach the store before the records are counted.
        server.settle();
        assertEquals("请至少填写一项信息", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.server.store.all("medicalRecords").size());
    }

    @Test
    public void tagsAreChangedAndShown() {
        open("101", "1");
        click(view(R.id.edit_tab_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView tags = layout(dialog.findViewById(R.id.recy_view));
        // Four tags are offered, and the first is already marked because the patient has it.
        assertEquals(4, tags.getAdapter().getItemCount());
        assertTrue(tags.getChildAt(0).findViewById(R.id.check_tv).isSelected());
        click(tags.getChildAt(0).findViewById(R.id.main_lt)); // 焦虑 off
        click(tags.getChildAt(2).findViewById(R.id.main_lt)); // 抑郁 on
        List<String> posted = new ArrayList<>();
        // The subscription is made before confirming so that the change_tag event is caught.
        RxBus.getInstance().toObservable(String.class).subscribe(posted::add);
        click(dialog.findViewById(R.id.comfirm_tv));
        server.await(() -> posted.contains("change_tag"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[失眠, 抑郁]", labels((ViewGroup) view(R.id.label_lt)).toString());
        // The member's tagIds become the ids of the two chosen tags, joined by commas.
        assertEquals("2,3", Store.text(server.server.store.find("members", "memberId", "101"), "tagIds"));
    }

    @Test
    public void dischargeNotesShow() {
        open("101", "1");
        // The second radio button switches to the discharge notes, held as child fragment 1.
        click(detail.getView().findViewById(R.id.radio_button_2));
        View notes = detail.getChildFragmentManager().getFragments().get(1).getView();
        RecyclerView list = notes.findViewById(R.id.recy_view);
        server.await(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        // The month and year labels come from the note's date.
        assertEquals("02月", ((TextView) list.getChildAt(0).findViewById(R.id.month_tv)).getText().toString());
        assertEquals("2024年", ((TextView) list.getChildAt(0).findViewById(R.id.year_tv)).getText().toString());
        RecyclerView images = layout(list.getChildAt(1).findViewById(R.id.img_recy));
        assertEquals(2, images.getAdapter().getItemCount());
        // The record page is hidden while the notes show.
        assertEquals(View.GONE, record.getView().getVisibility());

        click(images.getChildAt(1).findViewById(R.id.img_iv));
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the tapped image's position, 1, and the full URL list, so entry 1 is
        // that image's URL.
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertTrue(viewer.getStringArrayListExtra("urls").get(1).endsWith("/upload/images/discharge_101_2.png"));
    }

    @Test
    public void prescriptionSignatureOpensItsPdf() throws Exception {
        byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes("ISO-8859-1");
        // The PDF is uploaded through the app's own request client so that a real stored path
        // exists; sourcePath of the first item is that path.
        String path = NetworkRequest.getInstance().submitVideo(MApplication.getInstance().uploadUrl + "/upload/files/",
                Collections.singletonList(RequestBody.create(MediaType.parse("application/pdf"), pdf)),
                Collections.singletonList(RequestBody.create(MediaType.parse("multipart/form-data"), "file"))).execute().body().getData().get(0).sourcePath;
        // The path is set on record 2 before the screen opens, so the first row shows a signature.
        stored("2").addProperty("signFile", path);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("101", "1");
        RecyclerView signs = layout(rows().getChildAt(0).findViewById(R.id.sign_recy));
        assertEquals("电子处方签1", ((TextView) signs.getChildAt(0).findViewById(R.id.sign_tv)).getText().toString());
        click(signs.getChildAt(0));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SeeMyCertificateSignActivity.class.getName(), intent.getComponent().getClassName());
        // pdfPath is imageConfig followed by the stored path.
        assertEquals(MApplication.getInstance().imageConfig + path, intent.getStringExtra("pdfPath"));

        SeeMyCertificateSignActivity viewer = Robolectric.buildActivity(SeeMyCertificateSignActivity.class, intent).setup().get();
        assertEquals("电子处方签1", ((TextView) viewer.findViewById(R.id.title_tv)).getText().toString());
        // The download is done once exactly one cached file starting with sign_ exists and its
        // length matches the uploaded bytes.
        server.await(() -> viewer.getCacheDir().listFiles((dir, name) -> name.startsWith("sign_")).length == 1
                && viewer.getCacheDir().listFiles((dir, name) -> name.startsWith("sign_"))[0].length() == pdf.length);
    }

    @Test
    public void copiedChatTextOpensTheFormAndLeavingSavesIt() {
        open("102", "1");
        // The copied text is stored in preferences under the same key that is then posted on the
        // bus, and that post opens the form filled with it.
        SharePreHelper.getIns().setTextData("copy_to_medical", "患者自述心慌");
        RxBus.getInstance().post("copy_to_medical");
        assertEquals(View.VISIBLE, view(R.id.editor_main_lt).getVisibility());
        assertEquals("患者自述心慌", text(R.id.illnessDescription_et));

        // keep_patient makes the screen ask whether to save, and the dialog's save button is found
        // by its label.
        RxBus.getInstance().post("keep_patient");
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存"));
        // Saving both stores entry 5 and finishes the host.
        server.await(() -> stored("5") != null && host.isFinishing());
        assertEquals("患者自述心慌", Store.text(stored("5"), "illnessDescription"));
    }

    @Test
    public void carePostForThePatientOpensFromTheHeader() {
        openDetails("103");
        // right_tv is the header's care-post button.
        click(host.findViewById(R.id.right_tv));
        Intent editor = shadowOf(host).getNextStartedActivity();
        assertEquals(EditorBoardActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the patient's id as memberIds, status 1 and type "1".
        assertEquals("103", editor.getStringExtra("memberIds"));
        assertEquals(1, editor.getIntExtra("status", 0));
        assertEquals("1", editor.getStringExtra("type"));
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition checks for ViewGroup first, so a leaf view that did not match returns
        // null without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
