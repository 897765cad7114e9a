/*
 * Drives the main menu's exit path through Android dialogs, each taken as the latest dialog the
 * Robolectric shadow has seen. A PromoServer is started before every test and stopped after it, so
 * the promotion requests made at startup get only the results a test sets on it. Buttons are
 * pressed by view id, and the store pages opened are read back from started().
 */
package com.galravo.menu;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;

import com.galravo.jellysmash.R;
import com.galravo.server.PromoServer;
import com.galravo.util.InterstitialPrDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J11: the back key on the main menu asks before closing; the confirm-exit and promotion exit dialogs. */
public class ExitTest extends MenuTestBase {

	private PromoServer promo;

	@Before
	public void promotionService() throws Exception {
		promo = PromoServer.start(); // answers nothing: no promotion data and no banner
	}

	@After
	public void stopPromotionService() {
		promo.stop();
	}

	/**
	 * Each call must bring up a new dialog that is showing, or the assert fails; a back press that
	 * closes the app or shows nothing stops the test here.
	 */
	private Dialog backOnMenu() {
		back();
		waitFor(0.3f);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	@Test
	public void backOnTheMenuAsksAndYesClosesTheApp() {
		start();
		click(backOnMenu(), R.id.btnYes);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withThePromotedAppInstalledEveryExitAsksWithTheConfirmDialog() {
		PackageInfo promoted = new PackageInfo();
		promoted.packageName = "com.galravo.cookiestar";
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(promoted);
		// Four image and id pairs joined by the same separator, sent by the server and stored
		// locally; btnGame2 later opens the second id.
		String apps = "a.png@__@id=com.example.a@__@b.png@__@id=com.example.b@__@c.png@__@id=com.example.c@__@d.png@__@id=com.example.d";
		promo.setResult("GetInternalPr", "30", apps);
		store("PrApps_JellySmash").edit().putString("PrAppsData_JellySmash", apps).commit();
		start();
		// Eight rounds show that No never lets the app finish and the confirm dialog, with its
		// more-apps panel visible, comes back every time.
		for (int i = 0; i < 8; i++) {
			Dialog dialog = backOnMenu();
			assertNotNull("confirm-exit dialog", dialog.findViewById(R.id.btnMoreApp));
			assertEquals(View.VISIBLE, dialog.findViewById(R.id.pnlMoreApps).getVisibility());
			click(dialog, R.id.btnNo);
			assertFalse(dialog.isShowing() || activity.isFinishing());
		}
		click(backOnMenu(), R.id.btnMoreApp);
		assertTrue(started().contains("market://search?q=pub:ExampleTeam"));
		assertFalse(activity.isFinishing());
		click(backOnMenu(), R.id.btnGame2);
		// The store search was already taken by the started() call above, so the list now holds
		// only the second promoted game, and this button also closes the app.
		assertEquals("[market://details?id=com.example.b]", started().toString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void promotionExitDialogOpensThePromotedAppOrRatesThisOne() {
		start();
		assertTrue(new InterstitialPrDialog(activity).ShowDialogInterstitialExit());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Clears what was recorded so far, so each assert below sees only the page opened by one
		// click.
		started();
		click(dialog, R.id.imgPrGame);
		assertEquals("[market://details?id=com.galravo.cookiestar]", started().toString());
		// The click also stores a count of 1 under the promoted id in its own preferences file.
		assertEquals(1, store("id=com.galravo.cookiestar").getInt("id=com.galravo.cookiestar", 0));
		click(dialog, R.id.btnRateApp);
		assertEquals("[market://details?id=com.galravo.jellysmash]", started().toString());
		assertFalse(dialog.isShowing() || activity.isFinishing());
	}
}
