/*
 * Keeps a signed-in user's study data in step with a remote REST service and manages the platform
 * sync account that drives content updates. Uploads read local rows through the content provider,
 * send them as JSON, and then set their synced column to 1. Downloads page through the service for
 * each state class and merge the results into local tables. Per-class watermarks in the sync
 * history table let later requests ask only for newer data. Both directions run one task per state
 * kind on a throwaway thread pool, and any task that gets a 401 for the active user clears its
 * token and stops the rest of that pool. A forced reset from the server uploads what is pending,
 * wipes the provider and rebuilds content and states; periodic sync is widened or turned off as
 * the user stays inactive.
 */
package com.qualadex.android.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualadex.android.App;
import com.qualadex.android.ApptimizeHelper;
import com.qualadex.android.AssetFactory;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.BookmarkHelper;
import com.qualadex.android.Callback;
import com.qualadex.android.ChecklistHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.LessonHelper;
import com.qualadex.android.R;
import com.qualadex.android.TodoListHelper;
import com.qualadex.android.UserHelper;
import com.qualadex.android.UserUtils;
import com.qualadex.android.Utils;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.model.AppAsset;
import com.qualadex.android.model.Asset;
import com.qualadex.android.model.AssetAssociationState;
import com.qualadex.android.model.AttachmentState;
import com.qualadex.android.model.BaseState;
import com.qualadex.android.model.BookmarkState;
import com.qualadex.android.model.CategoryState;
import com.qualadex.android.model.ChecklistState;
import com.qualadex.android.model.FlashcardState;
import com.qualadex.android.model.HighlightState;
import com.qualadex.android.model.LessonAsset;
import com.qualadex.android.model.NoteState;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.model.QuestionsAnsweredCountState;
import com.qualadex.android.model.RatingState;
import com.qualadex.android.model.ResponseData;
import com.qualadex.android.model.SerializationExclusionStrategy;
import com.qualadex.android.model.StatesHolder;
import com.qualadex.android.model.SyncHistoryItem;
import com.qualadex.android.model.ThemeAsset;
import com.qualadex.android.model.TodoListItemState;
import com.qualadex.android.model.TopicState;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.model.UserDatum;
import com.qualadex.android.model.UserProfileState;
import com.qualadex.android.model.UserProfileStateEntry;
import com.qualadex.android.model.UserQuizAsset;
import com.qualadex.android.model.UserState;
import com.qualadex.android.model.UserStats;
import com.qualadex.android.network.AssetData;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;
import com.qualadex.android.provider.DatabaseContract;
import com.qualadex.android.provider.DatabaseContractHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.CommonUtils;
import unnamed.CommonUtils2;

/**
 * Static helpers only, with no instance state. The shared state is the content provider, the
 * platform sync account built by getContentAccount() and one default-preferences flag per
 * broadcast action. Every call that touches the sync framework names the same provider authority
 * string, so changing it in one place and not the others would split pending, active and periodic
 * syncs between two authorities.
 */
public class SyncUtils {
    /**
     * Periodic sync frequency: one day, in seconds.
     */
    public static final long SYNC_FREQUENCY = (long) (1 * 24 * 60 * 60); //seconds

    /**
     * How many days of inactivity until we stop syncing with periodic sync.
     */
    public static final int SUSPEND_SYNC_AFTER_INACTIVITY_DAYS = 30;

    /**
     * Action string for a sync-update local broadcast; no method here sends it.
     */
    public static final String SYNC_UPDATE = "com.gwhizmobile.dummiesasvab.SYNC_UPDATE";

    /**
     * Action of the local broadcast that authenticate() sends once it has cleared the user's
     * token, so a listener can ask the user to sign in again.
     */
    public static final String SYNC_AUTHENTICATE = "com.gwhizmobile.dummiesasvab.SYNC_AUTHENTICATE";

    /**
     * Action string for a content-sync-completed local broadcast; no method here sends it.
     */
    public static final String SYNC_CONTENT_COMPLETED = "com.gwhizmobile.dummiesasvab.SYNC_CONTENT_COMPLETED";

    /**
     * Intent action to let users know that the app is being reset so they know why.
     */
    public static final String SYNC_FORCED_CONTENT_UPDATE = "SYNC_FORCED_CONTENT_UPDATE";

    /**
     * Cancels a pending or active sync for the account.
     */
    public static void cancelSync(Account account) {
        // Checks both the pending and the active flag because cancelSync clears queued and running
        // work alike. The check only decides whether to log and call cancel; when neither flag is
        // set nothing is sent to the framework.
        Debug.v();

        //Cancel previous request.
        boolean previousSyncIsPending = ContentResolver.isSyncPending(account, "com.gwhizmobile.dummiesasvab.provider.DatabaseProvider");
        if (previousSyncIsPending) {
            Debug.v("Previous sync is pending.");
        }
        boolean previousSyncIsActive = ContentResolver.isSyncActive(account, "com.gwhizmobile.dummiesasvab.provider.DatabaseProvider");
        if (previousSyncIsActive) {
            Debug.v("Previous sync is active. ");
        }
        // Cancels only when at least one of the two flags was true; an idle account is left alone.
        if (previousSyncIsPending || previousSyncIsActive) {
            Debug.v("Canceling previous sync.");
            ContentResolver.cancelSync(account, "com.gwhizmobile.dummiesasvab.provider.DatabaseProvider");
        }
    }

    /**
     * Adapter that pulls the success flag and HTTP status out of a download result and applies the
     * same 401 rule as the Response overload.
     */
    public static void checkAuthenticationStatus(Context context, ThreadPoolExecutor threadPoolExecutor, AssetData<? extends Asset> assetData, UserAsset userAsset) {
        checkAuthenticationStatus(context, threadPoolExecutor, assetData.getSuccessful(), assetData.getStatus(), userAsset);
    }

    /**
     * Adapter for upload results; each uploadAndCheck method passes its Response through here.
     */
    public static void checkAuthenticationStatus(Context context, ThreadPoolExecutor threadPoolExecutor, Response response, UserAsset userAsset) {
        checkAuthenticationStatus(context, threadPoolExecutor, response.getSuccessful(), response.getStatus(), userAsset);
    }

