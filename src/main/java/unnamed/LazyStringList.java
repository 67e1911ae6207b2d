package unnamed;

import java.util.List;

/**
 * A list of strings that can hand out the list that backs it.
 */
public interface LazyStringList extends List {
	public List getUnderlyingList();
}
