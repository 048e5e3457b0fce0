package com.qualadex.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.qualadex.android.dialog.LoadingDialogFragment;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.ResponseData;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Item delivery: the service picks the next set of questions for the user (GET item_delivery,
 * flashcard records), which are then loaded from the local database with their answers and
 * states. A set is asked for while the user is on the last question of the current one.
 */
public class ItemDeliveryHelper {

    private static final String ITEM_DELIVERY_URL = "https://api.example/api/v3/item_delivery";

    /**
     * How often a waiting dialog checks whether the set has arrived.
     */
    private static final long DELIVERY_CHECK_INTERVAL_MILLIS = 250;

    /**
     * One requested set: completed turns true once the request has finished, whether or not it
     * brought flashcards.
     */
    public static class ItemDeliveryFlashcards {
        public boolean completed;
        public ArrayList<FlashcardAsset> flashcardAssets = new ArrayList<>();

        public ItemDeliveryFlashcards(boolean completed) {
            this.completed = completed;
        }
    }

    /**
     * Item delivery is on when its dynamic variable holds a configuration.
     */
    public static boolean isItemDeliveryEnabled(Context context) {
        return !TextUtils.isEmpty(ApptimizeHelper.getItemDeliveryConfig(context));
    }

    /**
     * Requests the next set and hands it, completed, to the listener on the main thread. A failed
     * request gives a completed, empty set.
     */
    public static void loadItemDeliveryFlashcards(Context context, Function1<ItemDeliveryFlashcards, Unit> listener) {
        Debug.v();

        final Context appContext = context.getApplicationContext();
        final ItemDeliveryFlashcards itemDeliveryFlashcards = new ItemDeliveryFlashcards(false);
        UserAsset userAsset = AssetHelper.loadUser(appContext, UserHelper.getActiveUser(appContext));

        new NetworkClient.Builder(appContext)
                .url(ITEM_DELIVERY_URL)
                .method(NetworkClient.Method.GET)
                .userAsset(userAsset)
                .postExecuteTask(new NetworkClient.PostExecuteTask() {
                    @Override
                    public void success(Response response) {
                        // Runs off the main thread, so the local lookups happen here.
                        itemDeliveryFlashcards.flashcardAssets = loadDeliveredFlashcards(appContext, response.getContent());
                    }

                    @Override
                    public void failed(Response response) {
                        Debug.v("Item delivery failed: %s", response);
                    }
                })
                .callback(new NetworkClient.Callback() {
                    @Override
                    public void success(Response response) {
                        deliver();
                    }

                    @Override
                    public void failed(Response response) {
                        deliver();
                    }

                    private void deliver() {
                        itemDeliveryFlashcards.completed = true;
                        listener.invoke(itemDeliveryFlashcards);
                    }
                })
                .buildAndExecute();
    }

    /**
     * The delivered flashcards that are stored locally, in the order delivered; others are left
     * out.
     */
    private static ArrayList<FlashcardAsset> loadDeliveredFlashcards(Context context, String content) {
        ArrayList<FlashcardAsset> flashcardAssets = new ArrayList<>();
        ResponseData<FlashcardAsset> responseData = AssetFactory.createAssetsFromResponse(FlashcardAsset.class, content);
        if (responseData != null) {
            for (FlashcardAsset delivered : responseData.assets) {
                FlashcardAsset flashcardAsset = AssetHelper.loadFlashcard(context, delivered.getId(), 0, true, true, true, false);
                if (flashcardAsset != null) {
                    flashcardAssets.add(flashcardAsset);
                }
            }
        }
        Debug.v("delivered: %d", flashcardAssets.size());
        return flashcardAssets;
    }

    /**
     * Runs onDelivered once the set has arrived: at once when it already has, otherwise behind a
     * loading dialog that the user cannot dismiss.
     */
    public static void waitForQuestionsUIBlockingWithDialog(Context context, ItemDeliveryFlashcards itemDeliveryFlashcards, Runnable onDelivered) {
        Debug.v("completed: %b", itemDeliveryFlashcards.completed);

        if (itemDeliveryFlashcards.completed) {
            onDelivered.run();
            return;
        }

        LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance(context.getString(R.string.loading_questions));
        loadingDialogFragment.show((FragmentActivity) context);
        deliverFlashcards(itemDeliveryFlashcards, loadingDialogFragment, new Handler(Looper.getMainLooper()), onDelivered);
    }

    private static void deliverFlashcards(ItemDeliveryFlashcards itemDeliveryFlashcards, LoadingDialogFragment loadingDialogFragment, Handler handler, Runnable onDelivered) {
        if (itemDeliveryFlashcards.completed) {
            loadingDialogFragment.cancel();
            onDelivered.run();
        } else {
            handler.postDelayed(() -> deliverFlashcards(itemDeliveryFlashcards, loadingDialogFragment, handler, onDelivered), DELIVERY_CHECK_INTERVAL_MILLIS);
        }
    }
}
