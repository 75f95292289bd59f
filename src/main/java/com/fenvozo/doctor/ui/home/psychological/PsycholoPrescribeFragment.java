/*
 * Lets a doctor in a psychological consultation build a drug cart for one member and order, then
 * open the prescription screen. initData fetches the prescribing right, the drug list, the
 * member's previous drugs and the cart. Cart changes can come from the list, the cart popup, the
 * dose editor or the previous-drugs dialog. Each is sent as a JSON array through saveData, and a
 * successful save refetches both the cart and the list. The dose editor keeps its state in fields
 * that editorMedicinalData fills, countDays, calculate and editData read, and closing the editor
 * resets. The host activity must be PsychologicalChatActivity, because several methods cast
 * getActivity() to it.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.CarMedicalAdapter;
import com.fenvozo.doctor.adapter.LastMedicalAdapter;
import com.fenvozo.doctor.adapter.PsyPrescribDrugListAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseFragment;
import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.entity.DrugListBean;
import com.fenvozo.doctor.entity.LastMedicalBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.CashierInputFilter;
import com.fenvozo.doctor.utils.EditFilter;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.NumUtils;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.view.CountView;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * Acts as the click listener for the views inside the cart popup and the dose editor. It is also
 * the checked-change listener for the editor's dose-mode RadioGroup.
 */
