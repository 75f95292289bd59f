// Stand-in for the NetEase IM UI kit (see NimUIKit): the unread count on the launcher icon. There is
// no launcher here, so the count is only kept.
package com.netease.nim.uikit.common.badger;

public class Badger {
    private static int count;

    public static void updateBadgerCount(int unreadCount) {
        count = Math.max(0, unreadCount);
    }
}
