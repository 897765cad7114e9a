/*
 * Keeps one screen object per ScreenType and passes it to the game through showScreen. A lazily
 * created single instance holds both the game and a store keyed by the enum ordinal. A type's
 * screen is built by createScreen only when the store's c() check on that ordinal fails, and the
 * stored object is what the game receives. setGame has to run first, because showScreen does
 * nothing while game is null. dispose calls e() on every stored screen, empties the store and
 * drops the instance.
 */
package com.galravo.app;

import com.galravo.jellysmash.JellySmashGame;
import com.galravo.screen.impl.ArcadeScreen;
import com.galravo.screen.impl.IntroScreen;
import com.galravo.screen.impl.LevelScreen;
import com.galravo.screen.impl.LoadingScreen;
import com.galravo.screen.impl.MainScreen;
import com.badlogic.gdx.n;
import com.badlogic.gdx.utils.k;

public final class ScreenManager {
	// region Screen type
	
	public enum ScreenType {
		
		LOADING {
			@Override
			public n createScreen() {
				return new LoadingScreen();
			}
		},
		MAIN {
			@Override
			public n createScreen() {
				return new MainScreen();
			}
		},
		LEVEL {
			@Override
			public n createScreen() {
				return new LevelScreen();
			}
		},
		ARCADE_GAME {
			@Override
			public n createScreen() {
				return new ArcadeScreen();
			}
		},
		QUIT {
			@Override
			public n createScreen() {
				return new IntroScreen();
			}
		};
		
		/**
		 * Each constant overrides this to construct its own screen class; QUIT constructs an
		 * IntroScreen.
		 */
		public abstract n createScreen();
	}
	
	// endregion
	
	// region Variables
	
	private JellySmashGame game;
	private k<n> screens = new k<n>();
	
	// endregion
	
	// region Components
	
	private static ScreenManager instance;
	
	public static ScreenManager getInstance() {
		
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}
	
	private ScreenManager() {
		/* Do nothing */
	}
	
	public final void setGame(JellySmashGame value) {
		this.game = value;
	}
	
	public final void showScreen(ScreenType screenType) {
		
		if (this.game != null) {
			
			// The key is the ordinal, so LEVEL is stored under 2 and ARCADE_GAME under 3.
			if (!this.screens.c(screenType.ordinal())) {
				this.screens.a(screenType.ordinal(), screenType.createScreen());
			}
			
			this.game.a(this.screens.a(screenType.ordinal()));
		}
	}
	
	public final JellySmashGame getGame() {
		return game;
	}
	
	public final void dispose() {
		
		for(n screen : this.screens.b()) {
			screen.e();
		}
		
		this.screens.a();
		
		// The next getInstance call builds a new manager whose game is null, so setGame has to be
		// called again before showScreen works.
		instance = null;
	}
	
	// endregion
	
}
