/*
 * Callback that receives an integer error code and a message describing a failure.
 */
package com.project.future.calendar.callback;

public interface ErrorCallback {
    public void onError(int errorCode, String errorMessage);
}
