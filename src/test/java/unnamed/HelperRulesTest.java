/*
 * Checks small helpers against a reference: modifier-state rules against KeyEvent's static methods
 * over every 8-bit state, UTF-8 validation against the JDK decoder including resuming after a
 * split, LRU eviction order, pointer reads from a two-pointer MotionEvent, the unmodifiable
 * string-list wrapper, and an entry-set view writing through to its map. Each test builds its own
 * inputs and shares no state with the others.
 */
package unnamed;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    @Test
    public void metaStateRulesMatchKeyEvents() {
        MetaStateHelper helper = new MetaStateHelper();
        // Queries cover no modifier, the general shift flag, each shift side, alt, a side flag of
        // alt mixed with shift, and sym.
        int[] asked = {0, KeyEvent.META_SHIFT_ON, KeyEvent.META_SHIFT_LEFT_ON, KeyEvent.META_SHIFT_RIGHT_ON, KeyEvent.META_ALT_ON,
                KeyEvent.META_ALT_LEFT_ON, KeyEvent.META_SHIFT_ON | KeyEvent.META_ALT_RIGHT_ON, KeyEvent.META_SYM_ON};
        // Bit 8 is KeyEvent's function key on newer platforms; this helper clears it.
        assertTrue(helper.hasNoModifiers(8));
        // States with bit 8 set are skipped, since the platform result there can differ from the
        // helper's.
        for (int state = 0; state < 256; state++) {
            if ((state & 8) != 0)
                continue;
            assertEquals("state " + state, KeyEvent.metaStateHasNoModifiers(state), helper.hasNoModifiers(state));
            for (int modifiers : asked)
                assertEquals(state + " has " + modifiers, KeyEvent.metaStateHasModifiers(state, modifiers), helper.hasModifiers(state, modifiers));
        }
        // Asking for the general shift flag together with a side shift flag in one query is
        // refused with IllegalArgumentException, as KeyEvent.metaStateHasModifiers does.
        try {
            helper.hasModifiers(0, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * A fresh decoder reports malformed input as a CharacterCodingException, so any invalid
     * sequence returns false; this is the reference verdict.
     */
    static boolean jdkAccepts(byte[] bytes) {
        try {
            StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }

    @Test
    public void utf8ValidationAgreesWithTheJdkAndResumesAcrossSplits() {
        // The fixed seed gives the same random inputs every run, so a failure reproduces.
        Random random = new Random(7);
        byte[][] samples = {"héllo € \uD834\uDD1E".getBytes(StandardCharsets.UTF_8), {(byte) 0xC0, (byte) 0x80},
                {(byte) 0xE0, (byte) 0x80, (byte) 0x80}, {(byte) 0xED, (byte) 0xA0, (byte) 0x80},
                {(byte) 0xF4, (byte) 0x90, (byte) 0x80, (byte) 0x80}, {(byte) 0x80}, {(byte) 0xF5, (byte) 0x80, (byte) 0x80, (byte) 0x80}};
        List<byte[]> inputs = new ArrayList<>(Arrays.asList(samples));
        for (int i = 0; i < 3000; i++) {
            // Lengths run from 0 to 5 bytes.
            byte[] bytes = new byte[random.nextInt(6)];
            for (int j = 0; j < bytes.length; j++)
                bytes[j] = (byte) (random.nextBoolean() ? 0x80 + random.nextInt(0x80) : random.nextInt(0x100));
            inputs.add(bytes);
        }
        for (byte[] bytes : inputs) {
            boolean valid = jdkAccepts(bytes);
            assertEquals(Arrays.toString(bytes), valid, Utf8.isValidUtf8(bytes));
            // Every split from 0 to the full length is tried, so empty first and last parts are
            // covered.
            for (int split = 0; split <= bytes.length; split++) {
                int state = Utf8.partialValidate(0, bytes, 0, split);
                // -1 from the first part means it was already invalid; otherwise the returned
                // state must carry over so the second part ends in 0 exactly when the whole array
                // is valid.
                boolean resumed = state != -1 && Utf8.partialValidate(state, bytes, split, bytes.length) == 0;
                assertEquals(Arrays.toString(bytes) + " split at " + split, valid, resumed);
            }
        }
    }

    @Test
    public void lruCacheDropsTheLeastRecentlyUsed() {
        // With capacity 2, reading "a" makes it the most recent, so putting "c" evicts "b"
        // instead.
        LruCache cache = new LruCache(2);
        cache.put("a", 1);
        cache.put("b", 2);
        cache.get("a");
        cache.put("c", 3);
        assertNull(cache.get("b"));
        assertEquals(1, cache.get("a"));
        assertEquals(3, cache.get("c"));
    }

    @Test
    public void motionEventCompatReadsTheActionAndPointers() {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second pointer has id 7 and sits at (30, 40), so index and id differ.
        ids[1].id = 7;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = 30;
        at[1].y = 40;
        // Pointer index 1 is packed above the low byte by 1 << 8, and getActionMasked must strip
        // it back to ACTION_POINTER_DOWN.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        assertEquals(MotionEvent.ACTION_POINTER_DOWN, MotionEventCompat.getActionMasked(event));
        assertEquals(7, MotionEventCompat.getPointerId(event, 1));
        // findPointerIndex is the inverse of getPointerId: id 7 maps back to index 1.
        assertEquals(1, MotionEventCompat.findPointerIndex(event, 7));
        assertEquals(30f, MotionEventCompat.getX(event, 1), 0);
        assertEquals(40f, MotionEventCompat.getY(event, 1), 0);
    }

    /**
     * A raw list that returns itself as its underlying list, enough to back the wrapper.
     */
    static class Strings extends ArrayList implements LazyStringList {
        public List getUnderlyingList() {
            return this;
        }
    }

    @Test
    public void unmodifiableStringListReadsThroughAndRefusesChanges() {
        Strings strings = new Strings();
        strings.addAll(Arrays.asList("a", "b", "c"));
        UnmodifiableLazyStringList list = new UnmodifiableLazyStringList(strings);
        assertEquals(Arrays.asList("a", "b", "c"), new ArrayList(list));
        // The wrapper hands back the very list it wraps.
        assertSame(strings, list.getUnderlyingList());
        // Starting at index 1 puts the cursor before "b", so next gives "b" and two previous calls
        // give "b" then "a".
        ListIterator walk = list.listIterator(1);
        assertEquals("b", walk.next());
        assertEquals(2, walk.nextIndex());
        assertEquals("b", walk.previous());
        assertEquals("a", walk.previous());
        assertFalse(walk.hasPrevious());
        Iterator it = list.iterator();
        it.next();
        // Each change path, through either iterator or the list itself, must throw
        // UnsupportedOperationException.
        for (Runnable change : new Runnable[] {it::remove, walk::remove, () -> walk.set("x"), () -> walk.add("x"),
                () -> list.add("x"), () -> list.remove(0), () -> list.addByteString(null)}) {
            try {
                change.run();
                fail();
            } catch (UnsupportedOperationException expected) {
            }
        }
        // The backing list keeps all three items after every refused change.
        assertEquals(3, strings.size());
    }

    @Test
    public void entrySetWritesThroughToTheSortedMap() {
        ComparableKeyMap map = new ComparableKeyMap();
        EntrySet entries = new EntrySet(map);
        assertTrue(entries.add(new SimpleEntry("b", 2)));
        assertTrue(entries.add(new SimpleEntry("a", 1)));
        // Adding an equal entry a second time returns false and leaves the map at its size.
        assertFalse(entries.add(new SimpleEntry("a", 1)));
        assertTrue(entries.add(new SimpleEntry("c", 3)));
        assertEquals(3, map.size());
        assertTrue(entries.contains(new SimpleEntry("d", null)));
        // A matching key with a different value is not removed.
        assertFalse(entries.remove(new SimpleEntry("b", 3)));
        assertTrue(entries.remove(new SimpleEntry("b", 2)));
        Iterator it = entries.iterator();
        // Iteration follows key order, so after "b" is gone "a" comes first.
        assertEquals(new SimpleEntry("a", 1), it.next());
        it.remove();
        // Removing through the iterator deletes from the map, leaving only "c".
        assertEquals(Arrays.asList("c"), new ArrayList(map.keySet()));
        entries.clear();
        assertEquals(0, entries.size());
    }
}
