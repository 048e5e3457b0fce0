/*
 * An alert dialog for entering a phone number, prefilled with the current one. Each text change
 * runs validate, which enables the submit button only when getPhone can format the input. getPhone
 * formats to E.164 with the default locale's country and returns null when formatting fails.
 * Without a listener no submit button is added, and enableSubmitButton then finds no button and
 * does nothing.
 */
package com.qualadex.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.qualadex.android.Debug;
import com.qualadex.android.R;

import java.util.Locale;

public class PhoneNumberDialog extends AlertDialog {

    // ------- Fields -------

    private final String mCurrentNumber;
    private EditText mEditText;

    // ------- Lifecycle -------

    public PhoneNumberDialog(Context context, DialogInterface.OnClickListener listener,
                             String currentNumber) {
        super(context);
        Debug.v();

        mCurrentNumber = currentNumber;

        setView(LayoutInflater.from(context).inflate(R.layout.dialog_phone, null));
        // A null listener means no positive button at all, so the dialog only shows the number
        // field.
        if (listener != null) {
            setButton(BUTTON_POSITIVE, getContext().getString(R.string.submit), listener);
        }
    }

    // ------- AlertDialog -------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();

        mEditText = findViewById(R.id.phone);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validate();
            }
        });

        // Setting the text fires the watcher, so the submit state matches the prefilled number
        // from the start. A null or invalid number starts disabled.
        mEditText.setText(mCurrentNumber);
        mEditText.requestFocus();

        final Window window = getWindow();
        if (window != null) {
            // The keyboard is shown as soon as the dialog opens, to go with the focus request
            // above.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    // ------- Other -------

    private void validate() {
        Debug.v();
        // Only null counts as invalid, which is what formatNumberToE164 returns when it cannot
        // parse the input for the locale's country.
        final boolean enableSubmitButton = getPhone() != null;
        enableSubmitButton(enableSubmitButton);
    }

    private void enableSubmitButton(boolean enabled) {
        Debug.v("enable: %b", enabled);
        final View button = getButton(BUTTON_POSITIVE);
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    // ------- Accessor -------

    public String getPhone() {
        Debug.v();

        String phone = null;

        // Before onCreate the field does not exist and the result is null.
        if (mEditText != null) {
            // Format the phone number as E.164 using the default locale's country.
            phone = PhoneNumberUtils.formatNumberToE164(mEditText.getText().toString(),
                    Locale.getDefault().getCountry());
        }

        Debug.v("phone: %s", phone);

        return phone;
    }

}
