/*
 * Patient picker that loads the doctor's members, filtered by a name search and by tags chosen in
 * a popup. Each response is turned into IndexBean entries sorted by name with the locale collator.
 * These are shown with an index bar and sticky section headers. Checked members appear as chips in
 * mAutoLt, and the `options` map from memberId to chip records which are checked across reloads.
 * On the first load, members passed in "memberDatas" are pre-checked. The confirm button returns
 * the adapter's data under "GroupBean" with RESULT_OK.
 */
package com.fenvozo.doctor.ui.profile.board;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.DividerItemDecoration;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.NewGroupListAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.CommonAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.GroupBean;
import com.fenvozo.doctor.entity.IndexBean;
import com.fenvozo.doctor.entity.PatientItemBean;
import com.fenvozo.doctor.entity.TagBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.view.AutoNewLineLayout;
import com.fenvozo.doctor.view.HeaderView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择患者
 */
public class NewGroupListActivity extends BaseTopbarActivity {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.top_lt)
    RelativeLayout mTopLt;
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.auto_lt)
    AutoNewLineLayout mAutoLt;
    @BindView(R.id.edit_et)
    EditText mEditEt;
    @BindView(R.id.back_lt)
    RelativeLayout mBackLt;
    @BindView(R.id.choose_tv)
    TextView mChooseTv;
    @BindView(R.id.choose_iv)
    ImageView mChooseIv;

    private String searchStr;
    private List<TagBean> tagList;
    private List<TagBean> allTagList;
    /**
     * Recreated on every showModelPop call; the sub_tv click handler dismisses the current
     * instance.
     */
    public PopupWindow mPopupWindow;

    /**
     * Replaced wholesale by each successful member response.
     */
    public List<PatientItemBean> memberList = new ArrayList<>();
    /**
     * Sort buffer; each setData rebuilds it before it is copied into tempDatas.
     */
    private List<IndexBean> mDatas = new ArrayList<>();
    /**
     * The same list instance is held by the adapter, the decoration and the index bar, so it is
     * cleared and refilled, never reassigned.
     */
    private List<IndexBean> tempDatas = new ArrayList<>();
    /**
     * Overwritten by the intent extra in initData and may be null there; setData checks for that.
     */
    private ArrayList<GroupBean> defaultDatas = new ArrayList<>();

    private NewGroupListAdapter listAdapter;

    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    /**
     * Maps memberId to its chip TextView; it also records the checked members, so setData can
     * restore them after a search or tag reload.
     */
    HashMap<String, Object> options = new HashMap<>();


    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("选择患者");
        mHeaderView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));
        mHeaderView.setRightLabelText("确定");
        mHeaderView.setRightLabelTextColor(getResources().getColor(R.color.main_color));
        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);

        // Set before the first request so the first response applies the pre-checked defaults.
        isFirstIn = true;
        defaultDatas = getIntent().getParcelableArrayListExtra("memberDatas");

        // Asynchronous; until it answers, tagList is null and the tag popup does not open.
        getTagList();

        mRecyView.setLayoutManager(mManager = new LinearLayoutManager(this));

        listAdapter = new NewGroupListAdapter(this, tempDatas);
        listAdapter.setOnEditListener(new NewGroupListAdapter.onSwipeListener() {
            @Override
            public void onTouch(String id, String name, boolean checked) {
                // The adapter reports each check change; true adds a chip for the member and false
                // removes it.
                addView(id, name, checked);
            }
        });
        mRecyView.setAdapter(listAdapter);

        //新增的分割线
        mDecoration = new SuspensionDecoration(this, tempDatas);
        mRecyView.addItemDecoration(mDecoration);
        mRecyView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//不需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        // The first load has no name or tag filter, since searchStr and searchIds are still null.
        getMemberList();
        mEditEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; ordinary typing does not.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = mEditEt.getText().toString().trim();
                    getMemberList();
                    return true;
                }
                return false;
            }
        });

        mEditEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field reloads without a name filter, but any tag filter in
                // searchIds still applies.
                if (TextUtils.isEmpty(mEditEt.getText().toString())) {
                    searchStr = "";
                    getMemberList();
                }
            }
        });
    }

    private void getMemberList() {
        // This local map shadows the chip map field and is fresh for each request.
        HashMap<String, Object> options = new HashMap<>();
        options.put("doctorId", MApplication.getInstance().ownId);
        if (!TextUtils.isEmpty(searchStr)) {
            options.put("memberName", searchStr);
        }
        // Both null and the "全部" value mean no tag filter.
        if (!TextUtils.isEmpty(searchIds) && !TextUtils.equals(searchIds, "全部")) {
            options.put("tagIds", searchIds);
        }

        new NetUtils<BaseListModel<PatientItemBean>>(NewGroupListActivity.this).enqueue(NetworkRequest.getInstance().memberListByNameOrTag(options), new ResponseCallBack<BaseListModel<PatientItemBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<PatientItemBean> data) {
                if (data != null && data.code == 0) {
                    memberList = data.getData();
                    setData();
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }

    /**
     * Number of chips shown; when it drops to zero the chip area is hidden.
     */
    private int num = 0;

    /**
     * When checked is true, creates a chip, stores it under id and counts it. Otherwise it looks
     * the chip up by id, removes it and uncounts it. E.g. checking A and B gives num 2 (visible);
     * unchecking both gives 0 (GONE).
     */
    private void addView(String id, String name, boolean b) {
        if (b) {
            TextView textView = creatButton(name);
            options.put(id, textView);
            mAutoLt.addView(textView);
            num++;
        } else {
            TextView textView = (TextView) options.get(id);
            options.remove(id);
            mAutoLt.removeView(textView);
            num--;
        }

        if (num > 0) {
            mAutoLt.setVisibility(View.VISIBLE);
        } else {
            mAutoLt.setVisibility(View.GONE);
        }

    }


    private TextView creatButton(String name) {
        TextView textView = new TextView(NewGroupListActivity.this);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        // setPadding takes pixels, while setTextSize(12) above is in sp.
        textView.setPadding(35, 20, 35, 20);
        textView.setTextColor(getResources().getColor(R.color.color_333333));
        textView.setBackground(getResources().getDrawable(R.drawable.ic_new_group_member_rect));
        textView.setText(name);
        return textView;
    }


    private boolean isFirstIn;


    private void setData() {
        mDatas.clear();
        tempDatas.clear();
        for (PatientItemBean bean : memberList) {
            // Entries start unchecked unless a rule below checks them.
            IndexBean indexBean = new IndexBean(bean.memberId, bean.name, bean.avatar, false);

            // Restores the check state of members already chosen, so a selection survives a new
            // search or tag filter.
            if (options != null && options.size() >= 1) {
                for (Map.Entry<String, Object> entry : options.entrySet()) {
                    if (TextUtils.equals(bean.memberId, entry.getKey())) {
                        indexBean = new IndexBean(bean.memberId, bean.name, bean.avatar, true);
                        break;
                    } else {
                        indexBean = new IndexBean(bean.memberId, bean.name, bean.avatar, false);
                    }
                }
            }

            if (defaultDatas != null && !defaultDatas.isEmpty()) {
                // Defaults apply only on the first successful response; addView also puts them
                // into the options map, which later reloads rely on.
                if (isFirstIn) {
                    for (GroupBean defaultBean : defaultDatas) {
                        //默认选中
                        if (TextUtils.equals(bean.memberId, defaultBean.memberId)) {
                            indexBean = new IndexBean(bean.memberId, bean.name, bean.avatar, true);
                            addView(defaultBean.memberId,defaultBean.name, true);
                            break;
                        } else {
                            indexBean = new IndexBean(bean.memberId, bean.name, bean.avatar, false);
                        }
                    }
                }
            }

            indexBean.setTop(bean.special);
            mDatas.add(indexBean);
        }

        // Compares collation keys from the default-locale Collator, so names sort by locale rules
        // rather than by code point; a new Collator instance is fetched for each comparison.
        Collections.sort(mDatas, new Comparator<IndexBean>() {
            @Override
            public int compare(IndexBean o1, IndexBean o2) {
                java.text.Collator instance = java.text.Collator.getInstance();
                return instance.getCollationKey(o1.getName()).compareTo(instance.getCollationKey(o2.getName()));
            }
        });

        // Copies into the shared list only after sorting, so views see the final order.
        tempDatas.addAll(mDatas);

        notifyData();

        // Cleared only after a successful response; a failed first request leaves the defaults
        // pending.
        isFirstIn = false;
    }

    /**
     * Pushes tempDatas to the index bar, the header decoration and the adapter so all three redraw
     * from the same list.
     */
    private void notifyData() {
        //刷新数据
        mIndexBar.setmSourceDatas(tempDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(tempDatas);
        listAdapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_new_group_list;
    }

    @Override
    protected void onRightTextClicked() {
        doChoose();
    }

    /**
     * 确认
     */
    private void doChoose() {
        // Whatever NewGroupListAdapter.getData returns is cast to ArrayList<GroupBean> and sent
        // under "GroupBean", the key NewGroupActivity reads. A null or empty result stops with a
        // toast and no result is set.
        ArrayList<GroupBean> data = (ArrayList<GroupBean>) listAdapter.getData();
        if (data == null || data.isEmpty()) {
            showToast("请选择患者");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("GroupBean", data);
        setResult(RESULT_OK,intent);
        finish();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.choose_lt})
    public void onViewClicked(View view) {
        // choose_lt is the only id bound to this handler, so the check always passes for bound
        // clicks.
        if (view.getId() == R.id.choose_lt) {
            showModelPop();
        }
    }

    private void getTagList() {
        new NetUtils<BaseListModel<TagBean>>(this).enqueue(NetworkRequest.getInstance().getCareTag(), new ResponseCallBack<BaseListModel<TagBean>>() {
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

    private void showModelPop() {
        // Rebuilt on each opening; the tag objects themselves come from tagList, so their checked
        // flags carry over between openings.
        allTagList = new ArrayList<>();
        if (tagList == null || tagList.isEmpty()) {
            return;
        }

        // Index 0 is always the "全部" entry, checked when the popup opens with no tag checked.
        // getTagId and the click handler below rely on that position.
        boolean noTagChecked = true;
        // The leading "全部" entry starts checked only when no real tag is checked, e.g. on the
        // first opening or after a "全部" confirmation.
        for (TagBean tag : tagList) {
            if (tag.checked) {
                noTagChecked = false;
            }
        }
        allTagList.add(new TagBean("全部", noTagChecked));
        allTagList.addAll(tagList);

        View dropdownView = getLayoutInflater().inflate(R.layout.popview_patient_tag_details, null);

        RecyclerView tagRey = dropdownView.findViewById(R.id.tag_rey);
        TextView subTv = dropdownView.findViewById(R.id.sub_tv);
        subTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result (nothing checked) returns early, leaving the popup open and the
                // previous filter in place.
                searchIds = getTagId(allTagList);
                if (TextUtils.isEmpty(searchIds)) {
                    return;
                }

                getMemberList();
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // Tags are laid out in a three-column staggered grid.
        tagRey.setLayoutManager(new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL));
        CommonAdapter adapter = new CommonAdapter<TagBean>(this, R.layout.adapter_cash_details_pop_item, allTagList) {
            @Override
            protected void convert(ViewHolder holder, TagBean data, int position) {
                TextView typeTv = holder.getView(R.id.type_tv);
                typeTv.setText(data.name);
                typeTv.setSelected(data.checked);
                typeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the first entry toggles it and unchecks every tag; tapping a tag
                        // unchecks the first entry and toggles that tag. E.g. with [全部, A, B],
                        // tapping A gives false, true, false, and tapping 全部 then gives true,
                        // false, false.
                        if (position == 0) {
                            for (int i = 0; i < allTagList.size(); i++) {
                                if (i == 0) {
                                    allTagList.get(i).checked = !allTagList.get(i).checked;
                                } else {
                                    allTagList.get(i).checked = false;
                                }

                            }
                        } else {
                            allTagList.get(0).checked = false;
                            data.checked = !data.checked;
                        }

                        notifyDataSetChanged();
                    }
                });
            }
        };
        tagRey.setAdapter(adapter);

        dropdownView.measure(0, 0);
        mPopupWindow = new PopupWindow(dropdownView, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        // Focusable lets outside taps and back dismiss the popup; the interceptor below consumes
        // outside touches only when it is not focusable.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.popwindow);
        mPopupWindow.showAsDropDown(mTopLt);

        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !mPopupWindow.isFocusable()) {
                    return true;
                }
                return false;
            }
        });

        // Dismissal undoes the open-state styling set after this: the dim layer hides and the
        // choose label and icon return to grey.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBackLt.setVisibility(View.GONE);
                mChooseTv.setTextColor(getResources().getColor(R.color.color_999999));
                mChooseIv.setImageResource(R.mipmap.ic_patient_tab_choose);
            }
        });
        mBackLt.setVisibility(View.VISIBLE);
        mChooseTv.setTextColor(getResources().getColor(R.color.main_color));
        mChooseIv.setImageResource(R.mipmap.ic_patient_tab_green_choose);

    }

    /**
     * Precondition: datas is non-empty, because its first entry is read. If that entry is checked
     * the result is "全部". Otherwise the ids of checked entries are comma-joined, e.g. ids 3 and 7
     * give "3,7", and null means nothing is checked.
     */
    public String getTagId(List<TagBean> datas) {
        if (datas.get(0).checked) {
            return "全部";
        }
        StringBuffer sb = new StringBuffer();
        int caseNum = 0;
        for (TagBean datas1 : datas) {
            if (datas1.checked) {
                caseNum++;
                sb.append(datas1.id);
                sb.append(",");
            }
        }

        if (caseNum == 0) {
            return null;
        }

        String sIds = sb.toString();
        if (sIds.endsWith(",")) {
            sIds = sIds.substring(0, sIds.lastIndexOf(","));
        }
        return sIds;
    }


    /**
     * Tag filter for getMemberList: null at start, set by the popup's confirm button, with "全部"
     * meaning no tag filter.
     */
    private String searchIds;
}
