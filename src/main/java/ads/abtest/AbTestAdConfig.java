/*
 * Holds A/B-tested layout ids for each ad key: one per test variant, plus a default. Subclasses
 * fill both maps once through initLayouts, which runs from the constructor. setLayoutType then
 * picks the variant that getAbTestLayout resolves against.
 */
package ads.abtest;

import androidx.collection.ArrayMap;

import java.util.Map;

public abstract class AbTestAdConfig implements AbTestConsumer {

    /**
     * Variant key used to pick an entry in each inner map of abTestLayouts. It stays null until
     * setLayoutType is called.
     */
    private Object layoutType;
    /**
     * The outer key is the ad key and the inner key is the variant; each value is a layout id.
     */
    private Map<String,Map<Object,Integer>> abTestLayouts = new ArrayMap<>();
    private Map<String,Integer> defaultLayouts = new ArrayMap<>();

    public AbTestAdConfig() {
        initLayouts(abTestLayouts, defaultLayouts);
    }

    /**
     * 在构造方法中调用，填充A/B测试布局和默认布局
     */
    protected abstract void initLayouts(Map<String, Map<Object, Integer>> abTestLayouts, Map<String, Integer> adDefaults);

    /**
     * An unknown ad key gives 0. A known key with no entry for the variant, or an entry of 0,
     * falls back to the key's default. For example, {banner:{A:5}} with default 7 gives 5 for
     * variant A and 7 for variant B.
     */
    public int getAbTestLayout(String adKey){
        Map<Object,Integer> layouts = abTestLayouts.get(adKey);
        if (layouts == null) return 0;
        Integer layout = layouts.get(getLayoutType());
        if (layout == null || layout == 0){
            return defaultLayouts.get(adKey);
        }
        return layout;
    }

    public Object getLayoutType() {
        return this.layoutType;
    }
    public void setLayoutType(Object type) {
        this.layoutType = type;
    }

    @Override
    public String toString() {
        return "AbsABTestADConfig{" +
                "layoutType=" + layoutType +
                ", abTestLayout=" + abTestLayouts +
                ", defaultAdLayout=" + defaultLayouts +
                '}';
    }
}
