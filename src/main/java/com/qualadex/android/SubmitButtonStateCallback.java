package com.qualadex.android;

/**
 * Told after every change to the selected answers, so the submit button can be enabled or
 * disabled.
 */
public interface SubmitButtonStateCallback {

    void updateSubmitButtonState();
}
