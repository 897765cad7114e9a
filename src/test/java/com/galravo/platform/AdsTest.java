/*
 * Checks the interstitial's pacing and the in-house promotion. Pacing is counted by launch_count
 * and PlayAdvCount in the settings and observed through InterstitialAd.showCount, and no ad shows
 * before the third launch. The promotion test serves app lists and logos from a local PromoServer.
 * It waits until both lists are stored in the PrApps_JellySmash preferences, then opens the
 * promotion dialog and follows its click to the store.
 */
package com.galravo.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.galravo.jellysmash.R;
import com.galravo.server.PromoServer;
import com.galravo.LevelHost;
import com.galravo.util.InterstitialInsideDialog;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

/** J31: the banner, the interstitial's pacing by launches and calls, and the in-house promotion from the promotion service. */
public class AdsTest extends LevelHost {

	@Test
	public void everyThirdShopVisitFromTheThirdLaunchShowsAnInterstitial() {
		// A launch count of 2 before this run makes it, as the test name has it, the third launch,
		// so interstitials become possible.
		settings().edit().putInt("launch_count", 2).commit();
		playLevel(12);
		// the main menu took the launch's first mode-4 chance
		assertFalse(settings().getBoolean("IsFromLoadingScreen", true));
		// This baseline is taken after the menu's own chance. Within the loop the first two shop
		// visits show nothing and the third shows one interstitial, after which PlayAdvCount is
		// reset to 0.
		int shown = InterstitialAd.showCount;
		for (int visit = 1; visit <= 3; visit++) {
			assertEquals(shown, InterstitialAd.showCount);
			// The point (59, 771) is the shop button on the play screen; back returns from the
			// shop to play.
			tap(59, 771);
			waitFor(1);
			back();
			waitFor(0.5f);
		}
		assertEquals(shown + 1, InterstitialAd.showCount);
		assertEquals(0, settings().getInt("PlayAdvCount", -1));
	}

	@Test
	public void noInterstitialBeforeTheThirdLaunch() {
		// Without a preset launch count, three calls do nothing and never create PlayAdvCount.
		start();
		int shown = InterstitialAd.showCount;
		for (int call = 0; call < 3; call++) {
			activity.maybeShowInterstitial(3);
		}
		waitFor(0.5f);
		assertEquals(shown, InterstitialAd.showCount);
		assertFalse(settings().contains("PlayAdvCount"));
	}

	@Test
	public void inHousePromotionComesFromThePromotionService() throws Exception {
		PromoServer server = PromoServer.start();
		try {
			byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"));
			StringBuilder apps = new StringBuilder(), moreApps = new StringBuilder();
			// Each entry is a logo URL and an "id=" package name. Both parts and the entries
			// themselves are joined by "@__@", giving 8 entries here and 4 in moreApps.
			for (int i = 0; i < 8; i++) {
				server.setFile("/logo/app" + i + ".png", png);
				apps.append(i == 0 ? "" : "@__@").append("http://promo.example/logo/app" + i + ".png@__@id=com.promo.app" + i);
			}
			for (int i = 0; i < 4; i++) {
				moreApps.append(i == 0 ? "" : "@__@").append("http://promo.example/logo/app" + i + ".png@__@id=com.more.app" + i);
			}
			// The server answers GetInternalPr with a different list for each second argument, so
			// the two lists must end up under different keys.
			server.setResult("GetInternalPr", "30", moreApps.toString());
			server.setResult("GetInternalPr", "1000", apps.toString());
			start();
			SharedPreferences promo = activity.getSharedPreferences("PrApps_JellySmash", 0);
			// The interstitial list is awaited because the assertions need both keys to be filled.
			until(() -> promo.contains("PrInterstitial_JellySmash"));
			// the exit dialog's four apps and the interstitials' eight, each kept under its own key
			assertEquals(moreApps.toString(), promo.getString("PrAppsData_JellySmash", ""));
			assertEquals(apps.toString(), promo.getString("PrInterstitial_JellySmash", ""));

			assertTrue(new InterstitialInsideDialog(activity).ShowDialogInterstitial());
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			ImageView image = (ImageView) dialog.findViewById(R.id.imgPrGame);
			image.performClick();
			Intent store = shadowOf(activity).getNextStartedActivity();
			String link = store.getData().getSchemeSpecificPart().replace("//details?", "");
			assertTrue(link, link.matches("id=com\\.promo\\.app[0-7]"));
			// The click is counted once in a preferences file named by the link, under that same
			// link as key.
			assertEquals(1, activity.getSharedPreferences(link, 0).getInt(link, -1));
		} finally {
			server.stop();
		}
	}
}
