/*
 * Shows one prescription order fetched by the id passed in its arguments, and lets the doctor edit
 * each drug's dosing and then approve or reject the order. initData starts two separate requests:
 * the settings call supplies pharmacyMaxDay, and the order call fills infoBean and rebuilds the
 * views through setData. The fields drugType, currentNum, packingSpecification, drugSpecification
 * and the mEdit* views hold the state of the editing popup. editorMedicinalData, onCheckedChanged,
 * countDays and editData all read and write that shared state. Approval runs showYesDialog, then
 * updateDrugOrder1, then signRequest through the BJCA SDK, then updateDrugOrder. Rejection runs
 * showNoDialog, then updateDrugOrder2, with no signing step.
 */
package com.fenvozo.doctor.ui.home.prescription;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.OrderInfoAdapter;
import com.fenvozo.doctor.base.BaseFragment;
import com.fenvozo.doctor.entity.DrugListBean;
import com.fenvozo.doctor.entity.OrderInfoBean;
import com.fenvozo.doctor.entity.SettingBean;
import com.fenvozo.doctor.net.BaseListModel;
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

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处方订单详情
 */
public class OrderDetailsFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * ButterKnife fills these view fields from the given ids once the fragment's view is bound, so
     * they are only usable after that point.
     */
    @BindView(R.id.ordersn_tv)
    TextView mOrdersnTv;
    @BindView(R.id.state_tv)
    TextView mStateTv;
    @BindView(R.id.state_iv)
    ImageView mStateIv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * The label changes with the order status: "合计:" for statuses 1 and 5, and "商品总额:" for 3 and
     * for the approved codes.
     */
    @BindView(R.id.price_status_tv)
    TextView mPriceStatusTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.play_voice)
    TextView mPlayVoice;
    @BindView(R.id.play_voice_lt)
    LinearLayout mPlayVoiceLt;
    /**
     * Shows the drug subtotal plus the registration price, and totalPrice rewrites it after every
     * count or dosing change.
     */
    @BindView(R.id.total_price_tv)
    TextView mTotalPriceTv;
    /**
     * Holds the approve and reject buttons, which are visible only while the status is 1 or 5.
     */
    @BindView(R.id.button_lt)
    LinearLayout mButtonLt;
    @BindView(R.id.voice_ImageView)
    ImageView mVoiceImageView;

    /**
     * Reassigned each time the image resource is set again, so it always refers to the drawable
     * currently shown in mVoiceImageView.
     */
    private AnimationDrawable animationDrawable; // 帧动画
    private String orderId;
    /**
     * The server's order status code. setData maps 1 to pending, 5 to rejected by the back end, 3
     * to rejected, and 4 or 6 to 9 to approved. It also decides whether tapping the state row
     * opens the refusal reason.
     */
    private int status;
    /**
     * The per-dose amount for the open editing popup. It seeds mEditNumEt whenever the radio
     * choice changes, and is reset to "1" when the popup closes.
     */
    private String currentNum; // 用于切换时显示不同的数据

    /**
     * Created in setData only when the drug list is non-empty, and refreshed per row after each
     * saved edit.
     */
    OrderInfoAdapter infoAdapter;
    /**
     * The loaded order. Its list entries are changed in place by the count buttons and by
     * editData, and those entries are what the update calls serialize. Reloading the order
     * replaces the whole object, which drops any unsaved local changes.
     */
    private OrderInfoBean infoBean;
    /**
     * Stays 0 until the settings response arrives. Before then, editData rejects any non-zero day
     * count, because every such count is above the limit.
     */
    private int pharmacyMaxDay;// 单品服药最大天数
    /**
     * Holds only the drug subtotal. The registration price is added when the total is displayed,
     * not stored here.
     */
    private double totalPrice; // 药品总价

    /**
     * Passing the id through the arguments Bundle lets initData read it back after the fragment is
     * recreated.
     */
    public static OrderDetailsFragment newInstance(String orderId) {

        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_order_details;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // 获取列表中传递过来的订单id
        orderId = getArguments().getString("orderId");
        // 初始化语音动画
        mVoiceImageView.setImageResource(R.drawable.voice_anim);
        // The voice_anim resource is cast to AnimationDrawable, and stopping it at once leaves the
        // idle frame showing until the voice is played.
        animationDrawable = (AnimationDrawable) mVoiceImageView.getDrawable();
        animationDrawable.stop();

        getSetting(); // 获取配置

        getOrderInfo(); // 获取详情
    }

    /**
     * 后台设置参数
     */
    private void getSetting() {
        NetUtils<BaseObjectModel<SettingBean>> mUtils = new NetUtils<>(getActivity());
        mUtils.enqueue(NetworkRequest.getInstance().setting(), new ResponseCallBack<BaseObjectModel<SettingBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<SettingBean> baseObjectModel) {
                if (baseObjectModel != null && baseObjectModel.code == 0) {
                    pharmacyMaxDay = baseObjectModel.getData().pharmacyMaxDay;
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
     * 获取详情
     */
    private void getOrderInfo() {
        // Runs at startup and again after each successful status update, so the screen is rebuilt
        // from the server's latest version of the order.
        NetUtils<BaseObjectModel<OrderInfoBean>> mUtils = new NetUtils<>(getActivity(), getResources().getString(R.string.tips_data_loading));
        mUtils.enqueue(NetworkRequest.getInstance().getOrderInfo(orderId), new ResponseCallBack<BaseObjectModel<OrderInfoBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<OrderInfoBean> baseObjectModel) {
                if (baseObjectModel != null && baseObjectModel.code == 0) {
                    infoBean = baseObjectModel.getData();
                    setData();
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
     * 填充数据
     */
    private void setData() {
        status = infoBean.status; // 状态
        mOrdersnTv.setText(infoBean.orderNumber); // 订单号
        if (status == 1) {
            mStateTv.setText("待审核");
            mPriceStatusTv.setText("合计:");
            mButtonLt.setVisibility(View.VISIBLE);
        } else if (status == 5) {
            mStateTv.setText("后台审核未通过");
            mPriceStatusTv.setText("合计:");
            mButtonLt.setVisibility(View.VISIBLE);
            mStateIv.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            mStateTv.setText("审核未通过");
            mPriceStatusTv.setText("商品总额:");
            mButtonLt.setVisibility(View.GONE);
            mStateIv.setVisibility(View.VISIBLE);
        } else if (status == 4 || status == 6 || status == 7 || status == 8 || status == 9) {
            mStateTv.setText("审核通过");
            mPriceStatusTv.setText("商品总额:");
            mButtonLt.setVisibility(View.GONE);
        }
        mPriceTv.setText("￥" + infoBean.registrationPrice); // 诊费
        mContentTv.setText(infoBean.memberContent); // 用户描述
        if (infoBean.list == null || infoBean.list.isEmpty()) return;
        /**
         * 列表适配器
         */
        infoAdapter = new OrderInfoAdapter(getActivity(), infoBean.list, status);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false); // 禁用嵌套滑动
        mRecyclerView.setAdapter(infoAdapter);
        // The adapter reports two events. onNum means a quantity change, which is written straight
        // into the entry and totalled again. onTouch means a tap, which opens the editing popup
        // for that row.
        infoAdapter.setOnEditListener(new OrderInfoAdapter.onSwipeListener() {
            @Override
            public void onNum(int pos, int num) {
                infoBean.list.get(pos).buySum = num;
                totalPrice(); // 计算总价格
            }

            @Override
            public void onTouch(int pos) {
                editorMedicinal(infoBean.list.get(pos), pos);
            }
        });
        /**
         * 语音部分
         */
        if (TextUtils.isEmpty(infoBean.memberVoice)) {
            mPlayVoiceLt.setVisibility(View.GONE);
        } else {
            mPlayVoiceLt.setVisibility(View.VISIBLE);
            // A duration such as "12" is shown as 12''. An empty duration leaves the text blank
            // while the row stays visible.
            mPlayVoice.setText(TextUtils.isEmpty(infoBean.memberVoiceTimes) ? "" : infoBean.memberVoiceTimes + "''");
        }
        /**
         * 计算总价格
         */
        totalPrice();
    }

    /**
     * 计算总价格
     */
    private void totalPrice() {
        // Example: two drugs at price 10.5 × buySum 2 and 3 × 1 give 24.0. With a registration
        // price of 20, the text becomes "￥" followed by NumUtils.getNumStr(44.0).
        totalPrice = 0;
        for (DrugListBean listBean : infoBean.list) {
            totalPrice = totalPrice + listBean.price * listBean.buySum;
        }
        mTotalPriceTv.setText("￥" + NumUtils.getNumStr(totalPrice + infoBean.registrationPrice));
    }

    // 录音部分
    MediaPlayer mMediaPlayer;

    /**
     * 播放录音
     */
    private void playVoice() {
        // Each call builds a new player and loads the source again, so playback always starts from
        // the beginning.
        if (TextUtils.isEmpty(infoBean.memberVoice)) {
            mPlayVoiceLt.setVisibility(View.GONE);
            return;
        }
        // The previous player is released before it is replaced, so only one player holds audio
        // resources at a time.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(infoBean.memberVoice);
            // prepareAsync() prepares in the background; playback starts once the source has loaded.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // A page hidden while the source loaded has cleared isPlaying.
                    if (isPlaying) {
                        mp.start();
                    }
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Clearing the flag lets the next tap on the voice row start playback again.
                    // The null check skips the animation reset once the bound view is gone.
                    isPlaying = false;
                    if (mVoiceImageView == null) return;
                    // Setting the image resource again produces a fresh drawable, and storing it
                    // back keeps later start and stop calls aimed at the drawable on screen.
                    mVoiceImageView.setImageResource(R.drawable.voice_anim);
                    animationDrawable = (AnimationDrawable) mVoiceImageView.getDrawable();
                    animationDrawable.stop();
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // An exception from setDataSource gets the same reset as completion, so the animation
            // stops and another tap can try again.
            e.printStackTrace();
            isPlaying = false;
            mVoiceImageView.setImageResource(R.drawable.voice_anim);
            animationDrawable = (AnimationDrawable) mVoiceImageView.getDrawable();
            animationDrawable.stop();
        }
    }

    /**
     * Set to true on tap, before the source has loaded, so extra taps during loading are ignored.
     * It is cleared on completion, on a load error, and when the page becomes hidden.
     */
    private boolean isPlaying = false;

    @OnClick({R.id.state_lt, R.id.play_voice_lt, R.id.no_tv, R.id.yes_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.state_lt: // 审核不通过详情
                // The refusal reason dialog opens only for the two rejected statuses. Tapping the
                // state row in any other status does nothing.
                if (status == 3 || status == 5)
                    showNoPassDialog();
                break;
            case R.id.play_voice_lt: // 播放音频
                // Returns without starting the animation when the order has no voice. Nothing
                // happens when it is already playing.
                if (TextUtils.isEmpty(infoBean.memberVoice)) return;
                if (!isPlaying) {
                    isPlaying = true;
                    animationDrawable.start(); // 动画
                    playVoice(); // 播放音频
                }
                break;
            case R.id.no_tv: // 审核不通过
                // The strings "1" and "2" are passed to the server as the new prescription status,
                // for rejection and approval respectively.
                showNoDialog("1");
                break;
            case R.id.yes_tv: // 审核通过
                showYesDialog("2");
                break;
        }
    }

    /**
     * 审核未通过弹窗
     */
    private void showNoPassDialog() {
        QMUIDialog dialog = new QMUIDialog(getActivity());
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_order_details_no_pass, null);
        TextView nopassTv = contentView.findViewById(R.id.nopass_tv);
        dialog.setContentView(contentView);
        // Shows the server's refusalReason text from the loaded order.
        nopassTv.setText(infoBean.refusalReason);
        TextView comfirmTv = contentView.findViewById(R.id.comfirm_tv);
        comfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 审核不通过弹窗
     */
    private void showNoDialog(String status) {
        QMUIDialog dialog = new QMUIDialog(getActivity());
        View noView = getActivity().getLayoutInflater().inflate(R.layout.dialog_order_details_no, null);
        EditText noPassEt = noView.findViewById(R.id.nopass_et);
        // 给edittext添加过滤器
        noPassEt.setFilters(new InputFilter[]{
                EditFilter.getInputFilter(getActivity())
        });
        dialog.setContentView(noView);
        TextView cancelTv = noView.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        TextView comfirmTv = noView.findViewById(R.id.comfirm_tv);
        comfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty checks only the length, so a reason made of spaces passes this
                // check.
                if (TextUtils.isEmpty(noPassEt.getText().toString())) {
                    showToast("请填写原因");
                    return;
                }
                // The dialog closes before the request starts, so a failed request leaves nothing
                // open to retry from. The doctor has to tap reject again.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                updateDrugOrder2(status, noPassEt.getText().toString());
            }
        });
        dialog.show();
    }

    /**
     * 提交药品数据，获取待签名信息
     */
    private void updateDrugOrder1(String status, String reasonStr, QMUIDialog dialog) {
        final String reason = reasonStr;
        JSONArray jsonArray = new JSONArray();
        // If building one entry throws JSONException, that entry is skipped and the rest are still
        // sent.
        for (DrugListBean listBean : infoBean.list) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", listBean.id); // 药品id
                jsonObject.put("num", listBean.buySum); // 购买数量
                jsonObject.put("drugType", listBean.drugType); // 服药方式
                jsonObject.put("drugDays", listBean.drugDays); // 服药天数
                jsonObject.put("qd", listBean.qd); // 清
                jsonObject.put("zw", listBean.zw); // 早
                jsonObject.put("ws", listBean.ws); // 晚
                jsonObject.put("hs", listBean.hs); // 睡
                // An empty memo is left out of the entry entirely rather than sent as an empty
                // string.
                if (!TextUtils.isEmpty(listBean.memo)) {
                    jsonObject.put("memo", listBean.memo); // 备注
                }
                jsonArray.put(jsonObject);
            } catch (JSONException e) {

            }
        }
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonArray.toString());
        NetUtils<BaseListModel<String>> mUtils = new NetUtils<>(getActivity(), getActivity().getResources().getString(R.string.tips_data_loading));
        mUtils.enqueue(NetworkRequest.getInstance().updateDrugOrder(infoBean.orderId, null, reason, requestBody), new ResponseCallBack<BaseListModel<String>>() {
            @Override
            public void onResponseCallback(BaseListModel<String> baseListModel) {
                if (baseListModel.status && baseListModel.code == 0) {
                    List<String> list = baseListModel.getData();
                    // A successful response without any strings to sign cannot go on to signing,
                    // so the flow stops here with a toast.
                    if (list != null && list.size() > 0) {
                        signRequest(list, dialog, status, reason);
                    } else {
                        showToast("签名信息错误，请联系客服");
                    }
                } else {
                    showToast(baseListModel.msg);
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }

    /**
     * 审核通过
     */
    private void showYesDialog(String status) {
        if (!num()) {
            showToast("请确认药品数量正确");
            return;
        }
        /**
         * 判断是否有未编辑的药品
         */
        for (DrugListBean listBean : infoBean.list) {
            if (TextUtils.isEmpty(listBean.drugDays) && listBean.buySum > 0) {
                showToast("当前存在未编辑药品，请先编辑再审核");
                return;
            }
        }

        QMUIDialog dialog = new QMUIDialog(getActivity());
        View noView = getActivity().getLayoutInflater().inflate(R.layout.dialog_order_details_no, null);
        EditText noPassEt = noView.findViewById(R.id.nopass_et);
        TextView titleTv = noView.findViewById(R.id.title_tv);
        // Reuses the rejection dialog layout, changing the title and hint so the text entered is
        // taken as the diagnosis.
        titleTv.setText("病情诊断");
        noPassEt.setHint("填写病情诊断信息（必填）");
        // 给edittext添加过滤器
        noPassEt.setFilters(new InputFilter[]{
                EditFilter.getInputFilter(getActivity())
        });
        dialog.setContentView(noView);
        TextView cancelTv = noView.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        TextView comfirmTv = noView.findViewById(R.id.comfirm_tv);
        comfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(noPassEt.getText().toString())) {
                    showToast("请填写病情诊断信息");
                    return;
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The dialog passed here has already been dismissed, and it reaches signRequest
                // only as a parameter.
                updateDrugOrder1(status, noPassEt.getText().toString(), dialog);
            }
        });
        dialog.show();
    }

    /**
     * 签名请求
     */
    private void signRequest(List<String> list, QMUIDialog dialog, String status, String reason) {
        // DoctorValues is initialised before the client id is read from it, and that client id is
        // passed into the SDK sign call.
        DoctorValues.getInstance().init(getActivity());
        String clientId = DoctorValues.getClientId(getActivity().getApplicationContext());
        BJCASDK.getInstance().sign(getActivity(), clientId, list, new YWXListener() {
            @Override
            public void callback(String result) {
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(result, ResultBean.class);
                // The SDK's result JSON is parsed into ResultBean. Only a status of "0" with a
                // null failUniqueIds moves on to the final status update. A non-null failure list
                // counts as failure even when it is empty.
                if (resultBean != null && TextUtils.equals(resultBean.getStatus(), "0")) {
                    resultBean.getUniqueIds().size();
                    if (resultBean.getFailUniqueIds() != null) {
                        showToast("签名失败");
                    } else {
                        updateDrugOrder(status, reason);
                    }
                } else {
                    showToast("签名失败");
                }
            }
        });
    }


    /**
     * A new popup is created on each row tap. onClick and editData use whichever popup was created
     * last.
     */
    public PopupWindow mEditorPopup;

    /**
     * These popup views are looked up again each time the popup is built. countDays,
     * onCheckedChanged and editData all read them, so those methods are only valid while a popup
     * exists.
     */
    TextView mEditDayTv; // 服药天数
    EditText mEditQdEt;
    EditText mEditZwEt;
    EditText mEditWsEt;
    EditText mEditHsEt;
    EditText mEditMemoEt; // 备注
    LinearLayout mEditQdLt;
    LinearLayout mEditZwLt;
    LinearLayout mEditWsLt;
    LinearLayout mEditHsLt;
    CountView mEditCountview;
    EditText mEditNumEt;

    /**
     * 编辑药品弹窗
     */
    private void editorMedicinal(DrugListBean listBean, int pos) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.popview_editor_medicinal, null);
        mEditorPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        editorMedicinalData(view, listBean, pos); // 填充数据：包括数量勾选
        mEditorPopup.setOutsideTouchable(false); // 点击空白不隐藏
        mEditorPopup.setFocusable(true); // 获取焦点
        mEditorPopup.setAnimationStyle(R.style.popwindow);
        mEditorPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Because the popup was made focusable just above, this condition is false, and every
        // touch is passed on to the popup's default handling.
        mEditorPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !mEditorPopup.isFocusable()) {
                    return true;
                }
                return false;
            }
        });

        mEditorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resetting currentNum and drugType here covers every way the popup can close,
                // including the close icon and a saved edit.
                changeWindowAlfa(1f);
                currentNum = "1";
                drugType = "";
            }
        });

        changeWindowAlfa(0.5f); //设置屏幕透明度
    }


    void changeWindowAlfa(float alfa) {
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        // Lowers the alpha of the whole activity window. FLAG_DIM_BEHIND is added on each call and
        // is not cleared again here.
        lp.alpha = alfa;
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Holds "0" to "4" for the chosen dosing pattern, or empty when none is chosen. countDays and
     * editData do nothing, or refuse to save, for any other value.
     */
    private String drugType; // 服药方式
    /**
     * Kept as a string and parsed with StoD at each use, so a missing or non-numeric value counts
     * as 0 and forces the day count to 0.
     */
    private String packingSpecification; // 单盒规格
    private double drugSpecification; // 单片规格，用于计算

    /**
     * Copies the drug's specifications into fields first, because countDays reads those fields and
     * the listeners attached below can call it.
     */
    private void editorMedicinalData(View view, DrugListBean listBean, int pos) {
        packingSpecification = listBean.packingSpecification;
        drugSpecification = listBean.drugSpecification;

        ImageView editPictureIv = view.findViewById(R.id.edit_picture_iv);
        TextView editNameTv = view.findViewById(R.id.edit_name_tv);
        ImageView editCloseIv = view.findViewById(R.id.edit_close_iv);
        editCloseIv.setOnClickListener(this);
        TextView editPriceTv = view.findViewById(R.id.edit_price_tv);
        mEditCountview = view.findViewById(R.id.edit_countview);
        RadioGroup mEditGroup = view.findViewById(R.id.edit_group);
        mEditGroup.setOnCheckedChangeListener(this);

        // One filter array is shared by the count field and the four dose fields, so they all
        // follow the same input rule.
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
        // 给edittext添加过滤器
        mEditMemoEt.setFilters(new InputFilter[]{
                EditFilter.getInputFilter(getActivity())
        });

        TextView editConfirmTv = view.findViewById(R.id.edit_confirm_tv);
        editConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the counter's value as countNum, and editData checks the doses against
                // that value.
                editData(pos, mEditCountview.getNumber());
            }
        });

        TextView mEditUnitTv0 = view.findViewById(R.id.edit_unit_0);
        TextView mEditUnitTv1 = view.findViewById(R.id.edit_unit_1);
        TextView mEditUnitTv2 = view.findViewById(R.id.edit_unit_2);
        TextView mEditUnitTv3 = view.findViewById(R.id.edit_unit_3);
        TextView mEditUnitTv4 = view.findViewById(R.id.edit_unit_4);

        // Only the first of the comma-separated image paths is shown.
        LoadImageUtils.loadImage(getActivity(), LoadImageUtils.imageUrl(listBean.images), editPictureIv);
        editNameTv.setText(listBean.name + " " + listBean.generalName + " " + listBean.packingName);
        editPriceTv.setText("￥" + listBean.price);
        mEditUnitTv0.setText(listBean.drugUnit);
        mEditUnitTv1.setText(listBean.drugUnit);
        mEditUnitTv2.setText(listBean.drugUnit);
        mEditUnitTv3.setText(listBean.drugUnit);
        mEditUnitTv4.setText(listBean.drugUnit);

        // The drug's maxNum caps the counter, so the amount bought cannot exceed it through the
        // counter.
        mEditCountview.setMaxValue(listBean.maxNum);
        mEditCountview.setNumView(listBean.buySum);
        mEditCountview.setOnChangeListener(new CountView.OnChangeListener() {
            @Override
            public void change(int number) {
                countDays(); // 计算服药天数
            }
        });
        // 数据填充区
        currentNum = "" + drugSpecification;
        drugType = listBean.drugType;
        if (TextUtils.equals(listBean.drugType, "0")) {
            currentNum = listBean.qd;
            // check() fires onCheckedChanged, which sets drugType again, sets visibility and
            // writes currentNum into the count field. The text watchers are attached only later,
            // so that write does not spread to the dose fields.
            mEditGroup.check(R.id.edit_drugType_0);
            mEditQdEt.setText(TextUtils.isEmpty(listBean.qd) ? "" + drugSpecification : listBean.qd);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(listBean.drugType, "1")) {
            currentNum = listBean.qd;
            mEditGroup.check(R.id.edit_drugType_1);
            mEditQdEt.setText(TextUtils.isEmpty(listBean.qd) ? "" + drugSpecification : listBean.qd);
            mEditWsEt.setText(TextUtils.isEmpty(listBean.ws) ? "" + drugSpecification : listBean.ws);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(listBean.drugType, "2")) {
            currentNum = listBean.qd;
            mEditGroup.check(R.id.edit_drugType_2);
            mEditQdEt.setText(TextUtils.isEmpty(listBean.qd) ? "" + drugSpecification : listBean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(listBean.zw) ? "" + drugSpecification : listBean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(listBean.ws) ? "" + drugSpecification : listBean.ws);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(listBean.drugType, "3")) {
            currentNum = listBean.qd;
            mEditGroup.check(R.id.edit_drugType_3);
            mEditQdEt.setText(TextUtils.isEmpty(listBean.qd) ? "" + drugSpecification : listBean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(listBean.zw) ? "" + drugSpecification : listBean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(listBean.ws) ? "" + drugSpecification : listBean.ws);
            mEditHsEt.setText(TextUtils.isEmpty(listBean.hs) ? "" + drugSpecification : listBean.hs);
        } else if (TextUtils.equals(listBean.drugType, "4")) {
            currentNum = listBean.hs;
            mEditGroup.check(R.id.edit_drugType_4);
            mEditHsEt.setText(TextUtils.isEmpty(listBean.hs) ? ("" + drugSpecification) : listBean.hs);
            mEditQdLt.setVisibility(View.INVISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
        } else {
            mEditQdEt.setText(!TextUtils.isEmpty(listBean.qd) && !TextUtils.equals(listBean.qd, "0.0") ? listBean.qd : "" + drugSpecification);
            mEditZwEt.setText(!TextUtils.isEmpty(listBean.zw) && !TextUtils.equals(listBean.zw, "0.0") ? listBean.zw : "" + drugSpecification);
            mEditWsEt.setText(!TextUtils.isEmpty(listBean.ws) && !TextUtils.equals(listBean.ws, "0.0") ? listBean.ws : "" + drugSpecification);
            mEditHsEt.setText(!TextUtils.isEmpty(listBean.hs) && !TextUtils.equals(listBean.hs, "0.0") ? listBean.hs : "" + drugSpecification);
        }
        // The saved day count is shown as it is, because the watchers are not attached yet and no
        // calculation runs during this fill. A value of "0" blocks saving until a recalculation
        // produces a non-zero count.
        mEditDayTv.setText(TextUtils.isEmpty(listBean.drugDays) ? "0" : listBean.drugDays);
        if (!TextUtils.isEmpty(listBean.memo)) {
            mEditMemoEt.setText(listBean.memo);
        }
        if (!TextUtils.isEmpty(currentNum)) {
            mEditNumEt.setText(currentNum);
        } else {
            mEditNumEt.setText("" + drugSpecification);
        }
        // Any text typed into the count field is copied into all four dose fields, including
        // hidden ones. This overwrites doses entered separately, and each copy triggers that
        // field's own day calculation.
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
                countDays(); // 计算服药天数
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each dose field recalculates the days on every change. The other dose fields are wired
        // the same way below.
        mEditQdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countDays(); // 计算服药天数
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
                countDays(); // 计算服药天数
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
                countDays(); // 计算服药天数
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
                countDays(); // 计算服药天数
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_close_iv: // 关闭
                if (mEditorPopup.isShowing()) {
                    mEditorPopup.dismiss();
                    currentNum = "1";
                    drugType = "";
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        if (checkId == R.id.edit_drugType_0) { // 普通吃药
            drugType = "0";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (checkId == R.id.edit_drugType_1) { // 一天两次
            drugType = "1";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.VISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (checkId == R.id.edit_drugType_2) { // 三餐
            drugType = "2";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.VISIBLE);
            mEditWsLt.setVisibility(View.VISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (checkId == R.id.edit_drugType_3) { // 四餐
            drugType = "3";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.VISIBLE);
            mEditWsLt.setVisibility(View.VISIBLE);
            mEditHsLt.setVisibility(View.VISIBLE);
        } else if (checkId == R.id.edit_drugType_4) { // 睡前
            drugType = "4";
            mEditQdLt.setVisibility(View.INVISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.VISIBLE);
        }
        // Writing currentNum back into the count field sends it to every dose field once the
        // watchers are attached. Switching patterns therefore sets the same dose in each slot.
        if (!TextUtils.isEmpty(currentNum)) {
            mEditNumEt.setText(currentNum);
        } else {
            mEditNumEt.setText("" + drugSpecification);
        }
        countDays(); // 服药天数
    }

    /**
     * 计算服药天数
     */
    private void countDays() {
        int countNum = mEditCountview.getNumber(); // 购买数量
        if (TextUtils.equals(drugType, "0")) { // 普通吃药
            double qd = StoD(mEditQdEt.getText().toString());
            mEditDayTv.setText((qd == 0) ? "0" : NumUtils.getNumStr2((StoD(packingSpecification) * countNum * drugSpecification) / qd));
        } else if (TextUtils.equals(drugType, "1")) { // 一天两次
            double qd = StoD(mEditQdEt.getText().toString());
            double ws = StoD(mEditWsEt.getText().toString());
            mEditDayTv.setText((qd == 0 && ws == 0) ? "0" : NumUtils.getNumStr2((StoD(packingSpecification) * countNum * drugSpecification) / (qd + ws)));
        } else if (TextUtils.equals(drugType, "2")) { // 三餐
            double qd = StoD(mEditQdEt.getText().toString());
            double zw = StoD(mEditZwEt.getText().toString());
            double ws = StoD(mEditWsEt.getText().toString());
            mEditDayTv.setText((qd == 0 && zw == 0 && ws == 0) ? "0" : NumUtils.getNumStr2((StoD(packingSpecification) * countNum * drugSpecification) / (qd + zw + ws)));
        } else if (TextUtils.equals(drugType, "3")) { // 四餐
            double qd = StoD(mEditQdEt.getText().toString());
            double zw = StoD(mEditZwEt.getText().toString());
            double ws = StoD(mEditWsEt.getText().toString());
            double hs = StoD(mEditHsEt.getText().toString());
            mEditDayTv.setText((qd == 0 && zw == 0 && ws == 0 && hs == 0) ? "0" : NumUtils.getNumStr2((StoD(packingSpecification) * countNum * drugSpecification) / (qd + zw + ws + hs)));
        } else if (TextUtils.equals(drugType, "4")) { // 睡前
            double hs = StoD(mEditHsEt.getText().toString());
            mEditDayTv.setText((hs == 0) ? "0" : NumUtils.getNumStr2((StoD(packingSpecification) * countNum * drugSpecification) / hs));
        }
    }

    /**
     * 字符串转double，解析失败返回0
     */
    private double StoD(String str) {
        double data = 0;
        try {
            data = Double.parseDouble(str);
        } catch (Exception e) {

        }
        return data;
    }

    /**
     * 保存编辑的药品数据
     *
     * @param pos 药品在列表中的位置
     */
    private void editData(int pos, int countNum) {
        // Checks run in this order: a count above zero, a chosen type, days other than "0", the
        // maximum days, then the dose. Only after all of them pass are the edits written into the
        // list entry.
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
        // 判断服药天数
        int days = Integer.valueOf(mEditDayTv.getText().toString().trim());
        if (days > pharmacyMaxDay) {
            showToast("服药天数不能超过" + pharmacyMaxDay + "天");
            return;
        }

        // Slots that the chosen pattern does not use are written as "0", so doses left over from
        // an earlier pattern are not saved or submitted. Each branch below follows the same rule.
        if (TextUtils.equals(drugType, "0")) {
            if (!calculate(mEditQdEt.getText().toString(), "0", "0", "0", countNum)) {
                showToast(getResources().getString(R.string.edit_tips_num_str));
                return;
            }
            infoBean.list.get(pos).qd = mEditQdEt.getText().toString(); // 清
            infoBean.list.get(pos).ws = "0"; // 晚
            infoBean.list.get(pos).zw = "0"; // 中
            infoBean.list.get(pos).hs = "0"; // 睡
        } else if (TextUtils.equals(drugType, "1")) {
            if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), "0", "0", countNum)) {
                showToast(getResources().getString(R.string.edit_tips_num_str));
                return;
            }
            infoBean.list.get(pos).qd = mEditQdEt.getText().toString(); // 清
            infoBean.list.get(pos).ws = mEditWsEt.getText().toString(); // 晚
            infoBean.list.get(pos).zw = "0"; // 中
            infoBean.list.get(pos).hs = "0"; // 睡
        } else if (TextUtils.equals(drugType, "2")) {
            if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), mEditZwEt.getText().toString(), "0", countNum)) {
                showToast(getResources().getString(R.string.edit_tips_num_str));
                return;
            }
            infoBean.list.get(pos).qd = mEditQdEt.getText().toString(); // 清
            infoBean.list.get(pos).ws = mEditWsEt.getText().toString(); // 晚
            infoBean.list.get(pos).zw = mEditZwEt.getText().toString(); // 中
            infoBean.list.get(pos).hs = "0"; // 睡
        } else if (TextUtils.equals(drugType, "3")) {
            if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), mEditZwEt.getText().toString(), mEditHsEt.getText().toString(), countNum)) {
                showToast(getResources().getString(R.string.edit_tips_num_str));
                return;
            }
            infoBean.list.get(pos).qd = mEditQdEt.getText().toString(); // 清
            infoBean.list.get(pos).ws = mEditWsEt.getText().toString(); // 晚
            infoBean.list.get(pos).zw = mEditZwEt.getText().toString(); // 中
            infoBean.list.get(pos).hs = mEditHsEt.getText().toString(); // 睡
        } else if (TextUtils.equals(drugType, "4")) {
            if (!calculate("0", "0", "0", mEditHsEt.getText().toString(), countNum)) {
                showToast(getResources().getString(R.string.edit_tips_num_str));
                return;
            }
            infoBean.list.get(pos).qd = "0"; // 清
            infoBean.list.get(pos).ws = "0"; // 晚
            infoBean.list.get(pos).zw = "0"; // 中
            infoBean.list.get(pos).hs = mEditHsEt.getText().toString(); // 睡
        }
        // These values go only into the local list entry. They reach the server when approval or
        // rejection serializes the list.
        infoBean.list.get(pos).drugType = drugType; // 服药方式
        infoBean.list.get(pos).drugDays = mEditDayTv.getText().toString(); // 服药天数
        infoBean.list.get(pos).memo = mEditMemoEt.getText().toString(); // 医生备注
        infoBean.list.get(pos).buySum = mEditCountview.getNumber(); // 购买数量
        if (mEditorPopup.isShowing()) {
            mEditorPopup.dismiss();
        }
        // Only the edited row is redrawn. The total is then recomputed because the count may have
        // changed.
        infoAdapter.notifyItemChanged(pos);

        // 计算总价格
        totalPrice();
    }

    /**
     * 判断药品数量是不是符合规则
     */
    private boolean calculate(String qd, String ws, String zw, String hs, int countNum) {
        double allDrugNumber = StoD(qd) + StoD(ws) + StoD(zw) + StoD(hs);
        if (allDrugNumber > (StoD(packingSpecification) * countNum * drugSpecification)) {
            return false;
        }
        return true;
    }

    /**
     * 判断数量是否都为0
     */
    private boolean num() {
        // The result depends only on the sum of buySum across all drugs, which must be above 0. An
        // entry whose JSON throws is skipped before its count is added.
        boolean btnStatus = false;
        JSONArray jsonArray = new JSONArray();
        int totalSum = 0;
        for (DrugListBean listBean : infoBean.list) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", listBean.id); // 药品id
                jsonObject.put("num", listBean.buySum); // 购买数量
                jsonObject.put("drugType", listBean.drugType); // 服药方式
                jsonObject.put("drugDays", listBean.drugDays); // 服药天数
                jsonObject.put("qd", listBean.qd); // 清
                jsonObject.put("zw", listBean.zw); // 早
                jsonObject.put("ws", listBean.ws); // 晚
                jsonObject.put("hs", listBean.hs); // 睡
                if (!TextUtils.isEmpty(listBean.memo)) {
                    jsonObject.put("memo", listBean.memo); // 备注
                }
                jsonArray.put(jsonObject);
                totalSum = totalSum + listBean.buySum;
            } catch (JSONException e) {

            }
        }
        if (totalSum > 0) {
            btnStatus = true;
        } else {
            btnStatus = false;
        }
        return btnStatus;
    }

    /**
     * 签名完成后修改处方状态
     *
     * @param status 处方状态
     * @param reason 病情诊断
     */
    private void updateDrugOrder(String status, String reason) {
        JSONArray jsonArray = new JSONArray();
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonArray.toString());

        NetUtils<BaseListModel<String>> mUtils = new NetUtils<>(getActivity(), getActivity().getResources().getString(R.string.tips_data_loading));
        mUtils.enqueue(NetworkRequest.getInstance().updateDrugOrder(infoBean.orderId, status, reason, requestBody), new ResponseCallBack<BaseListModel<String>>() {
            @Override
            public void onResponseCallback(BaseListModel<String> baseListModel) {
                if (baseListModel.status && baseListModel.code == 0) {
                    // Reloading rebuilds the whole screen from the new status, for example hiding
                    // the buttons once approved. The "order_fresh" event lets subscribers
                    // elsewhere refresh their lists.
                    getOrderInfo(); // 整体刷新
                    // 通知列表刷新
                    RxBus.getInstance().post("order_fresh");
                } else {
                    showToast(baseListModel.msg);
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }

    /**
     * 修改处方状态，不需要签名的时候
     *
     * @param status 处方状态
     * @param reason 不通过原因
     */
    private void updateDrugOrder2(String status, String reason) {
        JSONArray jsonArray = new JSONArray();
        for (DrugListBean listBean : infoBean.list) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", listBean.id); // 药品id
                jsonObject.put("num", listBean.buySum); // 购买数量
                jsonObject.put("drugType", listBean.drugType); // 服药方式
                jsonObject.put("drugDays", listBean.drugDays); // 服药天数
                jsonObject.put("qd", listBean.qd); // 清
                jsonObject.put("zw", listBean.zw); // 早
                jsonObject.put("ws", listBean.ws); // 晚
                jsonObject.put("hs", listBean.hs); // 睡
                if (!TextUtils.isEmpty(listBean.memo)) {
                    jsonObject.put("memo", listBean.memo); // 备注
                }
                jsonArray.put(jsonObject);
            } catch (JSONException e) {

            }
        }
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonArray.toString());

        NetUtils<BaseListModel<String>> mUtils = new NetUtils<>(getActivity(), getActivity().getResources().getString(R.string.tips_data_loading));
        mUtils.enqueue(NetworkRequest.getInstance().updateDrugOrder(infoBean.orderId, status, reason, requestBody), new ResponseCallBack<BaseListModel<String>>() {
            @Override
            public void onResponseCallback(BaseListModel<String> baseListModel) {
                if (baseListModel.status && baseListModel.code == 0) {
                    getOrderInfo(); // 整体刷新
                    // 通知列表刷新
                    RxBus.getInstance().post("order_fresh");
                } else {
                    showToast(baseListModel.msg);
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }

    @Override
    public void onDestroy() {
        // The player is stopped if playing and released so its resources do not outlive the
        // fragment.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
        // Applies the same drawable reset used on completion, so the stored drawable ends up
        // stopped.
        if (animationDrawable != null) {
            mVoiceImageView.setImageResource(R.drawable.voice_anim);
            animationDrawable = (AnimationDrawable) mVoiceImageView.getDrawable();
            animationDrawable.stop();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
                isPlaying = false;
            }
            if (animationDrawable != null) {
                mVoiceImageView.setImageResource(R.drawable.voice_anim);
                animationDrawable = (AnimationDrawable) mVoiceImageView.getDrawable();
                animationDrawable.stop();
            }
        }
    }
}