    /**
     * Forces user to sign in.
     */
    public static void authenticate(Context context, UserAsset userAsset) {
        // Clears the stored token and saves the user before broadcasting, so any code reacting to
        // the broadcast already reads a signed-out user from the database.
        Debug.v("User token expired. Re authenticate.");
        userAsset.setAuthenticationToken(null);
        AssetHelper.saveUser(context, userAsset);

        Intent intent = new Intent(SYNC_AUTHENTICATE);
        // Extra value 100 is passed through as is for the receiver of SYNC_AUTHENTICATE to
        // interpret.
        intent.putExtra("key_user_action", 100);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Checks API response to see if authentication token is valid.
     *
     * @param successful
     * @param status
     */
    public static void checkAuthenticationStatus(Context context, ThreadPoolExecutor threadPoolExecutor, boolean successful,
                                                 int status, UserAsset userAsset) {
        // Acts only when the call failed with HTTP 401. Other failures, such as 500 or a network
        // error, leave the token and the pool untouched.
        Debug.v("successful: %b, status: %s", successful, status);

        //Check if user is not authenticated
        if (!successful && status == 401) {
            Debug.v("User is not authenticated");

            // Reads the active user again because this runs on pool threads while the user may
            // switch accounts. A 401 for a user who is no longer active must not sign out the
            // current one; an id of 0 or less means nobody is active and nothing happens.
            int activeUserId = UserHelper.getActiveUser(context);

            // Double check we still have the same user logged in and active
            if (activeUserId > 0 && activeUserId == userAsset.getId()) {
                // authenticate() broadcasts every time it runs, so several tasks of one pool that
                // all get a 401 for the active user each send their own broadcast.
                SyncUtils.authenticate(context, userAsset);

                //Ends sync.
                if (threadPoolExecutor != null) {
                    // shutdownNow drains the tasks still queued and interrupts running workers, so
                    // the other state kinds of this pass are skipped after a 401. A null pool, as
                    // a caller outside a pool would pass, skips this step.
                    threadPoolExecutor.shutdownNow();
                }
            }
        }
    }

    /**
     * Downloads data for all assets of a class (i.e. User.class or AppAsset.class)
     *
     * @param context
     * @param user
     * @param assetClass The asset class that we will create for deserialization.
     * @param lastUpdatedAt Updated time from the last sync for this asset (i.e. AppAsset.class)
     * @param onlyActive Passed on to the network request
     * @param <T>
     *
     * @return
     */
    public static <T extends Asset> AssetData<T> downloadContentFromApi(Context context, UserAsset user,
             Class<T> assetClass, Long lastUpdatedAt, boolean onlyActive) {
        // Builds one request per page until the server's total count is reached. All pages go into
        // one AssetData whose status and success flag come from the last request, and any
        // exception along the way is caught and logged, returning the partly filled result.
        Debug.v("tClass: %s", assetClass);

        AssetData<T> assetData = new AssetData<>();
        // A null watermark is stored as 0. The same 0 is used in the comparison below that decides
        // when to replace it.
        assetData.setLastUpdatedAt(lastUpdatedAt != null ? lastUpdatedAt : 0);

        try {
            // Each asset class carries an Api annotation that gives the URL path, fixed query
            // pairs and page size. A class without one throws a NullPointerException that the
            // catch below turns into an empty result with no request sent.
            Api api = assetClass.getAnnotation(Api.class);
            String path = api.path();
            String params = api.params();
            int limit = api.limit();
            Debug.v("path: %s, params: %s, limit: %d", path, params, limit);

            // Need some specific handling for themes
            if (assetClass.equals(ThemeAsset.class)) {
                Debug.v("downloading themes");
                // Themes are fetched by id. The id comes from the locally stored app asset loaded
                // with the fixed numeric key shown, and it is appended as an extra path segment.
                AppAsset appAsset = AssetHelper.loadAppAsset(context.getContentResolver(), 965029690);
                if (appAsset != null && appAsset.getThemeId() > 0) {
                    path = path + "/" + appAsset.getThemeId();
                } else {
                    // Without a positive theme id the throw jumps to the catch, so no request is
                    // made and the result keeps its defaults.
                    throw new Exception("Not a valid theme id, skipping.");
                }
            }

            // Track how many items we've requested (and received) and how many the server has available
            int totalRecords = 0;
            // totalRecords is the server's count, lastPageSize is the size of the newest page and
            // requestsTotal is how many items have arrived so far; the loop condition uses all
            // three.
            int lastPageSize = 0;
            int requestsTotal = 0;

            do {
                // Build our URL and query params dynamically based on the data we have so far
                Uri.Builder uri = Uri.parse("https://sync-service.example/api/v3").buildUpon().appendEncodedPath(path);
                if (!TextUtils.isEmpty(params)) {
                    // Splits the fixed params into name=value pairs. A pair without '=' has no
                    // parts[1] and throws, which ends the download in the catch below.
                    for (String param : params.split("&")) {
                        String[] parts = param.split("=");
                        uri.appendQueryParameter(parts[0], parts[1]);
                    }
                }

                if (limit > 0) {
                    uri.appendQueryParameter("limit", String.valueOf(limit));
                }

                // Only need offset if we've requested some item already. Otherwise will start off at zero anyway
                if (requestsTotal > 0) {
                    // The offset is the count of items actually received, not pages times limit.
                    // With a limit of 50 and a total of 120, the pages ask for offsets none, 50
                    // and 100 and get 50, 50 and 20 items; requestsTotal then reaches 120, which
                    // is not below 120, and the loop stops.
                    uri.appendQueryParameter("offset", String.valueOf(requestsTotal));
                }

                String url = uri.build().toString();
                Debug.v("url: %s", url);

                // Make the network call
                Response response = downloadFromApi(context, user, url, lastUpdatedAt, onlyActive);
                // On failure nothing is added and paging stops.
                if (response.getSuccessful()) {
                    // We were successful! Let's try to turn the response into our APIs and check for pagination
                    ResponseData<T> responseData = AssetFactory.createAssetsFromResponse(assetClass, response.getContent());
                    Debug.v("Total items: %d, assets: %d, path: %s.", responseData.totalRecords, responseData.assets.size(), path);
                    assetData.getAssets().addAll(responseData.assets); // Record that we've received data

                    // The watermark still equals its starting value only before the first
                    // successful page, so the server time of that first response becomes the new
                    // watermark and later pages do not move it. If the server time happens to
                    // equal the old watermark, the next page sets it again.
                    if (assetData.getLastUpdatedAt() == (lastUpdatedAt != null ? lastUpdatedAt : 0)) {
                        assetData.setLastUpdatedAt(response.getTime());
                    }

                    totalRecords = responseData.totalRecords;
                    lastPageSize = responseData.assets.size();
                    // If the server returns an empty page while it still reports more records,
                    // lastPageSize becomes 0 and the loop ends instead of asking for the same
                    // offset forever.
                    requestsTotal += lastPageSize; // Modify this every time we've asked for more items
                } else {
                    // A failed page stops the loop even when earlier pages reported more records.
                    // Assets from those earlier pages stay in the result.
                    lastPageSize = 0;
                }
                // Overwritten on every page, so one failing page after successful ones marks the
                // whole result as failed. downloadStates then skips merging and keeps the old
                // watermark, and the next sync asks for the same range again.
                assetData.setStatus(response.getStatus());
                assetData.setSuccessful(response.getSuccessful());
                Debug.v("Total assets: %d", assetData.getAssets().size());
            } while (totalRecords > 0 && lastPageSize > 0 && totalRecords > requestsTotal);  // Do-while because we're definitely making at least ONE request
        } catch (Exception e) {
            // Exceptions from parsing, a missing annotation or the theme check are only logged.
            // The caller sees whatever status and success values the result held at that point.
            Debug.v(e);
        }
        return assetData;
    }

    /**
     * Downloads data (updates) using /api/v3
     *
     * @param url
     * @param lastUpdatedAt
     * @param onlyActive
     *
     * @return
     */
    public static Response downloadFromApi(Context context, UserAsset userAsset, String url,
                                           Long lastUpdatedAt, boolean onlyActive) {
        // Runs one blocking GET through NetworkClient with the user's credentials and delta
        // parameters. It must not be called on the main thread.
        Debug.v("url: %s, lastUpdateAd: %s, user: %s, ", url, lastUpdatedAt, userAsset);

        Response response = new NetworkClient.Builder(context)
            .url(url)
            .userAsset(userAsset)
            .lastUpdatedAt(lastUpdatedAt)
            .onlyActive(onlyActive)
            .buildAndRunSynchronously();

        // A failure is only logged here using a localized message. The response is still returned
        // so the caller can look at its status, for example the 401 handling.
        if (!response.getSuccessful()) {
            Debug.w(context.getString(R.string.api_could_not_authenticate_user, response.getContent(), response.getStatus()));
        }

        Debug.v(response);
        return response;
    }

    /**
     * Downloads data for the asset class using /api/v3
     *
     * @param context
     * @param user
     * @param assetClass
     * @param <T>
     *
     * @return
     */
    public static <T extends Asset> AssetData<T> downloadStates(Context context, UserAsset user, Class<T> assetClass) {
        // Pipeline for one state class: download with the stored watermark, merge through the
        // class-specific processor, then advance the watermark only if both the download and the
        // merge succeeded.
        Debug.v("Downloading states: %s", assetClass);
        // Passes false for onlyActive, so states are asked for without that filter.
        AssetData<T> assetData = downloadContentFromApi(context, user, assetClass, getLastUpdateAtForUserStates(context, user, assetClass), false);
        if (assetData.getSuccessful()) {
            // The processor is picked by exact class equality, not instanceof. A subclass of one
            // of these types falls through to the generic processState branch.
            if (UserAsset.class.equals(assetClass)) {
                processUserAssetState(context, assetData, user);
            } else if (UserQuizAsset.class.equals(assetClass)) {
                processUserQuizAssetState(context, assetData);
            } else if (PurchaseReceiptAsset.class.equals(assetClass)) {
                processPurchaseReceiptAssetState(context, assetData);
            } else if (UserStats.class.equals(assetClass)) {
                processUserStatsState(context, assetData);
            } else if (UserProfileState.class.equals(assetClass)) {
                processUserProfileState(context, assetData, user);
            } else if (LessonAsset.class.equals(assetClass)) {
                processLessonAsset(context, assetData);
            } else {
                processState(context, assetData);
            }

            // Checked again because processLessonAsset can turn the flag off when its batch fails;
            // the watermark then stays put and the next sync downloads the same lessons again.
            if (assetData.getSuccessful()) {
                setLastUpdatedAtForUserStates(context, user, assetClass, assetData.getLastUpdatedAt());
            }
        }
        return assetData;
    }

    /**
     * Downloads all user states using /api/v3 on a thread pool and waits until done.
     *
     * @param context
     * @param userAsset
     *
     */
    public static <T extends Asset> void downloadStatesNetworkRequest(Context context, UserAsset userAsset) {
        // Runs all 17 state downloads in parallel and blocks the caller until they finish or a 401
        // stops the pool. Because of that blocking it must run off the main thread.
        Debug.v();

        try {
            // The queue is unbounded, so the pool never grows past its 8 core threads. The maximum
            // of 24 and the keep-alive of 5 seconds have no effect here, and at most 8 downloads
            // run at once.
            final LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
            final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(8, 24, 5, TimeUnit.SECONDS, workQueue, new ThreadPoolExecutor.AbortPolicy());
            // Tasks below are put straight into the queue instead of going through execute(). They
            // run only because the 8 core workers started here are already waiting on that queue.
            threadPoolExecutor.prestartAllCoreThreads();

            // Each task downloads one kind of state and checks the authentication status.
            workQueue.offer(() -> downloadAndCheckUserAsset(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckPurchaseReceipts(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckUserQuizzes(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckFlashcardStates(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckCategoryStates(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckBookmarkStates(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckHighlightStates(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckNoteStates(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckTopicStates(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckAssetAssociationStates(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckAttachmentStates(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckRatingStates(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckChecklistStates(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckTodoListItemStates(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckUserStats(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckUserProfileStates(context, threadPoolExecutor, userAsset));
            workQueue.offer(() -> downloadAndCheckLessonAssets(context, threadPoolExecutor, userAsset));

            // shutdown() lets the queued tasks run and accepts no new ones. A task that calls
            // shutdownNow after a 401 removes whatever is still queued.
            threadPoolExecutor.shutdown();

            // Waits with no real timeout. An interrupt of the calling thread lands in the catch
            // below and returns early while the pool keeps running.
            threadPoolExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (Throwable throwable) {
            // Failures end the download silently.
        }

    }

    /**
     * Casts the second argument without a check, so it must hold a LessonAsset; any other Asset
     * throws ClassCastException. Lessons match by id alone.
     */
    private static boolean sameIdAsAsset(LessonAsset lessonAsset, Asset otherLessonAsset) {
        return ((LessonAsset) otherLessonAsset).getId() == lessonAsset.getId();
    }

    /**
     * Id equality between two typed lessons. Other fields are not compared, so a changed lesson
     * with the same id counts as already present.
     */
    private static boolean sameIdAsLessonAsset(LessonAsset lessonAsset, LessonAsset otherLessonAsset) {
        return otherLessonAsset.getId() == lessonAsset.getId();
    }

    /**
     * Each downloadAndCheck method is one pool task: download and merge one state class, then pass
     * the result to the 401 check with this pool, so an expired token stops the remaining tasks.
     */
    public static void downloadAndCheckUserAsset(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<UserAsset> downloadUserAsset = downloadStates(context, user, UserAsset.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadUserAsset, user);
    }

    public static void downloadAndCheckUserQuizzes(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<UserQuizAsset> downloadUserQuizzes = downloadStates(context, user, UserQuizAsset.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadUserQuizzes, user);
    }

    public static void downloadAndCheckFlashcardStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<FlashcardState> downloadFlashcardStates = downloadStates(context, user, FlashcardState.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadFlashcardStates, user);
    }

    public static void downloadAndCheckCategoryStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<CategoryState> downloadCategoryStates = downloadStates(context, user, CategoryState.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadCategoryStates, user);
    }

    public static void downloadAndCheckBookmarkStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<BookmarkState> downloadBookmarkStates = downloadStates(context, user, BookmarkState.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadBookmarkStates, user);
    }

    public static void downloadAndCheckHighlightStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<HighlightState> downloadHighlightStates = downloadStates(context, user, HighlightState.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadHighlightStates, user);
    }

    public static void downloadAndCheckNoteStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<NoteState> downloadNoteStates = downloadStates(context, user, NoteState.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadNoteStates, user);
    }

    public static void downloadAndCheckTopicStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<TopicState> downloadTopicStates = downloadStates(context, user, TopicState.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadTopicStates, user);
    }

    public static void downloadAndCheckAssetAssociationStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<AssetAssociationState> downloadAssetAssociationStates = downloadStates(context, user, AssetAssociationState.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadAssetAssociationStates, user);
    }

    public static void downloadAndCheckAttachmentStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<AttachmentState> downloadAttachmentStates = downloadStates(context, user, AttachmentState.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadAttachmentStates, user);
    }

    public static void downloadAndCheckRatingStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<RatingState> downloadRatingStates = downloadStates(context, user, RatingState.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadRatingStates, user);
    }

    public static void downloadAndCheckChecklistStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<ChecklistState> downloadChecklistStates = downloadStates(context, user, ChecklistState.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadChecklistStates, user);
    }

    public static void downloadAndCheckTodoListItemStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<TodoListItemState> downloadTodoListItemStates = downloadStates(context, user, TodoListItemState.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadTodoListItemStates, user);
    }

    public static void downloadAndCheckPurchaseReceipts(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<PurchaseReceiptAsset> downloadPurchaseReceipts = downloadStates(context, user, PurchaseReceiptAsset.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadPurchaseReceipts, user);
    }

    public static void downloadAndCheckUserStats(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<UserStats> downloadUserStats = downloadStates(context, user, UserStats.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadUserStats, user);
    }

    public static void downloadAndCheckUserProfileStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<UserProfileState> downloadUserProfileStates = downloadStates(context, user, UserProfileState.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadUserProfileStates, user);
    }

    public static void downloadAndCheckLessonAssets(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        AssetData<LessonAsset> downloadLessonAssets = downloadStates(context, user, LessonAsset.class);
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, downloadLessonAssets, user);
    }

    /**
     * Each uploadAndCheck method is one pool task: run one upload and send its Response to the 401
     * check. An upload that had nothing to send reports success, so it never triggers a sign-out.
     */
    public static void uploadAndCheckPurchaseReceipts(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadPurchaseReceipts(context, user), user);
    }

    public static void uploadAndCheckUserQuizzes(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadUserQuizzes(context, user), user);
    }

    public static void uploadAndCheckFlashcardStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadFlashcardStates(context, user), user);
    }

    public static void uploadAndCheckCategoryStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadCategoryStates(context, user), user);
    }

    public static void uploadAndCheckUser(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadUser(context, user), user);
    }

    public static void uploadAndCheckUserStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadUserStates(context, user), user);
    }

    public static void uploadAndCheckBookmarks(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadBookmarks(context, user), user);
    }

    public static void uploadAndCheckHighlights(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadHighlights(context, user), user);
    }

    public static void uploadAndCheckNotes(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadNotes(context, user), user);
    }

    public static void uploadAndCheckTopicStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadTopicStates(context, user), user);
    }

    public static void uploadAndCheckAssetAssociationStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadAssetAssociationStates(context, user), user);
    }

    public static void uploadAndCheckAttachmentStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadAttachmentStates(context, user), user);
    }

    public static void uploadAndCheckRatingStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadRatingStates(context, user), user);
    }

    public static void uploadAndCheckChecklistStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadChecklistStates(context, user), user);
    }

    public static void uploadAndCheckTodoListItemStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadTodoListItemStates(context, user), user);
    }

    public static void uploadAndCheckUserDatums(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadUserDatums(context, user), user);
    }

    public static void uploadAndCheckUserProfileStates(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset user) {
        SyncUtils.checkAuthenticationStatus(context, threadPoolExecutor, uploadUserProfileStates(context, user), user);
    }

    /**
     * Only used to compare with LessonAsset.
     */
    public static boolean isSameLessonAsset(LessonAsset lessonAsset, LessonAsset otherLessonAsset) {
        // Public wrapper used in the insert pass of processLessonAsset.
        return sameIdAsLessonAsset(lessonAsset, otherLessonAsset);
    }

    /**
     * Only used to compare with Asset.
     */
    public static boolean matchesLessonAssetId(LessonAsset lessonAsset, Asset otherLessonAsset) {
        // Public wrapper used in the delete pass of processLessonAsset, where the downloaded items
        // are typed only as Asset.
        return sameIdAsAsset(lessonAsset, otherLessonAsset);
    }

    /**
     * Returns the last updated at value stored for the user and the asset class.
     *
     * @param context
     * @param aClass
     *
     * @return
     */
    public static long getLastUpdateAtForUserStates(Context context, UserAsset user, Class<?> aClass) {
        // Reads the per-user, per-class watermark from the sync history table; the row is keyed by
        // the class's Api path and the user.
        Debug.v("user: %s, class: %s", user, aClass);

        // Defaults to 0 when the class has no annotation, the query gives no cursor, no row exists
        // or the updated_at column is missing. The server then receives 0, and updateSyncLogic
        // treats the user as long inactive.
        long lastUpdatedAt = 0;
        Api annotation = aClass.getAnnotation(Api.class);
        if (annotation != null) {
            // Last updated at is stored by user id and api path.
            Uri uri = DatabaseContract.SyncUserHistory.buildSyncUserHistoryAssetUri(annotation.path());
            // Adds the user to the URI through CommonUtils. The setter later scopes its row with
            // DatabaseContractHelper.addOverrideUserId, and both must reach the same row for the
            // watermark to round-trip.
            uri = CommonUtils.appendUserIdToUri(user, uri);

            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read; extra rows for the same key are ignored.
                if (cursor.moveToFirst()) {
                    int updatedAtIndex = cursor.getColumnIndex("updated_at");
                    if (updatedAtIndex != -1) {
                        lastUpdatedAt = cursor.getLong(updatedAtIndex);
                    }
                }
                cursor.close();
            }

            Debug.v("lastUpdateAt: %s", lastUpdatedAt);
        }
        return lastUpdatedAt;
    }

    /**
     * Reports whether the sync request carries the manual or the expedited flag; null extras count
     * as neither.
     */
    private static boolean isForcedOrExpedited(Bundle extras) {
        boolean force = false;
        boolean expedited = false;

        if (extras != null) {
            force = extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL);
            expedited = extras.getBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED);
        }

        Debug.v("force: %b, expedited: %b", force, expedited);
        // Either flag alone is enough. syncContent() sets both, so syncs it requests always pass
        // this test.
        return force || expedited;
    }

    public static void checkForForcedResetContentDataRestore(Context context) {
        // Restoring comes after the forced-reset flow has rebuilt content, using the data that
        // saveUserDataForAppReset stored before the wipe.
        Debug.v();

        // Restore user if reset content just happened.
        UserUtils.restoreUserForAppReset(context);
    }

    /**
     * Decides whether the server asked for a full local wipe and, if so, carries it out before
     * returning true. The caller is then responsible for rebuilding content and states.
     */
    public static boolean checkForForcedResetContent(final Context context, UserAsset user, long lastForcedMobileDataResetAt,
                                                     long lastForcedMobileDataResetAtNew) {
        Debug.v();

        boolean forcedResetContent = false;

        /**
         * Reset when the new value is newer than both the saved value and the app install time.
         */
        long appInstallTime = Utils.getAppInstallTime(context);
        // The new server timestamp must beat both the app install time and the last value stored
        // for the user, and the values are compared as given with no unit conversion. With install
        // 500, stored 400 and new 600 a reset runs; with new 450 it does not, because a fresh
        // install has no old data to clear.
        if (lastForcedMobileDataResetAtNew > appInstallTime
            &&
            lastForcedMobileDataResetAtNew > lastForcedMobileDataResetAt) {
            forcedResetContent = true;
        }

        Debug.v("forcedResetContent: %b, appInstallTime: %s, previousForceResetTime: %s, newForceResetTime: %s",
            forcedResetContent, appInstallTime, lastForcedMobileDataResetAt, lastForcedMobileDataResetAtNew
        );

        if (forcedResetContent) {
            /**
             * Inform users of reset content.
             */
            SyncUtils.sendUpgradeBroadcast(context, SyncUtils.SYNC_FORCED_CONTENT_UPDATE, true);

            /**
             * Save user data for restoring later, then upload states which are about to be deleted.
             */
            if (user != null && user.getAuthenticationToken() != null) {
                // Order matters: user data is saved and pending states are uploaded before the
                // delete below. Running the delete first would lose any state changes that had not
                // yet reached the server.
                UserUtils.saveUserDataForAppReset(context, user);

                // Blocks until every upload task ends, so it must run off the main thread. It is
                // skipped for a null user or one without a token, whose local changes are then
                // lost in the wipe.
                SyncUtils.uploadStatesNetworkRequest(context, user);
            }

            /**
             * Reset content.
             */
            Debug.v("Resetting all content");
            // Deleting the provider's base URI asks it to clear every table it serves, content and
            // user states alike.
            context.getContentResolver().delete(DatabaseContract.BASE_CONTENT_URI, null, null);
        }

        return forcedResetContent;
    }

    /**
     * Enables or disables periodic sync for new content.
     */
    private static void enablePeriodicSync(boolean enable, long pollFrequency) {
        // Applies the decision made by updateSyncLogic to the platform sync framework for the
        // content account and provider authority.
        Debug.v("enable: %b", enable);

        final Account account = getContentAccount();

        if (enable) {
            // The platform keeps one periodic sync per account, authority and extras, so calling
            // this again with the same empty extras updates the period instead of adding a second
            // schedule.
            ContentResolver.addPeriodicSync(account, "com.gwhizmobile.dummiesasvab.provider.DatabaseProvider", Bundle.EMPTY, pollFrequency);
        } else {
            // Removing needs the same empty extras that were used when adding, or the existing
            // schedule is not matched.
            ContentResolver.removePeriodicSync(account, "com.gwhizmobile.dummiesasvab.provider.DatabaseProvider", Bundle.EMPTY);
        }
        // The automatic-sync flag follows the periodic flag, so disabling also stops syncs
        // triggered automatically.
        ContentResolver.setSyncAutomatically(account, "com.gwhizmobile.dummiesasvab.provider.DatabaseProvider", enable);
    }

    /**
     * Deletes user states.
     *
     * @param userId
     * @param lastResetAt This value must be milliseconds since epoch
     *
     */
    public static void deleteStates(final Context context, final String userId, final long lastResetAt) {
        // Deletes a user's local state rows in the listed tables, limited to rows created at or
        // before lastResetAt when it is positive.
        Debug.v(userId);

        final ContentResolver contentResolver = context.getContentResolver();

        // Each table names its own creation-time column: notes, checklists, to-do items and
        // lessons use created_at, association states use timestamp and the rest use
        // mobile_created_at. A new table needs its own entry here with the right column.
        Map<Uri, String> uriSelectionMap = new HashMap<>();
        uriSelectionMap.put(DatabaseContract.FlashcardStates.CONTENT_URI_RESET, "mobile_created_at<=?");
        uriSelectionMap.put(DatabaseContract.CategoryStates.CONTENT_URI_RESET, "mobile_created_at<=?");
        uriSelectionMap.put(DatabaseContract.UserStates.CONTENT_URI_RESET, "mobile_created_at<=?");
        uriSelectionMap.put(DatabaseContract.Bookmarks.CONTENT_URI_RESET, "mobile_created_at<=?");
        uriSelectionMap.put(DatabaseContract.Notes.CONTENT_URI_RESET, "created_at<=?");
        uriSelectionMap.put(DatabaseContract.TopicStates.CONTENT_URI_RESET, "mobile_created_at<=?");
        uriSelectionMap.put(DatabaseContract.AssetAssociationStates.CONTENT_URI_RESET, "timestamp<=?");
        uriSelectionMap.put(DatabaseContract.AttachmentStates.CONTENT_URI_RESET, "mobile_created_at<=?");
        uriSelectionMap.put(DatabaseContract.RatingStates.CONTENT_URI_RESET, "mobile_created_at<=?");
        uriSelectionMap.put(DatabaseContract.ChecklistStates.CONTENT_URI_RESET, "created_at<=?");
        uriSelectionMap.put(DatabaseContract.TodoListItemStates.CONTENT_URI_RESET, "created_at<=?");
        uriSelectionMap.put(DatabaseContract.Lessons.CONTENT_URI_RESET, "created_at<=?");

        // On the main thread the deletes move to a new single-thread executor and this method
        // returns before they finish. On any other thread they run before it returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Run the deletes off the main thread.
            Debug.v("Running on main thread, will create async handler.");

            final ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    deleteAllStates(contentResolver, uriSelectionMap, userId, lastResetAt);

                    // The executor shuts itself down after its only task, so its thread ends once
                    // the deletes finish.
                    executorService.shutdown();
                }
            });
        } else {
            Debug.v("Non ui thread.");

            deleteAllStates(contentResolver, uriSelectionMap, userId, lastResetAt);
        }
    }

    private static void deleteAllStates(final ContentResolver contentResolver, final Map<Uri, String> uriSelectionMap, final String userId,
        final long lastResetAt
    ) {
        // With lastResetAt of 0 or less the selection stays null, and every row of the user in
        // each table is deleted.
        String selection = null;
        String[] selectionArgs = null;

        Uri uri;
        for (Map.Entry<Uri, String> entry : uriSelectionMap.entrySet()) {
            // lastResetAt is compared against the stored creation times, which the caller gives in
            // milliseconds; processUserAssetState multiplies a server reset of 1,000 seconds into
            // 1,000,000 before calling.
            if (lastResetAt > 0L) {
                selection = entry.getValue();
                selectionArgs = new String[]{ String.valueOf(lastResetAt) };
            }

            // Scopes each delete to the given user through an override on the URI, not through the
            // selection.
            uri = DatabaseContractHelper.addOverrideUserId(entry.getKey(), userId);

            contentResolver.delete(uri, selection, selectionArgs);
        }
    }

    /**
     * Uploads states to API, then downloads states from API (if expected).
     *
     * @param context
     * @param userAsset
     * @param download
     * @param onCompleteRunnable
     */
    private static void uploadStatesThenDownload(final Context context, final UserAsset userAsset, final boolean download,
        final Callback onCompleteRunnable, ExecutorService executorService) {
        // The handler is tied to the main looper, so the completion callback always runs on the UI
        // thread however this method was reached.
        final Handler handler = new Handler(Looper.getMainLooper());

        // Upload comes before download, so local edits reach the server before the download can
        // overwrite them. Both steps block, and this must run on the background executor that
        // uploadStates creates.
        uploadStatesNetworkRequest(context, userAsset);

        if (download) {
            Debug.v("Starting state download");

            /**
             * Download states.
             */
            downloadStatesNetworkRequest(context, userAsset);
        }

        if (onCompleteRunnable != null) {
            // The callback is always given true. Upload or download failures do not reach it.
            handler.post(() -> notifyCallbackCompleted(onCompleteRunnable));
        }

        // Shuts down the single-thread executor this task runs on, ending its thread once the task
        // returns.
        executorService.shutdown();
    }

    /**
     * Downloads state data and saves it across other tables based on the state type.
     *
     * @param context
     * @param assetData
     * @param <T>
     */
    private static <T extends Asset> void processState(Context context, AssetData<T> assetData) {
        // Generic merge for state classes without a dedicated processor. Every item must be a
        // BaseState or the cast throws.
        Debug.v("Downloaded states: %d", assetData.getAssets().size());

        for (T asset : assetData.getAssets()) {
            BaseState state = (BaseState) asset;
            // Items are marked synced before saving, because they came from the server and must
            // not be uploaded again.
            setupSyncedState(state);
            AssetHelper.saveState(context, state);
        }
    }

    /**
     * Marks a state as synced.
     *
     * @param state
     */
    private static void setupSyncedState(BaseState state) {
        // Only the flag is changed; the caller still has to save the state.
        state.setSynced(true);
    }


    /**
     * Saves the downloaded user and handles user data resets and forced content resets.
     *
     * @param context
     * @param assetData
     * @param <T>
     */
    private static <T extends Asset> void processUserAssetState(Context context, AssetData<T> assetData, UserAsset previousUserAsset) {
        // Merges the downloaded user record. A server reset clears older local states, and a
        // forced reset rebuilds all content. An empty download changes nothing.
        if (assetData.getAssets().isEmpty()) {
            return;
        }

        // The previous reset time is read from the user object passed in, before the downloaded
        // copy replaces it.
        long previousReset = previousUserAsset.getLastResetAt();

        // Only the first item is used; a user download is expected to hold one record.
        UserAsset userAsset = (UserAsset) assetData.getAssets().get(0);
        Debug.v("Downloaded user state: %s", userAsset);

        int userId = userAsset.getId();

        /**
         * Save longest streak if the server value is larger than the local one.
         */
        int localLongestStreak = AssetHelper.getLongestStreak(context, userAsset);
        // The streak only grows from the server. A lower server value leaves the local streak, so
        // a streak earned offline is kept until it is uploaded.
        if (userAsset.getLongestStreak() > localLongestStreak) {
            ContentValues values = new ContentValues();
            values.put("synced", 1);
            values.put("longest_streak", userAsset.getLongestStreak());

            // Writes through the user-states URI scoped to the downloaded user's id, with synced
            // set to 1 so the streak row is not uploaded back.
            Uri uri = DatabaseContractHelper.addOverrideUserId(DatabaseContract.UserStates.CONTENT_URI, String.valueOf(userId));
            context.getContentResolver().insert(uri, values);
        }

        //Save user
        long updatedReset = userAsset.getLastResetAt();
        Debug.v("currentLastResetAt: %d", previousReset);
        Debug.v("updatedLastResetAt: %d", updatedReset);

        // A newer reset time on the server means the user cleared their data elsewhere. The server
        // gives seconds, while deleteStates expects milliseconds, so a reset at 1,000 seconds
        // deletes rows created at or before 1,000,000.
        if (updatedReset > previousReset) {
            Debug.v("Resetting user data.");

            // deleteStates() requires this value to be in milliseconds.
            updatedReset = updatedReset * 1000;

            // Remove all user data in local db created up to the reset time.
            SyncUtils.deleteStates(context, String.valueOf(userId), updatedReset);
        }

        // The two extra sign-in tokens held by the previous user object are copied over before
        // saving, so the stored user keeps them after the downloaded copy replaces it.
        userAsset.setFacebookAuthenticationToken(previousUserAsset.getFacebookAuthenticationToken());
        userAsset.setGoogleAuthenticationToken(previousUserAsset.getGoogleAuthenticationToken());
        AssetHelper.saveUser(context, userAsset);

        long previousForceResetTime = previousUserAsset.getLastForcedMobileDataResetAt();
        long newForceResetTime = userAsset.getLastForcedMobileDataResetAt();
        // Runs the forced-reset check with the user just saved. If it fires, the local database
        // has already been wiped when it returns.
        boolean forcedResetContent = SyncUtils.checkForForcedResetContent(context, userAsset, previousForceResetTime, newForceResetTime);
        Debug.v("forcedResetContent: %b", forcedResetContent);

        // After a wipe, this rebuilds everything in order: stop the platform sync, sync the app
        // asset, sync each content item, restore user data, download states again, clear the
        // broadcast flag and reset activity settings.
        if (forcedResetContent) {
            // Cancel any running sync; content is synced right here instead.
            SyncUtils.cancelSync(SyncUtils.getContentAccount());

            SyncContentAdapter.syncAppAsset(context);

            /**
             * Emulate full content sync.
             */
            ArrayList<SyncHistoryItem> syncHistoryItems = AssetHelper.loadSyncHistoryItems(context.getContentResolver(), SyncContentAdapter.sAssets);
            // Loads the sync history items for the asset classes in SyncContentAdapter.sAssets and
            // syncs each one, as a full content sync would.
            for (SyncHistoryItem assetHistoryItem : syncHistoryItems) {
                SyncContentAdapter.syncContent(context, assetHistoryItem);
            }

            /**
             * Restore user if user states were lost.
             */
            SyncUtils.checkForForcedResetContentDataRestore(context);

            /**
             * Sync user states.
             */
            SyncUtils.downloadStatesNetworkRequest(context, userAsset);

            // The false call removes the stored flag and sends the action again, so listeners
            // learn that the reset is over.
            SyncUtils.sendUpgradeBroadcast(context, SyncUtils.SYNC_FORCED_CONTENT_UPDATE, false);

            /**
             * Reset basic user activity settings.
             */
            UserUtils.resetActivity(context);
        }
    }

    /**
     * Process user profile entries.
     *
     * @param context
     * @param assetData
     * @param previousUserAsset
     * @param <T>
     */
    private static <T extends Asset> void processUserProfileState(Context context, AssetData<T> assetData, UserAsset previousUserAsset) {
        // Replaces the user's profile key-value entries with the server's copy.
        Debug.v();

        if (assetData.getAssets().isEmpty()) {
            return;
        }

        // Only the first item is read; its user_profile map holds every entry.
        UserProfileState userProfileState = (UserProfileState) assetData.getAssets().get(0);

        Debug.v("Downloaded user profile states counts: %d", userProfileState.user_profile != null ? userProfileState.user_profile.size() : 0);

        // A null map leaves the local entries untouched, while an empty map clears them all and
        // inserts nothing.
        if (userProfileState.user_profile != null) {
            /**
             * Clear out all existing data.
             */
            Uri uri = DatabaseContractHelper.addOverrideUserId(DatabaseContract.UserProfileStateEntries.CONTENT_URI, String.valueOf(previousUserAsset.getId()));
            // The delete is scoped to the previous user's id, and the saves below use that same
            // user, so no other account's entries are touched.
            context.getContentResolver().delete(uri, null, null);

            // Save all state entries
            for (Map.Entry<String, String> entry : userProfileState.user_profile.entrySet()) {
                UserProfileStateEntry userProfileStateEntry = new UserProfileStateEntry();
                userProfileStateEntry.setKey(entry.getKey());
                userProfileStateEntry.setValue(entry.getValue());
                userProfileStateEntry.setSynced(true);
                // Entries are saved already marked synced, so they are not uploaded back.
                AssetHelper.saveState(context, previousUserAsset, userProfileStateEntry);
            }
        }
    }

    /**
     * Processes purchase receipts by removing deleted receipts and saving the others as synced.
     *
     * @param context
     * @param assetData
     * @param <T>
     */
    private static <T extends Asset> void processPurchaseReceiptAssetState(Context context, AssetData<T> assetData) {
        // Each downloaded receipt either deletes the local copy or is saved as synced.
        for (T asset : assetData.getAssets()) {
            PurchaseReceiptAsset purchaseReceiptAsset = (PurchaseReceiptAsset) asset;
            Debug.v("Purchase receipt: %s", purchaseReceiptAsset);

            if (purchaseReceiptAsset.isDeleted()) {
                // Receipts are matched by the store's receipt string, not by local id, because the
                // deleted server item carries the platform receipt.
                int rowsDeleted = context.getContentResolver().delete(DatabaseContract.PurchaseReceipts.CONTENT_URI,
                    "platform_receipt=?",
                    new String[]{ purchaseReceiptAsset.getPlatformReceipt() });

                Debug.v("Rows deleted: %d", rowsDeleted);
            } else {
                setupSyncedState(purchaseReceiptAsset);
                AssetHelper.saveState(context, purchaseReceiptAsset);
            }
        }
    }

    /**
     * Processes downloaded user quizzes: deletes local quizzes missing on the server and saves new ones.
     *
     * @param context
     * @param assetData
     * @param <T>
     */
    private static <T extends Asset> void processUserQuizAssetState(Context context, AssetData<T> assetData) {
        // Syncs quizzes by set difference on quiz id: local quizzes missing on the server are
        // deleted and server quizzes missing locally are saved. With remote {1,2} and local {2,3},
        // quiz 3 is deleted, quiz 1 is saved and quiz 2 is left as it is.
        ArrayList<Integer> remoteQuizIds = new ArrayList<>();
        for (T asset : assetData.getAssets()) {
            remoteQuizIds.add(((UserQuizAsset) asset).getQuizId());
        }

        // The false argument picks which local quizzes are compared against the server list.
        ArrayList<UserQuizAsset> localUserQuizzes = AssetHelper.loadUserQuizzesWithStates(context, false);
        ArrayList<Integer> localQuizIds = new ArrayList<>();
        for (UserQuizAsset localUserQuiz : localUserQuizzes) {
            localQuizIds.add(localUserQuiz.getQuizId());
            // contains() works on autoboxed Integers, so ids compare by value.
            if (!remoteQuizIds.contains(localUserQuiz.getQuizId())) {
                context.getContentResolver().delete(DatabaseContract.UserQuiz.buildUserQuizUri(String.valueOf(localUserQuiz.getQuizId())),
                    null, null);
            }
        }

        for (T asset : assetData.getAssets()) {
            UserQuizAsset remoteUserQuiz = (UserQuizAsset) asset;
            // Quizzes present on both sides are never rewritten, so server-side changes to an
            // existing quiz do not reach the local copy here.
            if (!localQuizIds.contains(remoteUserQuiz.getQuizId())) {
                AssetHelper.saveState(context, remoteUserQuiz);
            }
        }
    }

    /**
     * Processes questions answered count states
     *
     * @param context
     * @param assetData
     * @param <T>
     */
    private static <T extends Asset> void processUserStatsState(Context context, AssetData<T> assetData) {
        // Only the first UserStats item is read; an empty download or a null or empty count list
        // saves nothing.
        if (assetData.getAssets().isEmpty()) {
            return;
        }

        UserStats userStats = (UserStats) assetData.getAssets().get(0);

        ArrayList<QuestionsAnsweredCountState> questionsAnsweredCounts = userStats.questionsAnsweredCountStates;
        Debug.v("Downloaded questions answered counts: %d", questionsAnsweredCounts != null ? questionsAnsweredCounts.size() : 0);

        if (userStats.questionsAnsweredCountStates != null && !userStats.questionsAnsweredCountStates.isEmpty()) {
            for (QuestionsAnsweredCountState state : userStats.questionsAnsweredCountStates) {
                AssetHelper.saveState(context, state);
            }
        }
    }

    /**
     * Deletes local lessons missing from the download and inserts downloaded lessons missing locally,
     * in a single batch.
     *
     * @param context
     * @param assetData
     * @param <T>
     */
    private static <T extends Asset> void processLessonAsset(Context context, AssetData<T> assetData) {
        // Syncs lessons by id in both directions and applies every delete and insert in one
        // provider batch.
        final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        final ArrayList<LessonAsset> lessonAssetsLocal = LessonHelper.loadLessons(context);

        for (LessonAsset lessonAssetLocal : lessonAssetsLocal) {
            // A local lesson whose id is missing from the download contributes its delete
            // operations. Each check scans the whole download, so the cost grows with local count
            // times remote count.
            if (assetData.getAssets().stream().noneMatch(remote -> matchesLessonAssetId(lessonAssetLocal, remote))) {
                operations.addAll(lessonAssetLocal.createDeleteDatabaseOperations());
            }
        }

        for (T asset : assetData.getAssets()) {
            LessonAsset lessonAssetRemote = (LessonAsset) asset;
            // A downloaded lesson whose id is missing locally contributes insert operations.
            // Lessons present on both sides are left unchanged.
            if (lessonAssetsLocal.stream().noneMatch(local -> isSameLessonAsset(lessonAssetRemote, local))) {
                operations.addAll(lessonAssetRemote.createInsertDatabaseOperations());
            }
        }

        // A failed batch marks the download as failed, so downloadStates() doesn't save the
        // sync mark.
        try {
            // The provider receives all operations together, so its batch handling decides whether
            // a failure partly applies them. An empty list still goes through applyBatch.
            context.getContentResolver().applyBatch("com.gwhizmobile.dummiesasvab.provider.DatabaseProvider", operations);
        } catch (Exception exception) {
            Debug.v("");
            // Marking the result failed makes downloadStates keep the old watermark, so the same
            // lessons are fetched again next time.
            assetData.setSuccessful(false);
        }
    }

    /**
     * Always reports true. It is posted to the main looper by uploadStatesThenDownload.
     */
    public static void notifyCallbackCompleted(final Callback callback) {
        callback.onCompleted(true);
    }

    /**
     * Public entry point. The caller must supply the executor this runs on, because the method
     * shuts that executor down when it ends.
     */
    public static void runUploadAndDownload(Context context, UserAsset userAsset, boolean downloadStates, Callback onCompleteRunnable, ExecutorService executorService) {
        SyncUtils.uploadStatesThenDownload(context, userAsset, downloadStates, onCompleteRunnable, executorService);
    }

    /**
     * A new Account object is built on each call. Accounts compare by name and type, so every call
     * names the same platform account.
     */
    public static Account getContentAccount() {
        return new Account(
            "Content Updater", "com.gwhizmobile.dummiesasvab.sync.content");
    }

    /**
     * Sets last updated at for each user and user state.
     *
     * @param context
     * @param userAsset
     * @param aClass
     * @param lastUpdatedAt
     */
    public static void setLastUpdatedAtForUserStates(Context context, UserAsset userAsset, Class<?> aClass, long lastUpdatedAt) {
        // Stores the watermark for one class and user after a successful download and merge;
        // classes without an Api annotation are skipped.
        Debug.v("user: %s, class: %s, lastUpdatedAt: %s", userAsset, aClass, lastUpdatedAt);

        Api annotation = aClass.getAnnotation(Api.class);
        if (annotation != null) {
            String assetUri = annotation.path();
            Uri uri = DatabaseContract.SyncUserHistory.buildSyncUserHistoryAssetUri(assetUri);
            uri = DatabaseContractHelper.addOverrideUserId(uri, String.valueOf(userAsset.getId()));
            // Marks the URI as coming from the sync adapter so the provider can handle the write
            // differently from a change made by the user.
            uri = DatabaseContractHelper.setUriAsCalledFromSyncAdapter(uri);

            ContentValues contentValues = new ContentValues();
            contentValues.put("user_id", userAsset.getId());
            contentValues.put("asset_uri", assetUri);
            // updated_at is written as a string while the getter reads it with getLong, so the
            // provider's column type handles the conversion.
            contentValues.put("updated_at", String.valueOf(lastUpdatedAt));

            // Inserting under the same user and path is expected to replace the old row; the
            // getter reads only the first row it finds.
            context.getContentResolver().insert(uri, contentValues);
        }
    }

    /**
     * Creates a dummy account for use with the Content Provider.
     */
    public static void setupSyncAccount(Context context) {
        // Registers the content account with the account manager and marks it syncable for the
        // provider. It is meant to run before any other sync call uses that account.
        Debug.v();

        /**
         * Adding the account may throw on some devices, so errors are tracked instead.
         */
        try {
            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);

            // Added with no password or extras; the account exists only so the sync framework has
            // one to schedule against.
            Account newAccount = SyncUtils.getContentAccount();

            /**
             * Explicitly add an account to the account manager here on the device.
             */
            if (accountManager.addAccountExplicitly(newAccount, null, null)) {
                /**
                 * Mark the new account as syncable for the provider.
                 */
                ContentResolver.setIsSyncable(newAccount, "com.gwhizmobile.dummiesasvab.provider.DatabaseProvider", 1);
            }
        } catch (Exception exception) {
            // Any exception from the account service is logged and sent to analytics with its
            // text, and setup simply ends.
            Debug.v(exception);

            HashMap<String, String> eventAttributes = new HashMap<>();
            eventAttributes.put(context.getString(R.string.property_value), String.valueOf(exception));
            Analytics.trackEvent(context, context.getString(R.string.event_sync_account_setup_error), eventAttributes);
        }
    }

    /**
     * Returns whether to continue running the sync.
     *
     * @param context
     * @param extras
     *
     * @return
     */
    public static boolean shouldContinueSyncContent(Context context, Bundle extras) {
        // Decides whether a content sync should go ahead: always when it was forced or expedited,
        // otherwise only when the app is in the background and the last app-asset sync is more
        // than a day old.
        Debug.v("extras: %s", extras);

        boolean shouldContinue = isForcedOrExpedited(extras);

        if (context != null && !shouldContinue) {
            Debug.v("Checking whether app is running");

            // Casts the application context to App. A context from any other application class
            // throws here.
            App app = (App) context.getApplicationContext();
            boolean isAppRunning = app.isAppRunning();
            Debug.v("isAppRunning: %b", isAppRunning);

            // If app is not running, check if we are supposed to sync content.
            if (!isAppRunning) {
                Debug.v("Checking for time period settings.");

                SyncHistoryItem lastSyncHistoryItem = AssetHelper.loadSyncHistoryItem(context.getContentResolver(), AppAsset.class);
                Debug.v("last updated time: %d", lastSyncHistoryItem.updated_at);
                // updated_at is treated as milliseconds here. If the last app-asset sync was at
                // time T, a check at T plus 25 hours goes ahead and one at T plus 23 hours does
                // not.
                long nextUpdateTime = lastSyncHistoryItem.updated_at + 86400000L; // Update time + 1 day in milliseconds.

                if (nextUpdateTime < System.currentTimeMillis()) {
                    shouldContinue = true;
                }
            }
        }

        Debug.v(shouldContinue);
        return shouldContinue;
    }

    /**
     * Requests a new content sync.
     */
    public static void syncContent() {
        Debug.v();

        // Any pending or active sync is cancelled first, so the new request replaces it instead of
        // queuing behind it.
        if (isSyncRunning()) {
            //Cancel previous request.
            cancelSync(getContentAccount());
        }

        //Start new sync.
        Debug.v("Requesting new sync.");
        // Both flags are set, so shouldContinueSyncContent lets this sync run even while the app
        // is in the foreground.
        Bundle bundle = new Bundle();
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(getContentAccount(), "com.gwhizmobile.dummiesasvab.provider.DatabaseProvider", bundle);
    }

    /**
     * Returns whether we are currently syncing content.
     *
     * @return
     */
    public static boolean isSyncRunning() {
        // Counts a pending sync as running, not just an active one.
        Debug.v();

        Account account = getContentAccount();
        boolean isSyncActive = ContentResolver.isSyncActive(account, "com.gwhizmobile.dummiesasvab.provider.DatabaseProvider");
        boolean isSyncPending = ContentResolver.isSyncPending(account, "com.gwhizmobile.dummiesasvab.provider.DatabaseProvider");
        boolean isSyncRunning = isSyncActive || isSyncPending;

        Debug.v("running: %b, active: %b, pending: %b", isSyncRunning, isSyncActive, isSyncPending);
        return isSyncRunning;
    }

    /**
     * Changes auto/periodic sync logic based on the days since the user was last synced.
     *
     * @param context
     */
    public static void updateSyncLogic(Context context, UserAsset user) {
        // Picks the periodic-sync interval from how long it has been since the user's last state
        // download and turns sync off once the next run would land past the 30-day inactivity
        // limit.
        Debug.v();

        if (user != null) {
            final long currentTime = System.currentTimeMillis();
            // The stored watermark is treated as seconds. A user with no watermark gets 0, which
            // puts the last update decades back and disables sync below.
            final long lastUpdatedAt = SyncUtils.getLastUpdateAtForUserStates(context, user, UserAsset.class) * 1000;

            // Whole days since the last update.
            final double daysSinceLastUpdate = (currentTime - lastUpdatedAt) / 86400000L;

            /**
             * = 1 + 1.75x + 0.25x^2
             *
             * Slowly increases duration between syncing as the days since the last update increase.
             */
            final long pollFrequencyInDays = (long) (daysSinceLastUpdate * 1.75 + Math.pow(daysSinceLastUpdate, 2.0) * 0.25 + 1.0);
            // With 2 whole days the interval is 2 × 1.75 + 4 × 0.25 + 1 = 5.5, cast to 5 days. It
            // is then turned into seconds because the periodic-sync API takes seconds.
            final long pollFrequency = pollFrequencyInDays * 86400L;

            /**
             * Keep syncing only while the next sync falls within the inactivity limit.
             */
            if (pollFrequencyInDays * 86400000L + currentTime <= lastUpdatedAt + SUSPEND_SYNC_AFTER_INACTIVITY_DAYS * 86400000L) {
                // The next run must fall no later than 30 days after the last update. After 6
                // whole days the interval is 20 days, which fits; after 7 days it is 25 days,
                // which does not, so sync stays on for 6 days of inactivity.
                Debug.v("Enabling periodic sync schedule: %s days", (pollFrequency / 86400L));
                enablePeriodicSync(true, pollFrequency);
            } else {
                Debug.v("App is inactive for too long. Disabling auto sync.");

                // The frequency is ignored when disabling; only the enable flag reaches the
                // framework.
                final boolean enable = false;
                final long disabledPollFrequency = 0;
                enablePeriodicSync(enable, disabledPollFrequency);
            }
        } else {
            // With no user, the schedule is removed and automatic sync is turned off.
            Debug.v("No user logged in or seed build. Disabling auto sync.");
            final boolean enable = false;
            final long pollFrequency = 0;
            enablePeriodicSync(enable, pollFrequency);
        }
    }

    /**
     * Uploads all unsent asset association states.
     *
     * @param context
     * @param user
     *
     * @return
     */
    public static Response uploadAssetAssociationStates(Context context, UserAsset user) {
        // Sends all loaded association states in one POST and, on success, marks each row synced;
        // it returns the server's response, or success when there was nothing to send.
        Debug.v();

        // Replaced by the server response when there is something to send. The else branch below
        // sets success explicitly so that an empty upload is never read as a failure.
        Response response = new Response();

        ContentValues contentValues = new ContentValues();
        contentValues.put("synced", 1);

        ArrayList<AssetAssociationState> assetAssociationStates =
            AssetHelper.loadAssetAssociationStates(context.getContentResolver(), user, true);

        Debug.v("Asset association states to sync: %d, states: %s", assetAssociationStates.size(), assetAssociationStates);

        if (assetAssociationStates.size() > 0) {
            StatesHolder stateHolder = new StatesHolder();
            stateHolder.asset_association_states = assetAssociationStates;

            response = pushStatesToApi(context, user, stateHolder, NetworkClient.Method.POST,
                    AssetAssociationState.class.getAnnotation(Api.class).path());
            if (response.getSuccessful()) {
                for (AssetAssociationState assetAssociationState : assetAssociationStates) {
                    // Matching on both _id and the timestamp that was sent means a row whose
                    // timestamp changed after loading is not marked synced and goes out on the
                    // next upload.
                    String where = "_id=" + assetAssociationState.getId() + " AND " +
                            "timestamp=" + assetAssociationState.getTimestamp();
                    int rowsUpdated = context.getContentResolver().update(DatabaseContract.AssetAssociationStates.CONTENT_URI, contentValues,
                            where, null);
                    Debug.v("Asset Association States sync column rows updated: %d", rowsUpdated);
                }
            }
        } else {
            response.setSuccessful(true);
        }
        return response;
    }

    /**
     * Uploads all unsent attachment states.
     *
     * @param context
     * @param user
     *
     * @return
     */
    public static Response uploadAttachmentStates(Context context, UserAsset user) {
        // Batch upload like the association states, with one difference on success:
        // elapsed_seconds is also reset to 0 while marking rows synced, so time already reported
        // is not sent again.
        Debug.v();

        Response response = new Response();

        ContentValues contentValues = new ContentValues();
        contentValues.put("elapsed_seconds", 0);
        contentValues.put("synced", 1);

        ArrayList<AttachmentState> attachmentStates = AssetHelper.loadAttachmentStates(context.getContentResolver(), user, true);

        Debug.v("Attachment states to sync: %d, states: %s", attachmentStates.size(), attachmentStates);

        if (attachmentStates.size() > 0) {
            StatesHolder stateHolder = new StatesHolder();
            stateHolder.attachment_states = attachmentStates;

            response = pushStatesToApi(context, user, stateHolder, NetworkClient.Method.POST,
                    AttachmentState.class.getAnnotation(Api.class).path());
            if (response.getSuccessful()) {
                for (BaseState attachmentState : attachmentStates) {
                    // Same guard as the other batch uploads: a row is marked synced only if its
                    // _id and mobile_created_at still equal what was sent.
                    String where = "_id=" + attachmentState.getId() + " AND " +
                        "mobile_created_at=" + attachmentState.getMobileCreatedAt();
                    int rowsUpdated = context.getContentResolver().update(DatabaseContract.AttachmentStates.CONTENT_URI, contentValues, where, null);
                    Debug.v("Attachment States sync column rows updated: %d", rowsUpdated);
                }
            }
        } else {
            response.setSuccessful(true);
        }
        return response;
    }

    /**
     * Uploads all unsent bookmarks.
     *
     * @param context
     * @param user
     *
     * @return
     */
    public static Response uploadBookmarks(Context context, UserAsset user) {
        // Bookmarks go one request at a time, each as DELETE or POST depending on its deleted
        // flag. The first failure stops the loop and is returned, leaving the rest unsynced for
        // the next pass.
        Debug.v();

        Response response = new Response();

        ContentValues contentValues = new ContentValues();
        contentValues.put("synced", 1);

        ArrayList<BookmarkState> bookmarkStates = BookmarkHelper.loadBookmarkStates(context, true);

        Debug.v("Bookmark states to sync: %d, states: %s", bookmarkStates.size(), bookmarkStates);

        if (bookmarkStates.size() > 0) {
            for (BookmarkState bookmarkState : bookmarkStates) {
                StatesHolder stateHolder = new StatesHolder();
                stateHolder.bookmark = bookmarkState;

                // Every request goes to the same class path; only the HTTP method changes between
                // a deletion and an upsert.
                response = pushStatesToApi(context, user, stateHolder, bookmarkState.isDeleted() ? NetworkClient.Method.DELETE :
                        NetworkClient.Method.POST, BookmarkState.class.getAnnotation(Api.class).path());
                if (response.getSuccessful()) {
                    String where = "_id=" + bookmarkState.getId() + " AND " +
                        "mobile_created_at=" + bookmarkState.getMobileCreatedAt();
                    int rowsUpdated = context.getContentResolver().update(DatabaseContract.Bookmarks.CONTENT_URI, contentValues, where, null);
                    Debug.v("Bookmark States sync column rows updated: %d", rowsUpdated);
                } else {
                    // Stopping after one failure keeps a 401 from repeating for every remaining
                    // bookmark, and the returned failure lets the caller sign the user out.
                    break;
                }
            }
        } else {
            response.setSuccessful(true);
        }
        return response;
    }

    /**
     * Uploads all unsent category states.
     *
     * @param context
     * @param user
     *
     * @return
     */
    public static Response uploadCategoryStates(Context context, UserAsset user) {
        // One POST for all loaded category states, then each sent row is marked synced if its _id
        // and mobile_created_at still match.
        Debug.v();

        Response response = new Response();

        ContentValues contentValues = new ContentValues();
        contentValues.put("synced", 1);

        ArrayList<CategoryState> categoryStates = AssetHelper.loadCategoryStates(context.getContentResolver(), user, true);

        Debug.v("Category states to sync: %d, states: %s", categoryStates.size(), categoryStates);

        if (categoryStates.size() > 0) {
            StatesHolder stateHolder = new StatesHolder();
            stateHolder.category_states = categoryStates;

            response = pushStatesToApi(context, user, stateHolder, NetworkClient.Method.POST,
                CategoryState.class.getAnnotation(Api.class).path());
            if (response.getSuccessful()) {
                for (BaseState categoryState : categoryStates) {
                    String where = "_id=" + categoryState.getId() + " AND " +
                        "mobile_created_at=" + categoryState.getMobileCreatedAt();
                    int rowsUpdated = context.getContentResolver().update(DatabaseContract.CategoryStates.CONTENT_URI, contentValues, where, null);
                    Debug.v("Category States sync column rows updated: %d", rowsUpdated);
                }
            }
        } else {
            response.setSuccessful(true);
        }
        return response;
    }

    /**
     * Uploads all unsent checklist states.
     *
     * @param context
     * @param user
     *
     * @return
     */
    public static Response uploadChecklistStates(Context context, UserAsset user) {
        // Checklists are sent one per request and the loop stops at the first failure; the owning
        // user id is set on each item before it is serialized.
        Debug.v();

        Response response = new Response();

        ContentValues contentValues = new ContentValues();
        contentValues.put("synced", 1);

        ArrayList<ChecklistState> checklistStates = ChecklistHelper.loadChecklistStates(context.getContentResolver(), user, true);

        Debug.v("Checklist states to sync: %d, states: %s", checklistStates.size(), checklistStates);

        if (checklistStates.size() > 0) {
            // The counter adds up the rows marked across all items and is only logged.
            int rowsUpdated = 0;
            for (ChecklistState checklistState : checklistStates) {
                checklistState.setUserId(user.getId());

                StatesHolder stateHolder = new StatesHolder();
                stateHolder.checklist_state = checklistState;

                response = pushStatesToApi(context, user, stateHolder, NetworkClient.Method.POST,
                    ChecklistState.class.getAnnotation(Api.class).path());
                if (response.getSuccessful()) {
                    // Matches on updated_at rather than a creation time, so a checklist edited
                    // again after loading stays unsynced.
                    String where = "_id=" + checklistState.getId() + " AND " +
                        "updated_at=" + checklistState.getUpdatedAt();
                    rowsUpdated += context.getContentResolver().update(DatabaseContract.ChecklistStates.CONTENT_URI, contentValues, where, null);
                    Debug.v("Checklist States sync column rows updated: %d", rowsUpdated);
                } else {
                    break;
                }
            }
        } else {
            response.setSuccessful(true);
        }
        return response;
    }

    /**
     * Uploads all unsent flashcard states.
     *
     * @param context
     * @param user
     *
     * @return
     */
    public static Response uploadFlashcardStates(Context context, UserAsset user) {
        // One POST for all loaded flashcard states, then each sent row is marked synced if its _id
        // and mobile_created_at still match.
        Debug.v();

        Response response = new Response();

        ContentValues contentValues = new ContentValues();
        contentValues.put("synced", 1);

        ArrayList<FlashcardState> flashcardStates = AssetHelper.loadFlashcardStates(context.getContentResolver(), user, true);

        Debug.v("Flashcard states to sync: %d", flashcardStates.size());

        if (flashcardStates.size() > 0) {
            StatesHolder stateHolder = new StatesHolder();
            stateHolder.flashcard_states = flashcardStates;

            response = pushStatesToApi(context, user, stateHolder, NetworkClient.Method.POST,
                FlashcardState.class.getAnnotation(Api.class).path());
            if (response.getSuccessful()) {
                for (BaseState flashcardState : flashcardStates) {
                    String where = "_id=" + flashcardState.getId() + " AND " +
                        "mobile_created_at=" + flashcardState.getMobileCreatedAt();
                    int rowsUpdated = context.getContentResolver().update(DatabaseContract.FlashcardStates.CONTENT_URI, contentValues,
                            where, null);
                    Debug.v("Flashcard States sync column rows updated: %d", rowsUpdated);
                }
            }
        } else {
            response.setSuccessful(true);
        }
        return response;
    }

    /**
     * Uploads all unsent highlight states.
     *
     * @param context
     * @param user
     *
     * @return
     */
    private static Response uploadHighlights(Context context, UserAsset user) {
        // Highlights go one per request, as DELETE or POST depending on the deleted flag, and the
        // loop stops at the first failure.
        Debug.v("Uploading highlights");

        Response response = new Response();

        ContentValues contentValues = new ContentValues();
        contentValues.put("synced", 1);

        ArrayList<HighlightState> highlightStates = AssetHelper.loadHighlightStates(context.getContentResolver(), user, true);

        Debug.v("Highlight states to sync: %d", highlightStates.size());

        if (highlightStates.size() > 0) {
            for (HighlightState highlightState : highlightStates) {
                StatesHolder stateHolder = new StatesHolder();
                stateHolder.highlight = highlightState;

                response = pushStatesToApi(context, user, stateHolder, highlightState.isDeleted() ? NetworkClient.Method.DELETE :
                        NetworkClient.Method.POST, HighlightState.class.getAnnotation(Api.class).path());
                if (response.getSuccessful()) {
                    // Unlike the other uploads, the id and creation time are passed as bound
                    // arguments rather than joined into the SQL text, but the rows matched are the
                    // same.
                    String where = "_id=? AND " +
                        "mobile_created_at=?";
                    String[] whereArgs = new String[] {
                        String.valueOf(highlightState.getId()),
                        String.valueOf(highlightState.getMobileCreatedAt())
                    };

                    int rowsUpdated = context.getContentResolver().update(DatabaseContract.Highlights.CONTENT_URI, contentValues, where,
                            whereArgs);
                    Debug.v("Highlight States sync column row updated: %d", rowsUpdated);
                } else {
                    break;
                }
            }
        } else {
            response.setSuccessful(true);
        }
        return response;
    }

    /**
     * Uploads all unsent note states.
     *
     * @param context
     * @param user
     *
     * @return
     */
    private static Response uploadNotes(Context context, UserAsset user) {
        // Notes go one per request and the loop stops at the first failure; each note is marked
        // synced by _id and the updated_at value that was sent.
        Debug.v();

        Response response = new Response();

        ContentValues contentValues = new ContentValues();
        contentValues.put("synced", 1);

        ArrayList<NoteState> noteStates = AssetHelper.loadNoteStates(context.getContentResolver(), user, true);

        Debug.v("Note states to sync: %d, states: %s", noteStates.size(), noteStates);

        if (noteStates.size() > 0) {
            for (NoteState noteState : noteStates) {
                StatesHolder stateHolder = new StatesHolder();
                stateHolder.note = noteState;

                // Deleted notes are sent with the DELETE method
                NetworkClient.Method method = noteState.isDeleted() ? NetworkClient.Method.DELETE : NetworkClient.Method.POST;

                response = pushStatesToApi(context, user, stateHolder, method, NoteState.class.getAnnotation(Api.class).path());
                Debug.v("response: %s", response);
                if (response.getSuccessful()) {
                    String where = "_id=" + noteState.getId() + " AND " +
                        "updated_at=" + noteState.getUpdatedAt();
                    int rowsUpdated = context.getContentResolver().update(DatabaseContract.Notes.CONTENT_URI, contentValues, where, null);
                    Debug.v("Note States sync column rows updated: %d", rowsUpdated);
                } else {
                    break;
                }
            }
        } else {
            response.setSuccessful(true);
        }
        return response;
    }

    /**
     * Uploads all unsent purchase receipts.
     *
     * @param context
     * @param user
     *
     * @return
     */
    public static Response uploadPurchaseReceipts(Context context, UserAsset user) {
        // One POST for all loaded receipts; on success each is marked synced by _id alone, with no
        // timestamp check.
        Debug.v();

        Response response = new Response();

        ContentValues contentValues = new ContentValues();
        contentValues.put("synced", 1);

        ArrayList<PurchaseReceiptAsset> purchaseReceipts = AssetHelper.loadPurchaseReceipts(context.getContentResolver(), user, true);

        Debug.v("Purchase receipts to sync: %s", purchaseReceipts);

        if (purchaseReceipts.size() > 0) {
            StatesHolder stateHolder = new StatesHolder();
            stateHolder.purchase_receipts = purchaseReceipts;

            response = pushStatesToApi(context, user, stateHolder, NetworkClient.Method.POST,
                    PurchaseReceiptAsset.class.getAnnotation(Api.class).path());
            Debug.v("response: %s", response);
            if (response.getSuccessful()) {
                for (BaseState purchaseReceipt : purchaseReceipts) {
                    String where = "_id=" + purchaseReceipt.getId();
                    int rowsUpdated = context.getContentResolver().update(DatabaseContract.PurchaseReceipts.CONTENT_URI, contentValues,
                            where, null);
                    Debug.v("Purchase receipt sync column rows updated: %d", rowsUpdated);
                }
            }
        } else {
            response.setSuccessful(true);
        }
        return response;
    }

    /**
     * Uploads all unsent rating states.
     *
     * @param context
     * @param user
     *
     * @return
     */
    public static Response uploadRatingStates(Context context, UserAsset user) {
        // One POST for all loaded rating states, then each sent row is marked synced if its _id
        // and mobile_created_at still match.
        Debug.v();

        Response response = new Response();

        ContentValues contentValues = new ContentValues();
        contentValues.put("synced", 1);

        ArrayList<RatingState> ratingStates = AssetHelper.loadRatingStates(context.getContentResolver(), user, true);

        Debug.v("Rating states to sync: %d, states: %s", ratingStates.size(), ratingStates);

        if (ratingStates.size() > 0) {
            StatesHolder stateHolder = new StatesHolder();
            stateHolder.ratings = ratingStates;

            response = pushStatesToApi(context, user, stateHolder, NetworkClient.Method.POST,
                RatingState.class.getAnnotation(Api.class).path());
            if (response.getSuccessful()) {
                for (BaseState ratingState : ratingStates) {
                    String where = "_id=" + ratingState.getId() + " AND " +
                        "mobile_created_at=" + ratingState.getMobileCreatedAt();
                    int rowsUpdated = context.getContentResolver().update(DatabaseContract.RatingStates.CONTENT_URI, contentValues, where, null);
                    Debug.v("Rating States sync column rows updated: %d", rowsUpdated);
                }
            }
        } else {
            response.setSuccessful(true);
        }
        return response;
    }

    /**
     * Uploads all unsent todo list item states.
     *
     * @param context
     * @param user
     *
     * @return
     */
    public static Response uploadTodoListItemStates(Context context, UserAsset user) {
        // One POST for all loaded to-do item states, with rows matched on _id and created_at when
        // marking them synced.
        Debug.v();

        Response response = new Response();

        ContentValues contentValues = new ContentValues();
        contentValues.put("synced", 1);

        ArrayList<TodoListItemState> todoListItemStates = TodoListHelper.loadTodoListItemStates(context, user, true);

        Debug.v("Todo list item states to sync: %d, states: %s", todoListItemStates.size(), todoListItemStates);

        if (todoListItemStates.size() > 0) {
            StatesHolder stateHolder = new StatesHolder();
            stateHolder.todo_list_item_states = todoListItemStates;

            response = pushStatesToApi(context, user, stateHolder, NetworkClient.Method.POST,
                TodoListItemState.class.getAnnotation(Api.class).path());
            if (response.getSuccessful()) {
                for (TodoListItemState todoListItemState : todoListItemStates) {
                    String where = "_id=" + todoListItemState.getId() + " AND " +
                        "created_at=" + todoListItemState.getCreatedAt();
                    int rowsUpdated = context.getContentResolver().update(DatabaseContract.TodoListItemStates.CONTENT_URI, contentValues,
                            where, null);
                    Debug.v("Todo list item states sync column rows updated: %d", rowsUpdated);
                }
            }
        } else {
            response.setSuccessful(true);
        }
        return response;
    }

    /**
     * Uploads all unsent topic states.
     *
     * @param context
     * @param user
     *
     * @return
     */
    public static Response uploadTopicStates(Context context, UserAsset user) {
        // One POST for all loaded topic states, then each sent row is marked synced if its _id and
        // mobile_created_at still match.
        Debug.v();

        Response response = new Response();

        ContentValues contentValues = new ContentValues();
        contentValues.put("synced", 1);

        ArrayList<TopicState> topicStates = AssetHelper.loadTopicStates(context.getContentResolver(), user, true);

        Debug.v("Topic states to sync: %d, states: %s", topicStates.size(), topicStates);

        if (topicStates.size() > 0) {
            StatesHolder stateHolder = new StatesHolder();
            stateHolder.topic_states = topicStates;

            response = pushStatesToApi(context, user, stateHolder, NetworkClient.Method.POST,
                TopicState.class.getAnnotation(Api.class).path());
            if (response.getSuccessful()) {
                for (BaseState topicState : topicStates) {
                    String where = "_id=" + topicState.getId() + " AND " +
                        "mobile_created_at=" + topicState.getMobileCreatedAt();
                    int rowsUpdated = context.getContentResolver().update(DatabaseContract.TopicStates.CONTENT_URI, contentValues, where, null);
                    Debug.v("Topic States sync column rows updated: %d", rowsUpdated);
                }
            }
        } else {
            response.setSuccessful(true);
        }
        return response;
    }

    /**
     * Uploads the currently logged in user.
     *
     * @param context
     * @param user
     *
     * @return
     */
    public static Response uploadUser(Context context, UserAsset user) {
        // Sends the whole user object with PUT every time it is called, with no check for local
        // changes, so it never reports the empty-upload success the other uploads do.
        Debug.v();

        Response response = new Response();

        StatesHolder stateHolder = new StatesHolder();
        stateHolder.user = user;
        Class<UserAsset> userAssetClass = UserAsset.class;
        Api api = userAssetClass.getAnnotation(Api.class);
        response = pushStatesToApi(context, user, stateHolder, NetworkClient.Method.PUT, api.path());
        if(response.getSuccessful()) {
            Debug.v("User synced");
        }
        return response;
    }

    /**
     * Uploads user datum information to update a user's mobile data.
     *
     * Includes Apptimize variants, mobile information like the android version and device,
     * and the number of sessions.
     *
     * @param context
     * @param user
     */
    private static Response uploadUserDatums(Context context, UserAsset user) {
        // Builds a key-value report of device and app details and POSTs it; nothing in the local
        // database changes.
        Debug.v();

        // This Gson writes only fields marked with @Expose on model classes. Plain maps are
        // written in full.
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        UserDatum userDatum = new UserDatum();
        HashMap<String, String> data = new HashMap<>();

        Map<String, String> apptimizeVariants = ApptimizeHelper.getAllApptimizeValues(context);
        // The experiment values are turned into a JSON string and stored as one value, so the
        // payload nests a JSON string inside the outer JSON.
        data.put(context.getString(R.string.user_datum_apptimize_variants), gson.toJson(apptimizeVariants));

        HashMap<String, String> info = new HashMap<>();
        info.put(context.getString(R.string.user_datum_android_version), String.valueOf(Build.VERSION.SDK_INT));
        info.put(context.getString(R.string.user_datum_device), Utils.getDeviceName());

        // The last sync time is read as seconds and multiplied to milliseconds for date
        // formatting; with no watermark, the entry is left out.
        final long lastSyncedAt = getLastUpdateAtForUserStates(context, user, UserAsset.class) * 1000;
        if (lastSyncedAt > 0) {
            info.put(context.getString(R.string.user_datum_last_synced_at), DateUtils.formatDateTime(context, lastSyncedAt, DateUtils.FORMAT_SHOW_DATE |
                DateUtils.FORMAT_SHOW_YEAR));
        }

        // The app version is sent as a fixed string written into the code, not read from the
        // installed package.
        info.put(context.getString(R.string.user_datum_app_version), "13.00.7323");
        data.put(context.getString(R.string.user_datum_mobile_info), gson.toJson(info));

        // The session count comes from the analytics helper's numbered dimension 9.
        data.put(context.getString(R.string.user_datum_number_of_sessions), Analytics.getLocalyticsDimension(9));

        userDatum.data = data;

        final String jsonString = gson.toJson(userDatum);
        Debug.v("jsonString: %s", jsonString);

        final Api api = UserDatum.class.getAnnotation(Api.class);
        // Uses the overload that takes a ready JSON string, since the payload was serialized
        // above.
        final Response response = pushStatesToApi(context, user, jsonString, NetworkClient.Method.POST, api.path());

        return response;
    }

    /**
     * Uploads user profile entries
     *
     * @param context
     * @param user
     *
     * @return
     */
    private static Response uploadUserProfileStates(Context context, UserAsset user) {
        // Folds every loaded profile entry into one map and PUTs it, then marks each sent entry
        // synced by _id; with no entries it reports success without a request.
        Debug.v();

        Response response = new Response();

        ArrayList<UserProfileStateEntry> userProfileStateEntries = AssetHelper.loadUserProfileStateEntries(context, user, true);
        Debug.v("User Profile states to sync: %d, states: %s", userProfileStateEntries.size(), userProfileStateEntries);

        if (userProfileStateEntries.size() > 0) {
            HashMap<String, String> data = new HashMap<>();
            for (UserProfileStateEntry state : userProfileStateEntries) {
                // Entries with the same key overwrite each other in the map, so only the last one
                // read is sent, although every loaded entry is marked synced afterwards.
                data.put(state.getKey(), state.getValue());
            }

            StatesHolder stateHolder = new StatesHolder();
            stateHolder.user_profile = data;

            final Api api = UserProfileState.class.getAnnotation(Api.class);
            response = pushStatesToApi(context, user, stateHolder, NetworkClient.Method.PUT, api.path());

            if (response.getSuccessful()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("synced", 1);

                for (BaseState userProfileStateEntry : userProfileStateEntries) {
                    String idWhereClause = "_id=" + userProfileStateEntry.getId();
                    int rowsUpdated = context.getContentResolver().update(DatabaseContract.UserProfileStateEntries.CONTENT_URI, contentValues,
                        idWhereClause, null);

                    Debug.v("User Profile sync column rows updated: %d", rowsUpdated);
                }
            }
        } else {
            response.setSuccessful(true);
        }
        return response;
    }

    /**
     * Deletes the user quizzes that were deleted locally on the backend.
     *
     * @param context
     * @param user
     *
     * @return
     */
    public static Response uploadUserQuizzes(Context context, UserAsset user) {
        // Sends a DELETE for each quiz deleted locally and removes the local row only after the
        // server agrees; with no deleted quizzes it reports success.
        Debug.v();

        final String path = UserQuizAsset.class.getAnnotation(Api.class).path();

        Response response = new Response();

        /**
         * Sync deleted quizzes.
         */
        response.setSuccessful(true);

        // Unlike the bookmark and note uploads, a failed DELETE does not stop the loop. The result
        // is false if any quiz failed, and its status stays at the Response default because no
        // server response is copied in.
        final ArrayList<UserQuizAsset> deletedUserQuizzes = AssetHelper.loadDeletedUserQuizzes(context.getContentResolver(), user);
        Debug.v("User Quizzes to delete: %d", deletedUserQuizzes.size());

        for (UserQuizAsset userQuizAsset : deletedUserQuizzes) {
            // The path becomes the class path, a slash and the quiz id.
            StringBuilder uri = CommonUtils2.newBuilderTwoStrings(path, "/").append(userQuizAsset.getQuizId());
            Response quizResponse = pushDeleteToApi(context, user, uri.toString());
            Debug.v("response: %s", quizResponse);

            if (quizResponse.getSuccessful()) {
                // On success the local quiz row is removed, so a retry does not send the DELETE
                // again.
                Uri deleteUri = DatabaseContract.UserQuiz.buildUserQuizUri(String.valueOf(userQuizAsset.getQuizId()));

                context.getContentResolver().delete(deleteUri, null, null);
            } else {
                response.setSuccessful(false);
            }
        }

        return response;
    }

    /**
     * Uploads all unsent user states.
     *
     * @param context
     * @param user
     *
     * @return
     */
    public static Response uploadUserStates(Context context, UserAsset user) {
        // One POST for all loaded user states, then each sent row is marked synced if its _id and
        // mobile_created_at still match.
        Debug.v();

        Response response = new Response();

        ContentValues contentValues = new ContentValues();
        contentValues.put("synced", 1);

        ArrayList<UserState> userStates = AssetHelper.loadUserStates(context.getContentResolver(), user, true);

        Debug.v("User states to sync: %d", userStates.size());

        if (userStates.size() > 0) {
            StatesHolder stateHolder = new StatesHolder();
            stateHolder.user_states = userStates;

            response = pushStatesToApi(context, user, stateHolder, NetworkClient.Method.POST,
                        UserState.class.getAnnotation(Api.class).path());
            if (response.getSuccessful()) {
                for (BaseState userState : userStates) {
                    String where = "_id=" + userState.getId() + " AND " +
                        "mobile_created_at=" + userState.getMobileCreatedAt();
                    int rowsUpdated = context.getContentResolver().update(DatabaseContract.UserStates.CONTENT_URI, contentValues,
                            where, null);
                    Debug.v("User States sync column rows updated: %d", rowsUpdated);
                }
            }
        } else {
            response.setSuccessful(true);
        }
        return response;
    }

    /**
     * Uploads user profile state data to backend on a new thread.
     *
     * @param context
     */
    public static void uploadUserProfileStates(Context context) {
        // Fire-and-forget: returns at once and uploads the active user's profile entries on a new
        // single-thread executor.
        Debug.v();

        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> uploadUserProfileStatesForActiveUser(context, executorService));
    }

    /**
     * Uploads the active user's profile states, then shuts the executor down.
     */
    public static void uploadUserProfileStatesForActiveUser(Context context, ExecutorService executorService) {
        // The active user is loaded on the worker thread. With no active user nothing is sent, but
        // the executor is still shut down.
        UserAsset userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        Debug.v("user: %s", userAsset);

        if (userAsset != null) {
            Response response = SyncUtils.uploadUserProfileStates(context, userAsset);
            Debug.v("Uploading user profile states was %s", response.getSuccessful() ? "successful" : "not successful");
        }

        // Shutting down the executor this task runs on lets its thread end once the task returns.
        executorService.shutdown();
    }

    /**
     * Uploads purchase receipts on a new thread.
     *
     * @param context
     */
    public static void uploadPurchaseReceipts(final Context context) {
        // Fire-and-forget: returns at once and uploads the active user's receipts on a new
        // single-thread executor, shutting it down afterwards.
        Debug.v();

        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> uploadPurchaseReceiptsForActiveUser(context, executorService));
    }

    /**
     * Uploads the active user's purchase receipts, then shuts the executor down.
     */
    public static void uploadPurchaseReceiptsForActiveUser(Context context, ExecutorService executorService) {
        // Receipts are skipped when no active user loads; the failure or success is only logged,
        // and the 401 check is not run on this path.
        UserAsset userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        if (userAsset != null) {
            Debug.v("User id: %d; email: %s", userAsset.getId(), userAsset.getEmail());
            Response response = SyncUtils.uploadPurchaseReceipts(context, userAsset);
            Debug.v("Uploading user states was %s", response.getSuccessful() ? "successful" : "not successful");
        }

        executorService.shutdown();
    }

    /**
     * Uploads user states on a new thread, then downloads them if asked.
     *
     * @param context
     * @param download Also download states after the upload.
     * @param onCompleteRunnable
     */
    public static void uploadStates(final Context context, UserAsset userAsset, boolean download, final Callback onCompleteRunnable) {
        // Reads the user's id and email before starting, so userAsset must not be null.
        Debug.v("User id: %d; email: %s, download: %b", userAsset.getId(), userAsset.getEmail(), download);

        // A new single-thread executor is built on each call and handed to the task, which shuts
        // it down at the end; calls made close together run on separate threads.
        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> uploadStatesThenDownload(context, userAsset, download, onCompleteRunnable, executorService));
    }

    /**
     * Uploads local changes to the backend on a thread pool and waits until done.
     *
     * @param context
     * @param user
     */
    public static void uploadStatesNetworkRequest(Context context, UserAsset user) {
        // Upload pass built like downloadStatesNetworkRequest: 17 tasks on 8 core threads, the
        // caller blocked until all end, and a 401 on any of them ends the rest.
        Debug.v("Uploading states for user: %s", user);

        try {
            final LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
            // The queue is unbounded, so only the 8 core threads ever run and the 24 maximum is
            // not reached.
            final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(8, 24, 5, TimeUnit.SECONDS, workQueue, new ThreadPoolExecutor.AbortPolicy());
            // Prestarting the workers is required because tasks are put straight onto the queue
            // below instead of going through execute().
            threadPoolExecutor.prestartAllCoreThreads();

            // Each task uploads one kind of state and checks the authentication status.
            workQueue.offer(() -> uploadAndCheckPurchaseReceipts(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckUserQuizzes(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckFlashcardStates(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckCategoryStates(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckUser(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckUserStates(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckBookmarks(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckHighlights(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckNotes(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckTopicStates(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckAssetAssociationStates(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckAttachmentStates(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckRatingStates(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckChecklistStates(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckTodoListItemStates(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckUserDatums(context, threadPoolExecutor, user));
            workQueue.offer(() -> uploadAndCheckUserProfileStates(context, threadPoolExecutor, user));

            // Queued uploads still run after shutdown(); only a shutdownNow from the 401 check
            // drops them.
            threadPoolExecutor.shutdown();

            // Blocks with no real limit. An interrupt of the caller lands in the catch and ends
            // the wait while tasks may still be running.
            threadPoolExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (Throwable throwable) {
            // Failures end the upload silently.
        }
    }

    /**
     * Blocking DELETE of a path relative to the API base, with the user's credentials and no
     * request body.
     */
    private static Response pushDeleteToApi(Context context, UserAsset userAsset, String path) {
        Debug.v();

        Response response = new NetworkClient.Builder(context)
            .url("https://sync-service.example/api/v3/" + path)
            .method(NetworkClient.Method.DELETE)
            .userAsset(userAsset)
            .buildAndRunSynchronously();

        return response;
    }

    /**
     * Sends a prepared JSON body with the given method and returns the server's response. Any
     * exception is logged and a new empty Response is returned instead, with whatever success
     * value that type starts with.
     */
    private static Response pushStatesToApi(final Context context, UserAsset user, String jsonString, NetworkClient.Method method, String path) {
        Debug.v("type: %s, method: %s", path, method);
        Response response = new Response();

        try {
            Debug.v(jsonString);

            response = new NetworkClient.Builder(context)
                .url("https://sync-service.example/api/v3/" + path)
                .method(method)
                .requestBody(jsonString)
                .userAsset(user)
                .buildAndRunSynchronously();
        } catch (Exception exception) {
            Debug.e(exception);
        }

        Debug.v(response);
        return response;
    }

    /**
     * Uploads data (states) using /api/v3
     *
     * @param context
     * @param user
     * @param statesHolder
     * @param method
     * @param path
     *
     * @return
     */
    private static Response pushStatesToApi(final Context context, UserAsset user, StatesHolder statesHolder, NetworkClient.Method method, String path) {
        // The same @Expose filter as the datum upload, plus the model's own exclusion strategy. A
        // field must pass both to reach the server.
        final Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .addSerializationExclusionStrategy(new SerializationExclusionStrategy()).create();

        // Only the StatesHolder field set by the caller carries data; how unset fields are written
        // depends on the Gson setup above.
        final String jsonString = gson.toJson(statesHolder);

        return pushStatesToApi(context, user, jsonString, method, path);
    }

    /**
     * Downloads data (updates) using api/v3
     *
     * @param context
     * @param user
     * @param url
     * @param lastUpdatedAt
     */
    public static Response downloadFromApi(Context context, UserAsset user, String url, long lastUpdatedAt) {
        // Convenience overload that always downloads without the onlyActive filter.
        Response response = downloadFromApi(context, user, url, lastUpdatedAt, false);
        return response;
    }

    /**
     * Send broadcast
     *
     * @param context
     * @param action
     * @param toSend
     */
    public static void sendUpgradeBroadcast(Context context, String action, boolean toSend) {
        // Stores or clears a flag named after the action, then always sends a local broadcast with
        // that action and no extras.
        Debug.v("sendUpgradeBroadcast: action: %s, showUpgradeDialog: %b", action, toSend);

        /**
         * Keep the flag in the default shared preferences until it is cleared.
         */
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (toSend) {
            // commit() writes the flag before the broadcast goes out, so a receiver that reads
            // preferences sees the new value. It also blocks for disk, which the sync threads that
            // call it can afford.
            sharedPreferences.edit().putBoolean(action, true).commit();
        } else {
            // Removing the key leaves no value behind, so a later check for the flag reads as not
            // set.
            sharedPreferences.edit().remove(action).commit();
        }

        Intent intent = new Intent(action);
        // The broadcast goes only to receivers registered in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
