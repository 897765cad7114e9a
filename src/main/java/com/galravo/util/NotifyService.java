/*
 * Posts one notification carrying a randomly chosen reminder message, which opens PikachuActivity
 * when tapped, and then stops itself. All the work happens in onCreate, so each start that creates
 * the service yields one notification.
 */
package com.galravo.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.galravo.jellysmash.PikachuActivity;
import com.badlogic.gdx.math.MathUtils;

import java.util.Arrays;
import java.util.List;

public class NotifyService extends Service {

	@Override
	public IBinder onBind(Intent intent) {		
		// Binding isn't supported; the service only runs when started.
		return null;
	}

	@Override
    public void onCreate() {
        // The service is being created
		List<String> lst = Arrays.asList(new String[]{
			"Let help Emma collect jellies through many sweet lands",
			"Play this game with Facebook friends, compare scores with them will make your day Jellicious!",
			"The Thief Cat is eating your yummy jellies. Play & catch him now!",
			"The monsters attack the Jelly Kingdom & make obstacles. Play & defeat them now!",
			"Has your name appeared on Leaderboard's Facebook friends? Play & reach top!",
			"Try to get challenge Achievements to fully master this game",
			"Do you love Toys? Play & collect Cookie Toys now!",
			"The sweet lands have lots of puddings, jellies, pastry, chocolate & yummy foods. Enjoy them now!"});
		
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 and flags 0, so a later call for the same intent gets back the matching
        // existing PendingIntent.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, new Intent(getApplicationContext(),PikachuActivity.class), 0);
        	    
	    NotificationCompat.Builder mBuilder =
	            new NotificationCompat.Builder(this);
	    // MathUtils.random(0, size - 1) is inclusive at both ends, so any of the eight messages
	    // can be picked.
	    mBuilder
	    	.a()
	        .a("Jelly Smash")
	        .b(lst.get(MathUtils.random(0, lst.size() - 1)))	
	        .a(pIntent)
	        .b()
	        .setSound(soundUri);
	    
	    // A fixed notification id means a new post replaces the previous one instead of stacking.
	    manager.notify(12349876, mBuilder.c());
	    // Stopping right after posting makes the service one-shot.
	    stopSelf();
		
    }
}
