/*
 * A no-argument function that computes a value for a stored RemoteDataSource through one of three
 * static helpers: one on AutomationRemoteDataSubscriber for kind 0, and two on RemoteData for kind
 * 1 and for every other kind.
 */
package unnamed;

import com.urbanairship.automation.remotedata.AutomationRemoteDataSubscriber;
import com.urbanairship.remotedata.RemoteData;
import com.urbanairship.remotedata.RemoteDataSource;

import kotlin.jvm.functions.Function0;

// Supplies a value for the remote data source, computed in the way selected by kind.
public final class RemoteDataProvider2 implements Function0
{
    public final int kind;
    public final RemoteDataSource source;
    
    /**
     * The source is fixed here and read again on each invoke.
     */
    public RemoteDataProvider2(final RemoteDataSource source, final int kind) {
        this.kind = kind;
        this.source = source;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                return RemoteData.e(this.source);
            }
            case 1: {
                return RemoteData.c(this.source);
            }
            case 0: {
                return AutomationRemoteDataSubscriber.a(this.source);
            }
        }
    }
}
