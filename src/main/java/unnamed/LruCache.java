package unnamed;

import java.util.LinkedHashMap;

/**
 * Size-bounded map with least-recently-used eviction. LruMap does the eviction. Both methods are
 * synchronized so threads can share one instance.
 */
public class LruCache {
	private final LinkedHashMap map;
	final int maxSize;
	
	public LruCache(int maxSize) {
		this.maxSize = maxSize;
		// The capacity keeps maxSize entries below the resize threshold. For maxSize 10,
		// ceil(13.33) + 1 gives 15.
		int mapCapacity = (int)Math.ceil(maxSize / 0.75f) + 1;
		// Access order makes get move an entry to the newest position.
		map = new LruMap(this, mapCapacity, 0.75f, true);
	}
	
	public synchronized Object get(Object key) {
		return map.get(key);
	}
	
	public synchronized void put(Object key, Object value) {
		map.put(key, value);
	}
}
