/*
 * Read-only view of a LazyStringList: size and element reads go to the wrapped list, each element
 * is returned cast to String, and the iterators it hands out are StringIterator and
 * StringListIterator over this wrapper.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import com.google.protobuf.ByteString;

/**
 * An implementation of {@link LazyStringList} that wraps another {@link LazyStringList} such that it cannot be
 * modified via the wrapper.
 * 
 */
public class UnmodifiableLazyStringList
		extends AbstractList
		implements LazyStringList, RandomAccess {

	public UnmodifiableLazyStringList(LazyStringList list)
	{
		this.delegate = list;
	}

    public String getString(int index) {
      return (String) delegate.get(index);
    }

    public List getUnderlyingList() {
    	return delegate.getUnderlyingList();
    }
    
    /**
     * Adding throws here; add, set and remove inherited from AbstractList also throw, as they are
     * not overridden.
     */
    public void addByteString(ByteString element) {
      throw new UnsupportedOperationException();
    }

	public Object get (int i)
	{
		return getString(i);
	}

	final LazyStringList delegate;

	public Iterator iterator() {
		return new StringIterator(this);
	}
	
	public ListIterator listIterator(int i) {
		// The start index is passed on unchanged to StringListIterator.
		return new StringListIterator(this, i);
	}

	public int size() {
		return delegate.size();
	}

	
}
