// Stand-in for the NetEase IM SDK (see NIMClient): a group conversation and its members.
package com.netease.nimlib.sdk.team.model;

public interface Team {
    String getId();

    String getName();

    /** Whether the signed-in account is a member. */
    boolean isMyTeam();
}
