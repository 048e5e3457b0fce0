package com.qualadex.android;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.qualadex.android.annotation.Api;
import com.qualadex.android.dialog.CustomDialogFragment;
import com.qualadex.android.model.DiscussionAsset;
import com.qualadex.android.model.ResponseData;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;

/**
 * Every network method here first looks up the active user and quietly does nothing when there is
 * none. In that case the caller's callback is never invoked.
 */
public class DiscussionHelper
{
    /**
     * The path segment is read from the Api annotation on DiscussionAsset once, when the class
     * loads. DiscussionAsset must keep that annotation, because getAnnotation returns null without
     * it and class initialisation would fail.
     */
    private static final String BASE_URI = "https://service.example/api/v3/" + DiscussionAsset.class.getAnnotation(Api.class).path();

    public static void deleteComment(Context context, DiscussionAsset discussionAsset, NetworkClient.Callback callback)
    {
        UserAsset userAsset = getUser(context);

        if (userAsset != null)
        {
            Uri.Builder builder = Uri.parse(BASE_URI).buildUpon();
            // Ids are numeric, so the segment can be appended already encoded without escaping,
            // e.g. id 57 gives BASE_URI + "/57".
            builder.appendEncodedPath(String.valueOf(discussionAsset.getId()));

            new NetworkClient.Builder(context)
                    .url(builder.toString())
                    .method(NetworkClient.Method.DELETE)
                    .userAsset(userAsset)
                    .callback(callback)
                    .buildAndExecute();
        }
    }

    /**
     * Centralize the error handling for any user activity (e.g. post, like or dislike)
     * when an error response is received after a failed network request.
     *
     * @param context  the context used to access resources.
     * @param response the network response.
     */
    public static void errorResponse(Context context, Response response)
    {
        Debug.v();

        // The dialog and toast both need a context, so a null one means nothing is shown.
        if (context == null)
        {
            return;
        }

        // If discussion user activity failed because user was offline, display
        // offline dialog to notify user. Otherwise, network might have failed for
        // another reason (e.g. server timeout), so display generic network error.
        if (999 == response.getStatus())
        {
            new CustomDialogFragment.Builder(context)
                    .setIcon(R.drawable.ic_alert)
                    .setIconHeight(R.dimen.dialog_ic_alert_height)
                    .setTitle(R.string.discussion_offline_dialog_title)
                    .setSubTitle(R.string.discussion_offline_dialog_text)
                    .setPositiveButton(R.string.got_it, null)
                    .create().show();
        }
        else
        {
            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    public static void followDiscussion(Context context, DiscussionAsset discussionAsset, NetworkClient.Callback callback)
    {
        // Logs the target state, which is the inverse of the current flag.
        Debug.v("follow discussion: %d: %b", discussionAsset.getId(), !discussionAsset.isFollowing());

        UserAsset userAsset = getUser(context);

        if (userAsset != null)
        {
            Uri.Builder builder = Uri.parse(BASE_URI).buildUpon();
            builder.appendEncodedPath(String.valueOf(discussionAsset.getId()));
            // The endpoint is chosen from the asset's current isFollowing flag, so this call
            // toggles the state. Nothing here updates the flag, so sending twice without
            // refreshing the asset repeats the same action.
            builder.appendEncodedPath(discussionAsset.isFollowing() ? "unfollow" : "follow");

            new NetworkClient.Builder(context)
                    .url(builder.toString())
                    .method(NetworkClient.Method.POST)
                    .requestBody("{}")
                    .userAsset(userAsset)
                    .callback(callback)
                    .buildAndExecute();
        }
    }

    /**
     * Returns null when no active user can be loaded. Every request method checks for null before
     * building a request.
     */
    private static UserAsset getUser(Context context)
    {
        int userAssetId = UserHelper.getActiveUser(context);

        return AssetHelper.loadUser(context, userAssetId);
    }

    public static boolean isDiscussionAutoFollowEnabled(Context context)
    {
        // Product variables read here default to false when absent, so each feature stays off
        // unless explicitly enabled.
        boolean discussionAutoFollowEnabled = AssetHelper.loadProductVar(context, context.getString(R.string.discussion_auto_follow), false);

        return discussionAutoFollowEnabled;
    }

    /**
     * Convenience function to check whether discussions are enabled for the active
     * user.
     *
     * @param context the context used to access resources.
     * @return true if discussions are enabled, and they haven't been disabled for user.
     */
    public static boolean isDiscussionEnabled(Context context)
    {
        UserAsset userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));

        return isDiscussionEnabled(context, userAsset);
    }

