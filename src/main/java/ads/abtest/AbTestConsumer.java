/*
 * Callback for objects that take their settings from an AbTestValueSource.
 */
package ads.abtest;

public interface AbTestConsumer {
    void applyConfig(AbTestValueSource source);
}
