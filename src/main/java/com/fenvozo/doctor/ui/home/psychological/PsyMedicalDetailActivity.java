/*
 * Shows one drug's details and lets a doctor build a cart of drugs for a member, then hands off to
 * the prescription screen. The drug detail and the member's cart are fetched separately. Every
 * change is sent to the server as a one-element JSON array through saveData, which reloads the
 * cart on success, so badges and totals follow the server's copy. Three views change the cart: the
 * stepper on the page, the cart popup that lists entries, and an editor popup for route, per-time
 * doses and memo. The editor shares state with countDays and calculate through the fields
 * drugType, currentNum, packingSpecification and drugSpecification, which editorMedicinalData must
 * set before any of its listeners fire.
 */
package com.fenvozo.doctor.ui.home.psychological;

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
import com.fenvozo.doctor.application.MApplication;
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
 * Listens to banner page changes to update the image counter, and to the editor popup's route
 * radio group to switch which dose fields are shown.
 */
public class PsyMedicalDetailActivity extends BaseTopbarActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.banner_count)
    TextView mBannerCount;
    @BindView(R.id.title_name_tv)
    TextView mTitleNameTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.common_name_tv)
    TextView mCommonNameTv;
    @BindView(R.id.medical_name_tv)
    TextView mMedicalNameTv;
    @BindView(R.id.classify_tv)
    TextView mClassifyTv;
    @BindView(R.id.factory_tv)
    TextView mFactoryTv;
    @BindView(R.id.wholeunit_tv)
    TextView mWholeunitTv;
    @BindView(R.id.packingSpecification_tv)
    TextView mPackingSpecificationTv;
    @BindView(R.id.drugSpecification_tv)
    TextView mDrugSpecificationTv;
    @BindView(R.id.from_tv)
    TextView mFromTv;
    @BindView(R.id.spell_name_tv)
    TextView mSpellNameTv;
    @BindView(R.id.maxNum_tv)
    TextView mMaxNumTv;
    @BindView(R.id.box_tv)
    ImageView mBoxTv;
    @BindView(R.id.car_price_tv)
    TextView mCarPriceTv;
    @BindView(R.id.choose_ok_tv)
    TextView mChooseOkTv;
    @BindView(R.id.count_view)
    CountRectView countRectView;
    @BindView(R.id.bottom_lt)
    RelativeLayout mBottomLt;
    @BindView(R.id.background_lt)
    RelativeLayout mBackgroundLt;

    //弹出框
    public PopupWindow mEditorPopup, mPopupWindow;

    /**
     * Views of the editor popup. They are looked up again each time editorMedicinalData runs, so
     * they always point at the most recently opened editor.
     */
    CountView mEditCountview;
    EditText mEditNumEt;
    TextView mEditDayTv;
    EditText mEditQdEt;
    LinearLayout mEditQdLt;
    EditText mEditZwEt;
    LinearLayout mEditZwLt;
    EditText mEditWsEt;
    LinearLayout mEditWsLt;
    EditText mEditHsEt;
    LinearLayout mEditHsLt;
    EditText mEditMemoEt;

    /**
     * Copied from the bean being edited. countDays and calculate read these fields, not the bean,
     * so both work on the drug that opened the editor.
     */
    private String packingSpecification;
    private double drugSpecification;
    /**
     * Last dose text typed into the shared dose field. A route change writes it back into that
     * field; dismissing the editor resets it to "1".
     */
    private String currentNum;
    /**
     * Route code "0" to "4" selected in the editor. Empty means no route, and editData then
     * refuses to save.
     */
    private String drugType;
    CarMedicalAdapter carMedicalAdapter;
    /**
     * badgeView sits on the page's cart icon, CarbadgeView on the cart popup's icon. Each is
     * created once and rebound on every refresh.
     */
    QBadgeView badgeView, CarbadgeView;
    private String drugId;
    private String memberId;
    private String orderId;
    /**
     * Filled by getDetails. The stepper and editor code assume it is set.
     */
    private DrugListBean drugBean;
    /**
     * Replaced by a new object on every successful getCarList, so references taken from it earlier
     * keep the older snapshot.
     */
    private LastMedicalBean carBean;
    /**
     * Null until the cart popup is first shown. setCarData skips the popup badge and total while
     * either is null.
     */
    private ImageView mCarBoxIv;
    private TextView mTotalPriceTv;
    /**
     * Request code for the prescription screen; onActivityResult only reacts to this value.
     */
    private static int requestCode = 1001;
    private String carId;//购物车ID
    /**
     * Cart snapshot the open popup's list was built from. saveCar indexes it by adapter position,
     * so it must stay the same list the adapter shows even after carBean is replaced by a reload.
     */
    private LastMedicalBean currentCarBean;

    /**
     * The request code given as action is what the caller later sees with the orderSn result set
     * in onActivityResult.
     */
    public static void start(Activity context, String drugId, String memberId, String orderId, int action) {
        Intent intent = new Intent(context, PsyMedicalDetailActivity.class);
        intent.putExtra("drugId", drugId);
        intent.putExtra("memberId", memberId);
        intent.putExtra("orderId", orderId);
        context.startActivityForResult(intent, action);
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_medical_details;
    }

    /**
     * Reads the three extras first, because both requests below use memberId and getDetails also
     * needs drugId. setData and setCarData run from the callbacks, not here.
     */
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
     * Looks up the drug for this member; the third argument is passed as 1. Only code 0 stores the
     * bean and fills the page.
     */
    private void getDetails() {
        new NetUtils<BaseObjectModel<DrugListBean>>(this, getResources().getString(R.string.tips_data_loading)).
                enqueue(NetworkRequest.getInstance().getDrugById(drugId, memberId, 1),
                        new ResponseCallBack<BaseObjectModel<DrugListBean>>() {

                            @Override
                            public void onResponseCallback(BaseObjectModel<DrugListBean> responseData) {
                                if (responseData != null && responseData.code == 0) {
                                    drugBean = responseData.getData();
                                    setData();
                                } else {
                                    // Any other code only shows the server's message; the page
                                    // fields keep their layout text.
                                    showToast(responseData.msg);
                                }
                            }

                            @Override
                            public void onFailureCallback() {

                            }
                        });
    }

    /**
     * 获取购物车内容
     */
    private void getCarList() {
        // Loads the cart for this member and the app's own id. saveData and deleteCar call this
        // after each successful change so the page reflects the server.
        new NetUtils<BaseObjectModel<LastMedicalBean>>(this, getResources().getString(R.string.tips_data_loading)).
                enqueue(NetworkRequest.getInstance().getPsyCartDrugList(memberId, MApplication.getInstance().ownId),
                        new ResponseCallBack<BaseObjectModel<LastMedicalBean>>() {

                            @Override
                            public void onResponseCallback(BaseObjectModel<LastMedicalBean> responseData) {
                                if (responseData != null && responseData.code == 0) {
                                    carBean = responseData.getData();
                                    setCarData();
                                } else {
                                    showToast(responseData.msg);
                                }
                            }

                            @Override
                            public void onFailureCallback() {

                            }
                        });
    }


    private void setData() {
        banner();
        // Parts are joined with no separator. The packing line below follows the pattern
        // spec+unit/whole unit, e.g. "10", "tablet", "box" gives "10tablet/box".
        mTitleNameTv.setText(drugBean.name + drugBean.generalName + drugBean.packingName);
        mPriceTv.setText(drugBean.price + "");
        mMedicalNameTv.setText(drugBean.name);
        mCommonNameTv.setText(drugBean.generalName);
        mSpellNameTv.setText(drugBean.drugPy);
        mFactoryTv.setText(drugBean.manufactureFactory);
        mClassifyTv.setText(drugBean.typeName);
        mWholeunitTv.setText(drugBean.wholeUnit);
        mPackingSpecificationTv.setText(drugBean.packingSpecification + drugBean.packingUnit + "/" + drugBean.wholeUnit);
        mDrugSpecificationTv.setText(drugBean.drugSpecification + drugBean.drugUnit + "/" + drugBean.packingUnit);
        mFromTv.setText(drugBean.fromMethodName);
        mMaxNumTv.setText("患者每次最多购买" + drugBean.maxNum + drugBean.wholeUnit);

        // The stepper starts at the saved count and is capped at maxNum. Each change posts the
        // cart entry for this drug if one exists, else the detail bean, with the new count.
        countRectView.setNumView(drugBean.buySum);
        countRectView.setMaxValue(drugBean.maxNum);
        countRectView.setOnChangeListener(new CountRectView.OnChangeListener() {
            @Override
            public void change(int num) {
                addCar(cartEntryOrDetail(), num);
                // addCar already set buySum on the bean it was given. This line keeps the detail
                // bean in step when that bean was a cart entry.
                drugBean.buySum = num;
            }
        });
    }

    private void banner() {
        // With no images the banner is never started, so onPageSelected cannot run and the counter
        // keeps its layout text.
        if (drugBean.imageList == null || drugBean.imageList.isEmpty())
            return;
        mBanner.setImageLoader(new GlideImageLoader());
        //设置是否自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(5000);
        mBanner.setBannerStyle(1);
        mBanner.setBannerAnimation(Transformer.Default);
        //设置图片集合
        mBanner.setImages(drugBean.imageList);
        mBanner.setIndicatorGravity(6);
        //设置Banner的监听器
        mBanner.setOnPageChangeListener(this);
        //开始轮播
        mBanner.start();
    }

    /**
     * Without a cart object nothing is updated. The page price and badge always refresh; the
     * popup's badge and total refresh only once the popup views exist.
     */
    private void setCarData() {
        if (carBean.cart == null) {
            return;
        }
        mCarPriceTv.setText(carBean.cart.totalAmount);
        setBadgeView();
        if (mCarBoxIv == null || mTotalPriceTv == null) return;
        setCarBadgeView();
        mTotalPriceTv.setText(carBean.cart.totalAmount);
    }

    /**
     * Badge shows the sum of buySum over all entries, e.g. counts 2 and 3 give 5. A null or empty
     * list gives 0. The same badge object is reused and rebound to mBoxTv each time.
     */
    private void setBadgeView() {
        //购物车总数量显示
        int carNum = 0;
        if (carBean.list != null && !carBean.list.isEmpty()) {
            for (DrugListBean drugListBean : carBean.list) {
                carNum += drugListBean.buySum;
            }
        }
        if (badgeView == null)
            badgeView = new QBadgeView(this);
        badgeView.bindTarget(mBoxTv);
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setBadgeTextColor(Color.WHITE);
        badgeView.setBadgeBackgroundColor(Color.parseColor("#fb363f"));
        badgeView.setGravityOffset(5, -2, true);
        badgeView.setBadgeNumber(carNum);
    }

    /**
     * Same sum as setBadgeView, shown on the cart icon of the latest popup.
     */
    private void setCarBadgeView() {
        //购物车总数量显示
        int carNum = 0;
        if (carBean.list != null && !carBean.list.isEmpty()) {
            for (DrugListBean drugListBean : carBean.list) {
                carNum += drugListBean.buySum;
            }
        }
        if (CarbadgeView == null) {
            CarbadgeView = new QBadgeView(this);
        }
        CarbadgeView.bindTarget(mCarBoxIv);
        CarbadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        CarbadgeView.setBadgeTextColor(Color.WHITE);
        CarbadgeView.setBadgeBackgroundColor(Color.parseColor("#fb363f"));
        CarbadgeView.setGravityOffset(5, -2, true);
        CarbadgeView.setBadgeNumber(carNum);

    }

    @Override
    public void onPageSelected(int position) {
        // position starts at 0, so the third of five images shows "3/5".
        mBannerCount.setText((position + 1) + "/" + drugBean.imageList.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.box_tv, R.id.choose_ok_tv, R.id.choose_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.box_tv:
                showCarPop();
                break;
            case R.id.choose_ok_tv:
                // Going on requires at least one cart entry. The prescription screen's result
                // comes back through onActivityResult under requestCode.
                if (carBean == null || carBean.list == null || carBean.list.isEmpty()) {
                    showToast("请选择药品");
                    return;
                }
                PsyPrescribeDetailActivity.start(PsyMedicalDetailActivity.this, memberId, orderId, requestCode);
                break;
            case R.id.choose_tv:
                showEditor();
                break;
        }
    }

    /**
     * 购物车列表弹窗
     */
    private void showCarPop() {
        // No popup opens without a loaded cart object or with an empty list. carId is still
        // recorded before the empty check, so deleteCar has the id.
        if (carBean == null || carBean.cart == null) return;
        currentCarBean = carBean;
        carId = currentCarBean.cart.id;
        if (currentCarBean.list == null || currentCarBean.list.isEmpty()) return;
        final View userView = getLayoutInflater().inflate(R.layout.popview_choosed_medicinal, null);
        TextView carConfirmTv;
        ImageView carDeleteTv;
        RecyclerView recyclerView = userView.findViewById(R.id.recy_view);
        carDeleteTv = userView.findViewById(R.id.car_delete_iv);
        carConfirmTv = userView.findViewById(R.id.car_confirm_tv);
        // Kept in fields so setCarData can update the total and badge after reloads while the
        // popup stays open.
        mTotalPriceTv = userView.findViewById(R.id.car_total_price_tv);
        mCarBoxIv = userView.findViewById(R.id.car_box_tv);
        // Tapping the cart icon inside the popup closes it, like the page icon opens it.
        mCarBoxIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        carDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCar();
            }
        });
        carConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (carBean == null || carBean.list == null || carBean.list.isEmpty()) {
                    showToast("请选择药品");
                    return;
                }
                // The popup is closed only after the prescription screen has been started.
                PsyPrescribeDetailActivity.start(PsyMedicalDetailActivity.this, memberId, orderId, requestCode);
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Fills the badge and total immediately from the cart already loaded, without waiting for
        // a reload.
        setCarBadgeView();
        mTotalPriceTv.setText(carBean.cart.totalAmount);

        // The adapter gets the snapshot's own list, so saveCar's updates and removals on
        // currentCarBean.list show up after notifyDataSetChanged.
        carMedicalAdapter = new CarMedicalAdapter(this, currentCarBean.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(carMedicalAdapter);
        // A count change on a row goes through saveCar with that row's position; onEdit does
        // nothing.
        carMedicalAdapter.setOnEditListener(new CarMedicalAdapter.onSwipeListener() {
            @Override
            public void onNum(int pos, int num) {
                saveCar(pos, num);
            }

            @Override
            public void onEdit(int pos, DrugListBean drugListBean) {

            }
        });
        userView.measure(0, 0);
        int[] location = new int[2];
        mPopupWindow = new PopupWindow(userView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable with outside touch enabled, so the popup closes on a tap outside or on back.
        // Because it is focusable, the interceptor below passes outside touches through.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        WindowManager wm = this.getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();

        // Fixed at half the display height, e.g. a 1920 px display gives a 960 px popup.
        mPopupWindow.setHeight(height / 2);
        mBottomLt.getLocationOnScreen(location);
        //设置PopupWindow的动画
        mPopupWindow.setAnimationStyle(R.style.popwindow);
        // Shown at the bottom of the window through mBottomLt's window.
        mPopupWindow.showAtLocation(mBottomLt, Gravity.BOTTOM, 0, 0);
        //弹窗不可获取焦点时拦截外部点击
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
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
        // mBackgroundLt is a backdrop shown while the popup is open and hidden on every dismiss,
        // whatever closed it.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBackgroundLt.setVisibility(View.GONE);
            }
        });
        mBackgroundLt.setVisibility(View.VISIBLE);
    }

    /**
     * 保存购物车
     *
     * @param number
     */
    private void saveCar(int position, int number) {
        // Days are computed only when the route and all four doses are non-null:
        // packingSpecification × count × drugSpecification ÷ (qd+zw+ws+hs). E.g. "10", count 2,
        // 0.5, doses 1,0,1,0 gives 10×2×0.5÷2 = 5; otherwise drugDays is sent as null.
        DrugListBean drugListBean = null;
        String dayS = null;
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        jsonObject = new JSONObject();
        drugListBean = currentCarBean.list.get(position);
        if (drugListBean.drugType != null && drugListBean.qd != null && drugListBean.zw != null && drugListBean.ws != null && drugListBean.hs != null) {
            dayS = NumUtils.getNumStr2(StoD(drugListBean.packingSpecification) * number * drugListBean.drugSpecification
                    / (StoD(drugListBean.qd) + StoD(drugListBean.zw) + StoD(drugListBean.ws) + StoD(drugListBean.hs)));
        }
        try {
            jsonObject.put("drugId", drugListBean.id);
            jsonObject.put("num", number + "");
            jsonObject.put("drugType", drugListBean.drugType);
            jsonObject.put("drugDays", dayS);
            jsonObject.put("qd", drugListBean.qd);
            jsonObject.put("zw", drugListBean.zw);
            jsonObject.put("ws", drugListBean.ws);
            jsonObject.put("hs", drugListBean.hs);
            jsonObject.put("memo", drugListBean.memo);
            jsonArray.put(jsonObject);
            // A null cartId is passed; the entry is identified by drugId inside the JSON.
            saveData(jsonArray.toString(), null);
            // The local entry mirrors what was sent without waiting for the server reply. A count
            // of 0 removes the entry from the popup's list, which shifts every later position.
            currentCarBean.list.get(position).buySum = number;
            currentCarBean.list.get(position).drugDays = dayS;
            if (currentCarBean.list.get(position).buySum == 0) {
                currentCarBean.list.remove(position);
            }
            carMedicalAdapter.notifyDataSetChanged();

        } catch (JSONException e) {

        }
    }

    /**
     * The body is the JSON array text sent as UTF-8 JSON. On code 0 the cart is reloaded; on any
     * other code only the message is shown and local edits stay as they are.
     */
    private void saveData(String drugList, String cartId) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), drugList);
        new NetUtils<BaseObjectModel<String>>(this, getResources().getString(R.string.tips_data_loading)).
                enqueue(NetworkRequest.getInstance().savePsyCart(MApplication.getInstance().ownId, memberId, cartId, body),
                        new ResponseCallBack<BaseObjectModel<String>>() {

                            @Override
                            public void onResponseCallback(BaseObjectModel<String> responseData) {
                                if (responseData != null && responseData.code == 0) {
                                    getCarList();
                                } else {
                                    showToast(responseData.msg);
                                }

                            }

                            @Override
                            public void onFailureCallback() {

                            }
                        });
    }

    /**
     * 清空购物车
     */
    private void deleteCar() {
        // Clears the cart with the id saved by showCarPop. On success it closes the popup, shows
        // "0" as the price at once, then reloads the cart so the badges follow.
        new NetUtils<BaseObjectModel<LastMedicalBean>>(this).
                enqueue(NetworkRequest.getInstance().clearCart(carId),
                        new ResponseCallBack<BaseObjectModel<LastMedicalBean>>() {

                            @Override
                            public void onResponseCallback(BaseObjectModel<LastMedicalBean> responseData) {
                                if (responseData != null && responseData.code == 0) {
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }

                                    mCarPriceTv.setText("0");
                                    getCarList();

                                } else {
                                    showToast(responseData.msg);
                                }

                            }

                            @Override
                            public void onFailureCallback() {

                            }
                        });
    }

    /**
     * 用药编辑
     */
    private void showEditor() {
        // Needs the drug detail loaded. An existing cart entry for this drug is edited so its
        // saved doses and count prefill the form.
        if (drugBean == null) return;
        editorMedicinal(cartEntryOrDetail());
    }

    /**
     * If the cart holds an entry with this drug's id, that entry with its saved route, doses and
     * count, for the editor and the count stepper. When the id appears more than once, the last
     * entry wins; otherwise the detail bean is used.
     */
    private DrugListBean cartEntryOrDetail() {
        DrugListBean editDrugBean = drugBean;
        if (carBean != null && carBean.list != null) {
            for (DrugListBean boxListBean : carBean.list) {
                if (TextUtils.equals(boxListBean.id, drugBean.id)) {
                    editDrugBean = boxListBean;
                }
            }
        }
        return editDrugBean;
    }

    /**
     * 用药编辑
     *
     * @param drugBean
     */
    private void editorMedicinal(DrugListBean drugBean) {
        //使用该方法获得View对象
        final View userView = getLayoutInflater().inflate(R.layout.popview_editor_medicinal, null);
        //创建PopupWindow对象
        mEditorPopup = new PopupWindow(userView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The form is filled before the popup is shown, so the fields and listeners exist before
        // any user input.
        editorMedicinalData(userView, drugBean);
        // Outside taps do not close this popup; it closes through the close icon, confirm, or
        // back, since it is focusable.
        mEditorPopup.setOutsideTouchable(false);
        mEditorPopup.setFocusable(true);
        //设置PopupWindow的动画
        mEditorPopup.setAnimationStyle(R.style.popwindow);
        mEditorPopup.showAtLocation(userView, Gravity.BOTTOM, 0, 0);
        //弹窗不可获取焦点时拦截外部点击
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
        // Restores full window alpha and clears the route and dose memory on every close.
        // editorMedicinalData sets both again on the next opening anyway.
        mEditorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeWindowAlfa(1f);
                currentNum = "1";
                drugType = "";
            }
        });
        // Dims the activity window to half alpha while the editor is open.
        changeWindowAlfa(0.5f);

    }

    /**
     * Changes the alpha of the whole activity window. FLAG_DIM_BEHIND is added on every call and
     * is not cleared here.
     */
    void changeWindowAlfa(float alfa) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alfa;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 用药编辑数据
     *
     * @param v
     * @param drugBean
     */
    private void editorMedicinalData(View v, final DrugListBean drugBean) {

        final TextView mEditConfirmTv;
        final RadioGroup radioGroup;
        final TextView unitTv0, unitTv1, unitTv2, unitTv3, unitTv4;
        ImageView closeIv;
        TextView nameTv, priceTv;
        ImageView pictureIv;
        // Stored in fields before any listener below can fire, because countDays reads these
        // values.
        packingSpecification = drugBean.packingSpecification;
        drugSpecification = drugBean.drugSpecification;
        pictureIv = v.findViewById(R.id.edit_picture_iv);
        nameTv = v.findViewById(R.id.edit_name_tv);
        closeIv = v.findViewById(R.id.edit_close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditorPopup.isShowing()) {
                    mEditorPopup.dismiss();
                    currentNum = "1";
                    drugType = "";
                }

            }
        });
        priceTv = v.findViewById(R.id.edit_price_tv);
        mEditCountview = v.findViewById(R.id.edit_countview);
        radioGroup = v.findViewById(R.id.edit_group);
        // Attached before radioGroup.check runs below, so that check calls onCheckedChanged at
        // once. That sets drugType and row visibility, writes currentNum into the dose field, and
        // counts days.
        radioGroup.setOnCheckedChangeListener(this);

        // One filter array is shared by the shared dose field and the four per-time dose fields.
        InputFilter[] edittextFilters = {new CashierInputFilter()};

        mEditNumEt = v.findViewById(R.id.edit_num_et);
        mEditNumEt.setFilters(edittextFilters);
        mEditDayTv = v.findViewById(R.id.edit_day_tv);
        mEditQdEt = v.findViewById(R.id.edit_qd_et);
        mEditQdEt.setFilters(edittextFilters);

        mEditQdLt = v.findViewById(R.id.edit_qd_lt);
        mEditZwEt = v.findViewById(R.id.edit_zw_et);
        mEditZwEt.setFilters(edittextFilters);
        mEditZwLt = v.findViewById(R.id.edit_zw_lt);
        mEditWsEt = v.findViewById(R.id.edit_ws_et);
        mEditWsEt.setFilters(edittextFilters);
        mEditWsLt = v.findViewById(R.id.edit_ws_lt);
        mEditHsEt = v.findViewById(R.id.edit_hs_et);
        mEditHsEt.setFilters(edittextFilters);
        mEditHsLt = v.findViewById(R.id.edit_hs_lt);
        mEditMemoEt = v.findViewById(R.id.edit_memo_et);
        mEditMemoEt.setFilters(new InputFilter[]{EditFilter.getInputFilter(this)});
        mEditConfirmTv = v.findViewById(R.id.edit_confirm_tv);
        mEditConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves under the id of the bean the editor was opened with, with the stepper's
                // current count.
                editData(drugBean.id, mEditCountview.getNumber());
            }
        });
        unitTv0 = v.findViewById(R.id.edit_unit_0);
        unitTv1 = v.findViewById(R.id.edit_unit_1);
        unitTv2 = v.findViewById(R.id.edit_unit_2);
        unitTv3 = v.findViewById(R.id.edit_unit_3);
        unitTv4 = v.findViewById(R.id.edit_unit_4);

        // Only the first comma-separated image is shown.
        if (!TextUtils.isEmpty(drugBean.images)) {
            LoadImageUtils.loadImage(this, LoadImageUtils.imageUrl(drugBean.images), pictureIv);
        }

        nameTv.setText(drugBean.name + " " + drugBean.generalName + " " + drugBean.packingName);
        priceTv.setText("￥" + drugBean.price);
        unitTv0.setText(drugBean.drugUnit);
        unitTv1.setText(drugBean.drugUnit);
        unitTv2.setText(drugBean.drugUnit);
        unitTv3.setText(drugBean.drugUnit);
        unitTv4.setText(drugBean.drugUnit);
        // Changes in the editor stepper only recount days. Nothing is sent until confirm.
        mEditCountview.setNumView(drugBean.buySum);
        // Uses the same maxNum cap as the page stepper.
        mEditCountview.setMaxValue(drugBean.maxNum);
        mEditCountview.setOnChangeListener(new CountView.OnChangeListener() {
            @Override
            public void change(int num) {
                countDays();
            }
        });

        // Defaults to the drug spec as text, then most routes take the saved qd ("4" takes hs). An
        // empty saved dose field falls back to the spec, e.g. spec 0.25 with empty qd shows
        // "0.25".
        currentNum = drugSpecification + "";
        drugType = drugBean.drugType;
        // Each route checks its radio button, fills only the dose fields it uses, and hides the
        // rest: "0" qd, "1" qd+ws, "2" qd+zw+ws, "3" all four, "4" hs.
        if (TextUtils.equals(drugType, "0")) {
            currentNum = drugBean.qd;
            radioGroup.check(R.id.edit_drugType_0);
            mEditQdEt.setText(TextUtils.isEmpty(drugBean.qd) ? drugSpecification + "" : drugBean.qd);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(drugBean.drugType, "1")) {
            currentNum = drugBean.qd;
            radioGroup.check(R.id.edit_drugType_1);
            mEditQdEt.setText(TextUtils.isEmpty(drugBean.qd) ? drugSpecification + "" : drugBean.qd);
            mEditWsEt.setText(TextUtils.isEmpty(drugBean.ws) ? drugSpecification + "" : drugBean.ws);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(drugBean.drugType, "2")) {
            currentNum = drugBean.qd;
            radioGroup.check(R.id.edit_drugType_2);
            mEditQdEt.setText(TextUtils.isEmpty(drugBean.qd) ? drugSpecification + "" : drugBean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(drugBean.zw) ? drugSpecification + "" : drugBean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(drugBean.ws) ? drugSpecification + "" : drugBean.ws);
            mEditHsLt.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(drugBean.drugType, "3")) {
            currentNum = drugBean.qd;
            radioGroup.check(R.id.edit_drugType_3);
            mEditQdEt.setText(TextUtils.isEmpty(drugBean.qd) ? drugSpecification + "" : drugBean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(drugBean.zw) ? drugSpecification + "" : drugBean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(drugBean.ws) ? drugSpecification + "" : drugBean.ws);
            mEditHsEt.setText(TextUtils.isEmpty(drugBean.hs) ? drugSpecification + "" : drugBean.hs);
        } else if (TextUtils.equals(drugBean.drugType, "4")) {
            currentNum = drugBean.hs;
            radioGroup.check(R.id.edit_drugType_4);
            mEditHsEt.setText(TextUtils.isEmpty(drugBean.hs) ? drugSpecification + "" : drugBean.hs);
            mEditQdLt.setVisibility(View.INVISIBLE);
            mEditZwLt.setVisibility(View.INVISIBLE);
            mEditWsLt.setVisibility(View.INVISIBLE);
        } else {
            // An unknown or empty route checks no button and fills all four fields. drugType keeps
            // the bean's value, so an empty one makes editData ask for a route.
            mEditQdEt.setText(TextUtils.isEmpty(drugBean.qd) ? drugSpecification + "" : drugBean.qd);
            mEditZwEt.setText(TextUtils.isEmpty(drugBean.zw) ? drugSpecification + "" : drugBean.zw);
            mEditWsEt.setText(TextUtils.isEmpty(drugBean.ws) ? drugSpecification + "" : drugBean.ws);
            mEditHsEt.setText(TextUtils.isEmpty(drugBean.hs) ? drugSpecification + "" : drugBean.hs);
        }
        // Shows saved days or "0". editData refuses to save while this reads "0".
        mEditDayTv.setText(!TextUtils.isEmpty(drugBean.drugDays) ? drugBean.drugDays : "0");
        if (!TextUtils.isEmpty(drugBean.memo)) {
            mEditMemoEt.setText(drugBean.memo);
        }
        // currentNum may be null when the saved dose is missing; the spec is used instead.
        if (!TextUtils.isEmpty(currentNum)) {
            mEditNumEt.setText(currentNum);
        } else {
            mEditNumEt.setText(drugSpecification + "");
        }

        // Attached after all prefilling, so setting text above did not trigger it. Typing a dose
        // copies it into all four per-time fields. Each copy fires that field's own watcher, so
        // one keystroke recounts days five times. currentNum keeps the text for route switches.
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
        // Each per-time field recounts days when edited directly or filled from the shared field.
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
     * days = packingSpecification × count × drugSpecification ÷ sum of the route's doses. E.g.
     * route "1", "10", count 3, spec 0.5, qd 1, ws 0.5 gives 15÷1.5 = 10. All doses zero gives
     * "0". With no known route the days text is left unchanged.
     */
    private void countDays() {
        int num = mEditCountview.getNumber();
        if (TextUtils.equals(drugType, "0")) {
            double qd = StoD(mEditQdEt.getText().toString());
            String numS = "0";
            if (qd != 0) {
                numS = NumUtils.getNumStr2(StoD(packingSpecification) * num * drugSpecification / qd);
            }
            mEditDayTv.setText(numS);
        } else if (TextUtils.equals(drugType, "1")) {
            double qd = StoD(mEditQdEt.getText().toString());
            double ws = StoD(mEditWsEt.getText().toString());
            String numS = "0";
            if (qd != 0 || ws != 0) {
                numS = NumUtils.getNumStr2(StoD(packingSpecification) * num * drugSpecification / (qd + ws));
            }
            mEditDayTv.setText(numS);
        } else if (TextUtils.equals(drugType, "2")) {
            double qd = StoD(mEditQdEt.getText().toString());
            double zw = StoD(mEditZwEt.getText().toString());
            double ws = StoD(mEditWsEt.getText().toString());
            String numS = "0";
            if (qd != 0 || zw != 0 || ws != 0)
                numS = NumUtils.getNumStr2(StoD(packingSpecification) * num * drugSpecification / (qd + zw + ws));
            mEditDayTv.setText(numS);
        } else if (TextUtils.equals(drugType, "3")) {
            double qd = StoD(mEditQdEt.getText().toString());
            double zw = StoD(mEditZwEt.getText().toString());
            double ws = StoD(mEditWsEt.getText().toString());
            double hs = StoD(mEditHsEt.getText().toString());
            String numS = "0";
            if (qd != 0 || zw != 0 || ws != 0 || hs != 0) {
                numS = NumUtils.getNumStr2(StoD(packingSpecification) * num * drugSpecification / (qd + zw + ws + hs));
            }
            mEditDayTv.setText(numS);
        } else if (TextUtils.equals(drugType, "4")) {
            double hs = StoD(mEditHsEt.getText().toString());
            String numS = "0";
            if (hs != 0)
                numS = NumUtils.getNumStr2(StoD(packingSpecification) * num * drugSpecification / hs);
            mEditDayTv.setText(numS);
        }
    }

    /**
     * Any parse failure gives 0, including null, empty, or non-numeric text, because the exception
     * is caught.
     */
    private double StoD(String str) {
        double dou = 0d;
        try {
            dou = Double.parseDouble(str);

        } catch (Exception e) {

        }
        return dou;
    }

    /**
     * Same payload and days formula as saveCar, but for a bean passed directly. It updates that
     * bean's count and days instead of a list position, and removes nothing at 0.
     */
    private void addCar(DrugListBean bean, int buySum) {
        String dayS = null;
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        jsonObject = new JSONObject();
        if (bean.drugType != null && bean.qd != null && bean.zw != null && bean.ws != null && bean.hs != null) {
            dayS = NumUtils.getNumStr2(StoD(bean.packingSpecification) * buySum * bean.drugSpecification
                    / (StoD(bean.qd) + StoD(bean.zw) + StoD(bean.ws) + StoD(bean.hs)));
        }
        try {
            jsonObject.put("drugId", bean.id);
            jsonObject.put("num", buySum + "");
            jsonObject.put("drugType", bean.drugType);
            jsonObject.put("drugDays", dayS);
            jsonObject.put("qd", bean.qd);
            jsonObject.put("zw", bean.zw);
            jsonObject.put("ws", bean.ws);
            jsonObject.put("hs", bean.hs);
            jsonObject.put("memo", bean.memo);
            jsonArray.put(jsonObject);
            saveData(jsonArray.toString(), null);
            bean.buySum = buySum;

            bean.drugDays = dayS;

        } catch (JSONException e) {

        }
    }

    private void editData(String drugId, int number) {
        // Checks run in order: a non-zero count, then a chosen route, then days other than "0".
        // Each failure shows its own message and keeps the editor open.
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
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        jsonObject = new JSONObject();
        try {
            // For each route the per-time total must pass calculate. Slots the route does not use
            // are sent as "0", so addCar and saveCar can later sum all four.
            if (TextUtils.equals(drugType, "0")) {
                if (!calculate(mEditQdEt.getText().toString(), "0", "0", "0", number)) {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                jsonObject.put("qd", mEditQdEt.getText().toString());
                jsonObject.put("zw", "0");
                jsonObject.put("ws", "0");
                jsonObject.put("hs", "0");
            } else if (TextUtils.equals(drugType, "1")) {
                if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), "0", "0", number)) {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                jsonObject.put("qd", mEditQdEt.getText().toString());
                jsonObject.put("zw", "0");
                jsonObject.put("ws", mEditWsEt.getText().toString());
                jsonObject.put("hs", "0");
            } else if (TextUtils.equals(drugType, "2")) {
                // calculate takes its arguments in the order qd, ws, zw, hs. Only their sum is
                // used, so the order does not change the result.
                if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), mEditZwEt.getText().toString(), "0", number)) {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                jsonObject.put("qd", mEditQdEt.getText().toString());
                jsonObject.put("zw", mEditZwEt.getText().toString());
                jsonObject.put("ws", mEditWsEt.getText().toString());
                jsonObject.put("hs", "0");
            } else if (TextUtils.equals(drugType, "3")) {
                if (!calculate(mEditQdEt.getText().toString(), mEditWsEt.getText().toString(), mEditZwEt.getText().toString(), mEditHsEt.getText().toString(), number)) {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                jsonObject.put("qd", mEditQdEt.getText().toString());
                jsonObject.put("zw", mEditZwEt.getText().toString());
                jsonObject.put("ws", mEditWsEt.getText().toString());
                jsonObject.put("hs", mEditHsEt.getText().toString());
            } else if (TextUtils.equals(drugType, "4")) {
                if (!calculate("0", "0", "0", mEditHsEt.getText().toString(), number)) {
                    showToast(getResources().getString(R.string.edit_tips_num_str));
                    return;
                }
                jsonObject.put("qd", "0");
                jsonObject.put("zw", "0");
                jsonObject.put("ws", "0");
                jsonObject.put("hs", mEditHsEt.getText().toString());
            }
            jsonObject.put("drugId", drugId);
            jsonObject.put("num", mEditCountview.getNumber() + "");
            jsonObject.put("drugType", drugType);
            jsonObject.put("drugDays", mEditDayTv.getText().toString());
            // An empty memo is left out of the JSON rather than sent as empty text.
            if (!TextUtils.isEmpty(mEditMemoEt.getText().toString())) {
                jsonObject.put("memo", mEditMemoEt.getText().toString());
            }
            jsonArray.put(jsonObject);
            saveData(jsonArray.toString(), null);
        } catch (JSONException e) {
        }
        // The editor closes once the save request is issued; the badge and total change only when
        // the reload answers.
        if (mEditorPopup.isShowing()) {
            mEditorPopup.dismiss();
        }
    }

    /**
     * Passes when the sum of the four doses is no more than packingSpecification × count ×
     * drugSpecification. E.g. "10", count 1, spec 0.5 gives 5: doses 3+2 pass, 3+3 fail. Equality
     * passes.
     */
    private boolean calculate(String qd, String ws, String zw, String hs, int number) {
        double current = StoD(qd) + StoD(ws) + StoD(zw) + StoD(hs);
        double all = StoD(packingSpecification) * number * drugSpecification;
        if (current > all) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // INVISIBLE keeps each hidden row's space, so the layout does not shift between routes.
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
        // Writing the shared dose field copies the dose into all four fields once its watcher is
        // attached. The count below then runs with the new route.
        if (!TextUtils.isEmpty(currentNum)) {
            mEditNumEt.setText(currentNum);
        } else {
            mEditNumEt.setText(drugSpecification + "");
        }
        countDays();
    }


    @Override
    protected void onLeftImageClicked() {
        // Both exits post "refresh_list" on RxBus before finishing. The back press skips the
        // default handling.
        RxBus.getInstance().post("refresh_list");
        finish();
    }

    @Override
    public void onBackPressed() {
        RxBus.getInstance().post("refresh_list");
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the prescription screen started with requestCode is handled. Its
        // orderSn is passed back to this activity's caller, and this screen closes.
        if (resultCode == RESULT_OK && requestCode == PsyMedicalDetailActivity.requestCode) {
            Intent intent = new Intent();
            intent.putExtra("orderSn", data.getStringExtra("orderSn"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
