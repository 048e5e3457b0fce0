package com.qualadex.android.assistant.viewmodel;

import com.qualadex.android.assistant.util.ResponseResult;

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
        // Mode 0 needs a Function1 target and a ResponseResult value. Any other mode needs a Job
        // target and a Throwable value, or the casts throw ClassCastException.
        switch (mode) {
            case 0:
                return MessageViewModel$submitQuestion$2.handleResult((Function1) target, (ResponseResult) value);
            default:
                return MessageViewModel$submitQuestion$2.handleCancellation((Job) target, (Throwable) value);
        }
    }
}
