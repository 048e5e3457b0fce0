/*
 * Generic Supplier that stores one untyped source object and, on get, casts it to the type the
 * selector expects before calling a method on it. It covers Guava multimap builders, commons-lang
 * failable suppliers, a Guava sorted multiset, a Kotlin sequence-to-stream helper, a type-variable
 * helper and one app fragment check. Because the source is an Object, a mismatch between the
 * source type and the selector only shows up as a ClassCastException at get time.
 */
package unnamed;

import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.MultimapBuilder;
import com.qualadex.android.fragment.FlashcardFrontFragment;

import java.lang.reflect.TypeVariable;
import java.util.Comparator;
import java.util.function.Supplier;

import kotlin.sequences.Sequence;
import kotlin.streams.jdk8.StreamsKt;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableSupplier;
import org.apache.commons.lang3.reflect.TypeUtils;

public final class SupplierDispatcher implements Supplier {
  public SupplierDispatcher(Object source, int selector) {
    this.selector = selector;
    this.source = source;
  }

  @Override
  public final Object get() {
    switch(selector) {
      // Selectors 0 and 1 call build on the builder, so each get returns a new multimap rather
      // than a cached one.
      case 0: return ((MultimapBuilder.ListMultimapBuilder)source).build();
      case 1: return ((MultimapBuilder.SetMultimapBuilder)source).build();
      case 2: return Failable.l((FailableSupplier) source);
      case 3: return FlashcardFrontFragment.hasAnySelectedAnswer(((FlashcardFrontFragment) source));
      case 4: return Functions.m((Functions.FailableSupplier) source);
      case 5: return ImmutableSortedMultiset.b((Comparator) source);
      case 6: return StreamsKt.a((Sequence) source);
      default: break;
    }
    // Any selector other than 0 to 6 expects a TypeVariable source.
    return TypeUtils.b((TypeVariable) source);
  }

  public final int selector;
  public final Object source;
}
