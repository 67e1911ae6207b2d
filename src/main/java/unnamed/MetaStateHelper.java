package unnamed;

/**
 * Compares key meta states after folding left and right bits into the general ones.
 */
class MetaStateHelper implements MetaStateRule {
	private static int applyMetaState(int metaState, int keyMeta, final int metaMask, final int leftMask, final int rightMask) {
		final boolean wasOn = (keyMeta & metaMask) != 0;
		final boolean leftOn = (keyMeta & (leftMask | rightMask)) != 0;
		if (wasOn) {
			if (leftOn)
				throw new IllegalArgumentException("bad arguments");
			metaState &= ~(leftMask | rightMask);
		} else if (leftOn)
			metaState &= ~metaMask;
		return metaState;
	}
	
	public int normalizeMetaState(int states) {
		// Bits 64/128 imply bit 1 and 16/32 imply bit 2; 247 clears bit 8.
		if ((states & 192) != 0)
			states |= 1;
		if ((states & 48) != 0)
			states |= 2;
		states &= 247;
		return states;
	}
	
	@Override
	public boolean hasModifiers(int states, int state) {
		states = normalizeMetaState(states) & 247;
		states = applyMetaState(states, state, 1, 64, 128);
		states = applyMetaState(states, state, 2, 16, 32);
		return states == state;
	}
	
	@Override
	public boolean hasNoModifiers(int state) {
		state = normalizeMetaState(state) & 247;
		return state == 0;
	}
}
