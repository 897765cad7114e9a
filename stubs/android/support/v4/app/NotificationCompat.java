// Stand-in for the Android support library's NotificationCompat.Builder, over android.app.Notification.Builder:
// a() sets the app icon as small icon, a(s) the title, b(s) the text, a(pi) the content intent, b() auto-cancel, c() builds.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {
	public static class Builder {
		private final Context context;
		private final Notification.Builder builder;

		public Builder(Context context) {
			this.context = context;
			builder = new Notification.Builder(context);
		}

		public Builder a() {
			builder.setSmallIcon(context.getApplicationInfo().icon);
			return this;
		}

		public Builder a(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder b(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		public Builder a(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		public Builder b() {
			builder.setAutoCancel(true);
			return this;
		}

		public Builder setSound(Uri sound) {
			builder.setSound(sound);
			return this;
		}

		public Notification c() {
			return builder.build();
		}
	}
}
