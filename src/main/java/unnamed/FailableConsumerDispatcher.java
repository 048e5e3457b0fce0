/*
 * Adapts four consumer-like targets to FailableConsumer: the case index fixes how the stored
 * target is cast and how the accepted value reaches it, either through DurationUtils.a or by
 * calling the target's own accept or apply directly.
 */
package unnamed;

import java.time.Instant;
import java.util.function.Function;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.commons.lang3.function.FailableRunnable;
import org.apache.commons.lang3.time.DurationUtils;

public final class FailableConsumerDispatcher implements FailableConsumer {
    public final int caseIndex;
    public final Object target;

    public FailableConsumerDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        // Cases 0 and 1 require the argument to be an Instant or null.
        switch (this.caseIndex) {
            case 0:
                DurationUtils.a((FailableRunnable) this.target, (Instant) obj);
                return;
            case 1:
                ((FailableConsumer) this.target).accept((Instant) obj);
                return;
            case 2:
                ((Function) this.target).apply(obj);
                return;
            default:
                ((Functions.FailableConsumer) this.target).accept((Throwable) obj);
                return;
        }
    }
}
