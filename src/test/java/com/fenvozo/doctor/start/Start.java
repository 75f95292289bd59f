package com.fenvozo.doctor.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.fenvozo.doctor.MainActivity;
import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.utils.SharePreHelper;
import com.fenvozo.doctor.utils.UserManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.org.bjca.sdk.core.kit.BJCASDK;

/**
 * The state a finished sign-in leaves, and the main screen opened on it.
 */
public final class Start {
    static final String PHONE = "13800000001";

    private Start() {
    }

    /** Signed in as the seeded doctor (or his aide, type 2), with the consultations' IM teams. */
    public static void signIn(int type) {
        SharePreHelper.getIns().setBooleanData("_first_install", true);
        SharePreHelper.getIns().setTextData("info_id", type == 2 ? "2" : "1");
        SharePreHelper.getIns().setTextData("_accid", "doc1");
        SharePreHelper.getIns().setTextData("_token", "token");
        DoctorBean doctor = new DoctorBean();
        doctor.type = type;
        doctor.username = PHONE;
        doctor.openId = PHONE;
        doctor.doctorId = type == 2 ? "2" : "1";
        UserManager.getIns().saveUserInfo(doctor);
        for (String member : new String[]{"101", "102"}) {
            NIMClient.getService(TeamService.class).createTeam("t" + member, "问诊" + member, Arrays.asList("doc1", "m" + member));
        }
        NimUIKit.login(new LoginInfo("doc1", "token"), null);
    }

    /** The doctor's signing certificate on this phone. */
    public static void certificate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BJCASDK.getInstance().certDown(activity, "client", PHONE, json -> {
        });
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The class of the next screen the activity started, taking it off the list; null if none. */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
