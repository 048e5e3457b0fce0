package unnamed;

import com.qualadex.android.fragment.TodoListFragment;

import kotlin.jvm.functions.Function0;

public final class TodoListSupplier implements Function0 {
  public final int selector;
  public final TodoListFragment fragment;

  public TodoListSupplier(TodoListFragment fragment, int selector) {
    this.selector = selector;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke() {
    int selector = this.selector;
    TodoListFragment todoListFragment = this.fragment;
    // Works on the fragment captured at construction. Selector 0 builds creation extras and any
    // other value builds the adapter.
    switch (selector) {
      case 0:
        return TodoListFragment.buildCreationExtras(todoListFragment);
      default:
        return TodoListFragment.createAdapter(todoListFragment);
    }
  }
}
