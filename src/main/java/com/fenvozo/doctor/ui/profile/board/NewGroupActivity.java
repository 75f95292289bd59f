/*
 * Screen for creating a patient group, or editing an existing one, made of a name and a list of
 * members. In edit mode it loads the current members for careTeamId and pre-fills the name. The
 * list `datas` is shared by the adapter, the picker launch, onActivityResult and keep(). The
 * picker (NewGroupListActivity) receives the current list and returns the full new selection,
 * which replaces it. keep() validates the input, sends the name and comma-joined member ids to
 * saveOrUpdateCareTeam, posts "refresh_group" on RxBus and finishes on success.
 */
package com.fenvozo.doctor.ui.profile.board;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.CommonAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.GroupBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.view.HeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  添加或编辑 标签
 */
public class NewGroupActivity extends BaseTopbarActivity {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.edit_et)
    EditText mEditEt;

    /**
     * Single member list backing the adapter; it is only mutated in place (clear, addAll, remove),
     * so the adapter's reference stays valid.
     */
    private ArrayList<GroupBean> datas = new ArrayList<>();
    /**
     * Decides three things: whether members are fetched on open, whether delete icons show, and
     * whether careTeamId is sent on save.
     */
    private boolean isEditor;
    private String careTeamId;
    private String tagName;

    CommonAdapter commonAdapter;

    /**
     * The extra keys here must match those read in initData; isEditor false means create mode.
     */
    public static void start(Activity activity, String careTeamId, String tagName,boolean isEditor) {
        Intent startIntent = new Intent(activity, NewGroupActivity.class);
        startIntent.putExtra("careTeamId", careTeamId);
        startIntent.putExtra("tagName", tagName);
        startIntent.putExtra("isEditor",isEditor);
        activity.startActivity(startIntent);
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("患者名单");
        mHeaderView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));
        mHeaderView.setRightLabelText("保存");
        mHeaderView.setRightLabelTextColor(getResources().getColor(R.color.main_color));
        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);

        // A missing extra reads as false, so a launch without it behaves as create mode.
        isEditor = getIntent().getBooleanExtra("isEditor",false);
        careTeamId = getIntent().getStringExtra("careTeamId");
        tagName = getIntent().getStringExtra("tagName");

        // setView runs before getList so commonAdapter exists when the list response calls
        // notifyDataSetChanged.
        setView();
        if(isEditor){
            getList();
        }
    }

    private void setView() {
        mRecyView.setLayoutManager(new LinearLayoutManager(this));

        commonAdapter = new CommonAdapter<GroupBean>(this, R.layout.adapter_new_group_item, datas) {
            @Override
            protected void convert(ViewHolder holder, GroupBean data, int position) {
                CircleImageView avatarIv = holder.getView(R.id.avatar_iv);
                holder.setText(R.id.name_tv, data.name);
                // The check icon is always hidden here; selection happens in the picker screen.
                holder.setVisible(R.id.check_iv, false);
                LoadImageUtils.loadImage(NewGroupActivity.this, data.avatar, avatarIv, R.mipmap.ic_default_patient_bg);

                holder.setVisible(R.id.delete_iv,isEditor);
                holder.setOnClickListener(R.id.delete_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is found by memberId in the current list rather than by the
                        // bound position.
                        for (int i = 0; i < datas.size(); i++) {
                            if(TextUtils.equals(data.memberId, datas.get(i).memberId)){
                                datas.remove(i);
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        };

        mRecyView.setAdapter(commonAdapter);
    }

    private void getList() {
        // Appends the fetched members to datas, which may already hold entries.
        new NetUtils<BaseListModel<GroupBean>>(this).enqueue(NetworkRequest.getInstance().getDoctorTeamMemberList(careTeamId), new ResponseCallBack<BaseListModel<GroupBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<GroupBean> data) {
                if(data != null && data.code == 0){
                    datas.addAll(data.getData());
                    commonAdapter.notifyDataSetChanged();
                }else {
                    showToast(data.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });

        // The name is filled right away, whatever the outcome of the member request.
        if(!TextUtils.isEmpty(tagName)){
            mEditEt.setText(tagName);
        }
    }

    @OnClick({R.id.new_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.new_tv) {
            Intent intent = new Intent();
            intent.setClass(this, NewGroupListActivity.class);
            // Passes the current members under "memberDatas", which NewGroupListActivity reads to
            // pre-check them on its first load.
            intent.putExtra("memberDatas", datas);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Must match the check in onActivityResult.
     */
    public static int REQUEST_CODE = 6001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick replaces the list; leaving the picker another way keeps it
        // unchanged.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE){
            // Cleared rather than merged, because the picker returns the whole selection under
            // "GroupBean".
            datas.clear();
            ArrayList<GroupBean> list = data.getParcelableArrayListExtra("GroupBean");
            datas.addAll(list);
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_new_group;
    }

    @Override
    protected void onRightTextClicked() {
        keep();
    }

    /**
     * 保存
     */
    private void keep() {
        // The name is validated before the members, so an empty name is reported first.
        if (TextUtils.isEmpty(mEditEt.getText().toString())) {
            showToast("请输入标签名称");
            return;
        }
        if (datas == null || datas.isEmpty()) {
            showToast("请选择患者");
            return;
        }

        HashMap<String, Object> options = new HashMap<>();
        // Without careTeamId the request creates a group; with it, the existing group is updated.
        if(isEditor){
            options.put("careTeamId", careTeamId);
        }
        options.put("doctorId", MApplication.getInstance().ownId);
        options.put("name", mEditEt.getText().toString());
        options.put("memberIds", getTagId());
        new NetUtils<BaseObjectModel<String>>(this).enqueue(NetworkRequest.getInstance().saveOrUpdateCareTeam(options), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> data) {
                if (data != null && data.code == 0) {
                    showToast("添加成功");
                    // Subscribers listening for "refresh_group" can reload their group lists.
                    RxBus.getInstance().post("refresh_group");
                    finish();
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
     * Joins every member's memberId with commas and strips the trailing comma, e.g. ids "a" and
     * "b" give "a,b," then "a,b"; an empty list gives an empty string.
     */
    public String getTagId() {
        StringBuffer sb = new StringBuffer();
        // The loop variable shadows the field of the same name; inside the loop it is a single
        // GroupBean.
        for (GroupBean datas : datas) {
            sb.append(datas.memberId);
            sb.append(",");
        }

        String sIds = sb.toString();
        if (sIds.endsWith(",")) {
            sIds = sIds.substring(0, sIds.lastIndexOf(","));
        }
        return sIds;
    }
}
