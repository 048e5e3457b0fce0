/*
 * Passes a ClassSerialDescriptorBuilder, together with the stored key and value serializers, to a
 * static method on MapEntrySerializer or PairSerializer and returns that method's result. Both
 * serializers are fixed at construction and are always passed key first.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.MapEntrySerializer;
import kotlinx.serialization.internal.PairSerializer;

public final class SerializerDescriptorBuilder implements Function1 {

    public final KSerializer keySerializer;
    public final KSerializer valueSerializer;
    // Chooses map entry or pair descriptor building.
    public final int selector;

    public SerializerDescriptorBuilder(KSerializer kSerializer, KSerializer kSerializer2, int selector) {
        this.selector = selector;
        this.keySerializer = kSerializer;
        this.valueSerializer = kSerializer2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selector 0 goes through MapEntrySerializer and any other value through PairSerializer.
        // The argument must be a ClassSerialDescriptorBuilder or the cast throws
        // ClassCastException.
        switch (this.selector) {
            case 0:
                KSerializer keySerializer = this.keySerializer;
                KSerializer valueSerializer = this.valueSerializer;
                return MapEntrySerializer.a(keySerializer, valueSerializer, (ClassSerialDescriptorBuilder) obj);
            default:
                KSerializer keySerializer2 = this.keySerializer;
                KSerializer valueSerializer2 = this.valueSerializer;
                return PairSerializer.a(keySerializer2, valueSerializer2, (ClassSerialDescriptorBuilder) obj);
        }
    }
}
