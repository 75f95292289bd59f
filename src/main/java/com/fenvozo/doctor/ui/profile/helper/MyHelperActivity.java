/*
 * Lists the current user's assistants with avatar, gender icon and usage counts, and opens
 * HelperManagerActivity for the row tapped. initData calls getAideList, which fetches by the
 * application's ownId, replaces heperBeanList and calls setData to build a new adapter. When
 * handleMessage receives "change_helper", the list is fetched again, so changes made in the
 * manager screen appear after returning.
 */
package com.fenvozo.doctor.ui.profile.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.CommonAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.HeperBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.view.HeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyHelperActivity extends BaseTopbarActivity {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Each response replaces the whole list rather than updating it; setData hands this reference
     * to the adapter.
     */
    private List<HeperBean> heperBeanList = new ArrayList<>();
    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("助手管理");
        getAideList();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_helper;
    }

    private void getAideList() {
        NetUtils<BaseListModel<HeperBean>> netUtils = new NetUtils<>(MyHelperActivity.this);
        netUtils.enqueue(NetworkRequest.getInstance().getAideList(MApplication.getInstance().ownId), new ResponseCallBack<BaseListModel<HeperBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<HeperBean> model) {

                if (model != null && model.code == 0) {
                    // The returned list may be null; setData then returns without touching the
                    // RecyclerView, so any earlier adapter stays on screen.
                    heperBeanList = model.getData();
                    setData();
                } else
                    showToast(model.msg);
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }

    private void setData() {
        if (heperBeanList == null)
            return;
        // The layout manager and adapter are created anew on every load instead of notifying an
        // existing adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setAdapter(new CommonAdapter<HeperBean>(this, R.layout.item_my_helper_list, heperBeanList) {

            @Override
            protected void convert(ViewHolder holder, HeperBean heperBean, int position) {

                CircleImageView circleImageView = holder.getView(R.id.avar_iv);
                // The avatar path is appended to the imageConfig prefix to form the address that
                // is loaded.
                LoadImageUtils.loadImage(mContext, MApplication.getInstance().imageConfig + heperBean.avatar, circleImageView, R.mipmap.ic_default_patient_bg);
                holder.setText(R.id.name_tv, heperBean.name);

                ImageView imageView = holder.getView(R.id.sex_iv);
                // Gender "0" shows the man icon; any other value, including null, shows the woman
                // icon, because TextUtils.equals returns false for null.
                imageView.setImageResource(TextUtils.equals(heperBean.gender, "0") ? R.mipmap.ic_man_bg : R.mipmap.ic_woman_bg);

                // For example, onlineCount 3 and prescriptionCount 5 give "问诊回复 3次 | 开药 5次".
                holder.setText(R.id.content_tv, "问诊回复 " + heperBean.onlineCount + "次 | 开药 " + heperBean.prescriptionCount + "次");

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Passes the bean bound to this row when convert ran, so the manager
                        // screen edits that assistant.
                        HelperManagerActivity.start(MyHelperActivity.this, heperBean);
                    }
                });


            }
        });


    }

    @Override
    protected void handleMessage(String msg) {
        super.handleMessage(msg);
        // Sent by HelperManagerActivity after a permission change succeeds.
        if (TextUtils.equals(msg, "change_helper")){
            getAideList();
        }
    }
}
