/*
 * Turns one VideoController into four separate callbacks on video state. invoke casts its argument
 * to State.Video and passes it with the controller to one of four static VideoController methods
 * chosen by kind. It returns that method's result. Kind 3 and any other unlisted value take the
 * default branch, so a non-State.Video argument fails with a ClassCastException.
 */
package unnamed;

import com.urbanairship.android.layout.environment.State;
import com.urbanairship.android.layout.model.VideoController;

import kotlin.jvm.functions.Function1;

// Video state callback forwarding to the VideoController handler selected by kind
public final class VideoStateHandler implements Function1 {
    public final int kind;
    public final VideoController controller;

    public VideoStateHandler(final VideoController controller, final int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return VideoController.e(this.controller, (State.Video)o);
            }
            case 1: {
                return VideoController.i(this.controller, (State.Video)o);
            }
            case 2: {
                return VideoController.d(this.controller, (State.Video)o);
            }
            default: {
                return VideoController.j(this.controller, (State.Video)o);
            }
        }
    }
}
