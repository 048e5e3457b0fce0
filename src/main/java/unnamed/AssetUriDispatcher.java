/*
 * Wraps two Uris and a selector into a no-argument function that, when invoked, forwards both Uris
 * to one of two static DefaultAssetFileManager methods and returns that method's result unchanged.
 */
package unnamed;

import android.net.Uri;

import com.urbanairship.android.layout.assets.DefaultAssetFileManager;

import kotlin.jvm.functions.Function0;

public final class AssetUriDispatcher implements Function0 {
  public AssetUriDispatcher(Uri first, Uri second, int selector) {
    this.selector = selector;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
    // Selector 0 picks c, and every other value, such as 1 or -5, falls through to b.
    switch(selector) {
      case 0: return DefaultAssetFileManager.c(first, second);
      default: break;
    }
    return DefaultAssetFileManager.b(first, second);
  }

  public final int selector;
  public final Uri first;
  public final Uri second;
}
