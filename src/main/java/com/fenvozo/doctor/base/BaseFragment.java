/*
 * Gives every fragment the same start-up order inside onCreateView. It inflates getLayoutID, binds
 * the views with ButterKnife, subscribes to String events on RxBus, runs initView and initData,
 * and returns the view. The subscription is tied to the view and ends in onDestroyView. The
 * binding lasts until onDestroy. When the view is created again, the next onCreateView subscribes
 * and binds once more.
 */
package com.fenvozo.doctor.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvozo.doctor.utils.RxBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Inflates the layout, binds its views, then runs initView and initData. String events posted on
 * RxBus reach handleMessage while the view exists.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder mUnbinder;
    private Subscription mRxSubscription;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutID(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mRxSubscription = RxBus.getInstance().toObservable(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String event) {
                handleMessage(event);
            }
        }, new Action1<Throwable>() {
            // An error on the bus is swallowed here. The subscription then delivers no further
            // events.
            @Override
            public void call(Throwable throwable) {
            }
        });
        // Runs before the view is returned, so getView() is still null here. initView and initData
        // must use the bound fields instead.
        initView();
        initData();
        return view;
    }

    protected abstract int getLayoutID();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Called with each String posted on RxBus.
     */
    protected void handleMessage(String msg) {
    }

    protected void showToast(String message) {
        // Skips empty messages and any call made while detached, when getActivity() is null.
        if (TextUtils.isEmpty(message) || getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected void startActivity(Class<?> cls) {
        // Must be called while attached, because getActivity() supplies the context.
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends delivery together with the view, so handleMessage is not called after the
        // fragment's view is gone.
        if (mRxSubscription != null && !mRxSubscription.isUnsubscribed()) {
            mRxSubscription.unsubscribe();
        }
    }

    /**
     * The views stay bound until here, as subclasses still use them in onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
