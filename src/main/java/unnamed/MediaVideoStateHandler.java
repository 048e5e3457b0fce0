package unnamed;

import com.urbanairship.android.layout.environment.State;
import com.urbanairship.android.layout.model.MediaModel;

import kotlin.jvm.functions.Function1;

/**
 * Turns a video state into a call on a media model, as a one-argument Kotlin function whose result
 * is returned. The argument is cast to State.Video before dispatch. Kinds 0 and 1 each select a
 * helper, and every other value selects the third.
 */
public final class MediaVideoStateHandler implements Function1 {
    // Selects which delegate invoke() calls.
    public final int kind;
    public final MediaModel model;

    public MediaVideoStateHandler(MediaModel mediaModel, int kind) {
        this.kind = kind;
        this.model = mediaModel;
    }

    @Override
    public final Object invoke(Object obj) {
        MediaModel mediaModel = this.model;
        State.Video video = (State.Video) obj;
        switch (this.kind) {
            case 0:
                return MediaModel.j(mediaModel, video);
            case 1:
                return MediaModel.f(mediaModel, video);
            default:
                return MediaModel.m(mediaModel, video);
        }
    }
}
