package ads.core;

/**
 * Holds a fixed numeric resource id, which must match the app's generated R value.
 */
public final class LayoutIds {

    public static final int adLayoutId = 2131165273;
}
