package com.fenvozo.doctor.ui.home.onlineinquiry;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseFragment;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.CommonAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.ContactBean;
import com.fenvozo.doctor.entity.ContactDoctorItem;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.im.session.SessionHelper;
import com.fenvozo.doctor.ui.im.session.extension.MedicalAttachment;
import com.fenvozo.doctor.utils.LoadImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OnlineNewFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private static final Handler handler = new Handler();
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLt;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;

    CommonAdapter doctorAdapter;
    List<ContactDoctorItem> allData = new ArrayList<>();

    private String status;
    private int page = 1;
    ContactBean contactBean;
    private String readTid;
    private int readPosition;

    public static OnlineNewFragment newInstance(String status) {
        OnlineNewFragment fragment = new OnlineNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        mRefreshLt.setEnableRefresh(true);
        mRefreshLt.setEnableLoadmore(true);
        mRefreshLt.setEnableLoadmoreWhenContentNotFull(true);
        mRefreshLt.setOnRefreshListener(this);
        mRefreshLt.setOnLoadmoreListener(this);
    }

    @Override
    protected void initData() {
        status = getArguments().getString("status");
        registerObservers(true);
        page = 1;
        getData(page);
    }

    private void setView() {
        if (getActivity() == null) {
            return;
        }

        if (allData == null || allData.isEmpty()) {
            mNoDataLt.setVisibility(View.VISIBLE);
        } else {
            mNoDataLt.setVisibility(View.GONE);
        }

        doctorAdapter = new CommonAdapter<ContactDoctorItem>(getActivity(), R.layout.adapter_online_item_layout, allData) {
            @Override
            protected void convert(ViewHolder holder, final ContactDoctorItem item, final int position) {
                CircleImageView circleImageView = holder.getView(R.id.avar_iv);
                LoadImageUtils.loadImage(getActivity(), item.avatar, circleImageView, R.mipmap.ic_default_patient_bg);
                holder.setText(R.id.name_tv, item.name);
                holder.setText(R.id.time_tv, item.time);
                holder.setText(R.id.content_tv, item.lastContent);
                holder.setVisible(R.id.unread_tv, item.unreadNum > 0);
                holder.setText(R.id.unread_tv, item.unreadNum + "");

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SessionHelper.startTeamSession2(getActivity(), item.tid, "0", "1", 1);
                        readTid = item.tid;
                        readPosition = position;
                    }
                });
            }
        };
        mRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyView.setAdapter(doctorAdapter);

    }


    private void getData(final int page) {
        if (getActivity() == null) {
            return;
        }

        final NetUtils<BaseObjectModel<ContactBean>> netUtils = new NetUtils<>(getActivity(), getResources().getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().getcontactList(MApplication.getInstance().ownId, status, page, 10)
                , new ResponseCallBack<BaseObjectModel<ContactBean>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<ContactBean> response) {
                        if (response == null || response.code != 0) {
                            return;
                        }

                        if (page == 1) {
                            allData.clear();
                        }
                        allData.addAll(response.getData().doctor);

                        contactBean = response.getData();
                        setView();

//              拉取并且对聊天记录进行设置
                        getDataFromYun(null, 0, false);
                    }

                    @Override
                    public void onFailureCallback() {
                        if (page > 1 && OnlineNewFragment.this.page == page) {
                            OnlineNewFragment.this.page = page - 1;
                        }
                    }
                });

    }


    private void getDataFromYun(String tid, int position, boolean dealy) {
//        拉取最新的一条消息
        if (allData == null || allData.isEmpty()) {
            return;
        }

        if (!TextUtils.isEmpty(tid)) {
            changeData(position, dealy);
        } else {
            for (int i = 0; i < allData.size(); i++) {
                changeData(i, dealy);
            }
        }

    }


    private void changeData(final int position, boolean delay) {
        if (position >= allData.size()) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NIMClient.getService(MsgService.class).queryRecentContacts()
                        .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                            @Override
                            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                                // recents参数即为最近联系人列表（最近会话列表）
                                if (recents == null) {
                                    return;
                                }

                                for (RecentContact recentContact : recents) {
                                    if (!TextUtils.equals(recentContact.getContactId(), allData.get(position).tid)) {
                                        continue;
                                    }

                                    String content = recentContact.getContent();
                                    if (content.contains("自定义")) {
                                        MedicalAttachment messageAttachment = (MedicalAttachment) recentContact.getAttachment();
                                        if (TextUtils.equals(messageAttachment.getOrderType(), "2")) {
                                            content = "[心理咨询单]";
                                        } else {
                                            content = "[药方单]";
                                        }
                                    }

                                    int unreadNum = recentContact.getUnreadCount();
                                    String time = TimeUtil.getTimeShowString(recentContact.getTime(), false);
                                    allData.get(position).time = time;
                                    allData.get(position).lastContent = content;
                                    allData.get(position).unreadNum = unreadNum;

                                    doctorAdapter.notifyItemChanged(position);
                                }
                            }
                        });
            }
        }, delay ? 250 : 0);
    }

    /**
     * 注册/注销消息监听
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageReceiverObserver, register);
    }

    private Observer<List<IMMessage>> messageReceiverObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (allData == null || allData.isEmpty()) {
                return;
            }

            for (IMMessage imMessage : messages) {
                for (int i = 0; i < allData.size(); i++) {
                    if (TextUtils.equals(imMessage.getSessionId(), allData.get(i).tid)) {
                        getDataFromYun(imMessage.getSessionId(), i, true);
                    }
                }
            }
        }
    };

    @Override
    protected void handleMessage(String action) {
        super.handleMessage(action);


        if (TextUtils.equals(action, "fresh_im_onlist")) {
            getDataFromYun(readTid, readPosition, false);
        } else if (TextUtils.equals(action, "finish_conversation")) {     //医生已结束，更新当前列表
            page = 1;
            allData.clear();
            getData(page);
        } else if (TextUtils.equals(action, "restar_conversation")) {
            page = 1;
            allData.clear();
            getData(page);
        }

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_online;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        page = 1;
        allData.clear();
        getData(page);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshlayout.finishRefresh();
            }
        }, 2000);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadmore(final RefreshLayout refreshlayout) {
        page++;
        getData(page);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshlayout.finishLoadmore();
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);

    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }
}
