/*
 * Shows a paged list fetched over the network, with `getCall` supplying the request for each page
 * number. `refresh` resets to page 1 and replaces the list, while `loadMore` appends the next
 * page. Both end in `loadComplete`, which stops the stored `SmartRefreshLayout` animation and
 * redraws any header/footer wrapper. `currentPage` is the state shared by these calls, and the
 * one-argument constructor starts the first load at once. It also offers toast and loading-dialog
 * helpers on the owning activity.
 */
package com.fenvozo.doctor.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.wrapper.HeaderAndFooterWrapper;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.ResponseCallBack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BaseMultListAdapter<T> extends RecyclerView.Adapter {
    public List<T> mDatas;
    public Activity mContext;
    protected OnItemClickedListener mOnItemClickedListener;
    private QMUITipDialog mDialog;
    /**
     * Holds the next page number to request; it only advances after a page arrives with at least
     * one item.
     */
    public int currentPage;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private SmartRefreshLayout smartRefreshLayout;

    public BaseMultListAdapter(Activity mContext) {
        mDatas = new ArrayList<>();
        this.mContext = mContext;
        // Passing null keeps no refresh layout yet, so this first load finishes without stopping
        // any animation.
        refresh(null);
    }

    public BaseMultListAdapter(Activity mContext, boolean needRefresh) {
        mDatas = new ArrayList<>();
        this.mContext = mContext;
        if (needRefresh) {
            refresh(null);
        }
    }

    public void setHeaderAndFooterWrapper(HeaderAndFooterWrapper mHeaderAndFooterWrapper) {
        this.mHeaderAndFooterWrapper = mHeaderAndFooterWrapper;
    }

    /**
     * Returning null skips the request entirely, and then `loadComplete` is never reached.
     */
    public abstract Call<BaseListModel<T>> getCall(int currentPage);

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    protected void loadData(boolean isRefresh) {
        Call<BaseListModel<T>> call = getCall(currentPage);
        if (call == null) {
            return;
        }
        new NetUtils<BaseListModel<T>>(mContext, mContext.getResources().getString(R.string.tips_data_loading)).enqueue(call, new ResponseCallBack<BaseListModel<T>>() {
            @Override
            public void onResponseCallback(BaseListModel<T> model) {
                // On refresh the old items stay in place until a non-null reply arrives, so a
                // failed refresh leaves the list unchanged.
                if (model != null) {
                    List<T> data = model.getData();
                    if (isRefresh) {
                        mDatas.clear();
                    }
                    if (data != null && !data.isEmpty()) {
                        mDatas.addAll(data);
                        // An empty page leaves `currentPage` as it is, so the next `loadMore` asks
                        // for the same page again; for example, page 1 with items moves it to 2,
                        // and an empty page 2 keeps it at 2.
                        currentPage++;
                    }
                    notifyDataSetChanged();
                }
                // Reached for every non-null or null reply, like the failure path, so the refresh
                // or load-more animation always gets stopped.
                loadComplete(isRefresh);
            }

            @Override
            public void onFailureCallback() {
                loadComplete(isRefresh);
            }
        });
    }

    protected void loadComplete(boolean isRefresh) {
        if (smartRefreshLayout != null) {
            // The flag picks which animation to end: `finishRefresh` for a refresh and
            // `finishLoadmore` for loading more.
            if (isRefresh) {
                smartRefreshLayout.finishRefresh();
            } else {
                smartRefreshLayout.finishLoadmore();
            }
        }
        if (mHeaderAndFooterWrapper != null) {
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    public void refresh(SmartRefreshLayout smartRefreshLayout) {
        // A null argument keeps the layout stored earlier, so callers may pass it only once.
        if (smartRefreshLayout != null) {
            this.smartRefreshLayout = smartRefreshLayout;
        }
        currentPage = 1;
        loadData(true);
    }

    public void loadMore(SmartRefreshLayout smartRefreshLayout) {
        if (smartRefreshLayout != null) {
            this.smartRefreshLayout = smartRefreshLayout;
        }
        loadData(false);
    }

    protected void showToast(String message) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    protected void showAlertDialog(String message) {
        showAlertDialog(message, null);
    }

    protected void showAlertDialog(String message, DialogInterface.OnCancelListener listener) {
        // The dialog is built again on each call, so the current message and cancel listener are used.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new QMUITipDialog.Builder(mContext).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(message).create();
        if (listener != null) {
            mDialog.setOnCancelListener(listener);
        }
        // The back key still cancels the dialog and runs the cancel listener, but touching outside
        // it does not.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.show();
    }

    protected void hideAlertDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * item点击
     *
     * @param onItemClickedListener
     */
    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public interface OnItemClickedListener {
        /**
         * 点击
         *
         * @param position 点击的位置
         */
        void onItemClickListener(int position);
    }
}
