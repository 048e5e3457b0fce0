/*
 * Signal handler whose handle method does nothing, so a signal routed to it is received and
 * ignored.
 */
package unnamed;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class NoOpSignalHandler implements SignalHandler {

    @Override
    public void handle(Signal signal) {
    }
}
