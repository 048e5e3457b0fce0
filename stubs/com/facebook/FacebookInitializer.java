// Stand-in for the Facebook SDK (not served here): the start-up hook (androidx.startup) that
// initialises it, as the SDK does for itself at app start.
package com.facebook;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

public class FacebookInitializer implements Initializer<Boolean> {

    @NonNull
    @Override
    public Boolean create(@NonNull Context context) {
        FacebookSdk.sdkInitialize(context);
        return true;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
