// Stand-in for the NetEase IM UI kit (see NimUIKit): looks up teams for the screens.
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;

public interface TeamProvider {
    Team getTeamById(String teamId);
}
