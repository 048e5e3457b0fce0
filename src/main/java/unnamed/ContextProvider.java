/*
 * A no-argument function that produces a value from a stored Context by choosing among four static
 * helpers with an integer fixed at construction. Two of the helpers are on the Firebase sessions
 * main module companion, one is on MessageRecyclerView and one is on ModalView.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.sessions.FirebaseSessionsComponent;
import com.urbanairship.android.layout.view.ModalView;
import com.urbanairship.messagecenter.ui.widget.MessageRecyclerView;

import kotlin.jvm.functions.Function0;

// Supplies a value built from the context, in the way selected by kind.
public final class ContextProvider implements Function0
{
    public final int kind;
    /**
     * The same Context is passed on every invocation.
     */
    public final Context context;
    
    public ContextProvider(final Context context, final int kind) {
        this.kind = kind;
        this.context = context;
    }
    
    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 2 are explicit; 3 or any other value goes to the ModalView helper.
        switch (this.kind) {
            case 0: {
                return FirebaseSessionsComponent.MainModule.Companion.a(this.context);
            }
            case 1: {
                return FirebaseSessionsComponent.MainModule.Companion.b(this.context);
            }
            case 2: {
                return MessageRecyclerView.c(this.context);
            }
            default: {
                return ModalView.d(this.context);
            }
        }
    }
}
