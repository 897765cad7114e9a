package com.galravo.map;

import com.galravo.server.App42ScoreServer;
import com.galravo.ui.FacebookAvatar;
import com.galravo.ui.ScoreSubmitter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J15 Facebook login, score sync and friends' scores in the level popup; J12 friends on the map. */
public class FacebookLeaderboardTest extends MapHost {

	private final App42ScoreServer server = new App42ScoreServer(RuntimeEnvironment.getApplication());

	/** A Facebook account (me 100, friends 200 and 300) whose pictures are cached, so none is downloaded. */
	@Before
	public void account() throws Exception {
		store("facebook_account").edit().putString("id", "100").putString("friends", "200,300")
				.putString("name_100", "Me Player").putString("name_200", "Ann Friend").putString("name_300", "Bob Friend").commit();
		cacheAvatars("100", "200", "300");
		settings().edit().putInt("3_Coin", 35).commit();
	}

	/** Opens the popup of level 1 and taps its Facebook connect button. */
	private void connectFromPopup() {
		start();
		openMap();
		tapActor(level(1));
		waitFor(1.5f);
		tapActor(all(ScoreSubmitter.class).get(0));
	}

	@Test
	public void connectLogsInLinksMergesScoresAndShowsFriends() throws Exception {
		server.saveUserScore("JelliesSmash_3_1", "200", 900);
		server.saveUserScore("JelliesSmash_3_1", "100", 500);
		server.saveUserScore("JelliesSmash_3_2", "100", 700);
		server.saveUserScore("JelliesSmash_3_3", "100", 300);
		// level 1: local best is higher and the level is open, so it stays and goes to the server;
		// level 2: local is lower; level 3: higher but not open - both take the server's score
		settings().edit().putBoolean("3_Active2", true).putInt("3_Score1", 800).putInt("3_Score2", 100).putInt("3_Score3", 900).commit();
		connectFromPopup();
		until(() -> labels().contains("Ann Friend"));

		assertEquals("100", settings().getString("UserName", ""));
		assertEquals("Me Player", settings().getString("FullName", ""));
		assertEquals("200,300", settings().getString("ListFriend", ""));
		assertEquals("Ann Friend##Bob Friend", settings().getString("ListFullName", ""));
		assertNotNull(store("App42ScoreServer").getString("link|100", null));
		assertEquals(800, settings().getInt("3_Score1", 0));
		assertEquals(700, settings().getInt("3_Score2", 0));
		assertEquals(300, settings().getInt("3_Score3", 0));
		assertTrue(settings().getBoolean("3_Active4", false));
		assertFalse(settings().getBoolean("3_Active5", false));
		until(() -> Integer.valueOf(800).equals(server.getScore("JelliesSmash_3_1", "100")));
		// friends' scores, best first, and the login bonus
		assertTrue(labels().toString(), labels().containsAll(Arrays.asList("900", "Ann Friend", "Me Player")));
		assertFalse(labels().contains("Guest"));
		assertEquals(55, settings().getInt("3_Coin", 0));
		until(() -> labels().contains("55"));
	}

	@Test
	public void loginBonusOnlyOnceAndNoServerScoresOpenNoLevels() throws Exception {
		settings().edit().putBoolean("PlusFBLogin", true).commit();
		connectFromPopup();
		until(() -> labels().contains("Me Player"));
		waitFor(1);
		assertEquals(35, settings().getInt("3_Coin", 0));
		assertFalse(settings().getBoolean("3_Active4", false));
	}

	@Test
	public void signedInMapShowsFriendsAtTheirLevels() throws Exception {
		store("facebook_account").edit().putString("token", "cached").commit();
		server.saveUserScore("JelliesSmash_LastLevel_3", "200", 3);
		server.saveUserScore("JelliesSmash_LastLevel_3", "300", 3);
		start();
		openMap();
		until(() -> all(FacebookAvatar.class).size() == 3);
		// Ann above level 3, Bob at its left
		float[] three = at(level(3)), ann = at(all(FacebookAvatar.class).get(1)), bob = at(all(FacebookAvatar.class).get(2));
		assertEquals(three[0] + 16, ann[0], 0.01);
		assertEquals(three[1] + 90, ann[1], 0.01);
		assertEquals(three[0] - 60, bob[0], 0.01);
		assertEquals(three[1] + 6, bob[1], 0.01);
	}
}
