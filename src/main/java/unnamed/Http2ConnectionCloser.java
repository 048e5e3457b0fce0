/*
 * Deferred call that passes an okhttp Http2Connection, a stream id and an ErrorCode to one of two
 * static Http2Connection methods and returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class Http2ConnectionCloser implements Function0 {
  /**
   * The stream id is stored as given with no range check, and it is passed on unchanged together
   * with the error code.
   */
  public Http2ConnectionCloser(Http2Connection connection, int streamId, ErrorCode errorCode, int selector) {
    this.selector = selector;
    this.connection = connection;
    this.streamId = streamId;
    this.errorCode = errorCode;
  }

  @Override
  public final Object invoke() {
    // Selector 0 selects h, and every other selector selects b.
    switch(selector) {
      case 0: return Http2Connection.h(connection, streamId, errorCode);
      default: break;
    }
    return Http2Connection.b(connection, streamId, errorCode);
  }

  public final int selector;
  public final Http2Connection connection;
  public final int streamId;
  public final ErrorCode errorCode;
}
