// Stand-in for the zemin android-notification library (not served here): keeps the context and
// the mode flags the app initialises it with; nothing else of it is called.
package zemin.notification;

import android.content.Context;

public class NotificationDelegater {

    private static NotificationDelegater instance;

    private final Context context;
    private final int flags;

    private NotificationDelegater(Context context, int flags) {
        this.context = context;
        this.flags = flags;
    }

    public static void initialize(Context context, int flags) {
        instance = new NotificationDelegater(context, flags);
    }
}
