package unnamed;

import java.util.Iterator;

/**
 * Walks the map's entries in key order; remove writes through to the map.
 */
class EntryIterator implements Iterator {
	final Iterator entries;

	EntryIterator(ComparableKeyMap map) {
		entries = map.entrySet().iterator();
	}

	public boolean hasNext() {
		return entries.hasNext();
	}

	public Object next() {
		return entries.next();
	}

	public void remove() {
		entries.remove();
	}
}
