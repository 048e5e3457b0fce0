/*
 * Holds a source Uri, a download result and a target file, and when invoked passes all three to
 * one of two static DefaultAssetDownloader routines chosen by the selector, returning whatever
 * that routine returns.
 */
package unnamed;

import android.net.Uri;

import com.urbanairship.android.layout.assets.DefaultAssetDownloader;
import com.urbanairship.util.FileUtils;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class AssetDownloadAction implements Function0 {
    public final Uri uri;
    public final FileUtils.DownloadResult downloadResult;
    public final File file;
    /**
     * 0 picks DefaultAssetDownloader.a; every other value, including negatives, picks b with the
     * same three arguments.
     */
    public final int type;

    public AssetDownloadAction(Uri uri, FileUtils.DownloadResult downloadResult, File file, int type) {
        this.type = type;
        this.uri = uri;
        this.downloadResult = downloadResult;
        this.file = file;
    }

    public final Object invoke() {
        int type = this.type;
        File file = this.file;
        FileUtils.DownloadResult downloadResult = this.downloadResult;
        Uri uri = this.uri;
        switch (type) {
            case 0:
                return DefaultAssetDownloader.a(uri, downloadResult, file);
            default:
                return DefaultAssetDownloader.b(uri, downloadResult, file);
        }
    }
}
