/*
 * Stateless Firebase ObjectEncoder that hands the value and the context to
 * JsonDataEncoderBuilder.b for selector 0, or to ProtobufEncoder.Builder.a for any other selector.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class ObjectEncoderDispatcher implements ObjectEncoder {
  public final int selector;

  public ObjectEncoderDispatcher(int selector) {
    this.selector = selector;
  }

  @Override
  public final void encode(Object value, Object context) {
    int selector = this.selector;
    // The cast comes before the switch, so a context of the wrong type fails whichever branch is
    // taken.
    ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
    switch (selector) {
      case 0:
        JsonDataEncoderBuilder.b(value, encoderContext);
        return;
      default:
        ProtobufEncoder.Builder.a(value, encoderContext);
        return;
    }
  }
}
