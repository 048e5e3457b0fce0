/*
 * A zero-argument function bound to a ProcessDataManagerImpl: kind 0 returns
 * ProcessDataManagerImpl.b(manager) and any other kind returns ProcessDataManagerImpl.a(manager).
 * The call is made again on each invoke, with nothing cached.
 */
package unnamed;

import com.google.firebase.sessions.ProcessDataManagerImpl;

import kotlin.jvm.functions.Function0;

public final class ProcessDataProvider implements Function0 {

    public final int kind;
    public final ProcessDataManagerImpl manager;

    public ProcessDataProvider(ProcessDataManagerImpl manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return ProcessDataManagerImpl.b(this.manager);
            }
            default: {
                return ProcessDataManagerImpl.a(this.manager);
            }
        }
    }

}
