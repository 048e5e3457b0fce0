/*
 * Supplies Firebase JSON value encoding for one of two value types, chosen by kind. Kind 0 casts
 * the value to String and calls c; any other kind casts it to Boolean and calls a. Both pass the
 * encoder context.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final /* synthetic */ class JsonValueEncoder implements ValueEncoder {
    public final /* synthetic */ int kind;

    /**
     * An encoder for String values must use kind 0, because any other kind makes a String value
     * fail the Boolean cast.
     */
    public /* synthetic */ JsonValueEncoder(int kind) {
        this.kind = kind;
    }

    @Override // com.google.firebase.encoders.ValueEncoder
    public final void encode(Object value, Object context) {
        switch (this.kind) {
            case 0:
                JsonDataEncoderBuilder.c((String) value, (ValueEncoderContext) context);
                return;
            default:
                JsonDataEncoderBuilder.a((Boolean) value, (ValueEncoderContext) context);
                return;
        }
    }
}
