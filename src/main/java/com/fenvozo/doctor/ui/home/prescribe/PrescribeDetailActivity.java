/*
 * Shows a patient's drug cart for prescribing, lets the doctor edit each drug's quantity, dosing
 * pattern and day count in a bottom popup, and turns the cart into an order that is then signed
 * through BJCASDK. initData reads memberId and orderId from the launching Intent and starts two
 * independent requests: one for the settings that supply pharmacyMaxDay, and one for the cart,
 * whose reply rebuilds the list in setData. Tapping a row's edit action builds the popup. Its
 * fields share activity state (drugType, currentNum, packingSpecification, drugSpecification) with
 * countDays, calculate and editData, so editorMedicinalData must fill that state before any
 * watcher fires. Confirming validates the input, saves the row to the server and reloads the cart;
 * the sign button then creates the order, signs its unique ids and returns the order id to the
 * caller.
 */
package com.fenvozo.doctor.ui.home.prescribe;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both listeners for the edit popup: onCheckedChanged handles its dosing-type
 * radio group and onClick handles its close icon, and editorMedicinalData registers this activity
 * on both.
 */
public class PrescribeDetailActivity extends BaseTopbarActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;
    @BindView(R.id.num_tv)
    TextView mNumTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.memo_et)
    EditText mMemoEt;

    /**
     * Replaced with a new instance on every non-empty cart load in setData.
     */
    private CarListAdapter carListAdapter;
    /**
     * Latest cart from getCartDrugList. setData, editData and onViewClicked read its list, so they
     * need a successful load first.
     */
    private LastMedicalBean carBean;
    private String memberId;
    private static int requestCode = 1001;
    /**
     * State of the open edit popup. currentNum mirrors the number field, packingSpecification and
     * drugSpecification come from the drug being edited, and drugType holds the selected code "0"
     * to "4", or "" after a reset. editorType "1" makes editData update the local row; any other
     * value makes it save to the server.
     */
    private String currentNum, packingSpecification, drugType, editorType, orderId;
    /**
     * Upper limit for the day count checked in editData. It stays 0 until getSetting succeeds, so
     * until then any day count above 0 fails that check.
     */
    private int pharmacyMaxDay;
    private double drugSpecification;

    /**
     * Starts the screen for a result. After a successful signature the caller receives RESULT_OK
     * with an "orderSn" extra under the requestCode passed here.
     */
    public static void start(Activity mContext, String memberId,String orderId, int requestCode) {
        Intent in = new Intent(mContext, PrescribeDetailActivity.class);
        in.putExtra("memberId", memberId);
        in.putExtra("orderId", orderId);
        mContext.startActivityForResult(in, requestCode);
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_prescribe_detail;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("药品清单");
        mHeaderView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));
        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);
        memberId = getIntent().getStringExtra("memberId");
        orderId = getIntent().getStringExtra("orderId");
        // Applies the EditFilter input filter to the diagnosis text, which getOrderSn requires to
        // be non-empty.
        mMemoEt.setFilters(new InputFilter[]{EditFilter.getInputFilter(PrescribeDetailActivity.this)});
        getSetting();
        getCarList();
    }

    /**
     * 查询设置
     */
    private void getSetting() {
        // Fetches the settings without a loading message and keeps only pharmacyMaxDay from them.
        new NetUtils<BaseObjectModel<SettingBean>>(PrescribeDetailActivity.this).enqueue(NetworkRequest.getInstance().setting(), new ResponseCallBack<BaseObjectModel<SettingBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<SettingBean> response) {
                // Only code 0 counts as success; any other code shows the server's message.
                if (response != null && response.code == 0) {
                    pharmacyMaxDay = response.getData().pharmacyMaxDay;
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * 获取购物车集合
     */
    private void getCarList() {
        // Loads the cart for memberId with a loading message. saveData calls this again after each
        // successful save.
        new NetUtils<BaseObjectModel<LastMedicalBean>>(PrescribeDetailActivity.this, getResources().getString(R.string.tips_data_loading)).enqueue(NetworkRequest.getInstance().getCartDrugList(memberId), new ResponseCallBack<BaseObjectModel<LastMedicalBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LastMedicalBean> response) {
                if (response != null && response.code == 0) {
                    // Replaces the whole cart snapshot and redraws it from scratch.
                    carBean = response.getData();
                    setData();
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * 加载购物车数据
     */
    private void setData() {
        // An empty or missing list shows the empty-state layout and skips building the rows and
        // the totals.
        if (carBean.list == null || carBean.list.isEmpty()) {
            mNoDataLt.setVisibility(View.VISIBLE);
        } else {
            // A fresh adapter is built on each call, so the rows always come from the list just
            // loaded.
            carListAdapter = new CarListAdapter(PrescribeDetailActivity.this, carBean.list);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(PrescribeDetailActivity.this));
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(carListAdapter);
            carListAdapter.setOnEditListener(new CarListAdapter.onSwipeListener() {
                @Override
                public void onEdit(int pos, DrugListBean bean) {
                    // canTouch keeps a second popup from being built while one is being set up;
                    // editorMedicinal sets it back to true at its end. editorType "0" sends the
                    // later confirm to the server-save branch of editData.
                    if (canTouch) {
                        canTouch = false;
                        editorType = "0";
                        editorMedicinal(bean, pos);
                    }
                }
            });
            // The total price comes from the server's cart summary, not from adding up the rows.
            mPriceTv.setText("￥" + carBean.cart.totalAmount);
            // The item count is the sum of buySum over all rows; for example, rows with 2 and 3
            // give a count of 5.
            int totalNum = 0;
            if (carBean.list != null || !carBean.list.isEmpty()) {
                for (DrugListBean bean : carBean.list) {
                    totalNum += bean.buySum;
                }
            }
            mNumTv.setText("共" + totalNum + "件");
        }
    }


    /**
     * Views of the edit popup. Each new popup from editorMedicinalData reassigns them, and
     * countDays, editData and onCheckedChanged read them, so those methods must run only once a
     * popup exists.
     */
    public PopupWindow mEditorPopup;
    EditText mEditNumEt, mEditQdEt, mEditZwEt, mEditWsEt, mEditHsEt, mEditMemoEt;
    LinearLayout mEditQdLt, mEditZwLt, mEditWsLt, mEditHsLt;
    TextView mEditDayTv;
    CountView mEditCountview;

    /**
     * Guards editorMedicinal against being started again while a popup is being set up.
     */
    private boolean canTouch = true;

    /**
     * 选择修改药品数量和使用方式
     */
    private void editorMedicinal(DrugListBean bean, int pos) {
        // Each edit inflates a new popup and view tree. The data is bound before the popup is
        // shown, so the initial values are in place when it appears.
        View view = getLayoutInflater().inflate(R.layout.popview_editor_medicinal, null);
        mEditorPopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editorMedicinalData(view, bean, pos);
        // The popup is focusable so its EditTexts can take keyboard input, and outside touches are
        // not allowed to dismiss it.
        mEditorPopup.setOutsideTouchable(false);
        mEditorPopup.setFocusable(true);
        mEditorPopup.setAnimationStyle(R.style.popwindow);
        mEditorPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Consumes an outside touch only while the popup is not focusable; every other event goes
        // on to the popup.
        mEditorPopup.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !mEditorPopup.isFocusable()) {
                    return true;
                }
                return false;
            }
        });
        // Also resets currentNum to "1" and drugType to "", so values from this drug don't carry
        // into countDays or editData.
        mEditorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() { //弹窗消失的时候，背景恢复为不透明
            @Override
            public void onDismiss() {
                changeWindowAlfa(1f);
                currentNum = "1";
                drugType = "";
            }
        });
        // Dims the activity window behind the popup; the dismiss listener restores it.
        changeWindowAlfa(0.5f);
        canTouch = true;
    }

    /**
     * 弹框页面数据
     */
    private void editorMedicinalData(View view, DrugListBean bean, int pos) {

        // These two values from the drug feed every countDays and calculate call while this popup
        // is open.
        packingSpecification = bean.packingSpecification;
        drugSpecification = bean.drugSpecification;
        ImageView mEditPictureIv = view.findViewById(R.id.edit_picture_iv);
        TextView mEditNameTv = view.findViewById(R.id.edit_name_tv);
        ImageView filterGoodsDialogClose = view.findViewById(R.id.edit_close_iv);
        filterGoodsDialogClose.setOnClickListener(this);
        TextView mEditPriceTv = view.findViewById(R.id.edit_price_tv);
        mEditCountview = view.findViewById(R.id.edit_countview);
        RadioGroup editGroup = view.findViewById(R.id.edit_group);
        // The listener is attached before the check() calls below, so check() already runs
        // onCheckedChanged once while the fields are still being filled.
        editGroup.setOnCheckedChangeListener(this);

        // One CashierInputFilter instance is shared by the number field and the four dosage
        // fields.
        InputFilter filter = new CashierInputFilter();
        InputFilter[] filters = {filter};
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
        mEditMemoEt.setFilters(new InputFilter[]{EditFilter.getInputFilter(PrescribeDetailActivity.this)});

        TextView mEditConfirmTv = view.findViewById(R.id.edit_confirm_tv);
        // Confirm passes the row position, the drug id and the current count to editData, which
        // decides whether the popup closes.
        mEditConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editData(pos, bean.id, mEditCountview.getNumber());
            }
        });
        TextView mUnit0 = view.findViewById(R.id.edit_unit_0);
        TextView mUnit1 = view.findViewById(R.id.edit_unit_1);
        TextView mUnit2 = view.findViewById(R.id.edit_unit_2);
        TextView mUnit3 = view.findViewById(R.id.edit_unit_3);
        TextView mUnit4 = view.findViewById(R.id.edit_unit_4);
        // Only the first of the comma-separated image paths is shown.
        LoadImageUtils.loadImage(PrescribeDetailActivity.this, LoadImageUtils.imageUrl(bean.images), mEditPictureIv);
        // The title joins name, generalName and packingName with single spaces.
        mEditNameTv.setText(bean.name + " " + bean.generalName + " " + bean.packingName);
        mEditPriceTv.setText("￥" + bean.price);
        mUnit0.setText(bean.drugUnit);
        mUnit1.setText(bean.drugUnit);
        mUnit2.setText(bean.drugUnit);
        mUnit3.setText(bean.drugUnit);
        mUnit4.setText(bean.drugUnit);
        // The counter starts at the row's buySum and is capped at maxNum. Every change of the
        // counter recomputes the day count.
        mEditCountview.setNumView(bean.buySum);
        mEditCountview.setMaxValue(bean.maxNum);
        mEditCountview.setOnChangeListener(new CountView.OnChangeListener() {
            @Override
            public void change(int num) {
                countDays();
            }
        });
        // This is the default when drugType matches none of the codes. Each known code replaces it
        // with the stored qd, or hs for "4", and that stored value may be empty.
        currentNum = drugSpecification + "";
        drugType = bean.drugType;
        // Each branch checks the matching radio button and fills only the dosage fields that code
        // uses, falling back to drugSpecification for empty values. For example, drugType "1" with
        // qd "2" and ws "" puts 2 in qd and drugSpecification in ws, and hides the zw and hs rows.
        if (TextUtils.equals(bean.drugType, "0")) {
            currentNum = bean.qd;
            editGroup.check(R.id.edit_drugType_0);
            mEditQdEt.setText(TextUtils.isEmpty(bean.qd) ? drugSpecification + "" : bean.qd);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(bean.drugType, "1")) {
            currentNum = bean.qd;
            editGroup.check(R.id.edit_drugType_1);
            mEditQdEt.setText(TextUtils.isEmpty(bean.qd) ? drugSpecification + "" : bean.qd);
            mEditWsEt.setText(TextUtils.isEmpty(bean.ws) ? drugSpecification + "" : bean.ws);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(bean.drugType, "2")) {
            currentNum = bean.qd;
            editGroup.check(R.id.edit_drugType_2);
            mEditQdEt.setText(TextUtils.isEmpty(bean.qd) ? drugSpecification + "" : bean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(bean.zw) ? drugSpecification + "" : bean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(bean.ws) ? drugSpecification + "" : bean.ws);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(bean.drugType, "3")) {
            currentNum = bean.qd;
            editGroup.check(R.id.edit_drugType_3);
            mEditQdEt.setText(TextUtils.isEmpty(bean.qd) ? drugSpecification + "" : bean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(bean.zw) ? drugSpecification + "" : bean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(bean.ws) ? drugSpecification + "" : bean.ws);
            mEditHsEt.setText(TextUtils.isEmpty(bean.hs) ? drugSpecification + "" : bean.hs);
        } else if (TextUtils.equals(bean.drugType, "4")) {
            currentNum = bean.hs;
            editGroup.check(R.id.edit_drugType_4);
            mEditHsEt.setText(TextUtils.isEmpty(bean.hs) ? drugSpecification + "" : bean.hs);
            mEditQdLt.setVisibility(View.INVISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
        } else {
            mEditQdEt.setText(TextUtils.isEmpty(bean.qd) ? drugSpecification + "" : bean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(bean.zw) ? drugSpecification + "" : bean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(bean.ws) ? drugSpecification + "" : bean.ws);
            mEditHsEt.setText(TextUtils.isEmpty(bean.hs) ? drugSpecification + "" : bean.hs);
        }
        // The stored day count overwrites whatever countDays wrote during check() above; it shows
        // "0" when none is stored.
        mEditDayTv.setText(TextUtils.isEmpty(bean.drugDays) ? "0" : bean.drugDays);
        if (!TextUtils.isEmpty(bean.memo)) {
            mEditMemoEt.setText(bean.memo);
        }
        // This text is set before the watchers below are attached, so it is not copied into the
        // dosage fields.
        if (!TextUtils.isEmpty(currentNum)) {
            mEditNumEt.setText(currentNum);
        } else {
            mEditNumEt.setText(drugSpecification + "");
        }
        // Typing a number copies it into all four dosage fields. Each of those setText calls fires
        // that field's own watcher, so countDays runs five times per keystroke, the last time with
        // all fields equal.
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
        // The four dosage watchers only recompute the day count; countDays reads just the fields
        // that the current drugType uses.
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
     * 计算服用天数
     */
    private void countDays() {
        // Days = packingSpecification × count × drugSpecification ÷ the sum of the dosages the
        // current type uses. For example, packingSpecification "10", a count of 2,
        // drugSpecification 0.5 and type "1" with qd 1 and ws 1 give 10 ÷ 2 = 5, which
        // NumUtils.getNumStr2 formats.
        int num = mEditCountview.getNumber();
        // When every dosage the type uses is 0 the text is "0" and no division happens; unparsable
        // fields count as 0 through StoD. An empty or unknown drugType matches no branch and
        // leaves the day text unchanged.
        if (TextUtils.equals(drugType, "0")) {
            double qd = StoD(mEditQdEt.getText().toString());
            mEditDayTv.setText(qd == 0 ? "0" : NumUtils.getNumStr2((StoD(packingSpecification) * num * drugSpecification) / (qd)));
        } else if (TextUtils.equals(drugType, "1")) {
            double qd = StoD(mEditQdEt.getText().toString());
            double ws = StoD(mEditWsEt.getText().toString());
            mEditDayTv.setText((qd == 0) && (ws == 0) ? "0" : NumUtils.getNumStr2((StoD(packingSpecification) * num * drugSpecification) / (qd + ws)));
        } else if (TextUtils.equals(drugType, "2")) {
            double qd = StoD(mEditQdEt.getText().toString());
            double zw = StoD(mEditZwEt.getText().toString());
            double ws = StoD(mEditWsEt.getText().toString());
            mEditDayTv.setText((qd == 0) && (zw == 0) && (ws == 0) ? "0" : NumUtils.getNumStr2((StoD(packingSpecification) * num * drugSpecification) / (qd + zw + ws)));
        } else if (TextUtils.equals(drugType, "3")) {
            double qd = StoD(mEditQdEt.getText().toString());
            double zw = StoD(mEditZwEt.getText().toString());
            double ws = StoD(mEditWsEt.getText().toString());
            double hs = StoD(mEditHsEt.getText().toString());
            mEditDayTv.setText((qd == 0) && (zw == 0) && (ws == 0) && (hs == 0) ? "0" : NumUtils.getNumStr2((StoD(packingSpecification) * num * drugSpecification) / (qd + zw + ws + hs)));
        } else if (TextUtils.equals(drugType, "4")) {
            double hs = StoD(mEditHsEt.getText().toString());
            mEditDayTv.setText(hs == 0 ? "0" : NumUtils.getNumStr2((StoD(packingSpecification) * num * drugSpecification) / (hs)));
        }
    }


    /**
     * 购物车编辑数据保存
     */
    private void editData(int pos, String id, int num) {
        // The checks run in this order and stop at the first failure with a toast, leaving the
        // popup open: zero count, no type, a day count of "0", then a day count above
        // pharmacyMaxDay.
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
        // Compares the day text, parsed as an integer, with the limit loaded by getSetting.
        if (Integer.valueOf(mEditDayTv.getText().toString().trim()) > pharmacyMaxDay) {
            showToast("服药天数不能超过" + pharmacyMaxDay + "天");
            return;
        }
        // editorType "1" edits the row inside carBean directly and sends no request. Any other
        // value, including the "0" set by the row edit action, builds a request body and saves it
        // to the server.
        if (TextUtils.equals(editorType, "1")) {
            carBean.list.get(pos).drugType = drugType;
            carBean.list.get(pos).drugDays = mEditDayTv.getText().toString();
            carBean.list.get(pos).memo = mEditMemoEt.getText().toString();
            carBean.list.get(pos).buySum = mEditCountview.getNumber();
            // calculate rejects doses whose sum exceeds the supply. Dosage slots the type doesn't
            // use are checked as "0" and stored as "0".
            if (TextUtils.equals(drugType, "0")) {
                if (!calculate(mEditQdEt.getText().toString(), "0", "0", "0", num)) {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                carBean.list.get(pos).qd = mEditQdEt.getText().toString();
                carBean.list.get(pos).ws = "0";
                carBean.list.get(pos).zw = "0";
                carBean.list.get(pos).hs = "0";
            } else if (TextUtils.equals(drugType, "1")) {
                if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), "0", "0", num)) {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                carBean.list.get(pos).qd = mEditQdEt.getText().toString();
                carBean.list.get(pos).ws = mEditWsEt.getText().toString();
                carBean.list.get(pos).zw = "0";
                carBean.list.get(pos).hs = "0";
            } else if (TextUtils.equals(drugType, "2")) {
                if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), mEditZwEt.getText().toString(), "0", num)) {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                carBean.list.get(pos).qd = mEditQdEt.getText().toString();
                carBean.list.get(pos).ws = mEditWsEt.getText().toString();
                carBean.list.get(pos).zw = mEditZwEt.getText().toString();
                carBean.list.get(pos).hs = "0";
            } else if (TextUtils.equals(drugType, "3")) {
                if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), mEditZwEt.getText().toString(), mEditHsEt.getText().toString(), num)) {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                carBean.list.get(pos).qd = mEditQdEt.getText().toString();
                carBean.list.get(pos).ws = mEditWsEt.getText().toString();
                carBean.list.get(pos).zw = mEditZwEt.getText().toString();
                carBean.list.get(pos).hs = mEditHsEt.getText().toString();
            } else if (TextUtils.equals(drugType, "4")) {
                if (!calculate("0", "0", "0", mEditHsEt.getText().toString(), num)) {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                carBean.list.get(pos).qd = "0";
                carBean.list.get(pos).ws = "0";
                carBean.list.get(pos).zw = "0";
                carBean.list.get(pos).hs = mEditHsEt.getText().toString();
            }
        } else {
            // The payload is a one-element JSON array describing the edited drug. Dosage keys the
            // type doesn't use are sent as "0", and memo is included only when it is non-empty.
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            try {
                if (TextUtils.equals(drugType, "0")) {
                    if (!calculate(mEditQdEt.getText().toString(), "0", "0", "0", num)) {
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                    object.put("qd", mEditQdEt.getText().toString());
                    object.put("zw", "0");
                    object.put("ws", "0");
                    object.put("hs", "0");
                } else if (TextUtils.equals(drugType, "1")) {
                    if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), "0", "0", num)) {
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                    object.put("qd", mEditQdEt.getText().toString());
                    object.put("zw", "0");
                    object.put("ws", mEditWsEt.getText().toString());
                    object.put("hs", "0");
                } else if (TextUtils.equals(drugType, "2")) {
                    if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), mEditZwEt.getText().toString(), "0", num)) {
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                    object.put("qd", mEditQdEt.getText().toString());
                    object.put("zw", mEditZwEt.getText().toString());
                    object.put("ws", mEditWsEt.getText().toString());
                    object.put("hs", "0");
                } else if (TextUtils.equals(drugType, "3")) {
                    if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), mEditZwEt.getText().toString(), mEditHsEt.getText().toString(), num)) {
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                    object.put("qd", mEditQdEt.getText().toString());
                    object.put("zw", mEditZwEt.getText().toString());
                    object.put("ws", mEditWsEt.getText().toString());
                    object.put("hs", mEditHsEt.getText().toString());
                } else if (TextUtils.equals(drugType, "4")) {
                    if (!calculate("0", "0", "0", mEditHsEt.getText().toString(), num)) {
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                    object.put("qd", "0");
                    object.put("zw", "0");
                    object.put("ws", "0");
                    object.put("hs", mEditHsEt.getText().toString());
                }
                object.put("drugId", id);
                object.put("num", mEditCountview.getNumber() + "");
                object.put("drugType", drugType);
                object.put("drugDays", mEditDayTv.getText().toString());
                if (!TextUtils.isEmpty(mEditMemoEt.getText().toString())) {
                    object.put("memo", mEditMemoEt.getText().toString());
                }
                jsonArray.put(object);
                // saveData is called with a null id and reloads the whole cart when the save
                // succeeds.
                saveData(jsonArray.toString(), null);
            } catch (JSONException e) {

            }
        }
        // Reached only after every check has passed. In the server branch the popup closes right
        // after the request is queued, before any reply arrives.
        if (mEditorPopup.isShowing()) {
            mEditorPopup.dismiss();
        }
    }

    /**
     * 保存购物车中的药品
     */
    private void saveData(String s, String id) {
        // The JSON text is sent unchanged as the body, with a UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), s);
        new NetUtils<BaseObjectModel<String>>(PrescribeDetailActivity.this, getResources().getString(R.string.tips_data_loading)).enqueue(NetworkRequest.getInstance().saveCart(memberId, id, requestBody), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> response) {
                if (response != null && response.code == 0) {
                    // A successful save fetches the cart again, so the rows, price and totals come
                    // from the server.
                    getCarList();
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * 计算数量
     */
    private boolean calculate(String qd, String ws, String zw, String hs, int num) {
        // Sums the four dosages, each 0 if unparsable, and accepts the sum up to and including the
        // total supply packingSpecification × num × drugSpecification. For example, with a supply
        // of 10, doses of 6 and 4 pass but 6 and 5 are rejected.
        double n = StoD(qd) + StoD(ws) + StoD(zw) + StoD(hs);
        return !(n > (StoD(packingSpecification) * num * drugSpecification));
    }

    /**
     * double 转换
     */
    private double StoD(String s) {
        // Any parse failure, including null or empty input, yields 0, so callers never see an
        // exception.
        double d = 0;
        try {
            d = Double.parseDouble(s);
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * 点击签名
     */
    @OnClick(R.id.choose_ok_tv)
    public void onViewClicked() {
        // Signing needs at least one row and a dosing type on every row; an empty cart does
        // nothing.
        if (carBean.list == null || carBean.list.size() <= 0) {
            return;
        } else {
            boolean tap = true;
            for (int i = 0; i < carBean.list.size(); i++) {
                // A single row without a drugType is enough to block signing and show a toast.
                if (TextUtils.isEmpty(carBean.list.get(i).drugType)) {
                    tap = false;
                }
            }
            if (tap) {
                getOrderSn();
            } else {
                showToast("请填写用药情况");
                return;
            }
        }
    }

    /**
     * 购物车选药中跳转
     */
    private void getOrderSn() {
        // doctorId comes from the application instance, and type is always "1" in this request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("doctorId", MApplication.getInstance().ownId);
        params.put("memberId", memberId);
        params.put("orderId", orderId);
        params.put("type", "1");
        // The diagnosis memo is checked after the map is built but before any request, so an empty
        // memo means nothing is sent.
        if (TextUtils.isEmpty(mMemoEt.getText().toString())) {
            showToast("请填写病情诊断信息");
            return;
        }
        // memberContent carries the diagnosis text typed into mMemoEt.
        params.put("memberContent", mMemoEt.getText().toString());
        new NetUtils<BaseObjectModel<OrderSnBean>>(PrescribeDetailActivity.this, getResources().getString(R.string.tips_data_loading)).enqueue(NetworkRequest.getInstance().saveDrugOrder(params), new ResponseCallBack<BaseObjectModel<OrderSnBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<OrderSnBean> response) {
                if (response != null && response.code == 0) {
                    // The unique ids returned with the order are what the doctor signs; if the
                    // list is empty or missing, the flow stops here with a toast.
                    List<String> uniqueId = response.getData().uniqueId;
                    if (uniqueId != null && uniqueId.size() > 0) {
                        signRequest(uniqueId, response.getData().orderId);
                    } else {
                        showToast("签名信息错误，请联系客服");
                    }
                } else {

                    // A rejected order, like the network failure below, shows SendSuccessDialog in
                    // its false state, here together with the server message.
                    SendSuccessDialog filterGoodsDialog = new SendSuccessDialog(PrescribeDetailActivity.this, getWindowManager());
                    filterGoodsDialog.show(false);
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {
                SendSuccessDialog filterGoodsDialog = new SendSuccessDialog(PrescribeDetailActivity.this, getWindowManager());
                filterGoodsDialog.show(false);
            }
        });
    }

    /**
     * 医生签名请求
     */
    private void signRequest(List<String> uniqueId, String orderId) {
        // DoctorValues is initialised before the client id for the signing SDK is read.
        DoctorValues.getInstance().init(PrescribeDetailActivity.this);
        String clientId = DoctorValues.getClientId(getApplicationContext());
        // The orderId parameter comes from the order reply and hides the field of the same name;
        // it becomes the result extra.
        BJCASDK.getInstance().sign(PrescribeDetailActivity.this, clientId, uniqueId, new YWXListener() {
            @Override
            public void callback(String certCallBackStr) {
                // The SDK returns JSON that is mapped onto ResultBean. Status "0" with a null
                // failUniqueIds list counts as success, while any non-null failUniqueIds list,
                // even an empty one, is reported as a failed signature.
                ResultBean result = new Gson().fromJson(certCallBackStr, ResultBean.class);
                Log.e("callback", "callback: " + certCallBackStr.toString());
                if (result != null && TextUtils.equals(result.getStatus(), "0")) {
                    result.getUniqueIds().size();
                    List<String> mFailUniqueIds = result.getFailUniqueIds();
                    if (mFailUniqueIds != null) {
                        Log.e("callback", "callback: " + result.getFailUniqueIds().toString());
                        showToast("签名失败");
                    } else {
                        SendSuccessDialog filterGoodsDialog = new SendSuccessDialog(PrescribeDetailActivity.this, getWindowManager());
                        filterGoodsDialog.show(true);
                        // Only when the dialog item is tapped does the screen post "send_medical"
                        // through RxBus, return the order id and finish.
                        filterGoodsDialog.onClickListener(new SendSuccessDialog.MyItemClickListener() {
                            @Override
                            public void onItemClick(View v, String string) {
                                RxBus.getInstance().post("send_medical");
                                Intent intent = new Intent();
                                intent.putExtra("orderSn", orderId);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    }
                } else {
                    // Reached when the callback JSON maps to null or its status is not "0".
                    showToast("签名失败");
                }
            }
        });
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    void changeWindowAlfa(float alfa) {
        // Sets the alpha of the activity window itself and adds FLAG_DIM_BEHIND. The flag stays
        // set when the alpha returns to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alfa;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio button to its drugType code and shows only the dosage rows that code
        // uses: "0" shows qd; "1" shows qd and ws; "2" shows qd, zw and ws; "3" shows all four;
        // "4" shows hs.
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
        // Once the number field's watcher is attached, rewriting the field copies currentNum into
        // every dosage field, so switching the type resets all doses to one value.
        if (!TextUtils.isEmpty(currentNum)) {
            mEditNumEt.setText(currentNum);
        } else {
            mEditNumEt.setText(drugSpecification + "");
        }
        // countDays is called directly because the number field's watcher is not attached yet
        // during the first check() in editorMedicinalData.
        countDays();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_close_iv:
                // Dismissing also fires the dismiss listener, which performs these same resets.
                if (mEditorPopup.isShowing()) {
                    mEditorPopup.dismiss();
                    currentNum = "1";
                    drugType = "";
                }
                break;
        }
    }
}
