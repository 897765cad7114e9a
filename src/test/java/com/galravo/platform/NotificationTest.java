/*
 * The launch schedules a repeating alarm, and this test fires it by hand, checks that the receiver
 * asked for NotifyService, then creates that service itself. Robolectric only records the started
 * service, so the test runs it itself. The posted notification is then read by its id and checked
 * for its title and for the activity it opens.
 */
package com.galravo.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galravo.jellysmash.PikachuActivity;
import com.galravo.LevelHost;
import com.galravo.util.NotifyService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** J30: the repeating alarm set at launch reaches MyReceiver, which starts NotifyService, which posts the reminder. */
public class NotificationTest extends LevelHost {

	@Test
	public void repeatingAlarmPostsTheReminder() throws Exception {
		start();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The interval is three days: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
		assertEquals(3L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());

		alarms.fireAlarm(alarm);
		waitFor(0.1f);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(NotifyService.class, started).create();

		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The reminder is looked up by the id 12349876.
		Notification notification = shadowOf(manager).getNotification(12349876);
		assertEquals("Jelly Smash", shadowOf(notification).getContentTitle());
		assertEquals(PikachuActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
