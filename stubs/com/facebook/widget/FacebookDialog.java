// Stand-in for the Facebook SDK 3 com.facebook.widget.FacebookDialog: the share dialog. It can be
// presented when the Facebook app (package com.facebook.katana) is installed; present() starts it
// for a result with an intent carrying the builder's fields as extras.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class FacebookDialog {
	public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
	public static final String ACTION_SHARE = "com.facebook.platform.action.SHARE";
	public static final int REQUEST_CODE = 64207;

	public enum ShareDialogFeature { SHARE_DIALOG }

	public interface Callback {
		void onError(PendingCall pendingCall, Exception error, Bundle data);

		void onComplete(PendingCall pendingCall, Bundle data);
	}

	/** A share dialog started for a result under REQUEST_CODE. */
	public static class PendingCall {
	}

	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		try {
			context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static class ShareDialogBuilder {
		private final Activity activity;
		private final Intent intent = new Intent(ACTION_SHARE).setPackage(FACEBOOK_PACKAGE);

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		private ShareDialogBuilder put(String key, String value) {
			intent.putExtra(key, value);
			return this;
		}

		public ShareDialogBuilder setApplicationName(String value) { return put("applicationName", value); }
		public ShareDialogBuilder setName(String value) { return put("name", value); }
		public ShareDialogBuilder setCaption(String value) { return put("caption", value); }
		public ShareDialogBuilder setDescription(String value) { return put("description", value); }
		public ShareDialogBuilder setPicture(String value) { return put("picture", value); }
		public ShareDialogBuilder setLink(String value) { return put("link", value); }

		public FacebookDialog build() {
			return new FacebookDialog(activity, intent);
		}
	}

	private final Activity activity;
	private final Intent intent;

	private FacebookDialog(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public PendingCall present() {
		activity.startActivityForResult(intent, REQUEST_CODE);
		return new PendingCall();
	}
}
