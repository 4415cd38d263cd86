/*
 * Holds one int id constant, inlined at compile time into each class reading it.
 */
package app.res.ids;

public final class LayoutIds {
    public static final int layoutA = 2131427330;
}
