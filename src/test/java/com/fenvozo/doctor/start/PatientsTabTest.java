/*
 * Tests the patient tab, opened before each test for the certified doctor (type 0). The tab is
 * checked once the application has loaded the doctor. A list is read by laying out the window and
 * taking the name_tv text of each RecyclerView child, for the special-care list and for the normal
 * list. The server's seeded members put one patient under special care and three in the normal
 * list. Search, the tag filter and the tag icon change those lists, and row clicks start the chat
 * or the details screen.
 */
package com.fenvozo.doctor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.MainActivity;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.ui.im.ImChatActivity;
import com.fenvozo.doctor.ui.patient.PatientDetailsActivity;
import com.fenvozo.doctor.ui.profile.board.BoardListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatientsTabTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    private MainActivity main;

    @Before
    public void openPatientsTab() {
        Start.signIn(0);
        Start.certificate();
        main = Start.main();
        // Only doctorBean is awaited here, not the image and upload bases. Settle is called after
        // the tab switch and before any list is read.
        server.await(() -> MApplication.getInstance().doctorBean != null);
        ((RadioGroup) main.findViewById(R.id.tab_rg)).check(R.id.tab_patient);
        server.settle();
    }

    private static void layout(View root) {
        // The 4000 pixel height gives RecyclerView room to attach every row, because it only
        // creates children for rows that fit. A shorter window could drop names from the lists.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** The names in one of the two lists, in order. */
    private List<String> names(int list) {
        layout(main.getWindow().getDecorView());
        RecyclerView recycler = main.findViewById(list);
        List<String> names = new ArrayList<>();
        // getChildCount counts only attached rows, which is why the layout runs first.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.name_tv)).getText().toString());
        }
        return names;
    }

    private View row(int list, String name) {
        // Reads the children as they were last laid out, so callers run names first. A name not
        // found throws an AssertionError naming it.
        RecyclerView recycler = main.findViewById(list);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (name.equals(((TextView) recycler.getChildAt(i).findViewById(R.id.name_tv)).getText().toString())) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void patientsAreSplitAndFoundByNameAndByTag() {
        assertEquals(List.of("张伟"), names(R.id.special_recy));
        assertEquals(List.of("刘洋", "陈静", "赵磊"), names(R.id.normal_recy));

        EditText search = main.findViewById(R.id.search_TextView);
        search.setText("刘");
        // The search runs on the editor's search action, not on the new text alone. A match on the
        // surname empties the special list and hides its header.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.settle();
        assertEquals(List.of(), names(R.id.special_recy));
        assertEquals(List.of("刘洋"), names(R.id.normal_recy));
        assertEquals(View.GONE, main.findViewById(R.id.special_tv).getVisibility());
        // Clears the search box before the tag filter. The filter's results include names that the
        // search above would exclude.
        search.setText("");
        server.settle();

        main.findViewById(R.id.choose_RelativeLayout).performClick();
        // The tag chooser is a PopupWindow, taken as the application shadow's latest popup. Its
        // content sits outside the activity's window, so it is laid out on its own.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        layout(popup.getContentView());
        ViewGroup tags = popup.getContentView().findViewById(R.id.tag_rey);
        // Clicks each tag labelled with the wanted text, then sub_tv applies the choice, leaving
        // one patient in each list.
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tag = tags.getChildAt(i).findViewById(R.id.type_tv);
            if ("失眠".equals(tag.getText().toString())) {
                tag.performClick();
            }
        }
        popup.getContentView().findViewById(R.id.sub_tv).performClick();
        server.settle();
        assertEquals(List.of("张伟"), names(R.id.special_recy));
        assertEquals(List.of("陈静"), names(R.id.normal_recy));
    }

    @Test
    public void theTagIconMarksAPatientForSpecialCare() {
        // Called only for its layout, so the rows exist before row looks them up.
        names(R.id.normal_recy);
        // The tag icon on a normal row moves that patient into special care after the existing
        // one. On the server, member 102 gets special set to true.
        row(R.id.normal_recy, "刘洋").findViewById(R.id.tag_iv).performClick();
        server.settle();
        assertEquals(List.of("张伟", "刘洋"), names(R.id.special_recy));
        assertTrue(server.server.store.find("members", "memberId", "102").get("special").getAsBoolean());
    }

    @Test
    public void aRowOpensTheChatOrTheDetailsAndCareOpensTheBoard() {
        names(R.id.special_recy);
        // A special-care row opens the chat with team t101 as the account, one of the teams
        // Start.signIn created. The normal row below opens the details with memberId 104.
        row(R.id.special_recy, "张伟").findViewById(R.id.main_lt).performClick();
        server.settle();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ImChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("t101", chat.getStringExtra("account"));

        row(R.id.normal_recy, "赵磊").findViewById(R.id.main_lt).performClick();
        server.settle();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(PatientDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("104", details.getStringExtra("memberId"));

        // care_tv opens the board list with type "1".
        main.findViewById(R.id.care_tv).performClick();
        Intent board = shadowOf(main).getNextStartedActivity();
        assertEquals(BoardListActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("1", board.getStringExtra("type"));
    }
}
