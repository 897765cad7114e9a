package com.galravo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The repeating alarm set by PikachuActivity lands here and posts the reminder notification
		context.startService(new Intent(context, NotifyService.class));
	}
}
