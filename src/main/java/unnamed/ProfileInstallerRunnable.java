/*
 * Runnable that carries a ProfileInstaller diagnostics callback, an int code and a data object,
 * and delivers all three to ProfileInstaller.a for selector 0 or to ProfileInstaller.b for any
 * other selector when run.
 */
package unnamed;

import androidx.profileinstaller.ProfileInstaller;

public final class ProfileInstallerRunnable implements Runnable {
  public final int selector;
  public final ProfileInstaller.DiagnosticsCallback callback;
  public final int code;
  /**
   * Untyped payload passed through unchanged; this class never inspects code to interpret it.
   */
  public final Object data;

  public ProfileInstallerRunnable(ProfileInstaller.DiagnosticsCallback callback, int code, Object data, int selector) {
    this.selector = selector;
    this.callback = callback;
    this.code = code;
    this.data = data;
  }

  @Override
  public final void run() {
    switch (selector) {
      case 0:
        {
          int code = this.code;
          Object data = this.data;
          ProfileInstaller.a(callback, code, data);
          return;
        }
      default:
        {
          int code = this.code;
          Object data = this.data;
          ProfileInstaller.b(callback, code, data);
          return;
        }
    }
  }
}
