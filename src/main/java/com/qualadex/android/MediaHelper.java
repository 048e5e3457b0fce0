package com.qualadex.android;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.dialog.CustomDialogFragment;
import com.qualadex.android.model.AssetDescription;
import com.qualadex.android.model.AttachmentAsset;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;


public class MediaHelper
{
    /** Media type supported for audio attachments **/
    private static final MediaType MEDIA_TYPE_AUDIO = MediaType.parse("audio/*");

    private static final MediaType MEDIA_TYPE_VIDEO = MediaType.parse("video/*");

    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");

    /** List of supported media types for attachments **/
    private static final ArrayList<MediaType> sSupportedMediaTypes = new ArrayList<>();

    /**
     * The order here fixes the order of the OR terms in the query selection. All three entries use
     * the "*" subtype.
     */
    static
    {
        sSupportedMediaTypes.add(MEDIA_TYPE_AUDIO);
        sSupportedMediaTypes.add(MEDIA_TYPE_VIDEO);
        sSupportedMediaTypes.add(MEDIA_TYPE_IMAGE);
    }

    /**
     * Send an email to support about a file error. We add in some debug info for them.
     *
     * @param context   the context to access resources and system services.
     * @param uri       The URI path.
     * @param mimeType  The MIME type for the URI path.
     * @param dialog    Interface representing the dialog.
     * @param which     ID of the button that was clicked.
     */
    public static void sendFileErrorEmail(Context context, Uri uri, String mimeType, DialogInterface dialog, int which)
    {
        MediaHelper.startFileErrorEmailIntent(context, uri, mimeType, dialog, which);
    }

    /**
     * Builds the selection query for filtering attachments query results
     * @return SQL selection for attachments
     */
    public static String getCategoriesSupportedAttachmentsQuerySelection()
    {
        // Matches on the top-level type only. With the three entries this gives
        // "(content_content_type LIKE 'audio%' OR content_content_type LIKE 'video%' OR
        // content_content_type LIKE 'image%')". The values come from the constants, not from
        // input.
        StringBuilder querySelection = new StringBuilder("(");
        for (int i = 0; i < sSupportedMediaTypes.size(); ++i)
        {
            MediaType type = sSupportedMediaTypes.get(i);
            querySelection.append(i == 0 ? "" : " OR ");
            querySelection.append("content_content_type LIKE '").append(type.type()).append("%'");

        }
        querySelection.append(")");

        return querySelection.toString();
    }

    /**
     * Helper method to get a media title based on an attachment.
     *
     * @param attachmentAsset  the attachment asset.
     * @return the attachment name.
     */
    public static String getMediaTitle(AttachmentAsset attachmentAsset)
    {
        return attachmentAsset.getName();
    }

    /**
     * Convenience function to get the {@link MediaType} instance from the content
     * type name (e.g. "audio/mp3", "audio/mp3-dev", "audio/aac") that is retrieved
     * from the server or passed in dynamically in the app.
     *
     * @param contentType the content type name.
     * @return a {@link MediaType} instance, or null if the specified content type
     * is null or can't be parsed.
     */
    public static MediaType getMediaTypeFromContentType(String contentType)
    {
        Debug.v(contentType);

        return (contentType != null ? MediaType.parse(contentType) : null);
    }

    /**
     * Get the content type to use to display to users.
     *
     * @param context the context to access resources and system services.
     * @return the content type to use to display to users, or null if it isn't audio,
     * video or image.
     */
    public static String getMediaTypeText(Context context, String contentType)
    {
        String mediaTypeText = null;

        if (MediaHelper.isMediaTypeAudio(contentType))
        {
            mediaTypeText = context.getString(R.string.value_audio);
        }
        else if (MediaHelper.isMediaTypeVideo(contentType))
        {
            mediaTypeText = context.getString(R.string.value_video);
        }
        else if (MediaHelper.isMediaTypeImage(contentType))
        {
            mediaTypeText = context.getString(R.string.value_image);
        }

        return mediaTypeText;
    }

    /**
     * Helper method to get a media url based on an attachment.
     *
     * @param context          the context to access resources and system services.
     * @param attachmentAsset  the attachment asset.
     * @return the preview url of the attachment.
     */
    public static String getMediaUrl(Context context, AttachmentAsset attachmentAsset)
    {
        return Utils.getImagePreviewUrl(context, attachmentAsset, 0);
    }

