package unnamed;

import android.view.ContentInfo;

import androidx.media3.common.Format;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.qualadex.android.fragment.CatalogPageFragment;
import com.qualadex.android.fragment.CatalogPricingFragment;
import com.urbanairship.json.JsonException;

import java.io.EOFException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Implements five unrelated callback interfaces, but only onConfigureTab and construct read
 * variant. The other overrides behave the same for every instance.
 */
public final class GenericDispatcher implements BundledChunkExtractor.ManifestFormatMerger, CacheKeyFactory, TabLayoutMediator.TabConfigurationStrategy, ComponentRegistrarProcessor, ObjectConstructor {
    /** Selects which behaviour the tab and constructor callbacks use. */
    public final int variant;

    public GenericDispatcher(int variant) {
        this.variant = variant;
    }

    @Override // androidx.media3.exoplayer.source.chunk.BundledChunkExtractor.ManifestFormatMerger
    public final Format merge(Format format, Format otherFormat) {
        return BundledChunkExtractor.ManifestFormatMerger.b(format, otherFormat);
    }

    @Override // androidx.media3.datasource.cache.CacheKeyFactory
    public final String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.a(dataSpec);
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // Only 9 and 10 select catalog page tabs. Every other value, including the constructor
        // variants 16 to 23, configures a pricing tab.
        switch (this.variant) {
            case 9:
                CatalogPageFragment.configurePrimaryTab(tab, i);
                return;
            case 10:
                CatalogPageFragment.configureSecondaryTab(tab, i);
                return;
            default:
                CatalogPricingFragment.configureTab(tab, i);
                return;
        }
    }

    @Override // com.google.firebase.components.ComponentRegistrarProcessor
    public final List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        // Variants 16 to 23 pick the collection type, and any other value yields a TreeMap. That
        // map needs mutually comparable keys, otherwise inserting throws ClassCastException.
        switch (this.variant) {
            case 16:
                return new ArrayList();
            case 17:
                // ConcurrentHashMap here and ConcurrentSkipListMap in variant 18 reject null keys
                // and values with NullPointerException.
                return new ConcurrentHashMap();
            case 18:
                return new ConcurrentSkipListMap();
            case 19:
                return new LinkedHashSet();
            case 20:
                return new TreeSet();
            case 21:
                return new ArrayDeque();
            case 22:
                return ConstructorConstructor.c();
            case 23:
                return new LinkedHashMap();
            default:
                return new TreeMap();
        }
    }

    public static ContentInfo toContentInfo(Object obj) {
        return (ContentInfo) obj;
    }

    public static void throwEndOfInput() throws EOFException {
        throw new EOFException();
    }

    public static void throwIllegalArgumentWithCode(int i, String str) {
        // The code follows the message text: str "bad " with i 7 gives "bad 7".
        throw new IllegalArgumentException(new StringBuilder(str).append(i).toString());
    }

    public static void throwIllegalArgumentWithParts(int i, String str, Object first, Object second, Object third) {
        // The int is appended as a char, not a number: i = 58 adds ':' rather than "58".
        throw new IllegalArgumentException(new StringBuilder(str).append(first).append(second).append(third).append((char) i).toString());
    }

    public static void throwEndOfInputNotFound(long limit, Object obj) throws EOFException {
        // The escaped backslash makes the message show a literal backslash and n, not a line
        // break, and it ends with an ellipsis character.
        throw new EOFException("\\n not found: limit=" + limit + " content=" + obj + "\u2026");
    }

    public static void throwAssertionWithValue(Object obj) {
        throw new AssertionError(obj);
    }

    public static void throwIllegalArgumentAtChar(Object obj, int i, String str) {
        // The order is str, then the char, then obj: str "x", i 61, obj 5 gives "x=5".
        throw new IllegalArgumentException(new StringBuilder(str).append((char) i).append(obj).toString());
    }

    public static void throwIllegalArgumentFormatted(Object obj, String str, int first, int second) {
        // The order is str, first, obj, second: "range ", 1, "..", 9 gives "range 1..9".
        throw new IllegalArgumentException(new StringBuilder(str).append(first).append(obj).append(second).toString());
    }

    public static void throwUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }

    public static void throwIllegalArgumentWithValue(String str, Object obj) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwAssertionWithMessage(String str, Object obj) {
        throw new AssertionError(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIllegalArgumentWithDetail(String str, Object obj) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString().toString());
    }

    public static void throwJsonWithMessage(String str, Object obj) throws JsonException {
        throw new JsonException(new StringBuilder(str).append(obj).toString());
    }
}
