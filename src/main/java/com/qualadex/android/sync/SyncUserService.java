package com.qualadex.android.sync;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.UserHelper;
import com.qualadex.android.model.UserAsset;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Syncs the signed-in user's states: uploads the local changes, then downloads the user's states
 * (SyncUtils.runUploadAndDownload), as a job once the network is up.
 */
public class SyncUserService extends JobService {
    /**
     * One id: a new schedule replaces the pending sync, so a burst of changes syncs once.
     */
    private static final int JOB_ID = 2000;

    public static void schedule(Context context) {
        schedule(context, 0);
    }

    /**
     * Schedules the sync to start no sooner than delaySeconds from now.
     */
    public static void schedule(Context context, int delaySeconds) {
        Debug.v("delaySeconds: %d", delaySeconds);

        JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context.getApplicationContext(), SyncUserService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(delaySeconds * 1000L)
                .build();
            jobScheduler.schedule(jobInfo);
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        UserAsset userAsset = AssetHelper.loadUser(this, UserHelper.getActiveUser(this));
        Debug.v("user: %s", userAsset);

        // Nothing to sync without a signed-in user.
        if (userAsset == null || TextUtils.isEmpty(userAsset.getAuthenticationToken())) {
            return false;
        }

        // The upload and download block, so they run on their own thread; the job ends when they
        // are done (runUploadAndDownload shuts the executor down).
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> SyncUtils.runUploadAndDownload(this, userAsset, true,
            successful -> jobFinished(params, false), executorService));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // The next schedule syncs what is left.
        return false;
    }
}
