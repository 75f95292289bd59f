/*
 * Runs the team chat screen of an online consultation on top of the parent message fragment,
 * adding order handling to it. On creation it reads the order, member and team ids from the
 * arguments, subscribes to string events on RxBus, starts a one-second countdown from the order's
 * end and server times, and loads the doctor's saved quick replies into the inherited
 * commonBeanList. Reply edits, order changes and cancellations each call a server endpoint through
 * NetUtils and, on code 0, show a toast, refresh the order through getOrderState (which re-runs
 * showView), or post another RxBus event. The countdown, the restart dialog and the order status
 * all share the onlineOrderBean, time and handler fields, and the host cast to ImChatActivity
 * receives canSendRx and orderStatus.
 */
package com.fenvozo.doctor.ui.im;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.entity.CommonBean;
import com.fenvozo.doctor.entity.DoctorServiceBean;
import com.fenvozo.doctor.entity.OnlineOrderBean;
import com.fenvozo.doctor.entity.OrderSnBean;
import com.fenvozo.doctor.entity.PsyOrderBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.im.session.extension.MedicalAttachment;
import com.fenvozo.doctor.utils.NumUtils;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.SharePreHelper;
import com.fenvozo.doctor.utils.TimeUtils;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ImChatFragment extends MessageFragment implements View.OnClickListener {

    /**
     * Current order snapshot: read from the arguments first, then replaced by each successful
     * getOrderState; its orderStatus "1" and "3" choose the screen state.
     */
    private OnlineOrderBean onlineOrderBean;
    private String orderId;
    private Team team;

    /**
     * Schedules the countdown ticks; removeCallbacksAndMessages(null) drops every pending tick at
     * once.
     */
    Handler handler = new Handler();
    Dialog startDialog;
    TextView mNumberTv;
    /**
     * Extension length in hours picked in the restart dialog; startDialog resets it to 0.5 and
     * onClick steps it by 0.5 up to 24.
     */
    private double restartTime;
    /**
     * "0" when restarting from the ended-order button, "1" when extending after an
     * "extend_conversation" event; sent with the restart request.
     */
    private String restartType;
    private String docotorId;
    private String tid;
    private String memberId;
    private Subscription rxSubscription;
    /**
     * Remaining consultation time in seconds, decremented by runnable.
     */
    private long time;
    private List<CommonBean> commonBeans;
    /**
     * Milliseconds between the order's endTime and nowTime, before division into seconds.
     */
    private Long countdown;
    private DoctorServiceBean serviceBean;

    /**
     * One countdown tick: decrements time each second and reposts itself while time stays
     * positive. For example, time 3661 becomes 3660 and shows "01：01：00".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time <= 0) {
                ((ImChatActivity) getActivity()).canSendRx = false;
                getOrderState();
                RxBus.getInstance().post("finish_conversation");
            } else {
                String formatLongToTimeStr = formatLongToTimeStr(time);
                mTimeTv.setText(formatLongToTimeStr);
                if (time > 0) {
                    if (mTimeLt.getVisibility() == View.GONE) {
                        mTimeLt.setVisibility(View.VISIBLE);
                    }
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };


    @Override
    public boolean isAllowSendMessage(final IMMessage message) {
        if (team == null) {
            team = NimUIKit.getTeamProvider().getTeamById(sessionId);
        }
        if (team != null && team.isMyTeam()) {
            return super.isAllowSendMessage(message);
        } else {
            Toast.makeText(getActivity(), R.string.team_send_message_not_allow, Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * Lets the host supply the team, so isAllowSendMessage can skip the provider lookup.
     */
    public void setTeam(Team team) {
        this.team = team;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle must carry these values; they are read before the parent builds its
        // views.
        onlineOrderBean = getArguments().getParcelable("onlineOrderBean");
        memberId = getArguments().getString("memberId");
        tid = getArguments().getString("tid");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists, because showView casts getActivity() to ImChatActivity;
        // docotorId must be set before getCommond, since the reply list request is keyed on it.
        registerRxBus();
        countDown();
        docotorId = MApplication.getInstance().ownId;
        getCommond();
    }

    /**
     * 咨询提示倒计时
     */
    private void countDown() {
        // Just delegates to showView, which getOrderState also reaches after every refresh.
        showView();
    }

    private void showView() {
        // Drops a pending tick first, so a refresh while the countdown runs does not start a
        // second chain beside it.
        handler.removeCallbacksAndMessages(null);
        ((ImChatActivity) getActivity()).orderStatus = onlineOrderBean.orderStatus;
        orderId = onlineOrderBean.orderId;
        String nowTime = onlineOrderBean.nowTime;
        String endTime = onlineOrderBean.endTime;
        // Status "3" (ended) shows the restart button, hides the input area and stops the timer;
        // status "1" keeps the input but shows no timer; any other status starts the countdown.
        if (TextUtils.equals(onlineOrderBean.orderStatus, "3")) {
            mReStartTv.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.GONE);
            time = 0;
            mTimeLt.setVisibility(View.GONE);
        } else if (TextUtils.equals(onlineOrderBean.orderStatus, "1")) {
            time = 0;
            mTimeLt.setVisibility(View.GONE);

        } else {
            // With either time missing no tick is posted and time keeps its earlier value.
            // Example: endTime minus nowTime of 1800000 ms gives time 1800, and the first tick a
            // second later shows 00：29：59.
            if (!TextUtils.isEmpty(nowTime) && !TextUtils.isEmpty(endTime)) {
                countdown = TimeUtils.stringToLong(endTime) - TimeUtils.stringToLong(nowTime);
                time = countdown / 1000;
                handler.postDelayed(runnable, 1000);
            }
            mReStartTv.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.VISIBLE);
        }

        // Re-set on every refresh; a click always restarts with type "0".
        mReStartTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartType = "0";
                startDialog();
            }
        });
    }

    private void startDialog() {
        // Builds a new dialog on each call, starting at half an hour; all four controls route to
        // this fragment's onClick, and mNumberTv is kept because onClick and reStart read it.
        restartTime = 0.5;
        startDialog = new Dialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_restart_layout_item, null);
        startDialog.setContentView(view);
        TextView restartCancelTv = view.findViewById(R.id.restart_cancel_tv);
        restartCancelTv.setOnClickListener(this);
        TextView restartConfirmTv = view.findViewById(R.id.restart_confirm_tv);
        restartConfirmTv.setOnClickListener(this);
        ImageView reduceImg = view.findViewById(R.id.restart_reduce_img);
        reduceImg.setOnClickListener(this);
        ImageView restartAddImg = view.findViewById(R.id.restart_add_img);
        restartAddImg.setOnClickListener(this);
        mNumberTv = view.findViewById(R.id.restart_number_tv);
        startDialog.show();
        Window win = startDialog.getWindow();
        Display windowManager = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = win.getAttributes();
        // Sizes the dialog to 90% of the display width, e.g. 972 px on a 1080 px screen.
        p.width = (int) (windowManager.getWidth() * 0.9);
        win.setAttributes(p);
    }

    /**
     * Loads the quick replies at startup and appends them to the inherited commonBeanList,
     * converting each to the UI kit's CommonBean; unlike askCommond it neither clears the list
     * first nor notifies inputPanel.
     */
    private void getCommond() {
        NetUtils<BaseListModel<CommonBean>> netUtils = new NetUtils<>(getActivity(),
                getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().replyList(docotorId),
                new ResponseCallBack<BaseListModel<CommonBean>>() {
                    @Override
                    public void onResponseCallback(BaseListModel<CommonBean> response) {
                        if (response != null && response.code == 0) {
                            commonBeans = response.getData();
                            for (CommonBean bean : commonBeans) {
                                com.netease.nim.uikit.business.session.fragment.CommonBean bean1 = new com.netease.nim.uikit.business.session.fragment.CommonBean(bean.id, bean.content);
                                commonBeanList.add(bean1);
                            }
                        }

                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    @Override
    protected void onDelete(int position, String id) {
        delete(id);
    }

    @Override
    protected void onEdit(String id, String content, String type) {
        // Type "1" is a new reply, saved and followed by a reload of the list; any other type
        // edits the reply with this id, which update receives in its orderId parameter.
        if (TextUtils.equals(type, "1")) {
            save(content);
        } else {
            update(id, content);
        }

    }

    @Override
    protected void updateOrderStatus() {
        // Acts only on an order not yet answered (status "1"); "refresh_describ" is posted right
        // away, without waiting for the server to accept the change.
        if (TextUtils.equals(onlineOrderBean.orderStatus, "1")) {
            begin();
            RxBus.getInstance().post("refresh_describ");
        }


    }

    @Override
    protected void copyToMedical(String describe) {
        SharePreHelper.getIns().getTextData("copy_to_medical");
        SharePreHelper.getIns().setTextData("copy_to_medical", describe);
        RxBus.getInstance().post("copy_to_medical");
    }

    /**
     * Moves the order forward on the server and, on success, refetches it so showView sees the new
     * status and starts the countdown.
     */
    private void begin() {
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(NetworkRequest.getInstance().updateOrderStatus(orderId),
                new ResponseCallBack<BaseObjectModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<String> response) {
                        if (response != null && response.code == 0) {
                            getOrderState();
                        }

                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    /**
     * Success only shows a toast; the reply list is not reloaded here.
     */
    private void delete(String id) {
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(NetworkRequest.getInstance().deleteReplay(id),
                new ResponseCallBack<BaseObjectModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<String> response) {
                        if (response != null && response.code == 0) {
                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    /**
     * Success triggers askCommond so the new reply appears in the input panel.
     */
    private void save(String content) {
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(NetworkRequest.getInstance().saveReplay(docotorId, content),
                new ResponseCallBack<BaseObjectModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<String> response) {
                        if (response != null && response.code == 0) {
                            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                            askCommond();
                        }

                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    /**
     * Clears the inherited list before refilling it, so repeated reloads leave no duplicates, then
     * hands the list to inputPanel to redraw.
     */
    private void askCommond() {
        NetUtils<BaseListModel<CommonBean>> netUtils = new NetUtils<>(getActivity(),
                getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().replyList(docotorId),
                new ResponseCallBack<BaseListModel<CommonBean>>() {
                    @Override
                    public void onResponseCallback(BaseListModel<CommonBean> response) {
                        if (response != null && response.code == 0) {
                            commonBeans = response.getData();
                            commonBeanList.clear();
                            for (CommonBean bean : commonBeans) {
                                com.netease.nim.uikit.business.session.fragment.CommonBean bean1 = new com.netease.nim.uikit.business.session.fragment.CommonBean(bean.id, bean.content);
                                commonBeanList.add(bean1);
                            }
                            inputPanel.notifyData(commonBeanList);
                        }

                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    /**
     * The first parameter carries the reply id passed from onEdit.
     */
    private void update(String orderId, String content) {
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(NetworkRequest.getInstance().updateReplay(orderId, content),
                new ResponseCallBack<BaseObjectModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<String> response) {
                        if (response != null && response.code == 0) {
                            Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    /**
     * Splits seconds into hours, minutes and seconds and zero-pads each to two digits, joined by
     * full-width colons. Example: 3725 gives 1 h 2 min 5 s, "01：02：05"; 360000 gives "100：00：00",
     * since hours are not capped at two digits.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime;
        if (hour < 10) {
            strtime = "0" + hour;
        } else {
            strtime = "" + hour;
        }
        if (minute < 10) {
            strtime += "：0" + minute;
        } else {
            strtime += "：" + minute;
        }
        if (second < 10) {
            strtime += "：0" + second;
        } else {
            strtime += "：" + second;
        }
        return strtime;
    }

    private void registerRxBus() {
        // Routes every String posted on the bus to handleMessage and ignores errors; the
        // subscription is kept so onDestroy can end it. Events this fragment posts itself, such as
        // "finish_conversation", also arrive here but match no branch.
        rxSubscription = RxBus.getInstance().toObservable(String.class).subscribe(new Action1<String>() {
                               @Override
                               public void call(String event) {
                                   handleMessage(event);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                               }
                           }
                );
    }

    /**
     * Maps bus events to actions: end asks for confirmation, extend opens the restart dialog as
     * type "1", "have_ordersn" sends the order card, and a peer's finish is rebroadcast and
     * followed by an order refresh.
     */
    protected void handleMessage(String event) {
        if (TextUtils.equals(event, "end_conversation")) {
            showEndDialog();
        } else if (TextUtils.equals(event, "extend_conversation")) {
            restartType = "1";
            startDialog();
        } else if (TextUtils.equals(event, "have_ordersn")) {
            sendOrder();
        } else if (TextUtils.equals(event, "revoke_message")) {
            // ignored here
        } else if (TextUtils.equals(event, "finish_receiver_conversation")) {
            RxBus.getInstance().post("finish_conversation");

            getOrderState();
        }
    }

    /**
     * An order not yet answered (status "1") cannot be ended and only gets a toast; otherwise
     * ending happens only after the user confirms in the dialog.
     */
    private void showEndDialog() {
        if (TextUtils.equals(onlineOrderBean.orderStatus, "1")) {
            Toast.makeText(getActivity(), "还未回复患者,不能结束就诊", Toast.LENGTH_SHORT).show();

        } else {
            new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle("提示")
                    .setMessage("是否结束问诊")
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            endOnlineOrder();
                        }
                    })
                    .show();
        }

    }

    /**
     * On success it does what the countdown does at zero: blocks sending, refreshes the order and
     * posts "finish_conversation".
     */
    private void endOnlineOrder() {
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(NetworkRequest.getInstance().endOnlineOrder(orderId),
                new ResponseCallBack<BaseObjectModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<String> response) {
                        if (response != null && response.code == 0) {
                            ((ImChatActivity) getActivity()).canSendRx = false;
                            getOrderState();
                            RxBus.getInstance().post("finish_conversation");
                        }

                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.restart_cancel_tv:
                startDialog.dismiss();
                break;
            case R.id.restart_reduce_img:
                if (restartTime == 0.5) {
                    return;
                }
                restartTime -= 0.5;
                mNumberTv.setText(NumUtils.getNumStr(restartTime));
                break;
            case R.id.restart_add_img:
                if (restartTime == 24) {
                    return;
                }
                restartTime += 0.5;
                mNumberTv.setText(NumUtils.getNumStr(restartTime));
                break;
            case R.id.restart_confirm_tv:
                startDialog.dismiss();
                // The dialog is dismissed first, and reStart sends the number view's text, so the
                // value shown is the value sent.
                reStart();
                break;
            default:
                break;
        }
    }

    private void reStart() {
        // Sends the order id, restart type and chosen hours; on success it blocks sending until
        // the refreshed order drives the screen again, and tells others with
        // "restar_conversation".
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(getActivity(), getResources().getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().restartOnlineOrder(orderId, restartType, mNumberTv.getText().toString()),
                new ResponseCallBack<BaseObjectModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<String> response) {
                        if (response != null && response.code == 0) {
                            ((ImChatActivity) getActivity()).canSendRx = false;
                            // Stops the countdown until getOrderState() shows the new end time.
                            handler.removeCallbacksAndMessages(null);
                            getOrderState();
                            RxBus.getInstance().post("restar_conversation");
                        }

                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    /**
     * Fetches the member's current order and, on success, replaces onlineOrderBean, updates the
     * activity's title text and reruns showView, which clears any pending tick and restarts the
     * timer from the new times.
     */
    private void getOrderState() {
        NetUtils<BaseObjectModel<OnlineOrderBean>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(NetworkRequest.getInstance().getOnlineOrderState(memberId),
                new ResponseCallBack<BaseObjectModel<OnlineOrderBean>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<OnlineOrderBean> response) {
                        if (response != null && response.code == 0) {
                            onlineOrderBean = response.getData();
                            ((ImChatActivity) getActivity()).setRightText(onlineOrderBean);
                            countDown();
                        }

                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks and ends the bus subscription so neither reaches the views after the
        // fragment is gone.
        handler.removeCallbacksAndMessages(null);
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }

    private void sendOrder() {
        // An ended order (status "3") gets a toast and nothing is sent.
        if (TextUtils.equals(onlineOrderBean.orderStatus, "3")) {
            Toast.makeText(getActivity(), "咨询已经结束", Toast.LENGTH_SHORT).show();
            return;
        }
        // Type "1" card carrying the activity's order number, sent as a custom team message to
        // tid; cancelMessage later reads the type back to choose how to revoke it.
        MedicalAttachment respAttachment = new MedicalAttachment("1", ((ImChatActivity) getActivity()).getSn());
        IMMessage message = MessageBuilder.createCustomMessage(tid, SessionTypeEnum.Team, respAttachment.getDes(), respAttachment);
        sendMessage(message);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5001: schedule chosen for a psychological consultation order
        if (resultCode == getActivity().RESULT_OK && requestCode == 5001) {
            String scheduleId = data.getStringExtra("scheduleId");
            createPsychicOrder(scheduleId);
        }
        // Forwards the result to the parent's customization after this fragment's own handling.
        if (customization != null) {
            customization.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    /**
     * Creates the order for the chosen schedule and this member, then posts a type "2" card
     * holding the new order id; a rejected request shows the server's message.
     */
    private void createPsychicOrder(String scheduleId) {

        NetUtils<BaseObjectModel<OrderSnBean>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(NetworkRequest.getInstance().createPsychicOrder(scheduleId, memberId),
                new ResponseCallBack<BaseObjectModel<OrderSnBean>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<OrderSnBean> response) {
                        if (response != null && response.code == 0) {
                            MedicalAttachment respAttachment = new MedicalAttachment("2", response.getData().orderId);
                            IMMessage message = MessageBuilder.createCustomMessage(tid, SessionTypeEnum.Team, respAttachment.getDes(), respAttachment);
                            sendMessage(message);

                        } else {
                            Toast.makeText(getActivity(), response.msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    @Override
    protected void cancelMessage(IMMessage imMessage) {
        // The message's attachment must be a MedicalAttachment; type "1" cards revoke a drug
        // order, type "2" cards cancel the order created from a schedule, and other types do
        // nothing.
        MedicalAttachment attachment = (MedicalAttachment) imMessage.getAttachment();
        String orderId = attachment.getOrderId();
        String orderTupe = attachment.getOrderType();
        if (TextUtils.equals(orderTupe,"1")) {
            revokeMessage(orderId);
        } else if (TextUtils.equals(orderTupe,"2")) {
            reMoveOrder(orderId);
        }
    }

    /**
     * msgId holds the order id taken from the card's attachment.
     */
    private void revokeMessage(String msgId) {
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(NetworkRequest.getInstance().revokeDrugOrder(msgId),
                new ResponseCallBack<BaseObjectModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<String> response) {
                        if (response != null && response.code == 0) {
                            Toast.makeText(getActivity(), "撤销订单成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    /**
     * Cancels the order with the id from a type "2" card; success and the server's error message
     * are both shown as toasts.
     */
    private void reMoveOrder(String orderId) {
        NetUtils<BaseObjectModel<PsyOrderBean>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(NetworkRequest.getInstance().cancelOrder(orderId, 1),
                new ResponseCallBack<BaseObjectModel<PsyOrderBean>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<PsyOrderBean> response) {
                        if (response != null && response.code == 0) {
                            Toast.makeText(getActivity(), "撤销订单成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }
}
