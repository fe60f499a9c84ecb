/*
 * Stand-in for the duowan SDK's native library loader (com.duowan.mobile.a_2), which can't be had.
 * It loads the library from java.library.path.
 */
package com.duowan.mobile;

public class a_2 {

    /** Loads the named native library; throws UnsatisfiedLinkError when it is not there. */
    public static void a(String libName) {
        System.loadLibrary(libName);
    }
}
