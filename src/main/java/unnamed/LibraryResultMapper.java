/*
 * Chains a follow-up step onto a library result as a Guava AsyncFunction, which receives a value
 * and must return a future. The session, controller info, string and library params are captured
 * at construction. apply casts its input to LibraryResult, hands all five to the static Callback.a
 * helper and returns that helper's future.
 */
package unnamed;

import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

/**
* Maps a library result to a new future using the session, controller, id string and library params.
*/
public final class LibraryResultMapper implements AsyncFunction {
    public final MediaSession.ControllerInfo controllerInfo;
    public final MediaLibraryService.MediaLibrarySession coil;
    public final String ipAddress;
    public final MediaLibraryService.LibraryParams redirects;

    /**
     * Parameters come in session, controller, string, params order, while the fields list the
     * controller first; the string goes into ipAddress and the params into redirects.
     */
    public LibraryResultMapper(MediaLibraryService.MediaLibrarySession mediaLibrarySession, MediaSession.ControllerInfo controllerInfo, String str, MediaLibraryService.LibraryParams libraryParams) {
        this.controllerInfo = controllerInfo;
        this.coil = mediaLibrarySession;
        this.ipAddress = str;
        this.redirects = libraryParams;
    }

    @Override
    public final ListenableFuture apply(Object libraryResult) {
        MediaLibraryService.LibraryParams libraryParams = this.redirects;
        LibraryResult libraryResult2 = (LibraryResult) libraryResult;
        return MediaLibraryService.MediaLibrarySession.Callback.a(this.controllerInfo, this.coil, this.ipAddress, libraryParams, libraryResult2);
    }
}
