// Stand-in for the support library's notification compat class (shrunk name W): its builder c
// hands each call on to the framework's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

public class W {

    public static class c {
        private final Notification.Builder builder;

        public c(Context context, String channelId) {
            this.builder = new Notification.Builder(context, channelId);
        }

        /** The title. */
        public c c(CharSequence title) {
            this.builder.setContentTitle(title);
            return this;
        }

        /** The text. */
        public c b(CharSequence text) {
            this.builder.setContentText(text);
            return this;
        }

        /** Ongoing, so the user can't dismiss it. */
        public c a(boolean ongoing) {
            this.builder.setOngoing(ongoing);
            return this;
        }

        public Notification a() {
            return this.builder.build();
        }
    }
}
