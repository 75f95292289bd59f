/*
 * Gives every screen the same start-up order. The layout from getLayoutID is set, ButterKnife
 * binds its views, an RxBus subscription for String events starts, then initView and initData run.
 * Subclasses therefore find their bound views ready in initView. handleMessage may be called from
 * then on until onDestroy, which ends the subscription before it unbinds the views.
 */
package com.fenvozo.doctor.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvozo.doctor.utils.RxBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Sets the layout, binds its views, then runs initView and initData. String events posted on
 * RxBus reach handleMessage while the screen exists.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder mUnbinder;
    private Subscription mRxSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        // Binding must follow setContentView, because ButterKnife looks the views up in the layout
        // just set.
        mUnbinder = ButterKnife.bind(this);
        mRxSubscription = RxBus.getInstance().toObservable(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String event) {
                handleMessage(event);
            }
        }, new Action1<Throwable>() {
            // An error on the bus is swallowed here instead of being thrown. By RxJava's rules,
            // the subscription delivers no more events after an error.
            @Override
            public void call(Throwable throwable) {
            }
        });
        // initView runs before initData, so loading data can rely on the views set up there.
        initView();
        initData();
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
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops handleMessage calls on a destroyed screen.
        if (mRxSubscription != null && !mRxSubscription.isUnsubscribed()) {
            mRxSubscription.unsubscribe();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
