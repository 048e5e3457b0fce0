/*
 * Fetches the Airship Message Center inbox and hands its messages, plus whether any is unread, to
 * a Callback on the UI thread. loadMessages starts the fetch, notifyFetchFinished then reads the
 * inbox list, and notifyMessagesLoaded scans that list and posts notifyCompleted to the Activity's
 * UI thread. The other static methods check and reshape key and value strings.
 */
package com.qualadex.android;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.urbanairship.Airship;
import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.MessageCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class MessageHelper {
	public static final String AIRSHIP_DEFAULT_KEY = "0000000000000000000000";
	/**
	 * Exactly 22 characters, each a letter, digit, hyphen or underscore.
	 */
	public static final Pattern AIRSHIP_KEY_PATTERN = Pattern.compile("^[a-zA-Z0-9\\-_]{22}$");

	private static void notifyCompleted(Callback callback, List<Message> messages, boolean hasUnread) {
		callback.onCompleted(new ArrayList<>(messages), hasUnread);
	}

	/**
	 * The context must be an Activity because the result is posted through runOnUiThread; a null
	 * list means the callback never fires.
	 */
	private static void notifyMessagesLoaded(Callback callback, Context context, List<Message> messages) {
		if (messages != null) {
			Debug.v("messages: %d", messages.size());

			// Check for unread messages.
			boolean hasUnread = false;

			for (Message message : messages) {
				if (!message.isDeleted() && !message.isExpired() && !message.isRead()) {
					hasUnread = true;
				}
			}

			if (callback != null) {
				final boolean unread = hasUnread;
				((Activity)context).runOnUiThread(() -> notifyCompleted(callback, messages, unread));
			}
		}
	}

	private static void notifyFetchFinished(Callback callback, Context context, boolean success) {
		Debug.v("Airship fetch messages success: %b", success);

		// Runs whether or not the fetch succeeded, so the callback still gets whatever list the
		// inbox currently holds.
		MessageCenter.shared().getInbox().getMessagesPendingResult().addResultCallback(messages -> notifyMessagesLoaded(callback, context, messages));
	}

	public static boolean isValidKey(String key) {
		return key != null && AIRSHIP_KEY_PATTERN.matcher(key).matches();
	}

	public static void loadMessages(final Context context, final Callback callback) {
		Debug.v();

		// If Airship is not flying, nothing is fetched and the callback never fires.
		if (Airship.isFlying()) {
			MessageCenter.shared().getInbox().fetchMessages(success -> notifyFetchFinished(callback, context, success));
		}
	}

	public static String normalizeAirshipKey(String key) {
		// For example "Study Goal-2.x" becomes "study_goal_2_x".
		return key.toLowerCase(Locale.getDefault()).replaceAll(" ", "_").replaceAll("-", "_").replaceAll("\\.", "_");
	}

	public static String normalizeAirshipValue(String value) {
		return TextUtils.isEmpty(value) ? " " : value;
	}

	public interface Callback {
		void onCompleted(ArrayList<Message> messages, boolean hasUnread);
	}
}
