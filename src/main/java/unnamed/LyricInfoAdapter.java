/*
 * Builds the list rows that show search hits, one row per LyricInfo, giving artist, title and a
 * TXT or LRC badge. On first use a row is inflated and its three text views are kept in a
 * ViewHolder stored under a keyed tag. Recycled rows reuse those views through that holder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnonor.andLyrics.R;

import java.util.List;

public class LyricInfoAdapter extends ArrayAdapter {
	
	public LyricInfoAdapter(final Context context, final List items) {
		super(context, 0, items);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LyricInfo info = (LyricInfo) this.getItem(position);
		// A new holder is made on every call, but on reuse it only borrows the views of the holder
		// already stored on the row.
		final ViewHolder holder = new ViewHolder(this);
		final Context context = this.getContext();
		final LinearLayout view;
		if (convertView == null) {
			view = new LinearLayout(context);
			final LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			li.inflate(R.layout.lyric_info, view, true);
			
			holder.artistView = (TextView) view.findViewById(R.id.tvArtist);
			holder.titleView = (TextView) view.findViewById(R.id.tvTitle);
			holder.typeView = (TextView) view.findViewById(R.id.tvType);
			
			// The keyed tag keeps the holder apart from the plain tag, which is set to the item
			// below.
			view.setTag(R.id.viewHolder, holder);
		} else {
			view = (LinearLayout) convertView;
			holder.artistView = ((ViewHolder) view.getTag(R.id.viewHolder)).artistView;
			holder.titleView = ((ViewHolder) view.getTag(R.id.viewHolder)).titleView;
			holder.typeView = ((ViewHolder) view.getTag(R.id.viewHolder)).typeView;
		}
		
		// The plain tag always points at the current item, including on recycled rows.
		view.setTag(info);
		
		holder.artistView.setText(info.getArtist());
		holder.titleView.setText(info.getTitle());
		// Plain-text hits show TXT, and all others show LRC; the badge shadow colour follows the
		// same choice.
		holder.typeView.setText(info.isText() ? "TXT" : "LRC");
		holder.typeView.setShadowLayer(3, 0, 0, context.getResources().getColor(info.isText() ? R.color.plainText : R.color.lyrics));
		
		return view;
	}
}
