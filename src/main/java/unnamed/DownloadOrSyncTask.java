/*
 * A Runnable that either delivers an image request outcome to its callback through
 * ImageDownloader, or uploads a user's states and then downloads through SyncUtils. The five data
 * fields are shared by both paths with different meanings, and run casts them to the types the
 * chosen path needs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.qualadex.android.Callback;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.sync.SyncUtils;

import java.util.concurrent.ExecutorService;

// Either delivers an image download response (kind 0) or runs a user sync.
public final class DownloadOrSyncTask implements Runnable
{
    public final int kind;
    /**
     * For kind 0 this holds an ImageRequest, otherwise a Context; user likewise holds an Exception
     * for kind 0 and a UserAsset otherwise.
     */
    public final Object context;
    public final Object user;
    public final boolean flag;
    /**
     * Holds a Bitmap for kind 0 and a Callback otherwise, while executor holds an
     * ImageRequest.Callback for kind 0 and an ExecutorService otherwise.
     */
    public final Object callback;
    public final Object executor;
    
    public DownloadOrSyncTask(final Object context, final Object user, final boolean flag, final Object callback, final Object executor, final int kind) {
        this.kind = kind;
        this.context = context;
        this.user = user;
        this.flag = flag;
        this.callback = callback;
        this.executor = executor;
    }
    
    @Override
    public final void run() {
        // Only 0 selects the image path; every other value runs the sync.
        switch (this.kind) {
            default: {
                SyncUtils.uploadStatesThenDownload((Context)this.context, (UserAsset)this.user, this.flag, (Callback)this.callback, (ExecutorService)this.executor);
                return;
            }
            case 0: {
                ImageDownloader.a((ImageRequest)this.context, (Exception)this.user, this.flag, (Bitmap)this.callback, (ImageRequest.Callback)this.executor);
                return;
            }
        }
    }
}