    public static boolean isDiscussionEnabled(Context context, UserAsset userAsset)
    {
        boolean discussionEnabled = AssetHelper.loadProductVar(context, context.getString(R.string.discussion_enabled), false);

        // All three conditions are needed: the product flag (false when unset), a loaded user, and
        // no discussion ban. A null user always yields false.
        return (userAsset != null && false == userAsset.isBannedFromDiscussions() && discussionEnabled);
    }

    public static boolean isDiscussionFollowEnabled(Context context)
    {
        boolean discussionFollowEnabled = AssetHelper.loadProductVar(context, context.getString(R.string.discussion_follow), false);

        return discussionFollowEnabled;
    }

    public static boolean isHideDiscussionDateEnabled(Context context)
    {
        boolean hideDiscussionDate = AssetHelper.loadProductVar(context, context.getString(R.string.hide_discussion_date), false);

        return hideDiscussionDate;
    }

    /**
     * Checks if the specified discussion asset requires a comment when replying.
     * The purpose is to know which text to display in the comment box: either the
     * reply or speak up text.
     *
     * @param discussionAsset the discussion asset.
     * @param isEditMode      true if the comment box is currently in edit mode,
     *                        false otherwise.
     * @return true if the discussion asset requires a comment, false otherwise.
     */
    public static boolean isRootComment(DiscussionAsset discussionAsset, boolean isEditMode)
    {
        // An id of 0 marks a base asset that is not yet a saved comment, i.e. a new discussion on
        // a resource. This matches pushCommentToApi, which sets no parent for id 0.
        return (0 == discussionAsset.getId() || (isEditMode && discussionAsset.isTopLevel));
    }

    /**
     * Retrieve the discussions from the API, for the specified resource type and ID.
     * Once the discussions are retrieved, we transform them into {@link DiscussionAsset}
     * objects. And once all these objects are generated, we put
     * them in a {@link ResponseData} instance.
     *
     * @param context              the context used to access resources.
     * @param discussionResourceId the resource ID for discussion.
     * @return response data that contains a list of parent discussion assets.
     */
    public static ResponseData<DiscussionAsset> loadAssetDiscussions(Context context, int discussionResourceId, String discussionResourceType)
    {
        ResponseData<DiscussionAsset> data = new ResponseData<>();
        Response response;
        Uri uri;

        UserAsset userAsset = getUser(context);

        // Returns an empty ResponseData, never null, when there is no user or the request fails.
        if (userAsset != null)
        {
            uri = Uri.parse(DiscussionHelper.BASE_URI).buildUpon()
                    .appendQueryParameter("resource_id", String.valueOf(discussionResourceId))
                    .appendQueryParameter("resource_type", discussionResourceType)
                    .build();

            // Runs synchronously, so the caller waits for the response.
            response = new NetworkClient.Builder(context)
                    .url(uri.toString())
                    .method(NetworkClient.Method.GET)
                    .userAsset(userAsset)
                    .buildAndRunSynchronously();

            if (response.getSuccessful())
            {
                data = AssetFactory.createAssetsFromResponse(DiscussionAsset.class, response.getContent());
            }
        }

        return data;
    }

    /**
     * Retrieve the user discussions from the API.
     * Once the discussions are retrieved, we transform them into {@link DiscussionAsset}
     * objects. And once all these objects are generated, we put them in a {@link ResponseData} instance.
     *
     * @param context the context used to access resources.
     * @return response data that contains a list of discussion assets.
     */
    public static ResponseData<DiscussionAsset> loadUserDiscussions(Context context)
    {
        UserAsset userAsset = getUser(context);
        if (userAsset != null)
        {
            Uri uri = Uri.parse(DiscussionHelper.BASE_URI).buildUpon()
                    .appendQueryParameter("all", "true")
                    .build();

            Response response = new NetworkClient.Builder(context)
                    .url(uri.toString())
                    .method(NetworkClient.Method.GET)
                    .userAsset(userAsset)
                    .buildAndRunSynchronously();

            if (response.getSuccessful())
            {
                return AssetFactory.createAssetsFromResponse(DiscussionAsset.class, response.getContent());
            }
        }

        // Unlike loadAssetDiscussions, this returns null when there is no user or the request
        // fails, so callers must check for null.
        return null;
    }


