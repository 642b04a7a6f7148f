package com.mobile.androidapprecharge;

/**
 * Receives the answer of a WebService request
 */
public interface OnTaskDoneListener {
    void onTaskDone(String responseData);

    void onError();
}
