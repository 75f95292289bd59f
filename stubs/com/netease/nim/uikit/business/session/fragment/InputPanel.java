// Stand-in for the NetEase IM UI kit (see MessageFragment): the bar under a conversation: a text
// box with "发送", a "+" that opens the panel of actions, and "常用语" that opens the quick replies.
// A quick reply is put into the text box by a tap, changed through "编辑", removed through "删除";
// "添加常用语" asks for a new one. The list shown is the fragment's commonBeanList until
// notifyData hands another.
package com.netease.nim.uikit.business.session.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.util.List;

/**
 * A text-only input bar built from plain views, unlike the UI kit's input panel, which also offers
 * emoji and voice recording; here there is only the text box with its send button, the "+" action
 * panel and the quick-reply list, and the actions and replies appear as plain labels in a row or
 * column.
 */
public class InputPanel {
    final View view;
    private final MessageFragment fragment;
    private final Context context;
    private final EditText text;
    private final LinearLayout actionPanel;
    private final LinearLayout replyPanel;
    private List<CommonBean> replies;

    InputPanel(MessageFragment fragment, List<BaseAction> actions) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.replies = fragment.commonBeanList;
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        TextView replyButton = MessageFragment.label(context, "常用语");
        text = new EditText(context);
        TextView more = MessageFragment.label(context, "+");
        TextView send = MessageFragment.label(context, "发送");
        row.addView(replyButton);
        row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(more);
        row.addView(send);
        actionPanel = new LinearLayout(context);
        replyPanel = new LinearLayout(context);
        replyPanel.setOrientation(LinearLayout.VERTICAL);
        actionPanel.setVisibility(View.GONE);
        replyPanel.setVisibility(View.GONE);
        bar.addView(row);
        bar.addView(actionPanel);
        bar.addView(replyPanel);
        view = bar;

        if (actions != null) {
            for (BaseAction action : actions) {
                TextView item = MessageFragment.label(context, context.getString(action.getTitleId()));
                item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
                item.setOnClickListener(v -> {
                    action.setActivity(fragment.getActivity());
                    action.onClick();
                });
                actionPanel.addView(item);
            }
        }
        send.setOnClickListener(v -> {
            String typed = text.getText().toString();
            if (!TextUtils.isEmpty(typed.trim())
                    && fragment.sendMessage(MessageBuilder.createTextMessage(fragment.sessionId, fragment.sessionType, typed))) {
                text.setText("");
            }
        });
        more.setOnClickListener(v -> toggle(actionPanel, replyPanel));
        replyButton.setOnClickListener(v -> {
            showReplies();
            toggle(replyPanel, actionPanel);
        });
    }

    /** Shows these quick replies. */
    public void notifyData(List<CommonBean> replies) {
        this.replies = replies;
        showReplies();
    }

    private void toggle(View open, View other) {
        other.setVisibility(View.GONE);
        open.setVisibility(open.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void showReplies() {
        replyPanel.removeAllViews();
        for (int i = 0; i < replies.size(); i++) {
            CommonBean reply = replies.get(i);
            int position = i;
            LinearLayout row = new LinearLayout(context);
            TextView content = MessageFragment.label(context, reply.content);
            content.setOnClickListener(v -> text.setText(reply.content));
            TextView edit = MessageFragment.label(context, "编辑");
            edit.setOnClickListener(v -> ask(reply.content, typed -> {
                reply.content = typed;
                showReplies();
                fragment.onEdit(reply.id, typed, "0");
            }));
            TextView delete = MessageFragment.label(context, "删除");
            delete.setOnClickListener(v -> {
                replies.remove(position);
                showReplies();
                fragment.onDelete(position, reply.id);
            });
            row.addView(content, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(edit);
            row.addView(delete);
            replyPanel.addView(row);
        }
        TextView add = MessageFragment.label(context, "添加常用语");
        add.setOnClickListener(v -> ask("", typed -> fragment.onEdit(null, typed, "1")));
        replyPanel.addView(add);
    }

    private void ask(String current, Answer answer) {
        EditText input = new EditText(context);
        input.setText(current);
        new AlertDialog.Builder(context)
                .setTitle("常用语")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String typed = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(typed)) {
                        answer.typed(typed);
                    }
                })
                .show();
    }

    private interface Answer {
        void typed(String text);
    }
}
