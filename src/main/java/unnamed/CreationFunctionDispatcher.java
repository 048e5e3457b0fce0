/*
 * Stateless Function1 that maps its single argument through one of thirty static calls chosen by
 * kind. It captures no values, so an instance with a given kind behaves the same wherever it is
 * shared. The kinds group by input type: a JsonBuilder, CreationExtras for view model factories, a
 * ConstraintController, SQLiteConnection for work DAO queries, a ZipEntry, plain objects, and a
 * String in the default case. An argument of the wrong type for the kind throws ClassCastException
 * at the cast.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.model.WorkProgressDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;

import com.appsflyer.internal.AFa1qSDK;
import com.appsflyer.internal.AFc1dSDK;
import com.qualadex.android.fragment.WidgetBaseFragment;
import com.qualadex.android.viewmodel.WidgetCarouselViewModel;
import com.qualadex.android.viewmodel.WidgetCatalogViewModel;
import com.qualadex.android.viewmodel.WidgetCustomQuizViewModel;
import com.qualadex.android.viewmodel.WidgetLessonsViewModel;
import com.qualadex.android.viewmodel.WidgetPerformancePopViewModel;
import com.qualadex.android.viewmodel.WidgetQuestionOfTheDayViewModel;
import com.qualadex.android.viewmodel.WidgetStartViewModel;
import com.qualadex.android.viewmodel.WidgetUpgradeViewModel;
import com.qualadex.android.viewmodel.WidgetViewModel;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import okio.internal.ZipEntry;
import okio.internal.ZipFilesKt;

public final class CreationFunctionDispatcher implements Function1 {
    /**
     * The only state. Values 0 through 28 are explicit cases, and every other value, negatives
     * included, reaches the AFc1dSDK branch.
     */
    public final int kind;

    public CreationFunctionDispatcher(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return WidgetBaseFragment.configureJson((JsonBuilder) obj);
            // Kinds 1 to 9 each build one widget view model from the CreationExtras a
            // ViewModelProvider supplies, so one lambda type serves all nine factories.
            case 1:
                return WidgetCarouselViewModel.createFromExtras((CreationExtras) obj);
            case 2:
                return WidgetCatalogViewModel.createFromExtras((CreationExtras) obj);
            case 3:
                return WidgetCustomQuizViewModel.createFromExtras((CreationExtras) obj);
            case 4:
                return WidgetLessonsViewModel.createFromExtras((CreationExtras) obj);
            case 5:
                return WidgetPerformancePopViewModel.createFromExtras((CreationExtras) obj);
            case 6:
                return WidgetQuestionOfTheDayViewModel.createFromExtras((CreationExtras) obj);
            case 7:
                return WidgetStartViewModel.createFromExtras((CreationExtras) obj);
            case 8:
                return WidgetUpgradeViewModel.createFromExtras((CreationExtras) obj);
            case 9:
                return WidgetViewModel.createFromExtras((CreationExtras) obj);
            case 10:
                return WorkConstraintsTracker.a((ConstraintController) obj);
            // Kinds 11 to 21 run WorkProgressDao_Impl or WorkSpecDao_Impl helpers against a
            // SQLiteConnection owned by the caller; nothing here closes it.
            case 11:
                return WorkProgressDao_Impl.c((SQLiteConnection) obj);
            case 12:
                return WorkSpecDao_Impl.x((SQLiteConnection) obj);
            case 13:
                return WorkSpecDao_Impl.c((SQLiteConnection) obj);
            case 14:
                return WorkSpecDao_Impl.H((SQLiteConnection) obj);
            case 15:
                return WorkSpecDao_Impl.E((SQLiteConnection) obj);
            case 16:
                return WorkSpecDao_Impl.a((SQLiteConnection) obj);
            case 17:
                return WorkSpecDao_Impl.z((SQLiteConnection) obj);
            case 18:
                return WorkSpecDao_Impl.l((SQLiteConnection) obj);
            case 19:
                return WorkSpecDao_Impl.B((SQLiteConnection) obj);
            case 20:
                return WorkSpecDao_Impl.i((SQLiteConnection) obj);
            case 21:
                return WorkSpecDao_Impl.v((SQLiteConnection) obj);
            // Kind 22 expects a ZipEntry and returns the result of ZipFilesKt.b for it.
            case 22:
                return ZipFilesKt.b((ZipEntry) obj);
            // Kinds 23 to 28 pass the argument without a cast, so these branches accept any type
            // and leave checking to AFa1qSDK.
            case 23:
                return AFa1qSDK.a(obj);
            case 24:
                return AFa1qSDK.h(obj);
            case 25:
                return AFa1qSDK.c(obj);
            case 26:
                return AFa1qSDK.g(obj);
            case 27:
                return AFa1qSDK.f(obj);
            case 28:
                return AFa1qSDK.b(obj);
            // The argument must be a String; null passes the cast and reaches AFc1dSDK.g
            // unchanged.
            default:
                return AFc1dSDK.g((String) obj);
        }
    }
}
