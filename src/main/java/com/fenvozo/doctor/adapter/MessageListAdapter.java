/*
 * Pages the push messages for the application's ownId into a list, ten per request, with rows
 * showing title, time and content. getCall passes ownId and the page number, and loadComplete
 * shows the supplied no-data layout whenever the loaded list is null or empty. A row tap opens the
 * message detail screen, passing only the time and content as extras.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseListAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.MessageBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.ui.profile.message.MessageDetailActivity;

import retrofit2.Call;

public class MessageListAdapter extends BaseListAdapter<MessageBean> {
    String            status;
    RelativeLayout    mNoDataLt;

    public MessageListAdapter(Activity mactivity, RelativeLayout mNoDataLt) {
        super(mactivity, false);
        this.mNoDataLt = mNoDataLt;
        // mNoDataLt must be assigned before refresh(null), because loadComplete uses it without a
        // null check.
        refresh(null);
    }

    @Override
    public void convertView(ViewHolder holder, final MessageBean messageBean, int position) {
        holder.setText(R.id.title_tv, messageBean.title);
        holder.setText(R.id.time_tv, messageBean.createTime);
        holder.setText(R.id.content_tv, messageBean.content);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("time", messageBean.createTime);
                intent.putExtra("content",messageBean.content);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public Call<BaseListModel<MessageBean>> getCall(int pager) {
        return NetworkRequest.getInstance().pushMessage(MApplication.getInstance().ownId, pager, 10);
    }

    @Override
    protected void loadComplete(boolean isRefresh) {
        super.loadComplete(isRefresh);
        if (mDatas == null||mDatas.isEmpty()) {
            mNoDataLt.setVisibility(View.VISIBLE);
        } else {
            mNoDataLt.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.adapter_system_message_item;
    }
}
