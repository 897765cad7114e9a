/*
 * Runs the arcade play screen on top of PlayScreen. onStart lays out the background, a rootGroup
 * shifted 90 units up, the booster bar, the goal panel and the score bar, then calls start(),
 * which adds the board and fills the goal panel for the level's goal type. Board callbacks create
 * flying images; when an image lands, its Runnable changes a levelData counter, rewrites the
 * matching entry of targetLabels, may show a check mark and, once isGoalReached agrees, starts
 * autoplay. The ice, item, collect, monster, jumper and bullet callbacks raise pendingEffects
 * before their animation and lower it in that Runnable. Booster counts live in settings under
 * mode-code keys: refreshBoosters reads them and the drop handler writes them.
 */
package com.galravo.screen;

import com.galravo.app.ScreenManager;
import com.galravo.app.SoundManager;
import com.galravo.app.SoundManager.SoundId;
import com.galravo.assets.ActionPresets;
import com.galravo.assets.SharedRegions;
import com.galravo.board.LevelLoader;
import com.galravo.board.Position;
import com.galravo.board.Square;
import com.galravo.board.Square.Bonus;
import com.galravo.board.GameView.Action;
import com.galravo.effect.AnimatedActor;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.ui.Booster;
import com.galravo.ui.Label;
import com.galravo.ui.MonsterTile;
import com.galravo.ui.PressableImage;
import com.galravo.ui.ProgressBar;
import com.galravo.ui.SpriteImage;
import com.galravo.ui.TextureActor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

/**
 * Arcade play screen. It builds the header, the booster bar, the goal panel and the score bar
 * around the board (`board`). It also animates each collected goal item into its slot in the goal
 * panel.
 */
public final class ArcadeStage extends PlayScreen {
	
	// instruction overlay
	private TextureActor blurImage;
	
	// bosses
	private AnimatedActor bossCatActor;
	/**
	 * Non-null while a boss-cat fire animation is playing. onBulletCollected creates one only when
	 * this is null, and the animation's callback sets it back to null.
	 */
	private AnimatedActor bossCatFireActor;
	/**
	 * Non-null while the happy-chef animation plays. onPraiseShown checks it so only one copy
	 * exists at a time.
	 */
	AnimatedActor chefHappyActor;
	/**
	 * Default head animation. It is hidden while a boss cat or the happy chef stands in its place,
	 * and both callbacks make it visible again.
	 */
	AnimatedActor chefActor;
	
	// boosters
	private Booster thunderBooster;
	private Booster boomBooster;
	private Booster hammerBooster;
	private Booster colorBooster;
	private Booster doubleThunderBooster;
	/**
	 * Booster grabbed by the current touch. touchDown sets it, and the drop or a refused grab
	 * clears it, so it is null between gestures.
	 */
	private Booster selectedBooster;
	
	// header
	private TextureActor moveLabelImage;
	private Label moveCountLabel;
	private Label scoreLabel;
	private Label levelLabel;
	private TextureActor scoreProcessBg;
	private ProgressBar scoreProcessActive;
	private SpriteImage starOne;
	private SpriteImage starTwo;
	private SpriteImage starThree;
	/**
	 * Stars already lit, from 0 to 3. act raises it by one at a time in order, and resetState sets
	 * it back to 0.
	 */
	private int starsReached;
	
	// target
	private Group targetGroup;
	/**
	 * Counter labels in the order start() added them. Callbacks reach them by index: 0 for
	 * single-goal types, the collect-type index for Collect, and 0 or 1 for the two-goal Kill,
	 * Star and Fall layouts.
	 */
	private ArrayList<Label> targetLabels;
	
	// booster panel
	private PressableImage shopButton;
	
	// root
	private Group rootGroup;
	
	// instruction
	private Group instructionGroup;
	/**
	 * True while the instruction overlay from showInstruction is up. The next touchDown on
	 * rootGroup clears it and dismisses the overlay.
	 */
	private boolean instructionActive;
	
	/**
	 * Reports the fixed page name through the game's trackScreen when the screen is built, before
	 * onStart runs.
	 */
	public ArcadeStage() {
		// The string is passed as is; nothing else in this class reads it.
		ScreenManager.getInstance().getGame().trackScreen("Page_ArcadeStage");
	}

