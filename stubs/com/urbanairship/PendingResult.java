// Stand-in for the Airship SDK (not served here): a result that calls back once it is set.
package com.urbanairship;

import java.util.ArrayList;
import java.util.List;

public class PendingResult<T> {

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    private final List<ResultCallback<T>> callbacks = new ArrayList<>();
    private boolean done;
    private T result;

    public synchronized void addResultCallback(ResultCallback<T> callback) {
        if (done) {
            callback.onResult(result);
        } else {
            callbacks.add(callback);
        }
    }

    public synchronized void setResult(T value) {
        result = value;
        done = true;
        for (ResultCallback<T> callback : callbacks) {
            callback.onResult(value);
        }
        callbacks.clear();
    }
}
