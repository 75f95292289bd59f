/*
 * Shows one drug's details for a member, lets the doctor set a purchase count and a dosing
 * schedule, and keeps that member's drug cart in step with the server. On start, two independent
 * requests load the drug (drugBean, then setData) and the cart (carBean, then setCarData). Every
 * cart write goes through saveData, and a successful write reloads the cart, so badges and totals
 * are redrawn from the reloaded copy. The bottom bar, a cart popup and a dosing editor popup all
 * read and write shared fields such as carBean, drugType, currentNum and the two specification
 * values. Confirming the cart opens PrescribeDetailActivity, and an OK result from it is passed on
 * to this activity's caller.
 */
package com.fenvozo.doctor.ui.home.prescribe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.CarMedicalAdapter;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.entity.DrugListBean;
import com.fenvozo.doctor.entity.LastMedicalBean;
import com.fenvozo.doctor.loader.GlideImageLoader;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.CashierInputFilter;
import com.fenvozo.doctor.utils.EditFilter;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.NumUtils;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.view.CountRectView;
import com.fenvozo.doctor.view.CountView;
import com.fenvozo.doctor.view.HeaderView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * Implements the page listener so the banner can update its "n/total" counter, and the
 * checked-change listener for the dosing-type radio group inside the editor popup.
 */
