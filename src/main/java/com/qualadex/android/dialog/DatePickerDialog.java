/*
 * Wraps a platform DatePicker, inflated from a layout, in an AppCompat alert dialog with a white
 * window background and a submit button. Callers can hide the year, month or day spinner by its
 * platform id name. The getters then return 1 for any hidden field instead of the picker's value.
 * setMinDate keeps the lower bound no later than one minute before the current time.
 */
package com.qualadex.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.StringDef;
import androidx.appcompat.app.AlertDialog;

import com.qualadex.android.Debug;
import com.qualadex.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DatePickerDialog extends AlertDialog {

    private final DatePicker mDatePicker;

    public DatePickerDialog(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_date_picker, null);
        mDatePicker = view.findViewById(R.id.date_picker);
        setView(view);
    }

    /**
     * Resolves the platform's internal view id from its name, one of SpinnerField, and reports
     * whether that child of the picker is visible. This only works for views the picker's own
     * layout defines.
     */
    private boolean isSpinnerFieldVisible(String spinnerField) {
        Debug.v(spinnerField);

        //noinspection ResourceType
        int fieldResId = getContext().getResources().getIdentifier(spinnerField, "id", "android");
        View field = mDatePicker.findViewById(fieldResId);

        return field.getVisibility() == View.VISIBLE;
    }

    public void updateDate(int year, int month, int day) {
        Debug.v("year: %s; month: %s; dayOfMonth: %s", year, month, day);

        mDatePicker.updateDate(year, month, day);
    }

    /**
     * A hidden field reads as 1, whatever date the picker holds.
     */
    public int getYear() {
        return isSpinnerFieldVisible(SpinnerField.YEAR) ? mDatePicker.getYear() : 1;
    }

    public int getMonth() {
        return isSpinnerFieldVisible(SpinnerField.MONTH) ? mDatePicker.getMonth() : 1;
    }

    public int getDayOfMonth() {
        return isSpinnerFieldVisible(SpinnerField.DAY) ? mDatePicker.getDayOfMonth() : 1;
    }

    /**
     * GONE lets the remaining spinners close up. The picker itself still holds a full date.
     */
    public void hideSpinnerField(String spinnerField) {
        Debug.v(spinnerField);

        //noinspection ResourceType
        int fieldResId = getContext().getResources().getIdentifier(spinnerField, "id", "android");
        View field = mDatePicker.findViewById(fieldResId);
        field.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setMaxDate(long maxDate) {
        Debug.v(maxDate);

        mDatePicker.setMaxDate(maxDate);
    }

    public void setMinDate(long minDate) {
        Debug.v(minDate);

        // For example, a minDate of tomorrow is lowered to the current time minus 60000 ms, so
        // today stays selectable. Earlier values pass through unchanged.
        long now = System.currentTimeMillis() - (60 * 1000);
        if (minDate > now) {
            minDate = now;
        }

        mDatePicker.setMinDate(minDate);
    }

    /**
     * Labels the positive button with R.string.submit. The listener receives this dialog and
     * BUTTON_POSITIVE.
     */
    public void setOnSubmitListener(DialogInterface.OnClickListener listener) {
        String positiveButtonText = getContext().getString(R.string.submit);
        setButton(BUTTON_POSITIVE, positiveButtonText, listener);
    }

    /**
     * SOURCE retention means lint checks these constants, while at run time they are plain
     * strings.
     */
    @StringDef({SpinnerField.YEAR, SpinnerField.MONTH, SpinnerField.DAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SpinnerField {
        String YEAR = "year";
        String MONTH = "month";
        String DAY = "day";
    }
}
