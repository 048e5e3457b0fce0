/*
 * Kotlin zero-argument function that defers a decoding step. It captures a TaggedDecoder, a
 * DeserializationStrategy and a value, and on invoke hands all three to static TaggedDecoder
 * helper b (kind 0) or a (any other kind), returning the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.internal.TaggedDecoder;

public final class TaggedDecoderThunk implements Function0 {
    public final int kind;
    public final TaggedDecoder decoder;
    public final DeserializationStrategy strategy;
    public final Object value;

    public TaggedDecoderThunk(TaggedDecoder taggedDecoder, DeserializationStrategy deserializationStrategy, Object obj, int i) {
        this.kind = i;
        this.decoder = taggedDecoder;
        this.strategy = deserializationStrategy;
        this.value = obj;
    }

    /**
     * Each invoke repeats the call with the same captured arguments and nothing is cached, so
     * calling twice runs the helper twice.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TaggedDecoder.b(
                        this.decoder,
                        this.strategy,
                        this.value);
            default:
                return TaggedDecoder.a(
                        this.decoder,
                        this.strategy,
                        this.value);
        }
    }
}
