/*
 * Drives the care board screens end to end in Robolectric against the test server. One test writes
 * a care with two pictures and a recorded voice note, then checks what the server stored, the list
 * that stayed open and the detail screen. The other test limits a care to chosen patients, edits
 * it again and then deletes it. Each step opens the screen the previous one started, waits on the
 * main looper for the server's answers and asserts on views, toasts and the server's store.
 */
package com.fenvozo.doctor.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.BoardListAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.temp.ImagePagerActivity;
import com.fenvozo.doctor.ui.profile.board.BoardDetailActivity;
import com.fenvozo.doctor.ui.profile.board.BoardListActivity;
import com.fenvozo.doctor.ui.profile.board.ChoosePatientActivity;
import com.fenvozo.doctor.ui.profile.board.EditorBoardActivity;
import com.fenvozo.doctor.ui.profile.board.VisiblePatientActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class BoardPostTest extends BoardScreens {
    /**
     * Written into the recording file by hand, since no real audio is captured, and later compared
     * with the uploaded file's bytes.
     */
    private static final byte[] VOICE = "#!AMR\n voice of the doctor".getBytes();

    @Test
    public void writeWithImagesAndVoiceThenListAndOpen() throws Exception {
        BoardListActivity list = open(BoardListActivity.class, new Intent().putExtra("type", "1"));
        RecyclerView rows = list.findViewById(R.id.recy_view);
        // The type 1 list starts with one care from the server's data; a second row later shows
        // that the new care arrived.
        server.await(() -> rows.getAdapter().getItemCount() == 1);

        tap(list.findViewById(R.id.right_iv));
        EditorBoardActivity editor = next(list, EditorBoardActivity.class);
        ((EditText) editor.findViewById(R.id.title_et)).setText("术后复查提醒");
        ((EditText) editor.findViewById(R.id.content_et)).setText("请在下周一上午来院复查。");
        tap(editor.findViewById(R.id.date_lt));
        // Accepts the date dialog as it stands, finding its button by its label.
        tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));

        // two pictures picked and uploaded
        RecyclerView images = editor.findViewById(R.id.image_RecyclerView);
        tap(row(editor, images, 0).findViewById(R.id.add_image));
        // Tapping add_image started an activity for a result; the test answers that request itself
        // instead of running a picker.
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("a.png"));
        picked.add(picture("b.png"));
        // -1 is Activity.RESULT_OK; the extra carries the two picture paths.
        shadowOf(editor).receiveResult(picker.intent, -1, new Intent().putStringArrayListExtra("select_result", picked));
        server.await(() -> images.getAdapter().getItemCount() == 3);

        // a voice note recorded by holding the button for three seconds
        File voice = new File(Environment.getExternalStorageDirectory(), "TYHK_docotor/voice_word.amr");
        // Robolectric's MediaPlayer only prepares sources that were registered beforehand; this
        // gives the recording file a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View hold = editor.findViewById(R.id.voice_lt);
        // Lays the screen out so the hold button has a size and a place and the touch lands at its
        // centre.
        layout(editor);
        touch(hold, MotionEvent.ACTION_DOWN);
        // Written after ACTION_DOWN, because starting the recording recreates this file empty.
        try (FileOutputStream microphone = new FileOutputStream(voice, true)) {
            microphone.write(VOICE);
        }
        // Advances the main looper clock by 3 s, running the recorder's one-second ticks, so the
        // length measured on release is 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(hold, MotionEvent.ACTION_UP);
        server.await(() -> editor.findViewById(R.id.has_voice_lt).getVisibility() == View.VISIBLE);
        assertEquals("3”", textOf(editor, R.id.voice_time_tv));

        tap(editor.findViewById(R.id.next_tv));
        server.await(editor::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.server.store.find("cares", "title", "术后复查提醒");
        assertEquals(2, Store.text(stored, "coverImage").split(",").length);
        assertEquals("3", Store.text(stored, "memberVoiceTimes"));
        // Downloads the stored voice path from the server to check that the upload carried exactly
        // the bytes written above.
        assertArrayEquals(VOICE, fetch(Store.text(stored, "memberVoice")));

        // listed first, on the list that stayed open
        server.await(() -> rows.getAdapter().getItemCount() == 2);
        // The new care is listed before the one that was already there.
        assertEquals("术后复查提醒", ((BoardListAdapter) rows.getAdapter()).mDatas.get(0).title);

        tap(row(list, rows, 0));
        BoardDetailActivity detail = next(list, BoardDetailActivity.class);
        server.await(() -> "术后复查提醒".equals(textOf(detail, R.id.title)));
        assertEquals("3''", textOf(detail, R.id.voice_tv));
        assertEquals("0人已读", textOf(detail, R.id.read_tv));
        RecyclerView covers = detail.findViewById(R.id.recycler_view);
        assertEquals(2, covers.getAdapter().getItemCount());
        tap(row(detail, covers, 1).findViewById(R.id.cover_iv));
        Intent pager = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager opens at the index of the tapped cover, the second one.
        assertEquals(1, pager.getIntExtra("position", -1));

        String voiceUrl = MApplication.getInstance().imageConfig + Store.text(stored, "memberVoice");
        // The detail screen plays the voice from its web address, so that address needs its own
        // registered media info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceUrl), new ShadowMediaPlayer.MediaInfo(3000, 0));
        tap(detail.findViewById(R.id.voice_lt));
        // The running animation on the voice icon is the visible sign that playback started.
        assertTrue(((AnimationDrawable) ((ImageView) detail.findViewById(R.id.voice_iv)).getDrawable()).isRunning());
    }

    @Test
    public void editForChosenPatientsThenDelete() {
        // Opened first and kept open so the end of the test can check that the deletion empties
        // it.
        BoardListActivity list = open(BoardListActivity.class, new Intent().putExtra("type", "0"));
        BoardDetailActivity detail = open(BoardDetailActivity.class, new Intent().putExtra("careId", "1").putExtra("type", "0"));
        server.await(() -> "节假日门诊安排".equals(textOf(detail, R.id.title)));

        tap(detail.findViewById(R.id.editor_tv));
        EditorBoardActivity editor = next(detail, EditorBoardActivity.class);
        ((EditText) editor.findViewById(R.id.title_et)).setText("节假日门诊新安排");
        tap(editor.findViewById(R.id.type_tv));
        // One-element array: nextForResult fills it with the started request so giveBack can
        // answer it later.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        ChoosePatientActivity choose = nextForResult(editor, ChoosePatientActivity.class, started);
        RecyclerView tags = choose.findViewById(R.id.recy_view);
        server.await(() -> tags.getAdapter() != null);
        tap(choose.findViewById(R.id.choose_type2_iv));
        tap(row(choose, tags, 2).findViewById(R.id.check_iv)); // 抑郁: 刘洋
        headerRightText(choose);
        // Hands the chooser's result code and intent back to the editor, as finishing would on a
        // device.
        giveBack(editor, started[0], choose);
        assertEquals("部分可见", textOf(editor, R.id.type_tv));
        tap(editor.findViewById(R.id.next_tv));
        server.await(editor::isFinishing);
        // 102 is the id of the one patient checked in the chooser.
        assertEquals("102", Store.text(server.server.store.find("cares", "id", "1"), "memberIds"));

        // The detail screen, still open, picks up the edit without being reopened.
        server.await(() -> "节假日门诊新安排".equals(textOf(detail, R.id.title)));
        tap(detail.findViewById(R.id.visible_iv));
        VisiblePatientActivity visible = next(detail, VisiblePatientActivity.class);
        RecyclerView patients = visible.findViewById(R.id.recy_view);
        server.await(() -> patients.getAdapter().getItemCount() == 1);
        assertEquals("刘洋", textOf(row(visible, patients, 0), R.id.name_tv));

        // editing the title again keeps the chosen patients
        tap(detail.findViewById(R.id.editor_tv));
        EditorBoardActivity again = next(detail, EditorBoardActivity.class);
        ((EditText) again.findViewById(R.id.title_et)).setText("节假日门诊最新安排");
        tap(again.findViewById(R.id.next_tv));
        server.await(again::isFinishing);
        // The second edit never opened the chooser, yet the stored members are unchanged.
        assertEquals("102", Store.text(server.server.store.find("cares", "id", "1"), "memberIds"));
        server.await(() -> "节假日门诊最新安排".equals(textOf(detail, R.id.title)));

        headerRightText(detail);
        // Confirms the delete dialog that the header's right text opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        server.await(detail::isFinishing);
        // Lets the list's refresh after the deletion arrive before it is checked.
        server.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.server.store.find("cares", "id", "1"));
        RecyclerView rows = list.findViewById(R.id.recy_view);
        assertEquals(0, rows.getAdapter().getItemCount());
        // The type 0 list held only this care, so it now shows its empty state.
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_lt).getVisibility());
    }

    private static String picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 64x48 PNG, so code that decodes or uploads the picture gets a valid image.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void touch(View view, int action) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // Dispatches at the view's centre in screen coordinates; down time and event time are the
        // same instant.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    private static byte[] fetch(String path) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (InputStream in = new URL(MApplication.getInstance().imageConfig + path).openStream()) {
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }
}
