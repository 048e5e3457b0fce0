/*
 * Defers work on a RequestResult until invoked. A Function0 built with a result and a kind calls
 * one of twelve static methods across the channel, batch-update, registrar, inbox-job and
 * metered-usage classes, passing that result and returning what the method gives. Kinds 0 to 10
 * are explicit, and any other value reaches MeteredUsageApiClient.a.
 */
package unnamed;

import com.urbanairship.channel.ChannelApiClient;
import com.urbanairship.channel.ChannelBatchUpdateApiClient;
import com.urbanairship.channel.ChannelRegistrar;
import com.urbanairship.http.RequestResult;
import com.urbanairship.messagecenter.InboxJobHandler;
import com.urbanairship.meteredusage.MeteredUsageApiClient;

import kotlin.jvm.functions.Function0;

public final class ResultSupplier implements Function0 {
    public final int kind;
    /**
     * The same result object is passed on every invoke, so repeated calls see the same input.
     */
    public final RequestResult result;

    public ResultSupplier(RequestResult requestResult, int i) {
        this.kind = i;
        this.result = requestResult;
    }

    @Override
    public final Object invoke() {
        // Several kinds target one class through different methods: 2 to 4 go to ChannelRegistrar
        // and 5 to 10 go to InboxJobHandler.
        switch (kind) {
            case 0:
                return ChannelApiClient.e(result);
            case 1:
                return ChannelBatchUpdateApiClient.b(result);
            case 2:
                return ChannelRegistrar.c(result);
            case 3:
                return ChannelRegistrar.f(result);
            case 4:
                return ChannelRegistrar.b(result);
            case 5:
                return InboxJobHandler.q(result);
            case 6:
                return InboxJobHandler.g(result);
            case 7:
                return InboxJobHandler.i(result);
            case 8:
                return InboxJobHandler.l(result);
            case 9:
                return InboxJobHandler.j(result);
            case 10:
                return InboxJobHandler.m(result);
            default:
                return MeteredUsageApiClient.a(result);
        }
    }
}
