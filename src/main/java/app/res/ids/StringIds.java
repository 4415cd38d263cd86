/*
 * Holds three int id constants, copied at compile time into each reading class.
 */
package app.res.ids;

public final class StringIds {
    public static final int stringA = 2131820642;
    public static final int stringB = 2131820643;
    public static final int stringC = 2131820791;
}
