/*
 * Adapts two callbacks to a single Function1 type, with mode deciding what target is. Mode 0
 * treats target as a Function1 and returns whatever it returns for the ResponseResult. Any other
 * mode treats target as a Job, cancels it only when the value is a CancellationException, and
 * returns Unit.
 */
package com.qualadex.android.assistant.viewmodel;

import com.qualadex.android.assistant.util.ResponseResult;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Job;

public final class SubmitQuestionCallback implements Function1 {
    public final int mode;
    public final Object target;

    public SubmitQuestionCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public Object invoke(Object value) {
        switch (mode) {
            case 0:
                // The result goes to the caller's onResult.
                return ((Function1) target).invoke((ResponseResult) value);
            default:
                // Cancelling the outer job cancels the Mira request it waits for.
                if (value instanceof CancellationException) {
                    ((Job) target).cancel(null);
                }
                return Unit.INSTANCE;
        }
    }
}
