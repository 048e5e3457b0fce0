package unnamed;

import com.google.android.gms.internal.measurement.zzada;
import kotlin.UByte;
import kotlin.UByteArray;
import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.ULong;
import kotlin.ULongArray;
import kotlin.UShort;
import kotlin.UShortArray;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.internal.AbstractJsonTreeDecoder;

// Library leftovers of UtilityHelpers, kept out of the build (see README): these members call an
// internal kotlinx.serialization class (AbstractJsonTreeDecoder), obfuscated Play services internals
// (zzada) or Kotlin synthetic unsigned-array members (get_Mh2AYeg, getSize_impl, box_impl); nothing in
// the app calls them.
public abstract class UtilityHelpersLibraryLeftovers {

  // Configuration and debugging helpers
  public static boolean hasDebugInfoExceptions(AbstractJsonTreeDecoder decoder) {
    return decoder.getJson().getConfiguration().getExceptionsWithDebugInfo();
  }

  public static int combineHash3(int a, int b, int c) {
    // Only a passes through zzE; b and c are added as they are, and int overflow wraps.
    return zzada.zzE(a) + b + c;
  }

  public static int combineHash4(int a, int b, int c, int d) {
    return zzada.zzE(a) + b + c + d;
  }

  // Array/sequence helpers with Kotlin functions
  public static Object getBoxedUShort(short[] array, int index, Function1 transform) {
    // Reading outside the array throws ArrayIndexOutOfBoundsException before transform runs.
    short value = UShortArray.get_Mh2AYeg(array, index);
    return transform.invoke(UShort.box_impl(value));
  }

  public static Object getBoxedUByte(byte[] array, int index, Function1 transform) {
    byte value = UByteArray.get_w2LRezQ(array, index);
    return transform.invoke(UByte.box_impl(value));
  }

  public static Object getBoxedUInt(int[] array, int index, Function1 transform) {
    int value = UIntArray.get_pVg5ArA(array, index);
    return transform.invoke(UInt.box_impl(value));
  }

  public static Object getBoxedULong(long[] array, int index, Function1 transform) {
    long value = ULongArray.get_s_VKNKU(array, index);
    return transform.invoke(ULong.box_impl(value));
  }

  public static int ushortArraySize(short[] array, Function1 transform, short[] source) {
    return UShortArray.getSize_impl(source);
  }

  public static int ubyteArraySize(byte[] array, Function1 transform, byte[] source) {
    return UByteArray.getSize_impl(source);
  }

  public static int uintArraySize(int[] array, Function1 transform, int[] source) {
    return UIntArray.getSize_impl(source);
  }

  public static int ulongArraySize(long[] array, Function1 transform, long[] source) {
    return ULongArray.getSize_impl(source);
  }
}
