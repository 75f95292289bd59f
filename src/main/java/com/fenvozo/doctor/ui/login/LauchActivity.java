/*
 * Starts one screen chosen by the integer "type" extra of its launch intent, passes the matching
 * extras on, and then finishes at once. Type 7 opens the chat screen, 8 opens the assessment list
 * and 9 opens prescription details. Any other value, including the default 0, starts nothing, and
 * the activity just closes.
 */
package com.fenvozo.doctor.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.fenvozo.doctor.ui.home.prescription.PrescripDetailsActivity;
import com.fenvozo.doctor.ui.im.ImChatActivity;
import com.fenvozo.doctor.ui.profile.assess.MyAssessActivity;

public class LauchActivity extends Activity {
    private int type;
    private String orderId;
    private String memberId;
    private String tid;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background, so this short-lived activity draws nothing opaque while it
        // routes.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        type = getIntent().getIntExtra("type",0);
        name = getIntent().getStringExtra("name");
        orderId = getIntent().getStringExtra("orderId");
        memberId = getIntent().getStringExtra("memberId");
        tid = getIntent().getStringExtra("tid");
        switch (type){
            case 7:
                Intent intent = new Intent(this, ImChatActivity.class);
                // The chat screen gets the "tid" extra under the key "account"; a missing tid
                // passes null.
                intent.putExtra("account", tid);
                startActivity(intent);
                break;
            case 8:
                startActivity(new Intent(this, MyAssessActivity.class));
                break;
            case 9:
                Intent intent1 = new Intent(this, PrescripDetailsActivity.class);
                intent1.putExtra("name",name);
                intent1.putExtra("orderId",orderId);
                intent1.putExtra("memberId",memberId);
                startActivity(intent1);
                break;
        }
        // Runs for every type, so this activity never stays on the back stack after it routes.
        finish();
    }
}
