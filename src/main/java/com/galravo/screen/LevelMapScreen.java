/*
 * Builds the scrollable level map and fills it with level buttons, the player's cursor and
 * friends' avatars. onStart resets state, restores the saved mode and calls buildMap, which lays
 * out nineteen backgrounds, 200 level buttons and a cursor group holding the player's avatar.
 * Per-level settings keys are prefixed with the mode number, so each mode keeps its own unlocks,
 * stars and current level. When "IsNextLevel" is set, the cursor starts one level back and moves
 * forward before the level dialog opens. onResult later groups friends by level and places their
 * avatars around each node.
 */
package com.galravo.screen;

import com.galravo.app.ScreenManager;
import com.galravo.app.SoundManager;
import com.galravo.assets.SharedRegions;
import com.galravo.board.LevelLoader;
import com.galravo.board.Position;
import com.galravo.board.GameView.ResultListener;
import com.galravo.dialog.WinDialog;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.ui.FacebookAvatar;
import com.galravo.ui.LevelButton;
import com.galravo.ui.PressableImage;
import com.galravo.ui.ScrollPanel;
import com.galravo.ui.TextureActor;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.graphics.g2d.n;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public final class LevelMapScreen extends BaseScreen implements ResultListener{

	/**
	 * Root group for the map content; it is null before buildMap and after reset, and onResult
	 * checks this to drop results that arrive late.
	 */
	private e mapGroup;
	/**
	 * Prefix for every per-level settings key; for example, mode 2 stores the stars of level 5
	 * under "2_Star5".
	 */
	private int mode;
	/**
	 * Indexed directly by level number from 1 to 200, so the loaded list needs at least 201
	 * entries; index 0 is never read here.
	 */
	private List<LevelLoader.LevelEntry> levelNodes;
	/**
	 * Last dialog opened from the map, kept so handleBack can dismiss it.
	 */
	private WinDialog levelPopup;
	/**
	 * Holds the player's avatar and frame, so moving this group moves both together.
	 */
	private e cursorGroup;

	@Override
	public void onStart() {
		
		reset();
		
		SoundManager.getInstance().updateMusic(SoundManager.MusicScene.Menu, true);
		
		mode = JellySmashGame.settings.b("CurrentMode", 0);
		
		// Level 1 of the current mode is marked active once and saved, so the key is set before
		// buildMap reads it.
		if (!JellySmashGame.settings.b(mode + "_Active1", false)) {
			JellySmashGame.settings.a(mode + "_Active1", true);
			JellySmashGame.settings.a();
		}
		
		buildMap();
	}

	private void buildMap() {
		mapGroup = new e();
		
		int y = 0;
		// y accumulates each background's w(), so after the loop it holds the combined size of all
		// nineteen images.
		for (int i = 1; i <= 19; i++) {
			TextureActor mapBg = new TextureActor(new n(JellySmashGame.assetManager.a("backgrounds/map_bg" + i + ".jpg", m.class)));
			mapBg.a_(0, y);
			mapGroup.b(mapBg);
			
			y += mapBg.w();
		}
		
		TextureActor comingSoon = new TextureActor(SharedRegions.textAtlas.a("coming_soon"));
		// Offset back by its own w() from the final y, so it ends level with the last background
		// instead of past it.
		comingSoon.a_(0, y - comingSoon.w());
		mapGroup.b(comingSoon);
		
		// 640 is the same width bound that onResult uses for its right-edge check.
		mapGroup.b(640, y);
		
		ScrollPanel scrollPanel = new ScrollPanel(mapGroup);
		b(scrollPanel);
		
		levelNodes = new LevelLoader().loadLevelList();
		
		for (int level = 1; level <= 200; level++) {
			boolean active = JellySmashGame.settings.b(mode + "_Active" + level, false);
			int stars = JellySmashGame.settings.b(mode + "_Star" + level, 0);
			
			// The first three levels are playable whatever their saved flag says.
			if (level <= 3) active = true;
			
			LevelButton levelBtn = new LevelButton(level, stars, active);
			// Throughout this class a node's row is used as the x coordinate and its column as y.
			levelBtn.a_(levelNodes.get(level).position.row - levelBtn.v()/2, levelNodes.get(level).position.column + 15);
			mapGroup.b(levelBtn);
			
			// The final copy lets the runnable capture the button's own level number.
			final int lv = level;
			levelBtn.setAction(a_2.a(new Runnable() {

				@Override
				public void run() {
					// The chosen level is stored as current before the dialog opens, so onResult
					// and the next-level animation read this value.
					JellySmashGame.settings.a(mode + "_CurrentLevel", lv);
					JellySmashGame.settings.a();
					
					levelPopup = new WinDialog(lv, LevelMapScreen.this);
					b(levelPopup);
				}
			}));
		}
		
		int currentLevel = JellySmashGame.settings.b(mode + "_CurrentLevel", 1);
		
		// the cursor starts on the previous level when it has to move to the next one
		int cursorLevel = currentLevel;
		// For example, with a current level of 7 the cursor is placed on node 6.
		if (JellySmashGame.settings.b("IsNextLevel", false)) {
			cursorLevel --;
		}
		
		// The offsets of -19 and +105 match the single top slot in onResult, so the cursor sits
		// where the player's top avatar would go.
		float cursorX = levelNodes.get(cursorLevel).position.row - 19;
		float cursorY = levelNodes.get(cursorLevel).position.column + 105;
		
		cursorGroup = new e();
		cursorGroup.a_(cursorX, cursorY);
		mapGroup.b(cursorGroup);
		
		FacebookAvatar userAva = new FacebookAvatar(
				JellySmashGame.settings.c("UserName"),
				SharedRegions.allAtlas.a("fb_user"),
				39, 39
			);
		cursorGroup.b(userAva);
		
		TextureActor userFrame = new TextureActor(SharedRegions.allAtlas.a("fb_frame_map"), (byte) 0);
		userFrame.a_(-8, -15);
		cursorGroup.b(userFrame);
		
		// Scroll is clamped around the current level's column shifted by half of z(), so that node
		// starts near the middle.
		scrollPanel.clampScroll(-levelNodes.get(currentLevel).position.column + z()/2);
		
		//cookie games
		
		m helpBgTex = new m(f_2.e.b("backgrounds/loading_help_bg.png"));
		TextureActor helpBg = new TextureActor(new n(helpBgTex));
		helpBg.b(640, 110);
		helpBg.a_(0, z() - helpBg.w() - 1);
		b(helpBg);
		
		PressableImage cookieStar = new PressableImage(SharedRegions.allAtlas.a("cookiestar"), 102, 95);
		cookieStar.a_(132, z() - cookieStar.w() - 7);
		cookieStar.press(a_2.a(new Runnable() {
			
			@Override
			public void run() {
				ScreenManager.getInstance().getGame().openStorePage("com.galravo.cookiestar");
			}
		}));
		b(cookieStar);
		
		PressableImage cookieBlast = new PressableImage(SharedRegions.allAtlas.a("cookieblast"), 110, 95);
		cookieBlast.a_(255, z() - cookieBlast.w() - 7);
		cookieBlast.press(a_2.a(new Runnable() {
			
			@Override
			public void run() {
				ScreenManager.getInstance().getGame().openStorePage("com.galravo.cookieblast");
			}
		}));
		b(cookieBlast);
		
		PressableImage jellyPop = new PressableImage(SharedRegions.allAtlas.a("jellypop"), 78, 95);
		jellyPop.a_(401, z() - jellyPop.w() - 7);
		jellyPop.press(a_2.a(new Runnable() {
			
			@Override
			public void run() {
				ScreenManager.getInstance().getGame().openStorePage("com.galravo.jellypop");
			}
		}));
		b(jellyPop);
		
		PressableImage fruitSplash = new PressableImage(SharedRegions.allAtlas.a("fruitsplash"), 110, 95);
		fruitSplash.a_(510, z() - fruitSplash.w() - 7);
		fruitSplash.press(a_2.a(new Runnable() {
			
			@Override
			public void run() {
				ScreenManager.getInstance().getGame().openStorePage("com.galravo.fruitsplash");
			}
		}));
		b(fruitSplash);
		
		//btn home
		PressableImage homeButton = new PressableImage(
				SharedRegions.allAtlas.a("btn_home")
			);
		homeButton.a_(5, z() - homeButton.w() - 5);
		homeButton.press(a_2.a(new Runnable() {
			
			@Override
			public void run() {
				ScreenManager.getInstance().showScreen(ScreenManager.ScreenType.MAIN);
			}
		}));
		
		b(homeButton);
		
		//Move cursor to next level
		if (JellySmashGame.settings.b("IsNextLevel", false)) {
			// The flag is cleared and saved first, so the move animation runs only once per level
			// advance.
			JellySmashGame.settings.a("IsNextLevel", false);
			JellySmashGame.settings.a();
			
			// The delta is taken from the previous node to the current one, which needs a current
			// level of at least 2.
			float moveX = levelNodes.get(currentLevel).position.row 
					- levelNodes.get(currentLevel - 1).position.row;
			
			float moveY = levelNodes.get(currentLevel).position.column 
					- levelNodes.get(currentLevel - 1).position.column;
			
			// The chain uses the delta computed above and ends in a runnable that opens the dialog
			// for the saved current level and passes mode to maybeShowInterstitial.
			cursorGroup.a(a_2.a(
						a_2.a(0.5f),
						a_2.b(moveX, moveY, 1, null),
						a_2.a(0.3f),
						a_2.a(new Runnable() {
							
							@Override
							public void run() {
								levelPopup = new WinDialog(
										JellySmashGame.settings.b(mode + "_CurrentLevel", 1), 
										LevelMapScreen.this);
								b(levelPopup);
								
								ScreenManager.getInstance().getGame().maybeShowInterstitial(mode);
							}	
				})
			));
			
		} else {
			// Without a level advance, 4 is passed instead of mode.
			ScreenManager.getInstance().getGame().maybeShowInterstitial(4);
		}
		
		// Friends' levels are requested only when logged in; they arrive later through onResult.
		if (ScreenManager.getInstance().getGame().isFacebookLoggedIn()) {
			ScreenManager.getInstance().getGame().loadFriendLastLevels(this, mode);
		}
	}
	
	@Override
	public void handleBack() {
		// Back first closes an open dialog and clears the reference; it leaves the screen only
		// when no dialog is open.
		if (levelPopup != null && levelPopup.o()) {
			levelPopup.dismiss();
			levelPopup = null;
		} else {
			ScreenManager.getInstance().showScreen(
					ScreenManager.ScreenType.MAIN
				);
		}
	}

	@Override
	public void onResult(List<String> names, List<Integer> levels) {
		if (mapGroup != null) {
			Hashtable<Integer, List<String>> userLevels = new Hashtable<Integer, List<String>>();
			
			int currentLevel = JellySmashGame.settings.b(mode + "_CurrentLevel", 1);
			String myName = JellySmashGame.settings.a("UserName", "");
			
			// The player is seeded first, so in the current level's list index 0 is the player,
			// ahead of friends at the same level.
			List<String> currentLevelUsers = new ArrayList<String>();
			currentLevelUsers.add(myName);
			userLevels.put(currentLevel, currentLevelUsers);
			
			// names and levels are parallel lists; friends on the same level are appended to one
			// shared list.
			for (int i = 0; i < levels.size(); i++) {
				int lv = levels.get(i);
				List<String> levelUsers;
				
				if (userLevels.containsKey(lv)) {
					levelUsers = userLevels.get(lv);
				} else {
					levelUsers = new ArrayList<String>();
					userLevels.put(lv, levelUsers);
				}
				
				levelUsers.add(names.get(i));
			}
			
			for (Map.Entry<Integer, List<String>> entry: userLevels.entrySet()) {
				int lv = entry.getKey();
				List<String> levelUsers = entry.getValue();
				
				Position position = levelNodes.get(lv).position;
				int userAmount = levelUsers.size();
				
				// avatars go above the level node, then to its left and right, skipping a side near the screen edge
				int maxAvatars = 6;
				
				int placeTop = 2;
				int placeLeft = 2;
				int placeRight = 2;
				
				// A node within 115 of either edge loses that side; for example, a row of 80 gives
				// 80 - 115 < 0, so the left is skipped and maxAvatars drops to 4.
				if (position.row - 115 < 0) {
					placeTop = 2;
					placeLeft = 0;
					maxAvatars = 4;
				} else if (position.row + 115 > 640) {
					placeTop = 2;
					placeRight = 0;
					maxAvatars = 4;
				}
				
				// With 5 users and 6 slots: top gets 2 (5 > 3), left gets 2 (5 > 4) and right gets
				// 1 (5 <= 5), so i=0,1 go top, i=2,3 go left and i=4 goes right.
				int userPerTop = (userAmount <= maxAvatars/2 ? 1 : 2); 
				int userPerLeft = (userAmount <= maxAvatars - 2 ? 1 : 2); 
				int userPerRight = (userAmount <= maxAvatars - 1 ? 1 : 2);
				
				int currentTop = 0;
				int currentLeft = 0;
				int currentRight = 0;
				
				float rotate = 0;
				
				for (int i = 0; i < userAmount; i++) {
					// Users beyond maxAvatars at a node are not drawn.
					if (i >= maxAvatars) break;
					
					float x = -1, y = -1;
					
					if (placeTop > 0) {
						y = position.column + 105;
						
						if (userPerTop%2 == 0) {
							// Two avatars on one side alternate by i%2, sitting 55 apart.
							x = position.row - (i%2)*55;	
						} else {
							x = position.row - 19;
						}
						
						rotate = 0;
						currentTop ++;
						if (currentTop == userPerTop) {
							currentTop = 0;
							placeTop = 0;
						}
					} else 
					if (placeLeft > 0) {
						x = position.row - 95;
						
						if (userPerLeft%2 == 0) {
							y = position.column + 40 - (i%2)*55;	
						} else {
							y = position.column + 40 - 19;
						}
						
						rotate = 90;
						currentLeft ++;
						if (currentLeft == userPerLeft) {
							currentLeft = 0;
							placeLeft = 0;
						}
					} else
					if (placeRight > 0) {
						x = position.row + 55;
						
						if (userPerRight%2 == 0) {
							y = position.column + 40 - (i%2)*55;	
						} else {
							y = position.column + 40 - 19;
						}
						
						rotate = -90;
						currentRight ++;
						if (currentRight == userPerRight) {
							currentRight = 0;
							placeRight = 0;
						}
					}
					
					// x stays -1 only when every side's slots are used up, and then nothing is
					// placed.
					if (x >= 0) {
						// The player's own entry moves the existing cursor to the computed slot
						// instead of adding a new avatar.
						if (lv == currentLevel && levelUsers.get(i).equals(myName)) {
							if (cursorGroup.k().b == 0) {
								cursorGroup.a_(x, y);
							} else 
							if (cursorGroup.k().a(0) instanceof com.badlogic.gdx.f.a.a.n) {
								((com.badlogic.gdx.f.a.a.n) cursorGroup.k().a(0)).a(
										a_2.a(x, y, 0.2f, null)
									);
							}
						} else {
							FacebookAvatar userAva = new FacebookAvatar(
									levelUsers.get(i),
									SharedRegions.allAtlas.a("fb_user"),
									39, 39
								);
							userAva.a_(x, y);
							mapGroup.b(userAva);
							
							TextureActor userFrame = new TextureActor(SharedRegions.allAtlas.a("fb_frame_map"), (byte) 0);
							userFrame.c(27.5f, 34.5f);
							
							// The frame takes the side's rotation: 0 on top, 90 on the left, -90
							// on the right.
							userFrame.a_(rotate);
							userFrame.a_(x - 8, y - 15);
							mapGroup.b(userFrame);
						}
					}
				}
				
			}
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		mapGroup = null;
		levelPopup = null;
		// The list is cleared in place, and buildMap replaces it with a freshly loaded one.
		if (levelNodes != null) levelNodes.clear();
	}

}
