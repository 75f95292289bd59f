/*
 * Lists a doctor's patients in two sections, a special list and a normal list, loaded page by page
 * from the member list service with an optional name search and tag filter. Search,
 * pull-to-refresh, load-more and the tag popup each reset or move the shared page counter and then
 * call getData. Its success callback replaces the two accumulated lists on page one or appends to
 * them on later pages, then rebuilds both adapters through setData. Swiping an item sends a care
 * request and reloads from page one. The tag list is fetched once in initData and must arrive
 * before the filter popup can open.
 */
package com.fenvozo.doctor.ui.patient;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvozo.doctor.MainActivity;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.PatientAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseFragment;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.CommonAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.PatientBean;
import com.fenvozo.doctor.entity.PatientItemBean;
import com.fenvozo.doctor.entity.TagBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.profile.board.BoardListActivity;
import com.fenvozo.doctor.utils.SharePreHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PatientFragment extends BaseFragment implements OnRefreshListener,
        OnLoadmoreListener {
    @BindView(R.id.search_TextView)
    EditText mSearchTextView;
    @BindView(R.id.special_tv)
    TextView mSpecialTv;
    @BindView(R.id.special_recy)
    RecyclerView mSpecialRecy;
    @BindView(R.id.normal_tv)
    TextView mNormalTv;
    @BindView(R.id.normal_recy)
    RecyclerView mNormalRecy;
    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLt;

    private PatientAdapter specialAdapter;
    private PatientAdapter normalAdapter;
    private Handler handler = new Handler();
    @BindView(R.id.back_lt)
    RelativeLayout mBackLt;
    @BindView(R.id.top_lt)
    LinearLayout mTopLt;
    @BindView(R.id.care_tv)
    TextView mCareTv;
    private List<TagBean> tagList;
    /**
     * Current page, starting at 1. Load-more increments it before requesting, and a failed request
     * for a later page moves it back by one.
     */
    private int page;
    /**
     * Hold every loaded page of each section; cleared when page one succeeds and in refreshData.
     */
    List<PatientItemBean> allSpecialData = new ArrayList<>();
    List<PatientItemBean> allNormalData = new ArrayList<>();
    public PopupWindow mPopupWindow;
    private List<TagBean> allTagList;

    @BindView(R.id.choose_tv)
    TextView mChooseTv;
    @BindView(R.id.choose_iv)
    ImageView mChooseIv;
    /**
     * Name query sent as memberName; empty or null means no name filter.
     */
    private String searchStr;
    /**
     * Comma-joined tag ids chosen in the popup, or the string getTagId returns when the first
     * entry is checked, which getData treats as no tag filter.
     */
    private String searchIds;
    /**
     * True when any fetched tag is checked; decides whether the popup's first entry starts
     * checked.
     */
    private boolean havaOtherCheck = false;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_patient;
    }

    @Override
    protected void initView() {
        mRefreshLt.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLt.setEnableLoadmore(true);//是否启用上拉加载功能
        // Allows load-more even when the loaded items do not fill the view.
        mRefreshLt.setEnableLoadmoreWhenContentNotFull(true);
        mRefreshLt.setOnRefreshListener(this);
        mRefreshLt.setOnLoadmoreListener(this);
        mSearchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty query returns false and sends no request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed, so a query made only of spaces counts as empty.
                    searchStr = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchStr)) {
                        // A new query restarts from page one, so the previous results are replaced
                        // when the response succeeds.
                        page = 1;
                        getData(page);
                        return true;
                    }
                }
                return false;
            }
        });
        mSearchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field drops the name filter and reloads page one. Non-empty edits
                // send nothing until the search action is pressed.
                if (TextUtils.isEmpty(mSearchTextView.getText().toString())) {
                    searchStr = "";
                    page = 1;
                    getData(page);
                }
            }
        });
    }

    @Override
    protected void initData() {
        page = 1;
        getData(page);
        // The tag list loads in its own request; until it arrives, opening the filter popup does
        // nothing.
        getTagList();
    }

    /**
     * The page parameter shadows the field, and the failure callback compares the two to tell
     * whether a newer request has since moved the field. For example, load-more on page 2 with a
     * name query sends current=2, size=10, the doctor id and memberName.
     */
    private void getData(int page) {
        HashMap<String, Object> map = new HashMap<>();
        // The doctor id is read from shared preferences under "info_id".
        map.put("doctorId", SharePreHelper.getIns().getTextData("info_id"));
        map.put("current", page);
        map.put("size", 10);
        if (!TextUtils.isEmpty(searchStr)) {
            map.put("memberName", searchStr);
        }
        // Both the select-all value and an empty selection leave tagIds out of the request, so no
        // tag filter is sent.
        if (!TextUtils.isEmpty(searchIds) && !TextUtils.equals(searchIds, "全部")) {
            map.put("tagIds", searchIds);
        }
        new NetUtils<BaseObjectModel<PatientBean>>(getActivity(), getResources().getString(R.string.tips_data_loading))
                .enqueue(NetworkRequest.getInstance().memberList(map), new ResponseCallBack<BaseObjectModel<PatientBean>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<PatientBean> data) {
                        if (data != null && data.code == 0) {
                            // Uses the page captured for this request, not the field. Page one
                            // replaces both lists and later pages append to them.
                            if (page == 1) {
                                allSpecialData.clear();
                                allNormalData.clear();
                            }
                            allSpecialData.addAll(data.getData().specialList);
                            allNormalData.addAll(data.getData().memberList);
                            setData();
                        } else {
                            showToast(data.msg);
                        }
                    }

                    @Override
                    public void onFailureCallback() {
                        // Rolls the field back only for a failed later page, and only if no other
                        // request has moved it since. For example, load-more sets page to 3 and
                        // the request fails, so page returns to 2 and the next load-more asks for
                        // 3 again.
                        if (page > 1 && PatientFragment.this.page == page) {
                            PatientFragment.this.page = page - 1;
                        }
                    }
                });
    }

    /**
     * Hides each section title when its list is empty. Builds new adapters and layout managers
     * over the accumulated lists on every successful load instead of notifying the existing ones.
     */
    private void setData() {
        if (allSpecialData == null || allSpecialData.isEmpty()) {
            mSpecialTv.setVisibility(View.GONE);
        } else {
            mSpecialTv.setVisibility(View.VISIBLE);
        }
        if (allNormalData == null || allNormalData.isEmpty()) {
            mNormalTv.setVisibility(View.GONE);
        } else {
            mNormalTv.setVisibility(View.VISIBLE);
        }
        specialAdapter = new PatientAdapter(getActivity(), allSpecialData, 0);
        mSpecialRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSpecialRecy.setNestedScrollingEnabled(false);
        mSpecialRecy.setAdapter(specialAdapter);

        normalAdapter = new PatientAdapter(getActivity(), allNormalData, 1);
        mNormalRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNormalRecy.setNestedScrollingEnabled(false);
        mNormalRecy.setAdapter(normalAdapter);

        // Both sections send the same care request for the swiped member; the position is not
        // used.
        specialAdapter.setOnEditListener(new PatientAdapter.onSwipeListener() {
            @Override
            public void onTouch(int pos, String memberId) {
                updatemember(memberId);
            }
        });
        normalAdapter.setOnEditListener(new PatientAdapter.onSwipeListener() {
            @Override
            public void onTouch(int pos, String memberId) {
                updatemember(memberId);
            }
        });
    }

    /**
     * Sends the care request for one member and, on success, reloads both lists from page one with
     * the current filters.
     */
    private void updatemember(String memberId) {
        new NetUtils<BaseObjectModel<String>>(getActivity(), getResources().getString(R.string.tips_data_loading))
                .enqueue(NetworkRequest.getInstance().careMember(memberId), new ResponseCallBack<BaseObjectModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<String> data) {
                        if (data != null && data.code == 0) {
                            refreshData();
                        } else {
                            showToast(data.msg);
                        }
                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        refreshData();
        // The refresh indicator is closed after a fixed two seconds, not when the request
        // finishes, so it may stop before or after the data arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshlayout.finishRefresh();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshlayout) {
        // The page is advanced before the request, and onFailureCallback moves it back if that
        // request fails.
        page++;
        getData(page);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshlayout.finishLoadmore();
            }
        }, 2000);
    }

    /**
     * Empties the accumulated lists before sending the request, then loads page one with the
     * current search and tag filters.
     */
    public void refreshData() {
        page = 1;
        allSpecialData.clear();
        allNormalData.clear();
        getData(page);
    }

    @OnClick({R.id.choose_RelativeLayout, R.id.care_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.care_tv:
                BoardListActivity.start(getActivity(), "1");
                break;
            case R.id.choose_RelativeLayout:
                showModelPop();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the tags for the filter popup. A failure leaves tagList as it was, possibly null, and
     * the popup then does not open.
     */
    private void getTagList() {
        new NetUtils<BaseListModel<TagBean>>(getActivity())
                .enqueue(NetworkRequest.getInstance().getCareTag(), new ResponseCallBack<BaseListModel<TagBean>>() {
                    @Override
                    public void onResponseCallback(BaseListModel<TagBean> data) {
                        if (data != null && data.code == 0) {
                            tagList = data.getData();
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
     * Opens the tag filter popup below the top bar. Its list is a new first entry that selects
     * all, followed by the fetched TagBean objects themselves. Toggles made in the popup therefore
     * stay on those objects for the next opening, even if the popup is dismissed without
     * confirming.
     */
    private void showModelPop() {
        allTagList = new ArrayList<>();
        if (tagList == null || tagList.isEmpty()) {
            return;
        }
        havaOtherCheck = false;
        for (TagBean bean : tagList) {
            if (bean.checked) {
                // Recomputed on each opening from the tags' current checked state.
                havaOtherCheck = true;
                break;
            }
        }
        // Example: tags A and B with B checked give [first entry unchecked, A, B checked]. With no
        // tag checked, the first entry starts checked.
        allTagList.add(new TagBean("全部", !havaOtherCheck));
        allTagList.addAll(tagList);
        View view = getLayoutInflater().inflate(R.layout.popview_patient_tag_details, null);
        RecyclerView tagRecy = view.findViewById(R.id.tag_rey);
        TextView subTv = view.findViewById(R.id.sub_tv);
        subTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchIds = getTagId(allTagList);
                // With nothing checked, getTagId returns null, so the tap is ignored and the popup
                // stays open.
                if (TextUtils.isEmpty(searchIds)) return;
                havaOtherCheck = false;
                // A filter change reloads page one, whose response replaces the accumulated lists.
                page = 1;
                getData(page);
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tagRecy.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        tagRecy.setAdapter(new CommonAdapter<TagBean>(getActivity(), R.layout.adapter_cash_details_pop_item, allTagList) {
            @Override
            protected void convert(final ViewHolder holder, final TagBean data, final int position) {
                TextView mTypeTv = holder.getView(R.id.type_tv);
                mTypeTv.setText(data.name);
                mTypeTv.setSelected(data.checked);
                mTypeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first entry toggles itself and clears every tag, and any tag tap
                        // clears the first entry and toggles that tag. This way the first entry
                        // and a tag are never checked at the same time.
                        if (position == 0) {
                            for (int i = 0; i < allTagList.size(); i++) {
                                if (i == 0)
                                    allTagList.get(i).checked = !allTagList.get(i).checked;
                                else
                                    allTagList.get(i).checked = false;
                            }
                        } else {
                            allTagList.get(0).checked = false;
                            data.checked = !data.checked;
                        }
                        // Rebinds every item so the entries cleared above are redrawn too.
                        notifyDataSetChanged();
                    }
                });

            }
        });
        view.measure(0, 0);
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.popwindow);
        mPopupWindow.showAsDropDown(mTopLt);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes outside touches only while the window is not focusable. Since it is
                // made focusable above, outside touches go on to the window's normal handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (!mPopupWindow.isFocusable()) {
                        return true;//点击外面的区域不会让PopupWindow消失
                    }
                }
                return false;
            }
        });
        // Undoes each visual change made when the popup opened: the backdrop, the filter label
        // colour and icon, and the host's bottom backdrop and divider. The cast requires the host
        // activity to be MainActivity.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBackLt.setVisibility(View.GONE);
                mChooseTv.setTextColor(getResources().getColor(R.color.color_999999));
                mChooseIv.setImageResource(R.mipmap.ic_patient_tab_choose);
                ((MainActivity) getActivity()).mBottomBackLt.setVisibility(View.GONE);
                ((MainActivity) getActivity()).mLineView.setVisibility(View.VISIBLE);
            }
        });
        //阴影铺满屏幕
        mBackLt.setVisibility(View.VISIBLE);
        // Highlights the filter label and icon while the popup is open.
        mChooseTv.setTextColor(getResources().getColor(R.color.main_color));
        mChooseIv.setImageResource(R.mipmap.ic_patient_tab_green_choose);
        ((MainActivity) getActivity()).mBottomBackLt.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).mLineView.setVisibility(View.GONE);
    }

    /**
     * Returns the string "全部" when the first entry is checked and null when nothing is checked.
     * Otherwise it returns the checked ids joined by commas, so ids 4 and 9 give "4,9". Reads
     * index 0, so the list must not be empty.
     */
    public String getTagId(List<TagBean> allTagList) {
        String s="";
        if (allTagList.get(0).checked) {
            return "全部";
        } else {
            StringBuffer buffer = new StringBuffer();
            int size = 0;
            for (TagBean tagBean : allTagList) {
                if (tagBean.checked) {
                    size++;
                    buffer.append(tagBean.id);
                    buffer.append(",");
                }
            }
            if (size == 0) {
                return null;
            }
            s = buffer.toString();
            // Drops the trailing comma the loop always leaves, so "4,9," becomes "4,9".
            if (s.endsWith(",")) {
                s = s.substring(0, s.lastIndexOf(","));
            }
            return s;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The care entry shows only for a doctor whose type is at most 1, and stays hidden
            // while the doctor data is null. This runs each time the fragment is shown again.
            if (MApplication.getInstance().doctorBean != null && MApplication.getInstance().doctorBean.type <= 1) {
                mCareTv.setVisibility(View.VISIBLE);
            } else {
                mCareTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same check as in onHiddenChanged, run on every resume.
        if (MApplication.getInstance().doctorBean != null && MApplication.getInstance().doctorBean.type <= 1) {
            mCareTv.setVisibility(View.VISIBLE);
        } else {
            mCareTv.setVisibility(View.GONE);
        }
    }
}
