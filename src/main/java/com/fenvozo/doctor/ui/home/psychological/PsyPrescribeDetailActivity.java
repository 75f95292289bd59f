/*
 * Shows a patient's psychological-drug cart, lets the doctor set the dosage of each drug in a
 * bottom popup, and submits the prescription for signing. initData reads memberId and orderId,
 * then fires three independent requests: settings (maximum medication days), the doctor's profile
 * (prescribing permission) and the cart itself, whose response fills the list through setData.
 * Tapping a row opens the popup, and confirming there validates the dosage and posts it with
 * updateCart, which reloads the cart. The confirm button calls getOrderSn, which saves the order
 * and passes the returned ids to the BJCA signing SDK. A successful signature returns orderSn to
 * the caller with RESULT_OK.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;

import com.google.gson.Gson;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.CarListAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.dialog.SendSuccessDialog;
import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.entity.DrugListBean;
import com.fenvozo.doctor.entity.LastMedicalBean;
import com.fenvozo.doctor.entity.OrderSnBean;
import com.fenvozo.doctor.entity.SettingBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.CashierInputFilter;
import com.fenvozo.doctor.utils.DoctorValues;
import com.fenvozo.doctor.utils.EditFilter;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.NumUtils;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.view.CountView;
import com.fenvozo.doctor.view.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener only for the popup's close icon, and its own
 * checked-change listener only for the popup's dosage-mode radio group; both are wired in
 * editorMedicinalData.
 */
