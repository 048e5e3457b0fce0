/*
 * Implements five library callback interfaces in one class; variant, set once in the constructor,
 * picks the tab-configuration helper and the collection that construct returns. merge,
 * buildCacheKey and processRegistrar behave the same for every variant, and throwJsonWithMessage
 * is a static helper that uses no instance state.
 */
package unnamed;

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
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

// Library leftovers of GenericDispatcher, kept out of the build (see README): an R8-merged lambda
// class whose callbacks call R8-renamed library members (ManifestFormatMerger.b, CacheKeyFactory.a,
// ConstructorConstructor.c), the internal Gson ObjectConstructor, Firebase components and an Airship
// exception that are not served; its static helpers that compile stay in GenericDispatcher.java.
public final class GenericDispatcherLibraryLeftovers implements BundledChunkExtractor.ManifestFormatMerger, CacheKeyFactory, TabLayoutMediator.TabConfigurationStrategy, ComponentRegistrarProcessor, ObjectConstructor {

    /** Selects which behaviour the tab and constructor callbacks use. */
    public final int variant;

    /**
     * Any int is accepted; values outside the listed cases fall through to each switch's default
     * branch.
     */
    public GenericDispatcherLibraryLeftovers(int variant) {
        this.variant = variant;
    }

    /**
     * Ignores variant and delegates both formats unchanged to the static merger member.
     */
    @Override // androidx.media3.exoplayer.source.chunk.BundledChunkExtractor.ManifestFormatMerger
    public final Format merge(Format format, Format otherFormat) {
        return BundledChunkExtractor.ManifestFormatMerger.b(format, otherFormat);
    }

    /**
     * Ignores variant; the key comes wholly from the static factory member applied to dataSpec.
     */
    @Override // androidx.media3.datasource.cache.CacheKeyFactory
    public final String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.a(dataSpec);
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // Variant 9 picks the primary catalog tab, 10 the secondary one, and every other value,
        // including 16 to 23, configures a pricing tab, so one instance serves only one tab style.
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
        // Returns the registrar's own component list with no filtering or copying here.
        return componentRegistrar.getComponents();
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        // Variants 16 to 23 each build one fresh collection type per call, for example 20 gives a
        // new TreeSet; any other value, including 9 and 10, gives a new TreeMap.
        switch (this.variant) {
            case 16:
                return new ArrayList();
            case 17:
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

    /**
     * Concatenates without a separator, so str "bad value: " and obj 5 give "bad value: 5"; a null
     * obj appends "null", while a null str makes the StringBuilder constructor throw
     * NullPointerException.
     */
    public static void throwJsonWithMessage(String str, Object obj) throws JsonException {
        throw new JsonException(new StringBuilder(str).append(obj).toString());
    }
}
