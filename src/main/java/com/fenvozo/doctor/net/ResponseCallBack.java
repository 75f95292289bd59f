package com.fenvozo.doctor.net;

/**
 * Receives the answer of a request on the main thread.
 */
public interface ResponseCallBack<T> {
    /**
     * The parsed answer; its code tells success from refusal.
     */
    void onResponseCallback(T model);

    /**
     * The server could not be reached or sent no readable answer.
     */
    void onFailureCallback();
}
