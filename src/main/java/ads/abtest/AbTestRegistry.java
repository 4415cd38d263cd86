/*
 * Process-wide singleton that maps config names to consumers. register replaces any earlier
 * consumer under the same name, and applyToAll hands one value source to every registered
 * consumer.
 */
package ads.abtest;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class AbTestRegistry {
    private Map<String,AbTestConsumer> configs = new HashMap<>();
    private static AbTestRegistry instance = new AbTestRegistry();

    private AbTestRegistry(){
    }
    public static AbTestRegistry getInstance(){
        return instance;
    }

    public void register(String configVar,AbTestConsumer consumer){
        configs.put(configVar,consumer);
    }

    /**
     * The cast is unchecked, so a wrong T only fails where the caller uses the result as T.
     */
    public <T extends AbTestConsumer> T get(String configVar){
        return (T) configs.get(configVar);
    }

    public void applyToAll(AbTestValueSource source){
        Collection<AbTestConsumer> consumers = configs.values();
        if (consumers == null) return;
        for (AbTestConsumer consumer : consumers) {
            consumer.applyConfig(source);
        }
    }
}
