/*
 * A LinkedHashMap meant for String keys and values. Lookups and removals given a non-String
 * argument return false, null or the default without touching the map. TemplateCompiler builds it
 * with accessOrder true, so each successful get moves its entry to the end. The eldest entry that
 * removeEldestEntry drops is therefore the least recently used one.
 */
package text.template;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StringLruCache extends LinkedHashMap {
    public StringLruCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    public final boolean containsKey(Object object) {
        if (!(object instanceof String)) return false;
        String key = (String) object;
        return super.containsKey(key);
    }

    @Override
    public final boolean containsValue(Object object) {
        if (!(object instanceof String)) return false;
        String value = (String) object;
        return super.containsValue(value);
    }

    @Override
    public final Object get(Object object) {
        if (!(object instanceof String)) return null;
        String key = (String) object;
        return (String) super.get(key);
    }

    @Override
    public final Object getOrDefault(Object object, Object defaultValue) {
        // When the key is a String, defaultValue is cast to String, so it must then be a String or
        // null.
        if (!(object instanceof String)) return defaultValue;
        String key = (String) object;
        return (String) super.getOrDefault(key, (String) defaultValue);
    }

    @Override
    public final Object remove(Object object) {
        if (!(object instanceof String)) return null;
        String key = (String) object;
        return (String) super.remove(key);
    }

    // Drops the eldest entry once more than 512 entries are held.
    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        // LinkedHashMap checks this after each insertion, so the size never stays above 512.
        return super.size() > 512;
    }

    /**
     * Both the key and the value must be Strings; otherwise this returns false and the map is
     * unchanged.
     */
    @Override
    public final boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
            return false;
        } else {
            if (!(value instanceof String)) {
                return false;
            } else {
                return super.remove((String) key, (String) value);
            }
        }
    }
}
