package unnamed;

import java.util.ListIterator;

class StringListIterator implements ListIterator
{
	final UnmodifiableLazyStringList outerList;

	StringListIterator(UnmodifiableLazyStringList list, int index)
	{
		super();
		outerList = list;
		// Walks the delegate directly from index; each element is cast in nextString and
		// previousString.
		iterator = list.delegate.listIterator(index);
	}

	ListIterator iterator;

	public String nextString() {
		return (String)iterator.next();
	}

	public String previousString() {
		return (String)iterator.previous();
	}

	public boolean hasNext() {
		return iterator.hasNext();
	}

	public Object next() {
		return nextString();
	}

	public boolean hasPrevious() {
		return iterator.hasPrevious();
	}

	public Object previous() {
		return previousString();
	}

	public int nextIndex() {
		return iterator.nextIndex();
	}

	public int previousIndex() {
		return iterator.previousIndex();
	}

	public void remove() {
		// Changes are refused so the wrapped list stays unchanged.
		throw new UnsupportedOperationException();
	}

	public void set(Object o) {
		throw new UnsupportedOperationException();
	}

	public void add(Object o) {
		throw new UnsupportedOperationException();
	}
}
