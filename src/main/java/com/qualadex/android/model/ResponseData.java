package com.qualadex.android.model;

import java.util.ArrayList;

/**
 * The assets read from one API response, with the total_records count of its meta block.
 */
public class ResponseData<T> {
    public ArrayList<T> assets = new ArrayList<>();

    public int totalRecords;
}