    /**
     * Push a new discussion or a comment to the API.
     * Once the response is received, we transform it into a discussion asset.
     * Then, when the asset is valid:
     * - We follow the discussion immediately, if the discussion follow feature is
     * enabled and the discussion auto follow is enabled.
     * - We will mark the discussion as up voted.
     *
     * @param context                  the context used to access resources.
     * @param baseDiscussionAsset      the discussion asset used to set the resource
     *                                 ID and resource type. Used for a root discussion only.
     * @param message                  the message to push to the API.
     * @param isEditMode               true if the comment is being edited and the ID of the
     *                                 baseDiscussionAsset is the ID of the asset to edit, false otherwise.
     * @param discussionRequestCallback the callback to handle the response.
     */
    public static void pushCommentToApi(Context context, DiscussionAsset baseDiscussionAsset, String message, boolean isEditMode, NetworkClient.Callback discussionRequestCallback)
    {
        UserAsset userAsset = getUser(context);
        if (userAsset != null)
        {
            // Edit mode sends only the id and message. A new comment carries the resource type and
            // id, plus a parent id only when the base asset is a saved comment (non-zero id).
            DiscussionAsset newComment = new DiscussionAsset();
            newComment.setMessage(message);
            if (isEditMode)
            {
                newComment.setId(baseDiscussionAsset.getId());
            }
            else
            {
                newComment.setResourceType(baseDiscussionAsset.getResourceType());
                newComment.setResourceId(baseDiscussionAsset.getResourceId());

                if (0 != baseDiscussionAsset.getId())
                {
                    newComment.setParentId(baseDiscussionAsset.getId());
                }
            }

            // Edit mode issues a PUT to BASE_URI/<id>. A new comment is POSTed to BASE_URI itself.
            Uri.Builder builder = Uri.parse(BASE_URI).buildUpon();
            if (isEditMode)
            {
                builder.appendEncodedPath(String.valueOf(newComment.getId()));
            }

            new NetworkClient.Builder(context)
                    .url(builder.toString())
                    .method(isEditMode ? NetworkClient.Method.PUT : NetworkClient.Method.POST)
                    .requestBody(newComment.toString())
                    .userAsset(userAsset)
                    .postExecuteTask(new NetworkClient.PostExecuteTask(){
                        @Override
                        public void success(Response response)
                        {
                            DiscussionAsset discussionAsset = AssetFactory.createAssetFromResponse(DiscussionAsset.class, response.getContent());

                            if (discussionAsset != null)
                            {
                                if (isDiscussionFollowEnabled(context) && isDiscussionAutoFollowEnabled(context))
                                {
                                    // With no parent (a new root discussion, or any edit, since
                                    // edits never set a parent) the asset returned by the server
                                    // is followed. A reply follows the discussion it was posted
                                    // under.
                                    final DiscussionAsset discussionToFollow = (newComment.getParentId() == null || newComment.getParentId() == 0) ? discussionAsset : baseDiscussionAsset;

                                    // No callback is passed, so the outcome of this follow request
                                    // is not reported.
                                    if (!discussionToFollow.isFollowing())
                                    {
                                        followDiscussion(context, discussionToFollow, null);
                                    }
                                }

                                // Now that we have successfully posted the new comment, opt the user to
                                // 'Like' the post so that it is immediately marked up voted.
                                AssetHelper.saveRatingState(context, discussionAsset, "updown", 1);
                            }
                        }

                        @Override
                        public void failed(Response response)
                        {
                        }
                    })
                    .callback(discussionRequestCallback)
                    .buildAndExecute();
        }
    }

}
