/*
 * Runs the team chat screen for one online psychological consultation order, on top of the NIM
 * MessageFragment. It reads the order, group id and order id from the arguments, then showView()
 * uses the order's status to choose the header button, the bottom call bar and a one-second
 * countdown kept by handler and runnable. Every server action (start, begin, extend, end) ends in
 * getOrderState(), which replaces the order bean and re-runs showView(), so the screen always
 * follows the server's status. RxBus string events carry requests from other screens into
 * handleMessage(). The doctor's quick replies are loaded into the inherited commonBeanList, and
 * edits to them are sent to the server.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.netease.nim.avchatkit.activity.AVChatActivity;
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
import com.fenvozo.doctor.entity.PsycholoOnlineOrderBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.im.session.extension.MedicalAttachment;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.SharePreHelper;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class PsychologicalChatFragment extends MessageFragment {
    /**
     * Cached group for sessionId; isAllowSendMessage fills it lazily when setTeam was not called
     * first.
     */
    private Team team;
    /**
     * The doctor's own id, read from MApplication in onActivityCreated; the quick-reply requests
     * need it, so they must run after it is set.
     */
    private String docotorId;
    /**
     * Quick replies as the server last returned them, before being copied into the uikit bean
     * type.
     */
    private List<CommonBean> commonBeans;
    /**
     * Current order; getOrderState replaces it on each successful refresh, and its status string
     * drives every branch below.
     */
    private PsycholoOnlineOrderBean psycholoOnlineOrderBean;
    private String tid, orderId;
    private Subscription rxSubscription;
    /**
     * Becomes true only in formatLongToTimeStr, once a pending order is under ten minutes from its
     * start; until then the start dialog will not open.
     */
    private boolean canStart = false;
    public boolean isAvHide = false;
    public boolean isShow10 = false; //距离问诊结束只有10分钟的提示
    public boolean isShow5 = false;//距离问诊结束只有5分钟的提示
    public boolean isShow1 = false;//距离问诊结束只有1分钟的提示
    private boolean continueTime = false;//是否已经延长时间了

    @Override
    public boolean isAllowSendMessage(final IMMessage message) {
        if (team == null) {
            team = NimUIKit.getTeamProvider().getTeamById(sessionId);
        }

        if (team == null || !team.isMyTeam()) {
            Toast.makeText(getActivity(), R.string.team_send_message_not_allow, Toast.LENGTH_SHORT).show();
            return false;
        }

        return super.isAllowSendMessage(message);
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before super.onCreateView so the order fields are set before any
        // base-class setup; the fragment must be created with these three keys.
        psycholoOnlineOrderBean = getArguments().getParcelable("psycholoOnlineOrderBean");
        tid = getArguments().getString("tid");
        orderId = getArguments().getString("orderId");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here: the bus is subscribed before the first render so no event is missed,
        // and docotorId is set before getCommond sends it to the server.
        super.onActivityCreated(savedInstanceState);
        registerRxBus();
        countDown();
        docotorId = MApplication.getInstance().ownId;
        getCommond();
    }

    private void countDown() {
        // Single entry used both at start-up and after each order refresh; it simply re-renders
        // from the current bean.
        showView();
    }

    private void showView() {
        ((PsychologicalChatActivity) getActivity()).orderStatus = psycholoOnlineOrderBean.status;
        String now = psycholoOnlineOrderBean.now;
        String end = psycholoOnlineOrderBean.end;
        String start = psycholoOnlineOrderBean.start;
        // Statuses 3, 4 and 5 all count as ended: the header shows a grey label, the input bar and
        // timer are hidden and the remaining seconds are zeroed.
        if (TextUtils.equals(psycholoOnlineOrderBean.status, "3") ||
                TextUtils.equals(psycholoOnlineOrderBean.status, "4") ||
                TextUtils.equals(psycholoOnlineOrderBean.status, "5")) {
            //已结束
            mStartNowTv.setText("已结束");
            mStartNowTv.setVisibility(View.VISIBLE);
            mStartNowTv.setBackgroundColor(getActivity().getResources().getColor(R.color.color_999999));
            mBottomLayout.setVisibility(View.GONE);
            time = 0;
            mTimeLt.setVisibility(View.GONE);
        } else {
            // 状态为1 待开始：倒计时到开始时间
            // 状态为2 已开始：倒计时到结束时间
            if (TextUtils.equals(psycholoOnlineOrderBean.status, "1")) {
                // 待开始，显示立即开始按钮，不显示底部通话按钮
                handler.removeCallbacksAndMessages(null);
                if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(now)) {
                    // start and now are millisecond timestamps, so start 1 000 000 and now 910 000
                    // give countdown 90 000 and time 90; the first tick a second later shows
                    // 00：01：29.
                    countdown = Long.parseLong(start) - Long.parseLong(now);
                    time = countdown / 1000;
                    handler.postDelayed(runnable, 1000);
                }
                // The start button is grey and inactive at first; formatLongToTimeStr recolours it
                // and sets canStart when under ten minutes remain.
                mStartNowTv.setText("立即开始");
                mStartNowTv.setBackgroundColor(getActivity().getResources().getColor(R.color.color_999999));
                mStartNowTv.setVisibility(View.VISIBLE);
                mBottomLayout.setVisibility(View.GONE);
            } else {
                // Any other status, including 2 (started), counts down to the end time in the same
                // way, and the bottom call bar is shown.
                handler.removeCallbacksAndMessages(null);
                if (!TextUtils.isEmpty(now) && !TextUtils.isEmpty(end)) {
                    countdown = Long.parseLong(end) - Long.parseLong(now);
                    time = countdown / 1000;
                    handler.postDelayed(runnable, 1000);
                }
                // Set by a successful extension; when the refreshed order arrives, the video call
                // screen opens with the new remaining seconds and the flag is cleared so later
                // refreshes do not reopen it.
                if (continueTime) {
                    Intent intent = new Intent();
                    intent.putExtra("continueTime", countdown/1000);
                    intent.setClass(getActivity(), AVChatActivity.class);
                    startActivity(intent);
                    continueTime = false;
                }
                mStartNowTv.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.VISIBLE);
            }
        }
        // Listeners are set again on each render, replacing the previous ones; they read the order
        // bean at click time, not the one present when they were set.
        mStartNowTv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                int key = -1;
                // Maps the status string to a number, but only the pending case (1) has an action:
                // the early-start dialog. Other statuses, and unknown ones left at -1, do nothing.
                switch (psycholoOnlineOrderBean.status) {
                    case "0":
                        key = 0;
                        break;
                    case "1": //待开始
                        key = 1;
                        break;
                    case "2": //已开始
                        key = 2;
                        break;
                    case "3":
                        key = 3;
                        break;
                    case "4":
                        key = 4;
                        break;
                    case "5":
                        key = 5;
                        break;
                }
                switch (key) {
                    case 1: //待开始
                        showStartDialog();
                        break;
                }
            }
        });
        // Opens the video call screen with no extras; this bar is shown for started orders, or
        // after the "to_mini" event.
        mCallLt.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AVChatActivity.class);
                startActivity(intent);
            }
        });
    }

    private void showStartDialog() {
        // Does nothing until the countdown has come within ten minutes of the scheduled start.
        if (!canStart) {
            return;
        }
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle("提示")
                .setMessage("确定提前开始咨询?")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                startOnlineOrder();
            }
        })
                .show();
    }

    /**
     * Asks the server to start the order early; on success the state is fetched again so the
     * screen moves into the started layout. On a failure code the server's message is shown.
     */
    private void startOnlineOrder() {
        new NetUtils<BaseObjectModel<String>>(getActivity())
                .enqueue(NetworkRequest.getInstance().startPsychicOrder(orderId),
                        new ResponseCallBack<BaseObjectModel<String>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<String> data) {
                if (data != null && data.code == 0) {
                    getOrderState();
                } else {
                    Toast.makeText(getActivity(), data.msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Confirmation before asking the server to add time; handleMessage has already turned away
     * orders whose isAddTime is "1".
     */
    private void continueDialog() {
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle("提示")
                .setMessage("是否延长咨询时间?")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                continueOnlineOrder();
            }
        })
                .show();
    }

    private void getCommond() {
        // First load of quick replies: items are added to the inherited list without clearing it
        // or notifying the input panel, unlike askCommond.
        new NetUtils<BaseListModel<CommonBean>>(getActivity(), getString(R.string.tips_data_loading))
                .enqueue(NetworkRequest.getInstance().replyList(docotorId),
                        new ResponseCallBack<BaseListModel<CommonBean>>() {

            @Override
            public void onResponseCallback(BaseListModel<CommonBean> data) {
                if (data != null && data.code == 0) {
                    commonBeans = data.getData();
                    for (CommonBean commonBean : commonBeans) {
                        // Each app CommonBean is copied into the uikit type of the same name,
                        // which the base fragment's list expects, keeping id and content.
                        com.netease.nim.uikit.business.session.fragment.CommonBean bean =
                                new com.netease.nim.uikit.business.session.fragment.CommonBean(commonBean.id, commonBean.content);
                        commonBeanList.add(bean);
                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    @Override
    protected void onDelete(int pos, String id) {
        delete(id);
    }

    @Override
    protected void onEdit(String id, String content, String isAdd) {
        // isAdd "1" means a new reply, saved under this doctor; any other value edits the existing
        // reply with the given id.
        if (TextUtils.equals(isAdd, "1")) {
            save(content);
        } else {
            update(id, content);
        }
    }

    @Override
    protected void updateOrderStatus() {
        // Only a pending order is moved to started when the base class reports the doctor's first
        // reply. The refresh_describ event is posted as soon as the request is sent, without
        // waiting for its result.
        if (TextUtils.equals(psycholoOnlineOrderBean.status, "1")) {
            begin();
            //开始之后通知问诊描述界面刷新
            RxBus.getInstance().post("refresh_describ");
        }
    }

    @Override
    protected void copyToMedical(String content) {
        SharePreHelper.getIns().getTextData("copy_to_medical");
        // Stores the text under the shared key and then posts an event of the same name, so
        // subscribers can read the text from preferences.
        SharePreHelper.getIns().setTextData("copy_to_medical", content);
        RxBus.getInstance().post("copy_to_medical");

    }

    /**
     * Calls the server's status update for the order; on success the refreshed order switches the
     * screen to the started layout.
     */
    private void begin() {
        new NetUtils<BaseObjectModel<String>>(getActivity())
                .enqueue(NetworkRequest.getInstance().updateOrderStatus(orderId),
                        new ResponseCallBack<BaseObjectModel<String>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<String> data) {
                if (data != null && data.code == 0) {
                    getOrderState();
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void delete(String id) {
        new NetUtils<BaseObjectModel<String>>(getActivity())
                .enqueue(NetworkRequest.getInstance().deleteReplay(id),
                        new ResponseCallBack<BaseObjectModel<String>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<String> data) {
                if (data != null && data.code == 0) {
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * After a successful save the whole list is fetched again through askCommond, so the new reply
     * gets the id the server assigned.
     */
    private void save(String content) {
        new NetUtils<BaseObjectModel<String>>(getActivity())
                .enqueue(NetworkRequest.getInstance().saveReplay(docotorId, content),
                        new ResponseCallBack<BaseObjectModel<String>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<String> data) {
                if (data != null && data.code == 0) {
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
     * Reload of quick replies: clears the inherited list, refills it in server order and pushes it
     * to the input panel so the visible choices update.
     */
    private void askCommond() {
        new NetUtils<BaseListModel<CommonBean>>(getActivity(), getString(R.string.tips_data_loading))
                .enqueue(NetworkRequest.getInstance().replyList(docotorId),
                        new ResponseCallBack<BaseListModel<CommonBean>>() {

            @Override
            public void onResponseCallback(BaseListModel<CommonBean> data) {
                if (data != null && data.code == 0) {
                    commonBeans = data.getData();
                    commonBeanList.clear();
                    for (CommonBean commonBean : commonBeans) {
                        com.netease.nim.uikit.business.session.fragment.CommonBean bean =
                                new com.netease.nim.uikit.business.session.fragment.CommonBean(commonBean.id, commonBean.content);
                        commonBeanList.add(bean);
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
     * Edits a reply on the server; only a toast follows, and the local list keeps its old text
     * until the next reload.
     */
    private void update(String id, String content) {
        new NetUtils<BaseObjectModel<String>>(getActivity())
                .enqueue(NetworkRequest.getInstance().updateReplay(id, content),
                        new ResponseCallBack<BaseObjectModel<String>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<String> data) {
                if (data != null && data.code == 0) {
                    Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Created with the Looper of the thread that builds the fragment; ticks and UI updates run
     * there.
     */
    Handler handler = new Handler();
    /**
     * One tick per second: takes a second off time, shows the formatted value, and posts itself
     * again while time stays positive.
     */
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            time -= 1;
            // When the count reaches zero it stops rescheduling and asks for the order again. The
            // status check uses the bean from before the refresh, so a started order also posts
            // finish_psy_conversation.
            if (time <= 0) {
                //倒计时结束，重新查询订单状态
                getOrderState();
                if (TextUtils.equals(psycholoOnlineOrderBean.status, "2")) {
                    RxBus.getInstance().post("finish_psy_conversation");
                }
                return;
            }
            // Publishes the remaining seconds on the application object for other screens.
            MApplication.getInstance().chatTime = time;
            String timer = formatLongToTimeStr(time);
            mTimeTv.setText(timer);
            if (time > 0) {
                if (mTimeLt.getVisibility() == View.GONE) {
                    mTimeLt.setVisibility(View.VISIBLE);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Remaining seconds shown by the timer; set from countdown in showView and lowered by the
     * runnable.
     */
    private long time;
    /**
     * Last computed gap in milliseconds between now and the target start or end time.
     */
    private Long countdown;

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits and joined with
     * full-width colons: 3725 gives minute 62 and second 5, then hour 1 and minute 2, so
     * "01：02：05". It also drives the on-screen side effects for the current status.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        // intValue keeps only the low 32 bits, so the value must fit in an int.
        second = l.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime;
        String strhour;
        if (hour >= 10) {
            strhour = hour + "";
        } else {
            strhour = "0" + hour;
        }
        String strminute;
        if (minute >= 10) {
            strminute = minute + "";
        } else {
            strminute = "0" + minute;
        }

        String strsecond;
        if (second >= 10) {
            strsecond = second + "";
        } else {
            strsecond = "0" + second;
        }
        strtime = strhour + "：" + strminute + "：" + strsecond;
        // Pending and under ten minutes (fewer than 600 seconds) left before start: the start
        // button turns to the main colour and becomes active.
        if (TextUtils.equals(psycholoOnlineOrderBean.status, "1") && hour <= 0 && minute < 10) {
            mStartNowTv.setText("立即开始");
            mStartNowTv.setBackgroundColor(getActivity().getResources().getColor(R.color.main_color));
            mStartNowTv.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.GONE);
            canStart = true;
        } else if (TextUtils.equals(psycholoOnlineOrderBean.status, "2") && hour <= 0 && minute == 10 && second == 0 && !isShow10) {
            Toast.makeText(getActivity(), "距离咨询结束只有10分钟了哦", Toast.LENGTH_LONG).show();
            isShow10 = true;
        } else if (TextUtils.equals(psycholoOnlineOrderBean.status, "2") && hour <= 0 && minute == 5 && second == 0 && !isShow5) {
            Toast.makeText(getActivity(), "距离咨询结束只有5分钟了哦", Toast.LENGTH_LONG).show();
            isShow5 = true;
        } else if (TextUtils.equals(psycholoOnlineOrderBean.status, "2") && hour <= 0 && minute == 1 && second == 0 && !isShow1) {
            Toast.makeText(getActivity(), "距离咨询结束只有1分钟了哦", Toast.LENGTH_LONG).show();
            isShow1 = true;
        }
        return strtime;
    }

    private void registerRxBus() {
        // Subscribes to every String posted on the bus. The error action is given so an error in
        // the stream is swallowed, not raised as an unhandled RxJava error. The subscription is
        // kept for onDestroy.
        rxSubscription = RxBus.getInstance().toObservable(String.class)
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String s) {
                                   handleMessage(s);
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
    }

    /**
     * Routes bus events: end and extend open confirmations, have_ordersn sends the order card,
     * finish_receiver_conversation ends the screen and refreshes, and to_mini and end_chat show or
     * hide the call bar. Unknown strings are ignored.
     */
    protected void handleMessage(String info) {
        if (TextUtils.equals(info, "end_conversation")) {
            showEndDialog();
        } else if (TextUtils.equals(info, "extend_conversation")) {
            // An isAddTime value of "1" means time was already added, so a second extension is
            // refused here.
            if (TextUtils.equals(psycholoOnlineOrderBean.isAddTime, "1")) {
                Toast.makeText(getActivity(), "不能继续延长咨询", Toast.LENGTH_SHORT).show();
                return;
            }
            continueDialog();
        } else if (TextUtils.equals(info, "have_ordersn")) {
            sendOrder();
        } else if (TextUtils.equals(info, "revoke_message")) {
            // 撤回消息不处理
        } else if (TextUtils.equals(info, "finish_receiver_conversation")) {
            RxBus.getInstance().post("finish_psy_conversation");
            getOrderState();
        } else if (TextUtils.equals(info, "to_mini")) {
            mCallLt.setVisibility(View.VISIBLE);
            isAvHide = true;
        } else if (TextUtils.equals(info, "end_chat")) {
            mCallLt.setVisibility(View.GONE);
            isAvHide = false;
        }
    }

    private void showEndDialog() {
        // Ending is refused while the order is still pending.
        if (TextUtils.equals(psycholoOnlineOrderBean.status, "1")) {
            Toast.makeText(getActivity(), "还未回复患者,不能结束就诊", Toast.LENGTH_SHORT).show();
            return;
        }
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle("提示")
                .setMessage("是否结束问诊")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                endOnlineOrder();
            }
        })
                .show();
    }

    /**
     * On success it refreshes the order so the ended layout shows, then tells listeners the
     * conversation is over.
     */
    private void endOnlineOrder() {
        new NetUtils<BaseObjectModel<String>>(getActivity())
                .enqueue(NetworkRequest.getInstance().endPsychicOrder(orderId),
                        new ResponseCallBack<BaseObjectModel<String>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<String> data) {
                if (data != null && data.code == 0) {
                    getOrderState();
                    RxBus.getInstance().post("finish_psy_conversation");
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Shows a loading tip while waiting. On success it asks for fresh state and sets continueTime,
     * which showView reads when that state arrives.
     */
    private void continueOnlineOrder() {
        new NetUtils<BaseObjectModel<String>>(getActivity(), getResources().getString(R.string.tips_data_loading))
                .enqueue(NetworkRequest.getInstance().addOrderTime(orderId),
                        new ResponseCallBack<BaseObjectModel<String>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<String> data) {
                if (data != null && data.code == 0) {
                    getOrderState();
                    continueTime = true;
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Central refresh: on success the bean is replaced and the whole screen, timer included, is
     * rebuilt through countDown. Failures leave the old state in place.
     */
    private void getOrderState() {
        new NetUtils<BaseObjectModel<PsycholoOnlineOrderBean>>(getActivity())
                .enqueue(NetworkRequest.getInstance().getPsychicOnlineOrderState(orderId),
                        new ResponseCallBack<BaseObjectModel<PsycholoOnlineOrderBean>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<PsycholoOnlineOrderBean> data) {
                if (data != null && data.code == 0) {
                    psycholoOnlineOrderBean = data.getData();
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
        // Stops pending ticks and the bus subscription so neither touches this fragment's views
        // after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }

    private void sendOrder() {
        // An ended order (3, 4 or 5) cannot have its card sent.
        if (TextUtils.equals(psycholoOnlineOrderBean.status, "3") ||
                TextUtils.equals(psycholoOnlineOrderBean.status, "4") ||
                TextUtils.equals(psycholoOnlineOrderBean.status, "5")) {
            Toast.makeText(getActivity(), "咨询已经结束", Toast.LENGTH_SHORT).show();
            return;
        }
        // The order number comes from the host activity, which must be a
        // PsychologicalChatActivity.
        String orderSn = ((PsychologicalChatActivity) getActivity()).getSn();

        // Type "3" marks the card as belonging to this consultation; cancelMessage revokes only
        // that type.
        MedicalAttachment attachment = new MedicalAttachment("3", orderSn);
        // Built as a custom team message for the group id from the arguments, with the
        // attachment's description as its text.
        IMMessage message = MessageBuilder.createCustomMessage(tid, SessionTypeEnum.Team, attachment.getDes(), attachment);
        sendMessage(message);
    }

    @Override
    protected void cancelMessage(IMMessage content) {
        // Assumes the recalled message carries a MedicalAttachment; other custom types would fail
        // this cast.
        MedicalAttachment attachment = (MedicalAttachment) content.getAttachment();
        String id = attachment.getOrderId();//订单号
        String type = attachment.getOrderType();//订单类型
        if (TextUtils.equals(type, "3")) {
            revokePsyMessage(id);
        }

    }

    /**
     * Asks the server to revoke the order behind a recalled card. It shows a success toast, or the
     * server's message when the code is not zero.
     */
    private void revokePsyMessage(String id) {
        new NetUtils<BaseObjectModel<String>>(getActivity())
                .enqueue(NetworkRequest.getInstance().revokePsyDrugOrder(id),
                        new ResponseCallBack<BaseObjectModel<String>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<String> data) {
                if (data != null && data.code == 0) {
                    Toast.makeText(getActivity(), "撤销订单成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), data.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
