package com.fenvozo.doctor.net;

import android.os.Handler;
import android.os.Looper;

import com.fenvozo.doctor.entity.CommonBean;
import com.fenvozo.doctor.entity.ContactBean;
import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.entity.DoctorServiceBean;
import com.fenvozo.doctor.entity.DrugListBean;
import com.fenvozo.doctor.entity.InfoBean;
import com.fenvozo.doctor.entity.LastMedicalBean;
import com.fenvozo.doctor.entity.MedicalOrderBean;
import com.fenvozo.doctor.entity.OnlineOrderBean;
import com.fenvozo.doctor.entity.OrderSnBean;
import com.fenvozo.doctor.entity.PsyOrderBean;
import com.fenvozo.doctor.entity.SettingBean;
import com.fenvozo.doctor.entity.UploadImageBean;
import com.fenvozo.doctor.entity.VerificationBean;
import com.fenvozo.doctor.entity.VesionBean;
import com.fenvozo.doctor.entity.ArticlesBean;
import com.fenvozo.doctor.entity.CategoryBean;
import com.fenvozo.doctor.entity.MessageBean;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.Map;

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

        @POST("api/getcontactList")
        Call<BaseObjectModel<ContactBean>> getcontactList(@Query("doctorId") String doctorId, @Query("status") String status, @Query("current") int current, @Query("size") int size);

        @POST("api/getMemberId")
        Call<BaseObjectModel<String>> getMemberId(@Query("tid") String tid);

        @POST("api/getOnlineOrderState")
        Call<BaseObjectModel<OnlineOrderBean>> getOnlineOrderState(@Query("memberId") String memberId);

        @POST("api/doctorOnlineAuth")
        Call<BaseObjectModel<String>> doctorOnlineAuth(@Query("orderId") String orderId, @Query("status") int status);

        @POST("api/updateOrderStatus")
        Call<BaseObjectModel<String>> updateOrderStatus(@Query("orderId") String orderId);

        @POST("api/endOnlineOrder")
        Call<BaseObjectModel<String>> endOnlineOrder(@Query("orderId") String orderId);

        @POST("api/restartOnlineOrder")
        Call<BaseObjectModel<String>> restartOnlineOrder(@Query("orderId") String orderId, @Query("type") String type, @Query("hour") String hour);

        @POST("api/replyList")
        Call<BaseListModel<CommonBean>> replyList(@Query("doctorId") String doctorId);

        @POST("api/saveReplay")
        Call<BaseObjectModel<String>> saveReplay(@Query("doctorId") String doctorId, @Query("content") String content);

        @POST("api/updateReplay")
        Call<BaseObjectModel<String>> updateReplay(@Query("id") String id, @Query("content") String content);

        @POST("api/deleteReplay")
        Call<BaseObjectModel<String>> deleteReplay(@Query("id") String id);

        @POST("api/createPsychicOrder")
        Call<BaseObjectModel<OrderSnBean>> createPsychicOrder(@Query("scheduleId") String scheduleId, @Query("memberId") String memberId);

        @POST("api/getPsychicOrderInfo")
        Call<BaseObjectModel<PsyOrderBean>> getPsychicOrderInfo(@Query("orderId") String orderId);

        @POST("api/cancelOrder")
        Call<BaseObjectModel<Object>> cancelOrder(@Query("orderId") String orderId, @Query("type") int type);

        @POST("api/getDrugList")
        Call<BaseListModel<DrugListBean>> getDrugList(@Query("memberId") String memberId, @Query("keyword") String keyword);

        @POST("api/getDrugById")
        Call<BaseObjectModel<DrugListBean>> getDrugById(@Query("drugId") String drugId, @Query("memberId") String memberId, @Query("type") int type);

        @POST("api/getLastCart")
        Call<BaseObjectModel<LastMedicalBean>> getLastCart(@Query("memberId") String memberId);

        @POST("api/getCartDrugList")
        Call<BaseObjectModel<LastMedicalBean>> getCartDrugList(@Query("memberId") String memberId);

        @POST("api/saveCart")
        Call<BaseObjectModel<String>> saveCart(@Query("memberId") String memberId, @Query("type") String type, @Body RequestBody body);

        @POST("api/clearCart")
        Call<BaseObjectModel<LastMedicalBean>> clearCart(@Query("cartId") String cartId);

        @POST("api/getDoctorId")
        Call<BaseObjectModel<DoctorServiceBean>> getDoctorId(@Query("doctorId") String doctorId);

        @POST("api/saveDrugOrder")
        Call<BaseObjectModel<OrderSnBean>> saveDrugOrder(@Body HashMap<String, Object> params);

        @POST("api/getOrderById")
        Call<BaseObjectModel<MedicalOrderBean>> getOrderById(@Query("orderId") String orderId);

        @POST("api/getOrderSignById")
        Call<BaseListModel<String>> getOrderSignById(@Query("orderId") String orderId);

        @POST("api/revokeDrugOrder")
        Call<BaseObjectModel<String>> revokeDrugOrder(@Query("orderId") String orderId);

        @POST("api/revokePsyDrugOrder")
        Call<BaseObjectModel<String>> revokePsyDrugOrder(@Query("orderId") String orderId);

        @POST("api/getCategoryList")
        Call<BaseListModel<CategoryBean>> getCategoryList();

        @POST("api/getArticles")
        Call<BaseListModel<ArticlesBean>> getArticles(@Body Map<String, Object> map);

        @POST("api/getArticleCountById")
        Call<BaseObjectModel<ArticlesBean>> getArticleCountById(@Query("id") String id, @Query("doctorId") String doctorId);

        @POST("api/articleZan")
        Call<BaseObjectModel<ArticlesBean>> articleZan(@Query("id") String id, @Query("doctorId") String doctorId);

        @POST("api/articleColletion")
        Call<BaseObjectModel<ArticlesBean>> articleColletion(@Query("id") String id, @Query("doctorId") String doctorId);

        @POST("api/updateProfile")
        Call<BaseObjectModel<String>> updateProfile(@Body HashMap<String, Object> options);

        @POST("api/pushMessage")
        Call<BaseListModel<MessageBean>> pushMessage(@Query("doctorId") String doctorId, @Query("current") int current, @Query("size") int size);

        @POST("api/saveFeedback")
        Call<BaseObjectModel<String>> saveFeedback(@Query("doctorId") String doctorId, @Query("content") String content);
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

    public Call<BaseObjectModel<ContactBean>> getcontactList(String doctorId, String status, int current, int size) {
        return api.getcontactList(doctorId, status, current, size);
    }

    public Call<BaseObjectModel<String>> getMemberId(String tid) {
        return api.getMemberId(tid);
    }

    public Call<BaseObjectModel<OnlineOrderBean>> getOnlineOrderState(String memberId) {
        return api.getOnlineOrderState(memberId);
    }

    /**
     * status 0 hands the consultation to the assistant, 1 takes it back.
     */
    public Call<BaseObjectModel<String>> doctorOnlineAuth(String orderId, int status) {
        return api.doctorOnlineAuth(orderId, status);
    }

    public Call<BaseObjectModel<String>> updateOrderStatus(String orderId) {
        return api.updateOrderStatus(orderId);
    }

    public Call<BaseObjectModel<String>> endOnlineOrder(String orderId) {
        return api.endOnlineOrder(orderId);
    }

    /**
     * type "0" restarts an ended consultation, "1" extends a running one, by hour hours.
     */
    public Call<BaseObjectModel<String>> restartOnlineOrder(String orderId, String type, String hour) {
        return api.restartOnlineOrder(orderId, type, hour);
    }

    public Call<BaseListModel<CommonBean>> replyList(String doctorId) {
        return api.replyList(doctorId);
    }

    public Call<BaseObjectModel<String>> saveReplay(String doctorId, String content) {
        return api.saveReplay(doctorId, content);
    }

    public Call<BaseObjectModel<String>> updateReplay(String id, String content) {
        return api.updateReplay(id, content);
    }

    public Call<BaseObjectModel<String>> deleteReplay(String id) {
        return api.deleteReplay(id);
    }

    public Call<BaseObjectModel<OrderSnBean>> createPsychicOrder(String scheduleId, String memberId) {
        return api.createPsychicOrder(scheduleId, memberId);
    }

    public Call<BaseObjectModel<PsyOrderBean>> getPsychicOrderInfo(String orderId) {
        return api.getPsychicOrderInfo(orderId);
    }

    /**
     * Cancels a psychological order. The answer carries no data its callers read, so each caller
     * takes it with the model type it declares.
     */
    @SuppressWarnings("unchecked")
    public <T> Call<BaseObjectModel<T>> cancelOrder(String orderId, int type) {
        return (Call<BaseObjectModel<T>>) (Call<?>) api.cancelOrder(orderId, type);
    }

    public Call<BaseListModel<DrugListBean>> getDrugList(String memberId, String keyword) {
        return api.getDrugList(memberId, keyword);
    }

    public Call<BaseObjectModel<DrugListBean>> getDrugById(String drugId, String memberId, int type) {
        return api.getDrugById(drugId, memberId, type);
    }

    public Call<BaseObjectModel<LastMedicalBean>> getLastCart(String memberId) {
        return api.getLastCart(memberId);
    }

    public Call<BaseObjectModel<LastMedicalBean>> getCartDrugList(String memberId) {
        return api.getCartDrugList(memberId);
    }

    /**
     * body is a JSON array of {drugId, num, drugType, drugDays, qd, zw, ws, hs, memo}; num 0 takes the
     * drug out. type "1" copies the last prescription.
     */
    public Call<BaseObjectModel<String>> saveCart(String memberId, String type, RequestBody body) {
        return api.saveCart(memberId, type, body);
    }

    public Call<BaseObjectModel<LastMedicalBean>> clearCart(String cartId) {
        return api.clearCart(cartId);
    }

    public Call<BaseObjectModel<DoctorServiceBean>> getDoctorId(String doctorId) {
        return api.getDoctorId(doctorId);
    }

    public Call<BaseObjectModel<OrderSnBean>> saveDrugOrder(HashMap<String, Object> params) {
        return api.saveDrugOrder(params);
    }

    public Call<BaseObjectModel<MedicalOrderBean>> getOrderById(String orderId) {
        return api.getOrderById(orderId);
    }

    public Call<BaseListModel<String>> getOrderSignById(String orderId) {
        return api.getOrderSignById(orderId);
    }

    public Call<BaseObjectModel<String>> revokeDrugOrder(String orderId) {
        return api.revokeDrugOrder(orderId);
    }

    public Call<BaseObjectModel<String>> revokePsyDrugOrder(String orderId) {
        return api.revokePsyDrugOrder(orderId);
    }

    public Call<BaseListModel<CategoryBean>> getCategoryList() {
        return api.getCategoryList();
    }

    /**
     * A page of articles: current, size, and categoryId or name.
     */
    public Call<BaseListModel<ArticlesBean>> getArticles(Map<String, Object> map) {
        return api.getArticles(map);
    }

    /**
     * The article's view, like and collect counts, and whether this doctor liked and collected it.
     */
    public Call<BaseObjectModel<ArticlesBean>> getArticleCountById(String id, String doctorId) {
        return api.getArticleCountById(id, doctorId);
    }

    /**
     * Likes the article for this doctor, or takes the like back.
     */
    public Call<BaseObjectModel<ArticlesBean>> articleZan(String id, String doctorId) {
        return api.articleZan(id, doctorId);
    }

    /**
     * Collects the article for this doctor, or takes it out of the collection.
     */
    public Call<BaseObjectModel<ArticlesBean>> articleColletion(String id, String doctorId) {
        return api.articleColletion(id, doctorId);
    }

    /**
     * Changes only the given fields of the doctor named by "doctorId".
     */
    public Call<BaseObjectModel<String>> updateProfile(HashMap<String, Object> options) {
        return api.updateProfile(options);
    }

    /**
     * The doctor's system messages, page current (from 1) of size.
     */
    public Call<BaseListModel<MessageBean>> pushMessage(String doctorId, int current, int size) {
        return api.pushMessage(doctorId, current, size);
    }

    public Call<BaseObjectModel<String>> saveFeedback(String doctorId, String content) {
        return api.saveFeedback(doctorId, content);
    }
}
