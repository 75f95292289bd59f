/*
 * A bottom dialog that shows one wheel of clinic addresses and reports the chosen clinic's address
 * and id to a listener. Each call to show runs init, which tries the cached list under key "-1",
 * then the database lookup, and otherwise requests the clinic list from the network with startDate
 * and minutes. Whichever list arrives is stored in provinces and its addresses become the wheel's
 * values. Confirm indexes provinces with the wheel's current position, so the two must stay in the
 * same order.
 */
package com.fenvozo.doctor.dialog;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseBottomDialog;
import com.fenvozo.doctor.entity.ClinicBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.view.NumberPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地址选择器
 */
public class AreaPickerDialog extends BaseBottomDialog {
    /**
     * Bound by ButterKnife.bind in the constructors; until a list is loaded it holds only the "-"
     * placeholder.
     */
    @BindView(R.id.province_view)
    NumberPickerView provinceView;

    /**
     * Null until setProvinceView runs; its order matches the wheel entries one to one, which the
     * confirm branch relies on.
     */
    private List<ClinicBean> provinces;
    boolean showArea=true;
    /**
     * Clinic lists keyed by a string id; getProviceDatas reads the key "-1".
     */
    private HashMap<String, List<ClinicBean>> cacheDatas = new HashMap<>();

    /**
     * Passed as-is to getClinicList; the boolean constructor leaves both null.
     */
    private String startDate;
    private String minutes;
    /**
     * Views must be bound before the placeholder is set, because provinceView is null until
     * ButterKnife.bind has run.
     */
    public AreaPickerDialog(Context context, String startDate,String minutes) {
        super(context);
        setContentView(R.layout.dialog_area_picker);
        ButterKnife.bind(this);
        provinceView.refreshByNewDisplayedValues(new String[]{"-"});
        this.startDate=startDate;
        this.minutes=minutes;
    }

    public AreaPickerDialog(Context context,boolean showArea ) {
        super(context);
        setContentView(R.layout.dialog_area_picker);
        ButterKnife.bind(this);
        this.showArea=showArea;
        provinceView.refreshByNewDisplayedValues(new String[]{"-"});
    }

    /**
     * Both buttons dismiss first; confirm then reports the selection only if a listener is set.
     */
    @OnClick({R.id.cancel_tv, R.id.confirm_tv})
    protected void setOnClicked(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                dismiss();
                if (onValueChoosedListener != null) {
                    StringBuilder valueBuilder = new StringBuilder();
                    String id = null;
                    // With no loaded list, id stays null and the value is empty. With provinces
                    // [A, B] and the wheel on position 1, B.address and B.id are reported.
                    int provincePosition = provinceView.getCurrentValuePosition();
                    if (provinces != null && !provinces.isEmpty()) {
                        ClinicBean p = provinces.get(provincePosition);
                        id = p.id;
                        valueBuilder.append(p.address);
                    }
                    onValueChoosedListener.valueChoosed(valueBuilder.toString(), id);
                }
                break;
        }
    }


    /**
     * init runs after super.show, so every show re-registers the change listener and reloads the
     * list.
     */
    @Override
    public void show() {
        super.show();
        init();
    }


    private void init() {
        provinceView.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                if (provinces!=null && provinces.isEmpty()){
                    return;
                }
            }
        });
        getProviceDatas();
    }

    /**
     * The request is asynchronous, so the wheel changes later; only a model with code 0 updates
     * it, while other codes and failures leave the current entries.
     */
    private void getProviceDatasFromNet() {
        NetUtils netUtils= new NetUtils(getContext());
        netUtils.enqueue(NetworkRequest.getInstance().getClinicList(startDate,minutes),new ResponseCallBack<BaseListModel<ClinicBean>>(){
            @Override
            public void onResponseCallback(BaseListModel<ClinicBean> model) {
                if (model!=null && model.code==0){
                    // Copies into a fresh list, so a null data field gives an empty list rather
                    // than a null one.
                    List<ClinicBean> dataList = new ArrayList<>();
                    if (model.getData()!=null){
                        dataList.addAll(model.getData());
                    }
                    setProvinceView(dataList);
                    insertAllArea(dataList);
                }

            }

            @Override
            public void onFailureCallback() {
            }
        });

    }

    /**
     * Lookup order is cache, then database, then network; the network is used only when both
     * earlier sources give null or an empty list.
     */
    private void getProviceDatas() {

        List<ClinicBean> proviceDatas = cacheDatas.get("-1");
        if (proviceDatas == null || proviceDatas.isEmpty()) {
            proviceDatas = getProviceDatasFromDB();
        }
        if (proviceDatas == null || proviceDatas.isEmpty()){//data is empty, get by network
            getProviceDatasFromNet();
        }else {
            setProvinceView(proviceDatas);
        }
    }

    private void insertAllArea(List<ClinicBean> data) {

    }

    /**
     * The list is stored before the empty check, so an empty list clears provinces but keeps the
     * old wheel entries. Three clinics give a three-element array of their addresses.
     */
    private void setProvinceView(List<ClinicBean> proviceDatas) {
        this.provinces = proviceDatas;
        if (this.provinces == null || this.provinces.isEmpty()) {
            return;
        }
        int size = provinces.size();
        String[] displayedValues = new String[size];
        for (int i = 0; i<size; i++) {
            displayedValues[i] = provinces.get(i).address;
        }
        provinceView.setDisplayedValues(displayedValues, true);
    }

    private List<ClinicBean> getAreaDatasFromDB(String cityId) {
        return null;
    }

    private List<ClinicBean> getCityDatasFromDB(String proviceId) {
        return null;
    }

    private List<ClinicBean> getProviceDatasFromDB() {
        return null;
    }

    /**
     * When null, confirm only dismisses the dialog.
     */
    private OnValueChoosedListener onValueChoosedListener;

    /**
     * @param onValueChoosedListener the onValueChoosedListener to set
     */
    public void setOnValueChoosedListener(OnValueChoosedListener onValueChoosedListener) {
        this.onValueChoosedListener = onValueChoosedListener;
    }

    public interface OnValueChoosedListener {
        /**
         *
         * @param value address of the chosen clinic
         * @param id id of the chosen clinic
         */
        void valueChoosed(String value, String id);
    }

}
