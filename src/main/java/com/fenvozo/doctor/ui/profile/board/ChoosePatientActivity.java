/*
 * Lets the user choose who receives something: everyone (authType 0) or specific members (authType
 * 1) picked from two lists of groups, teams and tags, which are loaded from the network for ownId.
 * Each group row has a group checkbox and an expandable nested list of members, each with its own
 * checkbox. The isBoxed, isChecked and isExtend flags on the beans, not the views, hold that
 * state. A change to a check ends in setData, which gathers the checked memberIds into
 * memberDefaultList and rebuilds both adapters; their convert then applies that list back to the
 * beans. A comma-separated memberIds extra seeds that list. The header's right label returns
 * authType and the chosen ids as the activity result.
 */
package com.fenvozo.doctor.ui.profile.board;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.CommonAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.ChoosePatientBean;
import com.fenvozo.doctor.entity.PatientItemBean;
import com.fenvozo.doctor.entity.TagBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.view.HeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChoosePatientActivity extends BaseTopbarActivity {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.choose_type1_iv)
    ImageView mChooseType1Iv;
    @BindView(R.id.choose_type2_iv)
    ImageView mChooseType2Iv;

    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.bottom_lt)
    LinearLayout mBottomLt;
    /**
     * Holds whichever adapter setView built last, which after forData or setData is the tag list
     * adapter.
     */
    CommonAdapter commonAdapter;
    private String memberIds;
    /**
     * Ids that convert marks checked and whose groups it expands. It is seeded from the extra,
     * rebuilt by setData and emptied when a member is unchecked; while null, convert preselects
     * nothing.
     */
    private List<String> memberDefaultList;
    /**
     * 0 means everyone and 1 means the checked members; it is returned as the "authType" result
     * extra.
     */
    private int authType = 0;
    @BindView(R.id.team_recy)
    RecyclerView mTeamRecy;
    /**
     * Both lists stay null until the first response with code 0, and setData and
     * onRightTextClicked read them.
     */
    private List<TagBean> teamList;
    private List<TagBean> tagList;


    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("发送对象");
        mHeaderView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));
        mHeaderView.setRightLabelText("完成");
        mHeaderView.setRightLabelTextColor(getResources().getColor(R.color.main_color));
        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);
        // With a non-empty extra the screen opens in mode 1 with the member panel shown; "a,b"
        // splits to ["a","b"]. Arrays.asList gives a fixed-size list, so later code replaces it
        // rather than adding to it.
        memberIds = getIntent().getStringExtra("memberIds");
        if (!TextUtils.isEmpty(memberIds)) {
            mChooseType1Iv.setSelected(false);
            mChooseType2Iv.setSelected(true);
            mBottomLt.setVisibility(View.VISIBLE);
            authType = 1;
            memberDefaultList = Arrays.asList(memberIds.split(","));
        } else {
            mChooseType1Iv.setSelected(true);
        }
        // Groups are loaded in both modes, so switching to mode 1 later finds them ready.
        getDataList();
    }

    private void getDataList() {
        new NetUtils(this).enqueue(NetworkRequest.getInstance().getDoctorTeam(MApplication.getInstance().ownId), new ResponseCallBack<BaseObjectModel<ChoosePatientBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ChoosePatientBean> object) {
                // Each successful response replaces both lists with new beans. Checks therefore
                // survive a reload only through memberDefaultList, which convert applies to the
                // new beans.
                if (object != null && object.code == 0) {
                    tagList = object.getData().tagsList;
                    teamList = object.getData().teamList;
                    forData();
                } else {
                    showToast(object.msg);
                }
            }

            // On failure nothing changes, so the lists keep their earlier values, which are null
            // on the first load.
            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Layout managers are set on each response before the adapters are attached. With nested
     * scrolling off, the lists take no part in nested scrolling of their own.
     */
    private void forData() {
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setNestedScrollingEnabled(false);
        mTeamRecy.setLayoutManager(new LinearLayoutManager(this));
        mTeamRecy.setNestedScrollingEnabled(false);

        //团队列表
        setView(teamList, mTeamRecy, 1);
        //标签列表
        setView(tagList, mRecyView, 2);
    }

    /**
     * Builds and attaches a fresh adapter over one group list. Type 1 is teams, whose names open
     * NewGroupActivity; type 2 is tags. setData calls this again for both lists, so every row is
     * bound anew after each check change.
     */
    private void setView(List<TagBean> list, RecyclerView recyclerView, int type) {
        commonAdapter = new CommonAdapter<TagBean>(this, R.layout.adapter_choose_patient_item, list) {
            @Override
            protected void convert(ViewHolder holder, final TagBean data, int position) {
                // Every bind checks any member whose id is in memberDefaultList and expands that
                // member's group, but it never unchecks one, which is why the member listener
                // empties the list before unchecking. Example: with ["7"] and a group holding
                // members 7 and 9, the group expands, 7 becomes checked and 9 is left as it was.
                if (data.memberList != null && memberDefaultList != null) {
                    for (String tag : memberDefaultList) {
                        for (PatientItemBean bean : data.memberList) {
                            if (TextUtils.equals(tag, bean.memberId)) {
                                data.isExtend = true;
                                bean.isChecked = true;
                            }
                        }
                    }
                }
                final CheckBox checkBox = holder.getView(R.id.check_iv);
                holder.setText(R.id.tag_tv, data.name);
                final ImageView mExtendIv = holder.getView(R.id.extend_tv);
                // The group checkbox shows the isBoxed flag stored on the bean.
                checkBox.setChecked(data.isBoxed);
                final RecyclerView mRec = holder.getView(R.id.recy_view);
                // Reading the expand state from the bean keeps a group open when setData rebuilds
                // the adapter.
                mRec.setVisibility(data.isExtend ? View.VISIBLE : View.GONE);
                mExtendIv.setImageResource(data.isExtend ? R.mipmap.icon_board_up_black : R.mipmap.icon_board_down_black);
                mExtendIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling changes only this row's icon and visibility, without rebuilding
                        // any adapter.
                        data.isExtend = !data.isExtend;
                        mExtendIv.setImageResource(data.isExtend ? R.mipmap.icon_board_up_black : R.mipmap.icon_board_down_black);
                        mRec.setVisibility(data.isExtend ? View.VISIBLE : View.GONE);
                    }
                });
                holder.setOnClickListener(R.id.tag_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only team rows respond here, opening NewGroupActivity with the group's
                        // id and name and true; new_tv passes nulls and false instead.
                        if (type==1){
                            NewGroupActivity.start(ChoosePatientActivity.this, data.id, data.name, true);
                        }
                    }
                });
                // Checking or unchecking a whole group sets every member in it, then syncs the
                // same memberId across all tag and team groups, because one member can belong to
                // several of them.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // A group with no members has no one to choose.
                        if (data.memberList == null) {
                            return;
                        }
                        for (PatientItemBean bean : data.memberList) {
                            bean.isChecked = b;
                        }
                        // This is the only place that sets isBoxed to true, and only for the group
                        // whose box was clicked.
                        data.isBoxed = b;
                        for (List<TagBean> groups : Arrays.asList(tagList, teamList)) {
                            for (int i = 0; i < groups.size(); i++) {
                                if (groups.get(i).memberList == null) {
                                    continue;
                                }
                                for (int j = 0; j < groups.get(i).memberList.size(); j++) {
                                    for (int k = 0; k < data.memberList.size(); k++) {
                                        // Ids are compared by equals, so the same patient listed
                                        // under a team and under a tag is treated as one person.
                                        if (groups.get(i).memberList.get(j).memberId.equals(data.memberList.get(k).memberId)) {
                                            groups.get(i).memberList.get(j).isChecked = b;
                                        }
                                    }
                                }
                            }
                        }
                        // A tag group with any unchecked member has isBoxed cleared.
                        for (int i = 0; i < tagList.size(); i++) {
                            if (tagList.get(i).memberList == null) {
                                continue;
                            }
                            // A tag group is marked unchecked as soon as one of its members is
                            // unchecked; team groups are not recomputed here.
                            boolean isRightChecked = true;
                            for (int j = 0; j < tagList.get(i).memberList.size(); j++) {
                                if (!tagList.get(i).memberList.get(j).isChecked) {
                                    isRightChecked = false;
                                }
                            }
                            if (!isRightChecked) {
                                tagList.get(i).isBoxed = false;
                            }
                        }
                        setData();
                    }
                });

                // A group without members shows only its header row and gets no nested adapter.
                if (data.memberList == null) {
                    return;
                }
                mRec.setLayoutManager(new LinearLayoutManager(ChoosePatientActivity.this));
                mRec.setNestedScrollingEnabled(false);
                // The nested adapter binds straight to the group's member beans, so a member's
                // checkbox reads and writes that bean's isChecked.
                mRec.setAdapter(new CommonAdapter<PatientItemBean>(ChoosePatientActivity.this, R.layout.adapter_choose_patient_item2, data.memberList) {
                    @Override
                    protected void convert(ViewHolder holder, final PatientItemBean item, int position) {
                        holder.setText(R.id.name_tv, item.name);
                        CheckBox checkBox1 = holder.getView(R.id.check_iv);
                        checkBox1.setChecked(item.isChecked);
                        CircleImageView imageView = holder.getView(R.id.avatar_iv);
                        LoadImageUtils.loadImage(ChoosePatientActivity.this, item.avatar, imageView, R.mipmap.ic_default_patient_bg);
                        // Unchecking a member also unchecks that memberId in every tag and team group.
                        // memberDefaultList is emptied first so the rebind cannot re-check it
                        // before setData rebuilds the list.
                        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                // The bean is updated first, so setData picks up this member's new
                                // state.
                                item.isChecked = b;
                                if (!b) {
                                    memberDefaultList = new ArrayList<>();
                                    for (List<TagBean> groups : Arrays.asList(tagList, teamList)) {
                                        for (int i = 0; i < groups.size(); i++) {
                                            if (groups.get(i).memberList == null) {
                                                continue;
                                            }
                                            for (int j = 0; j < groups.get(i).memberList.size(); j++) {
                                                if (groups.get(i).memberList.get(j).memberId.equals(item.memberId)) {
                                                    groups.get(i).memberList.get(j).isChecked = false;
                                                }
                                            }
                                        }
                                    }
                                    setData();
                                } else {
                                    // Checking a member does not touch other groups directly.
                                    // setData puts its id into memberDefaultList, and the rebind
                                    // then checks that id everywhere; for example, member 7
                                    // checked under team A also shows as checked under tag B.
                                    setData();
                                }
                            }
                        });
                    }
                });
            }
        };
        recyclerView.setAdapter(commonAdapter);
    }

    /**
     * Switching modes leaves the checks on the beans as they are; in mode 0 they are ignored when
     * the result is built.
     */
    @OnClick({R.id.choose_type1_iv, R.id.choose_type2_iv, R.id.new_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_type1_iv:
                mChooseType1Iv.setSelected(true);
                mChooseType2Iv.setSelected(false);
                mBottomLt.setVisibility(View.GONE);
                authType = 0;
                break;
            case R.id.choose_type2_iv://指定对象
                mChooseType1Iv.setSelected(false);
                mChooseType2Iv.setSelected(true);
                mBottomLt.setVisibility(View.VISIBLE);
                authType = 1;
                break;
            case R.id.new_tv://新建团队
                NewGroupActivity.start(this, null, null, false);
                break;
        }
    }
    @Override
    protected void handleMessage(String message) {
        super.handleMessage(message);
        // A "refresh_group" message reloads both group lists from the network.
        if (TextUtils.equals(message,"refresh_group")){
            getDataList();
        }
    }


    /**
     * Collects checked ids, teams first and then tags, and rebuilds both lists. An id checked in
     * two groups appears twice, so 7 under team A and tag B gives "7,7".
     */
    private void setData() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < teamList.size(); i++) {
            if (teamList.get(i).memberList == null) {
                continue;
            }
            for (int j = 0; j < teamList.get(i).memberList.size(); j++) {
                if (teamList.get(i).memberList.get(j).isChecked) {
                    stringBuffer.append(teamList.get(i).memberList.get(j).memberId);
                    stringBuffer.append(",");
                }
            }
        }
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i).memberList == null) {
                continue;
            }
            for (int j = 0; j < tagList.get(i).memberList.size(); j++) {
                if (tagList.get(i).memberList.get(j).isChecked) {
                    stringBuffer.append(tagList.get(i).memberList.get(j).memberId);
                    stringBuffer.append(",");
                }
            }
        }
        String data = stringBuffer.toString();
        // Drops the trailing separator, so "7,9," becomes "7,9".
        if (data.endsWith(",")) {
            data = data.substring(0, data.lastIndexOf(","));
        }
        memberDefaultList = Arrays.asList(data.split(","));
        //团队列表
        setView(teamList, mTeamRecy, 1);
        //标签列表
        setView(tagList, mRecyView, 2);
    }

    @Override
    protected void onRightTextClicked() {
        Intent intent = new Intent();
        intent.putExtra("authType", authType);
        // Mode 0 finishes at once, and its result carries only authType.
        if (authType == 0) {
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Before the groups have loaded, no member can have been checked.
            if (teamList == null) {
                showToast("请选择患者");
                return;
            }
            StringBuffer stringBuffer = new StringBuffer();
            // Counts checked entries, duplicates included, and is used only to refuse an empty
            // choice.
            int number = 0;
            for (int i = 0; i < teamList.size(); i++) {
                if (teamList.get(i).memberList == null) {
                    continue;
                }
                for (int j = 0; j < teamList.get(i).memberList.size(); j++) {
                    if (teamList.get(i).memberList.get(j).isChecked) {
                        number++;
                        stringBuffer.append(teamList.get(i).memberList.get(j).memberId);
                        stringBuffer.append(",");
                    }
                }
            }
            for (int i = 0; i < tagList.size(); i++) {
                if (tagList.get(i).memberList == null) {
                    continue;
                }
                for (int j = 0; j < tagList.get(i).memberList.size(); j++) {
                    if (tagList.get(i).memberList.get(j).isChecked) {
                        number++;
                        stringBuffer.append(tagList.get(i).memberList.get(j).memberId);
                        stringBuffer.append(",");
                    }
                }
            }
            if (number == 0) {
                showToast("请选择患者");
                return;
            }
            String data = stringBuffer.toString();
            if (data.endsWith(",")) {
                data = data.substring(0, data.lastIndexOf(","));
            }
            // The ids use the same comma format the screen accepts as its memberIds extra, so
            // passing them back in preselects them.
            intent.putExtra("memberIds", data);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_choose_patient;
    }
}
