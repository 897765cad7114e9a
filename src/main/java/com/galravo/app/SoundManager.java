/*
 * Queues sound and music files with JellySmashGame.assetManager, then fetches the loaded objects
 * and plays or stops them according to two flags kept in JellySmashGame.settings. preload has to
 * run before loadAudio. preload fills soundPaths and queues every file. loadAudio then reads the
 * Music and Sound settings, picks a menu track, builds the four-entry game track list and the
 * id-to-sound table, and empties soundPaths. switchMusic chooses a game track index and defers to
 * updateMusic, which starts one scene's track after halting the other's. lowerTimeSoundId records
 * whether the lowerTime sound has been started.
 */
package com.galravo.app;

import com.galravo.jellysmash.JellySmashGame;
import com.badlogic.gdx.b.a_2;
import com.badlogic.gdx.b.b_2;
import com.badlogic.gdx.math.e;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public final class SoundManager {
	// region Music and Sound Id
	
	public enum MusicScene {
		Menu,
		Play
	}
	
	/**
	 * None and Break get no path in preload, so playSound returns null for them.
	 */
	public enum SoundId {
		None,
		Select,
		Match,
		Explostion,
		Hammer,
		Thunder,
		TargetCompleteBg,
		LetGo,
		LetGo2,
		Break,
		GetTime,
		Good,
		Awesome,
		Perfect,
		WrongSwap,
		CookieStarAppear,
		FailMission,
		FailMission2,
		GetBackplane,
		IceBreaker,
		ChocolateBreaker,
		LockBreaker,
		GetCookieStar,
		ColorPop,
		WinDialog,
		WinDancingBg,
		WinDancingVoice,
		CookieTime,
		GetCoin,
		CreateSpecial,
		MoveRemain,
		BadMonsterHit,
		BadMonsterWinOrAppear,
		BadMonsterFail,
		CookieJumperHit,
		CookieJumperWinOrAppear
	}
	
	// endregion
	
	// region Members
	
	
	private boolean musicEnabled, soundEnabled;
	private a_2 menuMusic;
	private b_2 lowerTimeSound;
	/**
	 * -1 means the lowerTime sound has not been started; otherwise it holds the long returned when
	 * it was.
	 */
	private long lowerTimeSoundId;

    private ArrayList<a_2> gameMusics;
	private Hashtable<SoundId, b_2> sounds;
	
	private Hashtable<SoundId, String> soundPaths;
	/**
	 * Indexes gameMusics: 0 is the bad boss track, 1 the fun boss track, and 2 and 3 the two play
	 * tracks.
	 */
	private int musicIndex;	// Recent music index

    // endregion

    // region Components
	
	private static SoundManager instance;
	
	public static SoundManager getInstance() {
		
		if(instance == null) {
			instance = new SoundManager();
		}
		
		return instance;
	}
	
	/**
	 * Must run before loadAudio, which reads the soundPaths table this creates and fetches every
	 * file queued here.
	 */
	public final void preload() {

        lowerTimeSoundId = -1;
		soundPaths = new Hashtable<SoundId, String>();
		
		soundPaths.put(SoundId.Select, "sounds/select_click.ogg");
		soundPaths.put(SoundId.Match, "sounds/eff_match.ogg");
		soundPaths.put(SoundId.FailMission, "sounds/failmission_bg.ogg");
		soundPaths.put(SoundId.FailMission2, "sounds/failmission_voice.ogg");
		soundPaths.put(SoundId.CookieStarAppear, "sounds/eff_cookie_appear.ogg");
		
		soundPaths.put(SoundId.Explostion, "sounds/booster_boom.ogg");
		soundPaths.put(SoundId.Hammer, "sounds/booster_hammer.ogg");
		soundPaths.put(SoundId.Thunder, "sounds/booster_thunder.ogg");
		soundPaths.put(SoundId.TargetCompleteBg, "sounds/level_complete.ogg");
		soundPaths.put(SoundId.GetTime, "sounds/eff_gettime.ogg");
		
		soundPaths.put(SoundId.LetGo, "sounds/letgo1.ogg");
		soundPaths.put(SoundId.LetGo2, "sounds/letgo2.ogg");

		soundPaths.put(SoundId.GetBackplane, "sounds/eff_getbackplane.ogg");
		soundPaths.put(SoundId.IceBreaker, "sounds/ice_breaker.ogg");
		soundPaths.put(SoundId.ChocolateBreaker, "sounds/chocolate_breaker.ogg");

        soundPaths.put(SoundId.LockBreaker, "sounds/lock_breaker.ogg");

		soundPaths.put(SoundId.GetCookieStar, "sounds/get_cookie.ogg");

        soundPaths.put(SoundId.ColorPop, "sounds/eff_colorpop.ogg");
        soundPaths.put(SoundId.CreateSpecial, "sounds/eff_createspecial.ogg");

		soundPaths.put(SoundId.MoveRemain, "sounds/eff_moveremain.ogg");
		
		soundPaths.put(SoundId.WinDialog, "sounds/win.ogg");
		soundPaths.put(SoundId.WinDancingBg, "sounds/win_dancing_bg.ogg");
		soundPaths.put(SoundId.WinDancingVoice, "sounds/win_sound.ogg");

        soundPaths.put(SoundId.Good, "sounds/eff_good.ogg");
        soundPaths.put(SoundId.Awesome, "sounds/eff_awesome.ogg");
		soundPaths.put(SoundId.Perfect, "sounds/eff_perfect.ogg");
		soundPaths.put(SoundId.WrongSwap, "sounds/wrong_swap.ogg");

        soundPaths.put(SoundId.CookieTime, "sounds/cookie_time1.ogg");

		soundPaths.put(SoundId.GetCoin, "sounds/get_coin.ogg");
		
		// Monsters
		soundPaths.put(SoundId.BadMonsterFail, "sounds/monster_fail.ogg");
		soundPaths.put(SoundId.BadMonsterHit, "sounds/monster_hit.ogg");
		soundPaths.put(SoundId.BadMonsterWinOrAppear, "sounds/monster_win.ogg");

		soundPaths.put(SoundId.CookieJumperHit, "sounds/cookiejumper_hit.ogg");
		soundPaths.put(SoundId.CookieJumperWinOrAppear, "sounds/cookiejumper_win.ogg");
		
		// Queue sound
		for (String fileUri : soundPaths.values()) {
			// Sounds are queued as b_2 and the music files below as a_2, and loadAudio fetches
			// each with the matching class.
			JellySmashGame.assetManager.b(fileUri, b_2.class);
		}
		
		// Queue music
		JellySmashGame.assetManager.b("sounds/bg_killbadboss.ogg", a_2.class);
		JellySmashGame.assetManager.b("sounds/bg_killfunboss.ogg", a_2.class);
		JellySmashGame.assetManager.b("sounds/bg_play1.ogg", a_2.class);
		JellySmashGame.assetManager.b("sounds/bg_play2.ogg", a_2.class);
		JellySmashGame.assetManager.b("sounds/mn_bg1.ogg", a_2.class);
		JellySmashGame.assetManager.b("sounds/mn_bg2.ogg", a_2.class);

        // Another sound
        JellySmashGame.assetManager.b("sounds/lowerTime.ogg", b_2.class);
	}
	
	/**
	 * Needs preload first; soundPaths is cleared at the end, so calling this again without another
	 * preload builds an empty sounds table.
	 */
	public final void loadAudio() {
		// Load gameplay settings
		musicEnabled = JellySmashGame.settings.b("Music", true);
		// Both flags are read under the keys that toggleMusic and toggleSound write, with true as
		// the second argument.
		soundEnabled = JellySmashGame.settings.b("Sound", true);
		
		// Load audio
		
		// Load music
		if (e.a()) {
			// Both menu tracks were queued in preload, but only the one chosen by e.a() is
			// fetched.
			menuMusic = JellySmashGame.assetManager.a("sounds/mn_bg1.ogg", a_2.class);
		}
		else {
			menuMusic = JellySmashGame.assetManager.a("sounds/mn_bg2.ogg", a_2.class);
		}

        // load another sound
        lowerTimeSound = JellySmashGame.assetManager.a("sounds/lowerTime.ogg", b_2.class);
		
		// Unpack music
		musicIndex = 1;

        // musicIndex starts at 1 above, so the first switchMusic treats the fun boss track as the
        // previous one; the order of the adds below fixes indices 0 to 3.
        gameMusics = new ArrayList<a_2>();

        gameMusics.add(JellySmashGame.assetManager.a("sounds/bg_killbadboss.ogg", a_2.class));
        gameMusics.add(JellySmashGame.assetManager.a("sounds/bg_killfunboss.ogg", a_2.class));
        gameMusics.add(JellySmashGame.assetManager.a("sounds/bg_play1.ogg", a_2.class));
        gameMusics.add(JellySmashGame.assetManager.a("sounds/bg_play2.ogg", a_2.class));

		// Load sound
		sounds = new Hashtable<SoundId, b_2>();
		for (Map.Entry<SoundId, String> entry : soundPaths.entrySet()) {
			sounds.put(entry.getKey(), JellySmashGame.assetManager.a(entry.getValue(), b_2.class));
		}
		
		// Clear unused objects
		soundPaths.clear();
	}
	
	public final void switchMusic(MusicScene scene, boolean isKillbadboss, boolean isKillFunBoss) {
		
		int lastIndex = musicIndex;
		
		if(isKillbadboss) {
			musicIndex = 0;	 // KILL bad boss
		}
		else if(isKillFunBoss) {
			musicIndex = 1; // kill fun boss
		}
		else {
			// With four tracks the bounds are 2 and 3, the indices of bg_play1 and bg_play2.
			musicIndex = e.a(2, gameMusics.size() -1);
		}
		
		// If last is difference from current, stop last
		if(lastIndex != musicIndex) {
			
			// The new track is started by updateMusic below; when the index is unchanged this
			// block is skipped, and updateMusic's own check decides whether the current track is
			// started again.
			if(gameMusics.get(lastIndex).c()) {
				gameMusics.get(lastIndex).b();
			}
		}
		
		updateMusic(scene, true);
	}
	
	/**
	 * False stops only the given scene's track; true plays only
	 * if the saved setting is on too.
	 */
	public final void updateMusic(MusicScene scene, boolean play) {
		
		if(play) {
			
			// With musicEnabled false this branch does nothing, not even halting the other scene's
			// track.
			if(this.musicEnabled) {
				
				if(scene == MusicScene.Menu) {
					
					// Stop current game music
					if(gameMusics.get(musicIndex).c()) {
						gameMusics.get(musicIndex).b();
					}
					
					// Playback menu music
					if(!this.menuMusic.c()) {
						this.menuMusic.d();
						this.menuMusic.a();
					}
				}
				else if(scene == MusicScene.Play) {
					
					// Stop menu music
					if(this.menuMusic.c())
						this.menuMusic.b();
					
					// Playback game music
					if(!this.gameMusics.get(musicIndex).c()) {
						
						this.gameMusics.get(musicIndex).d();
						this.gameMusics.get(musicIndex).a();
					}
				}
			}
		}
		else {
			
			if(scene == MusicScene.Menu) {
				
				// Stop menu music
				if(this.menuMusic.c())
					this.menuMusic.b();
			}
			else if(scene == MusicScene.Play) {
				
				// Stop game music
				if(this.gameMusics.get(musicIndex).c())
					this.gameMusics.get(musicIndex).b();
			}
		}
	}

	public final b_2 playSound(SoundId soundId) {
		
		b_2 result = null;
		
		// Needs loadAudio first, since sounds is null before it. An id with no entry, such as None
		// or Break, returns null without playing, and so does any id while sound is off.
		if (soundEnabled && sounds.containsKey(soundId)) {
			sounds.get(soundId).a();
			result = sounds.get(soundId);
		}
		
		return result;
	}
	
	/**
	 * Starting is guarded by the -1 id, so repeated true calls start the sound once. A false call
	 * always calls c() and resets the id, even when sound is off or the sound was never started.
	 */
	public final void setLowerTimeActive(boolean isActive) {
		
		if (isActive) {
			
			if(soundEnabled) {
				
				if (lowerTimeSoundId == -1) {
					lowerTimeSoundId = lowerTimeSound.b();
				}
			}
		}
		else {
			lowerTimeSound.c();
			lowerTimeSoundId = -1;
		} 
	}
	
	/**
	 * No track is started or halted here; updateMusic reads the new flag on its next call.
	 */
	public final void toggleMusic() {
		this.musicEnabled = !this.musicEnabled;
		
		// Save settings
		JellySmashGame.settings.a("Music", this.musicEnabled);
		JellySmashGame.settings.a();
	}
	
	public final boolean isMusicEnabled() {
		return musicEnabled;
	}
	
	/**
	 * Affects later playSound and setLowerTimeActive calls; sounds already started are not touched
	 * here.
	 */
	public final void toggleSound() {
		this.soundEnabled = !this.soundEnabled;
		
		// Save settings
		JellySmashGame.settings.a("Sound", this.soundEnabled);
		JellySmashGame.settings.a();
	}
	
	public final boolean isSoundEnabled() {
		return soundEnabled;
	}
	
	/**
	 * Before loadAudio the table is null and this does nothing; afterwards playSound returns null
	 * for every id until loadAudio builds a new table.
	 */
	public final void clearSounds() {
		
		if(sounds != null) {
			sounds.clear();
		}
	}
}
