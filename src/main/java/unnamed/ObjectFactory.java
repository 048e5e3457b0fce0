/*
 * Acts as a java.util.function.Supplier that yields one kind of object per selector. The kinds are
 * Guava immutable collection builders, mutable JDK and Guava collections, jsoup containers and
 * helpers, random number generators and a few library helpers. Cases written with new always
 * return a fresh instance. The others return whatever their static factory yields.
 */
package unnamed;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.LinkedHashMultiset;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.function.Suppliers;
import org.jsoup.internal.SoftPool;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Entities;
import org.jsoup.parser.CharacterReader;
import org.jsoup.select.Elements;
import org.jsoup.select.Nodes;

public final class ObjectFactory implements Supplier {

    /**
     * Values 0 to 28 pick their own case; any other value builds an ImmutableTable builder.
     */
    public final int selector;

    public ObjectFactory(int i) {
        this.selector = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (selector) {
            case 0:
                return CharacterReader.i();
            case 1:
                return CharacterReader.e();
            case 2:
                return ImmutableList.builder();
            case 3:
                return ImmutableRangeMap.builder();
            case 4:
                return ImmutableSet.builder();
            case 5:
                return ImmutableRangeSet.builder();
            case 6:
                return LinkedHashMultiset.create();
            case 7:
                // Each call returns a new, empty builder, so entries put into one never appear in
                // the next.
                return new ImmutableMap.Builder();
            case 8:
                return ImmutableListMultimap.builder();
            case 9:
                return ImmutableSetMultimap.builder();
            case 10:
                // Cases 10, 15, 16 and 25 return new mutable JDK containers that the caller then
                // owns and fills.
                return new LinkedHashMap();
            case 11:
                return new ImmutableBiMap.Builder();
            case 12:
                return new Nodes();
            case 13:
                return new Elements();
            case 14:
                return Entities.a();
            case 15:
                return new HashSet();
            case 16:
                return new StringBuilder();
            case 17:
                // Cases 17 to 19, 22 and 23 all come from commons-lang RandomUtils.
                return RandomUtils.secure();
            case 18:
                return RandomUtils.insecure();
            case 19:
                return RandomUtils.secureStrong();
            case 20:
                // ThreadLocalRandom.current() returns the calling thread's generator, so the
                // result belongs to the thread that called get().
                return ThreadLocalRandom.current();
            case 21:
                // A new SecureRandom is constructed on every call.
                return new SecureRandom();
            case 22:
                return RandomUtils.b();
            case 23:
                return RandomUtils.a();
            case 24:
                return SoftPool.a();
            case 25:
                return new ArrayList();
            case 26:
                return StringUtil.c();
            case 27:
                return Suppliers.a();
            case 28:
                return SystemUtils.a();
            default:
                return new ImmutableTable.Builder();
        }
    }
}
