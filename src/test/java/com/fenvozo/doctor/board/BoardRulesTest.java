/*
 * Checks rules that the care editor and the patient chooser enforce. A care is not posted without
 * a title, and a choice is not confirmed without a checked patient. Groups without members are
 * skipped when ids are collected, and a member unchecked under one group is unchecked wherever
 * that member appears. Each test sets up the server's data or routes, drives the screen and
 * asserts on toasts, results and the store.
 */
package com.fenvozo.doctor.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.ui.profile.board.ChoosePatientActivity;
import com.fenvozo.doctor.ui.profile.board.EditorBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest extends BoardScreens {

    @Test
    public void postWithoutTitleIsRefused() {
        EditorBoardActivity editor = open(EditorBoardActivity.class, new Intent().putExtra("type", "0"));
        ((EditText) editor.findViewById(R.id.content_et)).setText("内容");
        tap(editor.findViewById(R.id.next_tv));
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        // Gives any request the tap might have sent time to reach the server before checking that
        // nothing was stored.
        server.settle();
        assertFalse(editor.isFinishing());
        // Two is the number of cares the server starts with.
        assertEquals(2, server.server.store.all("cares").size());
    }

    @Test
    public void chosenPatientsAreNeededAndFoundPastEmptyGroups() {
        // 抑郁 loses its only patient, so it comes without a member list before 高血压
        server.server.store.find("members", "memberId", "102").addProperty("tagIds", "1");
        ChoosePatientActivity choose = open(ChoosePatientActivity.class, new Intent());
        RecyclerView tags = choose.findViewById(R.id.recy_view);
        server.await(() -> tags.getAdapter() != null);
        tap(choose.findViewById(R.id.choose_type2_iv));

        headerRightText(choose);
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());
        // No result was set, so the activity still reports the default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(choose).getResultCode());

        // Checking a group without members adds no id, and the chooser must still go on to the
        // checked group after it.
        tap(row(choose, tags, 2).findViewById(R.id.check_iv)); // 抑郁, empty
        tap(row(choose, tags, 3).findViewById(R.id.check_iv)); // 高血压: 赵磊
        assertTrue(((CheckBox) row(choose, tags, 3).findViewById(R.id.check_iv)).isChecked());
        headerRightText(choose);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(1, shadowOf(choose).getResultIntent().getIntExtra("authType", 0));
        // Only the patient of the non-empty group is returned.
        assertEquals("104", shadowOf(choose).getResultIntent().getStringExtra("memberIds"));
    }

    @Test
    public void memberIdsAreKeptOnlyOnceTheGroupsHaveCome() {
        // The team list is refused, so the chooser never receives its groups.
        server.server.route("getDoctorTeam", request -> {
            throw new StubServer.Refusal("网络繁忙");
        });
        ChoosePatientActivity choose = open(ChoosePatientActivity.class, new Intent().putExtra("memberIds", "103"));
        server.settle();
        headerRightText(choose);
        // The memberIds passed in do not count as a choice while no groups have loaded.
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());
    }

    @Test
    public void aMemberUncheckedInATagIsUncheckedInItsTeamToo() {
        // 陈静 is in the team 睡眠小组 and under the tag 失眠
        ChoosePatientActivity choose = open(ChoosePatientActivity.class, new Intent().putExtra("memberIds", "103"));
        // The tag list is the page's last list; the team rows hold lists of the same id.
        ViewGroup lists = (ViewGroup) choose.findViewById(R.id.team_recy).getParent();
        RecyclerView tags = (RecyclerView) lists.getChildAt(lists.getChildCount() - 1);
        server.await(() -> tags.getAdapter() != null);
        RecyclerView insomnia = row(choose, tags, 1).findViewById(R.id.recy_view);
        // Unchecks the member preselected through memberIds 103.
        tap(rowNamed(choose, insomnia, "陈静").findViewById(R.id.check_iv));

        RecyclerView team = row(choose, choose.findViewById(R.id.team_recy), 0).findViewById(R.id.recy_view);
        // The same member is unchecked in the team's list too.
        assertFalse(((CheckBox) rowNamed(choose, team, "陈静").findViewById(R.id.check_iv)).isChecked());
        headerRightText(choose);
        // With that member unchecked nobody is chosen, so confirming is refused.
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());
    }
}
