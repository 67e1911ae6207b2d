/*
 * Read-only iterator over an UnmodifiableLazyStringList: it walks the wrapped list's own iterator,
 * taken at construction, casts each element to String, and rejects remove with
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

class StringIterator implements Iterator 
{
	final UnmodifiableLazyStringList outerList;

	StringIterator(UnmodifiableLazyStringList list)
	{
		super();
		outerList = list;
		iterator = list.delegate.iterator();
	}
	
	Iterator iterator;

	public String nextString() {
		return (String)iterator.next();
	}

	public boolean hasNext() {
		return iterator.hasNext();
	}

	public Object next() {
		return nextString();
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}
	
}
