/*
 * Holds four int id constants, inlined at compile time into each class reading them.
 */
package app.res.ids;

public final class DrawableIds {
    public static final int drawableA = 2130837505;
    public static final int drawableB = 2130837506;
    public static final int drawableC = 2130837512;
    public static final int drawableD = 2130837513;
}
