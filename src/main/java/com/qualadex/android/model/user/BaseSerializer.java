/*
 * Gives every subclass a toString that renders its fields as JSON through Gson.
 */
package com.qualadex.android.model.user;

import com.google.gson.Gson;

public class BaseSerializer
{
    @Override
    public String toString()
    {
        return new Gson().toJson(this);
    }
}
