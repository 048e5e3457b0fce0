/*
 * Lets one IndexManager serve as a Firestore Consumer for a stream of field indexes, adding each
 * index for kind 0 and deleting each for any other kind.
 */
package unnamed;

import com.google.firebase.firestore.local.IndexManager;
import com.google.firebase.firestore.model.FieldIndex;
import com.google.firebase.firestore.util.Consumer;

/**
 * Adds or deletes each given field index through the index manager, selected by kind.
 */
public final class FieldIndexConsumer implements Consumer {
    public final int kind;
    /**
     * Named action but holds the index manager; every accepted value goes to this one instance.
     */
    public final IndexManager action;

    public FieldIndexConsumer(IndexManager indexManager, int i) {
        this.kind = i;
        this.action = indexManager;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.action.addFieldIndex((FieldIndex) obj);
                return;
            default:
                this.action.deleteFieldIndex((FieldIndex) obj);
                return;
        }
    }
}
