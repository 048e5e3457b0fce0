package com.qualadex.android.model;

import com.google.gson.annotations.Expose;
import com.qualadex.android.annotation.Api;

import java.util.HashMap;

/**
 * Facts about the user's device and app sent to user_data (each value a string, nested maps as
 * JSON).
 */
@Api(path = "user_data")
public class UserDatum {
    @Expose
    public HashMap<String, String> data;
}
