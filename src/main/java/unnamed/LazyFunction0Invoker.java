/*
 * Kotlin Function0 with two constructors, each of which fixes the selector and the meaning of the
 * two Object fields. invoke can then make one of two deferred calls without taking any arguments
 * of its own.
 */
package unnamed;

import com.urbanairship.messagecenter.ui.view.MessageListView;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

public final class LazyFunction0Invoker implements Function0 {
  public final int selector;
  public final boolean flag;
  /**
   * Holds a ReaderRunnable when the selector is 0 and a MessageListView when it is 1; second holds
   * Settings or a Function0 respectively.
   */
  public final Object first;
  public final Object second;

  public LazyFunction0Invoker(Http2Connection.ReaderRunnable first, boolean flag, Settings second) {
    this.selector = 0;
    this.first = first;
    this.flag = flag;
    this.second = second;
  }

  @Override
  public final Object invoke() {
    int selector = this.selector;
    Object second = this.second;
    Object first = this.first;
    boolean flag = this.flag;
    switch (selector) {
      case 0:
        return Http2Connection.ReaderRunnable.d((Http2Connection.ReaderRunnable)first, flag, (Settings)second);
      default:
        return MessageListView.d(flag, (MessageListView)first, (Function0)second);
    }
  }

  public LazyFunction0Invoker(boolean flag, MessageListView first, Function0 second) {
    this.selector = 1;
    this.flag = flag;
    this.first = first;
    this.second = second;
  }
}
