/*
 * Lists board posts page by page through the base list adapter, binding one card per post. getCall
 * supplies each page request for the adapter's type. convertView fills a card and opens the detail
 * screen on tap. loadComplete shows the caller's empty-state layout when the loaded list is null
 * or empty.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseListAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.BoardListBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.ui.profile.board.BoardDetailActivity;
import com.fenvozo.doctor.utils.LoadImageUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class BoardListAdapter extends BaseListAdapter<BoardListBean> {
    RelativeLayout mNoDataLt;
    String status;
    String type;
    /**
     * Calling refresh here starts loading as soon as the adapter exists, so type has to be
     * assigned before this call.
     */
    public BoardListAdapter(Activity activity, RelativeLayout dataLt, String type) {
        super(activity,false);
        this.mNoDataLt = dataLt;
        this.type = type;
        refresh(null);
    }

    @Override
    public int getLayout() {
        return R.layout.adapter_board_list_item;
    }

    @Override
    public void convertView(ViewHolder holder, final BoardListBean board, int position) {
        ImageView imgIv=holder.getView(R.id.img_iv);
        ImageView topIv=holder.getView(R.id.top_iv);
        // Posts without a cover hide the image view entirely, instead of keeping a blank slot.
        if (TextUtils.isEmpty(board.coverImage)){
            imgIv.setVisibility(View.GONE);
        }else{
            imgIv.setVisibility(View.VISIBLE);
            LoadImageUtils.loadImage(mContext, LoadImageUtils.imageUrl(board.coverImage),imgIv);
        }
        topIv.setVisibility(board.top?View.VISIBLE:View.GONE);
        holder.setText(R.id.title_tv,board.title);
        holder.setText(R.id.creat_time,"发表于 "+board.createTime);
        holder.setText(R.id.content_tv,board.content);
        // Only the part before the first space is shown, e.g. "A B" becomes "A日截止"; a value with
        // no space is shown whole.
        if (!TextUtils.isEmpty(board.expireTime)){
            List<String> times =Arrays.asList(board.expireTime.split(" "));
            holder.setText(R.id.expire_time,times.get(0) + "日截止");
        }else{
            // The text is cleared explicitly because a recycled holder would otherwise keep the
            // previous post's deadline.
            holder.setText(R.id.expire_time,"");
        }
        holder.setText(R.id.read_tv,board.readCount+"人已读");
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoardDetailActivity.start(mContext,board.id,board.type);
            }
        });
    }

    @Override
    public Call<BaseListModel<BoardListBean>> getCall(int pageNum) {
        // Pages hold 10 posts and are filtered by MApplication's ownId and this adapter's type.
        return NetworkRequest.getInstance().careList(MApplication.getInstance().ownId,pageNum,10,type);
    }

    @Override
    protected void loadComplete(boolean isSuccess) {
        // The empty view follows only the data, not isSuccess: it shows for a null or empty list
        // whether or not the load succeeded.
        super.loadComplete(isSuccess);
        if(mDatas!=null&&!mDatas.isEmpty()){
            mNoDataLt.setVisibility(View.GONE);
        }else{
            mNoDataLt.setVisibility(View.VISIBLE);
        }
    }
}
