/*
 * Converts between an int's 32 bits and their unsigned long value.
 */
package com.im.core;

public class UnsignedUtils {
  public static long toUnsignedLong(int value) {
    return (long)value & 4294967295L;
  }

  public static long maxUnsigned() {
    return toUnsignedLong(-1);
  }

  public static int toSignedInt(long value) {
    int result;
    // Values outside 0 to 4294967295 also give -1, the same result as 4294967295.
    if(value <= maxUnsigned() && value >= 0L) {
      result = (int)(-1L & value);
    } else {
      result = -1;
    }

    return result;
  }


}
