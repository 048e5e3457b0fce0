/*
 * Shows a questionnaire question answered with a date. Tapping the date field opens a picker
 * dialog. Picking a date writes it into a Calendar created in onCreateView and shows it in the
 * answer's date format, or the locale default when there is none. The submit button then passes
 * that Calendar, formatted as ISO 8601, to the questionnaire callbacks. onCreate must set the
 * flashcard asset before onCreateView runs; without it the layout is inflated but none of its
 * views are wired.
 */
package com.qualadex.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.dialog.DatePickerDialog;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.ui.ContentSmartView;

import java.text.DateFormat;
import java.util.Calendar;

import org.apache.commons.lang3.time.DateFormatUtils;

public class QuestionnaireDatePickerFragment extends QuestionnaireBaseFragment {

	private FlashcardAsset mFlashcardAsset;
	private Button mSubmit;
	private TextView mDateInput;
	private DatePickerDialog mDatePickerDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no current question the asset stays null, so the fields set in onCreateView stay
		// null too.
		if (mQuestionnaire.getQuestion() != null) {
			mFlashcardAsset = mQuestionnaire.getQuestion().getFlashcardAsset();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the fragment layout
		mainView = inflater.inflate(R.layout.fragment_questionnaire_date_picker, container, false);

		if (mFlashcardAsset != null) {
			// Calendar that holds the selected date
			Calendar calendar = Calendar.getInstance();

			// Get the answer's date format
			String dateFormat = mFlashcardAsset.getAnswers().get(0).getAnswerAsDateFormat();

			// Setup the question
			ContentSmartView question = (ContentSmartView) mainView.findViewById(R.id.question);
			question.setTextFontWeight(getResources().getInteger(R.integer.font_weight_bold));
			question.setContent(null, mFlashcardAsset.getQuestion());

			// Setup the date input
			mDateInput = mainView.findViewById(R.id.date_input);
			mDateInput.setOnClickListener(this::showDatePickerDialog);

			// Setup submit button
			mSubmit = mainView.findViewById(R.id.button_submit);
			mSubmit.setSelected(true);
			// The submit lambda and the dialog listener below share one Calendar, so whatever the
			// dialog sets is what confirmDate sends; until a date is picked it holds the current
			// date and time.
			mSubmit.setOnClickListener((view) -> confirmDate(calendar, view));

			// Setup the date picker dialog
			mDatePickerDialog = new DatePickerDialog(activityContext);
			// The format comes from the first answer only, so at least one answer must exist here.
			mDatePickerDialog.setOnSubmitListener((dialog, which) -> submitDate(calendar, dateFormat, dialog, which));

			// Hide the spinner fields the date format (if given) doesn't use
			if (dateFormat != null) {
				// The checks are case-sensitive pattern letters: for example "MM/yyyy" contains
				// "y" and "M" but no "d", so only the day spinner is hidden.
				if (!dateFormat.contains("y")) {
					mDatePickerDialog.hideSpinnerField("year");
				}
				if (!dateFormat.contains("M")) {
					mDatePickerDialog.hideSpinnerField("month");
				}
				if (!dateFormat.contains("d")) {
					mDatePickerDialog.hideSpinnerField("day");
				}
			}

		}

		return mainView;
	}

	@Override
	public void updateLoadingUi(boolean isLoading, String errorMessage) {
		super.updateLoadingUi(isLoading, errorMessage);

		// Disable the "submit" button
		if (mSubmit != null) {
			// This toggles clickability, not the enabled state, so the enabled state set after a
			// pick is kept.
			mSubmit.setClickable(!isLoading);
		}
	}

	private void showDatePickerDialog(View view) {
		mDatePickerDialog.show();
	}

	private void submitDate(Calendar calendar, String dateFormat, DialogInterface dialog, int which) {
		try {
			Debug.v("Selected date: Day: %s; Month: %s; Year: %s", mDatePickerDialog.getDayOfMonth(), mDatePickerDialog.getMonth(), mDatePickerDialog.getYear());
			// Only year, month and day change; the time of day stays as it was when the Calendar
			// was created.
			calendar.set(mDatePickerDialog.getYear(), mDatePickerDialog.getMonth(), mDatePickerDialog.getDayOfMonth());

			// Set the text
			mDateInput.setText(dateFormat != null ? DateFormatUtils.format(calendar, dateFormat) : DateFormat.getDateInstance().format(calendar.getTime()));

			// Enable the button
			mSubmit.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a bad pattern, leaves the shown text as it was and skips
			// enabling submit.
			Toast.makeText(activityContext, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
		}
	}

	private void confirmDate(Calendar calendar, View view) {
		// With no callbacks attached a tap does nothing.
		if (mQuestionnaireCallbacks != null) {
			// Get the formatted date
			String formattedDate = Utils.formatCalendarAsISO8601(calendar, false, true);

			// Advance to the next question
			mQuestionnaireCallbacks.onStartNextQuestion(formattedDate);
		}
	}

	/**
	 * The asset travels in the arguments bundle, which the platform restores when it recreates the
	 * fragment.
	 */
	public static QuestionnaireDatePickerFragment newInstance(NavigationItemAsset navigationItemAsset) {
		Debug.v();

		// Build any necessary arguments
		Bundle args = new Bundle();
		args.putParcelable("key_navigation_item_asset", navigationItemAsset);

		// Instantiate the fragment
		QuestionnaireDatePickerFragment fragment = new QuestionnaireDatePickerFragment();
		fragment.setArguments(args);

		return fragment;
	}
}
