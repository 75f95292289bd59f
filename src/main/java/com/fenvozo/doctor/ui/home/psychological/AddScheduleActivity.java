/*
 * Screen where a doctor builds one schedule entry. On start it loads the service fees and an
 * allowed start-time window from the server. The user then picks a start date-time, a duration in
 * half-hour steps, a type and a price, plus either a repeat pattern (type "0") or a clinic (type
 * "1"). Picker callbacks store these choices in fields such as beginTime, hour, type, repeat and
 * clinicId, which saveDoctorSchedule checks and sends. A start time is needed before repeat or
 * clinic selection, and choosing a new start time clears the clinic. On success the screen returns
 * the new schedule id and time to its caller, posts an RxBus event and finishes.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.WeekListAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseBottomDialog;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.dialog.AreaPickerDialog;
import com.fenvozo.doctor.entity.ClinicBean;
import com.fenvozo.doctor.entity.DoctorServiceBean;
import com.fenvozo.doctor.entity.StartTimeBean;
import com.fenvozo.doctor.entity.WeekBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.CashierInputFilter;
import com.fenvozo.doctor.utils.NumUtils;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.TimeInputFilter;
import com.fenvozo.doctor.utils.TimeUtils;
import com.fenvozo.doctor.view.HeaderView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is itself the time picker's listener: initTimePicker passes this as the callback,
 * so picks arrive in onTimeSelect.
 */
