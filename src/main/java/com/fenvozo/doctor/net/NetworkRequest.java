package com.fenvozo.doctor.net;

import android.os.Handler;
import android.os.Looper;

import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.entity.InfoBean;
import com.fenvozo.doctor.entity.LeaveHospitalBean;
import com.fenvozo.doctor.entity.MemberHistoryBean;
import com.fenvozo.doctor.entity.OnlineOrderBean;
import com.fenvozo.doctor.entity.SettingBean;
import com.fenvozo.doctor.entity.TagBean;
import com.fenvozo.doctor.entity.UploadImageBean;
import com.fenvozo.doctor.entity.VerificationBean;
import com.fenvozo.doctor.entity.VesionBean;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The server's calls. Each is posted to BASE_URL + "api/" + the method's name, with scalars as
 * query parameters and maps as a JSON body; answers arrive on the main thread.
 */
public class NetworkRequest {
    /**
     * The server's address, ending in "/"; MApplication reads it from the base_url setting.
     */
    public static String BASE_URL;
    private static NetworkRequest instance;
    private final String baseUrl;
    private final Api api;

    private NetworkRequest(String baseUrl) {
        this.baseUrl = baseUrl;
        final Handler handler = new Handler(Looper.getMainLooper());
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build()
                .create(Api.class);
    }

    /**
     * Built again when BASE_URL has changed since the last call.
     */
    public static synchronized NetworkRequest getInstance() {
        if (instance == null || !instance.baseUrl.equals(BASE_URL)) {
            instance = new NetworkRequest(BASE_URL);
        }
        return instance;
    }

    private interface Api {
        @POST("api/getCode")
        Call<BaseObjectModel<VerificationBean>> getCode(@Query("phone") String phone, @Query("type") int type, @Query("userType") int userType);

        @POST("api/login")
        Call<BaseObjectModel<InfoBean>> login(@Query("phone") String phone, @Query("code") String code, @Query("versionName") String versionName, @Query("registrationId") String registrationId, @Query("platform") String platform);

        @POST("api/profileIndex")
        Call<BaseObjectModel<DoctorBean>> profileIndex(@Query("id") String id);

        @POST("api/findUploadUrl")
        Call<BaseObjectModel<String>> findUploadUrl();

        @POST("api/imageConfig")
        Call<BaseObjectModel<String>> imageConfig();

        @POST("api/check")
        Call<BaseObjectModel<VesionBean>> check(@Query("platform") String platform, @Query("type") int type);

        @POST("api/exitLogin")
        Call<BaseObjectModel<OnlineOrderBean>> exitLogin(@Query("doctorId") String doctorId, @Query("registrationId") String registrationId);

        @Multipart
        @POST
        Call<BaseListModel<UploadImageBean>> submitImage(@Url String url, @Part("file\"; filename=\"image.jpg") List<RequestBody> files, @Part("type") List<RequestBody> types);

        @Multipart
        @POST
        Call<BaseListModel<UploadImageBean>> submitVideo(@Url String url, @Part("file\"; filename=\"voice.amr") List<RequestBody> files, @Part("type") List<RequestBody> types);

        @POST("api/setting")
        Call<BaseObjectModel<SettingBean>> setting();

        @POST("api/getMemberMedicalHistory")
        Call<BaseObjectModel<MemberHistoryBean>> getMemberMedicalHistory(@Query("memberId") String memberId, @Query("type") String type);

        @POST("api/getPsyMemberMedicalHistory")
        Call<BaseObjectModel<MemberHistoryBean>> getPsyMemberMedicalHistory(@Query("memberId") String memberId, @Query("doctorId") String doctorId);

        @POST("api/saveMemberMedicalHistory")
        Call<BaseObjectModel<String>> saveMemberMedicalHistory(@Body HashMap<String, Object> map);

        @POST("api/updateMemberMedicalHistory")
        Call<BaseObjectModel<String>> updateMemberMedicalHistory(@Body HashMap<String, Object> map);

        @POST("api/getMedicalTag")
        Call<BaseListModel<TagBean>> getMedicalTag(@Query("memberId") String memberId);

        @POST("api/saveMedicalTag")
        Call<BaseObjectModel<String>> saveMedicalTag(@Query("memberId") String memberId, @Query("ids") String ids);

        @POST("api/getLeaveHospital")
        Call<BaseListModel<LeaveHospitalBean>> getLeaveHospital(@Query("memberId") String memberId);
    }

    public Call<BaseObjectModel<VerificationBean>> getCode(String phone, int type, int userType) {
        return api.getCode(phone, type, userType);
    }

    public Call<BaseObjectModel<InfoBean>> login(String phone, String code, String versionName, String registrationId, String platform) {
        return api.login(phone, code, versionName, registrationId, platform);
    }

    public Call<BaseObjectModel<DoctorBean>> profileIndex(String id) {
        return api.profileIndex(id);
    }

    public Call<BaseObjectModel<String>> findUploadUrl() {
        return api.findUploadUrl();
    }

    public Call<BaseObjectModel<String>> imageConfig() {
        return api.imageConfig();
    }

    public Call<BaseObjectModel<VesionBean>> check(String platform, int type) {
        return api.check(platform, type);
    }

    public Call<BaseObjectModel<OnlineOrderBean>> exitLogin(String doctorId, String registrationId) {
        return api.exitLogin(doctorId, registrationId);
    }

    /**
     * Uploads images to the file server at url; answers the stored paths.
     */
    public Call<BaseListModel<UploadImageBean>> submitImage(String url, List<RequestBody> files, List<RequestBody> types) {
        return api.submitImage(url, files, types);
    }

    /**
     * Uploads sound files to the file server at url; answers the stored paths.
     */
    public Call<BaseListModel<UploadImageBean>> submitVideo(String url, List<RequestBody> files, List<RequestBody> types) {
        return api.submitVideo(url, files, types);
    }

    public Call<BaseObjectModel<SettingBean>> setting() {
        return api.setting();
    }

    /**
     * A patient's general record: type "1".
     */
    public Call<BaseObjectModel<MemberHistoryBean>> getMemberMedicalHistory(String memberId, String type) {
        return api.getMemberMedicalHistory(memberId, type);
    }

    /**
     * A patient's psychological record, as the doctor sees it.
     */
    public Call<BaseObjectModel<MemberHistoryBean>> getPsyMemberMedicalHistory(String memberId, String doctorId) {
        return api.getPsyMemberMedicalHistory(memberId, doctorId);
    }

    public Call<BaseObjectModel<String>> saveMemberMedicalHistory(HashMap<String, Object> map) {
        return api.saveMemberMedicalHistory(map);
    }

    public Call<BaseObjectModel<String>> updateMemberMedicalHistory(HashMap<String, Object> map) {
        return api.updateMemberMedicalHistory(map);
    }

    /**
     * All tags, those of the patient checked.
     */
    public Call<BaseListModel<TagBean>> getMedicalTag(String memberId) {
        return api.getMedicalTag(memberId);
    }

    /**
     * Sets the patient's tags to ids, comma-separated.
     */
    public Call<BaseObjectModel<String>> saveMedicalTag(String memberId, String ids) {
        return api.saveMedicalTag(memberId, ids);
    }

    public Call<BaseListModel<LeaveHospitalBean>> getLeaveHospital(String memberId) {
        return api.getLeaveHospital(memberId);
    }
}