    /**
     * Convenience function to check if the specified attachment asset has an audio
     * or video type.
     *
     * @param attachmentAsset the attachment asset.
     * @return true if the attachment asset has an audio or video type, false if it
     * doesn't.
     */
    public static boolean isAttachmentMediaTypeAudioVideo(AttachmentAsset attachmentAsset)
    {
        // An attachment without a URL is not treated as media. It then skips both viewer branches
        // in startMediaAttachments, and the external-app branch also needs a URL.
        if(attachmentAsset == null || attachmentAsset.getUrl() == null)
        {
            return false;
        }

        return isAttachmentMediaTypeAudioVideo(attachmentAsset.getContentContentType());
    }

    /**
     * Convenience function to check if the specified content type is an audio
     * or video type.
     *
     * @param contentType the string value of the mime type.
     * @return true if the content type is an audio or video type, false if it
     * isn't.
     */
    public static boolean isAttachmentMediaTypeAudioVideo(String contentType)
    {
        return (isMediaTypeAudio(contentType) || isMediaTypeVideo(contentType));
    }

    /**
     * Convenience function to check if the specified attachment asset has an image
     * type.
     *
     * @param attachmentAsset the attachment asset.
     * @return true if the attachment asset has an image type, false if it doesn't.
     */
    public static boolean isAttachmentMediaTypeImage(AttachmentAsset attachmentAsset)
    {
        if (attachmentAsset == null || attachmentAsset.getUrl() == null)
        {
            return false;
        }

        return isMediaTypeImage(attachmentAsset.getContentContentType());
    }

    /**
     * Convenient function to check if the specified content type is of an audio type
     * or not.
     *
     * @param contentType the string value of the mime type.
     * @return true if the mime type is of an audio type, false if it isn't.
     */
    public static boolean isMediaTypeAudio(String contentType)
    {
        MediaType mediaTypeAudio = MEDIA_TYPE_AUDIO;
        MediaType mediaType = MediaHelper.getMediaTypeFromContentType(contentType);

        boolean isAudio = false;

        if (mediaTypeAudio != null && mediaType != null)
        {
            // Only the top-level type is compared, so "audio/mp3-dev" counts as audio. A null or
            // unparseable content type gives false.
            isAudio = mediaTypeAudio.type().equals(mediaType.type());
        }

        Debug.v("isMediaTypeAudio: (type: %s, isAudio: %b)", contentType, isAudio);

        return isAudio;
    }

    /**
     * Convenient function to check if the specified content type is of an image type
     * or not.
     *
     * @param contentType the string value of the mime type.
     * @return true if the mime type is of an image type, false if it isn't.
     */
    public static boolean isMediaTypeImage(String contentType)
    {
        MediaType mediaTypeImage = MEDIA_TYPE_IMAGE;
        MediaType mediaType = MediaHelper.getMediaTypeFromContentType(contentType);

        boolean isImage = false;

        if (mediaTypeImage != null && mediaType != null)
        {
            isImage = mediaTypeImage.type().equals(mediaType.type());
        }

        Debug.v("isMediaTypeImage: (type: %s, isImage: %b)", contentType, isImage);

        return isImage;
    }

    /**
     * Convenient function to check if the specified content type is of a video type
     * or not.
     *
     * @param contentType the string value of the mime type.
     * @return true if the mime type is of a video type, false if it isn't.
     */
    public static boolean isMediaTypeVideo(String contentType)
    {
        MediaType mediaTypeVideo = MEDIA_TYPE_VIDEO;
        MediaType mediaType = MediaHelper.getMediaTypeFromContentType(contentType);

        boolean isVideo = false;

        if (mediaTypeVideo != null && mediaType != null)
        {
            isVideo = mediaTypeVideo.type().equals(mediaType.type());
        }

        Debug.v("isMediaTypeVideo: (type: %s, isVideo: %b)", contentType, isVideo);

        return isVideo;
    }

    /**
     * Convenient function to check if the specified content type is supported or
     * not.
     *
     * @param contentType the string value of the mime type.
     * @return true if the mime type is supported, false if it isn't.
     */
    public static boolean isSupportedMediaType(String contentType)
    {
        MediaType mediaType = MediaHelper.getMediaTypeFromContentType(contentType);

        boolean isSupportedType = false;
        if (mediaType != null)
        {
            // Check to make sure the ContentType is of a supported type
            for(MediaType type : sSupportedMediaTypes)
            {
                // first we check to make sure the type matches
                if(type.type().equals(mediaType.type()))
                {
                    // Now make sure the subtype is either a wildcard, or is matching the source media type
                    if (type.subtype().equals("*") ||
                            type.subtype().equals(mediaType.subtype()))
                    {
                        isSupportedType = true;
                        break;
                    }
                }
            }
        }

        Debug.v("isCategoriesSupportedMediaType: (type: %s, isCategoriesSupportedMediaType: %b)", contentType, isSupportedType);

        return isSupportedType;
    }

