/*
 * Stand-in for the app protector's runtime (com.yysec.shell), which can't be had. It holds no table of
 * what the numbers stand for and decodes nothing: a hidden resource stays hidden (E gives no resource),
 * and the string helpers do their plain job whatever the number.
 */
package com.yysec.shell;

public final class StartShell {

    private StartShell() {
    }

    /** No resource: a screen whose layout hides behind this number can't open. */
    public static int E(int index) {
        return 0;
    }

    /** Whether the two strings are equal; two nulls are equal. */
    public static boolean A(int index, String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /** The string trimmed; null stays null. */
    public static String B(int index, String value) {
        return value == null ? null : value.trim();
    }

    /** Restores nothing. */
    public static void restore(int index) {
    }
}
