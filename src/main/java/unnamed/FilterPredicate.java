/*
 * Serves as one Predicate for twelve different tests chosen by kind, each pairing the stored
 * target with the tested value. Some kinds delegate to static helpers in ArrayUtils, Failable,
 * Functions, MethodUtils or a view-model repository. Others call a method directly on the target,
 * such as Path.startsWith or a ThreadUtils predicate's test. The type the target must have depends
 * on kind and is only checked by the cast when test runs.
 */
package unnamed;

import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import com.qualadex.android.viewmodel.DashboardWidgetViewModel;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.function.Predicate;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.ThreadUtils;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailablePredicate;
import org.apache.commons.lang3.reflect.MethodUtils;

public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public FilterPredicate(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean test(Object t) {
        switch (kind) {
            case 0:
                return ArrayUtils.m((Object[]) target, t);
            case 1:
                return ((BeginCreateCredentialUtil.Companion) null).e((ArgumentDispatcher) target, t);
            case 2:
                return ((BeginGetCredentialUtil.Companion) null).p((ArgumentDispatcher) target, t);
            case 3:
                return ((BeginGetCredentialUtil.Companion) null).k((ArgumentDispatcher) target, t);
            case 4:
                return ((BeginGetCredentialUtil.Companion) null).i((ArgumentDispatcher) target, t);
            case 5:
                return DashboardWidgetViewModel.RepositoryImpl.testItem((DispatchingFunction2) target, t);
            case 6:
                return Failable.i((FailablePredicate) target, t);
            case 7:
                return Functions.i((Functions.FailablePredicate) target, t);
            case 8:
                // Kind 8 passes the Class array first and the candidate Method second to
                // MethodUtils.d.
                return MethodUtils.d((Class[]) target, (Method) t);
            case 9:
                // Kind 9 treats the target as a base path: with target a/b, testing a/b/c gives
                // true and testing a/bc gives false, because Path.startsWith compares whole name
                // elements.
                return ((Path) target).startsWith((Path) t);
            case 10:
                // Kinds 10 and 11 let ThreadUtils thread-group and thread predicates be used where
                // a plain Predicate is needed; any value above 10 or below 0 reaches the Thread
                // case.
                return ((ThreadUtils.ThreadGroupPredicate) target).test((ThreadGroup) t);
            default:
                return ((ThreadUtils.ThreadPredicate) target).test((Thread) t);
        }
    }
}
