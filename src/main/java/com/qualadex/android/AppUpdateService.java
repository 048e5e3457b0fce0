package com.qualadex.android;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.qualadex.android.analytics.Analytics;

import java.util.concurrent.TimeUnit;

/**
 * A daily job that asks the store, through the Play app-update library, whether a newer version
 * of the app is available, and posts a notification when one is. Tapping it opens the app, which
 * hands the tap to {@link #notificationClicked}.
 */
public class AppUpdateService extends JobService
{
	private static final int JOB_ID = 1040;
	private static final int NOTIFICATION_ID = 1040;
	private static final String ACTION_APP_UPDATE_PUSH_NOTIFICATION = ".app_update_push_notification";

	/**
	 * Scheduling again replaces the job of the same id, so calling this on every start is harmless.
	 */
	public static void schedule(Context context)
	{
		Debug.v();
		JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
		if (jobScheduler != null)
		{
			JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, AppUpdateService.class))
					.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
					.setPeriodic(TimeUnit.DAYS.toMillis(1))
					.build();
			jobScheduler.schedule(jobInfo);
		}
	}

	/**
	 * The user tapped the update notification: it is tracked and the app's store page opened.
	 */
	public static void notificationClicked(Context context, Intent intent)
	{
		Debug.v("intent: %s", intent);
		NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
		Analytics.trackEvent(context, context.getString(R.string.event_tapped_app_update_notification));

		Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			context.startActivity(storeIntent);
		}
		catch (ActivityNotFoundException e)
		{
			Debug.w("No store to open: %s", e);
		}
	}

	static void onAppUpdateInfoLoaded(AppUpdateService service, Context context, JobParameters jobParameters, AppUpdateInfo appUpdateInfo)
	{
		Debug.v("updateAvailability: %d, availableVersionCode: %d", appUpdateInfo.updateAvailability(), appUpdateInfo.availableVersionCode());
		if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
		{
			showUpdateNotification(context);
		}
		service.jobFinished(jobParameters, false);
	}

	/**
	 * Without a store (or offline) the check fails; the job ends and runs again next period.
	 */
	static void onUpdateCheckFailure(AppUpdateService service, JobParameters jobParameters, Exception e)
	{
		Debug.w("Update check failed: %s", e);
		service.jobFinished(jobParameters, false);
	}

	private static void showUpdateNotification(Context context)
	{
		// The launcher activity (the splash screen) receives the tap.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
				.setAction(context.getPackageName() + ACTION_APP_UPDATE_PUSH_NOTIFICATION)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, NotificationHelper.NotificationChannels.APP_UPDATES)
				.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(context.getString(R.string.app_update_available_title))
				.setContentText(context.getString(R.string.app_update_available_text))
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.build());
	}

	@Override
	public boolean onStartJob(JobParameters jobParameters)
	{
		Debug.v();
		AppUpdateManagerFactory.create(this).getAppUpdateInfo()
				.addOnSuccessListener(appUpdateInfo -> onAppUpdateInfoLoaded(this, this, jobParameters, appUpdateInfo))
				.addOnFailureListener(e -> onUpdateCheckFailure(this, jobParameters, e));
		// The check finishes asynchronously and calls jobFinished.
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters jobParameters)
	{
		Debug.v();
		return true;
	}
}
