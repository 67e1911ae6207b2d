/*
 * Runnable that builds one analytics event from its category, action and the app's version name
 * and sends it through the MessageSender for its context. Any exception is logged and swallowed,
 * so a failed send does not end the thread.
 */
package unnamed;

import android.content.Context;

final class EventSendTask implements Runnable {
    final Context context;
    final String category;
    final String action;

    EventSendTask(Context context, String category, String action) {
        this.context = context;
        this.category = category;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            final MessageSender sender = MessageSender.getInstance(context);
            String appVersion = new AppInfo(context).getVersionName();
            sender.send(EventBuilder.createEvent(category, action, appVersion, null).build());
        } catch (Exception ex) {
            Logger.logError("Exception: " + ex.getMessage());
        }
    }
}
