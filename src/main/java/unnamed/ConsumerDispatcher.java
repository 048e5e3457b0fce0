/*
 * Dispatches one accepted value to one of two static handlers by kind: 0 treats the target as a
 * MessageDao and the value as a List, and any other kind treats them as a PushManager and a
 * Permission.
 */
package unnamed;

import androidx.core.util.Consumer;

import com.urbanairship.messagecenter.MessageDao;
import com.urbanairship.permission.Permission;
import com.urbanairship.push.PushManager;

import java.util.List;

public final class ConsumerDispatcher implements Consumer {
    public final int kind;
    public final Object target;

    public ConsumerDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object t) {
        // The casts must match the kind given at construction; a mismatch throws
        // ClassCastException on accept.
        switch (kind) {
            case 0:
                MessageDao.o((MessageDao) target, (List) t);
                return;
            default:
                PushManager.b((PushManager) target, (Permission) t);
                return;
        }
    }
}
