// Stand-in for the NetEase IM UI kit (see NimUIKit): the conversation screen. It shows the
// session's messages (custom ones through the rows registered with NimUIKit), takes new ones as they
// arrive, and has an input bar that sends, a "+" panel with the SessionCustomization's actions and a
// quick-reply panel. Arguments: "account" (the session id), "type" (SessionTypeEnum),
// "customization", "anchor", "chatType". A subclass overrides the hooks: isAllowSendMessage,
// updateOrderStatus (after each message sent), onEdit / onDelete (quick replies), copyToMedical
// (long press on a text) and cancelMessage (long press on an own custom message, "撤回"). It also
// holds the bars a consultation needs: a countdown (mTimeLt, mTimeTv), a start button (mStartNowTv),
// a restart button (mReStartTv) and a call button (mCallLt), all hidden at first.
package com.netease.nim.uikit.business.session.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.ImService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the whole conversation screen in code from plain views and one list adapter, unlike the
 * UI kit, which inflates a layout and hands messages to a separate list panel that loads history
 * in pages as the user scrolls up; here the session's stored messages are loaded once, in
 * onCreateView, and new ones are only appended after that.
 */
public class MessageFragment extends Fragment {
    protected String sessionId;
    protected SessionTypeEnum sessionType;
    protected SessionCustomization customization;
    protected IMMessage anchor;
    protected String chatType;
    protected InputPanel inputPanel;
    protected List<CommonBean> commonBeanList = new ArrayList<>();
    protected TextView mTimeTv;
    protected View mTimeLt;
    protected TextView mStartNowTv;
    protected TextView mReStartTv;
    protected View mCallLt;
    protected View mBottomLayout;

    private final List<IMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private RecyclerView messageList;
    private final Observer<List<IMMessage>> incoming = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> arrived) {
            for (IMMessage message : arrived) {
                if (TextUtils.equals(message.getSessionId(), sessionId)) {
                    show(message);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        sessionId = args.getString("account");
        sessionType = (SessionTypeEnum) args.getSerializable("type");
        customization = (SessionCustomization) args.getSerializable("customization");
        // The anchor is read and kept, but the list still starts from the session's stored
        // messages; the UI kit instead opens the history around the anchor message.
        anchor = (IMMessage) args.getSerializable("anchor");
        chatType = args.getString("chatType");
        Context context = getActivity();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout timeBar = new LinearLayout(context);
        timeBar.addView(label(context, "剩余时间 "));
        mTimeTv = label(context, "");
        timeBar.addView(mTimeTv);
        mTimeLt = timeBar;
        mStartNowTv = label(context, "立即开始");
        messageList = new RecyclerView(context);
        messageList.setLayoutManager(new LinearLayoutManager(context));
        messageList.setAdapter(adapter);
        mReStartTv = label(context, "重新开始");
        mCallLt = label(context, "视频通话");
        inputPanel = new InputPanel(this, customization == null ? null : customization.actions);
        mBottomLayout = inputPanel.view;

        root.addView(timeBar);
        root.addView(mStartNowTv);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mReStartTv);
        root.addView(mCallLt);
        root.addView(mBottomLayout);
        for (View bar : new View[]{mTimeLt, mStartNowTv, mReStartTv, mCallLt}) {
            bar.setVisibility(View.GONE);
        }

        messages.addAll(NIMClient.getService(MsgService.class).queryMessageList(sessionId));
        adapter.notifyDataSetChanged();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
    }

    /** Whether the message may be sent; refused messages are not sent. */
    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    /** Sends the message into this conversation and shows it; false when refused. */
    public boolean sendMessage(IMMessage message) {
        if (!isAllowSendMessage(message)) {
            return false;
        }
        NIMClient.getService(MsgService.class).sendMessage(message);
        show(message);
        updateOrderStatus();
        return true;
    }

    /** Called after each message this screen sent. */
    protected void updateOrderStatus() {
    }

    /** A quick reply was added (type "1", id null) or changed. */
    protected void onEdit(String id, String content, String type) {
    }

    /** The quick reply at position was deleted from the panel. */
    protected void onDelete(int position, String id) {
    }

    /** "复制到病历" was chosen on a text message. */
    protected void copyToMedical(String text) {
    }

    /** "撤回" was chosen on a custom message this account sent. */
    protected void cancelMessage(IMMessage message) {
    }

    private void show(IMMessage message) {
        for (IMMessage shown : messages) {
            if (shown.getUuid().equals(message.getUuid())) {
                return;
            }
        }
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
        messageList.scrollToPosition(messages.size() - 1);
    }

    private void showMenu(IMMessage message) {
        boolean custom = message.getAttachment() != null;
        String me = NIMClient.getService(ImService.class).getAccount();
        if (custom && !TextUtils.equals(me, message.getFromAccount())) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{custom ? "撤回" : "复制到病历"}, (dialog, which) -> {
                    if (custom) {
                        cancelMessage(message);
                    } else {
                        copyToMedical(message.getContent());
                    }
                })
                .show();
    }

    static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setPadding(16, 12, 16, 12);
        return label;
    }

    private class MessageAdapter extends BaseMultiItemFetchLoadAdapter {
        private final List<Class<? extends MsgViewHolderBase>> kinds = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            Class<? extends MsgViewHolderBase> kind = NimUIKit.getViewHolder(messages.get(position).getAttachment());
            if (kind == null) {
                return -1;
            }
            if (!kinds.contains(kind)) {
                kinds.add(kind);
            }
            return kinds.indexOf(kind);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            MsgViewHolderBase holder = null;
            View content;
            if (viewType < 0) {
                content = label(getActivity(), "");
            } else {
                try {
                    holder = kinds.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                content = holder.create(getActivity(), row);
            }
            row.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Row(row, content, holder);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            Row row = (Row) viewHolder;
            IMMessage message = messages.get(position);
            boolean mine = TextUtils.equals(message.getFromAccount(), NIMClient.getService(ImService.class).getAccount());
            ((FrameLayout.LayoutParams) row.content.getLayoutParams()).gravity = mine ? Gravity.END : Gravity.START;
            row.content.setBackgroundColor(mine ? Color.parseColor("#D5F5EB") : Color.parseColor("#F2F2F2"));
            if (row.holder == null) {
                ((TextView) row.content).setText(message.getContent());
            } else {
                row.holder.bind(message);
            }
            row.content.setOnLongClickListener(v -> {
                showMenu(message);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    private static class Row extends RecyclerView.ViewHolder {
        final View content;
        final MsgViewHolderBase holder;

        Row(View itemView, View content, MsgViewHolderBase holder) {
            super(itemView);
            this.content = content;
            this.holder = holder;
        }
    }
}
