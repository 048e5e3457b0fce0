/*
 * Defers one of four calls that each need an int alongside two objects, and returns that call's
 * result when invoked as a Kotlin Function0. Three constructors fill the same fields. One fixes
 * kind 3 for a Regex, its input and a position, one fixes kind 1 for an Http2Connection, and a
 * general one takes the kind as its third argument. invoke casts receiver and argument to the
 * types the kind expects.
 */
package unnamed;

import com.urbanairship.android.layout.widget.PagerRecyclerView;
import com.urbanairship.android.layout.widget.PagerRecyclerView$recyclerScrollListener$1;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import kotlinx.serialization.internal.EnumDescriptor;

import okhttp3.internal.http2.Http2Connection;

public final class IndexedInvoker implements Function0 {
    // Selects which of the calls below this instance makes
    public final int kind;
    public final Object receiver;
    public final Object argument;
    public final int position;

    public IndexedInvoker(Regex regex, CharSequence input, int position) {
        this.kind = 3;
        this.receiver = regex;
        this.argument = input;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EnumDescriptor.d(this.position, (String) this.receiver, (EnumDescriptor) this.argument);
            case 1:
                return Http2Connection.a((Http2Connection) this.receiver, this.position, (List) this.argument);
            case 2:
                return PagerRecyclerView$recyclerScrollListener$1.a(this.position, (PagerRecyclerView$recyclerScrollListener$1) this.receiver, (PagerRecyclerView) this.argument);
            default:
                return Regex.a((Regex) this.receiver, (CharSequence) this.argument, this.position);
        }
    }

    /**
     * The argument order here is position, receiver, kind, argument. For example,
     * IndexedInvoker(2, scrollListener, 2, pagerView) selects the pager branch with position 2.
     */
    public IndexedInvoker(int i, Object obj, int i2, Object obj2) {
        this.kind = i2;
        this.position = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    public IndexedInvoker(Http2Connection connection, int position, List list) {
        this.kind = 1;
        this.receiver = connection;
        this.position = position;
        this.argument = list;
    }
}
