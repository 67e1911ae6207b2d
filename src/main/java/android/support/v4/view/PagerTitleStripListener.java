package android.support.v4.view;

import android.database.DataSetObserver;

/**
 * Relays pager scroll, selection, adapter and data set events to the strip.
 */
public class PagerTitleStripListener extends DataSetObserver implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {
	final PagerTitleStrip strip;
	private int scrollState;

	public PagerTitleStripListener(PagerTitleStrip strip) {
		this.strip = strip;
	}

	/**
	 * Sets the current index in the view pager and updates the title text
	 * 
	 * Called when the a page becomes selected.
	 */
	public void onPageSelected(int position) {
		// Only modify the text in the title components if there isn't a
		// pending scroll, otherwise we'll do it later
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			strip.updateText(strip.mPager.getCurrentItem(), strip.mPager.getAdapter());
		}
	}

	/**
	 * Updates text positions.
	 * 
	 * Called when the scroll position of the view pager changes.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		// when the next page is more than half way shown, update the title
		// text
		if (positionOffset > 0.5f) {
			// Past halfway, the next page's index is passed, so position 2 at offset 0.7 becomes
			// 3. The offset itself is passed unchanged.
			position++;
		}
		strip.updateTextPositions(position, positionOffset);
	}

	public void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter) {
		strip.updateAdapter(oldAdapter, newAdapter);
	}

	// Called when the scroll state in the view pager changes.
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
	}

	// Called when the data set in the adapter for the view pager changes
	public void onChanged() {
		strip.updateText(strip.mPager.getCurrentItem(), strip.mPager.getAdapter());
	}
}
