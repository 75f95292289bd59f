/*
 * Lets a doctor in a chat consultation pick drugs for a member, keep them in a server-side cart,
 * set the dosing for each drug and move on to the prescription screen. The drug list, the cart and
 * the last prescription are fetched through NetworkRequest calls. Drug additions, quantity changes
 * and dosing edits are posted as a JSON array by saveData, and a successful save reloads both the
 * cart and the drug list, so the views are redrawn from server state. The cart lives in carBean,
 * and the dosing editor popup keeps its working values in fields that countDays and calculate
 * read. The fragment assumes its activity is ImChatActivity, whose order status, dim layer and
 * order number it reads or sets directly.
 */
package com.fenvozo.doctor.ui.home.prescribe;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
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
import com.fenvozo.doctor.adapter.PrescribDrugListAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseFragment;
import com.fenvozo.doctor.entity.DoctorServiceBean;
import com.fenvozo.doctor.entity.DrugListBean;
import com.fenvozo.doctor.entity.LastMedicalBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.im.ImChatActivity;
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
import retrofit2.Call;

public class PrescribeFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;
    @BindView(R.id.message_point)
    ImageView mMessagePoint;
    @BindView(R.id.bottom_lt)
    RelativeLayout mBottomLt;
    @BindView(R.id.car_price_tv)
    TextView mCarPriceTv;
    @BindView(R.id.box_tv)
    ImageView mBoxTv;
    @BindView(R.id.background_lt)
    RelativeLayout mBackgroundLt;
    /**
     * Badge on the bottom bar's cart icon (mBoxTv). It is created lazily by setBadgeView and then
     * reused, being rebound on each refresh.
     */
    QBadgeView badgeView;
    /**
     * Badge on the cart icon inside the cart popup. It counts the same total as badgeView and
     * stays null until the popup has been opened once.
     */
    QBadgeView CarbadgeView;
    @BindView(R.id.home_search_TextView)
    EditText mHomeSearchTextView;
    EditText mEditMemoEt;
    CountView mEditCountview;
    TextView mEditDayTv;
    LinearLayout mEditQdLt;
    LinearLayout mEditZwLt;
    LinearLayout mEditWsLt;
    LinearLayout mEditHsLt;
    EditText mEditQdEt;
    EditText mEditZwEt;
    EditText mEditWsEt;
    EditText mEditHsEt;
    EditText mEditNumEt;

    private PrescribDrugListAdapter drugListAdapter;
    private Context context;
    /**
     * Copied from the drug being edited when the editor opens, so that countDays and calculate can
     * use it without the bean. It is kept as a string and parsed through StoD each time it is
     * used.
     */
    private String packingSpecification;
    private double drugSpecification;
    private String drugType;
    /**
     * Latest cart from getCartDrugList. It is replaced on each successful reload and stays null
     * until the first reply arrives, which is why showCarPop and startPrescribing check it first.
     */
    private LastMedicalBean carBean;
    /**
     * Set to the same object as carBean when the popup opens, so removing an item through this
     * field also changes carBean.list until the next reload replaces carBean.
     */
    private LastMedicalBean currentCarBean;
    /**
     * Cart popup views. They stay null until showCarPop builds the popup, and setCarData updates
     * them only when both are set.
     */
    private ImageView mCarBoxIv;
    private TextView mTotalPriceTv;
    private String memberId;
    /**
     * Request code for PrescribeDetailActivity. onActivityResult accepts a result only when it
     * carries this value.
     */
    private static int requestCode=1001;
    private String orderId;
    private DoctorServiceBean serviceBean;
    /**
     * Cart id captured in showCarPop and sent to clearCart by deleteCar. The delete button that
     * triggers deleteCar only exists inside that popup.
     */
    private String carId;
    Dialog dialog;
    /**
     * Drugs of the member's previous cart. They are shown in the last-prescription dialog, where
     * onNum and editData change items in place.
     */
    List<DrugListBean> lastMedicalList;
    public PopupWindow mPopupWindow;
    public PopupWindow mEditorPopup;
    private LastMedicalAdapter lastMedicalAdapter;
    /**
     * Selects the branch in editData: "1" edits lastMedicalList in memory, and any other value
     * posts to the cart. It is set to "0" when an edit starts from the drug list.
     */
    private String editorType;
    /**
     * Per-period dose shown in the quantity field of the editor. It is reset to "1" when the
     * editor closes, and onCheckedChanged writes it back into that field.
     */
    private String currentNum;
    /**
     * Cleared when an edit starts and set again at the end of editorMedicinal. A second edit
     * request that arrives while the popup is still being built is therefore ignored.
     */
    private boolean canTouch=true;
    CarMedicalAdapter carMedicalAdapter;
    /**
     * Stores both ids in the fragment arguments, and initData reads them back. Using arguments
     * keeps the ids available if the system recreates the fragment.
     */
    public static PrescribeFragment newInstance(Context context, String memberId, String orderId) {
        PrescribeFragment fragment = new PrescribeFragment();
        Bundle bundle =new Bundle();
        bundle.putString("memberId",memberId);
        bundle.putString("orderId",orderId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData() {
        // The context is captured before any request is started, because the badge views are built
        // from it when the cart reply arrives.
        context=getContext();
        memberId=getArguments().getString("memberId");
        orderId=getArguments().getString("orderId");
        // Starts three independent loads: the full drug list (null search text), the last
        // prescription used for the message dot, and the current cart.
        getMedicalList(null);
        getLastMedical();
        getCarList();
        mHomeSearchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action with non-empty text triggers a search. The box
                // is then cleared, so the next search starts from empty text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(v.getText().toString())) {
                    getMedicalList(v.getText().toString());
                    mHomeSearchTextView.setText("");
                    return true;
                }
                return false;
            }

        });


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

    /**
     * Builds a new adapter on every call, handing it the search text, or null for the unfiltered
     * list, together with the ids and the empty-state layout. The old adapter and its listeners
     * are replaced, not updated.
     */
    private void getMedicalList(String str) {
        drugListAdapter = new PrescribDrugListAdapter(getActivity(),memberId,str, orderId,mNoDataLt);
        mRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyView.setNestedScrollingEnabled(false);
        mRecyView.setAdapter(drugListAdapter);
        drugListAdapter.setOnEditListener(new PrescribDrugListAdapter.onSwipeListener() {
            @Override
            public void onEdit(int pos, DrugListBean bean) {
                // The editor popup opens only while canTouch is set. editorType is set after the
                // popup is built and before the user can press confirm.
                if(canTouch){
                    canTouch=false;
                    editorMedicinal(bean,pos);
                    editorType="0";
                }

            }
        });

        drugListAdapter.setOnItemClickListener(new PrescribDrugListAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(DrugListBean bean, int pose, int num) {
                addCar(bean,pose,num);
            }
        });
    }

    /**
     * Adds one drug to the cart from the list, reusing the dosing already stored on the bean. The
     * local bean is updated right after the save request is queued, without waiting for the reply,
     * and saveData's reload then rebuilds the list anyway.
     */
    private void addCar(DrugListBean bean, int pose, int num) {
        JSONArray ja1 = new JSONArray();
        JSONObject json = new JSONObject();
        String dayNum=null;
        // Days are computed only when the type and all four doses are present. Otherwise dayNum
        // stays null, and org.json's put with a null value leaves drugDays out of the object.
        if(bean.drugType!=null&&bean.qd!=null&&bean.zw!=null&&bean.ws!=null&&bean.hs!=null){
            // Days = packing × count × drug specification ÷ sum of the doses. For example, packing
            // "10", count 2 and specification 0.5 give 10, and doses 1, 0, 1, 0 give 10 ÷ 2 = 5,
            // formatted by NumUtils.getNumStr2.
            dayNum=NumUtils.getNumStr2((StoD(bean.packingSpecification)*num*bean.drugSpecification)/(StoD(bean.qd)+StoD(bean.zw)+StoD(bean.ws)+StoD(bean.hs)));
        }
        try {
            json.put("drugId", bean.id);
            json.put("num", num + "");
            json.put("drugType", bean.drugType);
            json.put("drugDays", dayNum);
            json.put("qd", bean.qd);
            json.put("zw", bean.zw);
            json.put("ws", bean.ws);
            json.put("hs", bean.hs);
            json.put("memo", bean.memo);
            ja1.put(json);
            // The type is null, which marks this as a plain cart save rather than a save from the
            // last-prescription dialog.
            saveData(ja1.toString(),null);
            bean.buySum=num;
            bean.drugDays=dayNum;
            drugListAdapter.notifyItemChanged(pose);

        } catch (JSONException e) {

        }
    }


    private void getLastMedical() {
        NetUtils<BaseObjectModel<LastMedicalBean>>netUtils=new NetUtils<>(getActivity());
        Call<BaseObjectModel<LastMedicalBean>> call = NetworkRequest.getInstance().getLastCart(memberId);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LastMedicalBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LastMedicalBean> model) {
                // A reply counts as success only when code is 0. The dot on the message entry then
                // shows whether a previous prescription exists to reuse.
                if(model!=null&&model.code==0){
                    lastMedicalList = model.getData().list;
                    if(lastMedicalList!=null&&!lastMedicalList.isEmpty()){
                        mMessagePoint.setVisibility(View.VISIBLE);
                    }else {
                        mMessagePoint.setVisibility(View.GONE);
                    }
                }else {
                    showToast(model.msg);
                }

            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
    /**
     * Sums buySum over every cart item to get the badge number. For example, items with 2 and 3
     * give 5, and an empty or null list gives 0. carBean must already be set, which holds when
     * this is called from setCarData.
     */
    private void setBadgeView() {
        int totalNum=0;
        if(carBean.list!=null&&!carBean.list.isEmpty()){
            for(DrugListBean bean:carBean.list){
                totalNum=totalNum+bean.buySum;
            }
        }
        if(badgeView==null){
            badgeView=new QBadgeView(context);
        }
        badgeView.bindTarget(mBoxTv);
        badgeView.setBadgeGravity(Gravity.END|Gravity.TOP);
        badgeView.setBadgeTextColor(Color.WHITE);
        badgeView.setBadgeBackgroundColor(Color.parseColor("#fb363f"));
        badgeView.setGravityOffset(5,-2,true);
        badgeView.setBadgeNumber(totalNum);
    }

    /**
     * Same total as setBadgeView, drawn on the popup's cart icon. mCarBoxIv must already exist, so
     * callers run this only after showCarPop has built the popup.
     */
    private void setCarBadgeView() {
        int totalNum=0;
        if(carBean.list!=null&&!carBean.list.isEmpty()){
            for(DrugListBean bean:carBean.list){
                totalNum=totalNum+bean.buySum;
            }
        }
        if(CarbadgeView==null){
            CarbadgeView=new QBadgeView(context);
        }
        CarbadgeView.bindTarget(mCarBoxIv);
        CarbadgeView.setBadgeGravity(Gravity.END|Gravity.TOP);
        CarbadgeView.setBadgeTextColor(Color.WHITE);
        CarbadgeView.setBadgeBackgroundColor(Color.parseColor("#fb363f"));
        CarbadgeView.setGravityOffset(5,-2,true);
        CarbadgeView.setBadgeNumber(totalNum);
    }


    /**
     * Opens the last-prescription dialog, or shows a toast and returns when there is nothing to
     * reuse. Quantities changed in the dialog are written straight into lastMedicalList.
     */
    private void lastMedicinal() {
        if(lastMedicalList==null||lastMedicalList.isEmpty()){
            showToast("当前没有药单");
            return;
        }
        dialog = new Dialog(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_last_medicinal, null);
        RecyclerView recyView=dialogView.findViewById(R.id.recy_view);
        TextView mComfirmTv=dialogView.findViewById(R.id.comfirm_tv);
        TextView mCancelTv=dialogView.findViewById(R.id.cancel_tv);
        lastMedicalAdapter = new LastMedicalAdapter(getActivity(), lastMedicalList);
        recyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyView.setNestedScrollingEnabled(false);
        recyView.setAdapter(lastMedicalAdapter);
        mComfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter builds the request body from the items the user selected. Empty text
                // means nothing was selected, and the dialog stays open.
                String data= lastMedicalAdapter.getData();
                if(TextUtils.isEmpty(data)){
                    showToast("请选择药品");
                    return;
                }
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // Type "1" tells saveCart that these items come from the last prescription. The
                // success path reloads the cart and the list as for any save.
                saveData(data,"1");
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        lastMedicalAdapter.setOnEditListener(new LastMedicalAdapter.onSwipeListener() {
            @Override
            public void onEdit(int position) {

            }

            @Override
            public void onNum(int pose, int num) {
                // Changes the shared list in place, so the adapter's getData reads the new count
                // when confirm is pressed.
                lastMedicalList.get(pose).buySum=num;
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog is sized after show(): 80% of the display height and the full width. Setting
        // the attributes before the content view and show() would be overridden by the dialog's
        // own layout.
        lp.height = (int) (display.getHeight() * 0.8); //高度
        lp.width = display.getWidth(); //宽度
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Loads the current cart with a loading message. On success the reply replaces carBean as a
     * whole, and setCarData then refreshes the price and the badges.
     */
    private void getCarList() {
        NetUtils<BaseObjectModel<LastMedicalBean>>netUtils=new NetUtils<>(getActivity(),getResources().getString(R.string.tips_data_loading));
        Call<BaseObjectModel<LastMedicalBean>> call = NetworkRequest.getInstance().getCartDrugList(memberId);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LastMedicalBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LastMedicalBean> model) {
                if(model!=null&&model.code==0){
                    carBean=model.getData();
                    setCarData();
                }else {
                    showToast(model.msg);
                }

            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * With no cart object in the reply, the price and badges keep their old values. The popup
     * views are refreshed only if the popup has been built; they stay set after it closes, so this
     * also runs while it is hidden.
     */
    private void setCarData() {
        if(carBean.cart==null){
            return;
        }
        mCarPriceTv.setText(carBean.cart.totalAmount);
        setBadgeView();
        if(mCarBoxIv!=null&&mTotalPriceTv!=null){
            setCarBadgeView();
            mTotalPriceTv.setText(carBean.cart.totalAmount);
        }

    }

    /**
     * ButterKnife routes the layout's clicks here: the cart icon opens the popup, finish checks
     * the cart and the doctor's rights, and the message entry opens the last-prescription dialog.
     */
    @OnClick({R.id.box_tv, R.id.choose_ok_tv,R.id.message_RelativeLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.box_tv:
                showCarPop();
                break;
            case R.id.choose_ok_tv:
                startPrescribing();
                break;
            case R.id.message_RelativeLayout:
                lastMedicinal();
                break;
        }
    }

    /**
     * The finish button's and the cart popup's confirm. Returns false where the cart or the
     * consultation refuses.
     */
    private boolean startPrescribing() {
        // An empty cart, or one not yet loaded, is refused before any other check.
        if(carBean==null||carBean.list==null||carBean.list.isEmpty()){
            showToast("请选择药品");
            return false;
        }
        // The status is read from ImChatActivity's orderStatus, and "3" blocks prescribing for
        // this chat.
        if(TextUtils.equals(((ImChatActivity)getActivity()).orderStatus,"3")){
            Toast.makeText(getActivity(),"咨询已经结束",Toast.LENGTH_SHORT).show();
            return false;
        }
        // Doctors whose type is 1 or lower go straight to the detail screen. Others are checked
        // against the server first, so true is returned before that check has answered.
        if(MApplication.getInstance().doctorBean!=null&&MApplication.getInstance().doctorBean.type<=1){
            PrescribeDetailActivity.start(getActivity(),memberId,orderId,requestCode);
        }else {
            getServiceData();
        }
        return true;
    }

    /**
     * Looks up the logged-in doctor by MApplication's ownId. The detail screen opens only if the
     * reply's aidePrescription flag is set, and a toast is shown otherwise.
     */
    private void getServiceData() {
        NetUtils<BaseObjectModel<DoctorServiceBean>>netUtils=new NetUtils<>(getActivity(),getResources().getString(R.string.tips_data_loading));
        Call<BaseObjectModel<DoctorServiceBean>> call = NetworkRequest.getInstance().getDoctorId(MApplication.getInstance().ownId);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<DoctorServiceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<DoctorServiceBean> model) {
                if(model!=null&&model.code==0){
                    serviceBean=model.getData();
                    if(serviceBean!=null&&serviceBean.aidePrescription){
                        PrescribeDetailActivity.start(getActivity(),memberId,orderId,requestCode);
                    }else {
                        Toast.makeText(getActivity(),"您没有权限",Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(getActivity(),model.msg,Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Opens the cart popup. It returns silently when no cart is loaded, when the reply had no cart
     * object, or when the cart has no items. carId is taken before the item check, so it is
     * recorded even for an empty cart.
     */
    private void showCarPop() {
        if(carBean==null){
            return;
        }
        currentCarBean=carBean;
        if(currentCarBean.cart==null){
            return;
        }
        carId=currentCarBean.cart.id;
        if(currentCarBean.list==null||currentCarBean.list.isEmpty()){
            return;
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.popview_choosed_medicinal, null);
        RecyclerView recyView=view.findViewById(R.id.recy_view);
        ImageView mCarDeleteIv=view.findViewById(R.id.car_delete_iv);
        TextView mCarConfirmTv=view.findViewById(R.id.car_confirm_tv);
        mTotalPriceTv=view.findViewById(R.id.car_total_price_tv);
        mCarBoxIv=view.findViewById(R.id.car_box_tv);
        // The popup's three controls share the fragment's onClick, which tells them apart by view
        // id.
        mCarBoxIv.setOnClickListener(this);
        mCarDeleteIv.setOnClickListener(this);
        mCarConfirmTv.setOnClickListener(this);
        setCarBadgeView();
        // The price is set here as well as in setCarData, because setCarData only reaches these
        // views once they exist.
        mTotalPriceTv.setText(carBean.cart.totalAmount);
        carMedicalAdapter = new CarMedicalAdapter(getActivity(), currentCarBean.list);
        recyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyView.setNestedScrollingEnabled(false);
        recyView.setAdapter(carMedicalAdapter);
        carMedicalAdapter.setOnEditListener(new CarMedicalAdapter.onSwipeListener() {
            @Override
            public void onEdit(int position, DrugListBean drugBean) {

            }

            @Override
            public void onNum(int pose, int num) {
                // Every quantity change in the popup is saved at once. A count of 0 also removes
                // the row, inside saveCar.
                saveCar(pose,num);
            }
        });

        view.measure(0, 0);
        int[] location = new int[2];
        //实例化一个PopupWindow并设置宽和高
        mPopupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popWindow成员变量外部可点击
        mPopupWindow.setOutsideTouchable(true);
        //设置popWindow获取焦点
        mPopupWindow.setFocusable(true);
        //获取屏幕高度
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        //设置popWindow高度占用手机的一半
        mPopupWindow.setHeight(height / 2);
        //获取设置控件所在位置
        mBottomLt.getLocationOnScreen(location);
        //设置popWindow出现与消失动画
        mPopupWindow.setAnimationStyle(R.style.popwindow);
        //设置popWindow出现位置
        mPopupWindow.showAtLocation(mBottomLt,Gravity.BOTTOM, 0, 0);
        //popwindow相对活动的点击拦截
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch is swallowed only when the popup is not focusable. Every other
                // event returns false, so the popup handles it normally.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if(!mPopupWindow.isFocusable()) {
                        return true;
                    }
                }
                return false;
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ((ImChatActivity)getActivity()).mBackLt.setVisibility(View.GONE);
                // Both dim layers are hidden again on every dismissal, whatever closed the popup.
                // They are made visible at the end of this method.
                mBackgroundLt.setVisibility(View.GONE);
            }
        });

        ((ImChatActivity)getActivity()).mBackLt.setVisibility(View.VISIBLE);
        // The dim layers are shown only after showAtLocation, so they never appear when one of the
        // early returns skipped the popup.
        mBackgroundLt.setVisibility(View.VISIBLE);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void editorMedicinal(DrugListBean drugBean, int position) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.popview_editor_medicinal, null);
        //实例化一个PopupWindow并设置宽和高
        mEditorPopup= new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popWindow成员变量外部不可点击
        editorMedicinalData(view,drugBean,position);
        // Outside taps do not close this popup. It closes only through the close icon, a back
        // press while it has focus, or a confirm that passes editData's checks.
        mEditorPopup.setOutsideTouchable(false);
        //设置popWindow获取焦点
        mEditorPopup.setFocusable(true);
        //设置popWindow出现与消失动画
        mEditorPopup.setAnimationStyle(R.style.popwindow);
        //设置popWindow出现位置
        mEditorPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //popwindow相对活动的点击拦截
        mEditorPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if(!mEditorPopup.isFocusable()) {
                        return true;
                    }
                }
                return false;
            }
        });
        mEditorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //popupWindow隐藏时恢复屏幕正常透明度
                changeWindowAlfa(1f);
                // Resetting these on dismissal stops the next edit from starting with this drug's
                // dose or dosing type.
                currentNum="1";
                drugType="";
            }
        });
        changeWindowAlfa(0.5f);
        // canTouch is set again here, so the next edit request is accepted.
        canTouch=true;
    }

    /**
     * Fills the editor from the bean and wires its listeners. The radio listener is attached
     * before any check() call, so checking the bean's type already runs onCheckedChanged. The text
     * watchers are attached last, so filling the fields does not recompute the days.
     */
    private void editorMedicinalData(View view, DrugListBean drugBean, int pose) {
        packingSpecification=drugBean.packingSpecification;
        drugSpecification=drugBean.drugSpecification;
        ImageView mEditMedicineIv=view.findViewById(R.id.edit_picture_iv);
        TextView mEditNameTv=view.findViewById(R.id.edit_name_tv);
        ImageView mEditCloseIv=view.findViewById(R.id.edit_close_iv);
        mEditCloseIv.setOnClickListener(this);
        TextView mEditPriceTv=view.findViewById(R.id.edit_price_tv);
        mEditCountview=view.findViewById(R.id.edit_countview);
        RadioGroup radioGroup=view.findViewById(R.id.edit_group);
        radioGroup.setOnCheckedChangeListener(this);

        // One filter array is shared by the quantity field and the four dose fields.
        InputFilter[] filters = {new CashierInputFilter()};
        mEditNumEt=view.findViewById(R.id.edit_num_et);
        mEditNumEt.setFilters(filters);
        mEditDayTv=view.findViewById(R.id.edit_day_tv);
        mEditQdEt=view.findViewById(R.id.edit_qd_et);
        mEditQdEt.setFilters(filters);
        mEditQdLt=view.findViewById(R.id.edit_qd_lt);
        mEditZwEt=view.findViewById(R.id.edit_zw_et);
        mEditZwEt.setFilters(filters);
        mEditZwLt=view.findViewById(R.id.edit_zw_lt);
        mEditWsEt=view.findViewById(R.id.edit_ws_et);
        mEditWsEt.setFilters(filters);
        mEditWsLt=view.findViewById(R.id.edit_ws_lt);
        mEditHsEt=view.findViewById(R.id.edit_hs_et);
        mEditHsEt.setFilters(filters);
        mEditHsLt=view.findViewById(R.id.edit_hs_lt);
        mEditMemoEt=view.findViewById(R.id.edit_memo_et);
        InputFilter[] filters2 = {EditFilter.getInputFilter(getActivity())};
        mEditMemoEt.setFilters(filters2);
        TextView mEditConfirmTv=view.findViewById(R.id.edit_confirm_tv);
        mEditConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter's value is passed as the purchase count. calculate uses it to cap
                // the total daily dose.
                editData(pose,drugBean.id,mEditCountview.getNumber());
            }
        });
        TextView mEditUnit0=view.findViewById(R.id.edit_unit_0);
        TextView mEditUnit1=view.findViewById(R.id.edit_unit_1);
        TextView mEditUnit2=view.findViewById(R.id.edit_unit_2);
        TextView mEditUnit3=view.findViewById(R.id.edit_unit_3);
        TextView mEditUnit4=view.findViewById(R.id.edit_unit_4);

        // Only the first of the comma-separated image paths is shown.
        LoadImageUtils.loadImage(getActivity(), LoadImageUtils.imageUrl(drugBean.images), mEditMedicineIv);
        mEditNameTv.setText(drugBean.name+" "+drugBean.generalName+" "+drugBean.packingName);
        mEditPriceTv.setText("￥"+drugBean.price);
        mEditUnit0.setText(drugBean.drugUnit);
        mEditUnit1.setText(drugBean.drugUnit);
        mEditUnit2.setText(drugBean.drugUnit);
        mEditUnit3.setText(drugBean.drugUnit);
        mEditUnit4.setText(drugBean.drugUnit);
        // The counter takes the bean's cart quantity, and its limit is the bean's maxNum. Any
        // change recomputes the days.
        mEditCountview.setNumView(drugBean.buySum);
        mEditCountview.setMaxValue(drugBean.maxNum);
        mEditCountview.setOnChangeListener(new CountView.OnChangeListener() {
            @Override
            public void change(int number) {
                countDays();
            }
        });
        // Default dose, such as "0.5" for a specification of 0.5. Types 0 to 3 replace it with the
        // bean's morning dose (qd), and type 4 with hs.
        currentNum=""+drugSpecification;
        drugType=drugBean.drugType;
        // Each type shows only its own rows: "0" qd, "1" qd and ws, "2" qd, zw and ws, "3" all
        // four, and "4" hs only. An empty stored dose falls back to the drug specification.
        if(TextUtils.equals(drugType,"0")){
            currentNum=drugBean.qd;
            radioGroup.check(R.id.edit_drugType_0);
            mEditQdEt.setText(TextUtils.isEmpty(drugBean.qd)?""+drugSpecification:drugBean.qd);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        }else if(TextUtils.equals(drugBean.drugType,"1")){
            currentNum=drugBean.qd;
            radioGroup.check(R.id.edit_drugType_1);
            mEditQdEt.setText(TextUtils.isEmpty(drugBean.qd)?""+drugSpecification:drugBean.qd);
            mEditWsEt.setText(TextUtils.isEmpty(drugBean.ws)?""+drugSpecification:drugBean.ws);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        }else if(TextUtils.equals(drugBean.drugType,"2")){
            currentNum=drugBean.qd;
            radioGroup.check(R.id.edit_drugType_2);
            mEditQdEt.setText(TextUtils.isEmpty(drugBean.qd)?""+drugSpecification:drugBean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(drugBean.zw)?""+drugSpecification:drugBean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(drugBean.ws)?""+drugSpecification:drugBean.ws);
            mEditHsLt.setVisibility(View.INVISIBLE);
        }else if(TextUtils.equals(drugBean.drugType,"3")){
            currentNum=drugBean.qd;
            radioGroup.check(R.id.edit_drugType_3);
            mEditQdEt.setText(TextUtils.isEmpty(drugBean.qd)?""+drugSpecification:drugBean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(drugBean.zw)?""+drugSpecification:drugBean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(drugBean.ws)?""+drugSpecification:drugBean.ws);
            mEditHsEt.setText(TextUtils.isEmpty(drugBean.hs)?""+drugSpecification:drugBean.hs);
        }else if(TextUtils.equals(drugBean.drugType,"4")){
            currentNum=drugBean.hs;
            radioGroup.check(R.id.edit_drugType_4);
            mEditHsEt.setText(TextUtils.isEmpty(drugBean.hs)?""+drugSpecification:drugBean.hs);
            mEditQdLt.setVisibility(View.INVISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
        }else {
            mEditQdEt.setText(TextUtils.isEmpty(drugBean.qd)?""+drugSpecification:drugBean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(drugBean.zw)?""+drugSpecification:drugBean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(drugBean.ws)?""+drugSpecification:drugBean.ws);
            mEditHsEt.setText(TextUtils.isEmpty(drugBean.hs)?""+drugSpecification:drugBean.hs);
        }
        // The days start from the stored value, or "0" when none is stored. The dose watchers are
        // not attached yet, so nothing recomputes them during setup.
        mEditDayTv.setText(TextUtils.isEmpty(drugBean.drugDays)? "0" :drugBean.drugDays);
        if(!TextUtils.isEmpty(drugBean.memo)){
            mEditMemoEt.setText(drugBean.memo);
        }
        // An empty dose, for example a null qd for type "0", falls back to the drug specification.
        if(!TextUtils.isEmpty(currentNum)){
            mEditNumEt.setText(currentNum);
        }else {
            mEditNumEt.setText(""+drugSpecification);
        }
        mEditNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The quantity field acts as one dose for every period. Typing copies it into all
                // four dose fields, and each of them recomputes the days through its own watcher.
                currentNum=s.toString();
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
     * Dims the activity behind the popup by setting the window alpha, with 0.5 while the editor is
     * open and 1 after it closes. FLAG_DIM_BEHIND is added each time and is never cleared here.
     */
    void changeWindowAlfa(float alfa) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alfa;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_delete_iv:
                deleteCar();
                break;
            case R.id.car_confirm_tv:
                // The popup closes only when startPrescribing accepted the cart. For doctors who
                // need the server check, it closes before the permission reply arrives.
                if(startPrescribing()&&mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.car_box_tv:
                if(mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
                break;
            // Closing by the icon resets the same fields as the dismiss listener, so both ways of
            // closing leave the same state.
            case R.id.edit_close_iv:
                if(mEditorPopup.isShowing()){
                    mEditorPopup.dismiss();
                    currentNum="1";
                    drugType="";
                }
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId== R.id.edit_drugType_0){
            drugType="0";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        }else if(checkedId== R.id.edit_drugType_1){
            drugType="1";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.VISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        }else if(checkedId==R.id.edit_drugType_2){
            drugType="2";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.VISIBLE);
            mEditWsLt.setVisibility(View.VISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        }else if(checkedId==R.id.edit_drugType_3){
            drugType="3";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.VISIBLE);
            mEditWsLt.setVisibility(View.VISIBLE);
            mEditHsLt.setVisibility(View.VISIBLE);
        }else if(checkedId==R.id.edit_drugType_4){
            drugType="4";
            mEditQdLt.setVisibility(View.INVISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(currentNum)){
            mEditNumEt.setText(currentNum);
        }else {
            mEditNumEt.setText(""+drugSpecification);
        }
        countDays();
    }

    /**
     * Days = packing × count × drug specification ÷ sum of the visible doses. A type shows "0"
     * only when all of its doses are zero. With no type chosen, the day text is left unchanged.
     */
    private void countDays() {
        int eachNum=mEditCountview.getNumber();
        if(TextUtils.equals(drugType,"0")){
            double qd=StoD(mEditQdEt.getText().toString());
            // For example, packing "10", count 1, specification 1 and a qd of 2 give 10 ÷ 2 = 5
            // days, formatted by NumUtils.getNumStr2.
            mEditDayTv.setText(qd==0?"0":NumUtils.getNumStr2((StoD(packingSpecification)*eachNum*drugSpecification)/qd));
        }else if(TextUtils.equals(drugType,"1")){
            double qd=StoD(mEditQdEt.getText().toString());
            double ws=StoD(mEditWsEt.getText().toString());
            mEditDayTv.setText(qd==0&&ws==0?"0":NumUtils.getNumStr2((StoD(packingSpecification)*eachNum*drugSpecification)/(qd+ws)));
        }else if(TextUtils.equals(drugType,"2")){
            double qd=StoD(mEditQdEt.getText().toString());
            double zw=StoD(mEditZwEt.getText().toString());
            double ws=StoD(mEditWsEt.getText().toString());
            mEditDayTv.setText(qd==0&&zw==0&&ws==0?"0":NumUtils.getNumStr2((StoD(packingSpecification)*eachNum*drugSpecification)/(qd+zw+ws)));
        }else if(TextUtils.equals(drugType,"3")){
            double qd=StoD(mEditQdEt.getText().toString());
            double zw=StoD(mEditZwEt.getText().toString());
            double ws=StoD(mEditWsEt.getText().toString());
            double hs=StoD(mEditHsEt.getText().toString());
            mEditDayTv.setText(qd==0&&zw==0&&ws==0&&hs==0?"0":NumUtils.getNumStr2((StoD(packingSpecification)*eachNum*drugSpecification)/(qd+zw+ws+hs)));
        }else if(TextUtils.equals(drugType,"4")){
            double hs=StoD(mEditHsEt.getText().toString());
            mEditDayTv.setText(hs==0?"0":NumUtils.getNumStr2((StoD(packingSpecification)*eachNum*drugSpecification)/hs));
        }
    }
    /**
     * Parses a number and returns 0 for null, empty or malformed text. For example, "1.5" gives
     * 1.5 and "" gives 0. Every dose and packing value goes through this, so bad input counts as
     * zero.
     */
    private double StoD(String num) {
        double d=0;
        try {
            d=Double.parseDouble(num);
        }catch (Exception e){
        }
        return d;

    }

    /**
     * Validates the editor in a fixed order: a count above zero, a chosen dosing type, and days
     * that are not "0". Each failure shows its own toast and keeps the popup open.
     */
    private void editData(int pos, String id, int maxNum) {
        if(mEditCountview.getNumber()==0){
            showToast(getResources().getString(R.string.edit_tips_have_num));
            return;
        }
        if(TextUtils.isEmpty(drugType)){
            showToast(getResources().getString(R.string.edit_tips_way));
            return;
        }
        if(TextUtils.equals(mEditDayTv.getText().toString(),"0")){
            showToast(getResources().getString(R.string.edit_tips_write));
            return;
        }
        if(TextUtils.equals(editorType,"1")){
            // drugType, days, memo and count are written before the dose check, so a failed check
            // leaves those four updated and the dose fields as they were.
            lastMedicalList.get(pos).drugType=drugType;
            lastMedicalList.get(pos).drugDays=mEditDayTv.getText().toString();
            lastMedicalList.get(pos).memo=mEditMemoEt.getText().toString();
            lastMedicalList.get(pos).buySum=mEditCountview.getNumber();
            if (TextUtils.equals(drugType, "0")) {
                // Doses outside the chosen type are stored as "0", so only the visible rows count
                // toward the cap and toward the saved values.
                if(!calculate(mEditQdEt.getText().toString(),"0","0","0",maxNum)){
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                lastMedicalList.get(pos).qd=mEditQdEt.getText().toString();
                lastMedicalList.get(pos).ws="0";
                lastMedicalList.get(pos).zw="0";
                lastMedicalList.get(pos).hs="0";
            } else if (TextUtils.equals(drugType, "1")) {
                if(!calculate(mEditQdEt.getText().toString(),mEditWsEt.getText().toString(),"0","0",maxNum)){
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                lastMedicalList.get(pos).qd=mEditQdEt.getText().toString();
                lastMedicalList.get(pos).ws=mEditWsEt.getText().toString();
                lastMedicalList.get(pos).zw="0";
                lastMedicalList.get(pos).hs="0";
            }else if (TextUtils.equals(drugType, "2")) {
                if(!calculate(mEditQdEt.getText().toString(),mEditWsEt.getText().toString(),mEditZwEt.getText().toString(),"0",maxNum)){
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                lastMedicalList.get(pos).qd=mEditQdEt.getText().toString();
                lastMedicalList.get(pos).ws=mEditWsEt.getText().toString();
                lastMedicalList.get(pos).zw=mEditZwEt.getText().toString();
                lastMedicalList.get(pos).hs="0";
            } else if (TextUtils.equals(drugType, "3")) {
                if(!calculate(mEditQdEt.getText().toString(),mEditWsEt.getText().toString(),mEditZwEt.getText().toString(),mEditHsEt.getText().toString(),maxNum)){
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                lastMedicalList.get(pos).qd=mEditQdEt.getText().toString();
                lastMedicalList.get(pos).ws=mEditWsEt.getText().toString();
                lastMedicalList.get(pos).zw=mEditZwEt.getText().toString();
                lastMedicalList.get(pos).hs=mEditHsEt.getText().toString();
            }else if (TextUtils.equals(drugType, "4")) {
                if(!calculate("0","0","0",mEditHsEt.getText().toString(),maxNum)){
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                lastMedicalList.get(pos).qd="0";
                lastMedicalList.get(pos).ws="0";
                lastMedicalList.get(pos).zw="0";
                lastMedicalList.get(pos).hs=mEditHsEt.getText().toString();
            }

        }else {
            // Cart edits are posted as a one-item array in the same shape as addCar. memo is added
            // only when it is not empty.
            JSONArray ja1 = new JSONArray();
            JSONObject json = new JSONObject();
            try {
                if (TextUtils.equals(drugType, "0")) {
                    if(!calculate(mEditQdEt.getText().toString(),"0","0","0",maxNum)){
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                    json.put("qd",mEditQdEt.getText().toString());
                    json.put("zw", "0");
                    json.put("ws", "0");
                    json.put("hs", "0");
                } else if (TextUtils.equals(drugType, "1")) {
                    if(!calculate(mEditQdEt.getText().toString(),mEditWsEt.getText().toString(),"0","0",maxNum)){
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                    json.put("qd",mEditQdEt.getText().toString());
                    json.put("zw", "0");
                    json.put("ws", mEditWsEt.getText().toString());
                    json.put("hs", "0");
                }else if (TextUtils.equals(drugType, "2")) {
                    if(!calculate(mEditQdEt.getText().toString(),mEditWsEt.getText().toString(),mEditZwEt.getText().toString(),"0",maxNum)){
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                    json.put("qd",mEditQdEt.getText().toString());
                    json.put("zw", mEditZwEt.getText().toString());
                    json.put("ws", mEditWsEt.getText().toString());
                    json.put("hs", "0");
                } else if (TextUtils.equals(drugType, "3")) {
                    if(!calculate(mEditQdEt.getText().toString(),mEditWsEt.getText().toString(),mEditZwEt.getText().toString(),mEditHsEt.getText().toString(),maxNum)){
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                    json.put("qd",mEditQdEt.getText().toString());
                    json.put("zw", mEditZwEt.getText().toString());
                    json.put("ws", mEditWsEt.getText().toString());
                    json.put("hs", mEditHsEt.getText().toString());
                }else if (TextUtils.equals(drugType, "4")) {
                    if(!calculate("0","0","0",mEditHsEt.getText().toString(),maxNum)){
                        showToast(getResources().getString(R.string.edit_tips_num_str));
                        return;
                    }
                    json.put("qd","0");
                    json.put("zw", "0");
                    json.put("ws", "0");
                    json.put("hs", mEditHsEt.getText().toString());
                }
                json.put("drugId", id);
                json.put("num", mEditCountview.getNumber() + "");
                json.put("drugType", drugType);
                json.put("drugDays", mEditDayTv.getText().toString());
                if(!TextUtils.isEmpty(mEditMemoEt.getText().toString())){
                    json.put("memo", mEditMemoEt.getText().toString());
                }
                ja1.put(json);
                // The type is null, the same as for any plain cart save. The reply then reloads
                // the cart and the list.
                saveData(ja1.toString(),null);


            } catch (JSONException e) {

            }
        }
        // The popup closes only when no check returned early. A JSONException still reaches this
        // point.
        if(mEditorPopup.isShowing()){
            mEditorPopup.dismiss();
        }

    }

    /**
     * Checks that one day's total dose does not exceed everything bought. For example, packing
     * "10", count 1 and specification 0.5 allow 5, so doses 3 + 3 = 6 are refused. Only the sum
     * matters, so the order of the arguments does not change the result.
     */
    private boolean calculate(String qd, String ws, String zw, String hs, int maxNum) {
        double num=StoD(qd)+StoD(ws)+StoD(zw)+StoD(hs);
        double totalNum=StoD(packingSpecification)*maxNum*drugSpecification;
        if(num>totalNum){
            return false;
        }
        return true;
    }

    /**
     * Saves a quantity change from the cart popup, reusing the item's stored dosing. The local
     * item is updated right after the request is queued, without waiting for the reply.
     */
    private void saveCar(int pos, int num) {
        JSONArray ja1 = new JSONArray();
        JSONObject json = new JSONObject();
        DrugListBean bean=currentCarBean.list.get(pos);
        String dayNum=null;
        if(bean.drugType!=null&&bean.qd!=null&&bean.zw!=null&&bean.ws!=null&&bean.hs!=null){
            dayNum=NumUtils.getNumStr2((StoD(bean.packingSpecification)*num*bean.drugSpecification)/(StoD(bean.qd)+StoD(bean.zw)+StoD(bean.ws)+StoD(bean.hs)));
        }
        try {
            json.put("drugId", bean.id);
            json.put("num", num + "");
            json.put("drugType", bean.drugType);
            json.put("drugDays", dayNum);
            json.put("qd", bean.qd);
            json.put("zw", bean.zw);
            json.put("ws", bean.ws);
            json.put("hs", bean.hs);
            json.put("memo", bean.memo);
            ja1.put(json);
            saveData(ja1.toString(),null);
            currentCarBean.list.get(pos).buySum=num;
            currentCarBean.list.get(pos).drugDays=dayNum;
            // A count of 0 drops the item locally. The whole adapter is notified because the
            // positions after it shift.
            if(currentCarBean.list.get(pos).buySum==0){
                currentCarBean.list.remove(pos);
            }
            carMedicalAdapter.notifyDataSetChanged();

        } catch (JSONException e) {

        }
    }
    /**
     * Posts a JSON array to saveCart for this member. type is "1" for the last-prescription dialog
     * and null otherwise. A success code reloads the cart and rebuilds the drug list, which is how
     * every save reaches the screen.
     */
    private void saveData(String data,String type) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),data);
        NetUtils<BaseObjectModel<String>>netUtils=new NetUtils<>(getActivity(),getResources().getString(R.string.tips_data_loading));
        Call<BaseObjectModel<String>> call=NetworkRequest.getInstance().saveCart(memberId,type,body);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> model) {
                if(model!=null&&model.code==0){
                    getCarList();
                    getMedicalList(null);
                }else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Clears the whole cart identified by carId. On success it closes the popup, shows a price of
     * "0" until the reload arrives, and reloads the cart and the list.
     */
    private void deleteCar() {
        NetUtils<BaseObjectModel<LastMedicalBean>>netUtils=new NetUtils<>(getActivity());
        Call<BaseObjectModel<LastMedicalBean>> call = NetworkRequest.getInstance().clearCart(carId);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LastMedicalBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LastMedicalBean> model) {
                if(model!=null&&model.code==0){
                    if(mPopupWindow.isShowing()){
                        mPopupWindow.dismiss();
                    }
                    mCarPriceTv.setText("0");
                    getCarList();
                    getMedicalList(null);
                }else {
                    showToast(model.msg);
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
        // The parameter hides the static field of the same name, so this.requestCode reads the
        // field's 1001. Only an accepted result from the detail screen passes the order number to
        // the activity and posts "have_ordersn".
        if(resultCode == getActivity().RESULT_OK && requestCode == this.requestCode){
            ((ImChatActivity)getActivity()).setSn(data.getStringExtra("orderSn"));
            RxBus.getInstance().post("have_ordersn");
        }
    }

    @Override
    protected void handleMessage(String msg) {
        super.handleMessage(msg);
        // Both messages refresh the cart and the drug list in the same way.
        if(TextUtils.equals(msg,"send_medical")){
            getCarList();
            getMedicalList(null);
        }else if(TextUtils.equals(msg,"refresh_list")){
            getCarList();
            getMedicalList(null);
        }

    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_prescribe;
    }

}
