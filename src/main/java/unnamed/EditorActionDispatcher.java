/*
 * Single editor-action listener shared by several fragment types. It stores one BaseFragment and a
 * selector. On each editor action it casts the fragment to the concrete type the selector names
 * and forwards the view, action id and key event to that fragment's static handler. The handler's
 * boolean answer becomes the listener's result.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.qualadex.android.fragment.BaseFragment;
import com.qualadex.android.fragment.BaseUserAccountFragment;
import com.qualadex.android.fragment.ProfileNameEditFragment;
import com.qualadex.android.fragment.ResetPasswordFragment;
import com.qualadex.android.fragment.WidgetMiraFragment;

public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
  /**
   * The selector and the fragment must agree: 0 expects a BaseUserAccountFragment, 1 a
   * ProfileNameEditFragment, 2 a ResetPasswordFragment, and any other value a WidgetMiraFragment.
   * A mismatch is not caught here and throws ClassCastException on the first editor action.
   */
  public EditorActionDispatcher(BaseFragment fragment, int selector) {
    this.selector = selector;
    this.fragment = fragment;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    switch(selector) {
      // The key event is passed through unchanged, including when Android delivers it as null for
      // an IME action.
      case 0: return BaseUserAccountFragment.onPasswordEditorAction((BaseUserAccountFragment) fragment, view, actionId, event);
      case 1: return ProfileNameEditFragment.onEditorAction((ProfileNameEditFragment)fragment, view, actionId, event);
      case 2: return ResetPasswordFragment.onEditorAction((ResetPasswordFragment)fragment, view, actionId, event);
      default: break;
    }
    return WidgetMiraFragment.onEditorAction((WidgetMiraFragment)fragment, view, actionId, event);
  }

  public final int selector;
  public final BaseFragment fragment;
}
