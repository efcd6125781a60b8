// Stand-in for the com.draradex.network library: an RxJava Observer base that logs errors.
package com.draradex.network;

import android.util.Log;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class HttpSubscriber<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("HttpSubscriber", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
