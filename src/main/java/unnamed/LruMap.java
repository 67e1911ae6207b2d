package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LinkedHashMap that drops its eldest entry once a put takes it past the owner's maxSize.
 */
class LruMap extends LinkedHashMap {
    final LruCache owner;

    LruMap(LruCache owner, int mapCapacity, float loadFactor, boolean accessOrder) {
        super(mapCapacity, loadFactor, accessOrder);
        this.owner = owner;
    }

    /**
     * Runs after each insert. With maxSize 25, the 26th entry evicts the least recently accessed
     * one.
     */
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > owner.maxSize;
    }

}
