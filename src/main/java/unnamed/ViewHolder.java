/*
 * Caches the three text views of one search-result row, so a recycled row skips new view lookups.
 */
package unnamed;

import android.widget.TextView;

class ViewHolder {
	public TextView artistView;
	public TextView titleView;
	public TextView typeView;
	
	final LyricInfoAdapter adapter;
	
	ViewHolder(LyricInfoAdapter parent) {
		this.adapter = parent;
	}
}
