/*
 * Provides one Comparator type that can stand in for many unrelated orderings, picked by an
 * integer fixed at construction. compare first casts both arguments to the types the chosen case
 * expects. It then either calls a static comparison elsewhere or calls compareTo directly. An
 * argument of the wrong type throws ClassCastException at the cast, before any comparison runs.
 * Instances keep no state beyond the variant, so a given instance always applies the same
 * ordering.
 */
package unnamed;

import androidx.constraintlayout.core.utils.GridCore;
import androidx.media3.common.Format;
import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.exoplayer.trackselection.BaseTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;
import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.google.firebase.firestore.core.FieldFilter;
import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.FieldIndex;
import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.firestore.model.TargetIndexMatcher;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Util;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.model.DiscussionAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.Taggable;
import com.qualadex.android.viewmodel.DiscussionViewModel;
import com.qualadex.android.viewmodel.DiscussionsViewModel;
import com.qualadex.android.viewmodel.SearchViewModel;
import com.urbanairship.messagecenter.Message;

import java.io.File;
import java.util.Comparator;

import org.apache.commons.lang3.ClassUtils;
import org.jsoup.nodes.Entities;

public final class ComparatorDispatcher implements Comparator {
    /** Selects which comparison {@link #compare} performs. */
    public final int variant;

    /**
     * The variant is not range-checked here; a value past 28, or a negative one, goes to the
     * default Util comparison when compare runs.
     */
    public ComparatorDispatcher(int variant) {
        this.variant = variant;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.variant) {
            case 0:
                return ANRHandler.a((InstrumentData) first, (InstrumentData) second);
            // Natural ordering of the first argument against the second; a null first argument
            // throws NullPointerException on the compareTo call.
            case 1:
                return ((Comparable) first).compareTo((Comparable) second);
            case 2:
                return AssetHelper.compareTaggables((Taggable) first, (Taggable) second);
            case 3:
                return AsyncQueue.a((AsyncQueue.DelayedTask) first, (AsyncQueue.DelayedTask) second);
            case 4:
                return BaseTrackSelection.a((Format) first, (Format) second);
            case 5:
                return ClassUtils.h((Class) first, (Class) second);
            // Plain String.compareTo orders by UTF-16 code unit values, so uppercase sorts before
            // lowercase: "Zebra" precedes "apple" because 'Z' is 90 and 'a' is 97.
            case 6:
                return ((String) first).compareTo((String) second);
            case 7:
                return ((CrashHandler.Companion) null).b((InstrumentData) first, (InstrumentData) second);
            case 8:
                return CrashlyticsReportPersistence.d((File) first, (File) second);
            case 9:
                return CrashlyticsReportPersistence.c((File) first, (File) second);
            case 10:
                return DefaultTrackSelector.f((Integer) first, (Integer) second);
            case 11:
                return DiscussionViewModel.DiscussionData.compareDiscussionsDescending((DiscussionAsset) first, (DiscussionAsset) second);
            case 12:
                return DiscussionViewModel.DiscussionData.compareDiscussionsAscending((DiscussionAsset) first, (DiscussionAsset) second);
            case 13:
                return DiscussionsViewModel.compareDiscussions((DiscussionAsset) first, (DiscussionAsset) second);
            case 14:
                return Document.a((Document) first, (Document) second);
            // Unlike case 14, which goes through a static helper, DocumentKey keys are compared by
            // their own compareTo.
            case 15:
                return ((DocumentKey) first).compareTo((DocumentKey) second);
            case 16:
                return Entities.EscapeMode.a((String) first, (String) second);
            // Takes two Strings like case 6 but goes through a separate delegate, so the order it
            // gives need not match case 6.
            case 17:
                return ErrorReportHandler.c((ErrorReportData) first, (ErrorReportData) second);
            case 18:
                return FieldIndex.a((FieldIndex) first, (FieldIndex) second);
            case 19:
                return FieldIndex.IndexOffset.a((MutableDocument) first, (MutableDocument) second);
            case 20:
                return GridCore.a((String) first, (String) second);
            case 21:
                return LeastRecentlyUsedCacheEvictor.a((CacheSpan) first, (CacheSpan) second);
            // Like case 1, except the first argument must be an Integer, so any other type fails
            // the cast; the ordering is numeric, so 9 comes before 10.
            case 22:
                return ((Comparable) ((Integer) first)).compareTo((Integer) second);
            case 23:
                return Message.d((Message) first, (Message) second);
            case 24:
                return SearchViewModel.compareNavigationItems((NavigationItemAsset) first, (NavigationItemAsset) second);
            case 25:
                return SessionReportingCoordinator.c((CrashlyticsReport.CustomAttribute) first, (CrashlyticsReport.CustomAttribute) second);
            case 26:
                return SlowMotionData.Segment.a((SlowMotionData.Segment) first, (SlowMotionData.Segment) second);
            case 27:
                return TargetIndexMatcher.a((FieldFilter) first, (FieldFilter) second);
            // Double.compareTo differs from the < operator: it places -0.0 below 0.0, and puts NaN
            // above every other value, positive infinity included.
            case 28:
                return ((Double) first).compareTo((Double) second);
            // Variant 29 and every unlisted value reach this generic Comparable delegate,
            // negatives included.
            default:
                return Util.a((Comparable) first, (Comparable) second);
        }
    }
}
