/*
 * Adapts a Consumer so that each Class it receives is passed to MethodUtils.c together with the
 * captured flag, type and list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.apache.commons.lang3.reflect.MethodUtils;

public final /* synthetic */ class MethodCollector implements Consumer {
    public final /* synthetic */ boolean exactMatch;
    public final /* synthetic */ Class type;
    /**
     * The same list instance is passed on every accept, so it is shared across all calls and with
     * whoever supplied it.
     */
    public final /* synthetic */ ArrayList matches;

    public /* synthetic */ MethodCollector(ArrayList matches, Class type, boolean exactMatch) {
        this.exactMatch = exactMatch;
        this.type = type;
        this.matches = matches;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object candidate) {
        MethodUtils.c(this.exactMatch, this.type, this.matches, (Class) candidate);
    }
}
