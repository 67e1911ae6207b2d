/*
 * Compares Android key meta-state bit sets the way a shortcut match needs. Side-specific shift and
 * alt bits also set the general bit, so a request for plain shift or alt matches either side. A
 * request for a specific side still requires that side.
 */
package unnamed;

import android.view.KeyEvent;

class MetaStateHelper implements MetaStateRule {
	/**
	 * Adjusts the pressed state for one modifier family. If the wanted keyMeta asks for the
	 * general bit, side bits are cleared so either side matches. If it asks for a side, the
	 * general bit is cleared so only side bits are compared. Asking for both is rejected.
	 */
	private static int applyMetaState(int metaState, int keyMeta, final int metaMask, final int leftMask, final int rightMask) {
		final boolean wasOn = (keyMeta & metaMask) != 0;
		final boolean leftOrRightOn = (keyMeta & (leftMask | rightMask)) != 0;
		if (wasOn) {
			if (leftOrRightOn)
				throw new IllegalArgumentException("bad arguments");
			metaState &= ~(leftMask | rightMask);
		} else if (leftOrRightOn)
			metaState &= ~metaMask;
		return metaState;
	}
	
	public int normalizeMetaState(int states) {
		// Left or right shift implies shift, and left or right alt implies alt; 247 clears bit 8.
		if ((states & (KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON)) != 0)
			states |= KeyEvent.META_SHIFT_ON;
		if ((states & (KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_ALT_RIGHT_ON)) != 0)
			states |= KeyEvent.META_ALT_ON;
		// The mask keeps only bits 0 to 7 apart from the one of value 8, so every higher flag is
		// dropped.
		states &= 247;
		return states;
	}
	
	@Override
	public boolean hasModifiers(int states, int state) {
		states = normalizeMetaState(states) & 247;
		states = applyMetaState(states, state, KeyEvent.META_SHIFT_ON, KeyEvent.META_SHIFT_LEFT_ON, KeyEvent.META_SHIFT_RIGHT_ON);
		states = applyMetaState(states, state, KeyEvent.META_ALT_ON, KeyEvent.META_ALT_LEFT_ON, KeyEvent.META_ALT_RIGHT_ON);
		// For example, left shift pressed and SHIFT_ON wanted: normalising gives the shift and
		// shift-left bits, the side bit is then cleared, and SHIFT_ON equals SHIFT_ON.
		return states == state;
	}
	
	@Override
	public boolean hasNoModifiers(int state) {
		state = normalizeMetaState(state) & 247;
		return state == 0;
	}
}
