/*
 * Runnable that applies one of five static GrpcCallProvider methods to the stored provider and
 * managed channel, so a channel operation can be queued on an executor and run later.
 */
package unnamed;

import com.google.firebase.firestore.remote.GrpcCallProvider;

import io.grpc.ManagedChannel;

public final class GrpcCallTask implements Runnable {
    public final int kind;
    public final ManagedChannel channel;
    public final GrpcCallProvider provider;

    public GrpcCallTask(GrpcCallProvider grpcCallProvider, ManagedChannel managedChannel, int i) {
        this.kind = i;
        this.provider = grpcCallProvider;
        this.channel = managedChannel;
    }

    /**
     * Kinds 0 to 3 map to e, c, d and a, and any other value runs b; the provider always goes
     * first and the channel second.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                GrpcCallProvider.e(this.provider, this.channel);
                return;
            case 1:
                GrpcCallProvider.c(this.provider, this.channel);
                return;
            case 2:
                GrpcCallProvider.d(this.provider, this.channel);
                return;
            case 3:
                GrpcCallProvider.a(this.provider, this.channel);
                return;
            default:
                GrpcCallProvider.b(this.provider, this.channel);
                return;
        }
    }
}