public class AddScheduleActivity extends BaseTopbarActivity implements OnTimeSelectListener {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;

    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.begin_tv)
    TextView mBeginTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.cash_et)
    EditText mCashEt;
    @BindView(R.id.cash_tv)
    TextView mCashTv;
    @BindView(R.id.repeat_lt)
    RelativeLayout mRepeatLt;
    @BindView(R.id.repeat_tv)
    TextView mRepeatTv;
    @BindView(R.id.type_iv)
    ImageView mTypeIv;
    @BindView(R.id.address_lt)
    RelativeLayout mAddressLt;
    @BindView(R.id.address_tv)
    TextView mAddressTv;

    /**
     * Chosen duration in hours, or null while none is picked; null blocks saving and clinic
     * lookup, and it is converted to whole minutes as (int) (hour * 60) wherever it is sent.
     */
    private Double hour;
    private TimePickerView pvTime;

    /**
     * Start time as formatted by TimeUtils.getDateToTime4; sent as startDate and used for the
     * clinic query, and empty means no start chosen yet.
     */
    private String beginTime;
    /**
     * Set only by the minutes dialog; saving derives minutes from hour instead.
     */
    private String minutes;
    /**
     * Set only by the cash dialog; saving reads the price from mCashEt instead.
     */
    private String cash;
    /**
     * "0" for the type with a repeat row, "1" for the type with an address row; it picks which
     * extra key saveDoctorSchedule sends.
     */
    private String type;
    /**
     * Empty for no repeat, "1,2,3,4,5,6,7" for every day, or the string built by WeekListAdapter
     * for a custom set.
     */
    private String repeat;

    /**
     * Week number of the chosen start date from TimeUtils.getWeekNum; weekList compares it with
     * array indexes to decide which day it marks.
     */
    private int beginNum;

    /**
     * Index 0 is Sunday; weekList sends index 0 as day 7 and the others as their index.
     */
    private String[] dayNames = {
            "星期日", "星期一", "星期二",
            "星期三", "星期四", "星期五",
            "星期六"};

    private List<WeekBean> weekList;
    Dialog dialog;

    private DoctorServiceBean serviceBean;
    private String psychologicalCounselingVideoFee;
    private String psychologicalCounselingVoiceFee;

    private OptionsPickerView pvOptions;
    private OptionsPickerView addressOptions;
    private String clinicId;
    private int serviceType;

    /**
     * Bounds of the selectable start range as raw server values; they are turned into dates only
     * when the picker opens.
     */
    private long startTime;
    private long endTime;
    @BindView(R.id.add_time_tv)
    TextView addTimeTV;
    @BindView(R.id.time_next_iv)
    ImageView timeNextIv;

    /**
     * Start time in the TimeUtils.getDateToTime2 format, handed back to the caller in the result
     * intent.
     */
    private String backTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_schedule;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {

        mHeaderView.setTitleLabelText("设置排班");
        mHeaderView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));

        mHeaderView.setRightLabelText("确定");
        mHeaderView.setRightLabelTextColor(getResources().getColor(R.color.main_color));

        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);
        // Falls back to 0 when the caller gives no value; it is sent unchanged as serviceType.
        serviceType = getIntent().getIntExtra("serviceType ", 0);

        // Routes the price field's typing through CashierInputFilter.
        InputFilter[] filters = {new CashierInputFilter()};
        mCashEt.setFilters(filters);

        // The default type matches the video fee that setData puts in the price field.
        type = "0";
        // The two requests run independently; neither waits for the other.
        getServiceData();
        getStartTime();
    }

    private void getServiceData() {
        NetUtils<BaseObjectModel<DoctorServiceBean>> netUtils = new NetUtils<>(this, getResources().getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().getDoctorId(MApplication.getInstance().ownId), new ResponseCallBack<BaseObjectModel<DoctorServiceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<DoctorServiceBean> model) {
                // code 0 marks success; the fees are then copied into the form.
                if (model != null && model.code == 0) {
                    serviceBean = model.getData();
                    setData();
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void getStartTime() {
        NetUtils<BaseObjectModel<StartTimeBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(NetworkRequest.getInstance().getStartTime(), new ResponseCallBack<BaseObjectModel<StartTimeBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StartTimeBean> model) {
                if (model != null && model.code == 0) {
                    // Kept as returned and turned into dates only when the time picker opens.
                    startTime = model.getData().start;
                    endTime = model.getData().end;
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Prefills the price with the video fee, because the default type is "0", and keeps both fees
     * as strings.
     */
    private void setData() {

        if (serviceBean == null) {
            return;
        }
        mCashEt.setText(NumUtils.getNumStr(serviceBean.psychologicalCounselingVideoFee));
        psychologicalCounselingVideoFee = NumUtils.getNumStr(serviceBean.psychologicalCounselingVideoFee);
        psychologicalCounselingVoiceFee = NumUtils.getNumStr(serviceBean.psychologicalCounselingVoiceFee);
    }


    private void initTimePicker() {
        // Limit the selectable range to the window returned by the server
        Date start = TimeUtils.stringToDate2(startTime);
        Calendar scalendar = Calendar.getInstance();
        scalendar.setTime(start);

        Date end = TimeUtils.stringToDate2(endTime);
        Calendar ecalendar = Calendar.getInstance();
        ecalendar.setTime(end);

        // The type array turns on year, month, day, hour and minute wheels and hides seconds.
        pvTime = new TimePickerBuilder(this, this)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setSubmitColor(getResources().getColor(R.color.main_color))
                .setCancelColor(getResources().getColor(R.color.color_333333))

                .setTextColorCenter(0xFF1DC69B)
                .setRangDate(scalendar, ecalendar)

                .build();

        pvTime.show();
    }

    @Override
    public void onTimeSelect(Date date, View v) {

        if (date != null) {
            // One date gives three strings: backTime for the caller, the label text with the
            // weekday, and beginTime for the server.
            backTime = TimeUtils.getDateToTime2(date);
            String time = TimeUtils.getDateToTime3(date);
            beginTime = TimeUtils.getDateToTime4(date);
            beginNum = TimeUtils.getWeekNum(date);
            String week = TimeUtils.getWeek(date);
            mBeginTv.setText(time + " " + week);

            // The clinic list depends on the start time, so a clinic picked for an earlier time is
            // dropped and must be picked again.
            mAddressTv.setText("");
            clinicId = "";

        }
    }

    /**
     * Returns the date seven days later; Calendar carries over into the next month or year, so
     * January 28 becomes February 4.
     */
    public Date getDateAfter(Date d) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE, now.get(Calendar.DATE) + 7);
        return now.getTime();
    }

    @Override
    protected void onRightTextClicked() {
        super.onRightTextClicked();

        // The header's right label acts as the save button.
        saveDoctorSchedule();
    }

    @OnClick({R.id.cash_lt, R.id.type_lt, R.id.begin_lt, R.id.time_lt, R.id.repeat_lt, R.id.address_lt, R.id.time_next_iv, R.id.add_time_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.type_lt:
                showTypeDialog();
                break;
            case R.id.begin_lt:
                initTimePicker();
                break;
            // All three views open the same duration picker.
            case R.id.time_next_iv:
            case R.id.add_time_tv:
            case R.id.time_lt:
                initOptionPicker();
                break;
            case R.id.repeat_lt:
                // A custom week list marks the start day using beginNum, so the repeat dialog
                // waits until a start time exists.
                if (TextUtils.isEmpty(beginTime)) {
                    return;
                }
                showRepeateDialog();
                break;
            case R.id.address_lt:
                // The clinic query needs both the start time and the duration in minutes.
                if (TextUtils.isEmpty(beginTime) || hour == null) {
                    showToast("请先设置时间和时长");
                    return;
                }
                getProviceDatasFromNet();
                break;
        }
    }

    /**
     * Asks for a minute count in a filtered field; the dialog stays open until the input is valid.
     */
    private void showTimeDialog() {

        InputFilter[] filters = {new TimeInputFilter()};

        QMUIDialog editDialog = new QMUIDialog(this);

        View view = getLayoutInflater().inflate(R.layout.add_schedule_time_dialog, null);

        EditText mEditEt = view.findViewById(R.id.edit_et);
        mEditEt.setFilters(filters);

        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(mEditEt.getText().toString())) {
                    return;
                }
                // Empty input or values of 4 or less are ignored, so "4" keeps the dialog open and
                // "5" is accepted.
                if (Double.parseDouble(mEditEt.getText().toString()) <= 4) {
                    return;
                }
                // Stores the raw text and shows it with a minutes suffix.
                minutes = mEditEt.getText().toString();
                mTimeTv.setText(mEditEt.getText().toString() + "分钟");
                editDialog.dismiss();
            }
        });

        editDialog.setContentView(view);
        editDialog.show();
    }

    /**
     * Asks for a price with the same filter as the main price field; the dialog stays open until
     * the input is valid.
     */
    private void showCashDialog() {

        InputFilter[] filters = {new CashierInputFilter()};

        QMUIDialog editDialog = new QMUIDialog(this);

        View view = getLayoutInflater().inflate(R.layout.add_schedule_cash_dialog, null);

        EditText mEditEt = view.findViewById(R.id.edit_et);
        mEditEt.setFilters(filters);

        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(mEditEt.getText().toString())) {
                    return;
                }
                // Zero or negative amounts are ignored and the dialog stays open.
                if (Double.parseDouble(mEditEt.getText().toString()) <= 0) {
                    return;
                }
                cash = mEditEt.getText().toString();
                mCashTv.setText(mEditEt.getText().toString());
                editDialog.dismiss();
            }
        });

        editDialog.setContentView(view);
        editDialog.show();

    }


    /**
     * Bottom sheet with two choices that set type, icon and label, swap which of the repeat and
     * address rows is visible, and refill the price with the matching fee.
     */
    private void showTypeDialog() {

        BaseBottomDialog typeDialog = new BaseBottomDialog(this);
        View view = getLayoutInflater().inflate(R.layout.add_schedule_type_layout, null);

        view.findViewById(R.id.male_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                type = "0";
                mTypeTv.setText(getResources().getString(R.string.add_schedule_type1));
                mTypeIv.setImageResource(R.mipmap.ic_add_schedule_video);

                mRepeatLt.setVisibility(View.VISIBLE);
                mAddressLt.setVisibility(View.GONE);

                // The fee is refilled only after service data has arrived; before that the price
                // field keeps its text.
                if (serviceBean != null) {
                    mCashEt.setText(NumUtils.getNumStr(serviceBean.psychologicalCounselingVideoFee));
                }
                typeDialog.dismiss();
            }
        });

        view.findViewById(R.id.female_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                type = "1";
                mTypeTv.setText(getResources().getString(R.string.add_schedule_type2));
                mTypeIv.setImageResource(R.mipmap.ic_add_schedule_address);

                mRepeatLt.setVisibility(View.GONE);
                mAddressLt.setVisibility(View.VISIBLE);

                if (serviceBean != null) {
                    mCashEt.setText(NumUtils.getNumStr(serviceBean.psychologicalCounselingVoiceFee));
                }
                typeDialog.dismiss();
            }
        });

        typeDialog.setContentView(view);
        typeDialog.show();
    }

    /**
     * Three choices: no repeat (empty string), every day, or a custom set of weekdays from the
     * list dialog.
     */
    private void showRepeateDialog() {

        BaseBottomDialog repeatDialog = new BaseBottomDialog(this);
        View view = getLayoutInflater().inflate(R.layout.add_schedule_repeat_layout, null);

        view.findViewById(R.id.repeat_tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                repeat = "";
                mRepeatTv.setText(getResources().getString(R.string.add_schedule_repeat1));
                repeatDialog.dismiss();
            }
        });
        view.findViewById(R.id.repeat_tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                repeat = "1,2,3,4,5,6,7";
                mRepeatTv.setText(getResources().getString(R.string.add_schedule_repeat2));
                repeatDialog.dismiss();
            }
        });
        view.findViewById(R.id.repeat_tv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                weekList(); //自定义的星期
                repeatDialog.dismiss();
            }
        });

        repeatDialog.setContentView(view);
        repeatDialog.show();
    }


    /**
     * Builds seven WeekBean rows with day numbers 7,1,2,...,6 for Sunday through Saturday, and
     * passes true as the third argument for the row whose index equals beginNum.
     */
    private void weekList() {
        weekList = new ArrayList<>();
        for (int a = 0; a < dayNames.length; a++) {
            WeekBean mWeekBean = new WeekBean(a == 0 ? 7 : a, dayNames[a], a == beginNum);
            weekList.add(mWeekBean);
        }

        dialog = new Dialog(this);
        View customView = getLayoutInflater().inflate(R.layout.dialog_week_list, null);
        RecyclerView recyclerView = customView.findViewById(R.id.recy_view);
        TextView confirmButton = customView.findViewById(R.id.comfirm_tv);
        TextView cancelButton = customView.findViewById(R.id.cancel_tv);

        final WeekListAdapter weekListAdapter = new WeekListAdapter(this, weekList, beginNum);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(weekListAdapter);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The adapter supplies both the value string for the server and the display names.
                String data = weekListAdapter.getData();
                String name = weekListAdapter.getNames();
                // An empty selection shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(data)) {
                    showToast("请选择标签");
                    return;
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                repeat = data;
                mRepeatTv.setText(name);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(customView);
        dialog.show();

        // Widens the dialog window to the display width after it is shown.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
    }


    /**
     * Alternative clinic chooser that takes the same start time and minutes as the clinic query
     * and writes the picked name and id back.
     */
    private void showPickerView() {

        // Same minutes conversion as saving: 1.5 hours becomes "90".
        AreaPickerDialog areaPickerDialog = new AreaPickerDialog(this, beginTime, "" + (int) (hour * 60));
        areaPickerDialog.show();
        areaPickerDialog.setOnValueChoosedListener(new AreaPickerDialog.OnValueChoosedListener() {
            @Override
            public void valueChoosed(String name, String id) {
                mAddressTv.setText(name);
                clinicId = id;
            }
        });
    }

    /**
     * Loads the clinics free for the chosen start time and duration, for example 2.5 hours becomes
     * "150" minutes.
     */
    private void getProviceDatasFromNet() {
        NetUtils<BaseListModel<ClinicBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(NetworkRequest.getInstance().getClinicList(beginTime, "" + (int) (hour * 60)), new ResponseCallBack<BaseListModel<ClinicBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ClinicBean> model) {

                if (model != null && model.code == 0) {
                    // A null list does nothing at all, while an empty list reaches
                    // initAddressPicker and shows the no-clinic toast.
                    if (model.getData() != null) {
                        initAddressPicker(model.getData());
                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void initAddressPicker(List<ClinicBean> options1Items) {

        if (options1Items == null || options1Items.isEmpty()) {
            showToast("该时间段暂无诊所");
            return;
        }

        // Labels are built in list order, so the picker's index also points at the matching
        // ClinicBean.
        List<String> datas = new ArrayList<>();
        for (ClinicBean clinicBean : options1Items) {
            datas.add(clinicBean.address);
        }

        addressOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mAddressTv.setText(options1Items.get(options1).address);
                // The clinic id is taken from the same index as the shown address.
                clinicId = options1Items.get(options1).id;
            }
        })
                .setTitleText("")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.color_f2f2f2))
                .setCancelColor(getResources().getColor(R.color.color_666666))
                .setSubmitColor(getResources().getColor(R.color.color_666666))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "区")//设置选择的三级单位

                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\n"
                                + "options2: " + options2 + "\n"
                                + "options3: " + options3;
                    }
                })
                .build();

        addressOptions.setPicker(datas);
        addressOptions.show();
    }

    private void initOptionPicker() {

        // Builds 48 strings from "0.5" to "24.0" in 0.5 steps, each made by parsing the previous
        // entry and adding 0.5.
        final List<String> educationList = new ArrayList<>();
        educationList.add(0.5 + "");
        for (int a = 1; a < 48; a++) {
            double value = Double.valueOf(educationList.get(a - 1)) + 0.5;
            educationList.add(value + "");
        }

        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // Index 2 gives "1.5", shown as 1.5 hours, with hour set to 1.5, which is later
                // sent as 90 minutes.
                String content = educationList.get(options1);
                addTimeTV.setText(content + "小时");
                hour = Double.valueOf(content);
            }
        })
                .setTitleText("持续时长(小时)")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTextColorCenter(getResources().getColor(R.color.main_color))
                .setSubmitColor(getResources().getColor(R.color.main_color))
                .setCancelColor(getResources().getColor(R.color.color_666666))
                .setTitleBgColor(getResources().getColor(R.color.color_F5F5F5))

                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("小时", "", "")//设置选择的三级单位

                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\n"
                                + "options2: " + options2 + "\n"
                                + "options3: " + options3;
                    }
                })
                .build();

        pvOptions.setPicker(educationList);
        pvOptions.show();
    }

    /**
     * Checks the form in order (start time, duration, price present, price above zero, logged-in
     * id) and stops at the first failure with a toast before any request is made.
     */
    private void saveDoctorSchedule() {
        // The raw map holds String values and the Integer serviceType side by side.
        HashMap map = new HashMap<>();
        if (TextUtils.isEmpty(beginTime)) {
            showToast("请选择开始时间");
            return;
        }
        if (hour == null) {
            showToast("请选择时长");
            return;
        }
        // The empty check comes before parseDouble so an empty field gives a toast rather than a
        // parse error.
        if (TextUtils.isEmpty(mCashEt.getText().toString())) {
            showToast("请设置金额");
            return;
        }
        if (Double.parseDouble(mCashEt.getText().toString()) <= 0) {
            showToast("请输入正确的金额");
            return;
        }

        if (TextUtils.isEmpty(MApplication.getInstance().ownId)) {
            showToast("链接超时，请重新登录");
            return;
        }

        map.put("doctorId", MApplication.getInstance().ownId);
        map.put("startDate", beginTime);
        // Duration goes out as whole minutes; 0.5 hours becomes "30".
        map.put("minutes", "" + (int) (hour * 60));
        map.put("type", type);
        map.put("price", mCashEt.getText().toString());

        map.put("serviceType", serviceType);
        // Type "0" sends repeate only when a repeat was chosen, so no repeat means no key; type
        // "1" must have a clinic id or saving stops.
        if (TextUtils.equals(type, "0") && !TextUtils.isEmpty(repeat)) {
            map.put("repeate", repeat);
        } else if (TextUtils.equals(type, "1")) {
            if (TextUtils.isEmpty(clinicId)) {
                showToast("请选择地址");
                return;
            }
            map.put("clinicId", clinicId);
        }

        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(this, getResources().getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().saveDoctorSchedule(map), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> model) {
                if (model != null && model.code == 0) {
                    // A success code with null data leaves the screen open with no message.
                    if (model.getData() != null) {
                        showToast("设置成功");
                        // The caller gets the new schedule id and the display-format start time.
                        Intent intent = new Intent();
                        intent.putExtra("scheduleId", model.getData());
                        intent.putExtra("backTime", backTime);
                        setResult(RESULT_OK, intent);
                        // Other RxBus subscribers learn that a schedule was added even if they did
                        // not start this screen.
                        RxBus.getInstance().post("ADD_SCHEDULE");
                        finish();
                    }
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
