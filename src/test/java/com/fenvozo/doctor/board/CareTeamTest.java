/*
 * Drives the care-team screens end to end: the team chooser, the new-team form and the member
 * picker. The single test creates a team, picking one member by name search and one by tag filter,
 * and checks the saved member ids in the server's store. It then reopens that team from the
 * chooser, removes a member, renames the team and checks that the same store entry changed. Screen
 * helpers such as open, next, tap, row and headerRightText come from BoardScreens, and the
 * picker's result is handed back to the form through giveBack.
 */
package com.fenvozo.doctor.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.ui.profile.board.ChoosePatientActivity;
import com.fenvozo.doctor.ui.profile.board.NewGroupActivity;
import com.fenvozo.doctor.ui.profile.board.NewGroupListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class CareTeamTest extends BoardScreens {

    @Test
    public void createWithMembersFoundByNameAndByTagThenEdit() {
        ChoosePatientActivity choose = open(ChoosePatientActivity.class, new Intent());
        RecyclerView teams = choose.findViewById(R.id.team_recy);
        // The chooser starts with the one team already in the store, so waiting for one row means
        // the first load has finished.
        server.await(() -> teams.getAdapter() != null && teams.getAdapter().getItemCount() == 1);
        tap(choose.findViewById(R.id.choose_type2_iv));
        tap(choose.findViewById(R.id.new_tv));
        NewGroupActivity group = next(choose, NewGroupActivity.class);
        ((EditText) group.findViewById(R.id.edit_et)).setText("复查小组");

        // a team without members is refused
        headerRightText(group);
        // Saving with no members shows a toast, and the store still holds only its one team, so
        // nothing was created.
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.server.store.all("careTeams").size());

        tap(group.findViewById(R.id.new_tv));
        // A one-element array lets nextForResult hand back the recorded start-for-result, which
        // giveBack needs later to return the picker's answer to the form.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        NewGroupListActivity pick = nextForResult(group, NewGroupListActivity.class, started);
        RecyclerView members = pick.findViewById(R.id.recy_view);
        // Unfiltered, the picker lists four patients.
        server.await(() -> members.getAdapter().getItemCount() == 4);

        EditText search = pick.findViewById(R.id.edit_et);
        search.setText("刘");
        // The search runs on the keyboard's search action; setting the text alone is not enough
        // here.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.await(() -> members.getAdapter().getItemCount() == 1);
        tap(rowNamed(pick, members, "刘洋"));
        // Clearing the search brings back all four rows, and the selection made while filtered is
        // kept: the chosen strip below ends up with two entries.
        search.setText("");
        server.await(() -> members.getAdapter().getItemCount() == 4);

        tap(pick.findViewById(R.id.choose_lt));
        View popup = pick.mPopupWindow.getContentView();
        RecyclerView tags = popup.findViewById(R.id.tag_rey);
        // The popup is laid out first so the tag RecyclerView has bound view holders; without
        // layout, findViewHolderForAdapterPosition returns null.
        layout(popup);
        tap(tags.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.type_tv)); // 失眠: 张伟, 陈静
        tap(popup.findViewById(R.id.sub_tv));
        // Confirming the tag filter narrows the list to the two patients with that tag.
        server.await(() -> members.getAdapter().getItemCount() == 2);
        tap(rowNamed(pick, members, "陈静"));
        // auto_lt holds one child per chosen patient: one from the name search and one from the
        // tag filter, so 2.
        assertEquals(2, ((android.view.ViewGroup) pick.findViewById(R.id.auto_lt)).getChildCount());

        headerRightText(pick);
        // The picker's result is delivered to the form by hand, since the started activity is only
        // recorded and never run.
        giveBack(group, started[0], pick);
        RecyclerView chosen = group.findViewById(R.id.recy_view);
        assertEquals(2, chosen.getAdapter().getItemCount());
        headerRightText(group);
        server.await(group::isFinishing);
        JsonObject team = server.server.store.find("careTeams", "name", "复查小组");
        // The two chosen patients are saved as a comma-joined id list.
        assertEquals("102,103", Store.text(team, "memberIds"));

        // the chooser reloads its teams; editing one drops a member and renames it
        server.await(() -> teams.getAdapter().getItemCount() == 2);
        // Row 1 is the newly created team; row 0 is the team that was already there.
        tap(row(choose, teams, 1).findViewById(R.id.tag_tv));
        NewGroupActivity edit = next(choose, NewGroupActivity.class);
        RecyclerView editing = edit.findViewById(R.id.recy_view);
        server.await(() -> editing.getAdapter().getItemCount() == 2);
        assertEquals("复查小组", ((EditText) edit.findViewById(R.id.edit_et)).getText().toString());
        tap(rowNamed(edit, editing, "刘洋").findViewById(R.id.delete_iv));
        ((EditText) edit.findViewById(R.id.edit_et)).setText("睡眠复查组");
        headerRightText(edit);
        server.await(edit::isFinishing);
        // team is the object fetched before the edit, so these checks depend on the store updating
        // its entries in place.
        assertEquals("103", Store.text(team, "memberIds"));
        assertEquals("睡眠复查组", Store.text(team, "name"));
        // After the rename, no team is left under the old name.
        assertNull(server.server.store.find("careTeams", "name", "复查小组"));
    }
}
