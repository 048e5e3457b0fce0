/*
 * Wraps a JobInfo as a no-argument Kotlin function. When invoked, it passes the JobInfo to one of
 * three static methods on JobRunner.DefaultRunner and returns that method's result.
 */
package unnamed;

import com.urbanairship.job.JobInfo;
import com.urbanairship.job.JobRunner;

import kotlin.jvm.functions.Function0;

public final class JobRunnerInvoker implements Function0 {

    // Chooses which runner callback runs.
    public final int selector;
    public final JobInfo info;

    public JobRunnerInvoker(JobInfo jobInfo, int selector) {
        this.selector = selector;
        this.info = jobInfo;
    }

    @Override
    public final Object invoke() {
        // Selector 0 calls c, 1 calls a, and every other value calls d.
        return switch (this.selector) {
            case 0 ->
                    JobRunner.DefaultRunner.c(info);
            case 1 ->
                    JobRunner.DefaultRunner.a(info);
            default ->
                    JobRunner.DefaultRunner.d(info);
        };
    }
}
