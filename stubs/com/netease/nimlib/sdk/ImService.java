// Stand-in for the NetEase IM SDK (see NIMClient): the IM service itself, kept in this process.
// It holds the teams with their members' accounts, every conversation's messages, and for each
// account its unread counts and the messages it has not received yet. One account is signed in at a
// time: a message reaches the observers when its receiver is signed in, else at the receiver's next
// sign-in. Custom attachments travel as the text of toJson and are read back with the registered
// parser. Answers come on the main thread.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ImService implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, TeamService {
    /** Codes of refused requests. */
    public static final int NOT_SIGNED_IN = 401, NOT_A_MEMBER = 403, NO_SUCH_TEAM = 404, BAD_LOGIN = 302;

    boolean notify;
    StatusBarNotificationConfig notificationConfig;
    private String account;
    private String chatting = MSG_CHATTING_ACCOUNT_NONE;
    private MsgAttachmentParser parser;
    private final Map<String, TeamRecord> teams = new LinkedHashMap<>();
    private final Map<String, List<Message>> sessions = new HashMap<>();
    private final Map<String, Map<String, Integer>> unread = new HashMap<>();
    private final Map<String, List<Message>> undelivered = new HashMap<>();
    private final List<Observer<List<IMMessage>>> receivers = new ArrayList<>();
    private final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    // ---- AuthService

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        // Any non-empty account and token are accepted, and the token is never checked, unlike the
        // real SDK, which has its server verify the login.
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return failed(BAD_LOGIN);
        }
        account = info.getAccount();
        chatting = MSG_CHATTING_ACCOUNT_NONE;
        // Only LOGINED, pushed here, and UNLOGIN, pushed on logout, ever reach status observers;
        // the real SDK first reports connecting and logging-in states.
        tell(statusObservers, StatusCode.LOGINED);
        List<Message> waiting = undelivered.remove(account);
        if (waiting != null) {
            deliver(waiting);
        }
        return answered(info);
    }

    @Override
    public void logout() {
        account = null;
        tell(statusObservers, StatusCode.UNLOGIN);
    }

    /** The signed-in account, or null. */
    public String getAccount() {
        return account;
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
    }

    // ---- TeamService

    @Override
    public InvocationFuture<Team> createTeam(String teamId, String name, List<String> accounts) {
        // The caller's teamId is used as the id, and any team already under it is replaced by this
        // fresh record, whereas the real SDK has its server assign a new team's id.
        TeamRecord team = new TeamRecord();
        team.id = teamId;
        team.name = name;
        team.members.addAll(accounts);
        teams.put(teamId, team);
        return answered((Team) team);
    }

    @Override
    public Team queryTeam(String teamId) {
        return teams.get(teamId);
    }

    // ---- MsgService

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message) {
        if (account == null) {
            return failed(NOT_SIGNED_IN);
        }
        // Only team conversations can be sent to: a P2P message's session id names no team and
        // fails with 404, while the real SDK delivers P2P messages too.
        TeamRecord team = teams.get(message.getSessionId());
        if (team == null) {
            return failed(NO_SUCH_TEAM);
        }
        if (!team.members.contains(account)) {
            return failed(NOT_A_MEMBER);
        }
        Message sent = (Message) message;
        sent.fromAccount = account;
        sent.time = System.currentTimeMillis();
        if (sent.attachment != null) {
            sent.attachJson = sent.attachment.toJson(true);
        }
        Message stored = sent.copy();
        history(sent.sessionId).add(stored);
        for (String member : team.members) {
            if (member.equals(account)) {
                continue;
            }
            Map<String, Integer> counts = unreadOf(member);
            counts.put(sent.sessionId, counts.containsKey(sent.sessionId) ? counts.get(sent.sessionId) + 1 : 1);
            List<Message> waiting = undelivered.get(member);
            if (waiting == null) {
                undelivered.put(member, waiting = new ArrayList<>());
            }
            waiting.add(stored);
        }
        return answered(null);
    }

    @Override
    public List<IMMessage> queryMessageList(String sessionId) {
        List<IMMessage> copies = new ArrayList<>();
        for (Message message : history(sessionId)) {
            copies.add(message.copy());
        }
        return copies;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        if (account == null) {
            return failed(NOT_SIGNED_IN);
        }
        List<RecentContact> recents = new ArrayList<>();
        // Recent conversations come only from teams, and all history lives in memory for the life
        // of the process, unlike the real SDK, which also lists P2P conversations and stores
        // history on the device.
        for (TeamRecord team : teams.values()) {
            List<Message> messages = history(team.id);
            if (team.members.contains(account) && !messages.isEmpty()) {
                Integer count = unreadOf(account).get(team.id);
                recents.add(new Recent(messages.get(messages.size() - 1).copy(), count == null ? 0 : count));
            }
        }
        Collections.sort(recents, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return answered(recents);
    }

    @Override
    public void setChattingAccount(String sessionId, SessionTypeEnum sessionType) {
        chatting = sessionId == null ? MSG_CHATTING_ACCOUNT_NONE : sessionId;
        if (account != null) {
            unreadOf(account).remove(chatting);
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    // ---- MsgServiceObserve

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receivers, observer, register);
    }

    // ---- the parts

    private void deliver(List<Message> messages) {
        List<IMMessage> copies = new ArrayList<>();
        for (Message message : messages) {
            copies.add(message.copy());
        }
        unreadOf(account).remove(chatting);
        tell(receivers, copies);
    }

    private <T> void tell(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : new ArrayList<>(observers)) {
            main.post(() -> observer.onEvent(event));
        }
    }

    private static <T> void register(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    private List<Message> history(String sessionId) {
        List<Message> messages = sessions.get(sessionId);
        if (messages == null) {
            sessions.put(sessionId, messages = new ArrayList<>());
        }
        return messages;
    }

    private Map<String, Integer> unreadOf(String account) {
        Map<String, Integer> counts = unread.get(account);
        if (counts == null) {
            unread.put(account, counts = new HashMap<>());
        }
        return counts;
    }

    private <T> InvocationFuture<T> answered(T result) {
        return callback -> {
            if (callback != null) {
                main.post(() -> callback.onSuccess(result));
            }
        };
    }

    private <T> InvocationFuture<T> failed(int code) {
        return callback -> {
            if (callback != null) {
                main.post(() -> callback.onFailed(code));
            }
        };
    }

    private class TeamRecord implements Team {
        String id;
        String name;
        final Set<String> members = new LinkedHashSet<>();

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isMyTeam() {
            return account != null && members.contains(account);
        }
    }

    /** A message; the copies handed out read their attachment back from its text. */
    public static class Message implements IMMessage {
        String uuid = UUID.randomUUID().toString();
        String sessionId;
        SessionTypeEnum sessionType;
        String fromAccount;
        String content;
        String attachJson;
        MsgAttachment attachment;
        long time;

        public Message(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.content = content;
            this.attachment = attachment;
            this.fromAccount = NIMClient.getService(ImService.class).account;
        }

        Message copy() {
            Message copy = new Message(sessionId, sessionType, content, null);
            copy.uuid = uuid;
            copy.fromAccount = fromAccount;
            copy.attachJson = attachJson;
            copy.time = time;
            return copy;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public MsgAttachment getAttachment() {
            MsgAttachmentParser parser = NIMClient.getService(ImService.class).parser;
            if (attachment == null && attachJson != null && parser != null) {
                attachment = parser.parse(attachJson);
            }
            return attachment;
        }

        @Override
        public long getTime() {
            return time;
        }
    }

    private static class Recent implements RecentContact {
        private final Message last;
        private final int unreadCount;

        Recent(Message last, int unreadCount) {
            this.last = last;
            this.unreadCount = unreadCount;
        }

        @Override
        public String getContactId() {
            return last.sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return last.sessionType;
        }

        @Override
        public String getContent() {
            return last.attachJson != null ? "[自定义消息]" : last.content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return last.getAttachment();
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }

        @Override
        public long getTime() {
            return last.time;
        }
    }
}
