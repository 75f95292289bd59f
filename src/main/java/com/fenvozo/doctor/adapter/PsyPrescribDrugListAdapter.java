/*
 * Follows the same structure as the general prescribing list but serves the psychological drug
 * catalogue, requested with the member, the keyword and the application's ownId. Rows show the
 * name, price, picture and a capped counter. Counter changes go to the item click listener, the
 * choose button to the edit listener, and a row tap opens the psychological drug detail screen.
 * The empty-state layout is shown when nothing was loaded.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseListAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.DrugListBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.ui.home.psychological.PsyMedicalDetailActivity;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.view.CountRectView;

import retrofit2.Call;

/**
 *drug adapter
 */
public class PsyPrescribDrugListAdapter extends BaseListAdapter<DrugListBean> {


    RelativeLayout mNoDataLt ;
    String memberId,keyword,orderId;
    /**
     * Passed unchanged to the detail screen on each row tap and shared by all instances.
     */
    private static int requestCode = 1001 ;

    public interface onSwipeListener{
        void onEdit(int pos, DrugListBean drugListBean);
    }

    public onSwipeListener getOnEditListener() {
        return mOnSwipeListener;
    }

    public void setOnEditListener(onSwipeListener onEditListener) {
        this.mOnSwipeListener = onEditListener;
    }

    public onSwipeListener mOnSwipeListener;
    protected OnItemClickListener mOnItemClickListener ;


    public interface OnItemClickListener{
        void onItemClicked(DrugListBean drugListBean, int position, int val);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public PsyPrescribDrugListAdapter(Activity context, String memberId, String keyword, String orderId, RelativeLayout mNoDataLt) {
        // memberId and keyword must be set before refresh, because getCall reads them for the
        // first request.
        super(context, false);
        this.memberId = memberId ;
        this.keyword = keyword ;
        this.orderId = orderId ;
        this.mNoDataLt = mNoDataLt ;
        refresh(null);
    }

    @Override
    public void convertView(ViewHolder holder, final DrugListBean drugListBean, final int position) {
        holder.setText(R.id.name_tv,drugListBean.name+" "+drugListBean.generalName+" "+drugListBean.packingName);
        holder.setText(R.id.price_tv,"￥"+drugListBean.price);
        ImageView imageView = holder.getView(R.id.picture_iv);
        // The images value is used as the full image path, with no base prefix added.
        LoadImageUtils.loadImage(mContext,drugListBean.images,imageView);

        holder.setOnClickListener(R.id.choose_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.onEdit(position, drugListBean);
            }
        });
        CountRectView rectView = holder.getView(R.id.count_view);
        // The counter shows buySum and cannot exceed maxNum. Rebinding replaces the change
        // listener, so a recycled row reports its new drug and position, and nothing is sent while
        // no item listener is set.
        rectView.setNumView(drugListBean.buySum);
        rectView.setMaxValue(drugListBean.maxNum);
        rectView.setOnChangeListener(new CountRectView.OnChangeListener() {
            @Override
            public void change(int val) {
                if (mOnItemClickListener !=null){
                    mOnItemClickListener.onItemClicked(drugListBean,position, val);
                }
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PsyMedicalDetailActivity.start(mContext,drugListBean.id,memberId,orderId,requestCode);
            }
        });

    }

    @Override
    protected void loadComplete(boolean hasNextPage) {
        if (mDatas != null && !mDatas.isEmpty()) {
            mNoDataLt.setVisibility(View.GONE);
        } else {
            mNoDataLt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.adapter_prescribe_item;
    }

    @Override
    public Call<BaseListModel<DrugListBean>> getCall(int page) {
        // The page argument is not used, so every request asks for the same list.
        return NetworkRequest.getInstance().getPsyDrugList(memberId, keyword, MApplication.getInstance().ownId);
    }
}
