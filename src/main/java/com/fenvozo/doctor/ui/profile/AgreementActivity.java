package com.fenvozo.doctor.ui.profile;

import android.content.Context;
import android.content.Intent;

import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.utils.Constants;

/**
 * The platform's agreement of one type (Constants.USER_AGREEMENT, USER_GUIDE, PRIVACY_POLICY), as
 * the server's page shows it.
 */
public class AgreementActivity extends WebActivity {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("title", type == Constants.USER_AGREEMENT ? "用户使用协议" : type == Constants.PRIVACY_POLICY ? "用户隐私协议" : "使用说明");
        intent.putExtra("url", NetworkRequest.BASE_URL + "html/setting.html?type=" + type);
        context.startActivity(intent);
    }
}
