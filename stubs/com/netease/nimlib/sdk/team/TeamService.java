// Stand-in for the NetEase IM SDK (see NIMClient): the groups the consultations talk in. The app's
// server names each consultation's team id; a team is made with that id and its members' accounts.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TeamService {
    /** Makes the team, or gives the existing one its new name and members. */
    InvocationFuture<Team> createTeam(String teamId, String name, List<String> accounts);

    /** The team, or null when there is none. */
    Team queryTeam(String teamId);
}
