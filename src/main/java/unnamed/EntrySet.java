/*
 * Presents a ComparableKeyMap as a set of key/value entries, with every operation read from or
 * written through to that map. An entry counts as contained only when the map holds an equal
 * value, or the same reference, under its key.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

class EntrySet extends AbstractSet {
	EntrySet(ComparableKeyMap map) {
		this.map = map;
	}

	final ComparableKeyMap map;

	public boolean addEntry(Map.Entry entry) {
		boolean modified = false;
		if (!contains(entry)) {
			modified = true;
			// Putting under a key that already exists replaces its value, so adding (k, v2) while
			// (k, v1) is present drops the old entry from the set.
			map.put((Comparable) entry.getKey(), entry.getValue());
		}
		return modified;
	}

	public boolean add(Object entry) {
		return addEntry((Map.Entry) entry);
	}

	public void clear() {
		map.clear();
	}

	public boolean contains(Object object) {
		Map.Entry entry = (Map.Entry) object;
		Object mapValue = map.get(entry.getKey());
		Object entryValue = entry.getValue();
		return mapValue == entryValue || mapValue != null && mapValue.equals(entryValue);
	}

	public Iterator iterator() {
		return new EntryIterator(map);
	}

	public boolean remove(Object object) {
		Map.Entry entry = (Map.Entry) object;
		boolean removed = false;
		if (contains(entry)) {
			removed = true;
			map.remove(entry.getKey());
		}
		return removed;
	}

	public int size() {
		return map.size();
	}
}