public class PsyPrescribeDetailActivity extends BaseTopbarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.memo_et)
    EditText mMemoEt;
    @BindView(R.id.num_tv)
    TextView mNumTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;
    @BindView(R.id.header_view)
    HeaderView mHeaderView;

    /**
     * Patient id from the launching intent, sent with the cart, order and save requests.
     */
    private String memberId;
    /**
     * Order id from the launching intent, sent only with the order save in getOrderSn.
     */
    private String orderId;
    /**
     * Adapter for the cart rows; its edit callback opens the dosage popup.
     */
    private CarListAdapter carListAdapter;
    /**
     * Latest cart response; null until getCarList first succeeds, and replaced on every reload.
     */
    private LastMedicalBean carBean;
    private static int requestCode = 1001;

    /**
     * Launches the screen for a result with the given requestCode; the caller gets RESULT_OK with
     * an "orderSn" extra once a signature succeeds.
     */
    public static void start(Activity activity, String memberId, String orderId, int requestCode) {
        Intent intent = new Intent(activity, PsyPrescribeDetailActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_prescribe_detail;
    }

    /**
     * Sets up the title bar, reads the extras, prepares the list and starts the loading requests.
     */
    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("药品清单");
        mHeaderView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));
        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);

        // Both extras are read before getCarList below, which sends memberId.
        memberId = getIntent().getStringExtra("memberId");
        orderId = getIntent().getStringExtra("orderId");

        // The diagnosis memo goes through the shared EditFilter input filter.
        mMemoEt.setFilters(new InputFilter[]{EditFilter.getInputFilter(this)});

        carListAdapter = new CarListAdapter(this, new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(carListAdapter);
        // canTouch keeps a second popup from opening: it drops to false on the first tap, and
        // editorMedicinal sets it back to true once the popup is shown. editorType "0" routes the
        // confirmed dosage through the server-update branch of editData rather than the local-only
        // branch.
        carListAdapter.setOnEditListener(new CarListAdapter.onSwipeListener() {
            @Override
            public void onEdit(int pos, DrugListBean drugListBean) {
                if (canTouch) {
                    canTouch = false;
                    editorType = "0";
                    editorMedicinal(drugListBean, pos);
                }
            }
        });

        // The three requests run in parallel with no ordering between their responses;
        // pharmacyMaxDay and psychologicalDrug keep their defaults, 0 and false, until their own
        // replies arrive.
        getSetting();
        getIndex();
        getCarList();
    }

    /**
     * Upper limit on medication days from the settings response; editData rejects any day count
     * above it, so while it is still 0 every non-zero day count is rejected.
     */
    private int pharmacyMaxDay;

    /**
     * Fetches settings and keeps only pharmacyMaxDay; a network failure leaves the previous value
     * and shows nothing.
     */
    private void getSetting() {
        new NetUtils<SettingBean>(this)
                .enqueue(NetworkRequest.getInstance().setting(),
                        new ResponseCallBack<BaseObjectModel<SettingBean>>() {
                            @Override
                            public void onResponseCallback(BaseObjectModel<SettingBean> data) {
                                if (data != null && data.code == 0) {
                                    pharmacyMaxDay = data.getData().pharmacyMaxDay;
                                } else {
                                    showToast(data.msg);
                                }
                            }

                            @Override
                            public void onFailureCallback() {

                            }
                        });
    }

    /**
     * Prescribing permission from the doctor's profile; onViewClicked refuses to submit while it
     * is false.
     */
    private boolean psychologicalDrug;

    /**
     * Loads the logged-in doctor's profile by MApplication's ownId and keeps only the permission
     * flag.
     */
    private void getIndex() {
        new NetUtils<DoctorBean>(this)
                .enqueue(NetworkRequest.getInstance().getIndex(MApplication.getInstance().ownId),
                        new ResponseCallBack<BaseObjectModel<DoctorBean>>() {
                            @Override
                            public void onResponseCallback(BaseObjectModel<DoctorBean> data) {
                                if (data != null && data.code == 0) {
                                    psychologicalDrug = data.getData().psychologicalDrug;
                                } else {
                                    showToast(data.msg);
                                }
                            }

                            @Override
                            public void onFailureCallback() {

                            }
                        });
    }

    /**
     * Loads the cart for this patient and doctor behind a loading message; on success it stores
     * the reply in carBean and redraws through setData. It runs again after every successful cart
     * update.
     */
    private void getCarList() {
        new NetUtils<LastMedicalBean>(this, getResources().getString(R.string.tips_data_loading))
                .enqueue(NetworkRequest.getInstance().getPsyCartDrugList(memberId, MApplication.getInstance().ownId),
                        new ResponseCallBack<BaseObjectModel<LastMedicalBean>>() {
                            @Override
                            public void onResponseCallback(BaseObjectModel<LastMedicalBean> data) {
                                if (data != null && data.code == 0) {
                                    carBean = data.getData();
                                    setData();
                                } else {
                                    showToast(data.msg);
                                }
                            }

                            @Override
                            public void onFailureCallback() {

                            }
                        });
    }

    /**
     * Renders carBean: rows, total amount and total item count. Example: two rows with buySum 2
     * and 3 give "共5件". An empty or missing list shows the no-data layout instead and leaves the
     * current rows as they are.
     */
    private void setData() {
        if (carBean.list != null && !carBean.list.isEmpty()) {
            carListAdapter.update(carBean.list);
            // The total is shown as the server sent it, prefixed with the yuan sign.
            mPriceTv.setText("￥" + carBean.cart.totalAmount);
            int allNum = 0;
            if (carBean.list != null || !carBean.list.isEmpty()) {
                for (DrugListBean bean : carBean.list) {
                    allNum += bean.buySum;
                }
            }
            mNumTv.setText("共" + allNum + "件");
        } else {
            mNoDataLt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Submit button. It requires the permission flag and a non-empty dosage mode on every cart
     * row; any row with an empty drugType blocks submission with a prompt to fill in the
     * medication details. An empty cart does nothing and shows no message.
     */
    @OnClick(R.id.choose_ok_tv)
    public void onViewClicked() {
        if (psychologicalDrug) {
            if (carBean.list != null && carBean.list.size() > 0) {
                boolean isOk = true;
                // Scans every row without stopping early; one empty drugType is enough to block.
                for (int i = 0; i < carBean.list.size(); i++) {
                    if (TextUtils.isEmpty(carBean.list.get(i).drugType)) {
                        isOk = false;
                    }
                }
                if (isOk) {
                    getOrderSn();
                } else {
                    showToast("请填写用药情况");
                }
            }
        } else {
            showToast("您没有开药权限");
        }
    }

    /**
     * Saves the order with type "2", the doctor id and the diagnosis memo. A successful reply must
     * carry at least one unique id to sign, and those ids go to signRequest together with the
     * reply's orderId; a server error or a network failure shows SendSuccessDialog in its failure
     * form.
     */
    private void getOrderSn() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("memberId", memberId);
        param.put("orderId", orderId);
        param.put("type", "2");
        param.put("doctorId", MApplication.getInstance().ownId);
        // The memo check comes after the map is built but before any request, so nothing is sent
        // without a diagnosis.
        if (!TextUtils.isEmpty(mMemoEt.getText().toString())) {
            param.put("memberContent", mMemoEt.getText().toString());
        } else {
            showToast("请填写病情诊断信息");
            return;
        }
        new NetUtils<OrderSnBean>(this, getResources().getString(R.string.tips_data_loading))
                .enqueue(NetworkRequest.getInstance().savePsyDrugOrder(param),
                        new ResponseCallBack<BaseObjectModel<OrderSnBean>>() {
                            @Override
                            public void onResponseCallback(BaseObjectModel<OrderSnBean> data) {
                                if (data != null && data.code == 0) {
                                    // Ids the SDK signs as one batch; the reply's orderId, not
                                    // this activity's orderId, is what the caller finally receives
                                    // as orderSn.
                                    List<String> unionId = data.getData().uniqueId;
                                    if (unionId != null && unionId.size() > 0) {
                                        signRequest(unionId, data.getData().orderId);
                                    } else {
                                        showToast("签名信息错误，请联系客服");
                                    }
                                } else {
                                    new SendSuccessDialog(PsyPrescribeDetailActivity.this, getWindowManager()).show(false);
                                    showToast(data.msg);
                                }
                            }

                            @Override
                            public void onFailureCallback() {
                                new SendSuccessDialog(PsyPrescribeDetailActivity.this, getWindowManager()).show(false);
                            }
                        });
    }

    /**
     * Initializes DoctorValues before reading the client id that the BJCA SDK needs to sign the
     * given ids. The callback's JSON is parsed into ResultBean.
     */
    private void signRequest(List<String> unionId, String orderSn) {
        DoctorValues.getInstance().init(this);
        String clientId = DoctorValues.getClientId(this.getApplicationContext());
        BJCASDK.getInstance().sign(this, clientId, unionId, new YWXListener() {
            @Override
            public void callback(String resultJson) {
                ResultBean result = new Gson().fromJson(resultJson, ResultBean.class);
                // Status "0" alone is not enough: a non-null failUniqueIds list, even an empty
                // one, is treated as a failed signature.
                if (result != null && TextUtils.equals(result.getStatus(), "0")) {
                    result.getUniqueIds().size();
                    if (result.getFailUniqueIds() != null) {
                        showToast("签名失败");
                    } else {
                        // Clicking the success dialog posts "send_medical" on RxBus so other
                        // screens can refresh, returns orderSn to the caller and closes this
                        // screen.
                        SendSuccessDialog successDialog = new SendSuccessDialog(PsyPrescribeDetailActivity.this, getWindowManager());
                        successDialog.show(true);
                        successDialog.onClickListener(new SendSuccessDialog.MyItemClickListener() {
                            @Override
                            public void onItemClick(View v, String string) {
                                RxBus.getInstance().post("send_medical");
                                Intent intent = new Intent();
                                intent.putExtra("orderSn", orderSn);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    }
                } else {
                    showToast("签名失败");
                }
            }
        });
    }

    /**
     * Current dosage popup; a new PopupWindow replaces it on each editorMedicinal call, and
     * onClick and editData read it to dismiss it.
     */
    public PopupWindow mEditorPopup;

    /**
     * Inflates the dosage layout, fills it through editorMedicinalData, shows it at the bottom of
     * the screen and dims the activity window to half opacity until it is dismissed.
     */
    private void editorMedicinal(DrugListBean drugListBean, int pos) {
        View view = getLayoutInflater().inflate(R.layout.popview_editor_medicinal, null);
        mEditorPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Data is bound before showAtLocation, so the popup appears already filled.
        editorMedicinalData(view, drugListBean, pos);

        mEditorPopup.setOutsideTouchable(false);
        mEditorPopup.setFocusable(true);
        mEditorPopup.setAnimationStyle(R.style.popwindow);
        mEditorPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The interceptor swallows ACTION_OUTSIDE only when the popup is not focusable; because
        // setFocusable(true) runs first, outside events fall through to the popup's own handling.
        mEditorPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !mEditorPopup.isFocusable())
                    return true;
                return false;
            }
        });
        // Every dismissal path restores full window opacity and resets currentNum to "1" and
        // drugType to empty, so the next popup does not inherit the previous drug's mode.
        mEditorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeWindowAlfa(1f);
                currentNum = "1";
                drugType = "";
            }
        });
        changeWindowAlfa(0.5f);
        // Re-arms the row edit listener now that the popup is up.
        canTouch = true;
    }

    /**
     * Copied from the row being edited; its text is the fallback value for every empty dose field,
     * and it is a factor in countDays and calculate.
     */
    private double drugSpecification;
    /**
     * Copied from the row being edited as a string and parsed with StoD where it is used, so
     * non-numeric text counts as 0 and makes every day count 0.
     */
    private String packingSpecification;

    /**
     * Popup views, bound again on every editorMedicinalData call. The qd, zw, ws and hs fields are
     * the dose fields summed in countDays and calculate, and each sits in a layout that
     * onCheckedChanged shows or hides by mode.
     */
    EditText mEditNumEt;
    EditText mEditQdEt;
    EditText mEditZwEt;
    EditText mEditWsEt;
    EditText mEditHsEt;
    TextView mEditDayTv;
    EditText mEditMemoEt;
    LinearLayout mEditQdLt;
    LinearLayout mEditZwLt;
    LinearLayout mEditWsLt;
    LinearLayout mEditHsLt;
    /**
     * Quantity stepper; its number is the buySum used in the day count, the dose check and the
     * saved row.
     */
    CountView mEditCountview;
    /**
     * Text of the quantity field. onCheckedChanged writes it back into mEditNumEt when the mode
     * changes, and an empty value falls back to drugSpecification.
     */
    private String currentNum;

    /**
     * Binds one cart row into the popup. The order of steps matters: the radio-group listener is
     * attached before group.check, so checking the saved mode runs onCheckedChanged and countDays
     * at once, while the text watchers are attached last so the initial setText calls do not fire
     * them.
     */
    private void editorMedicinalData(View view, DrugListBean drugListBean, int pos) {
        packingSpecification = drugListBean.packingSpecification;
        drugSpecification = drugListBean.drugSpecification;
        ImageView icon = view.findViewById(R.id.edit_picture_iv);
        TextView name = view.findViewById(R.id.edit_name_tv);
        ImageView close = view.findViewById(R.id.edit_close_iv);
        close.setOnClickListener(this);
        TextView price = view.findViewById(R.id.edit_price_tv);
        mEditCountview = view.findViewById(R.id.edit_countview);
        RadioGroup group = view.findViewById(R.id.edit_group);
        group.setOnCheckedChangeListener(this);
        // One shared CashierInputFilter array serves the quantity field and all four dose fields.
        InputFilter[] filters = {new CashierInputFilter()};
        mEditNumEt = view.findViewById(R.id.edit_num_et);
        mEditNumEt.setFilters(filters);
        mEditDayTv = view.findViewById(R.id.edit_day_tv);
        mEditQdEt = view.findViewById(R.id.edit_qd_et);
        mEditQdEt.setFilters(filters);
        mEditQdLt = view.findViewById(R.id.edit_qd_lt);
        mEditZwEt = view.findViewById(R.id.edit_zw_et);
        mEditZwEt.setFilters(filters);
        mEditZwLt = view.findViewById(R.id.edit_zw_lt);
        mEditWsEt = view.findViewById(R.id.edit_ws_et);
        mEditWsEt.setFilters(filters);
        mEditWsLt = view.findViewById(R.id.edit_ws_lt);
        mEditHsEt = view.findViewById(R.id.edit_hs_et);
        mEditHsEt.setFilters(filters);
        mEditHsLt = view.findViewById(R.id.edit_hs_lt);
        mEditMemoEt = view.findViewById(R.id.edit_memo_et);
        mEditMemoEt.setFilters(new InputFilter[]{EditFilter.getInputFilter(this)});
        TextView confirm = view.findViewById(R.id.edit_confirm_tv);
        // Confirm passes the row position, the drug id and the stepper's current count to
        // editData.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editData(pos, drugListBean.id, mEditCountview.getNumber());
            }
        });
        TextView unit0 = view.findViewById(R.id.edit_unit_0);
        TextView unit1 = view.findViewById(R.id.edit_unit_1);
        TextView unit2 = view.findViewById(R.id.edit_unit_2);
        TextView unit3 = view.findViewById(R.id.edit_unit_3);
        TextView unit4 = view.findViewById(R.id.edit_unit_4);
        // Only the first of the comma-separated image paths is shown.
        LoadImageUtils.loadImage(this, LoadImageUtils.imageUrl(drugListBean.images), icon);
        // The title joins name, generalName and packingName with single spaces.
        name.setText(drugListBean.name + " " + drugListBean.generalName + " " + drugListBean.packingName);
        price.setText("￥" + drugListBean.price);
        // Every dose row shows the same drug unit.
        unit0.setText(drugListBean.drugUnit);
        unit1.setText(drugListBean.drugUnit);
        unit2.setText(drugListBean.drugUnit);
        unit3.setText(drugListBean.drugUnit);
        unit4.setText(drugListBean.drugUnit);

        // The stepper starts at the row's buySum and is capped at its maxNum; every change
        // recomputes the day count.
        mEditCountview.setNumView(drugListBean.buySum);
        mEditCountview.setMaxValue(drugListBean.maxNum);
        mEditCountview.setOnChangeListener(new CountView.OnChangeListener() {
            @Override
            public void change(int number) {
                countDays();
            }
        });

        // Default used when the saved mode is none of "0" to "4". Java renders a double with a
        // decimal point, so a drugSpecification of 5 gives "5.0" and 0.5 gives "0.5".
        currentNum = drugSpecification + "";
        drugType = drugListBean.drugType;
        // Saved modes "0" to "3" take currentNum from qd, and mode "4" takes it from hs. Each
        // branch fills the dose fields its mode uses, falling back to the drugSpecification text
        // for any empty saved value, and hides the layouts it does not use.
        if (TextUtils.equals(drugListBean.drugType, "0")) {
            currentNum = drugListBean.qd;
            group.check(R.id.edit_drugType_0);
            mEditQdEt.setText(TextUtils.isEmpty(drugListBean.qd) ? drugSpecification + "" : drugListBean.qd);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(drugListBean.drugType, "1")) {
            currentNum = drugListBean.qd;
            group.check(R.id.edit_drugType_1);
            mEditQdEt.setText(TextUtils.isEmpty(drugListBean.qd) ? drugSpecification + "" : drugListBean.qd);
            mEditWsEt.setText(TextUtils.isEmpty(drugListBean.ws) ? drugSpecification + "" : drugListBean.ws);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(drugListBean.drugType, "2")) {
            currentNum = drugListBean.qd;
            group.check(R.id.edit_drugType_2);
            mEditQdEt.setText(TextUtils.isEmpty(drugListBean.qd) ? drugSpecification + "" : drugListBean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(drugListBean.zw) ? drugSpecification + "" : drugListBean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(drugListBean.ws) ? drugSpecification + "" : drugListBean.ws);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(drugListBean.drugType, "3")) {
            currentNum = drugListBean.qd;
            group.check(R.id.edit_drugType_3);
            mEditQdEt.setText(TextUtils.isEmpty(drugListBean.qd) ? drugSpecification + "" : drugListBean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(drugListBean.zw) ? drugSpecification + "" : drugListBean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(drugListBean.ws) ? drugSpecification + "" : drugListBean.ws);
            mEditHsEt.setText(TextUtils.isEmpty(drugListBean.hs) ? drugSpecification + "" : drugListBean.hs);
        } else if (TextUtils.equals(drugListBean.drugType, "4")) {
            currentNum = drugListBean.hs;
            group.check(R.id.edit_drugType_4);
            mEditHsEt.setText(TextUtils.isEmpty(drugListBean.hs) ? drugSpecification + "" : drugListBean.hs);
            mEditQdLt.setVisibility(View.INVISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
        } else {
            mEditQdEt.setText(TextUtils.isEmpty(drugListBean.qd) ? drugSpecification + "" : drugListBean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(drugListBean.zw) ? drugSpecification + "" : drugListBean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(drugListBean.ws) ? drugSpecification + "" : drugListBean.ws);
            mEditHsEt.setText(TextUtils.isEmpty(drugListBean.hs) ? drugSpecification + "" : drugListBean.hs);
        }
        // The saved drugDays overwrites whatever countDays wrote during group.check; an empty
        // value becomes "0", which editData refuses until the doses produce a day count.
        mEditDayTv.setText(TextUtils.isEmpty(drugListBean.drugDays) ? "0" : drugListBean.drugDays);
        if (!TextUtils.isEmpty(drugListBean.memo)) {
            mEditMemoEt.setText(drugListBean.memo);
        }
        // An empty currentNum, for example a saved mode whose qd is empty, falls back to
        // drugSpecification.
        if (!TextUtils.isEmpty(currentNum)) {
            mEditNumEt.setText(currentNum);
        } else {
            mEditNumEt.setText(drugSpecification + "");
        }
        // Typing a quantity copies the same text into all four dose fields, hidden ones included.
        // Each copy fires that field's own watcher, so countDays runs five times per keystroke.
        mEditNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentNum = s.toString();
                mEditQdEt.setText(s.toString());
                mEditZwEt.setText(s.toString());
                mEditWsEt.setText(s.toString());
                mEditHsEt.setText(s.toString());
                countDays();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Editing a single dose field only recomputes the days; currentNum and the other fields
        // stay as they are.
        mEditQdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countDays();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEditZwEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countDays();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditWsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countDays();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditHsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countDays();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets the activity window's alpha and adds the dim-behind flag: 0.5 while the popup is shown
     * and 1 on dismiss. The flag is added in both cases and is not cleared here.
     */
    void changeWindowAlfa(float alfa) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alfa;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * False between a row tap and the popup appearing, so a second tap in that gap is ignored.
     */
    private boolean canTouch = true;

    /**
     * Close-icon path: it acts only on a popup that is showing, and the dismiss listener then
     * repeats the same resets.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_close_iv:
                if (mEditorPopup.isShowing()) {
                    mEditorPopup.dismiss();
                    currentNum = "1";
                    drugType = "";
                }
                break;
        }
    }

    /**
     * Dosage mode "0" to "4" chosen in the popup, or empty when none is chosen; countDays picks
     * its formula from it and editData refuses to save while it is empty.
     */
    private String drugType;

    /**
     * Maps each radio to a mode: "0" shows qd only, "1" qd and ws, "2" qd, zw and ws, "3" all
     * four, "4" hs only. Once the quantity watcher is attached, resetting the quantity text copies
     * currentNum (or drugSpecification when it is empty) into every dose field, so switching modes
     * sets all doses to one value.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.edit_drugType_0) {
            drugType = "0";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (checkedId == R.id.edit_drugType_1) {
            drugType = "1";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.VISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (checkedId == R.id.edit_drugType_2) {
            drugType = "2";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.VISIBLE);
            mEditWsLt.setVisibility(View.VISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (checkedId == R.id.edit_drugType_3) {
            drugType = "3";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.VISIBLE);
            mEditWsLt.setVisibility(View.VISIBLE);
            mEditHsLt.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.edit_drugType_4) {
            drugType = "4";
            mEditQdLt.setVisibility(View.INVISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(currentNum)) {
            mEditNumEt.setText(currentNum);
        } else {
            mEditNumEt.setText(drugSpecification + "");
        }
        // Called directly as well, because before the watchers exist the setText above triggers
        // nothing.
        countDays();
    }

    /**
     * Days = parsed packingSpecification × stepper count × drugSpecification ÷ the sum of the dose
     * fields the mode uses, formatted by NumUtils.getNumStr2. Example for mode "1":
     * packingSpecification "10", count 2, drugSpecification 5, qd 2 and ws 3 give 10 × 2 × 5 / 5 =
     * 20. When every dose it uses is 0 the text is "0" instead of a division by zero, and an empty
     * or unknown mode leaves the text unchanged.
     */
    private void countDays() {
        int pushNum = mEditCountview.getNumber();
        if (TextUtils.equals(drugType, "0")) {
            double mEdit0Num = StoD(mEditQdEt.getText().toString());
            mEditDayTv.setText(mEdit0Num == 0 ? "0" : NumUtils.getNumStr2((StoD(packingSpecification) * pushNum * drugSpecification / mEdit0Num)));
        } else if (TextUtils.equals(drugType, "1")) {
            double mEdit0Num = StoD(mEditQdEt.getText().toString());
            double mEdit1Num = StoD(mEditWsEt.getText().toString());
            mEditDayTv.setText(mEdit0Num == 0 && mEdit1Num == 0 ? "0" : NumUtils.getNumStr2((StoD(packingSpecification) * pushNum * drugSpecification / (mEdit0Num + mEdit1Num))));
        } else if (TextUtils.equals(drugType, "2")) {
            double mEdit0Num = StoD(mEditQdEt.getText().toString());
            double mEdit1Num = StoD(mEditZwEt.getText().toString());
            double mEdit2Num = StoD(mEditWsEt.getText().toString());
            mEditDayTv.setText(mEdit0Num == 0 && mEdit1Num == 0 && mEdit2Num == 0 ? "0" : NumUtils.getNumStr2((StoD(packingSpecification) * pushNum * drugSpecification / (mEdit0Num + mEdit1Num + mEdit2Num))));
        } else if (TextUtils.equals(drugType, "3")) {
            double mEdit0Num = StoD(mEditQdEt.getText().toString());
            double mEdit1Num = StoD(mEditZwEt.getText().toString());
            double mEdit2Num = StoD(mEditWsEt.getText().toString());
            double mEdit3Num = StoD(mEditHsEt.getText().toString());
            mEditDayTv.setText(mEdit0Num == 0 && mEdit1Num == 0 && mEdit2Num == 0 && mEdit3Num == 0 ? "0" : NumUtils.getNumStr2((StoD(packingSpecification) * pushNum * drugSpecification / (mEdit0Num + mEdit1Num + mEdit2Num + mEdit3Num))));
        } else if (TextUtils.equals(drugType, "4")) {
            double mEdit4Num = StoD(mEditHsEt.getText().toString());
            mEditDayTv.setText(mEdit4Num == 0 ? "0" : NumUtils.getNumStr2((StoD(packingSpecification) * pushNum * drugSpecification / (mEdit4Num))));
        }
    }

    /**
     * Parses a double and returns 0 for null, empty or non-numeric text, because the catch takes
     * every exception; blank fields therefore count as zero in countDays and calculate.
     */
    private double StoD(String s) {
        double i = 0;
        try {
            i = Double.parseDouble(s);
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Decides how editData stores a confirmed dosage: "1" writes only into the local carBean row,
     * and any other value posts the row to the server through updateCart.
     */
    private String editorType;

    /**
     * Validates the popup in order: stepper count not 0, a mode chosen, day count not "0", and day
     * count within pharmacyMaxDay. Each failure shows its own message and leaves the popup open.
     */
    private void editData(int pos, String drugId, int num) {
        if (mEditCountview.getNumber() == 0) {
            showToast(getResources().getString(R.string.edit_tips_have_num));
            return;
        }
        if (TextUtils.isEmpty(drugType)) {
            showToast(getResources().getString(R.string.edit_tips_way));
            return;
        }
        if (TextUtils.equals(mEditDayTv.getText().toString(), "0")) {
            showToast(getResources().getString(R.string.edit_tips_write));
            return;
        }
        // The limit comes from getSetting and stays 0 until that reply arrives.
        if (Integer.valueOf(mEditDayTv.getText().toString().trim()) > pharmacyMaxDay) {
            showToast("服药天数不能超过" + pharmacyMaxDay + "天");
            return;
        }
        // Local branch: mode, days, memo and count are written into the row first; the dose check
        // then decides whether the dose fields are written and the popup is closed.
        if (TextUtils.equals(editorType, "1")) {
            carBean.list.get(pos).drugType = drugType;
            carBean.list.get(pos).drugDays = mEditDayTv.getText().toString();
            carBean.list.get(pos).memo = mEditMemoEt.getText().toString();
            carBean.list.get(pos).buySum = mEditCountview.getNumber();
            // Each mode stores only the doses it uses and forces the others to "0", so stale
            // values from an earlier mode are not kept.
            if (TextUtils.equals(drugType, "0")) {
                if (!calculate(mEditQdEt.getText().toString(), "0",
                        "0", "0", num)) {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                carBean.list.get(pos).qd = mEditQdEt.getText().toString();
                carBean.list.get(pos).ws = "0";
                carBean.list.get(pos).zw = "0";
                carBean.list.get(pos).hs = "0";
            } else if (TextUtils.equals(drugType, "1")) {
                if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(),
                        "0", "0", num)) {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                carBean.list.get(pos).qd = mEditQdEt.getText().toString();
                carBean.list.get(pos).ws = mEditWsEt.getText().toString();
                carBean.list.get(pos).zw = "0";
                carBean.list.get(pos).hs = "0";
            } else if (TextUtils.equals(drugType, "2")) {
                if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(),
                        mEditZwEt.getText().toString(), "0", num)) {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                carBean.list.get(pos).qd = mEditQdEt.getText().toString();
                carBean.list.get(pos).ws = mEditWsEt.getText().toString();
                carBean.list.get(pos).zw = mEditZwEt.getText().toString();
                carBean.list.get(pos).hs = "0";
            } else if (TextUtils.equals(drugType, "3")) {
                if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(),
                        mEditZwEt.getText().toString(), mEditHsEt.getText().toString(), num)) {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                carBean.list.get(pos).qd = mEditQdEt.getText().toString();
                carBean.list.get(pos).ws = mEditWsEt.getText().toString();
                carBean.list.get(pos).zw = mEditZwEt.getText().toString();
                carBean.list.get(pos).hs = mEditHsEt.getText().toString();
            } else if (TextUtils.equals(drugType, "4")) {
                if (!calculate("0", "0",
                        "0", mEditHsEt.getText().toString(), num)) {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                carBean.list.get(pos).qd = "0";
                carBean.list.get(pos).ws = "0";
                carBean.list.get(pos).zw = "0";
                carBean.list.get(pos).hs = mEditHsEt.getText().toString();
            }
        } else {
            // Server branch: builds a one-element JSON array with the drug id, count, mode, days
            // and all four doses, the unused ones as "0", plus the memo only when it is non-empty.
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                // Same dose check as the local branch; failing it returns before any request and
                // keeps the popup open.
                if (TextUtils.equals(drugType, "0")) {
                    if (!calculate(mEditQdEt.getText().toString(), "0",
                            "0", "0", num)) {
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                    jsonObject.put("qd", mEditQdEt.getText().toString());
                    jsonObject.put("zw", "0");
                    jsonObject.put("ws", "0");
                    jsonObject.put("hs", "0");
                } else if (TextUtils.equals(drugType, "1")) {
                    if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(),
                            "0", "0", num)) {
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                    jsonObject.put("qd", mEditQdEt.getText().toString());
                    jsonObject.put("zw", "0");
                    jsonObject.put("ws", mEditWsEt.getText().toString());
                    jsonObject.put("hs", "0");
                } else if (TextUtils.equals(drugType, "2")) {
                    if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(),
                            mEditZwEt.getText().toString(), "0", num)) {
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                    jsonObject.put("qd", mEditQdEt.getText().toString());
                    jsonObject.put("zw", mEditZwEt.getText().toString());
                    jsonObject.put("ws", mEditWsEt.getText().toString());
                    jsonObject.put("hs", "0");
                } else if (TextUtils.equals(drugType, "3")) {
                    if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(),
                            mEditZwEt.getText().toString(), mEditHsEt.getText().toString(), num)) {
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                    jsonObject.put("qd", mEditQdEt.getText().toString());
                    jsonObject.put("zw", mEditZwEt.getText().toString());
                    jsonObject.put("ws", mEditWsEt.getText().toString());
                    jsonObject.put("hs", mEditHsEt.getText().toString());
                } else if (TextUtils.equals(drugType, "4")) {
                    if (!calculate("0", "0",
                            "0", mEditHsEt.getText().toString(), num)) {
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                    jsonObject.put("qd", "0");
                    jsonObject.put("zw", "0");
                    jsonObject.put("ws", "0");
                    jsonObject.put("hs", mEditHsEt.getText().toString());
                }
                jsonObject.put("drugId", drugId);
                // The count is sent as a string, like every other value in the object.
                jsonObject.put("num", mEditCountview.getNumber() + "");
                jsonObject.put("drugType", drugType);
                jsonObject.put("drugDays", mEditDayTv.getText().toString());
                if (!TextUtils.isEmpty(mEditMemoEt.getText().toString())) {
                    jsonObject.put("memo", mEditMemoEt.getText().toString());
                }
                jsonArray.put(jsonObject);
                // The request is queued asynchronously, and the popup is dismissed below without
                // waiting for its reply.
                updateCart(jsonArray.toString());
            } catch (JSONException e) {
            }
        }
        // Reached after either branch, and also when a JSONException skipped the request.
        if (mEditorPopup.isShowing()) {
            mEditorPopup.dismiss();
        }
    }

    /**
     * Passes when the summed doses do not exceed packingSpecification × buySum ×
     * drugSpecification. Example: "10", 2 and 5 allow up to 100, so doses 2 and 3 pass while 60
     * and 50 fail. The four doses only enter as a sum, so argument order does not change the
     * result.
     */
    private boolean calculate(String qd, String ws, String zw, String hs, int buySum) {
        // Blank or non-numeric doses add 0 through StoD.
        double drugSum = StoD(qd) + StoD(ws) + StoD(zw) + StoD(hs);
        return !(drugSum > StoD(packingSpecification) * buySum * drugSpecification);
    }

    /**
     * Posts a JSON body to savePsyCart for this doctor, this patient and the given order number,
     * and reloads the cart on success.
     */
    private void saveData(String str, String orderNo) {
        // Both upload methods send their string as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), str);
        new NetUtils<String>(this, getResources().getString(R.string.tips_data_loading))
                .enqueue(NetworkRequest.getInstance().savePsyCart(MApplication.getInstance().ownId,
                        memberId, orderNo, body),
                        new ResponseCallBack<BaseObjectModel<String>>() {
                            @Override
                            public void onResponseCallback(BaseObjectModel<String> data) {
                                if (data != null && data.code == 0) {
                                    getCarList();
                                } else {
                                    showToast(data.msg);
                                }
                            }

                            @Override
                            public void onFailureCallback() {

                            }
                        });
    }

    /**
     * Posts the JSON array built in editData against the current cart's id. On success it
     * announces "send_medical" on RxBus and reloads the cart, which redraws the rows and totals
     * through setData; a server error shows its message, and a network failure shows nothing.
     */
    private void updateCart(String str) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), str);
        new NetUtils<String>(this, getResources().getString(R.string.tips_data_loading))
                .enqueue(NetworkRequest.getInstance().updateCart(carBean.cart.id, body),
                        new ResponseCallBack<BaseObjectModel<String>>() {
                            @Override
                            public void onResponseCallback(BaseObjectModel<String> data) {
                                if (data != null && data.code == 0) {
                                    RxBus.getInstance().post("send_medical");
                                    getCarList();
                                } else {
                                    showToast(data.msg);
                                }
                            }

                            @Override
                            public void onFailureCallback() {

                            }
                        });
    }
}
