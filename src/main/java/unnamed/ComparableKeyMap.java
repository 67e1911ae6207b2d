package unnamed;

import java.util.TreeMap;

/**
 * Map kept sorted by its keys, which must be Comparable; EntrySet is a view over it.
 */
class ComparableKeyMap extends TreeMap {
}