	@Override
	public void onStart() {
		// The parent sets up state that the layout below reads (getHeight, boardModel, levelData), so
		// it must run first.
		super.onStart();
		
		// height beyond the 960 base layout
		float extraHeight = getHeight() - 960.0F;
		
		// create background actor
		TextureActor background = new TextureActor(new TextureRegion(JellySmashGame.assetManager.a("backgrounds/play_bg.jpg", Texture.class)));
		// The background is added to the stage directly, not to rootGroup, so it does not get the
		// 90-unit offset.
		background.setPosition(0, 0);
		addActor(background);
		
		// create root group
		rootGroup = new Group();
		// Every panel, the board and every flying image are children of rootGroup, so their
		// coordinates are measured from (0, 90). showInstruction subtracts this offset again for
		// the blur.
		rootGroup.setPosition(0, 90.0F);
		addActor(rootGroup);
		
		// boosters are dragged from the panel and dropped onto a board cell
		rootGroup.setTouchable(Touchable.enabled);
		// The listener is on rootGroup, so x and y arrive in rootGroup space. This is the same
		// space as the booster positions and as board.getX()/getY(), since start() adds the board
		// to rootGroup.
		rootGroup.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The touch that dismisses the overlay still goes on to the booster hit test
				// below, so the same touch can also grab a booster.
				if (instructionActive) {
					instructionActive = false;
					blurImage.addAction(Actions.a(Actions.b(0, 0.2F), Actions.a()));
					instructionGroup.addAction(Actions.a(Actions.b(0, 0.2F), Actions.a()));
				}
				// The first match wins, in the order hammer, boom, thunder, color, double thunder.
				// Color and double thunder share the slot at x 391. Color is tested only while
				// visible, so when it is hidden that slot falls through to the double thunder
				// booster.
				if (hammerBooster.contains(x, y)) {
					selectedBooster = hammerBooster;
				} else if (boomBooster.contains(x, y)) {
					selectedBooster = boomBooster;
				} else if (thunderBooster.contains(x, y)) {
					selectedBooster = thunderBooster;
				} else if (colorBooster.isVisible() && colorBooster.contains(x, y)) {
					selectedBooster = colorBooster;
				} else if (doubleThunderBooster.contains(x, y)) {
					selectedBooster = doubleThunderBooster;
				}
				// A booster with a count of 0 is never dragged. In scene2d, returning true from
				// touchDown is what routes the later touchDragged and touchUp of this pointer to
				// this listener, so those two run only after a grab succeeded.
				if (selectedBooster != null && selectedBooster.getCount() > 0) {
					// The drag only starts when the board's isWaiting() allows it. Otherwise the
					// booster just returns to its slot and the selection is dropped.
					if (board.isWaiting()) {
						// Brings the grabbed booster above its siblings in rootGroup so it draws
						// over the panel while dragged.
						selectedBooster.toFront();
						return true;
					}
					selectedBooster.returnToSlot();
				}
				// A touch that grabs no booster leaves none selected for a later touch.
				selectedBooster = null;
				return false;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Moves only the booster's background so its centre follows the finger.
				// Subtracting the booster's own x and y turns rootGroup coordinates into
				// booster-local ones. Example: a touch at x 200 over a booster at x 108 with an
				// 80-wide background gives 200 − 108 − 40 = 52.
				selectedBooster.getBackground().setPosition(x - selectedBooster.getX() - selectedBooster.getBackground().getWidth() / 2, y - selectedBooster.getY() - selectedBooster.getBackground().getHeight() / 2);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// screenToCell takes board-local coordinates, so the board's position inside
				// rootGroup is subtracted first.
				final Position cell = board.screenToCell(x - board.getX(), y - board.getY());
				// A drop outside the grid sends the booster back to its slot. consume() is not
				// called, so nothing is spent or saved.
				if (cell.row < 0 || cell.column < 0 || 
						cell.row >= boardModel.width || cell.column >= boardModel.height) {
					selectedBooster.returnToSlot();
					selectedBooster = null;
				} else {
					if (selectedBooster != null) {
						// The count saved by each branch below is read after consume(), so
						// settings get the post-drop value.
						selectedBooster.consume();
					}
					if (selectedBooster == hammerBooster) {
						// The key is the mode code followed by "_Hammer". refreshBoosters reads
						// the same key, so the count carries over between levels of the mode. With
						// a mode code of 2 the key would be "2_Hammer".
						JellySmashGame.settings.putInt(LevelLoader.GameMode.getModeCode(levelData.mode) + "_Hammer", selectedBooster.getCount());
						// The hammer, paint and gun boosters first add an animation at the cell.
						// board.useBooster is called from a Runnable at the end of that actor's
						// action chain, not at drop time. The boom and thunder boosters apply at
						// once.
						final AnimatedActor candy = new AnimatedActor(SharedRegions.boosterCandyAtlas.d("candy"), 0.03548387F, (byte) 0);
						// Cells are 72 units wide. row drives x, and column is flipped vertically,
						// so column 0 is the top row. Example: boardModel.height 9, column 0 gives a y
						// offset of (9 − 1 − 0) × 72 = 576.
						candy.setPosition(board.getX() + cell.row * 72.0F - 63.0F, board.getY() + (boardModel.height - 1 - cell.column) * 72.0F - 61.0F);
						rootGroup.addActor(candy);
						candy.addAction(Actions.a(Actions.a(0.67419356F), Actions.run(new Runnable() {
							@Override
							public void run() {
								board.useBooster(cell, Bonus.Hammer);
							}
						})));
					} else if (selectedBooster == boomBooster) {
						JellySmashGame.settings.putInt(LevelLoader.GameMode.getModeCode(levelData.mode) + "_Boom", selectedBooster.getCount());
						// Boom has no animation of its own, so the board is changed in the same
						// touchUp.
						board.useBooster(cell, Bonus.Boom);
					} else if (selectedBooster == thunderBooster) {
						JellySmashGame.settings.putInt(LevelLoader.GameMode.getModeCode(levelData.mode) + "_Thunder", selectedBooster.getCount());
						// The thunder button maps to the ThunderH bonus.
						board.useBooster(cell, Bonus.ThunderH);
					} else if (selectedBooster == colorBooster) {
						JellySmashGame.settings.putInt(LevelLoader.GameMode.getModeCode(levelData.mode) + "_Color", selectedBooster.getCount());
						final AnimatedActor paint = new AnimatedActor(SharedRegions.boosterPaintAtlas.d("paint"), 0.0265625F, (byte) 0);
						// Centres the paint horizontally on the cell: half a cell is 36, minus
						// half the paint's width. The drop of 118 sets where it sits vertically
						// over the row.
						paint.setPosition(board.getX() + cell.row * 72.0F - paint.getWidth() / 2.0F + 36.0F, board.getY() + (boardModel.height - 1 - cell.column) * 72.0F - 118.0F);
						rootGroup.addActor(paint);
						paint.addAction(Actions.a(Actions.a(1.3015625F), Actions.run(new Runnable() {
							@Override
							public void run() {
								board.useBooster(cell, Bonus.Painter);
							}
						})));
					} else if (selectedBooster == doubleThunderBooster) {
						JellySmashGame.settings.putInt(LevelLoader.GameMode.getModeCode(levelData.mode) + "_DoubleThunder", selectedBooster.getCount());
						final AnimatedActor gun = new AnimatedActor(SharedRegions.boosterGunAtlas.d("gun"), 0.031914894F, (byte) 0);
						// The gun sits 135 left of and 235 below the cell origin, and the double
						// thunder booster maps to the Gun bonus.
						gun.setPosition(board.getX() + cell.row * 72.0F - 135.0F, board.getY() + (boardModel.height - 1 - cell.column) * 72.0F - 235.0F);
						rootGroup.addActor(gun);
						gun.addAction(Actions.a(Actions.a(0.9574468F), Actions.run(new Runnable() {
							@Override
							public void run() {
								board.useBooster(cell, Bonus.Gun);
							}
						})));
					}
					
					// A single flush persists whichever key the matched branch wrote.
					JellySmashGame.settings.flush();
					
					// Cleared so the next touchDown starts with no leftover selection.
					selectedBooster = null;
				}
			}
		});
		
		// create target bg
		float topPanelY = 2.0F * extraHeight / 3.0F + 628.0F;
		// topPanelY anchors the top panel. It is 628 plus two thirds of the height above the 960
		// base. Example: screen height 1110 gives extraHeight 150 and topPanelY 728, so this
		// background sits at y 846.
		TextureActor targetBg = new TextureActor(SharedRegions.allAtlas.a("target_bg"));
		// The target background sits 118 above topPanelY, so it moves with the booster bar on
		// taller screens.
		targetBg.setPosition(137.0F, 118.0F + topPanelY);
		rootGroup.addActor(targetBg);
		// create target panel
		targetGroup = new Group();
		targetGroup.setSize(targetBg.getWidth(), targetBg.getHeight());
		// targetGroup's origin is 24,14 inside the background. Callbacks add
		// targetGroup.getX()/getY() to an icon's position to get its place in rootGroup space.
		targetGroup.setPosition(targetBg.getX() + 24.0F, targetBg.getY() + 14.0F);
		rootGroup.addActor(targetGroup);
		// Created once here. start() clears it for each level so the label indices begin again at
		// 0.
		targetLabels = new ArrayList<Label>();
		
		// create booster panel
		TextureActor topPanel = new TextureActor(SharedRegions.allAtlas.a("bar_bg"));
		// The booster buttons, shop, chef and pause button are all placed relative to this same
		// topPanelY. Moving the panel means changing only that formula.
		topPanel.setPosition(0, topPanelY);
		rootGroup.addActor(topPanel);
		
		// create chef head
		chefActor = new AnimatedActor(SharedRegions.chefAtlas.d("chef"), 0.1F);
		// Placed just below topPanelY. resetLevelViews and onPraiseShown put the boss cat and the
		// happy chef relative to this position.
		chefActor.setPosition(369.0F, topPanelY - 33.0F);
		rootGroup.addActor(chefActor);
		
		// create shop button
		shopButton = new PressableImage(SharedRegions.allAtlas.a("btn_shop"));
		shopButton.setPosition(19.0F, topPanelY + 13.0F);
		// The shop button opens the shop. resumeFromShop later re-reads the booster counts the
		// shop may have changed.
		shopButton.press(Actions.run(new Runnable() {
			@Override
			public void run() {
				openShop();
			}
		}));
		rootGroup.addActor(shopButton);
		// create hammer booster
		hammerBooster = new Booster(SharedRegions.allAtlas.a("btn_booster_hammer"));
		hammerBooster.setPosition(108.0F, topPanelY + 13.0F);
		rootGroup.addActor(hammerBooster);
		// create boom booster
		boomBooster = new Booster(SharedRegions.allAtlas.a("btn_booster_boom"));
		boomBooster.setPosition(203.0F, topPanelY + 13.0F);
		rootGroup.addActor(boomBooster);
		// create thunder booster
		thunderBooster = new Booster(SharedRegions.allAtlas.a("btn_booster_thunderh"));
		thunderBooster.setPosition(296.0F, topPanelY + 13.0F);
		rootGroup.addActor(thunderBooster);
		// create color booster
		colorBooster = new Booster(SharedRegions.allAtlas.a("btn_booster_color"));
		colorBooster.setPosition(391.0F, topPanelY + 13.0F);
		rootGroup.addActor(colorBooster);
		// create double thunder booster, sharing the color booster's slot
		doubleThunderBooster = new Booster(SharedRegions.allAtlas.a("btn_booster_thunder"));
		// Same position as the color booster. refreshBoosters keeps exactly one of the two
		// visible, depending on goal type.
		doubleThunderBooster.setPosition(391.0F, topPanelY + 13.0F);
		rootGroup.addActor(doubleThunderBooster);
		// create move bg
		TextureActor moveBg = new TextureActor(SharedRegions.allAtlas.a("move_bg"));
		moveBg.setPosition(9.0F, 117.0F + topPanelY);
		rootGroup.addActor(moveBg);
		moveLabelImage = new TextureActor(SharedRegions.allAtlas.a("txt_move"));
		moveLabelImage.setPosition(21.0F, 180.0F + topPanelY);
		rootGroup.addActor(moveLabelImage);
		
		// create move counter
		moveCountLabel = new Label("0", JellySmashGame.assetManager.a("fonts/score_move.fnt", BitmapFont.class), Label.Alignment.Center);
		// Shows moves or seconds. resetLevelViews sets it per level, countMove updates it on move
		// levels, and onTimeChanged updates it as time changes.
		moveCountLabel.setPosition(66, 146.0F + topPanelY);
		rootGroup.addActor(moveCountLabel);
		
		// create score
		Group scoreBar = new Group();
		// The score bar takes the remaining third of the extra height. With extraHeight 150 it
		// sits at −12 + 50 = 38.
		scoreBar.setPosition(0, -12.0F + extraHeight / 3.0F);
		rootGroup.addActor(scoreBar);
		scoreBar.setSize(640.0F, 47.0F);
		TextureActor scoreBgActor = new TextureActor(SharedRegions.allAtlas.a("score_arcade_bg"));
		scoreBgActor.setPosition(293.0F, 8.0F);
		scoreBar.addActor(scoreBgActor);
		scoreLabel = new Label("0", JellySmashGame.assetManager.a("fonts/play_score.fnt", BitmapFont.class));
		scoreLabel.setPosition(380.0F, scoreBgActor.getY() + 8.0F);
		scoreBar.addActor(scoreLabel);
		TextureActor levelBgActor = new TextureActor(SharedRegions.allAtlas.a("level_bg"));
		levelBgActor.setPosition(470.0F, 0);
		scoreBar.addActor(levelBgActor);
		JellySmashGame.assetManager.a("fonts/play_level.fnt", BitmapFont.class).a(0.9F);
		levelLabel = new Label("", JellySmashGame.assetManager.a("fonts/play_level.fnt", BitmapFont.class), Label.Alignment.Center);
		levelLabel.setPosition(563.0F, levelBgActor.getY() + 17.0F);
		scoreBar.addActor(levelLabel);
		scoreProcessBg = new TextureActor(SharedRegions.allAtlas.a("score_process_bg"));
		scoreProcessBg.setPosition(7.0F, 8.0F);
		scoreBar.addActor(scoreProcessBg);
		// Filled each frame by act from the current score.
		scoreProcessActive = new ProgressBar(new TextureRegion(SharedRegions.allAtlas.a("score_process_active")));
		scoreProcessActive.setPosition(31.0F, 10.0F);
		scoreBar.addActor(scoreProcessActive);
		// All three stars start grey. Their x positions depend on the level's star scores, so
		// resetLevelViews sets them.
		starOne = new SpriteImage(SharedRegions.allAtlas.a("start1_grey"));
		scoreBar.addActor(starOne);
		starTwo = new SpriteImage(SharedRegions.allAtlas.a("start1_grey"));
		scoreBar.addActor(starTwo);
		starThree = new SpriteImage(SharedRegions.allAtlas.a("start1_grey"));
		scoreBar.addActor(starThree);
		
		// create pause button
		PressableImage pauseButton = new PressableImage(SharedRegions.allAtlas.a("btn_pause"));
		// The pause button sits 194 above topPanelY, at the top right of the layout.
		pauseButton.setPosition(590.0F, topPanelY + 194.0F);
		rootGroup.addActor(pauseButton);
		pauseButton.press(Actions.run(new Runnable() {
			@Override
			public void run() {
				openPause();
			}
		}));
		
		// start() fills targetGroup and targetLabels, so it must run after they are created above.
		start();
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		scoreLabel.setText("" + score);
		// The bar is full at 110% of the third star score. Example: star3 1000 gives a divisor of
		// 1100, so a score of 550 fills 50%.
		scoreProcessActive.setPercent(score * 100.0F / (levelData.star3 * 1.1f));
		
		// The else-if chain lights at most one star per frame. If the score jumps past two
		// thresholds at once, the second star lights on the next frame. Example: star1 100, star2
		// 200 and a score of 250 light star one, then star two a frame later.
		if (score >= levelData.star1 && starsReached == 0) {
			starsReached++;
			starOne.setSprite(SharedRegions.allAtlas.a("start1_active"));
			ActionPresets.pulseRepeat(starOne, 0.2F, 2);
		} else if (score >= levelData.star2 && starsReached == 1) {
			starsReached++;
			starTwo.setSprite(SharedRegions.allAtlas.a("start1_active"));
			ActionPresets.pulseRepeat(starTwo, 0.2F, 2);
		} else if (score >= levelData.star3 && starsReached == 2) {
			starsReached++;
			starThree.setSprite(SharedRegions.allAtlas.a("start1_active"));
			ActionPresets.pulseRepeat(starThree, 0.2F, 2);
		}
	}
	
	@Override
	protected void finishWin() {
		super.finishWin();
	}

	@Override
	protected void finishLose() {
		super.finishLose();
	}

	@Override
	public void openPause() {
		super.openPause();
	}
	
	@Override
	public void openShop() {
		super.openShop();
	}
	
	/**
	 * Keeps the timer stopped after a resume once the goal is already met.
	 */
	@Override
	public void resumeFromPause() {
		super.resumeFromPause();
		if (isGoalReached()) {
			timerRunning = false;
		}
	}
	
	@Override
	protected void onTimeChanged() {
		// Shows displayedTime. timeLeft is what addTime and the Star bonus read.
		moveCountLabel.setText("" + MathUtils.f((float) displayedTime));
	}
	
	@Override
	protected void countMove(boolean playerMove) {
		super.countMove(playerMove);
		
		// On move-limited levels the counter follows movesLeft. Otherwise onTimeChanged writes
		// this label.
		if (hasMoveLimit) {
			moveCountLabel.setText("" + movesLeft);
		}
	}

	@Override
	protected void addScore(final float x, final float y, int dscore) {
		super.addScore(x, y, dscore);
	}
	
	@Override
	protected void addTime(final float x, final float y) {
		// Only timed levels (time not 0) grant extra time. The "+5s" label flies to just below the
		// move counter, and the 5 seconds are added only in the Runnable at the end of that
		// flight.
		if (levelData.time != 0) {
			BitmapFont font = JellySmashGame.assetManager.a("fonts/fntMission.fnt", BitmapFont.class);
			font.a(0.8f);
			final Label timeLabel = new Label("+" + 5 + "s", font);
			timeLabel.setPosition(x, y);
			rootGroup.addActor(timeLabel);
			ActionPresets.fadeInFlash(timeLabel, moveCountLabel.getX(), moveCountLabel.getY() - 30.0F, Actions.run(new Runnable() {
				@Override
				public void run() {
					timeLabel.remove();
					SoundManager.getInstance().playSound(SoundId.GetTime);
					timeLeft += 5.0F;
				}
			}));
		}
	}

	@Override
	protected void loadLevel() {
		// The current arcade level is read from the Arcade mode code followed by "_CurrentLevel",
		// with 1 used when the key is missing.
		int currentLevel = JellySmashGame.settings.getInt(LevelLoader.GameMode.getModeCode(LevelLoader.GameMode.Arcade) + "_CurrentLevel", 1);
		levelData = new LevelLoader();
		levelData.loadLevel(currentLevel, 3);
	}

	@Override
	protected void resetState() {
		// Zeroed so act starts lighting from the first star again after a restart.
		super.resetState();
		
		starsReached = 0;
	}
	
	@Override
	protected void resetLevelViews() {
		super.resetLevelViews();
		
		// Puts the bar background, the fill and then the three stars last in scoreBar's draw
		// order, so the stars draw on top.
		scoreProcessBg.toFront();
		scoreProcessActive.toFront();
		starOne.toFront();
		starTwo.toFront();
		starThree.toFront();
		
		starOne.setSprite(SharedRegions.allAtlas.a("start1_grey"));
		starTwo.setSprite(SharedRegions.allAtlas.a("start1_grey"));
		starThree.setSprite(SharedRegions.allAtlas.a("start1_grey"));
		// the bar is full at 110% of the third star score
		float starPercent = levelData.star3 * 1.1f;
		// A star's x is the fill's x plus its width × starN / (1.1 × star3), less 20. Example:
		// fill width 500, star1 300 and star3 1000 give 31 + 136.4 − 20 ≈ 147.4. Star three always
		// lands at 1/1.1 of the bar width.
		starOne.setPosition(scoreProcessActive.getX() + scoreProcessActive.getWidth() * levelData.star1 / starPercent - 20, scoreProcessActive.getY());
		starTwo.setPosition(scoreProcessActive.getX() + scoreProcessActive.getWidth() * levelData.star2 / starPercent - 20, scoreProcessActive.getY());
		starThree.setPosition(scoreProcessActive.getX() + scoreProcessActive.getWidth() * levelData.star3 / starPercent - 20, scoreProcessActive.getY());
		scoreProcessActive.reset();
		
		levelLabel.setText("Level " + levelData.levelNumber);
		
		// A time of 0 marks a move level. Timed levels show whole seconds rounded down, so 59.7
		// shows 59.
		if (levelData.time == 0) {
			moveLabelImage.setTexture(SharedRegions.allAtlas.a("txt_move"));
			moveCountLabel.setText("" + movesLeft);
		} else {
			moveLabelImage.setTexture(SharedRegions.allAtlas.a("txt_times"));
			moveCountLabel.setText((int) Math.floor(timeLeft) + "");
		}
		
		// Run on every level because the goal type decides which of the two shared-slot boosters
		// is shown.
		refreshBoosters();
		
		// Boss cat levels replace the chef head with a new boss animation. Every other goal type
		// shows the chef again. Either way any boss cat left from an earlier level is dropped.
		if (levelData.goalType == LevelLoader.GoalType.KillBullet) {
			chefActor.setVisible(false);
			if (bossCatActor != null) {
				bossCatActor.remove();
			}
			// Each KillBullet level gets a new boss cat, 55 right of and 20 above the chef.
			bossCatActor = new AnimatedActor(SharedRegions.bossCatAtlas.d("boss_cat"), 0.1F);
			bossCatActor.setPosition(chefActor.getX() + 55, chefActor.getY() + 20);
			rootGroup.a(chefActor, bossCatActor);
		} else {
			chefActor.setVisible(true);
			if (bossCatActor != null) {
				bossCatActor.remove();
				bossCatActor = null;
			}
		}
	}
	
	/**
	 * Reads each count from the mode-code keys that the drop handler writes. Fall, Star and
	 * KillCookie levels show the color booster; every other goal type shows the double thunder
	 * booster. The hidden one gets a count of 0, so touchDown's count test can never grab it.
	 */
	private void refreshBoosters() {
		final int modeCode = LevelLoader.GameMode.getModeCode(levelData.mode);
		int hammer = JellySmashGame.settings.getInt(modeCode + "_Hammer", 0);
		hammerBooster.setCount(hammer);
		int boom = JellySmashGame.settings.getInt(modeCode + "_Boom", 0);
		boomBooster.setCount(boom);
		int thunder = JellySmashGame.settings.getInt(modeCode + "_Thunder", 0);
		thunderBooster.setCount(thunder);
		if (levelData.goalType == LevelLoader.GoalType.Fall || levelData.goalType == LevelLoader.GoalType.Star || levelData.goalType == LevelLoader.GoalType.KillCookie) {
			int color = JellySmashGame.settings.getInt(modeCode + "_Color", 0);
			colorBooster.setCount(color);
			colorBooster.setVisible(true);
			doubleThunderBooster.setCount(0);
			doubleThunderBooster.setVisible(false);
		} else {
			int doubleThunder = JellySmashGame.settings.getInt(modeCode + "_DoubleThunder", 0);
			doubleThunderBooster.setCount(doubleThunder);
			doubleThunderBooster.setVisible(true);
			colorBooster.setCount(0);
			colorBooster.setVisible(false);
		}
	}
	
	@Override
	public void start() {
		super.start();
		
		// In scene2d, addActor on an actor that already has a parent moves it, so a restart does
		// not duplicate the board.
		rootGroup.addActor(board);
		
		targetGroup.m();
		// Cleared together with the panel so index 0 again means this level's first counter.
		targetLabels.clear();
		
		// The Score goal shows star1 as a fixed target and adds nothing to targetLabels.
		// isGoalReached compares score directly.
		if (levelData.goalType == LevelLoader.GoalType.Score) {
			TextureActor targetCaption = new TextureActor(SharedRegions.allAtlas.a("txt_target"));
			targetCaption.setPosition(23.0F, 5.0F);
			targetGroup.addActor(targetCaption);
			final Label targetLabel = new Label("" + levelData.star1, JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class));
			targetLabel.setPosition(150.0F, 18.0F);
			targetGroup.addActor(targetLabel);
		} else if (levelData.goalType == LevelLoader.GoalType.Block) {
			TextureActor targetCaption = new TextureActor(SharedRegions.allAtlas.a("txt_target"));
			targetCaption.setPosition(23.0F, 5.0F);
			targetGroup.addActor(targetCaption);
			final Label targetLabel = new Label("" + levelData.chainsLeft, JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class), Label.Alignment.Right);
			targetLabel.setPosition(165.0F, 18.0F);
			targetGroup.addActor(targetLabel);
			targetLabels.add(targetLabel);
			TextureActor targetIcon = new TextureActor(SharedRegions.iconAtlas.a("chain1"));
			targetIcon.setPosition(172.0F, 7.0F);
			targetIcon.setSize(40, 40);
			targetGroup.addActor(targetIcon);
		} else if (levelData.goalType == LevelLoader.GoalType.CellType) {
			TextureActor targetCaption = new TextureActor(SharedRegions.allAtlas.a("txt_target"));
			targetCaption.setPosition(23.0F, 5.0F);
			targetGroup.addActor(targetCaption);
			final Label targetLabel = new Label("" + levelData.backplanesLeft, JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class), Label.Alignment.Right);
			targetLabel.setPosition(165.0F, 18.0F);
			targetGroup.addActor(targetLabel);
			targetLabels.add(targetLabel);
			TextureActor targetIcon = new TextureActor(SharedRegions.iconAtlas.a("icon_ice1"));
			targetIcon.setPosition(172.0F, 7.0F);
			targetIcon.setSize(40, 40);
			targetGroup.addActor(targetIcon);
		} else if (levelData.goalType == LevelLoader.GoalType.Star) {
			TextureActor targetCaption = new TextureActor(SharedRegions.allAtlas.a("txt_target"));
			targetCaption.setPosition(23.0F, 5.0F);
			targetGroup.addActor(targetCaption);
			final Label icelabel = new Label("" + levelData.backplanesLeft, JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class), Label.Alignment.Right);
			icelabel.setPosition(157.0F, 18.0F);
			targetGroup.addActor(icelabel);
			targetLabels.add(icelabel);
			TextureActor iceIcon = new TextureActor(SharedRegions.iconAtlas.a("icon_ice1"));
			iceIcon.setPosition(166.0F, 7.0F);
			iceIcon.setSize(40, 40);
			targetGroup.addActor(iceIcon);
			final Label targetLabel = new Label("" + levelData.stars, JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class), Label.Alignment.Right);
			targetLabel.setPosition(237.0F, 18.0F);
			targetGroup.addActor(targetLabel);
			targetLabels.add(targetLabel);
			TextureActor targetIcon = new TextureActor(SharedRegions.iconAtlas.a("CookieStar"));
			targetIcon.setPosition(239.0F, 5.0F);
			targetIcon.setSize(43, 43);
			targetGroup.addActor(targetIcon);
		} else if (levelData.goalType == LevelLoader.GoalType.Fall) {
			TextureActor targetCaption = new TextureActor(SharedRegions.allAtlas.a("txt_target"));
			targetCaption.setPosition(23.0F, 5.0F);
			targetGroup.addActor(targetCaption);
			// With both goals, the key counter is label 0 at child 2 and the boat counter is label
			// 1 at child 4. With only one goal, that goal uses label 0 at child 2, which matches
			// collectDroppedItem's index choice.
			if (levelData.keyGoal > 0 && levelData.boatGoal > 0) {
				final Label keylabel = new Label("" + levelData.keyGoal, JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class), Label.Alignment.Right);
				keylabel.setPosition(150.0F, 18.0F);
				targetGroup.addActor(keylabel);
				targetLabels.add(keylabel);
				TextureActor keyIcon = new TextureActor(SharedRegions.iconAtlas.a("fall1"));
				keyIcon.setPosition(155.0F, 7.0F);
				keyIcon.setSize(40, 40);
				targetGroup.addActor(keyIcon);
				final Label boatlabel = new Label("" + levelData.boatGoal, JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class), Label.Alignment.Right);
				boatlabel.setPosition(230.0F, 18.0F);
				targetGroup.addActor(boatlabel);
				targetLabels.add(boatlabel);
				TextureActor targetIcon = new TextureActor(SharedRegions.iconAtlas.a("fall2"));
				targetIcon.setPosition(235.0F, 5.0F);
				targetIcon.setSize(43, 43);
				targetGroup.addActor(targetIcon);
			} else if (levelData.keyGoal > 0) {
				final Label keylabel = new Label("" + levelData.keyGoal, JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class), Label.Alignment.Right);
				keylabel.setPosition(157.0F, 18.0F);
				targetGroup.addActor(keylabel);
				targetLabels.add(keylabel);
				TextureActor keyIcon = new TextureActor(SharedRegions.iconAtlas.a("fall1"));
				keyIcon.setPosition(170.0F, 7.0F);
				keyIcon.setSize(40, 40);
				targetGroup.addActor(keyIcon);
			} else {
				final Label boatlabel = new Label("" + levelData.boatGoal, JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class), Label.Alignment.Right);
				boatlabel.setPosition(157.0F, 18.0F);
				targetGroup.addActor(boatlabel);
				targetLabels.add(boatlabel);
				TextureActor targetIcon = new TextureActor(SharedRegions.iconAtlas.a("fall2"));
				targetIcon.setPosition(170.0F, 7.0F);
				targetIcon.setSize(40, 40);
				targetGroup.addActor(targetIcon);
			}
		} else if (levelData.goalType == LevelLoader.GoalType.Collect) {
			// with three or more items there is no room for the "target" caption
			int startPos;
			// With fewer than 3 types, the children are the caption and then label/icon pairs from
			// x 154. With 3 or more there is no caption and pairs start at x 57. Pairs are 91
			// apart, so three types put labels at 57, 148 and 239.
			if (levelData.collectTypes.size() < 3) {
				TextureActor targetCaption = new TextureActor(SharedRegions.allAtlas.a("txt_target"));
				targetCaption.setPosition(16.0F, 5.0F);
				targetGroup.addActor(targetCaption);
				startPos = 154;
			} else {
				startPos = 57;
			}
			for (int i = 0; i < levelData.collectTypes.size(); i++) {
				final Label targetLabel = new Label("" + levelData.collectTargets.get(i), JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class), Label.Alignment.Right);
				targetLabel.setPosition(i * 91 + startPos, 18.0F);
				targetGroup.addActor(targetLabel);
				targetLabels.add(targetLabel);
				// The icon's region name is the collect type's toString().
				TextureActor targetIcon = new TextureActor(SharedRegions.iconAtlas.a(levelData.collectTypes.get(i).toString()));
				targetIcon.setPosition(startPos + 1 + i * 91, 6.0F);
				targetIcon.setSize(42, 42);
				targetGroup.addActor(targetIcon);
			}
		} else if (levelData.goalType == LevelLoader.GoalType.Kill) {
			TextureActor targetCaption = new TextureActor(SharedRegions.allAtlas.a("txt_target"));
			targetCaption.setPosition(23.0F, 5.0F);
			targetGroup.addActor(targetCaption);
			final Label monster2Label = new Label("" + levelData.monstersLeft, JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class), Label.Alignment.Right);
			monster2Label.setPosition(150.0F, 18.0F);
			targetGroup.addActor(monster2Label);
			targetLabels.add(monster2Label);
			TextureActor monster2Icon = new TextureActor(SharedRegions.iconAtlas.a("monster2"));
			monster2Icon.setPosition(155.0F, 7.0F);
			monster2Icon.setSize(44, 44);
			targetGroup.addActor(monster2Icon);
			if (levelData.killGoal > 0) {
				final Label monster1Label = new Label("" + levelData.killGoal, JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class), Label.Alignment.Right);
				monster1Label.setPosition(230.0F, 18.0F);
				targetGroup.addActor(monster1Label);
				targetLabels.add(monster1Label);
				TextureActor targetIcon = new TextureActor(SharedRegions.iconAtlas.a("monster1"));
				targetIcon.setPosition(235.0F, 5.0F);
				targetIcon.setSize(43, 43);
				targetGroup.addActor(targetIcon);
			}
		} else if (levelData.goalType == LevelLoader.GoalType.KillCookie) {
			TextureActor targetCaption = new TextureActor(SharedRegions.allAtlas.a("txt_target"));
			targetCaption.setPosition(23.0F, 5.0F);
			targetGroup.addActor(targetCaption);
			final Label cookielabel = new Label("" + levelData.killGoal, JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class), Label.Alignment.Right);
			cookielabel.setPosition(165.0F, 18.0F);
			targetGroup.addActor(cookielabel);
			targetLabels.add(cookielabel);
			TextureActor targetIcon = new TextureActor(SharedRegions.iconAtlas.a("Monster_Type1"));
			targetIcon.setPosition(172.0F, 6.0F);
			targetIcon.setSize(42, 42);
			targetGroup.addActor(targetIcon);
		} else if (levelData.goalType == LevelLoader.GoalType.KillBullet) {
			TextureActor targetCaption = new TextureActor(SharedRegions.allAtlas.a("txt_target"));
			targetCaption.setPosition(23.0F, 5.0F);
			targetGroup.addActor(targetCaption);
			final Label bossCatLabel = new Label("" + levelData.killGoal, JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class), Label.Alignment.Right);
			bossCatLabel.setPosition(165.0F, 18.0F);
			targetGroup.addActor(bossCatLabel);
			targetLabels.add(bossCatLabel);
			TextureActor targetIcon = new TextureActor(SharedRegions.bossCatAtlas.a("boss_cat"));
			targetIcon.setPosition(172.0F, 6.0F);
			targetIcon.setSize(29, 44);
			targetGroup.addActor(targetIcon);
		} else if (levelData.goalType == LevelLoader.GoalType.KillBoss) {
			TextureActor targetCaption = new TextureActor(SharedRegions.allAtlas.a("txt_target"));
			targetCaption.setPosition(23.0F, 5.0F);
			targetGroup.addActor(targetCaption);
			final Label bossLabel = new Label("" + levelData.killGoal, JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class), Label.Alignment.Right);
			bossLabel.setPosition(165.0F, 18.0F);
			targetGroup.addActor(bossLabel);
			targetLabels.add(bossLabel);
			TextureActor targetIcon = new TextureActor(SharedRegions.bossAtlas.a("boss"));
			targetIcon.setPosition(172.0F, 6.0F);
			targetIcon.setSize(29, 44);
			targetGroup.addActor(targetIcon);
		}
	}
	
	@Override
	protected void onBlockBroken(final MonsterTile chain) {
		if (levelData.goalType == LevelLoader.GoalType.Block) {
			final SpriteImage targetImage = new SpriteImage(SharedRegions.iconAtlas.a("chain1"), chain.getWidth(), chain.getHeight());
			// Adding the board's position turns the tile's board-local spot into rootGroup space,
			// where the copy is added.
			targetImage.setPosition(board.getX() + chain.getX(), board.getY() + chain.getY());
			rootGroup.addActor(targetImage);
			// Child 2 is the chain icon in the Block layout built by start().
			final TextureActor targetActor = (TextureActor) targetGroup.getChildren().get(2);
			ActionPresets.floatUp(targetImage, targetActor.getX() + targetGroup.getX(), targetActor.getY() + targetGroup.getY(), targetActor.getWidth(), targetActor.getHeight(), Actions.run(new Runnable() {
				@Override
				public void run() {
					targetImage.remove();
					levelData.chainsLeft--;
					targetLabels.get(0).setText("" + levelData.chainsLeft);
					if (isGoalReached()) {
						final Label target = targetLabels.get(0);
						// The check mark is placed 29 left of and 3 below the counter label it
						// replaces.
						final SpriteImage finishActor = new SpriteImage(SharedRegions.allAtlas.a("finish"));
						finishActor.setPosition(target.getX() - 29, target.getY() - 3);
						finishActor.setVisible(false);
						targetGroup.addActor(finishActor);
						// pop the check mark in and hide the counter behind it
						float finishWidth = finishActor.getWidth(), finishHeight = finishActor.getHeight();
						finishActor.addAction(Actions.a(Actions.b(0, 0), Actions.c(finishWidth * 8, 8 * finishHeight, 0, null), Actions.b(Actions.c(finishWidth, finishHeight, 0.5f, Interpolation.I), Actions.b(1, 0.3f)), Actions.run(new Runnable() {
							@Override
							public void run() {
								target.setVisible(false);
							}
						})));
						finishActor.setVisible(true);
						// The board shows its completion first, then autoplays the remaining
						// movesLeft.
						board.showTargetCompleted();
						board.startAutoPlay(movesLeft);
					}
				}
			}));
		}
	}
	
	@Override
	protected void onIceBroken(Actor iceActor) {
		final SpriteImage targetImage = new SpriteImage(SharedRegions.iconAtlas.a("icon_ice1"), iceActor.getWidth(), iceActor.getHeight());
		targetImage.setPosition(board.getX() + iceActor.getX(), board.getY() + iceActor.getY());
		rootGroup.addActor(targetImage);
		// Raised before the flight and lowered as the last step of the landing Runnable, whichever
		// branch ran.
		pendingEffects++;
		final TextureActor targetActor = (TextureActor) targetGroup.getChildren().get(2);
		ActionPresets.floatUp(targetImage, targetActor.getX() + targetGroup.getX(), targetActor.getY() + targetGroup.getY(), targetActor.getWidth(), targetActor.getHeight(), Actions.run(new Runnable() {
			@Override
			public void run() {
				targetImage.remove();
				levelData.backplanesLeft--;
				targetLabels.get(0).setText("" + levelData.backplanesLeft);
				// The check mark is shown as soon as the ice count reaches 0. The level only
				// completes if isGoalReached also agrees.
				if (levelData.backplanesLeft <= 0) {
					final Label target = targetLabels.get(0);
					final SpriteImage finishActor = new SpriteImage(SharedRegions.allAtlas.a("finish"));
					finishActor.setPosition(target.getX() - 29, target.getY() - 3);
					finishActor.setVisible(false);
					targetGroup.addActor(finishActor);
					float finishWidth = finishActor.getWidth(), finishHeight = finishActor.getHeight();
					finishActor.addAction(Actions.a(Actions.b(0, 0), Actions.c(finishWidth * 8, 8 * finishHeight, 0, null), Actions.b(Actions.c(finishWidth, finishHeight, 0.5f, Interpolation.I), Actions.b(1, 0.3f)), Actions.run(new Runnable() {
						@Override
						public void run() {
							target.setVisible(false);
						}
					})));
					finishActor.setVisible(true);
					if (isGoalReached()) {
						board.showTargetCompleted();
						board.startAutoPlay(movesLeft);
					}
				}
				pendingEffects--;
			}
		}));
	}
	
	@Override
	protected void collectDroppedItem(final MonsterTile item, final Square.TileType itemType) {
		pendingEffects++;
		// The sound plays when the item is picked up, before any counter changes.
		SoundManager.getInstance().playSound(SoundId.GetCookieStar);
		item.toFront();
		item.addAction(Actions.a(Actions.b(0, -72.0F, 0, null), Actions.d(36.0F, 36.0F, 0, null), Actions.run(new Runnable() {
			@Override
			public void run() {
				item.toFront();
				// child index of the target icon this item flies to
				int iconIndex;
				// fall1 always goes to the first goal icon, and fall2 does only when there is no
				// key goal. CookieStar, and fall2 when a key goal exists, go to the second icon at
				// child 4.
				if (itemType == Square.TileType.fall1 || (itemType == Square.TileType.fall2 && levelData.keyGoal == 0)) {
					iconIndex = 2;
				} else {
					iconIndex = 4;
				}
				final TextureActor targetActor = (TextureActor) targetGroup.getChildren().get(iconIndex);
				// Icon child 2 maps to label 0 and child 4 to label 1.
				final int labelIndex = iconIndex / 4;
				ActionPresets.jumpTo(item, targetActor.getX() + targetGroup.getX() - board.getX(), targetActor.getY() + targetGroup.getY() - board.getY(), 
						targetActor.getWidth(), targetActor.getHeight(), Actions.run(new Runnable() {
					@Override
					public void run() {
						item.fadeOutAndRemove();
						// Each item type pairs one counter with one goal. CookieStar uses
						// starsCollected against stars, fall1 uses keysCollected against keyGoal,
						// and fall2 uses boatsCollected against boatGoal. isGoalReached tests
						// exactly these pairs.
						int itemsRemaining;
						if (itemType == Square.TileType.CookieStar) {
							levelData.starsCollected++;
							itemsRemaining = levelData.stars - levelData.starsCollected;
						} else if (itemType == Square.TileType.fall1) {
							levelData.keysCollected++;
							itemsRemaining = levelData.keyGoal - levelData.keysCollected;
						} else if (itemType == Square.TileType.fall2) {
							levelData.boatsCollected++;
							itemsRemaining = levelData.boatGoal - levelData.boatsCollected;
						} else {
							// Any other item type reports 0 remaining, which shows the check mark.
							itemsRemaining = 0;
						}
						targetLabels.get(labelIndex).setText("" + itemsRemaining);
						if (itemsRemaining <= 0) {
							final Label target = targetLabels.get(labelIndex);
							final SpriteImage finishActor = new SpriteImage(SharedRegions.allAtlas.a("finish"));
							finishActor.setPosition(target.getX() - 29, target.getY() - 3);
							finishActor.setVisible(false);
							targetGroup.addActor(finishActor);
							float finishWidth = finishActor.getWidth(), finishHeight = finishActor.getHeight();
							finishActor.addAction(Actions.a(Actions.b(0, 0), Actions.c(finishWidth * 8, 8 * finishHeight, 0, null), Actions.b(Actions.c(finishWidth, finishHeight, 0.5f, Interpolation.I), Actions.b(1, 0.3f)), Actions.run(new Runnable() {
								@Override
								public void run() {
									target.setVisible(false);
								}
							})));
							finishActor.setVisible(true);
						}
						
						if (isGoalReached()) {
							SoundManager.getInstance().playSound(SoundId.TargetCompleteBg);
							if (levelData.goalType == LevelLoader.GoalType.Star) {
								// remaining time is converted into bonus moves, at most 7
								float secondsPerMove = 20.0F - levelData.levelNumber * 15.0F / 80.0F;
								int bonusMoves = (int) Math.round(timeLeft / secondsPerMove);
								movesLeft = bonusMoves > 7 ? 7 : bonusMoves;
								timerRunning = false;
							}
							// Runs after the Star bonus so autoplay gets the converted move count.
							board.showTargetCompleted();
							board.startAutoPlay(movesLeft);
						}
						pendingEffects--;
					}
				}));
			}
		})));
	}
	
	@Override
	protected void onTargetCollected(final MonsterTile target, final Square.TileType targetType, final boolean doubled) {
		pendingEffects++;
		final int index = levelData.collectTypes.indexOf(targetType);
		TextureActor targetActor;
		if (levelData.collectTypes.size() < 3) {
			targetActor = (TextureActor) targetGroup.getChildren().get((index + 1) * 2);
		} else {
			targetActor = (TextureActor) targetGroup.getChildren().get(index * 2 + 1);
		}
		target.toFront();
		if (doubled) {
			// A doubled hit carries the power sprite during its flight and later subtracts 2.
			target.addPowerSprite();
		}
		ActionPresets.jumpTo(target, targetActor.getX() + targetGroup.getX() - board.getX(), targetActor.getY() + targetGroup.getY() - board.getY(), 
				targetActor.getWidth(), targetActor.getHeight(), Actions.run(new Runnable() {
			@Override
			public void run() {
				target.fadeOutAndRemove();
				boolean reachedGoal = false;
				// Only positive counts are lowered. Once a count is 0, further hits leave it
				// unchanged and reachedGoal stays false, so no second check mark appears.
				if (levelData.collectTargets.get(index) > 0) {
					// a doubled (x2) hit counts twice
					if (doubled) {
						levelData.collectTargets.set(index, levelData.collectTargets.get(index) - 2);
					} else {
						levelData.collectTargets.set(index, levelData.collectTargets.get(index) - 1);
					}
					// A doubled hit can overshoot by one (1 − 2 = −1), so the count is clamped to 0.
					// reachedGoal is set only on the hit that crosses zero.
					if (levelData.collectTargets.get(index) <= 0) {
						levelData.collectTargets.set(index, 0);
						reachedGoal = true;
					}
				}
				// reachedGoal is true only on the hit that brings the count to 0, so this block
				// runs once per collect type.
				if (levelData.collectTargets.get(index) == 0 && reachedGoal) {
					final Label targetLabel = targetLabels.get(index);
					final SpriteImage finishActor = new SpriteImage(SharedRegions.allAtlas.a("finish"));
					finishActor.setPosition(targetLabel.getX() - 29, targetLabel.getY() - 3);
					finishActor.setVisible(false);
					targetGroup.addActor(finishActor);
					float finishWidth = finishActor.getWidth(), finishHeight = finishActor.getHeight();
					finishActor.addAction(Actions.a(Actions.b(0, 0), Actions.c(finishWidth * 8, 8 * finishHeight, 0, null), Actions.b(Actions.c(finishWidth, finishHeight, 0.5f, Interpolation.I), Actions.b(1, 0.3f)), Actions.run(new Runnable() {
						@Override
						public void run() {
							targetLabel.setVisible(false);
						}
					})));
					finishActor.setVisible(true);
					if (isGoalReached()) {
						board.showTargetCompleted();
						board.startAutoPlay(movesLeft);
					}
				}
				// Written after the clamp, so the label shows 0 rather than −1 after an overshoot.
				targetLabels.get(index).setText("" + levelData.collectTargets.get(index));
				pendingEffects--;
			}
		}));
	}
	
	@Override
	protected void onMonsterKilled(final MonsterTile monster, final Square.TileType monsterType) {
		monster.toFront();
		pendingEffects++;
		SoundManager.getInstance().playSound(SoundId.BadMonsterFail);
		monster.release();
		int labelIndex = monsterType == Square.TileType.monster2 ? 0 : 1;
		final TextureActor targetActor = (TextureActor) targetGroup.getChildren().get((labelIndex + 1) * 2);
		ActionPresets.jumpTo(monster, targetActor.getX() + targetGroup.getX() - board.getX(), targetActor.getY() + targetGroup.getY() - board.getY(), 
				targetActor.getWidth(), targetActor.getHeight(), Actions.run(new Runnable() {
			@Override
			public void run() {
				int monsterRemaining;
				if (monsterType == Square.TileType.monster2) {
					// monster2 counts monstersLeft down directly. Other types count killsCollected
					// up toward killGoal, and isGoalReached for Kill needs both.
					levelData.monstersLeft--;
					monsterRemaining = levelData.monstersLeft;
				} else {
					levelData.killsCollected++;
					monsterRemaining = levelData.killGoal - levelData.killsCollected;
				}
				monster.fadeOutAndRemove();
				targetLabels.get(labelIndex).setText("" + monsterRemaining);
				// Uses an exact == 0 test, so the check mark appears once, on the kill that
				// reaches the goal. isGoalReached for Kill needs both counters met.
				if (monsterRemaining == 0) {
					final Label target = targetLabels.get(labelIndex);
					final SpriteImage finishActor = new SpriteImage(SharedRegions.allAtlas.a("finish"));
					finishActor.setPosition(target.getX() - 29, target.getY() - 3);
					finishActor.setVisible(false);
					targetGroup.addActor(finishActor);
					float finishWidth = finishActor.getWidth(), finishHeight = finishActor.getHeight();
					finishActor.addAction(Actions.a(Actions.b(0, 0), Actions.c(finishWidth * 8, 8 * finishHeight, 0, null), Actions.b(Actions.c(finishWidth, finishHeight, 0.5f, Interpolation.I), Actions.b(1, 0.3f)), Actions.run(new Runnable() {
						@Override
						public void run() {
							target.setVisible(false);
						}
					})));
					finishActor.setVisible(true);
					if (isGoalReached()) {
						board.showTargetCompleted();
						board.startAutoPlay(movesLeft);
					}
				}
				pendingEffects--;
			}
		}));
	}
	
	@Override
	protected void onCookieJumperHit(final MonsterTile cookieJumper) {
		final AnimatedActor monsterImage = new AnimatedActor(cookieJumper.getBody());
		monsterImage.setPosition(board.getX() + cookieJumper.getX(), board.getY() + cookieJumper.getY());
		rootGroup.addActor(monsterImage);
		pendingEffects++;
		SoundManager.getInstance().playSound(SoundId.CookieJumperHit);
		final TextureActor targetActor = (TextureActor) targetGroup.getChildren().get(2);
		ActionPresets.floatUp(monsterImage, targetActor.getX() + targetGroup.getX(), targetActor.getY() + targetGroup.getY(), targetActor.getWidth(), targetActor.getHeight(),  Actions.run(new Runnable() {
			@Override
			public void run() {
				monsterImage.remove();
				levelData.killsCollected++;
				// The label shows killGoal − killsCollected, worked out again on every landing.
				targetLabels.get(0).setText("" + (levelData.killGoal - levelData.killsCollected));
				// The completion here does not consult isGoalReached. Reaching the jumper goal
				// alone ends the level.
				if (levelData.killGoal - levelData.killsCollected <= 0) {
					final Label target = targetLabels.get(0);
					final SpriteImage finishActor = new SpriteImage(SharedRegions.allAtlas.a("finish"));
					finishActor.setPosition(target.getX() - 29, target.getY() - 3);
					finishActor.setVisible(false);
					targetGroup.addActor(finishActor);
					float finishWidth = finishActor.getWidth(), finishHeight = finishActor.getHeight();
					finishActor.addAction(Actions.a(Actions.b(0, 0), Actions.c(finishWidth * 8, 8 * finishHeight, 0, null), Actions.b(Actions.c(finishWidth, finishHeight, 0.5f, Interpolation.I), Actions.b(1, 0.3f)), Actions.run(new Runnable() {
						@Override
						public void run() {
							target.setVisible(false);
						}
					})));
					finishActor.setVisible(true);
					board.showTargetCompleted();
					board.startAutoPlay(movesLeft);
				}
				pendingEffects--;
			}
		}));
	}
	
	@Override
	protected void addCoin(float posX, float posY) {
		super.addCoin(posX, posY);
		SoundManager.getInstance().playSound(SoundId.GetCoin);
		final SpriteImage coinImage = new SpriteImage(SharedRegions.allAtlas.a("coin"), 40.0F, 43.0F);
		coinImage.setPosition(board.getX() + posX + 72.0F - coinImage.getWidth() - 3f, board.getY() + posY + 3f);
		// grow, then fly to the shop button
		coinImage.addAction(Actions.a(Actions.c(coinImage.getWidth() * 1.5f, coinImage.getHeight() * 1.5f, 0.4F, null), 
				Actions.a(shopButton.getX() + 10.0F, shopButton.getY() + 10.0F, 0.6F, null), 
				Actions.run(new Runnable() {
			@Override
			public void run() {
				coinImage.remove();
			}
		})));
		rootGroup.addActor(coinImage);
	}
	
	@Override
	protected void onBulletCollected(float posX, float posY) {
		// Bullets only fire while a boss cat is on screen. resetLevelViews creates one only for
		// KillBullet levels, and the fire listener removes it once the goal is met.
		if (bossCatActor != null) {
			pendingEffects++;
			final SpriteImage bulletImage = new SpriteImage(SharedRegions.allAtlas.a("bullet"), 40, 40);
			bulletImage.setPosition(board.getX() + posX + 72.0F - bulletImage.getWidth() - 3f, board.getY() + posY + 3f);
			// The bullet grows to 50×50 and then flies to a random point on the boss cat, 80 to
			// 180 across and 170 to 180 up from its origin.
			bulletImage.addAction(Actions.a(Actions.c(50, 50, 0.4F, null), 
					Actions.a(bossCatActor.getX() + MathUtils.random(80, 180), bossCatActor.getY() + MathUtils.random(170, 180), 0.6F, null), 
					Actions.run(new Runnable() {
				@Override
				public void run() {
					AnimatedActor monsterExplodeActor = new AnimatedActor(SharedRegions.spriteAtlas.d("boom_effect"), 0.08F, (byte) 0);
					monsterExplodeActor.setPosition(bulletImage.getX(), bulletImage.getY());
					rootGroup.addActor(monsterExplodeActor);
					// The first bullet to land starts the fire animation in place of the boss cat.
					// Bullets that land while it plays add to the count without starting another.
					if (bossCatFireActor == null) {
						bossCatFireActor = new AnimatedActor(SharedRegions.bossCatAtlas.d("boss_cat_fire"), 0.04F, (byte) 0);
						bossCatFireActor.setPosition(bossCatActor.getX(), bossCatActor.getY());
						bossCatFireActor.setSize(bossCatActor.getWidth(), bossCatActor.getHeight());
						bossCatFireActor.setCallback(new Action() {
							@Override
							public void run() {
								// When the fire ends with the goal met, the boss is removed for
								// good and the chef returns. Otherwise the boss is restored. Either
								// way the reference is cleared so the next hit can play a new fire.
								if (isGoalReached()) {
									if (bossCatActor != null) {
										bossCatActor.remove();
										bossCatActor = null;
										chefActor.setVisible(true);
									}
									bossCatFireActor = null;
								} else {
									// The goal is not yet met, so the boss cat animation restarts
									// and is shown again.
									bossCatActor.reset();
									bossCatActor.setVisible(true);
									bossCatFireActor = null;
								}
							}
						});
						rootGroup.a(bossCatActor, bossCatFireActor);
						bossCatActor.setVisible(false);
					}
					bulletImage.remove();
					// The guard keeps killsCollected from going past killGoal, so the label never
					// goes negative and the completion block runs once.
					if (levelData.killsCollected < levelData.killGoal) {
						levelData.killsCollected++;
						SoundManager.getInstance().playSound(SoundId.BadMonsterHit);
						targetLabels.get(0).setText("" + (levelData.killGoal - levelData.killsCollected));
						if (isGoalReached()) {
							SoundManager.getInstance().playSound(SoundId.BadMonsterFail);
							// The kill is reported to the game only on the bullet that completes
							// the goal.
							ScreenManager.getInstance().getGame().reportMonsterKill();
							final Label target = targetLabels.get(0);
							final SpriteImage finishActor = new SpriteImage(SharedRegions.allAtlas.a("finish"));
							finishActor.setPosition(target.getX() - 29, target.getY() - 3);
							finishActor.setVisible(false);
							targetGroup.addActor(finishActor);
							float finishWidth = finishActor.getWidth(), finishHeight = finishActor.getHeight();
							finishActor.addAction(Actions.a(Actions.b(0, 0), Actions.c(finishWidth * 8, 8 * finishHeight, 0, null), Actions.b(Actions.c(finishWidth, finishHeight, 0.5f, Interpolation.I), Actions.b(1, 0.3f)), Actions.run(new Runnable() {
								@Override
								public void run() {
									target.setVisible(false);
								}
							})));
							finishActor.setVisible(true);
							board.showTargetCompleted();
							board.startAutoPlay(movesLeft);
						}
					}
					pendingEffects--;
				}
			})));
			rootGroup.addActor(bulletImage);
		}
	}
	
	@Override
	protected void fireBullet(final float bossX, final float bossY, final float bulletX, final float bulletY, final MonsterTile bossTile) {
		pendingEffects++;
		final SpriteImage bulletImage = new SpriteImage(SharedRegions.allAtlas.a("bullet"), 40, 40);
		// Centres the 40×40 bullet in the 72-unit cell: (72 − 40) / 2 = 16 on each axis.
		bulletImage.setPosition(board.getX() + bulletX + (72.0F - bulletImage.getWidth()) / 2.0F, board.getY() + bulletY + (72.0F - bulletImage.getHeight()) / 2.0F);
		bulletImage.addAction(Actions.a(Actions.c(50, 50, 0.4F, null), 
				Actions.a(MathUtils.random(20, 40) + bossX, MathUtils.random(20, 40) + bossY, 0.2F, null), 
				Actions.run(new Runnable() {
			
			@Override
			public void run() {
				// The boss tile's own fire starts on impact, before the count changes.
				bossTile.startBossFire();
				AnimatedActor monsterExplodeActor = new AnimatedActor(SharedRegions.spriteAtlas.d("boom_effect"), 0.08F, (byte) 0);
				monsterExplodeActor.setPosition(bulletImage.getX(), bulletImage.getY());
				rootGroup.addActor(monsterExplodeActor);
				bulletImage.remove();
				SoundManager.getInstance().playSound(SoundId.BadMonsterHit);
				if (levelData.killsCollected < levelData.killGoal) {
					levelData.killsCollected++;
					targetLabels.get(0).setText("" + (levelData.killGoal - levelData.killsCollected));
					if (isGoalReached()) {
						SoundManager.getInstance().playSound(SoundId.BadMonsterFail);
						ScreenManager.getInstance().getGame().reportMonsterKill();
						// Monsters are cleared before the completion display and autoplay.
						board.clearMonsters();
						final Label target = targetLabels.get(0);
						final SpriteImage finishActor = new SpriteImage(SharedRegions.allAtlas.a("finish"));
						finishActor.setPosition(target.getX() - 29, target.getY() - 3);
						finishActor.setVisible(false);
						targetGroup.addActor(finishActor);
						float finishWidth = finishActor.getWidth(), finishHeight = finishActor.getHeight();
						finishActor.addAction(Actions.a(Actions.b(0, 0), Actions.c(finishWidth * 8, 8 * finishHeight, 0, null), Actions.b(Actions.c(finishWidth, finishHeight, 0.5f, Interpolation.I), Actions.b(1, 0.3f)), Actions.run(new Runnable() {
							@Override
							public void run() {
								target.setVisible(false);
							}
						})));
						finishActor.setVisible(true);
						board.showTargetCompleted();
						board.startAutoPlay(movesLeft);
					}
				}
				pendingEffects--;
			}
		})));
		rootGroup.addActor(bulletImage);
	}
	
	/**
	 * Builds a modal hint over the whole layout: a blur, the highlighted actors above it, then a
	 * panel with a chef picture and two text lines. precaution must hold at least two strings. The
	 * group is placed at instructionX/instructionY in rootGroup space, and the next touchDown
	 * dismisses it.
	 */
	private void showInstruction(float instructionX, float instructionY, ArrayList<Actor> instructionActors, ArrayList<String> precaution) {
		// create blur image
		blurImage = new TextureActor(SharedRegions.allAtlas.a("blur"));
		// Negating rootGroup's offset puts the blur at the screen origin. With rootGroup at (0,
		// 90) the blur sits at (0, −90) in rootGroup space.
		blurImage.setPosition(-rootGroup.getX(), -rootGroup.getY());
		blurImage.setSize(640, 1150);
		blurImage.addAction(Actions.a(Actions.b(0, 0), Actions.b(1, 0.2F)));
		rootGroup.addActor(blurImage);
		
		// bring the highlighted actors above the blur
		for (Actor actor : instructionActors) {
			actor.toFront();
		}
		
		// create instruction group
		instructionGroup = new Group();
		// instructionGroup is added after the highlighted actors were moved to the front, so the
		// hint panel draws above them too.
		instructionGroup.setPosition(instructionX, instructionY);
		
		TextureRegion instructionRegion = new TextureRegion(SharedRegions.dialogAtlas.a("instruction_bg"));
		TextureActor instructionActor = new TextureActor(instructionRegion);
		instructionActor.setSize(400, 154);
		instructionActor.setPosition(-10, -20);
		instructionGroup.addActor(instructionActor);
		
		TextureActor instructionChef = new TextureActor(SharedRegions.peopleAtlas.a("congra_people_instruction"));
		instructionChef.setPosition(50, -210);
		instructionChef.setSize(200, 219);
		instructionGroup.addActor(instructionChef);
		
		BitmapFont font = JellySmashGame.assetManager.a("fonts/fntMission.fnt", BitmapFont.class);
		font.a(0.51f);
		
	    Label warningLabel1 = new Label(precaution.get(0), font);
		warningLabel1.setPosition(18, 85);
		instructionGroup.addActor(warningLabel1);
		
		Label warningLabel2 = new Label(precaution.get(1), font);
		warningLabel2.setPosition(18, 50);
		instructionGroup.addActor(warningLabel2);
		
		instructionGroup.addAction(Actions.a(Actions.b(0, 0), Actions.b(1, 0.2F)));
		
		rootGroup.addActor(instructionGroup);
		
		// Set last; touchDown reads this flag to dismiss the overlay on the next touch.
		instructionActive = true;
	}
	
	@Override
	protected boolean isGoalReached() {
		boolean goalReached = false;
		if (levelData.goalType == LevelLoader.GoalType.Score) {
			if (score >= levelData.star1) {
				goalReached = true;
			}
		} else if (levelData.goalType == LevelLoader.GoalType.Block) {
			if (levelData.chainsLeft <= 0) {
				goalReached = true;
			}
		} else if (levelData.goalType == LevelLoader.GoalType.CellType) {
			if (levelData.backplanesLeft <= 0) {
				goalReached = true;
			}
		} else if (levelData.goalType == LevelLoader.GoalType.Kill) {
			if (levelData.killsCollected >= levelData.killGoal && levelData.monstersLeft <= 0) {
				goalReached = true;
			}
		} else if (levelData.goalType == LevelLoader.GoalType.KillBoss || levelData.goalType == LevelLoader.GoalType.KillBullet || levelData.goalType == LevelLoader.GoalType.KillCookie) {
			if (levelData.killsCollected >= levelData.killGoal) {
				goalReached = true;
			}
		} else if (levelData.goalType == LevelLoader.GoalType.Star) {
			if (levelData.starsCollected >= levelData.stars) {
				goalReached = true;
			}
		} else if (levelData.goalType == LevelLoader.GoalType.Fall) {
			if (levelData.keysCollected >= levelData.keyGoal && levelData.boatsCollected >= levelData.boatGoal) {
				goalReached = true;
			}
		} else if (levelData.goalType == LevelLoader.GoalType.Collect) {
			// Collect starts true and turns false on the first count above 0. An empty target list
			// therefore counts as reached.
			goalReached = true;
			for (int i = 0; i < levelData.collectTargets.size(); i++) {
				if (levelData.collectTargets.get(i) > 0) {
					goalReached = false;
					break;
				}
			}
		}
		return goalReached;
	}
	
	@Override
	protected void onPraiseShown(int praiseLevel) {
		if (praiseLevel > 0 && bossCatActor == null && chefHappyActor == null) {
			chefHappyActor = new AnimatedActor(SharedRegions.peopleAtlas.d("chef_happy"));
			chefHappyActor.setPosition(chefActor.getX(), chefActor.getY());
			chefHappyActor.setSize(chefActor.getWidth(), chefActor.getHeight());
			chefHappyActor.setCallback(new Action() {
				@Override
				public void run() {
					// Clearing chefHappyActor when the animation ends allows the next praise to
					// play it again.
					chefActor.reset();
					chefActor.setVisible(true);
					chefHappyActor = null;
				}
			});
			rootGroup.a(chefActor, chefHappyActor);
			chefActor.setVisible(false);
		}
	}
	
	@Override
	public void onBack() {
		super.onBack();
	}
	
	@Override
	public void resumeFromShop() {
		super.resumeFromShop();
		refreshBoosters();
		int doubleThunder = doubleThunderBooster.getCount();
		// sharedSlotCount holds the count of whichever of the two shared-slot boosters this goal type shows.
		int sharedSlotCount =  levelData.goalType == LevelLoader.GoalType.Fall || levelData.goalType == LevelLoader.GoalType.Star	|| levelData.goalType == LevelLoader.GoalType.KillCookie ? colorBooster.getCount() : doubleThunder;
		// first time the player owns a booster, explain how to use it
		if (!JellySmashGame.settings.getBoolean("HelpBooster") && 
				(hammerBooster.getCount() > 0 || boomBooster.getCount() > 0 || thunderBooster.getCount() > 0 || sharedSlotCount > 0)) {
			// The flag is saved and flushed before the overlay is built, so the hint is not shown
			// again on a later resume.
			JellySmashGame.settings.putBoolean("HelpBooster", true);
			JellySmashGame.settings.flush();
			ArrayList<Actor> actors = new ArrayList<Actor>();
			// Only boosters with a count above 0 are highlighted. Of the two shared-slot boosters,
			// only the one this goal type shows is considered.
			if (hammerBooster.getCount() > 0) {
				actors.add(hammerBooster);
			}
			if (boomBooster.getCount() > 0) {
				actors.add(boomBooster);
			}
			if (thunderBooster.getCount() > 0) {
				actors.add(thunderBooster);
			}
			if (levelData.goalType == LevelLoader.GoalType.Fall || levelData.goalType == LevelLoader.GoalType.Star || levelData.goalType == LevelLoader.GoalType.KillCookie) {
				if (colorBooster.getCount() > 0) {
					actors.add(colorBooster);
				}
			} else {
				if (doubleThunderBooster.getCount() > 0) {
					actors.add(doubleThunderBooster);
				}
			}
			ArrayList<String> precaution = new ArrayList<String>();
			precaution.add("Drag and Drop the booster");
			precaution.add("into the cell to excute it");
			// The hint panel is placed 140 right of and 170 below the hammer slot.
			showInstruction(hammerBooster.getX() + 140.0F, hammerBooster.getY() - 170.0F, actors, precaution);
		}
	}
	
	@Override
	protected void showShopHelp() {
		if (!JellySmashGame.settings.getBoolean("HelpShop")) {
			int coin = JellySmashGame.settings.getInt(LevelLoader.GameMode.getModeCode(levelData.mode) + "_Coin", 0);
			if (coin >= 10 && !levelData.tutorial) {
				JellySmashGame.settings.putBoolean("HelpShop", true);
				JellySmashGame.settings.flush();
				ArrayList<Actor> actors = new ArrayList<Actor>();
				actors.add(shopButton);
				ArrayList<String> precaution = new ArrayList<String>();
				precaution.add("Now you can go to shop");
				precaution.add("to buy boosters");
				showInstruction(hammerBooster.getX() + 60.0F, hammerBooster.getY(), actors, precaution);
			}
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
}
