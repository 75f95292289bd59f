package com.fenvozo.doctor.net;

import android.os.Handler;
import android.os.Looper;

import com.fenvozo.doctor.entity.AssessBean;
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
import com.fenvozo.doctor.entity.PatientBean;
import com.fenvozo.doctor.entity.PsyOrderBean;
import com.fenvozo.doctor.entity.SettingBean;
import com.fenvozo.doctor.entity.UploadImageBean;
import com.fenvozo.doctor.entity.VerificationBean;
import com.fenvozo.doctor.entity.VesionBean;
import com.fenvozo.doctor.entity.ArticlesBean;
import com.fenvozo.doctor.entity.CategoryBean;
import com.fenvozo.doctor.entity.MessageBean;
import com.fenvozo.doctor.entity.LeaveHospitalBean;
import com.fenvozo.doctor.entity.MemberHistoryBean;
import com.fenvozo.doctor.entity.TagBean;
import com.fenvozo.doctor.entity.BoardListBean;
import com.fenvozo.doctor.entity.ChoosePatientBean;
import com.fenvozo.doctor.entity.GroupBean;
import com.fenvozo.doctor.entity.PatientItemBean;
import com.fenvozo.doctor.entity.CashDetailBean;
import com.fenvozo.doctor.entity.DoctorDepositBean;
import com.fenvozo.doctor.entity.HeperBean;
import com.fenvozo.doctor.entity.OrderInfoBean;
import com.fenvozo.doctor.entity.ClinicBean;
import com.fenvozo.doctor.entity.DoctorScheduleBean;
import com.fenvozo.doctor.entity.PsycholoOnlineOrderBean;
import com.fenvozo.doctor.entity.MemberScheduleListBean;
import com.fenvozo.doctor.entity.PsychologicalListBean;
import com.fenvozo.doctor.entity.StartTimeBean;
import com.fenvozo.doctor.entity.WeekTimeBean;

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

        @POST("api/getAssessList")
        Call<BaseListModel<AssessBean>> getAssessList(@Query("doctorId") String doctorId, @Query("current") int current, @Query("size") int size);

        @POST("api/saveFeedback")
        Call<BaseObjectModel<String>> saveFeedback(@Query("doctorId") String doctorId, @Query("content") String content);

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

        @POST("api/careList")
        Call<BaseListModel<BoardListBean>> careList(@Query("doctorId") String doctorId, @Query("page") int page, @Query("size") int size, @Query("type") String type);

        @POST("api/getByCareId")
        Call<BaseObjectModel<BoardListBean>> getByCareId(@Query("careId") String careId);

        @POST("api/deleteCareById")
        Call<BaseObjectModel<String>> deleteCareById(@Query("id") String id);

        @POST("api/memberListByCareId")
        Call<BaseListModel<PatientItemBean>> memberListByCareId(@Query("careId") String careId);

        @POST("api/saveOrUpdateCare")
        Call<BaseObjectModel<String>> saveOrUpdateCare(@Body HashMap<String, Object> map);

        @POST("api/getDoctorTeam")
        Call<BaseObjectModel<ChoosePatientBean>> getDoctorTeam(@Query("doctorId") String doctorId);

        @POST("api/getDoctorTeamMemberList")
        Call<BaseListModel<GroupBean>> getDoctorTeamMemberList(@Query("careTeamId") String careTeamId);

        @POST("api/saveOrUpdateCareTeam")
        Call<BaseObjectModel<String>> saveOrUpdateCareTeam(@Body HashMap<String, Object> map);

        @POST("api/memberListByNameOrTag")
        Call<BaseListModel<PatientItemBean>> memberListByNameOrTag(@Body HashMap<String, Object> map);

        @POST("api/getCareTag")
        Call<BaseListModel<TagBean>> getCareTag();

        @POST("api/getDoctorDeposit")
        Call<BaseObjectModel<DoctorDepositBean>> getDoctorDeposit(@Query("doctorId") String doctorId, @Query("dateTime") String dateTime);

        @POST("api/getDoctorDepositDetail")
        Call<BaseListModel<CashDetailBean>> getDoctorDepositDetail(@Body HashMap<String, Object> map);

        @POST("api/updateDoctorPrice")
        Call<BaseObjectModel<String>> updateDoctorPrice(@Body HashMap<String, Object> map);

        @POST("api/getAideList")
        Call<BaseListModel<HeperBean>> getAideList(@Query("doctorId") String doctorId);

        @POST("api/saveAideAuth")
        Call<BaseObjectModel<String>> saveAideAuth(@Body HashMap<String, Object> map);

        @POST("api/getDrugOrderList")
        Call<BaseListModel<OrderInfoBean>> getDrugOrderList(@Query("doctorId") String doctorId, @Query("status") String status, @Query("page") int page, @Query("size") int size);

        @POST("api/getOrderInfo")
        Call<BaseObjectModel<OrderInfoBean>> getOrderInfo(@Query("orderId") String orderId);

        @POST("api/updateDrugOrder")
        Call<BaseListModel<String>> updateDrugOrder(@Query("orderId") String orderId, @Query("status") String status, @Query("reason") String reason, @Body RequestBody body);

        @POST("api/memberList")
        Call<BaseObjectModel<PatientBean>> memberList(@Body HashMap<String, Object> map);

        @POST("api/careMember")
        Call<BaseObjectModel<String>> careMember(@Query("memberId") String memberId);

        @POST("api/getPsychicList")
        Call<BaseListModel<PsychologicalListBean>> getPsychicList(@Query("doctorId") String doctorId, @Query("date") String date);

        @POST("api/getWeekTime")
        Call<BaseListModel<WeekTimeBean>> getWeekTime(@Query("doctorId") String doctorId);

        @POST("api/getMonthTime")
        Call<BaseListModel<WeekTimeBean>> getMonthTime(@Query("doctorId") String doctorId);

        @POST("api/getMemberScheduleList")
        Call<BaseListModel<MemberScheduleListBean>> getMemberScheduleList(@Query("doctorId") String doctorId, @Query("date") String date);

        @POST("api/getDoctorScheduleList")
        Call<BaseListModel<DoctorScheduleBean>> getDoctorScheduleList(@Query("doctorId") String doctorId, @Query("date") String date, @Query("type") String type);

        @POST("api/enableSchedule")
        Call<BaseObjectModel<String>> enableSchedule(@Query("scheduleId") String scheduleId, @Query("type") int type);

        @POST("api/deleteSchedule")
        Call<BaseObjectModel<String>> deleteSchedule(@Query("ids") String ids);

        @POST("api/getStartTime")
        Call<BaseObjectModel<StartTimeBean>> getStartTime();

        @POST("api/getClinicList")
        Call<BaseListModel<ClinicBean>> getClinicList(@Query("startDate") String startDate, @Query("minutes") String minutes);

        @POST("api/saveDoctorSchedule")
        Call<BaseObjectModel<String>> saveDoctorSchedule(@Body HashMap map);

        @POST("api/auditMemberSchedule")
        Call<BaseObjectModel> auditMemberSchedule(@Query("id") String id, @Query("doctorId") String doctorId, @Query("status") int status, @Query("clinicId") String clinicId, @Query("clinicName") String clinicName);

        @POST("api/getIndex")
        Call<BaseObjectModel<DoctorBean>> getIndex(@Query("doctorId") String doctorId);

        @POST("api/getPsychicOnlineOrderState")
        Call<BaseObjectModel<PsycholoOnlineOrderBean>> getPsychicOnlineOrderState(@Query("orderId") String orderId);

        @POST("api/startPsychicOrder")
        Call<BaseObjectModel<String>> startPsychicOrder(@Query("orderId") String orderId);

        @POST("api/endPsychicOrder")
        Call<BaseObjectModel<String>> endPsychicOrder(@Query("orderId") String orderId);

        @POST("api/addOrderTime")
        Call<BaseObjectModel<String>> addOrderTime(@Query("orderId") String orderId);

        @POST("api/getPsyDrugList")
        Call<BaseListModel<DrugListBean>> getPsyDrugList(@Query("memberId") String memberId, @Query("keyword") String keyword, @Query("doctorId") String doctorId);

        @POST("api/getPsyCartDrugList")
        Call<BaseObjectModel<LastMedicalBean>> getPsyCartDrugList(@Query("memberId") String memberId, @Query("doctorId") String doctorId);

        @POST("api/getPsyLastCart")
        Call<BaseObjectModel<LastMedicalBean>> getPsyLastCart(@Query("memberId") String memberId, @Query("doctorId") String doctorId);

        @POST("api/savePsyCart")
        Call<BaseObjectModel<String>> savePsyCart(@Query("doctorId") String doctorId, @Query("memberId") String memberId, @Query("isUtilDrugs") String isUtilDrugs, @Body RequestBody body);

        @POST("api/updateCart")
        Call<BaseObjectModel<String>> updateCart(@Query("cartId") String cartId, @Body RequestBody body);

        @POST("api/savePsyDrugOrder")
        Call<BaseObjectModel<OrderSnBean>> savePsyDrugOrder(@Body HashMap<String, Object> map);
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

    /**
     * The doctor's services and prices; for a helper, also the helper's prescribing right.
     */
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

    /**
     * The doctor's assessments from patients, page current (from 1) of size.
     */
    public Call<BaseListModel<AssessBean>> getAssessList(String doctorId, int current, int size) {
        return api.getAssessList(doctorId, current, size);
    }

    public Call<BaseObjectModel<String>> saveFeedback(String doctorId, String content) {
        return api.saveFeedback(doctorId, content);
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

    /**
     * A page of the doctor's posts of one type ("0" board, "1" patient care), pinned first.
     */
    public Call<BaseListModel<BoardListBean>> careList(String doctorId, int page, int size, String type) {
        return api.careList(doctorId, page, size, type);
    }

    public Call<BaseObjectModel<BoardListBean>> getByCareId(String careId) {
        return api.getByCareId(careId);
    }

    public Call<BaseObjectModel<String>> deleteCareById(String id) {
        return api.deleteCareById(id);
    }

    /**
     * The patients who can see a post.
     */
    public Call<BaseListModel<PatientItemBean>> memberListByCareId(String careId) {
        return api.memberListByCareId(careId);
    }

    /**
     * Creates a post, or updates the one of careId; with memberIds only those patients see it.
     */
    public Call<BaseObjectModel<String>> saveOrUpdateCare(HashMap<String, Object> map) {
        return api.saveOrUpdateCare(map);
    }

    /**
     * The doctor's care teams and patient tags, each with its patients.
     */
    public Call<BaseObjectModel<ChoosePatientBean>> getDoctorTeam(String doctorId) {
        return api.getDoctorTeam(doctorId);
    }

    public Call<BaseListModel<GroupBean>> getDoctorTeamMemberList(String careTeamId) {
        return api.getDoctorTeamMemberList(careTeamId);
    }

    /**
     * Creates a care team, or updates the one of careTeamId: name and memberIds.
     */
    public Call<BaseObjectModel<String>> saveOrUpdateCareTeam(HashMap<String, Object> map) {
        return api.saveOrUpdateCareTeam(map);
    }

    /**
     * The doctor's patients whose name holds memberName and who have one of tagIds, each optional.
     */
    public Call<BaseListModel<PatientItemBean>> memberListByNameOrTag(HashMap<String, Object> map) {
        return api.memberListByNameOrTag(map);
    }

    /**
     * All patient tags.
     */
    public Call<BaseListModel<TagBean>> getCareTag() {
        return api.getCareTag();
    }

    /**
     * The wallet's sums for one month ("yyyy-MM").
     */
    public Call<BaseObjectModel<DoctorDepositBean>> getDoctorDeposit(String doctorId, String dateTime) {
        return api.getDoctorDeposit(doctorId, dateTime);
    }

    /**
     * A page of the wallet's ledger: doctorId, current, size, and optionally type ("0,2") and dateTime ("yyyy-MM").
     */
    public Call<BaseListModel<CashDetailBean>> getDoctorDepositDetail(HashMap<String, Object> map) {
        return api.getDoctorDepositDetail(map);
    }

    public Call<BaseObjectModel<String>> updateDoctorPrice(HashMap<String, Object> map) {
        return api.updateDoctorPrice(map);
    }

    public Call<BaseListModel<HeperBean>> getAideList(String doctorId) {
        return api.getAideList(doctorId);
    }

    /**
     * A helper's rights: id, aidePrescription and aideOnline (0 or 1).
     */
    public Call<BaseObjectModel<String>> saveAideAuth(HashMap<String, Object> map) {
        return api.saveAideAuth(map);
    }

    /**
     * The drug orders sent to the doctor for review: status "0" those waiting, "1" those reviewed.
     */
    public Call<BaseListModel<OrderInfoBean>> getDrugOrderList(String doctorId, String status, int page, int size) {
        return api.getDrugOrderList(doctorId, status, page, size);
    }

    public Call<BaseObjectModel<OrderInfoBean>> getOrderInfo(String orderId) {
        return api.getOrderInfo(orderId);
    }

    /**
     * Reviews a drug order, body being its drug lines: status null saves them with the diagnosis
     * and answers the ids to sign, "2" approves once signed, "1" rejects for the reason.
     */
    public Call<BaseListModel<String>> updateDrugOrder(String orderId, String status, String reason, RequestBody body) {
        return api.updateDrugOrder(orderId, status, reason, body);
    }

    /**
     * The doctor's patients, page current of size, optionally by memberName and tagIds ("3,7").
     */
    public Call<BaseObjectModel<PatientBean>> memberList(HashMap<String, Object> map) {
        return api.memberList(map);
    }

    /**
     * Marks the patient for special care, or takes the mark off.
     */
    public Call<BaseObjectModel<String>> careMember(String memberId) {
        return api.careMember(memberId);
    }

    /**
     * The doctor's psychological appointments on a date (yyyy-MM-dd).
     */
    public Call<BaseListModel<PsychologicalListBean>> getPsychicList(String doctorId, String date) {
        return api.getPsychicList(doctorId, date);
    }

    /**
     * The seven dates of this week, each marked where it has slots or bookings.
     */
    public Call<BaseListModel<WeekTimeBean>> getWeekTime(String doctorId) {
        return api.getWeekTime(doctorId);
    }

    /**
     * The dates from today on, each marked where it has slots or bookings.
     */
    public Call<BaseListModel<WeekTimeBean>> getMonthTime(String doctorId) {
        return api.getMonthTime(doctorId);
    }

    /**
     * The members' booking requests on a date that are waiting for the doctor.
     */
    public Call<BaseListModel<MemberScheduleListBean>> getMemberScheduleList(String doctorId, String date) {
        return api.getMemberScheduleList(doctorId, date);
    }

    /**
     * The doctor's slots on a date.
     */
    public Call<BaseListModel<DoctorScheduleBean>> getDoctorScheduleList(String doctorId, String date, String type) {
        return api.getDoctorScheduleList(doctorId, date, type);
    }

    /**
     * Opens a closed slot and closes an open one; type 0 only this date, 1 the slot's repeats too.
     */
    public Call<BaseObjectModel<String>> enableSchedule(String scheduleId, int type) {
        return api.enableSchedule(scheduleId, type);
    }

    /**
     * Deletes the slots of the comma-separated ids.
     */
    public Call<BaseObjectModel<String>> deleteSchedule(String ids) {
        return api.deleteSchedule(ids);
    }

    /**
     * The window (epoch ms) a new slot may start in.
     */
    public Call<BaseObjectModel<StartTimeBean>> getStartTime() {
        return api.getStartTime();
    }

    /**
     * The clinics free from startDate for that many minutes.
     */
    public Call<BaseListModel<ClinicBean>> getClinicList(String startDate, String minutes) {
        return api.getClinicList(startDate, minutes);
    }

    /**
     * Stores a new slot; answers its id.
     */
    public Call<BaseObjectModel<String>> saveDoctorSchedule(HashMap map) {
        return api.saveDoctorSchedule(map);
    }

    /**
     * Accepts (status 1, with a clinic or a typed place) or refuses (status 2) a booking request.
     */
    public Call<BaseObjectModel> auditMemberSchedule(String id, String doctorId, int status, String clinicId, String clinicName) {
        return api.auditMemberSchedule(id, doctorId, status, clinicId, clinicName);
    }

    /**
     * The doctor's home page: profile, counts and rights (videoConsult, psychologicalDrug).
     */
    public Call<BaseObjectModel<DoctorBean>> getIndex(String doctorId) {
        return api.getIndex(doctorId);
    }

    /**
     * A counselling order's state, with now, start and end in epoch ms.
     */
    public Call<BaseObjectModel<PsycholoOnlineOrderBean>> getPsychicOnlineOrderState(String orderId) {
        return api.getPsychicOnlineOrderState(orderId);
    }

    /**
     * Starts a waiting counselling order before its time.
     */
    public Call<BaseObjectModel<String>> startPsychicOrder(String orderId) {
        return api.startPsychicOrder(orderId);
    }

    public Call<BaseObjectModel<String>> endPsychicOrder(String orderId) {
        return api.endPsychicOrder(orderId);
    }

    /**
     * Extends a running counselling order, once.
     */
    public Call<BaseObjectModel<String>> addOrderTime(String orderId) {
        return api.addOrderTime(orderId);
    }

    /**
     * The psychological drugs, those matching keyword when it is given, with the member's cart counts.
     */
    public Call<BaseListModel<DrugListBean>> getPsyDrugList(String memberId, String keyword, String doctorId) {
        return api.getPsyDrugList(memberId, keyword, doctorId);
    }

    public Call<BaseObjectModel<LastMedicalBean>> getPsyCartDrugList(String memberId, String doctorId) {
        return api.getPsyCartDrugList(memberId, doctorId);
    }

    /**
     * The drugs of the member's last psychological prescription.
     */
    public Call<BaseObjectModel<LastMedicalBean>> getPsyLastCart(String memberId, String doctorId) {
        return api.getPsyLastCart(memberId, doctorId);
    }

    /**
     * Puts the body's drugs (a JSON array) into the psychological cart; num "0" takes one out.
     */
    public Call<BaseObjectModel<String>> savePsyCart(String doctorId, String memberId, String isUtilDrugs, RequestBody body) {
        return api.savePsyCart(doctorId, memberId, isUtilDrugs, body);
    }

    /**
     * Changes the doses and counts of the body's drugs (a JSON array) in the cart.
     */
    public Call<BaseObjectModel<String>> updateCart(String cartId, RequestBody body) {
        return api.updateCart(cartId, body);
    }

    /**
     * Makes a psychological prescription of the cart; answers its id and the ids to sign.
     */
    public Call<BaseObjectModel<OrderSnBean>> savePsyDrugOrder(HashMap<String, Object> map) {
        return api.savePsyDrugOrder(map);
    }
}
