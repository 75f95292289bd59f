/*
 * Wraps a Retrofit call so the caller gets one of two callbacks: onResponseCallback with a
 * non-null body, or onFailureCallback for a network error or empty body. enqueue shows the
 * optional loading dialog first and hides it in both branches.
 */
package com.fenvozo.doctor.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a request and hands its answer to a ResponseCallBack. With a tip, a loading dialog shows
 * until the answer arrives.
 */
public class NetUtils<T> {
    private Context mContext;
    private String mTip;
    private QMUITipDialog mDialog;

    public NetUtils(Context context) {
        this(context, null);
    }

    public NetUtils(Context context, String tip) {
        mContext = context;
        mTip = tip;
    }

    public <E> void enqueue(Call<E> call, final ResponseCallBack<E> callBack) {
        showDialog();
        call.enqueue(new Callback<E>() {
            @Override
            public void onResponse(Call<E> call, Response<E> response) {
                hideDialog();
                // An exchange without a body, such as an HTTP error status, counts as a failure.
                if (response.body() == null) {
                    callBack.onFailureCallback();
                } else {
                    callBack.onResponseCallback(response.body());
                }
            }

            @Override
            public void onFailure(Call<E> call, Throwable t) {
                hideDialog();
                callBack.onFailureCallback();
            }
        });
    }

    private void showDialog() {
        // No tip, a non-Activity context or a finishing Activity means no dialog is shown.
        if (TextUtils.isEmpty(mTip) || !(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        mDialog = new QMUITipDialog.Builder(mContext).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(mTip).create();
        mDialog.show();
    }

    private void hideDialog() {
        // mDialog is set only for an Activity, so the cast holds; a destroyed Activity is skipped.
        if (mDialog != null && mDialog.isShowing() && !((Activity) mContext).isDestroyed()) {
            mDialog.dismiss();
        }
    }
}
