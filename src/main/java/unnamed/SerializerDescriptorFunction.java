/*
 * Function1 that receives a ClassSerialDescriptorBuilder and passes it, with a captured
 * SealedClassSerializer, to one of two of the serializer's static methods: the first for kind 0
 * and the second otherwise.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

public final class SerializerDescriptorFunction implements Function1 {
    public final int kind;
    public final SealedClassSerializer serializer;

    public SerializerDescriptorFunction(SealedClassSerializer serializer, int kind) {
        this.kind = kind;
        this.serializer = serializer;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument is cast before the switch, so a wrong argument type throws
        // ClassCastException for both kinds.
        ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) value;
        switch (this.kind) {
            case 0:
                return SealedClassSerializer.a(this.serializer, builder);
            default:
                return SealedClassSerializer.c(this.serializer, builder);
        }
    }
}
