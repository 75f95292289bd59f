// Stand-in for the NetEase audio/video call screen (not served here): a plain screen standing for a
// call in progress, with the seconds left (extra "continueTime") and a hang-up button. There is no
// camera or network call; avChatVideoUI hangs up the call on screen.
package com.netease.nim.avchatkit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AVChatActivity extends Activity {
    public static final VideoUI avChatVideoUI = new VideoUI();
    private static AVChatActivity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView state = new TextView(this);
        long seconds = getIntent().getLongExtra("continueTime", -1);
        state.setText(seconds < 0 ? "视频通话中" : "视频通话中，剩余" + seconds + "秒");
        TextView hangUp = new TextView(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> avChatVideoUI.doHangUp());
        layout.addView(state);
        layout.addView(hangUp);
        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }

    /** The call's controls. */
    public static class VideoUI {
        public void doHangUp() {
            if (current != null) {
                current.finish();
            }
        }
    }
}
