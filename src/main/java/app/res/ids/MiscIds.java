/*
 * Holds two int id constants, inlined at compile time wherever they are read.
 */
package app.res.ids;

public final class MiscIds {
    public static final int miscA = 2131230919;
    public static final int miscB = 2131231054;
}
