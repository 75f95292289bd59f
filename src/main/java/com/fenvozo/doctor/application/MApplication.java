package com.fenvozo.doctor.application;

import android.app.Application;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.ui.im.session.SessionHelper;
import com.fenvozo.doctor.utils.DoctorValues;
import com.netease.nimlib.sdk.NIMClient;

/**
 * Holds the signed-in doctor and the server addresses that every screen reads.
 */
public class MApplication extends Application {
    private static MApplication instance;
    /**
     * The doctor's id (DoctorBean.doctorId), sent with most requests.
     */
    public String ownId;
    /**
     * Prefix for the relative image paths the server returns.
     */
    public String imageConfig;
    /**
     * Base address of the file server, without a trailing "/".
     */
    public String uploadUrl;
    public DoctorBean doctorBean;
    /**
     * True while a consultation call screen is open.
     */
    public boolean isAvchat;
    public long chatTime;

    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NetworkRequest.BASE_URL = getString(R.string.base_url);
        NIMClient.init(this);
        SessionHelper.init();
    }

    /**
     * Starts the services that may only run after the user accepted the privacy agreement.
     */
    public void init() {
        DoctorValues.getInstance().init(this);
    }

    public void setMemberBean(DoctorBean doctorBean) {
        this.doctorBean = doctorBean;
    }

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }
}