public class PsycholoPrescribeFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Views bound by ButterKnife from R.layout.fragment_prescribe. mNoDataLt is handed to the list
     * adapter. mBottomLt anchors the cart popup. mBoxTv carries the cart badge, and mMessagePoint
     * marks that previous drugs exist.
     */
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.bottom_lt)
    RelativeLayout mBottomLt;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;
    @BindView(R.id.car_price_tv)
    TextView mCarPriceTv;
    @BindView(R.id.background_lt)
    RelativeLayout mBackgroundLt;
    @BindView(R.id.box_tv)
    ImageView mBoxTv;
    @BindView(R.id.message_point)
    ImageView mMessagePoint;
    @BindView(R.id.home_search_TextView)
    EditText mHomeSearchTextView;

    /**
     * Built anew each time the previous-drugs dialog opens; its getData string is what the confirm
     * button saves.
     */
    private LastMedicalAdapter lastMedicalAdapter;
    Dialog dialog;
    /**
     * Previous drugs from getPsyLastCart. Rows are changed in place by the dialog's count callback
     * and by editData when editorType is "1", and are only replaced by another getLastMedical
     * response.
     */
    List<DrugListBean> lastMedicalList;
    /**
     * Created on the first setBadgeView call and rebound to mBoxTv on every later call.
     */
    QBadgeView badgeView;

    private Context context;

    /**
     * Replaced by a new instance on every getMedicalList call, including each refresh after a
     * save.
     */
    private PsyPrescribDrugListAdapter drugListAdapter;

    // 选择界面
    private LastMedicalBean carBean;// 购物车所有数据
    /**
     * Wraps currentCarBean.list; saveCar changes that list and then calls notifyDataSetChanged on
     * this adapter.
     */
    CarMedicalAdapter carMedicalAdapter;
    /**
     * Badge for the popup's box icon; created once and rebound to whichever mCarBoxIv the latest
     * popup inflated.
     */
    QBadgeView CarbadgeView;
    /**
     * Taken from the cart when showCarPop runs; deleteCar clears the cart with this id.
     */
    private String carId;// 购物车id
    public PopupWindow mPopupWindow;// 购物车pop
    /**
     * mCarBoxIv and mTotalPriceTv stay null until the cart popup has been shown once, which is why
     * setCarData checks them before updating.
     */
    private ImageView mCarBoxIv;
    private TextView mTotalPriceTv;
    /**
     * The same object as carBean at the moment the popup opened, not a copy. saveCar's edits to
     * its list therefore also change carBean.list until getCarList replaces carBean.
     */
    private LastMedicalBean currentCarBean;// 选择界面购物车数据

    // 编辑框
    public PopupWindow mEditorPopup;
    /**
     * This and the editor fields below are looked up again each time editorMedicinalData runs, so
     * they always point into the most recently inflated editor.
     */
    TextView mEditDayTv;// 用药天数
    /**
     * Holds the pack count. Its number feeds countDays, calculate and the saved num.
     */
    CountView mEditCountview;
    /**
     * The four dose inputs qd, zw, ws and hs. Each is paired with one of the layouts below, which
     * onCheckedChanged shows or hides by dose mode.
     */
    EditText mEditQdEt;
    EditText mEditZwEt;
    EditText mEditWsEt;
    EditText mEditHsEt;
    EditText mEditMemoEt;
    /**
     * Typing here copies the same value into all four dose inputs.
     */
    EditText mEditNumEt;
    LinearLayout mEditQdLt;
    LinearLayout mEditZwLt;
    LinearLayout mEditWsLt;
    LinearLayout mEditHsLt;

    /**
     * The list's edit callback sets this to "0". editData writes into lastMedicalList when it is
     * "1" and sends to the server otherwise.
     */
    private String editorType;// 编辑类型（上次用药）
    /**
     * Holds "0" to "4" to choose which dose inputs count; empty means no mode is chosen, and
     * editData then refuses.
     */
    private String drugType;// 服药方式
    /**
     * drugSpecification and packingSpecification are copied from the drug when the editor opens.
     * packingSpecification is parsed with StoD each time it is used, so an unparsable value makes
     * every total zero.
     */
    private double drugSpecification;//药品规格
    private String packingSpecification;//包装规格
    /**
     * The dose text that onCheckedChanged puts back into mEditNumEt when the mode changes; set to
     * "1" when the editor closes.
     */
    private String currentNum;//当前数量

    /**
     * Cleared while editorMedicinal builds the popup and set back at its end, so a second edit
     * callback arriving during that build is ignored.
     */
    private boolean canTouch = true; //  没有编辑框时能否触发
    /**
     * Stays false until getIndex's response sets it, so startPrescribing refuses before that
     * response arrives.
     */
    private boolean psychologicalDrug;
    /**
     * Passed to PsyPrescribeDetailActivity.start and matched in onActivityResult.
     */
    private static int requestCode = 1001;
    private String memberId;
    private String orderId;

    /**
     * Only memberId and orderId go into the arguments bundle. initData reads them back under the
     * same keys, so the fragment needs these arguments set before it loads data.
     */
    public static PsycholoPrescribeFragment newInstance(Context context, String memberId, String orderId) {
        PsycholoPrescribeFragment prescribeFragment = new PsycholoPrescribeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);
        bundle.putString("orderId", orderId);
        prescribeFragment.setArguments(bundle);
        return prescribeFragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_prescribe;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Kept for creating the badge views.
        context = getContext();
        memberId = getArguments().getString("memberId");
        orderId = getArguments().getString("orderId");
        // Four separate requests, each handled in its own callback: the prescribing right, the
        // unfiltered drug list, the previous drugs and the cart.
        getIndex();
        getMedicalList(null);
        getLastMedical();
        getCarList();
        // Searches only on the keyboard's search action with non-empty text: the list is rebuilt
        // with the typed key and the box is cleared. Returning true consumes the action. An empty
        // box returns false and leaves the list as it was.
        mHomeSearchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(v.getText().toString())) {
                    getMedicalList(v.getText().toString());
                    mHomeSearchTextView.setText("");
                    return true;
                }
                return false;
            }
        });
        // All three bodies are empty, so clearing the box does not bring back the unfiltered list;
        // only a later getMedicalList(null) call does.
        mHomeSearchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getMedicalList(String key) {
        // A fresh adapter replaces the old one on every call, given the key (null for no filter),
        // member, order and the no-data layout. Anything the previous adapter held is dropped.
        drugListAdapter = new PsyPrescribDrugListAdapter(getActivity(), memberId, key, orderId, mNoDataLt);
        mRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyView.setNestedScrollingEnabled(false);
        mRecyView.setAdapter(drugListAdapter);
        // Opens the dose editor for the row. editorType is set to "0" only after editorMedicinal
        // returns, but before any confirm click can reach editData, so list edits take the server
        // path.
        drugListAdapter.setOnEditListener(new PsyPrescribDrugListAdapter.onSwipeListener() {
            @Override
            public void onEdit(int pos, DrugListBean drugBean) {
                if (canTouch) {
                    canTouch = false;
                    editorMedicinal(drugBean, pos);
                    editorType = "0";
                }
            }
        });
        // A row click sends that row to the cart with the count the adapter reports as
        // mCurrentNumber.
        drugListAdapter.setOnItemClickListener(new PsyPrescribDrugListAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(DrugListBean bean, int position, int mCurrentNumber) {
                addCar(bean, position, mCurrentNumber);
            }
        });

    }

    // 上次用药
    private void getLastMedical() {
        // Asks for this member's previous drugs under the current doctor's ownId. The marker is
        // shown only when a non-empty list comes back.
        new NetUtils<BaseObjectModel<LastMedicalBean>>(getActivity()).enqueue(
                NetworkRequest.getInstance().getPsyLastCart(memberId, MApplication.getInstance().ownId),
                new ResponseCallBack<BaseObjectModel<LastMedicalBean>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<LastMedicalBean> baseObjectModel) {
                        if (baseObjectModel != null && baseObjectModel.code == 0) {
                            lastMedicalList = baseObjectModel.getData().list;
                            if (lastMedicalList != null && !lastMedicalList.isEmpty()) {
                                mMessagePoint.setVisibility(View.VISIBLE);
                            } else {
                                mMessagePoint.setVisibility(View.GONE);
                            }
                        } else {
                            showToast(baseObjectModel.msg);
                        }
                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });

    }

    private void setBadgeView() {
        // The badge count is the sum of buySum over the cart rows. For example, rows with 2 and 3
        // give 5, and a null or empty list gives 0. carBean must be non-null here; setCarData
        // calls this only after a cart has arrived.
        int count = 0;
        if (carBean.list != null && !carBean.list.isEmpty()) {
            for (DrugListBean carDrugBean : carBean.list) {
                count += carDrugBean.buySum;
            }
        }

        if (badgeView == null) {
            badgeView = new QBadgeView(context);
        }
        // The badge is rebound and restyled on every call, so repeated calls keep a single badge
        // showing the latest count.
        badgeView.bindTarget(mBoxTv);
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setBadgeTextColor(Color.WHITE);
        badgeView.setBadgeBackgroundColor(Color.parseColor("#fb363f"));
        badgeView.setGravityOffset(5, -2, true);
        badgeView.setBadgeNumber(count);
    }

    /**
     * Same sum as setBadgeView, but on the popup's box icon. It needs mCarBoxIv, which showCarPop
     * sets.
     */
    private void setCarBadgeView() {
        int count = 0;
        if (carBean.list != null && !carBean.list.isEmpty()) {
            for (DrugListBean carDrugBean : carBean.list) {
                count += carDrugBean.buySum;
            }
        }
        if (CarbadgeView == null) {
            CarbadgeView = new QBadgeView(context);
        }
        CarbadgeView.bindTarget(mCarBoxIv);
        CarbadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        CarbadgeView.setBadgeTextColor(Color.WHITE);
        CarbadgeView.setBadgeBackgroundColor(Color.parseColor("#fb363f"));
        CarbadgeView.setGravityOffset(5, -2, true);
        CarbadgeView.setBadgeNumber(count);
    }

    private void lastMedicinal() {
        // Before getLastMedical's response, or when the member has no previous drugs, no dialog
        // opens.
        if (lastMedicalList == null || lastMedicalList.isEmpty()) {
            showToast("当前没有药单");
            return;
        }
        // A new dialog each time; the field then refers to the newest one, and the buttons below
        // dismiss that one.
        dialog = new Dialog(getActivity());
        @SuppressLint("InflateParams")
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_last_medicinal, null);
        RecyclerView recyclerView = view.findViewById(R.id.recy_view);
        TextView mConfirmTextView = view.findViewById(R.id.comfirm_tv);// 确定
        TextView cancelTextView = view.findViewById(R.id.cancel_tv);// 取消
        lastMedicalAdapter = new LastMedicalAdapter(getActivity(), lastMedicalList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(lastMedicalAdapter);

        mConfirmTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The adapter's selection comes back as a string. An empty string means nothing
                // was chosen, and the dialog stays open.
                String list = lastMedicalAdapter.getData();
                if (TextUtils.isEmpty(list)) {
                    showToast("请选择药品");
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Passes "1" as isUtilDrugs for this save; every other save in this class
                    // passes null.
                    saveData(list, "1");
                }
            }

        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        });

        // A count change writes buySum straight into lastMedicalList, the list the adapter was
        // built on. Counts therefore carry over to the next opening of the dialog while the list
        // is kept.
        lastMedicalAdapter.setOnEditListener(new LastMedicalAdapter.onSwipeListener() {

            @Override
            public void onEdit(int pos) {

            }

            @Override
            public void onNum(int position, int num) {
                lastMedicalList.get(position).buySum = num;
            }

        });

        // The size is applied after show: 80% of the display height at full width. A display 1920
        // px high gives a dialog 1536 px high.
        dialog.setContentView(view);
        dialog.show();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        params.height = (int) (display.getHeight() * 0.8);
        params.width = display.getWidth();

        dialog.getWindow().setAttributes(params);
    }

    // 获取购物车
    private void getCarList() {
        // Loads the cart with a loading message. Success stores it in carBean and pushes it into
        // the views. The failure callback is empty, so the views keep their old values.
        new NetUtils<BaseObjectModel<LastMedicalBean>>(getActivity(),
                getResources().getString(R.string.tips_data_loading))
                .enqueue(NetworkRequest.getInstance().getPsyCartDrugList(memberId, MApplication.getInstance().ownId),
                        new ResponseCallBack<BaseObjectModel<LastMedicalBean>>() {
                            @Override
                            public void onResponseCallback(BaseObjectModel<LastMedicalBean> baseObjectModel) {
                                if (baseObjectModel != null && baseObjectModel.code == 0) {
                                    carBean = baseObjectModel.getData();
                                    setCarData();
                                } else {
                                    showToast(baseObjectModel.msg);
                                }
                            }

                            @Override
                            public void onFailureCallback() {
                            }

                        });
    }

    private void setCarData() {
        // A response without a cart object leaves the price label and both badges as they were.
        if (carBean.cart == null) {
            return;
        }
        mCarPriceTv.setText(carBean.cart.totalAmount);
        setBadgeView();
        // The popup's views exist only after showCarPop has run; before that, only the main label
        // and badge change.
        if (mCarBoxIv != null && mTotalPriceTv != null) {
            setCarBadgeView();
            mTotalPriceTv.setText(carBean.cart.totalAmount);
        }
    }

    private void showCarPop() {
        // Nothing opens before a cart has loaded.
        if (carBean == null || carBean.cart == null) {
            return;
        }
        currentCarBean = carBean;
        // carId is captured before the empty-list check, so it is set even when the popup then
        // does not open.
        carId = currentCarBean.cart.id;
        if (currentCarBean.list == null || currentCarBean.list.isEmpty()) {
            return;
        }
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.popview_choosed_medicinal, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recy_view);
        ImageView clearIv = contentView.findViewById(R.id.car_delete_iv);
        TextView confirmTv = contentView.findViewById(R.id.car_confirm_tv);
        mTotalPriceTv = contentView.findViewById(R.id.car_total_price_tv);
        mCarBoxIv = contentView.findViewById(R.id.car_box_tv);
        mCarBoxIv.setOnClickListener(this);
        clearIv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

        setCarBadgeView();
        mTotalPriceTv.setText(carBean.cart.totalAmount);
        // The adapter is built on the same list object; saveCar changes that list and then
        // notifies the adapter.
        carMedicalAdapter = new CarMedicalAdapter(getActivity(), currentCarBean.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(carMedicalAdapter);
        carMedicalAdapter.setOnEditListener(new CarMedicalAdapter.onSwipeListener() {

            @Override
            public void onEdit(int pos, DrugListBean drugBean) {
            }

            @Override
            public void onNum(int position, int num) {
                // Each count change in the popup is saved at once.
                saveCar(position, num);
            }
        });

        contentView.measure(0, 0);
        int[] location = new int[2];

        // 创建PopupWindow对象
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable together with focusable lets a tap outside close the popup. Its height
        // is half the window height, so a window 1920 px high gives 960 px.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        int windowHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        mPopupWindow.setHeight(windowHeight / 2);

        mBottomLt.getLocationOnScreen(location);
        mPopupWindow.setAnimationStyle(R.style.popwindow);
        // Shown at the bottom of the window that holds mBottomLt.
        mPopupWindow.showAtLocation(mBottomLt, Gravity.BOTTOM, 0, 0);

        // 不可获取焦点时拦截外部触摸
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            // Focusable is set true above, so the ACTION_OUTSIDE branch never returns true and
            // outside touches keep PopupWindow's default handling.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (!mPopupWindow.isFocusable()) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Closing hides both background layers that are made visible when the popup opens.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((PsychologicalChatActivity) getActivity()).mBackLt.setVisibility(View.GONE);
                mBackgroundLt.setVisibility(View.GONE);
            }
        });

        ((PsychologicalChatActivity) getActivity()).mBackLt.setVisibility(View.VISIBLE);
        mBackgroundLt.setVisibility(View.VISIBLE);
    }

    // 编辑数据
    private void editorMedicinal(DrugListBean drugBean, int pos) {
        // The editor's views and listeners are all set up by editorMedicinalData before the popup
        // is shown.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.popview_editor_medicinal, null);
        mEditorPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        editorMedicinalData(contentView, drugBean, pos);
        // Touches outside do not close the editor; it closes through the close icon or after a
        // successful confirm in editData.
        mEditorPopup.setOutsideTouchable(false);
        mEditorPopup.setFocusable(true);
        mEditorPopup.setAnimationStyle(R.style.popwindow);
        mEditorPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        mEditorPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (!mEditorPopup.isFocusable()) {
                        return true;
                    }
                }
                return false;
            }
        });

        // Closing restores full window opacity and resets currentNum to "1" and drugType to "".
        // The next editor then starts from the drug's own stored values.
        mEditorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeWindowAlfa(1f);
                currentNum = "1";
                drugType = "";
            }
        });

        // Dims the host window while the editor is open.
        changeWindowAlfa(0.5f);
        canTouch = true;
    }

    private void editorMedicinalData(View contentView, final DrugListBean bean, final int pos) {
        // Stored in fields because countDays and calculate read them later, after this method has
        // returned.
        packingSpecification = bean.packingSpecification;
        drugSpecification = bean.drugSpecification;
        ImageView avatar = contentView.findViewById(R.id.edit_picture_iv);
        TextView name = contentView.findViewById(R.id.edit_name_tv);
        ImageView closeIv = contentView.findViewById(R.id.edit_close_iv);
        TextView price = contentView.findViewById(R.id.edit_price_tv);
        mEditCountview = contentView.findViewById(R.id.edit_countview);
        RadioGroup mRadioGroup = contentView.findViewById(R.id.edit_group);
        // The listener is set before the check calls below, so each check runs onCheckedChanged.
        mRadioGroup.setOnCheckedChangeListener(this);
        // One filter array is shared by the count field and the four dose inputs.
        InputFilter[] filters = new InputFilter[]{new CashierInputFilter()};

        mEditNumEt = contentView.findViewById(R.id.edit_num_et);
        mEditNumEt.setFilters(filters);
        mEditDayTv = contentView.findViewById(R.id.edit_day_tv);
        mEditQdEt = contentView.findViewById(R.id.edit_qd_et);
        mEditQdEt.setFilters(filters);
        mEditQdLt = contentView.findViewById(R.id.edit_qd_lt);
        mEditZwEt = contentView.findViewById(R.id.edit_zw_et);
        mEditZwEt.setFilters(filters);
        mEditZwLt = contentView.findViewById(R.id.edit_zw_lt);
        mEditWsEt = contentView.findViewById(R.id.edit_ws_et);
        mEditWsEt.setFilters(filters);
        mEditWsLt = contentView.findViewById(R.id.edit_ws_lt);
        mEditHsEt = contentView.findViewById(R.id.edit_hs_et);
        mEditHsEt.setFilters(filters);
        mEditHsLt = contentView.findViewById(R.id.edit_hs_lt);
        mEditMemoEt = contentView.findViewById(R.id.edit_memo_et);
        // 设置过滤
        mEditMemoEt.setFilters(new InputFilter[]{EditFilter.getInputFilter(getActivity())});

        TextView mConfirmTextView = contentView.findViewById(R.id.edit_confirm_tv);
        mConfirmTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the row position, the drug id and the current pack count to editData.
                editData(pos, bean.id, mEditCountview.getNumber());
            }

        });
        TextView unitTv0 = contentView.findViewById(R.id.edit_unit_0);
        TextView unitTv1 = contentView.findViewById(R.id.edit_unit_1);
        TextView unitTv2 = contentView.findViewById(R.id.edit_unit_2);
        TextView unitTv3 = contentView.findViewById(R.id.edit_unit_3);
        TextView unitTv4 = contentView.findViewById(R.id.edit_unit_4);
        // Only the first of the comma-separated image paths is shown.
        LoadImageUtils.loadImage(getActivity(), LoadImageUtils.imageUrl(bean.images), avatar);
        name.setText(bean.name + " " + bean.generalName + " " + bean.packingName);
        price.setText("￥" + bean.price);
        unitTv0.setText(bean.drugUnit);
        unitTv1.setText(bean.drugUnit);
        unitTv2.setText(bean.drugUnit);
        unitTv3.setText(bean.drugUnit);
        unitTv4.setText(bean.drugUnit);

        // The counter starts at the drug's buySum, capped at maxNum; any change recomputes the
        // days.
        mEditCountview.setNumView(bean.buySum);
        mEditCountview.setMaxValue(bean.maxNum);
        mEditCountview.setOnChangeListener(new CountView.OnChangeListener() {

            @Override
            public void change(int number) {
                countDays();
            }

        });

        // currentNum defaults to drugSpecification as text, so 0.5 gives "0.5". Modes "0" to "3"
        // replace it with qd, mode "4" with hs, and any other mode keeps the default.
        currentNum = drugSpecification + "";
        drugType = bean.drugType;
        // Each branch checks its radio button first. That runs onCheckedChanged, which sets
        // drugType, visibility, mEditNumEt and days, before the dose texts here are filled. An
        // empty stored dose falls back to the drugSpecification text.
        if (TextUtils.equals(drugType, "0")) {
            currentNum = bean.qd;
            mRadioGroup.check(R.id.edit_drugType_0);
            mEditQdEt.setText(TextUtils.isEmpty(bean.qd) ? drugSpecification + "" : bean.qd);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(bean.drugType, "1")) {
            currentNum = bean.qd;
            mRadioGroup.check(R.id.edit_drugType_1);
            mEditQdEt.setText(TextUtils.isEmpty(bean.qd) ? drugSpecification + "" : bean.qd);
            mEditWsEt.setText(TextUtils.isEmpty(bean.ws) ? drugSpecification + "" : bean.ws);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(bean.drugType, "2")) {
            currentNum = bean.qd;
            mRadioGroup.check(R.id.edit_drugType_2);
            mEditQdEt.setText(TextUtils.isEmpty(bean.qd) ? drugSpecification + "" : bean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(bean.zw) ? drugSpecification + "" : bean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(bean.ws) ? drugSpecification + "" : bean.ws);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(bean.drugType, "3")) {
            currentNum = bean.qd;
            mRadioGroup.check(R.id.edit_drugType_3);
            mEditQdEt.setText(TextUtils.isEmpty(bean.qd) ? drugSpecification + "" : bean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(bean.zw) ? drugSpecification + "" : bean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(bean.ws) ? drugSpecification + "" : bean.ws);
            mEditHsEt.setText(TextUtils.isEmpty(bean.hs) ? drugSpecification + "" : bean.hs);
        } else if (TextUtils.equals(bean.drugType, "4")) {
            currentNum = bean.hs;
            mRadioGroup.check(R.id.edit_drugType_4);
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
        // Set after the check above, so on opening the editor shows the drug's stored drugDays, or
        // "0", rather than the value onCheckedChanged just computed.
        mEditDayTv.setText(!TextUtils.isEmpty(bean.drugDays) ? bean.drugDays : "0");
        if (!TextUtils.isEmpty(bean.memo)) {
            mEditMemoEt.setText(bean.memo);
        }
        // Filled before its watcher is attached, so this initial text does not overwrite the dose
        // inputs.
        if (!TextUtils.isEmpty(currentNum)) {
            mEditNumEt.setText(currentNum);
        } else {
            mEditNumEt.setText(drugSpecification + "");
        }

        // Once attached, any change here, typed or set by onCheckedChanged, copies the value into
        // all four dose inputs and recomputes the days. Each of those setText calls also fires
        // that input's own watcher, so countDays runs five times per change.
        mEditNumEt.addTextChangedListener(new TextWatcher() {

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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each dose input recomputes the days on every edit.
        mEditQdEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countDays();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditZwEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countDays();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditWsEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countDays();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditHsEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countDays();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The close icon is handled in onClick.
        closeIv.setOnClickListener(this);
    }

    // 修改窗口透明度
    void changeWindowAlfa(float f) {
        // Changes the alpha on the host window's attributes and adds the dim flag. 0.5 is used
        // while the editor is open, and 1 restores it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Dispatches the fragment's bound views by id. Any bound id without a case below does nothing.
     */
    @OnClick({2131296941, R.id.box_tv, R.id.choose_ok_tv, R.id.message_RelativeLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.box_tv://点击商品框
                showCarPop();
                break;
            case R.id.message_RelativeLayout://上次用药
                lastMedicinal();
                break;
            case R.id.choose_ok_tv://点击完成
                startPrescribing();
                break;
            default:
                break;
        }
    }

    /**
     * The finish button's and the cart popup's confirm. The checks before prescribing run in this
     * order: cart not empty, prescribing right, consultation not ended ("3"), consultation started
     * (not "1"). Returns false where one refuses.
     */
    private boolean startPrescribing() {
        // A null carBean also lands here, which covers a tap before the cart has loaded.
        if (carBean == null || carBean.list == null || carBean.list.isEmpty()) {
            showToast("请选择药品");
            return false;
        }

        if (!psychologicalDrug) {
            showToast("您没有开药权限");
            return false;
        }

        // orderStatus is read from the host activity on every call.
        if (TextUtils.equals(((PsychologicalChatActivity) getActivity()).orderStatus, "3")) {
            Toast.makeText(getActivity(), "咨询已经结束", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.equals(((PsychologicalChatActivity) getActivity()).orderStatus, "1")) {
            Toast.makeText(getActivity(), "咨询还未开始", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Started with requestCode so the result comes back through onActivityResult.
        PsyPrescribeDetailActivity.start(getActivity(), memberId, orderId, requestCode);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_box_tv:// 关闭
                // These views exist only inside the cart popup, so mPopupWindow is already set
                // when they are clicked.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.car_delete_iv:// 删除
                deleteCar();
                break;
            // Opens the prescription screen through the finish button's checks, then closes the cart
            // popup.
            case R.id.car_confirm_tv:// 确认购物车
                if (startPrescribing() && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.edit_close_iv:// 关闭
                if (mEditorPopup.isShowing()) {
                    mEditorPopup.dismiss();
                    // The same reset as the editor's dismiss listener.
                    currentNum = "1";
                    drugType = "";
                }
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Visible inputs by mode: "0" shows qd; "1" shows qd and ws; "2" shows qd, zw and ws; "3"
        // shows all four; "4" shows hs only. INVISIBLE keeps the hidden inputs' space in the
        // layout.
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
        // Puts currentNum, or the drugSpecification text, back into mEditNumEt. After its watcher
        // is attached this overwrites all four dose inputs, so switching mode replaces doses
        // edited one by one with currentNum.
        if (!TextUtils.isEmpty(currentNum)) {
            mEditNumEt.setText(currentNum);
        } else {
            mEditNumEt.setText(drugSpecification + "");
        }
        // Recomputes the days under the new mode.
        countDays();
    }

    /**
     * The days are StoD(packingSpecification) times the count times drugSpecification, divided by
     * the sum of the doses counted in the current mode. For mode "1" with packing "10", count 2,
     * spec 0.5, qd 1 and ws 1: 10×2×0.5/2 = 5, formatted by NumUtils.getNumStr2. All-zero doses
     * show "0", and a mode outside "0" to "4" leaves the text unchanged.
     */
    private void countDays() {
        int num = mEditCountview.getNumber();
        if (TextUtils.equals(drugType, "0")) {
            double qd = StoD(mEditQdEt.getText().toString());
            mEditDayTv.setText(qd == 0 ? "0" : NumUtils.getNumStr2(StoD(packingSpecification) * num * drugSpecification / qd));
        } else if (TextUtils.equals(drugType, "1")) {
            double qd = StoD(mEditQdEt.getText().toString());
            double ws = StoD(mEditWsEt.getText().toString());
            mEditDayTv.setText(qd == 0 && ws == 0 ? "0" : NumUtils.getNumStr2(StoD(packingSpecification) * num * drugSpecification / (qd + ws)));
        } else if (TextUtils.equals(drugType, "2")) {
            double qd = StoD(mEditQdEt.getText().toString());
            double zw = StoD(mEditZwEt.getText().toString());
            double ws = StoD(mEditWsEt.getText().toString());
            mEditDayTv.setText(qd == 0 && zw == 0 && ws == 0 ? "0" : NumUtils.getNumStr2(StoD(packingSpecification) * num * drugSpecification / (qd + zw + ws)));
        } else if (TextUtils.equals(drugType, "3")) {
            double qd = StoD(mEditQdEt.getText().toString());
            double zw = StoD(mEditZwEt.getText().toString());
            double ws = StoD(mEditWsEt.getText().toString());
            double hs = StoD(mEditHsEt.getText().toString());
            mEditDayTv.setText(qd == 0 && zw == 0 && ws == 0 && hs == 0 ? "0" : NumUtils.getNumStr2(StoD(packingSpecification) * num * drugSpecification / (qd + zw + ws + hs)));
        } else if (TextUtils.equals(drugType, "4")) {
            double hs = StoD(mEditHsEt.getText().toString());
            mEditDayTv.setText(hs == 0 ? "0" : NumUtils.getNumStr2(StoD(packingSpecification) * num * drugSpecification / hs));
        }
    }

    /**
     * Any parse failure returns 0, including "", "1.2.3" and a null string, whose
     * NullPointerException is caught too. A blank dose input therefore counts as zero.
     */
    private double StoD(String str) {
        double result = 0;
        try {
            result = Double.parseDouble(str);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Checks run in this order: count not zero, mode chosen, days not "0". The last check also
     * catches all-zero doses. Each failure shows a toast and leaves the editor open.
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

        // With editorType "1", the lastMedicalList row is updated locally and no request is sent.
        // Doses outside the chosen mode are stored as "0".
        if (TextUtils.equals(editorType, "1")) {
            lastMedicalList.get(pos).drugType = drugType;
            lastMedicalList.get(pos).drugDays = mEditDayTv.getText().toString();
            lastMedicalList.get(pos).memo = mEditMemoEt.getText().toString();
            lastMedicalList.get(pos).buySum = mEditCountview.getNumber();
            if (TextUtils.equals(drugType, "0")) {
                // calculate rejects doses whose sum exceeds the total. With packing "10", count 1
                // and spec 1, the total is 10, so qd 6 plus ws 5 = 11 fails.
                if (calculate(mEditQdEt.getText().toString(), "0", "0", "0", num)) {
                    lastMedicalList.get(pos).qd = mEditQdEt.getText().toString();
                    lastMedicalList.get(pos).ws = "0";
                    lastMedicalList.get(pos).zw = "0";
                    lastMedicalList.get(pos).hs = "0";
                } else {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
            } else if (TextUtils.equals(drugType, "1")) {
                if (calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), "0", "0", num)) {
                    lastMedicalList.get(pos).qd = mEditQdEt.getText().toString();
                    lastMedicalList.get(pos).ws = mEditWsEt.getText().toString();
                    lastMedicalList.get(pos).zw = "0";
                    lastMedicalList.get(pos).hs = "0";
                } else {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
            } else if (TextUtils.equals(drugType, "2")) {
                if (calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), mEditZwEt.getText().toString(), "0", num)) {
                    lastMedicalList.get(pos).qd = mEditQdEt.getText().toString();
                    lastMedicalList.get(pos).ws = mEditWsEt.getText().toString();
                    lastMedicalList.get(pos).zw = mEditZwEt.getText().toString();
                    lastMedicalList.get(pos).hs = "0";
                } else {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
            } else if (TextUtils.equals(drugType, "3")) {
                if (calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), mEditZwEt.getText().toString(), mEditHsEt.getText().toString(), num)) {
                    lastMedicalList.get(pos).qd = mEditQdEt.getText().toString();
                    lastMedicalList.get(pos).ws = mEditWsEt.getText().toString();
                    lastMedicalList.get(pos).zw = mEditZwEt.getText().toString();
                    lastMedicalList.get(pos).hs = mEditHsEt.getText().toString();
                } else {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
            } else if (TextUtils.equals(drugType, "4")) {
                if (calculate("0", "0", "0", mEditHsEt.getText().toString(), num)) {
                    lastMedicalList.get(pos).qd = "0";
                    lastMedicalList.get(pos).ws = "0";
                    lastMedicalList.get(pos).zw = "0";
                    lastMedicalList.get(pos).hs = mEditHsEt.getText().toString();
                } else {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
            }
        } else {
            // Any other editorType builds a one-object array with the dose fields (those outside
            // the mode as "0"), drugId, num, drugType and drugDays, plus memo only when non-empty.
            // It is sent through saveData with a null isUtilDrugs.
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            try {
                if (TextUtils.equals(drugType, "0")) {
                    if (calculate(mEditQdEt.getText().toString(), "0", "0", "0", num)) {
                        object.put("qd", mEditQdEt.getText().toString());
                        object.put("zw", "0");
                        object.put("ws", "0");
                        object.put("hs", "0");
                    } else {
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                } else if (TextUtils.equals(drugType, "1")) {
                    if (calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), "0", "0", num)) {
                        object.put("qd", mEditQdEt.getText().toString());
                        object.put("zw", "0");
                        object.put("ws", mEditWsEt.getText().toString());
                        object.put("hs", "0");
                    } else {
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                } else if (TextUtils.equals(drugType, "2")) {
                    if (calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), mEditZwEt.getText().toString(), "0", num)) {
                        object.put("qd", mEditQdEt.getText().toString());
                        object.put("zw", mEditZwEt.getText().toString());
                        object.put("ws", mEditWsEt.getText().toString());
                        object.put("hs", "0");
                    } else {
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                } else if (TextUtils.equals(drugType, "3")) {
                    if (calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), mEditZwEt.getText().toString(), mEditHsEt.getText().toString(), num)) {
                        object.put("qd", mEditQdEt.getText().toString());
                        object.put("zw", mEditZwEt.getText().toString());
                        object.put("ws", mEditWsEt.getText().toString());
                        object.put("hs", mEditHsEt.getText().toString());
                    } else {
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                } else if (TextUtils.equals(drugType, "4")) {
                    if (calculate("0", "0", "0", mEditHsEt.getText().toString(), num)) {
                        object.put("qd", "0");
                        object.put("zw", "0");
                        object.put("ws", "0");
                        object.put("hs", mEditHsEt.getText().toString());
                    } else {
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                }
                object.put("drugId", drugId);
                object.put("num", mEditCountview.getNumber() + "");
                object.put("drugType", drugType);
                object.put("drugDays", mEditDayTv.getText().toString());
                if (!TextUtils.isEmpty(mEditMemoEt.getText().toString())) {
                    object.put("memo", mEditMemoEt.getText().toString());
                }

                array.put(object);
                saveData(array.toString(), null);
            } catch (JSONException ignored) {

            }

        }

        // Reached after a successful local write or send; the earlier returns keep the editor open
        // for correction.
        if (mEditorPopup.isShowing()) {
            mEditorPopup.dismiss();
        }
    }

    /**
     * Returns true when the four dose strings sum to no more than StoD(packingSpecification) × num
     * × drugSpecification, and equality passes: a total of 10 with doses 4 and 6 gives true.
     * Non-numeric doses count as 0.
     */
    private boolean calculate(String s1, String s2, String s3, String s4, int num) {
        double totalDrug = StoD(s1) + StoD(s2) + StoD(s3) + StoD(s4);
        double totalNum = StoD(packingSpecification) * num * drugSpecification;
        if (totalDrug > totalNum) {
            return false;
        } else {
            return true;
        }
    }

    // 购物车修改数量
    private void saveCar(int pos, int num) {
        // Days are computed only when drugType and all four dose fields are non-null, over all
        // four doses whatever the mode. Packing "20", num 3, spec 0.5 and doses 1, 0, 1, 0 give
        // 20×3×0.5/2 = 15. Otherwise days stays null.
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        DrugListBean bean = currentCarBean.list.get(pos);
        String days = null;
        if (bean.drugType != null && bean.qd != null && bean.zw != null && bean.ws != null && bean.hs != null) {
            days = NumUtils.getNumStr2(StoD(bean.packingSpecification) * num * bean.drugSpecification / (StoD(bean.qd) + StoD(bean.zw) + StoD(bean.ws) + StoD(bean.hs)));
        }
        try {
            // org.json drops a key whose value is put as null, so a null days, dose or memo leaves
            // that key out of the object.
            object.put("drugId", bean.id);
            object.put("num", num + "");
            object.put("drugType", bean.drugType);
            object.put("drugDays", days);
            object.put("qd", bean.qd);
            object.put("zw", bean.zw);
            object.put("ws", bean.ws);
            object.put("hs", bean.hs);
            object.put("memo", bean.memo);
            array.put(object);
            // The request goes out first, then the local row takes the new count and days. A count
            // of 0 removes the row from the shared list, and the whole adapter is refreshed. A
            // successful save later replaces carBean through getCarList.
            saveData(array.toString(), null);
            currentCarBean.list.get(pos).buySum = num;
            currentCarBean.list.get(pos).drugDays = days;
            if (currentCarBean.list.get(pos).buySum == 0) {
                currentCarBean.list.remove(pos);
            }

            carMedicalAdapter.notifyDataSetChanged();

        } catch (JSONException ignored) {

        }
    }

    // 加入购物车
    private void addCar(DrugListBean drugBean, int pos, int num) {
        // Builds the same payload as saveCar, from the list row and the clicked count; days are
        // computed the same way and are left out when null.
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        String days = null;
        if (drugBean.drugType != null && drugBean.qd != null && drugBean.zw != null && drugBean.ws != null && drugBean.hs != null) {
            days = NumUtils.getNumStr2(StoD(drugBean.packingSpecification) * num * drugBean.drugSpecification / (StoD(drugBean.qd) + StoD(drugBean.zw) + StoD(drugBean.ws) + StoD(drugBean.hs)));
        }
        try {
            object.put("drugId", drugBean.id);
            object.put("num", num + "");
            object.put("drugType", drugBean.drugType);
            object.put("drugDays", days);
            object.put("qd", drugBean.qd);
            object.put("zw", drugBean.zw);
            object.put("ws", drugBean.ws);
            object.put("hs", drugBean.hs);
            object.put("memo", drugBean.memo);
            array.put(object);
            saveData(array.toString(), null);
            // The row is updated and redrawn before the response arrives. A successful save then
            // rebuilds the list with a new adapter through getMedicalList(null).
            drugBean.buySum = num;
            drugBean.drugDays = days;
            drugListAdapter.notifyItemChanged(pos);

        } catch (JSONException ignored) {

        }
    }

    /**
     * Posts the JSON as a UTF-8 application/json body with the doctor's ownId, memberId and
     * isUtilDrugs. Success refetches the cart and the list, and an error code shows the server's
     * msg. The failure callback is empty, so local changes made by saveCar or addCar stay on
     * screen.
     */
    private void saveData(String json, String isUtilDrugs) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        new NetUtils<BaseObjectModel<String>>(getActivity(),
                getResources().getString(R.string.tips_data_loading))
                .enqueue(NetworkRequest.getInstance().savePsyCart(MApplication.getInstance().ownId, memberId, isUtilDrugs, body),
                        new ResponseCallBack<BaseObjectModel<String>>() {
                            @Override
                            public void onResponseCallback(BaseObjectModel<String> baseObjectModel) {
                                if (baseObjectModel != null && baseObjectModel.code == 0) {
                                    getCarList();
                                    getMedicalList(null);
                                } else {
                                    showToast(baseObjectModel.msg);
                                }
                            }

                            @Override
                            public void onFailureCallback() {

                            }
                        });
    }

    /**
     * Clears the cart by the carId captured in showCarPop. On success it closes the popup, sets
     * the price label to "0" before the new cart arrives, and refreshes the cart and the list.
     */
    private void deleteCar() {
        new NetUtils<BaseObjectModel<LastMedicalBean>>(getActivity())
                .enqueue(NetworkRequest.getInstance().clearCart(carId),
                        new ResponseCallBack<BaseObjectModel<LastMedicalBean>>() {
                            @Override
                            public void onResponseCallback(BaseObjectModel<LastMedicalBean> baseObjectModel) {
                                if (baseObjectModel != null && baseObjectModel.code == 0) {
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }
                                    mCarPriceTv.setText("0");
                                    getCarList();
                                    getMedicalList(null);
                                } else {
                                    showToast(baseObjectModel.msg);
                                }
                            }

                            @Override
                            public void onFailureCallback() {

                            }
                        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this fragment's own request code with RESULT_OK. The orderSn extra is
        // handed to the host activity, and "have_ordersn" is then posted on RxBus.
        if (resultCode == Activity.RESULT_OK && requestCode == PsycholoPrescribeFragment.requestCode) {
            String orderSn = data.getStringExtra("orderSn");
            ((PsychologicalChatActivity) getActivity()).setSn(orderSn);
            RxBus.getInstance().post("have_ordersn");
        }
    }

    @Override
    protected void handleMessage(String message) {
        // Both messages refresh the cart and the list in the same way; other messages only reach
        // the superclass.
        super.handleMessage(message);
        if (TextUtils.equals(message, "send_medical")) {
            getCarList();
            getMedicalList(null);
        } else if (TextUtils.equals(message, "refresh_list")) {
            getCarList();
            getMedicalList(null);
        }
    }

    private void getIndex() {
        // Reads the doctor's psychological prescribing right from DoctorBean. An error code shows
        // a toast, and an empty failure callback leaves psychologicalDrug false.
        new NetUtils<BaseObjectModel<DoctorBean>>(getActivity()).enqueue(
                NetworkRequest.getInstance().getIndex(MApplication.getInstance().ownId),
                new ResponseCallBack<BaseObjectModel<DoctorBean>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<DoctorBean> baseObjectModel) {
                        if (baseObjectModel != null && baseObjectModel.code == 0) {
                            psychologicalDrug = baseObjectModel.getData().psychologicalDrug;
                        } else {
                            showToast(baseObjectModel.msg);
                        }
                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }
}
