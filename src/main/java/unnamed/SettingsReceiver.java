package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Updates the owner's storage path on a settings broadcast that has no "key" extra or whose key is
 * "lyricsPath".
 */
class SettingsReceiver extends BroadcastReceiver {
	final LyricsStorage owner;

	SettingsReceiver(LyricsStorage owner) {
		this.owner = owner;
	}

	public void onReceive(Context context, Intent intent) {
		if (!intent.hasExtra("key") || "lyricsPath".equals(intent.getStringExtra("key"))) {
			owner.updateStoragePath(context);
		}
	}
}