public class MedicalDetailActivity extends BaseTopbarActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Dim overlay behind the cart popup; it is made visible when the popup opens and hidden again
     * by the popup's dismiss listener.
     */
    @BindView(R.id.background_lt)
    RelativeLayout mBackgroundLt;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    /**
     * Bottom-bar count stepper for this drug. Each change is written straight to the cart by
     * addCar.
     */
    @BindView(R.id.count_view)
    CountRectView countRectView;
    @BindView(R.id.car_price_tv)
    TextView mCarPriceTv;
    /**
     * Cart icon that carries the item-count badge; tapping it opens the cart popup.
     */
    @BindView(R.id.box_tv)
    ImageView mBoxTv;
    @BindView(R.id.choose_ok_tv)
    TextView mChooseOkTv;
    @BindView(R.id.bottom_lt)
    RelativeLayout mBottomLt;
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.banner_count)
    TextView mBannerCount;
    @BindView(R.id.medical_name_tv)
    TextView mMedicalNameTv;
    @BindView(R.id.title_name_tv)
    TextView mTitleNameTv;
    @BindView(R.id.common_name_tv)
    TextView mCommonNameTv;
    @BindView(R.id.spell_name_tv)
    TextView mSpellNameTv;
    @BindView(R.id.factory_tv)
    TextView mFactoryTv;
    @BindView(R.id.classify_tv)
    TextView mClassifyTv;
    @BindView(R.id.wholeunit_tv)
    TextView mWholeunitTv;
    @BindView(R.id.packingSpecification_tv)
    TextView mPackingSpecificationTv;
    @BindView(R.id.drugSpecification_tv)
    TextView mDrugSpecificationTv;
    @BindView(R.id.from_tv)
    TextView mFromTv;
    @BindView(R.id.maxNum_tv)
    TextView mMaxNumTv;


    /**
     * Both popups are rebuilt from a fresh inflate each time they are opened, so these fields
     * always point at the most recently shown instance.
     */
    public PopupWindow mPopupWindow;
    public PopupWindow mEditorPopup;

    /**
     * Request code used when starting PrescribeDetailActivity. onActivityResult compares against
     * this static value, not against the caller's code passed to start.
     */
    private static int requestCode = 1001;
    /**
     * carId is captured from the cart when the cart popup opens and is the only id deleteCar
     * sends.
     */
    private String memberId, drugId, orderId, carId;
    private DrugListBean drugBean;
    /**
     * carBean is replaced on every cart reload. currentCarBean is pointed at that same object when
     * the popup opens and keeps that reference after later reloads, so the popup list and saveCar
     * go on working on the list captured at open time.
     */
    private LastMedicalBean carBean, currentCarBean;

    CarMedicalAdapter carMedicalAdapter;
    /**
     * These two views exist only after the cart popup has been opened once; until then they are
     * null, which is why setCarData checks them before updating the popup.
     */
    private TextView mTotalPriceTv;
    private ImageView mCarBoxIv;
    /**
     * Each badge is created on first use and reused, so repeated cart reloads only rebind it and
     * change its number.
     */
    QBadgeView badgeView;
    QBadgeView CarbadgeView;


    /**
     * Editor popup views, looked up again by editorMedicinalData every time the editor opens;
     * countDays, editData and onCheckedChanged read them and assume the editor has been built.
     */
    CountView mEditCountview;
    EditText mEditNumEt;
    TextView mEditDayTv;
    EditText mEditQdEt;
    EditText mEditZwEt;
    EditText mEditWsEt;
    EditText mEditHsEt;
    EditText mEditMemoEt;
    LinearLayout mEditQdLt;
    LinearLayout mEditZwLt;
    LinearLayout mEditWsLt;
    LinearLayout mEditHsLt;

    /**
     * currentNum mirrors the text of the shared dose field, and drugType holds the selected dosing
     * type "0" to "4" or is empty. Both are reset when the editor closes.
     */
    private String currentNum, drugType;

    /**
     * Copied from the bean being edited when the editor opens; countDays and calculate use them to
     * work out how many doses the purchased quantity holds.
     */
    private String packingSpecification;
    private double drugSpecification;

    /**
     * Starts the detail screen for a result using the caller's request code. The three extras are
     * read back in initData under the same keys.
     */
    public static void start(Activity activity, String drugId, String memberId, String orderId, int requestCode) {
        Intent intent = new Intent(activity, MedicalDetailActivity.class);
        intent.putExtra("drugId", drugId);
        intent.putExtra("memberId", memberId);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, requestCode);
    }



    @Override
    protected int getLayoutID() {
        return R.layout.activity_medical_details;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("药品详情");
        mHeaderView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));
        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);


        drugId = getIntent().getStringExtra("drugId");
        memberId = getIntent().getStringExtra("memberId");
        orderId = getIntent().getStringExtra("orderId");
        getDetails();
        getCarList();

    }

    /**
     * Loads the drug record. A response code of 0 is treated as success, and only then is drugBean
     * set and the page filled.
     */
    private void getDetails() {
        NetUtils<BaseObjectModel<DrugListBean>> utils = new NetUtils<>(this, getResources().getString(R.string.tips_data_loading));
        utils.enqueue(NetworkRequest.getInstance().getDrugById(drugId, memberId,1), new ResponseCallBack<BaseObjectModel<DrugListBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<DrugListBean> response) {
                if (response != null && response.code == 0){
                    drugBean = response.getData();
                    setData();

                }else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }


    /**
     * Loads the member's cart (summary in cart, rows in list). This is also the refresh step after
     * every successful save or clear.
     */
    private void getCarList() {
        NetUtils<BaseObjectModel<LastMedicalBean>> utils = new NetUtils<>(this, getResources().getString(R.string.tips_data_loading));
        utils.enqueue(NetworkRequest.getInstance().getCartDrugList(memberId), new ResponseCallBack<BaseObjectModel<LastMedicalBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LastMedicalBean> response) {
                if (response != null && response.code == 0){
                    carBean = response.getData();
                    setCarData();
                }else {
                    showToast(response.msg);
                }

            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Fills the detail page from drugBean and wires the bottom stepper. It runs only after a
     * successful detail response, so drugBean is non-null here.
     */
    private void setData() {

        banner();
        // The three names are joined with no separator, unlike the editor header, which puts
        // spaces between them.
        mTitleNameTv.setText(drugBean.name+drugBean.generalName+drugBean.packingName);
        mPriceTv.setText(""+drugBean.price);
        mMedicalNameTv.setText(drugBean.name);
        mCommonNameTv.setText(drugBean.generalName);
        mSpellNameTv.setText(drugBean.drugPy);
        mFactoryTv.setText(drugBean.manufactureFactory);
        mClassifyTv.setText(drugBean.typeName);
        mWholeunitTv.setText(drugBean.wholeUnit);
        // Builds "specification+unit/whole unit"; for example, packingSpecification "10",
        // packingUnit "tab" and wholeUnit "box" display as "10tab/box".
        mPackingSpecificationTv.setText(drugBean.packingSpecification + drugBean.packingUnit +"/"+drugBean.wholeUnit);
        mDrugSpecificationTv.setText(drugBean.drugSpecification + drugBean.drugUnit+"/"+ drugBean.packingUnit);
        mFromTv.setText(drugBean.fromMethodName);
        mMaxNumTv.setText("患者每次最多购买" + drugBean.maxNum+drugBean.wholeUnit);

        // The stepper starts at the count the server reports for this drug and cannot go above
        // maxNum.
        countRectView.setNumView(drugBean.buySum);
        countRectView.setMaxValue(drugBean.maxNum);
        countRectView.setOnChangeListener(new CountRectView.OnChangeListener() {
            @Override
            public void change(int num) {
                // Each step is saved at once. The row sent is the cart entry for this drug if
                // there is one, so its stored doses travel with the new count; otherwise the
                // detail record is sent. drugBean.buySum is then kept equal to the stepper.
                addCar(cartEntryOrDetail(),num);
                drugBean.buySum = num;
            }
        });
    }

    /**
     * Sets up the image carousel only when the drug has images. With no images it returns before
     * start, so onPageSelected is never called with an empty list.
     */
    private void banner() {
        if (drugBean.imageList == null || drugBean.imageList.isEmpty()){
            return;
        }
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置是否自动轮播（不设置则默认自动）
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(5000);
        //设置指示器样式
        mBanner.setBannerStyle(1);
        //设置切换动画
        mBanner.setBannerAnimation(Transformer.Default);
        //设置轮播图片
        mBanner.setImages(drugBean.imageList);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        // Page changes are routed to onPageSelected, which keeps the "n/total" label current.
        mBanner.setOnPageChangeListener(this);
        mBanner.start();

    }

    /**
     * Shows the cart total and badge on the bottom bar. The popup's badge and total are updated
     * only if the popup's views have already been created by showCarPop.
     */
    private void setCarData() {
        if (carBean.cart == null){
            return;
        }
        mCarPriceTv.setText(carBean.cart.totalAmount);

        setBadgeView();

        if (mCarBoxIv == null || mTotalPriceTv == null){
            return;
        }
        setCarBadgeView();
        mTotalPriceTv.setText(carBean.cart.totalAmount);
    }


    /**
     * The badge shows the sum of buySum over all cart rows, not the number of rows; two rows with
     * counts 2 and 3 show 5. An empty or null list shows 0.
     */
    private void setBadgeView() {

        int number = 0;
        if (carBean.list!= null && !carBean.list.isEmpty()){
            for (DrugListBean drugListBean : carBean.list){
                number = number + drugListBean.buySum;
            }
        }

        if (badgeView == null){
            badgeView = new QBadgeView(this);
        }
        // Binding again on each refresh is harmless because the same badge instance is reused.
        badgeView.bindTarget(mBoxTv);
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setBadgeTextColor(Color.WHITE);
        badgeView.setBadgeBackgroundColor(Color.parseColor("#fb363f"));
        badgeView.setGravityOffset(5,-2, true);
        badgeView.setBadgeNumber(number);

    }

    /**
     * Same count as setBadgeView, but attached to the cart icon inside the popup. The caller must
     * make sure mCarBoxIv is non-null.
     */
    private void setCarBadgeView() {
        int number = 0;
        if (carBean.list!= null && !carBean.list.isEmpty()){
            for (DrugListBean drugListBean : carBean.list){
                number = number + drugListBean.buySum;
            }
        }

        if (CarbadgeView == null){
            CarbadgeView = new QBadgeView(this);
        }
        CarbadgeView.bindTarget(mCarBoxIv);
        CarbadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        CarbadgeView.setBadgeTextColor(Color.WHITE);
        CarbadgeView.setBadgeBackgroundColor(Color.parseColor("#fb363f"));
        CarbadgeView.setGravityOffset(5,-2, true);
        CarbadgeView.setBadgeNumber(number);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so the first of three images shows "1/3".
        mBannerCount.setText(position+1 + "/"+ drugBean.imageList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Handles the bottom bar: the cart icon opens the cart popup, the choose button opens the
     * dosing editor, and the confirm button moves on to the prescription screen.
     */
    @OnClick({R.id.box_tv, R.id.choose_tv, R.id.choose_ok_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.box_tv:
                showCarPop();
                break;
            case R.id.choose_tv:
                showEditor();
                break;
            case R.id.choose_ok_tv:

                // Moving on requires at least one cart row; an empty or not-yet-loaded cart only
                // shows a toast.
                if ( carBean == null || carBean.list == null || carBean.list.isEmpty()){
                    showToast("请选择药品");
                    return;
                }

                // Started with this class's own request code so the result comes back to
                // onActivityResult here.
                PrescribeDetailActivity.start(this,memberId,orderId,requestCode);
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows the cart popup. It does nothing until the cart has loaded with a summary.
     */
    private void showCarPop() {
        if (carBean == null || carBean.cart == null){
            return;
        }
        // The popup works on this reference from now on; later reloads replace carBean but not
        // currentCarBean.
        currentCarBean = carBean;
        carId = currentCarBean.cart.id;
        // carId is already captured at this point, but an empty list means no popup is shown.
        if (currentCarBean.list == null || currentCarBean.list.isEmpty()){
            return;
        }
        //设置contentView
        View contentView = getLayoutInflater().inflate(R.layout.popview_choosed_medicinal, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recy_view);
        ImageView carDeleteIv = contentView.findViewById(R.id.car_delete_iv);
        TextView carConfirmTv = contentView.findViewById(R.id.car_confirm_tv);
        mTotalPriceTv = contentView.findViewById(R.id.car_total_price_tv);
        mCarBoxIv = contentView.findViewById(R.id.car_box_tv);

        // The cart icon inside the popup only closes it.
        mCarBoxIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
            }
        });

        // Clears the whole cart on the server using carId.
        carDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCar();
            }
        });

        // Same check and navigation as the bottom confirm button, with the popup closed
        // afterwards.
        carConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carBean == null || carBean.list == null || carBean.list.isEmpty()){
                    showToast("请选择药品");
                    return;
                }
                PrescribeDetailActivity.start(MedicalDetailActivity.this,memberId,orderId,requestCode);
                if (mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
            }
        });
        // mCarBoxIv was just assigned, so the popup badge can be drawn before the list appears.
        setCarBadgeView();

        mTotalPriceTv.setText(carBean.cart.totalAmount);
        carMedicalAdapter = new CarMedicalAdapter(this,currentCarBean.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(carMedicalAdapter);

        // Only count changes are acted on; each one saves that row straight away.
        carMedicalAdapter.setOnEditListener(new CarMedicalAdapter.onSwipeListener() {
            @Override
            public void onEdit(int position, DrugListBean goodsListBean) {
            }

            @Override
            public void onNum(int position, int number) {
                saveCar(position,number);
            }
        });

        contentView.measure(0, 0);
        final int[] location = new int[2];

        //参数为contentView，宽度，高度
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置触摸外部时窗口消失
        mPopupWindow.setOutsideTouchable(true);
        //设置点击事件需要
        mPopupWindow.setFocusable(true);
        // 根据屏幕的百分比，设置弹出高度
        WindowManager wm = getWindowManager();
        // The popup is fixed at half the display height, whatever its content measures.
        @SuppressWarnings("deprecation") int h = wm.getDefaultDisplay().getHeight();
        mPopupWindow.setHeight(h / 2);
        //设置弹出位置
        mBottomLt.getLocationOnScreen(location);
        mPopupWindow.setAnimationStyle(R.style.popwindow);
        // Shown at the bottom of the window that holds mBottomLt, so it slides up over the bottom
        // bar.
        mPopupWindow.showAtLocation(mBottomLt, Gravity.BOTTOM, 0, 0);
        // Outside touches are consumed only while the popup is not focusable; since it is made
        // focusable above, they pass through and outside touches dismiss it.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !mPopupWindow.isFocusable()) {
                    return true;
                } else {
                    return false;
                }

            }
        });

        // The overlay is hidden on every dismissal, whether by an outside touch, the icon, confirm
        // or a successful clear.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBackgroundLt.setVisibility(View.GONE);
            }
        });
        mBackgroundLt.setVisibility(View.VISIBLE);
    }


    /**
     * Saves a new count for one popup row and updates that row locally without waiting for the
     * reload.
     */
    private void saveCar(int position,int num) {

        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        String drugDays = null;

        DrugListBean bean = currentCarBean.list.get(position);
        // Days are worked out only when the row has a dosing type and all four doses; otherwise
        // drugDays stays null.
        if (bean.drugType != null && bean.qd != null && bean.zw != null && bean.ws != null && bean.hs != null){
            // Days = units per pack × count × drug specification ÷ total dose; for example, "10" ×
            // 2 × 0.5 ÷ (1+1+0+0) = 10, then formatted by NumUtils.getNumStr2.
            drugDays = NumUtils.getNumStr2(StoD(bean.packingSpecification) * num*bean.drugSpecification / (StoD(bean.qd) + StoD(bean.zw) + StoD(bean.ws) + StoD(bean.hs)));
        }

        try {
            object.put("drugId",bean.id);
            object.put("num",""+num);
            object.put("drugType",bean.drugType);
            // With Android's org.json, putting a null value removes the key, so a row without
            // doses is sent without drugDays.
            object.put("drugDays",drugDays);

            object.put("qd",bean.qd);
            object.put("zw",bean.zw);
            object.put("ws",bean.ws);
            object.put("hs",bean.hs);
            object.put("memo",bean.memo);
            jsonArray.put(object);

            String jStr = jsonArray.toString();
            // The body is a one-element array; saveData sends it with a null cart type.
            saveData(jStr,null);

            // The local row is updated right away so the popup shows the new count before the
            // server reload arrives.
            currentCarBean.list.get(position).buySum = num;
            currentCarBean.list.get(position).drugDays = drugDays;

            // A count of zero drops the row from the popup list. notifyDataSetChanged is used
            // because the removal shifts every later position.
            if (currentCarBean.list.get(position).buySum == 0){
                currentCarBean.list.remove(position);
            }
            carMedicalAdapter.notifyDataSetChanged();

        } catch (JSONException ignored) {
        }
    }

    /**
     * Posts a JSON cart update for the member. A code of 0 triggers getCarList, so totals and
     * badges are recomputed from the server's cart.
     */
    private void saveData(String bodyStr, String cartType) {

        // The body is sent as UTF-8 JSON exactly as built by the caller.
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody body = RequestBody.create(mediaType, bodyStr);

        NetUtils<BaseObjectModel<String>> utils = new NetUtils<>(this, getResources().getString(R.string.tips_data_loading));
        utils.enqueue(NetworkRequest.getInstance().saveCart(memberId,cartType,body), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> response) {
                if (response != null && response.code == 0){
                    getCarList();
                }else {
                    showToast(response.msg);
                }

            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Clears the cart identified by carId, closes the popup, zeroes the bar total at once, and
     * then reloads the cart.
     */
    private void deleteCar() {
        NetUtils<BaseObjectModel<LastMedicalBean>> utils = new NetUtils<>(this);
        utils.enqueue(NetworkRequest.getInstance().clearCart(carId), new ResponseCallBack<BaseObjectModel<LastMedicalBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LastMedicalBean> response) {

                if (response != null && response.code == 0){
                    if (mPopupWindow.isShowing()){
                        mPopupWindow.dismiss();
                    }
                    // Set directly because setCarData returns early when the reloaded cart has no
                    // summary, and would then leave the old total showing.
                    mCarPriceTv.setText("0");
                    getCarList();
                }else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Opens the dosing editor once the drug has loaded, using the cart row for this drug when
     * there is one so that saved doses are prefilled.
     */
    private void showEditor() {
        if (drugBean == null){
            return;
        }
        editorMedicinal(cartEntryOrDetail());
    }

    /**
     * The cart's entry for this drug, so that the editor and the count stepper work on the cart's
     * count and doses; the detail record while the drug is not in the cart. The last cart entry
     * with the same id wins.
     */
    private DrugListBean cartEntryOrDetail() {
        DrugListBean goodsListBean = drugBean;
        if (carBean != null && carBean.list != null){
            for (DrugListBean bean : carBean.list){
                if (TextUtils.equals(bean.id,drugBean.id)){
                    goodsListBean = bean;
                }
            }
        }
        return goodsListBean;
    }

    /**
     * Builds the editor popup, fills it, and dims the activity behind it.
     */
    private void editorMedicinal(DrugListBean goodsListBean) {
        //设置contentView
        View contentView = getLayoutInflater().inflate(R.layout.popview_editor_medicinal, null);
        mEditorPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        editorMedicinalData(contentView,goodsListBean);

        // Outside touches do not close the editor; the close icon and a successful confirm dismiss
        // it.
        mEditorPopup.setOutsideTouchable(false);

        //设置点击事件需要
        mEditorPopup.setFocusable(true);


        mEditorPopup.setAnimationStyle(R.style.popwindow);
        //设置弹出位置
        this.mEditorPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        mEditorPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !mEditorPopup.isFocusable()) {
                    return true;
                } else {
                    return false;
                }

            }
        });

        // Dismissal restores full window opacity and resets the editor state so the next opening
        // starts from the bean's values.
        mEditorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeWindowAlfa(1f);
                currentNum = "1";
                drugType = "";
            }
        });

        // Dims the activity while the editor is open; onDismiss restores it to 1.
        changeWindowAlfa(0.5f);
    }

    /**
     * 设置窗口的透明度
     */
    void changeWindowAlfa(float alfa) {
        // The alpha applies to the whole activity window. The editor passes 0.5 when it opens and
        // 1 when it closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alfa;
        // The dim flag is added on each call and is not cleared by this method.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Fills the editor from one bean, prefills the doses, and wires up the recalculation of days.
     * The order below matters: values are set before the text watchers are attached.
     */
    private void editorMedicinalData(View contentView, DrugListBean goodsListBean) {

        // These fields must be set before any countDays or calculate call, including the one
        // triggered by the radio check further down.
        packingSpecification = goodsListBean.packingSpecification;
        drugSpecification = goodsListBean.drugSpecification;

        ImageView editPictureIv = contentView.findViewById(R.id.edit_picture_iv);
        TextView editNameTv = contentView.findViewById(R.id.edit_name_tv);
        ImageView editCloseIv = contentView.findViewById(R.id.edit_close_iv);
        editCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditorPopup.isShowing()){
                    mEditorPopup.dismiss();
                    currentNum = "1";
                    drugType = "";
                }
            }
        });
        TextView editPriceTv = contentView.findViewById(R.id.edit_price_tv);
        mEditCountview = contentView.findViewById(R.id.edit_countview);
        final RadioGroup editGroup = contentView.findViewById(R.id.edit_group);
        // Registered before editGroup.check is called below, so the initial check already runs
        // onCheckedChanged, which sets drugType, the field visibility and the shared dose text.
        editGroup.setOnCheckedChangeListener(this);


        // One filter array is shared by the five numeric fields.
        InputFilter[] filters = {new CashierInputFilter()};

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
        // The memo gets its own filter rather than the numeric one.
        mEditMemoEt.setFilters(new InputFilter[]{EditFilter.getInputFilter(this)});


        TextView editConfirmTv = contentView.findViewById(R.id.edit_confirm_tv);
        editConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and saving happen in editData; the count passed is the editor
                // stepper's current value.
                editData(goodsListBean.id,mEditCountview.getNumber());
            }
        });

        TextView editUnit0Tv = contentView.findViewById(R.id.edit_unit_0);
        TextView editUnit1Tv = contentView.findViewById(R.id.edit_unit_1);
        TextView editUnit2Tv = contentView.findViewById(R.id.edit_unit_2);
        TextView editUnit3Tv = contentView.findViewById(R.id.edit_unit_3);
        TextView editUnit4Tv = contentView.findViewById(R.id.edit_unit_4);

        // Only the first comma-separated entry is shown.
        if (!TextUtils.isEmpty(goodsListBean.images)){
            LoadImageUtils.loadImage(this,LoadImageUtils.imageUrl(goodsListBean.images),editPictureIv);
        }

        editNameTv.setText(goodsListBean.name+" "+goodsListBean.generalName+" "+goodsListBean.packingName);
        editPriceTv.setText("\uffe5"+goodsListBean.price);

        editUnit0Tv.setText(goodsListBean.drugUnit);
        editUnit1Tv.setText(goodsListBean.drugUnit);
        editUnit2Tv.setText(goodsListBean.drugUnit);
        editUnit3Tv.setText(goodsListBean.drugUnit);
        editUnit4Tv.setText(goodsListBean.drugUnit);

        // The editor stepper starts from the bean's count and has the same upper limit as the
        // bottom stepper.
        mEditCountview.setNumView(goodsListBean.buySum);
        mEditCountview.setMaxValue(goodsListBean.maxNum);
        // Changing the count changes how many doses the purchase covers, so days are recomputed.
        mEditCountview.setOnChangeListener(new CountView.OnChangeListener() {
            @Override
            public void change(int num) {
                countDays();
            }
        });

        String defaultDays = "0";

        // Default shared dose is the drug specification as text; for example, 0.5 gives "0.5". The
        // type branches below replace it with the saved dose.
        currentNum = ""+drugSpecification;
        drugType = goodsListBean.drugType;

        // Each known type checks its radio button and prefills only the doses it uses, falling
        // back to the drug specification when a dose is empty; the unused rows are hidden.
        if (TextUtils.equals(goodsListBean.drugType,"0")){
            // currentNum is assigned before the check so that onCheckedChanged writes the saved
            // dose into the shared field.
            currentNum = goodsListBean.qd;
            editGroup.check(R.id.edit_drugType_0);
            mEditQdEt.setText(TextUtils.isEmpty(goodsListBean.qd) ? ""+ drugSpecification :goodsListBean.qd);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        }else if (TextUtils.equals(goodsListBean.drugType,"1")){
            currentNum = goodsListBean.qd;
            editGroup.check(R.id.edit_drugType_1);
            mEditQdEt.setText(TextUtils.isEmpty(goodsListBean.qd) ? ""+ drugSpecification : goodsListBean.qd);
            mEditWsEt.setText(TextUtils.isEmpty(goodsListBean.ws) ? ""+ drugSpecification: goodsListBean.ws);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        }else if (TextUtils.equals(goodsListBean.drugType,"2")){
            currentNum = goodsListBean.qd;
            editGroup.check(R.id.edit_drugType_2);
            mEditQdEt.setText(TextUtils.isEmpty(goodsListBean.qd) ? ""+ drugSpecification : goodsListBean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(goodsListBean.zw) ? ""+ drugSpecification: goodsListBean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(goodsListBean.ws)? ""+ drugSpecification : goodsListBean.ws);
            mEditHsLt.setVisibility(View.INVISIBLE);
        }else if (TextUtils.equals(goodsListBean.drugType,"3")){
            currentNum = goodsListBean.qd;
            editGroup.check(R.id.edit_drugType_3);
            mEditQdEt.setText(TextUtils.isEmpty(goodsListBean.qd)? ""+ drugSpecification : goodsListBean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(goodsListBean.zw) ? ""+ drugSpecification : goodsListBean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(goodsListBean.ws) ? ""+ drugSpecification: goodsListBean.ws);
            mEditHsEt.setText(TextUtils.isEmpty(goodsListBean.hs) ? ""+ drugSpecification: goodsListBean.hs);
        }else if (TextUtils.equals(goodsListBean.drugType,"4")){
            // Type "4" uses only the hs dose, so the shared field is seeded from hs rather than
            // qd.
            currentNum = goodsListBean.hs;
            editGroup.check(R.id.edit_drugType_4);
            mEditHsEt.setText(TextUtils.isEmpty(goodsListBean.hs) ? ""+ drugSpecification : goodsListBean.hs);
            mEditQdLt.setVisibility(View.INVISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
        }else {
            mEditQdEt.setText(TextUtils.isEmpty(goodsListBean.qd)? ""+ drugSpecification : goodsListBean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(goodsListBean.zw) ? ""+ drugSpecification : goodsListBean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(goodsListBean.ws) ? ""+ drugSpecification : goodsListBean.ws);
            mEditHsEt.setText(TextUtils.isEmpty(goodsListBean.hs) ? ""+ drugSpecification : goodsListBean.hs);
        }

        // The saved day count overwrites whatever the initial radio check computed; "0" is shown
        // when none is stored.
        mEditDayTv.setText(!TextUtils.isEmpty(goodsListBean.drugDays) ? goodsListBean.drugDays : defaultDays);

        if (!TextUtils.isEmpty(goodsListBean.memo)){
            mEditMemoEt.setText(goodsListBean.memo);
        }

        // Done before the watchers below exist, so this prefill does not copy into the four dose
        // fields.
        if (!TextUtils.isEmpty(currentNum)){
            mEditNumEt.setText(currentNum);
        }else {
            mEditNumEt.setText(""+ drugSpecification);
        }

        // Attached only after prefilling, so the initial setText calls above do not fan out or
        // recalculate.
        mEditNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentNum = s.toString();

                // The shared field drives all four doses, hidden ones included. Each setText also
                // fires that field's watcher, so one edit recomputes days several times.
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
     * Works out how many days the purchase lasts for the selected type, using only the doses that
     * type uses. Any other drugType leaves the day label unchanged.
     */
    private void countDays() {
        String defaultDays = "0";
        int drugCount = mEditCountview.getNumber();

        if (TextUtils.equals(drugType,"0")){
            double qd = StoD(mEditQdEt.getText().toString());

            // For example, packingSpecification "10", count 2, drugSpecification 0.5 and qd 1 give
            // 10 × 2 × 0.5 ÷ 1 = 10 days. A zero dose shows "0" instead of dividing.
            mEditDayTv.setText((qd == 0) ? defaultDays : NumUtils.getNumStr2(StoD(packingSpecification) * drugCount * drugSpecification / qd));
        }else if (TextUtils.equals(drugType,"1")){
            double qd = StoD(mEditQdEt.getText().toString());
            double ws = StoD(mEditWsEt.getText().toString());

            // "0" is shown only when both doses are zero; otherwise the divisor is their sum.
            mEditDayTv.setText((qd == 0 && ws ==0) ? defaultDays : NumUtils.getNumStr2(StoD(packingSpecification) * drugCount * drugSpecification / (qd + ws)));
        }else if (TextUtils.equals(drugType,"2")){

            double qd = StoD(mEditQdEt.getText().toString());
            double zw = StoD(mEditZwEt.getText().toString());
            double ws = StoD(mEditWsEt.getText().toString());

            mEditDayTv.setText((qd == 0 && zw ==0 && ws == 0) ? defaultDays : NumUtils.getNumStr2(StoD(packingSpecification) * drugCount * drugSpecification / (qd + zw + ws)));
        }else if (TextUtils.equals(drugType,"3")){
            double qd = StoD(mEditQdEt.getText().toString());
            double zw = StoD(mEditZwEt.getText().toString());
            double ws = StoD(mEditWsEt.getText().toString());
            double hs = StoD(mEditHsEt.getText().toString());

            mEditDayTv.setText((qd == 0 && zw ==0 && ws == 0 && hs == 0) ? defaultDays : NumUtils.getNumStr2(StoD(packingSpecification) * drugCount * drugSpecification / (qd + zw + ws + hs)));
        }else if (TextUtils.equals(drugType,"4")){

            double hs = StoD(mEditHsEt.getText().toString());

            mEditDayTv.setText((hs == 0) ? defaultDays : NumUtils.getNumStr2(StoD(packingSpecification) * drugCount * drugSpecification / hs));
        }
    }

    /**
     * Parses a decimal string. Null, empty or non-numeric input yields 0, since Double.parseDouble
     * throws for all of these and the exception is caught.
     */
    private double StoD(String value) {
       double number = 0;
        try {
            number = Double.parseDouble(value);
        }catch (Exception e){
            return number;
        }
        return number;
    }

    /**
     * Writes one drug's count to the cart from the bottom stepper, sending the bean's stored
     * dosing type, doses and memo with the new count.
     */
    private void addCar(DrugListBean goodsListBean, int num) {

        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        String drugDays = null;
        // As in saveCar, days are sent only when the type and all four doses are present.
        if (goodsListBean.drugType != null && goodsListBean.qd != null && goodsListBean.zw != null && goodsListBean.ws != null && goodsListBean.hs != null){
            drugDays = NumUtils.getNumStr2(StoD(goodsListBean.packingSpecification) * num*goodsListBean.drugSpecification / (StoD(goodsListBean.qd) + StoD(goodsListBean.zw) + StoD(goodsListBean.ws) + StoD(goodsListBean.hs)));
        }

        try {
            object.put("drugId",goodsListBean.id);
            object.put("num",""+num);
            object.put("drugType",goodsListBean.drugType);
            object.put("drugDays",drugDays);

            object.put("qd",goodsListBean.qd);
            object.put("zw",goodsListBean.zw);
            object.put("ws",goodsListBean.ws);
            object.put("hs",goodsListBean.hs);
            object.put("memo",goodsListBean.memo);
            jsonArray.put(object);

            String jStr = jsonArray.toString();

            saveData(jStr,null);

            // The bean is updated locally after the request is queued; the later reload replaces
            // carBean with the server's copy.
            goodsListBean.buySum = num;
            goodsListBean.drugDays = drugDays;

        } catch (JSONException ignored) {
        }
    }

    /**
     * Validates the editor and saves the drug with its dosing plan. Each failed check shows a
     * toast and returns with the editor still open.
     */
    private void editData(String drugId, int number) {

        // A zero count is refused before anything else is checked.
        if (mEditCountview.getNumber() == 0){
            showToast(getResources().getString(R.string.edit_tips_have_num));
            return;
        }
        if (TextUtils.isEmpty(drugType)){
            showToast(getResources().getString(R.string.edit_tips_way));
            return;
        }

        // "0" here means the days could not be computed, for example because every dose in use is
        // zero.
        if (TextUtils.equals(mEditDayTv.getText().toString(),"0")){
            showToast(getResources().getString(R.string.edit_tips_write));
            return;
        }

        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        try {

            // Each type sends the doses it uses and sends "0" for the rest, so values left in
            // hidden fields are not saved.
            if (TextUtils.equals(drugType,"0")){
                if (!calculate(mEditQdEt.getText().toString(),"0","0","0",number)){
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                object.put("qd",mEditQdEt.getText().toString());
                object.put("zw","0");
                object.put("ws","0");
                object.put("hs","0");
            }else if (TextUtils.equals(drugType,"1")){
                if (!calculate(mEditQdEt.getText().toString(),mEditWsEt.getText().toString(),"0","0",number)){
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                object.put("qd",mEditQdEt.getText().toString());
                object.put("zw","0");
                object.put("ws",mEditWsEt.getText().toString());
                object.put("hs","0");
            }else if (TextUtils.equals(drugType,"2")){
                // calculate takes (qd, ws, zw, hs), and the zw and ws values are passed in that
                // order. Only their sum is used, so the order does not change the result.
                if (!calculate(mEditQdEt.getText().toString(),mEditWsEt.getText().toString(),mEditZwEt.getText().toString(),"0",number)){
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                object.put("qd",mEditQdEt.getText().toString());
                object.put("zw",mEditZwEt.getText().toString());
                object.put("ws",mEditWsEt.getText().toString());
                object.put("hs","0");
            }else if (TextUtils.equals(drugType,"3")){
                if (!calculate(mEditQdEt.getText().toString(),mEditWsEt.getText().toString(),mEditZwEt.getText().toString(),mEditHsEt.getText().toString(),number)){
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                object.put("qd",mEditQdEt.getText().toString());
                object.put("zw",mEditZwEt.getText().toString());
                object.put("ws",mEditWsEt.getText().toString());
                object.put("hs",mEditHsEt.getText().toString());
            }else if (TextUtils.equals(drugType,"4")){
                // Type "4" checks and sends only the hs dose.
                if (!calculate("0","0","0",mEditHsEt.getText().toString(),number)){
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                object.put("qd","0");
                object.put("zw","0");
                object.put("ws","0");
                object.put("hs", mEditHsEt.getText().toString());
            }

            object.put("drugId",drugId);
            object.put("num",""+ mEditCountview.getNumber());
            object.put("drugType", drugType);
            // The days are taken from the label as shown, in the format NumUtils produced.
            object.put("drugDays",mEditDayTv.getText().toString());

            // The memo is sent only when non-empty; if it is left out, the saved memo is not sent
            // along.
            if (!TextUtils.isEmpty(mEditMemoEt.getText().toString())){
                object.put("memo",mEditMemoEt.getText().toString());
            }

            jsonArray.put(object);
            String jStr = jsonArray.toString();

            // After the save is queued the editor closes, which resets currentNum and drugType;
            // the reload then refreshes the badges.
            saveData(jStr,null);
        } catch (JSONException ignored) {
        }

        if (mEditorPopup.isShowing()){
            mEditorPopup.dismiss();
        }
    }

    /**
     * Rejects a plan whose single-round total dose is more than the whole purchase holds; the
     * purchase is units per pack × count × drug specification.
     */
    private boolean calculate(String qd, String ws, String zw,String hs, int number) {
        boolean flag = true;

        double totalNum = StoD(qd) + StoD(ws) + StoD(zw) + StoD(hs);

        double one = StoD(packingSpecification);

        // For example, "10" × 2 × 0.5 = 10 available; doses 6 + 5 = 11 exceed it, so this returns
        // false. Equal totals pass.
        if (totalNum > one * number* drugSpecification){
            flag = false;
        }
        return flag;
    }

    /**
     * Records the chosen dosing type and shows only the dose rows that type uses.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.edit_drugType_0){
            drugType = "0";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        }else if (checkedId == R.id.edit_drugType_1){
            drugType = "1";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.VISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        }else if (checkedId == R.id.edit_drugType_2){
            drugType = "2";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.VISIBLE);
            mEditWsLt.setVisibility(View.VISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (checkedId == R.id.edit_drugType_3){
            drugType = "3";
            mEditQdLt.setVisibility(View.VISIBLE);
            mEditZwLt.setVisibility(View.VISIBLE);
            mEditWsLt.setVisibility(View.VISIBLE);
            mEditHsLt.setVisibility(View.VISIBLE);
        }else if (checkedId == R.id.edit_drugType_4){
            drugType = "4";
            mEditQdLt.setVisibility(View.INVISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.VISIBLE);
        }
        // Rewriting the shared field goes through its watcher, so all four doses are reset to
        // currentNum (or the drug specification if currentNum is empty) whenever the type changes.
        if (!TextUtils.isEmpty(currentNum)){
            mEditNumEt.setText(currentNum);
        }else {
            mEditNumEt.setText(""+drugSpecification);
        }
        // Called directly because during the initial check no watcher is attached yet.
        countDays();
    }

    /**
     * Posts "refresh_list" on RxBus before closing, so subscribers to that event can reload after
     * the cart may have changed.
     */
    @Override
    protected void onLeftImageClicked() {
        RxBus.getInstance().post("refresh_list");
        finish();
    }

    /**
     * Same as the header back button: the event is posted and the screen finishes without a
     * result.
     */
    @Override
    public void onBackPressed() {
        RxBus.getInstance().post("refresh_list");
        finish();
    }

    /**
     * Only a successful return from the prescription screen started here is handled; its orderSn
     * is copied into this activity's own result before finishing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compared with the static field because the parameter of the same name hides it inside
        // this method.
        if (resultCode == Activity.RESULT_OK && requestCode == MedicalDetailActivity.requestCode){
            Intent resultIntent = new Intent();
            resultIntent.putExtra("orderSn",data.getStringExtra("orderSn"));
            setResult(Activity.RESULT_OK,resultIntent);
            finish();
        }
    }
}
