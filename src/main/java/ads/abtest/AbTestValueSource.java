/*
 * Supplies A/B test parameters by key, as text or as integers.
 */
package ads.abtest;

public interface AbTestValueSource {
    String getStringParam(String key);
    int getIntParam(String key);
}
