/*
 * Lets the user pick a whole number from 1 to 999 in an alert dialog. The constructor sets the
 * layout and the positive button with the caller's listener, and onCreate sets up the picker and
 * its starting value. The listener can then read the choice through getValue.
 */
package com.qualadex.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.NumberPicker;

import com.qualadex.android.R;

public class NumberPickerDialog extends AlertDialog {

    // ------- Fields -------

    private final int mDefaultValue;
    /**
     * Null until onCreate runs, so getValue works only once the dialog has been shown.
     */
    private NumberPicker mNumberPicker;

    // ------- Lifecycle -------

    public NumberPickerDialog(Context context, int defaultValue, int positiveButtonTextId,
                              DialogInterface.OnClickListener listener) {
        super(context);

        mDefaultValue = defaultValue;

        setView(LayoutInflater.from(context).inflate(R.layout.dialog_number, null));
        setButton(BUTTON_POSITIVE, getContext().getString(positiveButtonTextId), listener);
    }

    // ------- AlertDialog -------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The picker is looked up in onCreate because the dialog's content view exists only after
        // super.onCreate.
        mNumberPicker = findViewById(R.id.number);
        // Without wrapping, scrolling stops at 1 and at 999 and does not roll over.
        mNumberPicker.setWrapSelectorWheel(false);
        // Holding an arrow steps the value every 150 ms.
        mNumberPicker.setOnLongPressUpdateInterval(150L);
        mNumberPicker.setMinValue(1);
        mNumberPicker.setMaxValue(999);
        // The default is set after the bounds, so NumberPicker clamps it. For example, 0 becomes 1
        // and 1500 becomes 999.
        mNumberPicker.setValue(mDefaultValue);
    }

    // ------- Other -------

    public int getValue() {
        return mNumberPicker.getValue();
    }

}
