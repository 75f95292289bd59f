// Stand-in for the NetEase IM SDK (see NIMClient): the pending answer of a request.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    /** The callback is called on the main thread once the answer is there. */
    void setCallback(RequestCallback<T> callback);
}