    private static void startFileErrorEmailIntent(Context context, Uri uri, String mimeType, DialogInterface dialog, int which)
    {
        // The context must be an Activity; the cast throws for any other context.
        Utils.SupportEmailIntentBuilder emailIntentBuilder = new Utils.SupportEmailIntentBuilder((Activity) context);

        emailIntentBuilder.setBody(context.getString(R.string.file_error_x_x, uri, mimeType))
                .startIntent();
    }

    private static void startIntentForUriAndMimeType(final Context context, final Uri uri, final String mimeType)
    {
        Debug.v("Creating a %s intent for %s", mimeType, uri);

        Intent mediaIntent = new Intent(Intent.ACTION_VIEW);

        mediaIntent.setDataAndType(uri, mimeType);
        // Lets the receiving app read the URI even when it points into this app's content.
        mediaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Checking for a handler first avoids the exception startActivity throws when no app can
        // open the type. The user gets a dialog with a contact option instead.
        if (mediaIntent.resolveActivity(context.getPackageManager()) != null)
        {
            context.startActivity(mediaIntent);
        }
        else
        {
            CustomDialogFragment.Builder builder = new CustomDialogFragment.Builder(context);

            builder.setSubTitle(R.string.unable_to_open_file)
                    .setPositiveButton(R.string.contact_us, (dialog, which) -> sendFileErrorEmail(context, uri, mimeType, dialog, which))
                    .setNegativeButton(android.R.string.cancel, null);

            builder.create().show();
        }

    }

    /**
     * Given an attachment and an ArrayList of attachments, this will open up
     * the appropriate app to handle the attachment type, or if present display
     * the attachment in the case of an image, or metadata for the media.
     *
     * @param context           the context to access resources and system services.
     * @param attachmentAsset   full attachment object.
     * @param attachmentAssets  list of assets to display in a carousel.
     */
    public static void startMediaAttachments(Context context, AttachmentAsset attachmentAsset, ArrayList<AttachmentAsset> attachmentAssets)
    {
        Debug.v();

        // Audio and video are tested before images. Anything else is handed to an external app by
        // MIME type.
        if(MediaHelper.isAttachmentMediaTypeAudioVideo(attachmentAsset))
        {
            ArrayList<AssetDescription> assets = new ArrayList<>();

            // A null list shows just the tapped attachment. Otherwise only attachments of the same
            // kind as the tapped one are kept.
            if(attachmentAssets == null)
            {
                assets.add(attachmentAsset);
            }
            else
            {
                for(AttachmentAsset asset : attachmentAssets)
                {
                    if(MediaHelper.isAttachmentMediaTypeAudioVideo(asset))
                    {
                        assets.add(asset);

                        // Append the sourceProperties of the passed in attachment asset to each
                        // asset in our list.
                        asset.getSourceProperties().putAll(attachmentAsset.getSourceProperties());
                    }
                }
            }

            // indexOf relies on equals. If the tapped attachment is not in the passed list, -1 is
            // passed on.
            int index = assets.indexOf(attachmentAsset);

            FragmentFactory.startAssetDescriptionActivity(context, assets, index);
        }
        else if (MediaHelper.isAttachmentMediaTypeImage(attachmentAsset))
        {
            ArrayList<AssetDescription> assets = new ArrayList<>();
            if(attachmentAssets == null)
            {
                assets.add(attachmentAsset);
            }
            else
            {
                for(AttachmentAsset asset : attachmentAssets)
                {
                    if(MediaHelper.isAttachmentMediaTypeImage(asset))
                    {
                        assets.add(asset);

                        // Append the sourceProperties of the passed in attachment asset to each
                        // asset in our list.
                        asset.getSourceProperties().putAll(attachmentAsset.getSourceProperties());
                    }
                }
            }

            int index = assets.indexOf(attachmentAsset);

            FragmentFactory.startAssetDescriptionActivity(context, assets, index);
        }
        else
        {
            if (attachmentAsset.getContentContentType() != null && attachmentAsset.getUrl() != null)
            {
                MediaHelper.startIntentForUriAndMimeType(context, Uri.parse(attachmentAsset.getUrl()), attachmentAsset.getContentContentType());
            }
        }

        // Record the event.
        HashMap<String, String> properties = new HashMap<>();
        properties.put(context.getString(R.string.property_attachment_id), String.valueOf(attachmentAsset.getId()));
        properties.put(context.getString(R.string.property_attachment_type), attachmentAsset.getContentContentType());
        properties.put(context.getString(R.string.property_attachment_title), attachmentAsset.getDisplayTitle());

        Analytics.trackEvent(context, context.getString(R.string.event_viewed_attachment), properties);
    }

}
