/*
 * Runs the play area of a match-three board on top of a Board model. build lays out the cell
 * backgrounds, the border pieces, the shield overlays and one MonsterTile per model cell, and it
 * installs a touch handler that turns a drag into a swap. Each frame, a(float delta) advances a
 * BoardState machine: a swap is checked for matches, groups are broken or merged into specials,
 * pieces fall along paths read from the model, and cascades repeat until the board settles. The
 * board then shuffles, moves cookies or plays out the end of the level. cellActors mirrors the
 * model grid, so every model swap, fall or clear is copied onto it in the same method. Strikes,
 * blasts, colour orbs and boosters call breakCell for each cell they reach, so one break can set
 * off many others.
 */
package com.galravo.ui;

import com.galravo.app.ScreenManager;
import com.galravo.app.SoundManager;
import com.galravo.app.SoundManager.SoundId;
import com.galravo.assets.ActionPresets;
import com.galravo.assets.SharedRegions;
import com.galravo.assets.Spacing;
import com.galravo.board.Board;
import com.galravo.board.GameView.ActorView;
import com.galravo.board.GameView.Action;
import com.galravo.board.GameView.CellListener;
import com.galravo.board.LevelLoader.GoalType;
import com.galravo.board.MatchGroup;
import com.galravo.board.MatchGroupList;
import com.galravo.board.Position;
import com.galravo.board.Square;
import com.galravo.board.Square.Bonus;
import com.galravo.board.Square.TileType;
import com.galravo.effect.AnimatedActor;
import com.galravo.effect.ColumnThunderEffect;
import com.galravo.effect.CookieSweep;
import com.galravo.effect.GunBlastPair;
import com.galravo.effect.GunShotEffect;
import com.galravo.effect.SpinningSpritesEffect;
import com.galravo.effect.ThunderStrike;
import com.galravo.effect.TileStrikeEffect;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.orbit.OrbitAction;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.g;
import com.badlogic.gdx.f.a.a.a_2;

import java.util.ArrayList;

/**
 * Turn state is held in plain fields: the current BoardState and its stateTimer, the matches being
 * resolved, the combo and boost multipliers, and three counters (activeSpecials, pendingFalls,
 * pendingMoves) that keep a state waiting until its animations finish. The model and the actor
 * grids are kept in step by hand in each method that moves or clears a piece.
 */
public final class GameBoard extends e {

	/**
	 * Grid indexes are (i, j), with i below model.width and j below model.height. Throughout this
	 * class Position.row holds i and Position.column holds j.
	 */
	Board model;
	/**
	 * stateTimer counts the seconds since the last state change and is reset to 0.0 on each
	 * transition. idleTimer counts the seconds spent in Wait and brings up a hint at 7 seconds.
	 */
	private double stateTimer, idleTimer;
	/**
	 * The constructor sets this to Wait, and playIntro changes it to Init.
	 */
	private BoardState state;
	/**
	 * These are the groups being resolved. They come from matchesIfSwapped after a player swap,
	 * and from findMatches after a fall or a cookie move. breakCell and hitNeighbors also read it
	 * so that they leave cells of the current match alone.
	 */
	private MatchGroupList matches = new MatchGroupList();
	private int comboCount = 0;
	/**
	 * Counts the mergeIntoSpecial animations still running. Each Match step resets it to zero, and
	 * the Effect state does not advance until it is back to zero.
	 */
	private int activeSpecials;
	/**
	 * Holds the cells chosen by findHint or by the current tutorial step. Only the first two of
	 * them get the wiggle animation.
	 */
	private MatchGroup highlightCells = new MatchGroup();
	/**
	 * Receives scores, kills, collections and end-of-level events. It may be null: most calls
	 * check for that, and addScore only adds to turnScore when a listener is set.
	 */
	private ActorView listener = null;
	/**
	 * Starts at 1 and rises by one for each cascade found after a fall, so the second wave of
	 * matches scores double. PrepareWait and AutoMove reset it to 1.
	 */
	private int comboMultiplier = 1;

	/**
	 * endPlay sets this. Once it is true, PrepareWait sends the board to AutoMove instead of back
	 * to Wait.
	 */
	private boolean playEnded = false;
	/**
	 * Works with autoMovesLeft to drive AutoMove. While it is true, the remaining specials are
	 * fired one per step. While it is false and moves are left, one move is spent per step.
	 */
	private boolean autoPlaying = false;
	private int autoMovesLeft = 0;

	/**
	 * Score multiplier from the Power bonus: 1 normally and 2 while a boost lasts. It drops back
	 * to 1 when timeBoostRemaining runs out.
	 */
	private int timeBoostLevel = 1;

	/**
	 * Sum of the addScore calls since the last swap, counted only while a listener is set.
	 * PrepareWait compares it with the praise thresholds and then clears it.
	 */
	private int turnScore = 0;
	/**
	 * timeBoostRemaining is the number of boost seconds left. boostTick collects frame time so
	 * that shakeCells runs once per 0.1 seconds of boost.
	 */
	private double timeBoostRemaining = 0.0;
	private double boostTick = 0.0;

	private BoardState lastState = BoardState.None;

	/**
	 * Makes showTargetCompleted show its banner only once per board.
	 */
	private boolean targetCompleteShown = false;

	/**
	 * Normal turn: Wait, then Swap, Match, Effect and Fall. Fall leads to Match again on a
	 * cascade, to ExcuteAfterFall for breakAfterFall cells, to RefreshBoard when no move is left, or
	 * to PrepareWait. PrepareWait returns to Wait, or goes through MoveMonsterCookie on cookie
	 * levels. AutoMove and Finish end the level, and None stops all processing.
	 */
	enum BoardState {
		None,
		Init,
		/**
		 * This is the only state in which the swap handler acts and the idle hint timer runs.
		 */
		Wait,
		/**
		 * Handled in a single update: it shows a praise banner, resets the per-turn values, and
		 * moves on to Wait, AutoMove or MoveMonsterCookie.
		 */
		PrepareWait,
		Swap,
		Match,
		Effect,
		Fall,
		/**
		 * Held while a swap that makes no match plays out and back. The animation callback returns
		 * the board to Wait, and a(delta) has no branch for this state.
		 */
		MatchFail,
		RefreshBoard,
		RefreshBoardFinish,
		/**
		 * Reached when 40 shuffle passes do not produce a playable board. After 0.3 s the listener
		 * gets onRefreshFailed and the board goes to None.
		 */
		RefreshFail,
		/**
		 * End-of-level play: leftover specials are fired and leftover moves are spent, then the
		 * board moves to Finish.
		 */
		AutoMove,
		Finish,
		/**
		 * Breaks the cells marked breakAfterFall, 0.2 s after a fall has settled.
		 */
		ExcuteAfterFall,
		MoveMonsterCookie,
		MoveMonsterCookie1,
		MoveMonsterCookie2,
	}

	/**
	 * build has to run before the first update or touch. The layers, the actor grids and the touch
	 * handler are created there, and the idle hint in Wait reads cellActors.
	 */
	public GameBoard(Board model) {
		super();
		this.model = model;
		stateTimer = 0.0;
		idleTimer = 0.0;
		state = BoardState.Wait;
	}

	/**
	 * Makes a MonsterTile for model cell (i, j) at the given board-local position. The caller adds
	 * it to a layer and to cellActors.
	 */
	private MonsterTile createCellActor(int i, int j, float x, float y) {
		MonsterTile actor = new MonsterTile(model.getCell(i, j));
		actor.a_(x, y);

		return actor;
	}


	public void build() {
		// size is the 72-unit cell pitch that every position formula in this class uses.
		// shadowSize is the inset subtracted from the border piece positions.
		float shadowSize = 6;
		float size = 72.0F;
		float originX = 0;
		float originY = 0;
		for (int i = 0; i < model.width; i++) {
			for (int j = 0; j < model.height; j++) {
				float x = originX + i * size;
				// Cell (i, j) is placed at x = i * 72 and y = (height - 1 - j) * 72, so j = 0 gets
				// the largest y. With height 9, cell (2, 0) is at (144, 576).
				float y = originY + (model.height - 1 - j) * size;

				if(isPlayable(i, j)) {
					TextureActor bg;
					// Checkerboard pattern: cells whose i and j have the same parity get
					// cell_white and the others get cell_black. (0,0) and (1,1) are white, and
					// (1,0) is black.
					if(i % 2 == 0 && j % 2 == 0
							|| i % 2 == 1 && j % 2 == 1) 
						bg = new TextureActor(SharedRegions.allAtlas.a("cell_white"));
					else
						bg = new TextureActor(SharedRegions.allAtlas.a("cell_black"));

					bg.a_(x, y);
					bg.b(size, size);
					b(bg);
				}
			}
		}

		// The border pass runs from -1 up to width and height, one cell past every edge, so the
		// outer frame is drawn as well. isPlayable checks the range before it reads the model.
		for (int i = -1; i <= model.width; i++) {
			for (int j = -1; j <= model.height; j++) {
				float x = originX + i * size;
				float y = originY + (model.height - 1 - j) * size;

				if(!isPlayable(i, j)) {
					// The flags are keyed by offset, not by their names: up is (-1,-1), left
					// (0,-1), upRight (+1,-1), right (+1,0), bottomRight (+1,+1), bottom (0,+1),
					// bottomLeft (-1,+1) and topLeft (-1,0).
					boolean up = isPlayable(i - 1, j - 1);
					boolean left = isPlayable(i, j - 1);
					boolean upRight = isPlayable(i + 1, j - 1);
					boolean right = isPlayable(i + 1, j);
					boolean bottomRight = isPlayable(i + 1, j + 1);
					boolean bottom = isPlayable(i, j + 1);
					boolean bottomLeft = isPlayable(i - 1, j + 1);
					boolean topLeft = isPlayable(i - 1, j);

					// The border_corner pieces go where a diagonal neighbour is playable but both
					// orthogonal cells next to that diagonal are not. Example: if only (i-1, j-1)
					// is playable, this cell gets border_corner3.
					if(!topLeft && up && !left) {
						TextureActor s = new TextureActor(SharedRegions.allAtlas.a("border_corner3"));
						s.a_(x - size / 2, y + size - shadowSize);
						b(s);
					}
					if(!left && upRight && !right) {
						TextureActor s = new TextureActor(SharedRegions.allAtlas.a("border_corner4"));
						s.a_(x + size - shadowSize, y + size - shadowSize);
						b(s);
					}
					if(!right && bottomRight && !bottom) {
						TextureActor s = new TextureActor(SharedRegions.allAtlas.a("border_corner1"));
						s.a_(x - shadowSize + size, y - size / 2);
						b(s);
					}
					if(!bottom && bottomLeft && !topLeft) {
						TextureActor s = new TextureActor(SharedRegions.allAtlas.a("border_corner2"));
						s.a_(x - size / 2, y - size / 2);
						b(s);
					}

					// The four corners of this cell are handled the same way. If both orthogonal
					// neighbours at that corner are playable, one corner piece is used. Otherwise
					// a straight strip is placed for each playable diagonal-and-orthogonal pair.
					// This first block covers (-1,0) and (0,-1).
					if(topLeft && left) {
						TextureActor s = new TextureActor(SharedRegions.allAtlas.a("corner3"));
						s.a_(x - 2, y + size / 2);
						b(s);
					}else {
						if(up && left) {
							TextureActor s = new TextureActor(SharedRegions.allAtlas.a("border_bottom2"));
							s.a_(x , y + size - shadowSize);
							b(s);
						}
						if(topLeft && up) {
							TextureActor s = new TextureActor(SharedRegions.allAtlas.a("border_right2"));
							s.a_(x - 2, y + size / 2);
							b(s);
						}
					}					

					// Same rule for the corner between (0,-1) and (+1,0).
					if(left && right) {
						TextureActor s = new TextureActor(SharedRegions.allAtlas.a("corner4"));
						s.a_(x + size / 2 , y + size / 2);
						b(s);
					}else {
						if(left && upRight) {
							TextureActor s = new TextureActor(SharedRegions.allAtlas.a("border_bottom2"));
							s.a_(x + size / 2, y + size - shadowSize);
							b(s);
						}
						if(upRight && right) {
							TextureActor s = new TextureActor(SharedRegions.allAtlas.a("border_left2"));
							s.a_(x + size - shadowSize, y + size / 2);
							b(s);
						}
					}

					// Same rule for the corner between (+1,0) and (0,+1).
					if(right && bottom) {
						TextureActor s = new TextureActor(SharedRegions.allAtlas.a("corner1"));
						s.a_(x + size / 2 , y - 2);
						b(s);
					}else {
						if(right && bottomRight) {
							TextureActor s = new TextureActor(SharedRegions.allAtlas.a("border_left2"));
							s.a_(x + size - shadowSize, y);
							b(s);
						}
						if(bottomRight && bottom) {
							TextureActor s = new TextureActor(SharedRegions.allAtlas.a("border_top2"));
							s.a_(x + size / 2, y - 2);
							b(s);
						}
					}

					// Same rule for the corner between (0,+1) and (-1,0).
					if(bottom && topLeft) {
						TextureActor s = new TextureActor(SharedRegions.allAtlas.a("corner2"));
						s.a_(x - 2, y - 2);
						b(s);
					}else {
						if(bottom && bottomLeft) {
							TextureActor s = new TextureActor(SharedRegions.allAtlas.a("border_top2"));
							s.a_(x , y - 2);
							b(s);
						}
						if(bottomLeft && topLeft) {
							TextureActor s = new TextureActor(SharedRegions.allAtlas.a("border_right2"));
							s.a_(x - 2, y);
							b(s);
						}
					}
				}
			}
		}
		
		// The layers are created after all backgrounds and borders. The Effect state checks
		// effectLayer and specialLayer before it moves on, and Finish checks scoreLayer, so each
		// effect has to go into the layer the state machine checks.
		boardLayer = new e();
		b(boardLayer);
		breakLayer = new e();
		b(breakLayer);
		effectLayer = new e();
		b(effectLayer);
		scoreLayer = new e();
		b(scoreLayer);
		specialLayer = new e();
		b(specialLayer);

		// All three grids are indexed [i][j], like the model. iceActors holds the shield overlays,
		// cellActors holds the piece actors, and fallingCells is scratch space for the fall pass
		// in the Effect state.
		iceActors = new FramedIcon[model.width][model.height];
		cellActors = new MonsterTile[model.width][model.height];
		fallingCells = new MonsterTile[model.width][model.height];

		MonsterTile bossActor = null;
		for (int i = 0; i < model.width; i++) {
			for (int j = 0; j < model.height; j++) {
				float x = originX + i * size;
				float y = originY + (model.height - 1 - j) * size;

				// Holes get neither an overlay nor a piece. sqEmpty cells can still get a shield
				// overlay but get no piece.
				if (!model.getCell(i, j).isType(TileType.Hole)) {
					if (model.getCell(i, j).shield > 0) {
						// The overlay image name ends in the shield count, so a shield of 2 uses
						// icon_ice2. breakBackplane swaps the image as the count drops.
						FramedIcon ice = new FramedIcon(SharedRegions.iconAtlas
								.a("icon_ice" + model.getCell(i, j).shield));
						ice.a_(x, y);
						ice.b(size,size);
						boardLayer.c(ice);
						iceActors[i][j] = ice;
						// A shield of 5 gets an extra particle effect. breakBackplane never lowers
						// a shield of 5, and breakCell passes it to onCollected as a flag.
						if(model.getCell(i, j).shield == 5) {
							EffectActor effect = new EffectActor("effects/x2.p", SharedRegions.allAtlas);
							effect.a_(0,-30);
							ice.b(effect);
						}
					}
					if (!model.getCell(i, j).isType(TileType.sqEmpty)) {
						MonsterTile actor = createCellActor(i, j, x, y);

						// All boss cells share the first boss actor
						if (model.getCell(i, j).isType(TileType.monster3)) {
							// Only the first boss actor is added to the layer. Later boss cells
							// point at it, which is why clearMonsters fades out only once.
							if (bossActor == null) {
								cellActors[i][j] = actor;
								boardLayer.b(actor);
								bossActor = actor;
							}else {
								cellActors[i][j] = bossActor;
							}
						}else {
							cellActors[i][j] = actor;
							boardLayer.b(actor);
						}
					}
				}
			}
		}
		
		// This is the same call setInteractive makes when on is true.
		a(com.badlogic.gdx.f.a.i.enabled);

		// In this handler the five-argument method records touchedCell, and the four-argument
		// method turns the release point into a swap.
		b(new g() {
			
			@Override
			public boolean a(f event, float x, float y, int pointer, int button) {
				// touchedCell is recorded in any state, but the release handler only uses it when
				// the board is in Wait.
				touchedCell = screenToCell(x, y);

				if (model.isInBounds(touchedCell.row, touchedCell.column)) {
					TileType type = model.getCell(touchedCell.row, touchedCell.column).getType();
					if(type == TileType.monster1 || type == TileType.monster2 || type == TileType.monster3)
						SoundManager.getInstance().playSound(SoundId.BadMonsterWinOrAppear);
					// On a special tutorial step, any touch inside the board removes the
					// instruction overlay and ends the tutorial for this level.
					if(model.level.tutorial && model.level.isSpecial) {
						blurImage.j();
						blurImage = null;
						instructionLayer.j();
						instructionLayer = null;

						model.level.isSpecial = false;
						model.level.tutorial = false;

						if(model.level.levelNumber == 7) {
							for (int i = 0 ; i < highlightCells.size(); i++){
								b_2 actor = getActor(highlightCells.get(i).row, highlightCells.get(i).column, false);
								if (actor instanceof FramedIcon)
									actor.E();
							}
						}						
					}

					return true;
				}

				return false;
			}

			
			@Override
			public void a(f event, float x, float y, int pointer) {
				// Swaps are accepted only in Wait, so a release during Swap, Match, Fall or any
				// other state is ignored.
				if (state == BoardState.Wait && model.isInBounds(touchedCell.row, touchedCell.column)) {
					if(!model.level.tutorial) {
						// Outside a tutorial, any release stops the hint wiggle and restarts the
						// idle timer.
						clearHighlightsAndReset();
					}

					swapTarget = screenToCell(x, y);
					// The release cell is clamped to the touched cell's neighbour in the drag
					// direction. Example: touched (2, 3) and released over (5, 3) gives target (3,
					// 3). A diagonal release is left unchanged and handed to areAdjacent as it is.
					if(touchedCell.row == swapTarget.row) {
						if (touchedCell.column > swapTarget.column) {
							swapTarget.column = touchedCell.column - 1;
						} else if (touchedCell.column < swapTarget.column) {
							swapTarget.column = touchedCell.column + 1;
						}
					}else if(touchedCell.column == swapTarget.column) {
						if (touchedCell.row > swapTarget.row) {
							swapTarget.row = touchedCell.row - 1;
						} else if (touchedCell.row < swapTarget.row) {
							swapTarget.row = touchedCell.row + 1;
						}
					}

					// A release on the touched cell itself, or a target that is out of bounds
					// after clamping, does nothing.
					if (model.isInBounds(swapTarget.row, swapTarget.column) && !touchedCell.isSame(swapTarget)) {
						// This is read before cellActors is swapped below, so it is the actor that
						// was on the target cell.
						b_2 targetActor = getActor(swapTarget.row, swapTarget.column, true);
						stateTimer = 0.0;

						if (model.areAdjacent(touchedCell, swapTarget)) {
							matches = model.matchesIfSwapped(touchedCell, swapTarget);
							// No match: the model is not changed. The pieces play swapWith, and
							// its callback returns the board to Wait. In a tutorial a non-matching
							// swap is ignored and the board stays in Wait.
							if (matches.isEmpty()) {
								if (!model.level.tutorial) {
									SoundManager.getInstance().playSound(SoundId.WrongSwap);
									state = BoardState.MatchFail;
									MonsterTile actor = (MonsterTile) getActor(touchedCell.row, touchedCell.column, true);

									actor.swapWith(((MonsterTile) targetActor), a_2.a(new Runnable() {
										@Override
										public void run() {
											stateTimer = 0.0;
											state = BoardState.Wait;
										}
									}));
								}
							} else {
								// In a normal tutorial step only the highlighted pair may be
								// swapped. Any other matching swap returns without changing the
								// board.
								if(model.level.tutorial && !model.level.isSpecial) {
									if (highlightCells.containsCell(touchedCell)&& highlightCells.containsCell(swapTarget)) {
										blurImage.j();
										blurImage = null;
										instructionLayer.j();
										instructionLayer = null;

										if(model.level.levelNumber == 20 || model.level.levelNumber == 3) {
											for (int i = 0 ; i < highlightCells.size(); i++){
												b_2 actor = getActor(highlightCells.get(i).row, highlightCells.get(i).column, false);
												if (actor instanceof FramedIcon)
													actor.E();
											}
										}						

										clearHighlightsAndReset();
									} else {
										return;
									}								
								}

								// For a valid swap the model is swapped first, then the animation
								// starts, and cellActors is swapped last so it matches the model
								// again. Match is entered only from the animation callback.
								turnScore = 0;
								state = BoardState.Swap;
								if(listener != null)
									listener.onMoveStarted(true);

								model.swapCells(touchedCell.row, touchedCell.column, swapTarget.row, swapTarget.column);
								MonsterTile actor = (MonsterTile) getActor(touchedCell.row, touchedCell.column, true);
								actor.slideInto(((MonsterTile) targetActor), a_2.a(new Runnable() {
									@Override
									public void run() {
										// Cleared here so that the next PrepareWait on a cookie
										// level moves the cookies once for this swap.
										moveCookiesStarted = false;
										stateTimer = 0.0;
										state = BoardState.Match;
									}

								}));

								MonsterTile tempActor = cellActors[touchedCell.row][touchedCell.column];
								cellActors[touchedCell.row][touchedCell.column] = cellActors[swapTarget.row][swapTarget.column];
								cellActors[swapTarget.row][swapTarget.column] = tempActor;
							}
						}
					}
				}

			}
		});
	}

	public void playIntro() {
		// Math.round of the constant gives 3, so rotation is -1080.
		float rotation = -Math.round(2.8294212105225838) * 360L;

		for (int i = 0; i < model.width; i++) {
			for (int j = 0; j < model.height; j++) {
				b_2 actor = getActor(i, j, true);
				if (actor != null) {
					// Each piece starts 640 units to the left and is moved back by 640 over 1.5 s.
					// Init waits the same 1.5 s before it hands over to Wait.
					actor.a_(actor.t() - 640, actor.u());
					actor.a(a_2.b(a_2.a(rotation, 1.5F, null), a_2.b(640, 0, 1.5F,
							com.badlogic.gdx.math.d.a)));
				}
			}
		}

		stateTimer = 0.0;
		state = BoardState.Init;
	}

	/**
	 * This also empties highlightCells, so a later hint or tutorial step has to fill it again.
	 */
	private void clearHighlightsAndReset() {
	    idleTimer = 0.0;
	    // Only the first two hint cells wiggle, so only those two are reset.
	    for (int i = 0; i < highlightCells.size() && i <= 1; i++) {
	        b_2 actor = getActor(highlightCells.get(i).row,
	                        highlightCells.get(i).column, true);
	        if (actor instanceof MonsterTile) {
	            actor.l();
	            actor.a_(0);
	            actor.a(1.0f, 1.0f, 1.0f, 1.0f);
	        }
	    }
	    highlightCells.clear();
	}

	/**
	 * Advances the board by one frame. At most one state branch runs per call, chosen by the
	 * current state. The time-boost block at the end runs on every frame whatever the state.
	 * Timers in the branch conditions only grow while the board is in that state, because && stops
	 * before the addition.
	 */
	@Override
	public void a(float delta) {
	    super.a(delta);
	    
	    if (state == BoardState.Wait) {
	        idleTimer += delta;
	        // There is no idle hint during tutorials. At 7 seconds the timer restarts whether or
	        // not a hint is found.
	        if (idleTimer >= 7.0 && !model.level.tutorial) {
	            idleTimer = 0.0;
	            
	            if (!f_2.d.c() && state == BoardState.Wait) {
	                MatchGroup hint = model.findHint();
	                // An empty hint leaves highlightCells as it was.
	                if (!hint.isEmpty()) {
	                    highlightCells = hint;
	                    for (int i = 0; i < highlightCells.size() && i <= 1; i++) {
	                        b_2 actor = getActor(highlightCells.get(i).row,
	                                        highlightCells.get(i).column, true);
	                        if (actor instanceof MonsterTile) {
	                            actor.a(ActionPresets.wiggle(3));
	                        }
	                    }
	                }
	            } else {
	                idleTimer = 0.0;
	            }
	        }
	    }
	    else if (state == BoardState.Match && (stateTimer += delta) >= 0.1f) {
	        stateTimer = 0.0;
	        state = BoardState.Effect;
	        comboCount++;
	        SoundManager.getInstance().playSound(SoundId.Match);
	        activeSpecials = 0;
	        
	        int matchCount = matches.size();
	        for (int groupIdx = 0; groupIdx < matchCount; groupIdx++) {
	            MatchGroup group = matches.get(groupIdx);
	            int groupSize = group.size();
	            
	            // A two-cell group is treated as the swapped pair: the code reads touchedCell and
	            // swapTarget, not the group's own positions.
	            if (groupSize == 2) {
	                // Two swapped specials
	                TileType touchedType = model.getCell(touchedCell.row, touchedCell.column).getType();
	                TileType targetType = model.getCell(swapTarget.row, swapTarget.column).getType();
	                // Neither cell is a colour special, so both hold stacked specials. If one is
	                // icon_special, the branches below pass the pair to fireColorSpecial with the
	                // special as the source. If both are, the touched one is the source.
	                if (touchedType != TileType.icon_special && targetType != TileType.icon_special) {
	                    int touchedStack = model.getCell(touchedCell.row, touchedCell.column).stack;
	                    int targetStack = model.getCell(swapTarget.row, swapTarget.column).stack;
	                    // Two stack-4 pieces: the touched one is cleared without firing, and the
	                    // target fires one blast and is marked breakAfterFall. It breaks again
	                    // after the fall through ExcuteAfterFall.
	                    if (touchedStack == 4 && targetStack == 4) {
	                        breakCell(touchedCell.row, touchedCell.column, false, 0);
	                        explodeBoom(swapTarget);
	                        model.getCell(swapTarget.row, swapTarget.column).breakAfterFall = true;
	                        b_2 targetActor = getActor(swapTarget.row, swapTarget.column, true);
	                        if (targetActor != null) {
	                            ActionPresets.blink(targetActor, 0.25F);
	                        }
	                        breakBackplane(swapTarget.row, swapTarget.column);
	                        hitNeighbors(swapTarget.row, swapTarget.column);
	                    } else {
	                        TileType swapTargetType = model.getCell(swapTarget.row, swapTarget.column).getType();
	                        // Exactly one stack-4 piece: the other piece's type becomes the
	                        // ThunderStrike type, and a 2x2 block is pulled together around the
	                        // pair.
	                        if (touchedStack == 4 || targetStack == 4) {
	                            // comboType is the type of whichever piece is not the stack-4 one.
	                            TileType comboType = targetStack == 4
	                                    ? model.getCell(touchedCell.row, touchedCell.column).getType() : swapTargetType;
	                            // offsetX and offsetY shift the pair's corner so the 2x2 block
	                            // covers both cells and stays on the board. Example: touched (2,
	                            // 3) and target (2, 4) give offsetY = -1 and offsetX = 0, so the
	                            // block covers rows 2 to 3 and columns 3 to 4. A target at row
	                            // width - 1 gets offsetX = -1 so the block does not run past the
	                            // last row.
	                            int offsetX;
	                            int offsetY;
	                            if (swapTarget.row == touchedCell.row) {
	                                if (swapTarget.column > touchedCell.column) {
	                                    offsetY = -1;
	                                } else {
	                                    offsetY = 0;
	                                }
	                                if (swapTarget.row == model.width - 1) {
	                                    offsetX = -1;
	                                } else {
	                                    offsetX = 0;
	                                }
	                            } else {
	                                if (swapTarget.row > touchedCell.row) {
	                                    offsetX = -1;
	                                } else {
	                                    offsetX = 0;
	                                }
	                                if (swapTarget.column == model.height - 1) {
	                                    offsetY = -1;
	                                } else {
	                                    offsetY = 0;
	                                }
	                            }
	                            // Pull the 2x2 block together
	                            for (int dx = 0; dx <= 1; dx++) {
	                                for (int dy = 0; dy <= 1; dy++) {
	                                    b_2 piece = getActor(swapTarget.row + offsetX + dx, swapTarget.column + offsetY + dy, true);
	                                    if (piece != null) {
	                                        // Each of the four pieces slides half a cell, 36
	                                        // units, toward the centre of the block in 0.1 s.
	                                        // CellMoveRunnable receives that piece's offsets.
	                                        piece.a(a_2.a(a_2.b(72.0F * (dx == 0 ? 0.5F : -0.5F),
	                                                (dy == 0 ? -0.5F : 0.5F) * 72.0F, 0.1F, com.badlogic.gdx.math.d.a),
	                                                a_2.a(new CellMoveRunnable(this, offsetX, dx, offsetY, dy))));
	                                    }
	                                }
	                            }
	                            Position comboOrigin = new Position(swapTarget.row + offsetX, swapTarget.column + offsetY);
	                            ThunderStrike strike = new ThunderStrike(comboOrigin, comboType, model.width, model.height,
	                                    new CellSelectListener7(this, comboOrigin), new ButtonCloseListener8());
	                            specialLayer.b(strike);
	                            // continue skips the per-cell code for this group. ThunderStrike
	                            // reports its cells through CellSelectListener7.
	                            continue;
	                        }
	                        // Two stack-2 or stack-3 pieces: both are cleared without firing their
	                        // own strikes, and one row strike plus one column strike start from
	                        // swapTarget. Only the target's break scores, with base 400.
	                        breakCell(touchedCell.row, touchedCell.column, false, 0);
	                        breakCell(swapTarget.row, swapTarget.column, false, 400);
	                        strikeRow(swapTarget);
	                        strikeColumn(swapTarget);
	                    }
	                } else if (touchedType == TileType.icon_special) {
	                    fireColorSpecial(touchedCell, swapTarget);
	                } else {
	                    fireColorSpecial(swapTarget, touchedCell);
	                }
	            } else {
	                // specialPending allows only one cell per group to become the special. Because
	                // scoreIndex starts at 1, a three-cell group scores 50 once, through its
	                // second cell.
	                boolean specialPending = true;
	                int scoreIndex = 1;
	                // groupType chooses the font of the special's score popup.
	                TileType groupType = model.getCell(group.get(0).row, group.get(0).column).getType();
	                for (int k = 0; k < groupSize; k++) {
	                    Position pos = group.get(k);
	                    Square cell = model.getCell(pos.row, pos.column);
	                    // A group of four or more places its special on the first cell that was
	                    // swapped or has landed. In a cascade (touchedCell.row == -1) that is
	                    // always the first cell. Only that cell is handled here; mergeIntoSpecial
	                    // clears the others.
	                    if (groupSize >= 4 && specialPending
	                            && (pos.isSame(touchedCell) || pos.isSame(swapTarget) || cell.landed || touchedCell.row == -1)) {
	                        int oldStack = cell.stack;
	                        int points;
	                        // The group's shape sets the special. Five or more in a straight line
	                        // make icon_special (200 points), five or more in any other shape make
	                        // stack 4 (150), and exactly four make stack 2 or 3 (100). All points
	                        // are multiplied by comboMultiplier and timeBoostLevel. For example, a
	                        // four in the second wave during a boost scores 2 * 100 * 2 = 400.
	                        if (groupSize >= 5) {
	                            if (group.isStraightLine()) {
	                                cell.setType(TileType.icon_special);
	                                mergeIntoSpecial(group, k);
	                                points = comboMultiplier * 200 * timeBoostLevel;
	                            } else {
	                                cell.stack = 4;
	                                mergeIntoSpecial(group, k);
	                                points = comboMultiplier * 150 * timeBoostLevel;
	                            }
	                        } else {
	                            // A four made by a swap whose two cells share a column index gives
	                            // stack 2, and any other swap gives stack 3. In a cascade both
	                            // cells are (-1, -1): their columns are equal but equal -1, so
	                            // cascades give stack 3.
	                            if (touchedCell.column == swapTarget.column && touchedCell.column != -1) {
	                                cell.stack = 2;
	                                mergeIntoSpecial(group, k);
	                            } else {
	                                cell.stack = 3;
	                                mergeIntoSpecial(group, k);
	                            }
	                            points = comboMultiplier * 100 * timeBoostLevel;
	                        }
	                        // mergeIntoSpecial never calls breakCell on the new special's cell, so
	                        // its cover is broken here. Ice goes first, then chain. An uncovered
	                        // cell loses one shield point and hits its neighbours.
	                        if (cell.iceLevel > 0) {
	                            breakIce(pos.row, pos.column);
	                        } else if (cell.layer > 0) {
	                            breakChain(pos.row, pos.column);
	                        } else if (!cell.covered) {
	                            breakBackplane(pos.row, pos.column);
	                            hitNeighbors(pos.row, pos.column);
	                        }
	                        addScore(points, group.get(k).row, group.get(k).column, groupType);
	                        // If the centre already held a stacked special, that special fires now
	                        // and the cell is marked breakAfterFall. ExcuteAfterFall then breaks
	                        // the new special it has become.
	                        if (oldStack > 1) {
	                            if (oldStack == 2) {
	                                strikeRow(pos);
	                            } else if (oldStack == 3) {
	                                strikeColumn(pos);
	                            } else if (oldStack == 4) {
	                                explodeBoom(pos);
	                            }
	                            cell.breakAfterFall = true;
	                        }
	                        specialPending = false;
	                        scoreIndex = k;
	                    } else if (groupSize <= 3) {
	                        int points = 0;
	                        if (k == scoreIndex) {
	                            points = 50;
	                            System.out.println("Point:50");
	                        }
	                        // Every cell of a three-cell group breaks with firing on, so a stacked
	                        // special caught in a plain match goes off.
	                        breakCell(pos.row, pos.column, true, points);
	                    }
	                }
	            }
	        }
	    }
	    else if (state == BoardState.Effect && !effectLayer.L() && !specialLayer.L() && activeSpecials == 0) {
	        if ((stateTimer += delta) >= 0.0) {
	            // After settleTiles, the loop below reads landed, spawned and fallPath from each
	            // cell to build the fall animations. pendingFalls is raised once for each landed
	            // cell.
	            model.resetCells();
	            model.settleTiles();
	            pendingFalls = 0;

	            // Clear fallingCells
	            for (int x = 0; x < model.width; x++) {
	                for (int y = model.height - 1; y >= 0; y--) {
	                    fallingCells[x][y] = null;
	                }
	            }

	            com.badlogic.gdx.f.a.a.g moveAction = null;

	            for (int x = 0; x < model.width; x++) {
	                // step numbers the spawned pieces in this column, so the nth new piece waits
	                // (n - 1) * 0.1 s before it starts. The third one waits 0.2 s.
	                int step = 0;
	                // Each column is walked from j = height - 1 down to 0, so the cell with the
	                // largest j comes first.
	                for (int y = model.height - 1; y >= 0; y--) {
	                    Square cell = model.getCell(x, y);
	                    if (cell.landed) {
	                        pendingFalls++;
	                        // fallPath: the first entry is where the piece starts
	                        // and the last is the cell it lands in. Spawned pieces (spawned) get a
	                        // new actor; moved pieces take the actor from the start cell and free
	                        // that slot.
	                        Position start = cell.fallPath.get(0);
	                        // startX and startY use the same cell-to-position formula as build.
	                        float startX = start.row * 72.0F;
	                        float startY = (model.height - 1 - start.column) * 72.0F;

	                        b_2 actor;
	                        if (cell.spawned) {
	                            actor = createCellActor(x, y, startX, startY);
	                            boardLayer.b(actor);
	                        } else {
	                            // The start slot is nulled as its actor is taken, so no later path
	                            // can take the same actor. Landed actors go into fallingCells
	                            // rather than cellActors because a fall path may start in a column
	                            // the loop has not reached yet. Writing into cellActors directly
	                            // could overwrite the actor that such a path still has to read.
	                            actor = getActor(start.row, start.column, true);
	                            cellActors[start.row][start.column] = null;
	                        }

	                        if (actor instanceof MonsterTile) {
	                            com.badlogic.gdx.f.a.a.n moveSeq = a_2.a(com.badlogic.gdx.f.a.a.n.class);

	                            if (cell.spawned) {
	                                moveSeq.a(a_2.b(0, 0));
	                                moveSeq.a(a_2.a(step * 0.1f));
	                                moveAction = a_2.b(a_2.b(1, 0.05f));
	                                step++;
	                            }

	                            // Add path moves
	                            for (int i = 1; i < cell.fallPath.size(); i++) {
	                                float interval;
	                                // A step within a column takes 0.1 s per cell moved, so a drop
	                                // from j = 2 to j = 5 lasts 0.3 s. Any step that changes row
	                                // takes 0.1 s.
	                                if (cell.fallPath.get(i).row == cell.fallPath.get(i - 1).row) {
	                                    interval = (cell.fallPath.get(i).column - cell.fallPath.get(i - 1).column) * 0.1f;
	                                } else {
	                                    interval = 0.1f;
	                                }

	                                // For a spawned piece, the first path step is added to
	                                // moveAction, built above, instead of directly to the
	                                // sequence.
	                                if (i == 1 && cell.spawned) {
	                                    moveAction.a(a_2.a(
	                                            72.0F * cell.fallPath.get(i).row,
	                                            (model.height - 1 - cell.fallPath.get(i).column) * 72.0F,
	                                            interval, null));
	                                    moveSeq.a(moveAction);
	                                } else {
	                                    moveSeq.a(a_2.a(
	                                            72.0F * cell.fallPath.get(i).row,
	                                            (model.height - 1 - cell.fallPath.get(i).column) * 72.0F,
	                                            interval, null));
	                                }
	                            }

	                            // Landing bounce and cleanup
	                            moveSeq.a(a_2.b(0, 3.0F, 0.03F, com.badlogic.gdx.math.d.q));
	                            moveSeq.a(a_2.b(0, -3.0F, 0.03F, com.badlogic.gdx.math.d.p));

	                            // The actor is recorded under the last fallPath cell, which is
	                            // where the model now holds its piece.
	                            Position end = cell.fallPath.get(cell.fallPath.size() - 1);
	                            fallingCells[end.row][end.column] = (MonsterTile) actor;
	                            // Every sequence ends with a MovesDecrementRunnable. The Fall
	                            // state waits for pendingFalls to reach zero before it looks at
	                            // the board.
	                            moveSeq.a(a_2.a(new MovesDecrementRunnable(this)));

	                            actor.a(moveSeq);
	                        }
	                    }
	                }
	            }

	            // Copy landed actors into cellActors
	            for (int x = 0; x < model.width; x++) {
	                for (int y = model.height - 1; y >= 0; y--) {
	                    // Only slots where a piece landed are overwritten. Slots nothing fell into
	                    // keep their actor, and start slots emptied above stay null unless a piece
	                    // landed in them.
	                    if (fallingCells[x][y] != null) {
	                        cellActors[x][y] = fallingCells[x][y];
	                    }
	                }
	            }

	            stateTimer = 0.0;
	            state = BoardState.Fall;
	        }
	    } else if (state == BoardState.Fall && pendingFalls == 0 && (stateTimer += delta) >= 0.1f) {
	        boolean elementFalling = false;

	        for (int x = 0; x < model.width; x++) {
	            // In each column, holes are skipped from j = height - 1 toward smaller j, and the
	            // first other cell is checked as long as j is still 5 or more. An isFalling cell
	            // is passed to onItemDropped and cleared, and the board goes back to Effect to
	            // refill.
	            int y = model.height - 1;
	            while (y >= 5) {
	                if (model.getCell(x, y).isType(Square.TileType.Hole)) {
	                    y--;
	                    continue;
	                }
	                if (model.getCell(x, y).isFalling()) {
	                    if (listener != null) {
	                        listener.onItemDropped(cellActors[x][y], model.getCell(x, y).getType());
	                        model.clearCell(x, y);
	                    }
	                    elementFalling = true;
	                }
	                break;
	            }
	        }

	        if (elementFalling) {
	            stateTimer = 0.0;
	            state = BoardState.Effect;
	        } else {
	            boolean hasHighlight = false;
	            for (int x = 0; x < model.width; x++) {
	                for (int y = 0; y < model.height; y++) {
	                    // Any cell still marked breakAfterFall sends the board to ExcuteAfterFall
	                    // before cascades are looked for.
	                    hasHighlight |= model.getCell(x, y).breakAfterFall;
	                }
	            }

	            if (hasHighlight) {
	                stateTimer = 0.0;
	                state = BoardState.ExcuteAfterFall;
	            } else {
	                matches = model.findMatches();
	                if (!matches.isEmpty()) {
	                    // A cascade has no swapped cells: touchedCell and swapTarget both become
	                    // the same Position (-1, -1), which Match reads as the cascade case.
	                    swapTarget = new Position(-1, -1);
	                    touchedCell = swapTarget;
	                    comboMultiplier++;
	                    stateTimer = 0.0;
	                    state = BoardState.Match;
	                } else {
	                    // With no cascade, findHint decides whether a move exists. An empty hint
	                    // means the board has to be shuffled.
	                    MatchGroup hint = model.findHint();
	                    if (hint.isEmpty()) {
	                        stateTimer = 0.0;
	                        state = BoardState.RefreshBoard;
	                    } else {
	                        stateTimer = 0.0;
	                        state = BoardState.PrepareWait;
	                    }
	                }
	            }
	        }
	    }
	    else if (state == BoardState.ExcuteAfterFall && (stateTimer += delta) >= 0.2f) {
	        for (int x = 0; x < model.width; x++) {
	            for (int y = 0; y < model.height; y++) {
	                Square cell = model.getCell(x, y);
	                // The flag is cleared before the break, so each marked cell is broken once
	                // here. The effects it fires are handled in the Effect state that follows.
	                if (cell.breakAfterFall) {
	                    cell.breakAfterFall = false;
	                    breakCell(x, y, true, 0);
	                }
	            }
	        }
	        stateTimer = 0.0;
	        state = BoardState.Effect;
	    } else if (state == BoardState.RefreshBoard && (stateTimer += delta) >= 0.2f) {
	        stateTimer = 0.0;
	        // centerX and centerY are the middle of the grid, where the pieces gather. With a 9 by
	        // 9 board that is (288, 288).
	        float centerX = (model.width - 1) / 2.0F * 72.0F;
	        float centerY = (model.height - 1) / 2.0F * 72.0F;

	        ArrayList<Integer> positions = new ArrayList<>();
	        for (int x = 0; x < model.width; x++) {
	            for (int y = 0; y < model.height; y++) {
	                Square cell = model.getCell(x, y);
	                // Only collectible pieces that are neither covered nor frozen are shuffled.
	                // All other cells keep their piece and actor.
	                if ((Square.isCollectible(cell.getType())) && !cell.covered && !cell.frozen) {
	                    // Each cell is packed as height * x + y and unpacked with / and %. With
	                    // height 9, cell (3, 4) packs to 31, and 31 / 9 = 3, 31 % 9 = 4.
	                    positions.add(model.height * x + y);
	                    b_2 actor = getActor(x, y, true);
	                    if (actor != null) {
	                        float dx = Math.abs((model.width - 1) / 2f - x);
	                        float dy = Math.abs((model.height - 1) / 2f - y);
	                        float maxDist = Math.max(dx, dy);

	                        float moveX = com.badlogic.gdx.math.e.a(0.0F, 36.0F);
	                        float moveY = com.badlogic.gdx.math.e.a(0.0F, 36.0F);
	                        actor.a(a_2.a(
	                                a_2.a(centerX, centerY, 0.3f, null),
	                                a_2.b(-moveX, -moveY, 0.05f, null),
	                                a_2.a(4,
	                                        a_2.a(a_2.b(2 * moveX, 2 * moveY, 0.1f, null),
	                                                a_2.b(-2 * moveX, -2 * moveY, 0.1f, null))),
	                                a_2.b(moveX, moveY, 0.05f, null)));
	                    }
	                }
	            }
	        }

	        // Shuffle until the board has no match but a possible move, at most 40 tries
	        int iterations = 0;
	        boolean valid;
	        while (true) {
	            int size = positions.size();
	            for (int i = 0; i < size; i++) {
	                int j = com.badlogic.gdx.math.e.a(0, size - 1);
	                if (i != j) {
	                    int x1 = positions.get(i) / model.height;
	                    int y1 = positions.get(i) % model.height;
	                    int x2 = positions.get(j) / model.height;
	                    int y2 = positions.get(j) % model.height;

	                    // The model squares and the cellActors slots are swapped together, so the
	                    // actor grid keeps following the pieces.
	                    model.getCell(x1, y1).swapWith(model.getCell(x2, y2));
	                    MonsterTile temp = cellActors[x1][y1];
	                    cellActors[x1][y1] = cellActors[x2][y2];
	                    cellActors[x2][y2] = temp;
	                }
	            }
	            iterations++;

	            // Shuffling stops after the first pass that leaves findMatches empty and findHint
	            // non-empty. valid is true only if that happens before the 40th pass; the 40th
	            // pass ends the loop with valid set to false.
	            if (iterations != 40 &&
	                    (!model.findMatches().isEmpty() || model.findHint().isEmpty())) {
	                continue;
	            }

	            valid = (iterations != 40);
	            break;
	        }

	        if (valid) {
	            // On a valid shuffle, each collectible uncovered piece is sent over 0.3 s to the
	            // slot of its new cell. On a failed shuffle no piece is sent back.
	            for (int x = 0; x < model.width; x++) {
	                for (int y = 0; y < model.height; y++) {
	                    Square cell = model.getCell(x, y);
	                    if (Square.isCollectible(cell.getType()) && !cell.covered) {
	                        b_2 actor = getActor(x, y, true);
	                        if (actor != null) {
	                            float targetX = x * 72.0F;
	                            float targetY = (model.height - 1 - y) * 72.0F;

	                            if (actor.k().b > 0
	                                    && actor.k().a(actor.k().b - 1) instanceof com.badlogic.gdx.f.a.a.n) {
	                                ((com.badlogic.gdx.f.a.a.n) actor.k()
	                                        .a(actor.k().b - 1))
	                                        .a(a_2.a(targetX, targetY, 0.3f, com.badlogic.gdx.math.d.a));
	                            } else {
	                                actor.a(a_2.a(targetX, targetY, 0.3f, com.badlogic.gdx.math.d.a));
	                            }
	                        }
	                    }
	                }
	            }
	        }

	        // stateTimer was reset at the start of this branch, so RefreshBoardFinish counts its
	        // 1.8 s from here.
	        state = valid ? BoardState.RefreshBoardFinish : BoardState.RefreshFail;
	    } else if (state == BoardState.RefreshBoardFinish && (stateTimer += delta) >= 1.8f) {
	        stateTimer = 0.0;
	        state = BoardState.PrepareWait;
	    } else if (state == BoardState.AutoMove) {
	        if ((stateTimer += delta) >= 0.3f && !targetBannerShowing) {
	            comboMultiplier = 1;
	            if (autoPlaying) {
	                Position special = findSpecialCell();
	                // The banner is shown once per board, and only if there is a move or a special
	                // left.
	                if (!cookieBannerShown && (autoMovesLeft > 0 || special.row >= 0)) {
	                    showBanner(4);
	                    cookieBannerShown = true;
	                } else if (!cookieBannerShowing && !effectLayer.L()) {
	                    if (special.row >= 0) {
	                        // One special is broken per step. Effect then runs the rest of the
	                        // turn, and PrepareWait routes the board back here.
	                        breakCell(special.row, special.column, true, 0);
	                        stateTimer = 0.0;
	                        state = BoardState.Effect;
	                    } else {
	                        autoPlaying = false;
	                    }
	                }
	            } else if (autoMovesLeft > 0) {
	                autoMovesLeft--;
	                SoundManager.getInstance().playSound(SoundId.MoveRemain);
	                if (listener != null) {
	                    listener.onMoveStarted(false);
	                }

	                // Each remaining move sends a pointer from a fixed point to the cell returned
	                // by pickRandomCell. PieceSpawnRunnable runs at the end of the pointer's
	                // action sequence.
	                Position destPos = model.pickRandomCell();
	                b_2 destActor = getActor(destPos.row, destPos.column, true);

	                AnimatedActor pointer = new AnimatedActor(SharedRegions.spriteAtlas.d("pointer"), 0.1f);
	                pointer.a_(251.0F - t() - pointer.v() / 2f,
	                        753.0F - u() - pointer.w() + 30.0F);

	                float dx = destActor.t() + 36.0F - (pointer.t() + pointer.v() / 2f);
	                float dy = pointer.u() + pointer.w() - destActor.u();
	                float dist = (float) Math.sqrt(dy * dy + dx * dx);
	                float angle = (float) Math.toDegrees(Math.asin(dx / dist));

	                pointer.a_(angle);
	                pointer.c(pointer.v() / 2f, pointer.w());
	                pointer.a(1.0f, 1.0f, 1.0f, 0.0f);

	                float moveX = dx / dist * (dist - pointer.w());
	                float moveY = (destActor.u() - pointer.u()) / dist * dist;

	                pointer.a(a_2.a(
	                        a_2.b(1, 0.1f),
	                        a_2.b(moveX, moveY, dist / 72.0F * 0.05f, null),
	                        a_2.a(new PieceSpawnRunnable(this, pointer, destPos, destActor))));
	                effectLayer.b(pointer);

	                // When the last move is spent, autoPlaying is set again so the specials made
	                // by the auto moves are fired before Finish.
	                if (autoMovesLeft == 0) {
	                    autoPlaying = true;
	                }
	                stateTimer = 0.0;
	            } else {
	                // Nothing is left to do, with no special to fire and no move to spend, so the
	                // level moves on to Finish.
	                stateTimer = 0.0;
	                state = BoardState.Finish;
	            }
	        }
	    } else if (state == BoardState.Finish && (stateTimer += delta) >= 0.3f) {
	        // Finish waits at least 0.3 s and until scoreLayer.L() is false. It then sends
	        // onFinished once and stops the board in None. With no listener the board stays in
	        // Finish.
	        if (!scoreLayer.L() && listener != null) {
	            listener.onFinished();
	            state = BoardState.None;
	        }
	    } else if (state == BoardState.RefreshFail) {
	        // With no listener the board stays in RefreshFail.
	        if ((stateTimer += delta) >= 0.3f && listener != null) {
	            listener.onRefreshFailed();
	            state = BoardState.None;
	        }
	    } else if (state == BoardState.Init) {
	        // The 1.5 s matches the length of the intro tween in playIntro.
	        if ((stateTimer += delta) >= 1.5) {
	            state = BoardState.Wait;
	            if (listener != null) {
	                listener.onBoardReady();

	                GoalType goal = model.level.goalType;
	                if (goal == GoalType.KillBoss || goal == GoalType.Kill) {
	                    SoundManager.getInstance().playSound(SoundId.BadMonsterWinOrAppear);
	                }
	            }
	            // The first tutorial step, if there is one, is shown as soon as the board can be
	            // played.
	            showTutorialStep();
	        }
	    } else if (state == BoardState.MoveMonsterCookie && pendingMoves == 0) {
	        matches = model.findMatches();
	        // A cookie move that lines up a match is resolved first. moveCookiesStarted is still
	        // true, so the cookies do not move again when that cascade comes back through
	        // PrepareWait.
	        if (!matches.isEmpty()) {
	            stateTimer = 0.0;
	            state = BoardState.Match;
	        } else {
	            // No match: new cookies are placed and play goes back to the player.
	            spawnCookies();
	            if (model.level.tutorial) {
	                showTutorialStep();
	            }
	            state = BoardState.Wait;
	        }
	    } else if (state == BoardState.PrepareWait) {
	        stateTimer = 0.0;
	        if (playEnded) {
	            state = BoardState.AutoMove;
	        } else {
	            // The praise thresholds grow as colours get fewer: colorCount 4 scales them by
	            // 1.6, 5 by 1.3, and any other count by 1. With 5 colours the banners need 1040,
	            // 1300 and 1690 points, and the highest one reached is shown.
	            float multiplier = model.level.colorCount == 4 ? 1.6f :
	                               model.level.colorCount == 5 ? 1.3f : 1.0f;

	            if (turnScore >= 1300.0f * multiplier) {
	                showBanner(2);
	            } else if (turnScore >= 1000.0f * multiplier) {
	                showBanner(1);
	            } else if (turnScore >= multiplier * 800.0f) {
	                showBanner(0);
	            }

	            // The per-turn values are reset here: turnScore, comboMultiplier, and the model
	            // through resetCells.
	            turnScore = 0;
	            comboMultiplier = 1;
	            this.model.resetCells();

	            // On cookie levels each turn ends with the cookies moving before the player can
	            // act again.
	            if (model.level.goalType == GoalType.KillCookie) {
	                if (!moveCookiesStarted) {
	                    moveCookies();
	                    moveCookiesStarted = true;
	                }
	                state = BoardState.MoveMonsterCookie;
	            } else {
	                state = BoardState.Wait;
	                if (model.level.tutorial) {
	                    showTutorialStep();
	                }
	            }
	        }
	    }

	    // Handle time boost decay
	    if (timeBoostLevel > 1) {
	        // The boost runs down in every state, Wait included. shakeCells runs whenever
	        // boostTick passes 0.1, and boostTick then restarts from zero, dropping any time
	        // beyond 0.1.
	        timeBoostRemaining -= delta;
	        if (timeBoostRemaining <= 0) {
	            timeBoostLevel = 1;
	        }
	        boostTick += delta;
	        if (boostTick > 0.1f) {
	            boostTick = 0.0;
	            shakeCells();
	        }
	    }
	}
	    /**
	     * Turns the cell at centerIndex into a special and pulls the rest of the group into it.
	     * activeSpecials is raised once here and lowered once, either when the center animation
	     * ends or at once if there is no center actor. The Effect state will not advance until it
	     * is back to zero.
	     */
	    private void mergeIntoSpecial(MatchGroup group, int centerIndex) {
	        SoundManager.getInstance().playSound(SoundId.CreateSpecial);
	        activeSpecials++;
	        final Position centerPos = group.get(centerIndex);

	        int maxDistance = 0;
	        Square cellData = model.getCell(centerPos.row, centerPos.column);
	        // breakCell fires a cell's bonus when the cell breaks. A Boom, Thunder or Special
	        // bonus left on the centre would therefore go off again when the new special breaks,
	        // so it is removed and its booster drawing is cleared.
	        if (cellData.bonus == Bonus.Boom || cellData.bonus == Bonus.ThunderH
	                || cellData.bonus == Bonus.ThunderV || cellData.bonus == Bonus.Special) {
	            cellData.bonus = Bonus.None;
	            b_2 centerActor = getActor(centerPos.row, centerPos.column, true);
	            if (centerActor != null) {
	                ((MonsterTile) centerActor).clearBoosters();
	            }
	        }
	        
	        // A frozen centre is thawed and reported once to onFrozenHit.
	        if (cellData.frozen) {
	            cellData.frozen = false;
	            if (listener != null) {
	                listener.onFrozenHit((MonsterTile) getActor(centerPos.row, centerPos.column, true));
	            }
	        }

	        // Move neighbors toward the center
	        for (int i = 0; i < group.size(); ++i) {
	            if (i == centerIndex) continue;

	            Position otherPos = group.get(i);
	            b_2 sourceActor = getActor(otherPos.row, otherPos.column, true);
	            // Covered, collect-type and frozen cells, and cells with no actor, do not slide.
	            // They stay where they are and are only broken by the last loop.
	            if (sourceActor == null || model.getCell(otherPos.row, otherPos.column).covered ||
	                model.level.collectTypes.contains(model.getCell(otherPos.row, otherPos.column).getType()) ||
	                model.getCell(otherPos.row, otherPos.column).frozen) {
	                continue;
	            }

	            MonsterTile monster = (MonsterTile) sourceActor;
	            // Only one axis moves: x when the rows differ, y otherwise. Example: centre (3, 4)
	            // and other cell (3, 6) give deltaY = 72 * -(4 - 6) = 144 and distance 2, so the
	            // slide takes 0.2 s.
	            float deltaX = 0, deltaY = 0;
	            int distance;

	            // Move in the correct direction
	            if (otherPos.row != centerPos.row) {
	                deltaX = (centerPos.row - otherPos.row) * 72.0F;
	                distance = Math.abs(centerPos.row - otherPos.row);
	            } else {
	                deltaY = 72.0F * -(centerPos.column - otherPos.column);
	                distance = Math.abs(centerPos.column - otherPos.column);
	            }

	            // The farthest slide, maxDistance, times 0.1 s is the centre's delay, so the
	            // special changes as the last piece arrives.
	            if (maxDistance < distance) {
	                maxDistance = distance;
	            }

	            // The slot is emptied before the last loop calls breakCell on it. breakCell then
	            // finds no actor and skips its own fade, but still clears the model cell and fires
	            // any stored special.
	            if (!model.getCell(otherPos.row, otherPos.column).covered) {
	                cellActors[otherPos.row][otherPos.column] = null;
	            }

	            com.badlogic.gdx.f.a.a.e move = a_2.b(deltaX, deltaY, distance * 0.1f, com.badlogic.gdx.math.d.a);

	            monster.a(a_2.b(move,
	                a_2.a(
	                    a_2.a((distance - 1) * 0.1f),
	                    a_2.b(0, 0.1f),
	                    a_2.a(new Runnable() {
	                        @Override
	                        public void run() {
	                            monster.j();
	                        }
	                    })
	                )
	            ));
	        }

	        b_2 cellActor = getActor(centerPos.row, centerPos.column, true);
	        if (cellActor != null) {
	            MonsterTile centerTile = (MonsterTile) cellActor;
	            Square cell = model.getCell(centerPos.row, centerPos.column);
	            // While pending is set, breakCell only marks this cell hitWhilePending instead of
	            // clearing it, so the new special survives until its animation ends. The
	            // hitWhilePending flag is then honoured in the callback below.
	            cell.pending = true;
	            
	            centerTile.a(a_2.a(
	                a_2.a(maxDistance * 0.1f),
	                a_2.a(new Runnable() {
	                    @Override
	                    public void run() {
	                        // applyState shows the new stack or icon_special, which was written to
	                        // the model before this method was called.
	                        centerTile.applyState(cell);

	                        centerTile.a(a_2.a(
	                            a_2.d(18.0F, 18.0F, 0.1f, com.badlogic.gdx.math.d.o),
	                            a_2.a(0.1f),
	                            a_2.d(-18.0F, -18.0F, 0.05f, com.badlogic.gdx.math.d.o),
	                            a_2.a(new Runnable() {
	                                @Override
	                                public void run() {
	                                    cell.pending = false;
	                                    if (cell.hitWhilePending) {
	                                        cell.hitWhilePending = false;
	                                        breakCell(centerPos.row, centerPos.column, true, 0);
	                                    } else if (cell.breakAfterFall) {
	                                        ActionPresets.blink(centerTile, 0.1f);
	                                    }
	                                    // Balances the increment at the top of the method, and is
	                                    // reached only after the pop animation ends.
	                                    activeSpecials--;
	                                }
	                            })
	                        ));
	                    }
	                })
	            ));
	        } else {
	            // With no centre actor there is nothing to wait for, so the count is undone at
	            // once.
	            activeSpecials--;
	        }

	        // Clear the neighbors
	        for (int i = 0; i < group.size(); ++i) {
	            if (i != centerIndex) {
	                // This runs now, not when the slides end. The model cells are cleared at once,
	                // and firing is on, so any special among them goes off.
	                breakCell(group.get(i).row, group.get(i).column, true, 0);
	            }
	        }
	    }

	    /**
	     * Break routine shared by matches, strikes, blasts, orbs and boosters. A monster loses one
	     * health point, a covered cell loses one cover layer, and an uncovered piece is removed
	     * together with its score and bonus. base is the points before multipliers; effects that
	     * reach a cell pass 50.
	     */
	    void breakCell(int row, int col, boolean fireSpecial, int base) {
	        Square cellData = model.getCell(row, col);

	        if (cellData.isMonster()) {
	            // Each hit removes one health point. At zero or below, the kill scores
	            // comboMultiplier * 300 * timeBoostLevel, which is 600 in a second wave.
	            cellData.health -= 1;
	            SoundManager.getInstance().playSound(SoundId.BadMonsterHit);

	            b_2 actor = getActor(row, col, true);
	            if (actor instanceof MonsterTile) {
	                ((MonsterTile) actor).applyState(cellData);
	                ActionPresets.pulseRepeat(actor, 0.1f, 3);
	            }

	            if (cellData.health <= 0) {
	                if (actor instanceof MonsterTile && listener != null) {
	                    listener.onMonsterKilled((MonsterTile) actor, cellData.getType());
	                }

	                addScore(comboMultiplier * 300 * timeBoostLevel, row, col, TileType.icon_special);
	                cellActors[row][col] = null;
	                model.clearCell(row, col);

	                ScreenManager.getInstance().getGame().reportMonsterKill();
	            }
	        } else if (cellData.covered && cellData.lockLevel != 1) {
	            if (cellData.iceLevel > 0) breakIce(row, col);
	            else if (cellData.layer > 0) breakChain(row, col);
	            else if (cellData.lockLevel > 0) breakChocolate(row, col);
	        } else {
	            // The shield under a piece loses a point only when the cell has no lock.
	            if (cellData.lockLevel == 0) breakBackplane(row, col);

	            if (Square.isCollectible(cellData.getType())) {
	                int stack = cellData.stack;
	                b_2 actor = getActor(row, col, true);

	                if (actor instanceof MonsterTile) {
	                    // A special that is still being built (pending) must not fire early. The
	                    // hit is remembered in hitWhilePending and replayed by mergeIntoSpecial
	                    // when its animation finishes.
	                    boolean pendingCombo = ((stack > 1) || cellData.isType(TileType.icon_special)) && cellData.pending;
	                    if (pendingCombo) {
	                        cellData.hitWhilePending = true;
	                        return;
	                    }

	                    // Collect-type pieces go to onCollected instead of playing the break
	                    // animation. The last argument says whether the cell's shield was 5.
	                    if (model.level.collectTypes.contains(cellData.getType())) {
	                        ((MonsterTile) actor).clearBoosters();
	                        if (listener != null) {
	                            listener.onCollected((MonsterTile) actor, cellData.getType(), cellData.shield == 5);
	                        }
	                    } else if (cellData.frozen) {
	                        if (listener != null) {
	                            listener.onFrozenHit((MonsterTile) actor);
	                        }
	                        ((MonsterTile) actor).fadeOutAndRemove();
	                    } else {
	                        // icon_special pieces fade without the dis animation.
	                        if (!cellData.isType(TileType.icon_special)) {
	                            AnimatedActor effect = new AnimatedActor(SharedRegions.spriteAtlas.d("dis"), 0.02f, (byte) 0);
	                            effect.a_(actor.t() - (effect.v() - 72.0F) / 2f,
	                                      actor.u() - (effect.w() - 72.0F) / 2f);
	                            effectLayer.b(effect);
	                        }
	                        ((MonsterTile) actor).fadeOutAndRemove();
	                    }
	                }

	                // fireSpecial decides whether a stored special goes off when its cell breaks.
	                // Stack 2 fires a row strike, 3 a column strike, 4 a blast, and each adds 200
	                // to the base score. Callers that fire the special themselves pass false so it
	                // does not go off twice.
	                if (fireSpecial) {
	                    if (stack > 1) {
	                        if (stack == 2) {
	                            Position pos = new Position(row, col);
	                            strikeRow(pos);
	                        } else if (stack == 3) {
	                            Position pos = new Position(row, col);
	                            strikeColumn(pos);
	                        } else if (stack == 4) {
	                            explodeBoom(new Position(row, col));
	                        }
	                        base += 200;
	                    } else if (cellData.isType(TileType.icon_special)) {
	                        fireColorSpecial(new Position(row, col), new Position(-1, -1));
	                    }
	                }

	                // The bonus, the neighbour hits and the model clear happen only for pieces
	                // that are not sqEmpty. cellActors is nulled in both cases.
	                if (!cellData.isType(TileType.sqEmpty)) {
	                    if (base > 0) {
	                        addScore(comboMultiplier * base * timeBoostLevel, row, col, cellData.getType());
	                    }

	                    hitNeighbors(row, col);
	                    // The bonus is read after hitNeighbors, from the model cell at the same
	                    // place.
	                    Square after = model.getCell(row, col);

	                    switch (after.bonus) {
	                        case Time:
	                            // The Time, Coin and Bullet bonuses pass the cell's board-local
	                            // position, computed with the same formula as build, to the
	                            // listener.
	                            float x = row * 72.0F;
	                            float y = (model.height - 1 - col) * 72.0F;
	                            if (listener != null) listener.onTimeBonus(x, y);
	                            break;

	                        case ThunderV: {
	                            Position pos = new Position(row, col);
	                            strikeColumn(pos);
	                            break;
	                        }

	                        case ThunderH: {
	                            Position pos = new Position(row, col);
	                            strikeRow(pos);
	                            break;
	                        }

	                        case Special:
	                            SoundManager.getInstance().playSound(SoundId.ColorPop);
	                            // The Special bonus targets every cell of the same type that is
	                            // not in the current matches. Each one is broken with stack level
	                            // 1, so no new specials are made.
	                            MatchGroup group = new MatchGroup();
	                            for (int i = 0; i < model.width; i++) {
	                                for (int j = 0; j < model.height; j++) {
	                                    if (model.getCell(i, j).sameType(after) &&
	                                        !matches.containsCell(new Position(i, j))) {
	                                        group.add(new Position(i, j));
	                                    }
	                                }
	                            }
	                            spreadSpecial(new Position(row, col), 1, group);
	                            break;

	                        case Boom:
	                            explodeBoom(new Position(row, col));
	                            break;

	                        // Picking up a Power bonus during a boost adds powerBoostSeconds
	                        // seconds to what is left. Otherwise the boost starts fresh with that
	                        // many seconds.
	                        case Power:
	                            if (timeBoostLevel > 1) {
	                                timeBoostRemaining += Spacing.powerBoostSeconds;
	                            } else {
	                                timeBoostRemaining = Spacing.powerBoostSeconds;
	                            }
	                            boostTick = 0;
	                            timeBoostLevel = 2;
	                            break;

	                        case Coin:
	                            float cx = row * 72.0F;
	                            float cy = (model.height - 1 - col) * 72.0F;
	                            if (listener != null) listener.onCoinBonus(cx, cy);
	                            break;

	                        case Bullet:
	                            float gx = row * 72.0F;
	                            float gy = (model.height - 1 - col) * 72.0F;
	                            if (listener != null) listener.onBulletBonus(gx, gy);
	                            break;

	                        case None:
	                        default:
	                            break;
	                    }

	                    if (cellData.pending) {
	                        activeSpecials--;
	                    }

	                    model.clearCell(row, col);
	                }

	                cellActors[row][col] = null;

	            } else {
	                breakChocolate(row, col);
	            }
	        }
	    }

	    /**
	     * build calls this with indexes one past every edge. The range check comes before getCell.
	     */
	    private boolean isPlayable(int row, int col) {
	        return row >= 0 && row < model.width &&
	               col >= 0 && col < model.height &&
	               !model.getCell(row, col).isType(Square.TileType.Hole);
	    }

	    /**
	     * Looks at the eight cells around (row, col). Only the four orthogonal ones can be
	     * cracked, and only when isLocked is true and the cell is not marked. On KillBoss levels
	     * the first monster3 among all eight sends one onBossHit per call, from the boss cell to
	     * this cell.
	     */
	    private void hitNeighbors(int row, int col) {
		    boolean bossReported = false;
		    int startRow = row - 1;
		    int endRow = row + 1;
		    int startCol = col - 1;
		    int endCol = col + 1;

		    for (int i = startRow; i <= endRow; i++) {
		        for (int j = startCol; j <= endCol; j++) {
		            if (i >= 0 && i < model.width &&
		                j >= 0 && j < model.height &&
		                (i != row || j != col)) {

		                int manhattan = Math.abs(i - row) + Math.abs(j - col);

		                // A locked neighbour with ice loses one ice level, unless it belongs to
		                // the current matches, which break it themselves. A locked neighbour
		                // without ice loses a lock level through breakChocolate.
		                if (manhattan == 1 && model.isLocked(i, j) && !model.getCell(i, j).marked) {
		                    if (model.getCell(i, j).iceLevel > 0) {
		                        if (!matches.containsCell(new Position(i, j))) {
		                            breakIce(i, j);
		                        }
		                    } else {
		                        breakChocolate(i, j);
		                    }
		                }

		                if (model.level.goalType == GoalType.KillBoss && !bossReported) {
		                    if (model.getCell(i, j).isType(TileType.monster3)) {
		                        if (listener != null) {
		                            float startX = i * 72.0F;
		                            float startY = (model.height - 1 - j) * 72.0F;

		                            b_2 actor = getActor(i, j, true);
		                            if (actor != null) {
		                                startY = actor.u();
		                            }

		                            float endX = row * 72.0F;
		                            float endY = (model.height - 1 - col) * 72.0F;

		                            MonsterTile bossTile = (MonsterTile) getActor(i, j, true);
		                            listener.onBossHit(startX, startY, endX, endY, bossTile);
		                        }
		                        bossReported = true;
		                    }
		                }
		            }
		        }
		    }
		}

	    /**
	     * Removes one shield point and updates its overlay image. A shield of 5 is never lowered,
	     * and the method returns false in every case.
	     */
	    private boolean breakBackplane(int row, int col) {
	        Square cellData = model.getCell(row, col);

	        if (cellData.shield > 0 && cellData.shield != 5) {
	            cellData.shield -= 1;
	            SoundManager.getInstance().playSound(SoundId.GetBackplane);

	            b_2 actor = getActor(row, col, false);
	            if (actor instanceof FramedIcon) {
	                FramedIcon iceActor = (FramedIcon) actor;

	                if (listener != null) {
	                    listener.onBackplaneBroken(iceActor);
	                }

	                // At zero the overlay is taken out of iceActors.
	                if (cellData.shield == 0) {
	                    iceActors[row][col] = null;
	                    iceActor.j(); // Remove from stage
	                } else {
	                    iceActor.setIcon(SharedRegions.iconAtlas.a("icon_ice" + cellData.shield));
	                }
	            }
	        }

	        return false;
	    }

	    private void breakIce(int row, int col) {
	        Square cellData = model.getCell(row, col);

	        // Move the cell actor back from the effect layer
	        b_2 cellActor = getActor(row, col, true);
	        if (cellData.iceLevel > 0 && cellActor != null && cellActor.p() == effectLayer) {
	            boardLayer.b(cellActor);
	        }

	        // Apply ice effect if it's breakable
	        if (cellData.iceLevel > 0 && !cellData.marked) {
	            // marked is set only here and in breakChocolate. Both methods skip a marked cell,
	            // so a cell loses at most one ice or lock level until marked is cleared again.
	            cellData.marked = true;

	            // The spin sprite is named after the level before it drops, so a cell with three
	            // ice layers uses ice3.
	            SpinningSpritesEffect spinningSprite = new SpinningSpritesEffect(
	                SharedRegions.allAtlas.b("ice" + cellData.iceLevel));
	            spinningSprite.a_(
	                row * 72.0F,
	                (model.height - 1 - col) * 72.0F
	            );
	            breakLayer.b(spinningSprite);
	            cellData.iceLevel--;

	            SoundManager.getInstance().playSound(SoundId.IceBreaker);

	            // Update the cell's visual state
	            b_2 actor = getActor(row, col, true);
	            if (actor instanceof MonsterTile) {
	                ((MonsterTile) actor).applyIce(cellData);
	            }

	            SoundManager.getInstance().playSound(SoundId.Break);

	            // covered is cleared only when neither ice nor chain is left.
	            if (cellData.iceLevel == 0 && cellData.layer == 0) {
	                cellData.covered = false;
	            }
	        }
	    }

	    private void breakChain(int row, int col) {
	        Square cellData = model.getCell(row, col);

	        // There is no marked check here: each call removes one chain layer.
	        if (cellData.layer > 0) {
	            // Removing the last chain on a Block goal plays no spin effect, but the layer is
	            // still removed.
	            if (!(cellData.layer == 1 && model.level.goalType == GoalType.Block)) {
	                // Chain break effect
	                SpinningSpritesEffect spinningSprite = new SpinningSpritesEffect(
	                    SharedRegions.allAtlas.b("chain" + cellData.layer));
	                spinningSprite.a_(
	                    row * 72.0F,
	                    (model.height - 1 - col) * 72.0F
	                );
	                breakLayer.b(spinningSprite);
	            }

	            cellData.layer -= 1;
	            SoundManager.getInstance().playSound(SoundId.LockBreaker);

	            b_2 actor = getActor(row, col, true);
	            if (actor instanceof MonsterTile) {
	                // Move back from the effect layer if necessary
	                if (actor.p() == effectLayer) {
	                    boardLayer.b(actor);
	                }

	                if (listener != null) {
	                    listener.onChainBroken((MonsterTile) actor);
	                }

	                ((MonsterTile) actor).applyChain(cellData);
	            }

	            SoundManager.getInstance().playSound(SoundId.Break);

	            if (cellData.layer == 0) {
	                cellData.covered = false;
	            }
	        }
	    }

	    private void breakChocolate(int row, int col) {
	        Square cellData = model.getCell(row, col);

	        // Chocolate bar break effect
	        if (cellData.lockLevel > 0 && !cellData.marked) {
	            // A lockLevel above 1 uses a spin effect and lockLevel 1 a frame animation, both
	            // named by label().
	            if (cellData.lockLevel > 1) {
	                // Use the large chocolate effect
	                SpinningSpritesEffect spinningSprite = new SpinningSpritesEffect(
	                    SharedRegions.allAtlas.b(cellData.label()));
	                spinningSprite.a_(
	                    row * 72.0F,
	                    (model.height - 1 - col) * 72.0F);
	                breakLayer.b(spinningSprite);
	            } else {
	                // Small chocolate effect
	                AnimatedActor effect = new AnimatedActor(
	                    SharedRegions.spriteAtlas.d(cellData.label()),
	                    0.042f,
	                    (byte) 0
	                );
	                effect.a_(
	                    row * 72.0F - (effect.v()  - 72.0F) / 2.0f,
	                    (model.height - 1 - col) * 72.0F + 72.0F - effect.w()
	                );
	                effectLayer.b(effect);
	            }

	            // Each lock level removed scores comboMultiplier * 30 * timeBoostLevel.
	            addScore(comboMultiplier * 30 * timeBoostLevel, row, col, TileType.icon_special);
	            cellData.marked = true;
	            cellData.lockLevel -= 1;

	            SoundManager.getInstance().playSound(SoundId.ChocolateBreaker);

	            b_2 actor = getActor(row, col, true);
	            if (actor instanceof MonsterTile) {
	                MonsterTile monster = (MonsterTile) actor;
	                // Removing the last lock level clears the whole piece from the model, not just
	                // the lock.
	                if (cellData.lockLevel == 0) {
	                    cellData.covered = false;
	                    monster.fadeOutAndRemove();
	                    cellActors[row][col] = null;
	                    model.clearCell(row, col);
	                } else {
	                    monster.applyState(cellData);
	                }
	            }
	        }
	    }
	    
	    /**
	     * Clears every monster3 cell in the model and nulls its cellActors slot. The fade is
	     * started only for the first actor found.
	     */
	    public void clearMonsters() {
	        boolean foundMonster = false;
	        for (int i = 0; i < model.width; i++) {
	            for (int j = 0; j < model.height; j++) {
	                if (model.getCell(i, j).isType(TileType.monster3)) {
	                    model.clearCell(i, j);
	                    b_2 actor = getActor(i, j, true);
	                    if (actor != null) {
	                        if (!foundMonster) {
	                            ((MonsterTile) actor).fadeOutAndRemove();
	                            foundMonster = true;
	                        }
	                    }
	                    cellActors[i][j] = null;
	                }
	            }
	        }
	    }

	    /**
	     * Starts a TileStrikeEffect at origin that breaks each cell it reports, except origin
	     * itself, which the caller breaks. It then pushes the pieces around the blast outward and
	     * back.
	     */
	    private void explodeBoom(final Position origin) {
	        final Position center = new Position(origin);
	        // centerX and centerY are the middle of the origin cell: (row + 0.5) * 72 gives 252
	        // for row 3.
	        final float centerX = (center.row + 0.5f) * 72.0F;
	        final float centerY = (model.height - 1 - center.column + 0.5f) * 72.0F;

	        TileStrikeEffect tileEffect = new TileStrikeEffect(SharedRegions.spriteAtlas.d("boom"), center,
	            new CellListener() {
	                @Override
	                public void onCellHit(int row, int col) {
	                    if (center.row != row || center.column != col) {
	                        if (!model.isInBounds(row, col)) {
	                            return;
	                        }
	                        breakCell(row, col, true, 50);
	                    }
	                }
	            }, new Action() {
	                @Override
	                public void run() { }
	            });

	        tileEffect.a_(centerX - tileEffect.v() / 2f, centerY - tileEffect.w() / 2f);
	        specialLayer.b(tileEffect);

	        SoundManager.getInstance().playSound(SoundId.Explostion);

	        // Push the surrounding pieces outward and back
	        for (int i = origin.row - 4; i <= origin.row + 4; i++) {
	            for (int j = origin.column - 4; j <= origin.column + 4; j++) {
	                // Only cells inside the 9x9 square but outside the inner 3x3 are pushed. Cells
	                // in the 3x3 are left alone.
	                if (i < origin.row - 1 || i > origin.row + 1 || j < origin.column - 1 || j > origin.column + 1) {
	                    if (model.isInBounds(i, j) && cellActors[i][j] != null) {
	                        float dx = 0;
	                        float dy = 0;

	                        // The push shrinks with distance: 72 / (i - row) gives 36 two rows
	                        // away and 18 four rows away, with its sign pointing away from the
	                        // blast. dy is negated because a larger j has a smaller y.
	                        if (i != origin.row) {
	                            dx = 72.0F / (i - origin.row);
	                        }

	                        if (j != origin.column) {
	                            dy = -72.0F / (j - origin.column);
	                        }

	                        cellActors[i][j].a(a_2.a(
	                            a_2.b(dx, dy, 0.3f, com.badlogic.gdx.math.d.I),
	                            a_2.a(0.15f),
	                            a_2.b(-dx, -dy, 0.3f, com.badlogic.gdx.math.d.I)
	                        ));
	                    }
	                }
	            }
	        }
	    }

	    /**
	     * Fires a colour special at sourcePos. destPos is the piece it was swapped with, or (-1,
	     * -1) when something else broke the special.
	     */
	    private void fireColorSpecial(Position sourcePos, Position destPos) {
	        SoundManager.getInstance().playSound(SoundId.ColorPop);

	        TileType replaceType = TileType.sqEmpty;

	        if (destPos.row == -1) {
	            // Find most common type
	            int[] typeCounts = new int[6];
	            for (int x = 0; x < model.width; x++) {
	                for (int y = 0; y < model.height; y++) {
	                    switch (model.getCell(x, y).getType()) {
	                        case Type1: typeCounts[0]++; break;
	                        case Type2: typeCounts[1]++; break;
	                        case Type3: typeCounts[2]++; break;
	                        case Type4: typeCounts[3]++; break;
	                        case Type5: typeCounts[4]++; break;
	                        case Type6: typeCounts[5]++; break;
	                        default: break;
	                    }
	                }
	            }
	            int maxIndex = 0;
	            for (int i = 1; i < 6; i++) {
	                if (typeCounts[i] > typeCounts[maxIndex]) {
	                    maxIndex = i;
	                }
	            }
	            if (typeCounts[maxIndex] > 0) {
	                replaceType = Square.typeFromCode(maxIndex + 1);
	            }
	        } else {
	            replaceType = model.getCell(destPos.row, destPos.column).getType();
	        }

	        // Two colour specials: every collectible cell, in x-then-y scan order, goes
	        // alternately into evenGroup and oddGroup. Each special sends orbs to one half, so
	        // together they cover every collectible cell.
	        if (destPos.row != -1 && model.getCell(destPos.row, destPos.column).isType(TileType.icon_special)) {
	            MatchGroup evenGroup = new MatchGroup();
	            MatchGroup oddGroup = new MatchGroup();

	            boolean nextOdd = false;

	            for (int x = 0; x < model.width; ++x) {
	                for (int y = 0; y < model.height; ++y) {
	                    if (Square.isCollectible(model.getCell(x, y).getType())) {
	                        if (nextOdd) {
	                            oddGroup.add(new Position(x, y));
	                        } else {
	                            evenGroup.add(new Position(x, y));
	                        }
	                        nextOdd = !nextOdd;
	                    }
	                }
	            }

	            breakCell(sourcePos.row, sourcePos.column, false, 200);
	            spreadSpecial(sourcePos, 1, oddGroup);

	            breakCell(destPos.row, destPos.column, false, 200);
	            spreadSpecial(destPos, 1, evenGroup);

	            return;
	        }

	        // stackLevel comes from the swapped piece. A plain piece gives 1, and a stacked
	        // special passes on its stack, so every target becomes that kind of special before it
	        // breaks.
	        int stackLevel = 1;
	        if (destPos.row != -1) {
	            stackLevel = model.getCell(destPos.row, destPos.column).stack;
	        }

	        // The swapped piece itself is included here if it has replaceType.
	        MatchGroup sameColor = new MatchGroup();
	        for (int x = 0; x < model.width; x++) {
	            for (int y = 0; y < model.height; y++) {
	                if (model.getCell(x, y).isType(replaceType)) {
	                    sameColor.add(new Position(x, y));
	                }
	            }
	        }

	        // The source breaks without firing, with base 200, and the orbs break its targets.
	        breakCell(sourcePos.row, sourcePos.column, false, 200);
	        spreadSpecial(sourcePos, stackLevel, sameColor);
	    }

	    /**
	     * Sends one orb per target cell from the center, and each target is upgraded to stackLevel
	     * and then broken when its orb arrives.
	     */
	    private void spreadSpecial(Position center, final int stackLevel, final MatchGroup specialPositions) {
	        float cx = (center.row + 0.5f) * 72.0F;
	        float cy = (model.height - 1 - center.column + 0.5f) * 72.0F;

	        AnimatedActor explosion = new AnimatedActor(SharedRegions.spriteAtlas.d("special"), 0.037f, (byte) 0);
	        explosion.a_(cx - explosion.v() / 2f + 10, cy - explosion.w() / 2f);
	        specialLayer.b(explosion);

	        for (int i = 0; i < specialPositions.size(); i++) {
	            final Position pos = specialPositions.get(i);
	            float tx = (pos.row + 0.5f) * 72.0F;
	            float ty = (model.height - 1 - pos.column + 0.5f) * 72.0F;

	            final SpriteImage orbImage = new SpriteImage(SharedRegions.iconAtlas.a("icon_special"));
	            float orbSize = 28.800001F;
	            orbImage.b(orbSize, orbSize);
	            orbImage.a_(tx, ty);
	            orbImage.a(1.0f, 1.0f, 1.0f, 0.0f);

	            orbImage.a(a_2.a(
	                a_2.b(0, 0),
	                a_2.b(
	                    a_2.b(1, 0.05f),
	                    a_2.a(1, OrbitAction.create(cx - 12.0F, cy - 13.0F))
	                ),
	                a_2.a(tx, ty, 0.25f, null),
	                a_2.b(0, 0.1f),
	                a_2.a(new Runnable() {
	                    @Override
	                    public void run() {
	                        // The target is looked up when the orb arrives, not when it is sent.
	                        // If that cell has no actor or its model cell is empty by then, the
	                        // orb is discarded.
	                        b_2 target = getActor(pos.row, pos.column, true);
	                        if (target == null || model.getCell(pos.row, pos.column).isEmpty()) {
	                            orbImage.j();
	                            return;
	                        }

	                        effectLayer.b(target);
	                        orbImage.j();

	                        MonsterTile monster = (MonsterTile) target;
	                        com.badlogic.gdx.f.a.a.n actorActions = a_2.a(
	                            a_2.d(18.0F, 18.0F, 0.1f, com.badlogic.gdx.math.d.o),
	                            a_2.a(0.1f),
	                            a_2.d(-18.0F, -18.0F, 0.05f, com.badlogic.gdx.math.d.o)
	                        );

	                        // stackLevel 4 makes every target a blast. Levels 2 and 3 pick stack 2
	                        // or 3 at random for each cell, then the cell breaks with firing on.
	                        if (stackLevel > 1) {
	                            if (stackLevel == 4) {
	                                model.getCell(pos.row, pos.column).stack = 4;
	                            } else {
	                                model.getCell(pos.row, pos.column).stack = com.badlogic.gdx.math.e.a(2, 3);
	                            }
	                            monster.applyState(model.getCell(pos.row, pos.column));
	                            actorActions.a(
	                                a_2.a(2, a_2.a(a_2.b(0.3f, 0.15f), a_2.b(1.0f, 0.15f)))
	                            );
	                        }
	                        actorActions.a(a_2.a(new Runnable() {
	                            @Override
	                            public void run() {
	                                // Breaks with firing on and base 50, so an upgraded stack, or
	                                // a special already in the cell, goes off.
	                                breakCell(pos.row, pos.column, true, 50);
	                            }
	                        }));
	                        monster.a(actorActions);
	                    }
	                })
	            ));
	            effectLayer.b(orbImage);
	        }
	    }

	    /**
	     * piece = true reads cellActors, and false reads the shield overlays in iceActors. There
	     * is no range check, so callers must pass cells inside the grid.
	     */
	    public b_2 getActor(int x, int y, boolean piece) {
	        return piece ? cellActors[x][y] : iceActors[x][y];
	    }

	    /**
	     * Converts a local point to a cell. With height 9, (150, 100) gives row 2, column 9 - 1 -
	     * 1 = 7. Points left of or below the board give cells outside it (floor, not truncation).
	     */
	    public Position screenToCell(float x, float y) {
	        return new Position(
	            (int) Math.floor(x / 72.0F),
	            model.height - 1 - (int) Math.floor(y / 72.0F)
	        );
	    }

	    /**
	     * Breaks each cell that GunBlastPair reports, except the start cell, with firing on so
	     * other specials chain. Reports outside the board are ignored.
	     */
	    private void strikeRow(final Position startPos) {
	        GunBlastPair gunBlast = new GunBlastPair(
	            startPos, model.width, model.height, new CellListener() {
	                @Override
	                public void onCellHit(int row, int col) {
	                    if (startPos.row == row && startPos.column == col) return;

	                    if (!model.isInBounds(row, col)) return;

	                    breakCell(row, col, true, 50);
	                }
	            },
	            new Action() {
	                @Override
	                public void run() {}
	            });

	        specialLayer.b(gunBlast);
	        SoundManager.getInstance().playSound(SoundId.Thunder);
	    }

	    /**
	     * Works like strikeRow but with ColumnThunderEffect, which is given only the height.
	     */
	    private void strikeColumn(final Position startPos) {
	        ColumnThunderEffect blast = new ColumnThunderEffect(
	            startPos, model.height, new CellListener() {
	                @Override
	                public void onCellHit(int row, int col) {
	                    if (startPos.row == row && startPos.column == col) return;

	                    if (!model.isInBounds(row, col)) return;

	                    breakCell(row, col, true, 50);
	                }
	            },
	            new Action() {
	                @Override
	                public void run() {}
	            });

	        specialLayer.b(blast);
	        SoundManager.getInstance().playSound(SoundId.Thunder);
	    }

	    public void setListener(ActorView listener) {
	        this.listener = listener;
	    }

	    public void setInteractive(boolean on) {
	        a(on ? com.badlogic.gdx.f.a.i.enabled : com.badlogic.gdx.f.a.i.disabled);
	    }

	    /**
	     * Drops the booster overlay of a cell still holding type before a remaining move turns it
	     * into a special, as mergeIntoSpecial does for a match.
	     */
	    void clearBonus(int row, int col, TileType type) {
	        Square cell = model.getCell(row, col);
	        if (cell.isType(type) && (cell.bonus == Bonus.Boom || cell.bonus == Bonus.ThunderH
	                || cell.bonus == Bonus.ThunderV || cell.bonus == Bonus.Special)) {
	            cell.bonus = Bonus.None;
	            b_2 actor = getActor(row, col, true);
	            if (actor != null) ((MonsterTile) actor).clearBoosters();
	        }
	    }

	    /**
	     * Calls endPlay first, which turns autoPlaying off and may move Wait to AutoMove, then
	     * sets autoPlaying and the move budget. A board already in Finish restarts in AutoMove so
	     * the new moves are played.
	     */
	    public void startAutoPlay(int amount) {
	        endPlay();

	        autoPlaying = true;
	        autoMovesLeft = amount;
	        if (state == BoardState.Finish) {
	            stateTimer = 0.0;
	            state = BoardState.AutoMove;
	        }
	    }

	    /**
	     * Marks the level as over. From Wait the board switches to AutoMove at once. In any other
	     * state the running turn finishes first, and PrepareWait then routes it to AutoMove.
	     */
	    public void endPlay() {
	        autoPlaying = false;
	        autoMovesLeft = 0;
	        playEnded = true;

	        if (state == BoardState.Wait) {
	            stateTimer = 0.0;
	            state = BoardState.AutoMove;
	        }
	    }

	    /**
	     * Returns the first collectible, uncovered cell holding icon_special or a stack above 1,
	     * in x-then-y order, or (-1, -1) when there is none.
	     */
	    private Position findSpecialCell() {
	        for (int x = 0; x < model.width; x++) {
	            for (int y = 0; y < model.height; y++) {
	                Square cell = model.getCell(x, y);

	                if (Square.isCollectible(cell.getType()) && !cell.covered &&
	                        (cell.isType(TileType.icon_special) || cell.stack > 1)) {
	                    return new Position(x, y);
	                }
	            }
	        }
	        return new Position(-1, -1);
	    }

			/**
			 * Reports score to the listener and shows a popup over cell (x, y) in the font built
			 * from type.toString(). turnScore only grows while a listener is set, and sqEmpty
			 * shows no popup.
			 */
			private void addScore(int score, int x, int y, TileType type) {
			    if (listener != null) {
			        listener.onScore(x, y, score);
			        turnScore += score;
			    }

			    if (type != TileType.sqEmpty) {
			        float startY = (model.height - 1 - y) * 72.0F;

			        final Label scoreText = new Label(
					        "" + score, 
					        JellySmashGame.assetManager.a("fonts/" + type.toString() + ".fnt",
					                com.badlogic.gdx.graphics.g2d.c.class)
					    );
			        scoreText.a_(
			            (x + 0.5f) * 72.0F - scoreText.v() / 2f,
			            startY
			        );
			        com.badlogic.gdx.f.a.a.m action = a_2.a(new Runnable() {
			            @Override
			            public void run() {
			                scoreText.j();
			            }
			        });
			        scoreText.a(1, 1, 1, 0);
			        scoreText.a(a_2.b(a_2.b(1, 0.1f),
			                a_2.a(a_2.b(0, 50.0F, 0.9f, com.badlogic.gdx.math.d.a),
			                        a_2.b(0, 0.1f),
			                        action)
			                )
			        );
			        scoreLayer.b(scoreText);
			    }
			}

	    /**
	     * Jolts each piece 3 units along one axis and back. Three e.a() calls choose the axis and
	     * the sign.
	     */
	    private void shakeCells() {
	        for (int x = 0; x < model.width; x++) {
	            for (int y = 0; y < model.height; y++) {
	                if (cellActors[x][y] != null) {
	                    float dx = 0, dy = 0;
	                    if (com.badlogic.gdx.math.e.a()) {
	                        dx = com.badlogic.gdx.math.e.a() ? -3.0F : 3.0F;
	                    } else {
	                        dy = com.badlogic.gdx.math.e.a() ? -3.0F : 3.0F;
	                    }

	                    cellActors[x][y].a(a_2.a(
	                        a_2.b(dx, dy, 0.05f, null),
	                        a_2.b(-dx, -dy, 0.05f, null)
	                    ));
	                }
	            }
	        }
	    }

		/**
		 * Set once moveCookies has run in PrepareWait, and cleared when a player swap lands, so
		 * cookies move once per swap.
		 */
		private boolean moveCookiesStarted;
		/**
		 * blurImage and instructionLayer are set while a tutorial step is on screen. The touch
		 * handler removes them and sets both to null.
		 */
		private TextureActor blurImage;
		private e instructionLayer;
		/**
		 * True while the target-complete banner is up. AutoMove waits while it is set.
		 */
		private boolean targetBannerShowing;
		/**
		 * cookieBannerShowing is true while the magic banner is up. cookieBannerShown limits that
		 * banner to one showing per board.
		 */
		private boolean cookieBannerShowing;
		private boolean cookieBannerShown;
		/**
		 * The cell under the last touch. During a cascade it and swapTarget are the same Position
		 * (-1, -1).
		 */
		private Position touchedCell;
		e boardLayer;
		private e breakLayer;
		private e effectLayer;
		private e scoreLayer;
		private e specialLayer;
		/**
		 * The neighbouring cell the touched piece is swapped with, after clamping.
		 */
		Position swapTarget;
		/**
		 * Landed pieces whose fall has not finished yet. Fall waits for this to reach zero.
		 */
		int pendingFalls;
		/**
		 * Cookie moves not yet finished, two per moved cookie. MoveMonsterCookie waits for this to
		 * reach zero.
		 */
		private int pendingMoves;
		/**
		 * One actor per model cell, kept in step with the model by every swap, fall, merge and
		 * clear, and null where no piece is shown. All monster3 cells share one actor.
		 */
		private MonsterTile[][] cellActors;
		private FramedIcon[][] iceActors;
    /**
     * Scratch grid that each fall pass in the Effect state refills.
     */
    private MonsterTile[][] fallingCells;

	    /**
	     * Types 0, 1 and 2 are the praise levels, reported to onPraise as 1, 2 and 3. Type 3 is
	     * target complete and type 4 is the magic time banner. Types 3 and 4 set a flag that the
	     * closing callback clears, and they stay up 0.8 s instead of 0.5.
	     */
	    private void showBanner(int type) {
	        e banner = new e();

	        banner.a(1.0f, 1.0f, 1.0f, 0.0f);
	        banner.a(a_2.a(a_2.b(1.0f, 0.2f)));

	        TextureActor textureBg = new TextureActor(SharedRegions.dialogAtlas.a("congra_bg"));
	        textureBg.a_(0, -20.0F);
	        banner.b(textureBg);

	        TextureActor textureActor;
	        SpriteImage spriteText;

	        if (type == 0) {
	            if (listener != null) {
	                listener.onPraise(1);
	            }
	            textureActor = new TextureActor(SharedRegions.peopleAtlas.a("congra_people_awesome"));
	            SoundManager.getInstance().playSound(SoundId.Awesome);
	            spriteText = new SpriteImage(SharedRegions.textAtlas.a("txt_awesome"));
	        } else if (type == 1) {
	            if (listener != null) {
	                listener.onPraise(2);
	            }
	            textureActor = new TextureActor(SharedRegions.peopleAtlas.a("congra_people_good"));
	            SoundManager.getInstance().playSound(SoundId.Good);
	            spriteText = new SpriteImage(SharedRegions.textAtlas.a("txt_good"));
	        } else if (type == 2) {
	            if (listener != null) {
	                listener.onPraise(3);
	            }
	            textureActor = new TextureActor(SharedRegions.peopleAtlas.a("congra_people_perfect"));
	            SoundManager.getInstance().playSound(SoundId.Perfect);
	            spriteText = new SpriteImage(SharedRegions.textAtlas.a("txt_perfect"));
	            // Only the top praise level is reported to the game.
	            ScreenManager.getInstance().getGame().reportPerfectScore();
	        } else if (type == 3) {
	            textureActor = new TextureActor(SharedRegions.peopleAtlas.a("congra_people_target_complete"));
	            SoundManager.getInstance().playSound(SoundId.TargetCompleteBg);
	            spriteText = new SpriteImage(SharedRegions.textAtlas.a("txt_target_complete"));
	            targetBannerShowing = true;
	        } else if (type == 4) {
	            textureActor = new TextureActor(SharedRegions.peopleAtlas.a("congra_people_good"));
	            SoundManager.getInstance().playSound(SoundId.CookieTime);
	            spriteText = new SpriteImage(SharedRegions.textAtlas.a("txt_magic_time"));
	            cookieBannerShowing = true;
	        } else {
	            spriteText = null;
	            textureActor = null;
	        }
	        textureActor.a_((72.0F * model.width - textureActor.v()) / 2.0F, 44);
	        banner.b(textureActor);

	        final float currentWidth = spriteText.v();
	        final float currentHeight = spriteText.w();
	        spriteText.a_((72.0F * model.width - spriteText.v()) / 2.0F, 355);
	        spriteText.b(1, 1);
	        final float delay = type == 3 || type == 4 ? 0.8f : 0.5f;

	        spriteText.a(a_2.a(a_2.c(currentWidth, currentHeight, 0.3f, null),
	                a_2.a(delay),
	                a_2.b(0, 0.1f),
	                a_2.a(new Runnable() {

	                    @Override
	                    public void run() {
	                        banner.j();

	                        if (type == 3) {
	                            targetBannerShowing = false;
	                        } else if (type == 4) {
	                            cookieBannerShowing = false;
	                        }
	                    }
	                })));

	        banner.b(spriteText);
	        scoreLayer.b(banner);
	    }

	    public void showTargetCompleted() {
	        if (targetCompleteShown == false) {
	            showBanner(3);
	            targetCompleteShown = true;
	        }
	    }

	    private void showTutorialStep() {
	        if (model.level.tutorial) {
	            // tutorialStep indexes matchGroups, hintPositions and tutorialTexts together, so
	            // all three must have an entry for every step. Each text entry needs two strings,
	            // or three or more.
	            if (model.level.tutorialStep < model.level.matchGroups.size()) {
	                MatchGroup stepCells = model.level.matchGroups.get(model.level.tutorialStep);
	                // highlightCells is given a fresh list of the step's cells, so clearing it
	                // later leaves the level's matchGroups unchanged.
	                highlightCells = new MatchGroup();
	                if(stepCells.size() > 0)
	                	highlightCells.addAll(stepCells.subList(0, stepCells.size()));

	                blurImage = new TextureActor(SharedRegions.allAtlas.a("blur"));
	                blurImage.b(640, 1150);
	                blurImage.a_(-(t()+p().t()), -(u()+p().u()));
	                blurImage.a(a_2.a(a_2.b(
	                        0.0f, 0),
	                        a_2.b(1.0f, 0.2f)
	                ));
	                boardLayer.b(blurImage);

	                instructionLayer = new e();
	                // The row and column of hintPositions are used directly as the layer's x and
	                // y, not as a cell.
	                instructionLayer.a_(model.level.hintPositions.get(model.level.tutorialStep).row, model.level.hintPositions.get(model.level.tutorialStep).column);
	                instructionLayer.a(1.0f, 1.0f, 1.0f, 0.0f);
	                instructionLayer.a(a_2.a(
	                        a_2.b(1.0f, 0.2f)
	                ));
	                boardLayer.b(instructionLayer);
	                b_2 cellActor;
	                int minY = model.height;
	                // Each highlighted cell gets its checker background drawn again in
	                // instructionLayer. Outside special steps, the first two also get an endless
	                // wiggle. minY tracks the smallest j among the highlighted cells.
	                for (int i = 0; i < highlightCells.size(); i++) {
	                    b_2 actor = getActor(highlightCells.get(i).row, highlightCells.get(i).column, false);
	                    if (actor instanceof FramedIcon)
	                        actor.D();

	                    cellActor = getActor(highlightCells.get(i).row, highlightCells.get(i).column, true);
	                    if (cellActor instanceof MonsterTile) {
	                    	TextureActor cellBg;
							if(highlightCells.get(i).row % 2 == 0 && highlightCells.get(i).column % 2 == 0
									|| highlightCells.get(i).row % 2 == 1 && highlightCells.get(i).column % 2 == 1) 
								cellBg = new TextureActor(SharedRegions.allAtlas.a("cell_white"));
							else
								cellBg = new TextureActor(SharedRegions.allAtlas.a("cell_black"));
							
	                        cellBg.a_(
	                                highlightCells.get(i).row * 72.0F - instructionLayer.t(),
	                                (model.height - 1 - highlightCells.get(i).column) * 72.0F - instructionLayer.u()
	                        );
	                        cellBg.b(72.0F, 72.0F);
	                        instructionLayer.b(cellBg);

	                        if (i <= 1 && !model.level.isSpecial){
	                            cellActor.a(
	                                    ActionPresets.wiggle(Integer.MAX_VALUE)
	                            );
	                        }
	                        cellActor.D();
	                    }
	                    minY = highlightCells.get(i).column < minY ? highlightCells.get(i).column : minY;
	                }

	                float arrowX = highlightCells.get(0).row * 72.0F - instructionLayer.t();
	                // The arrow sits one cell above the highlighted cell with the smallest j, at
	                // (height - minY) * 72, less the layer's own offset. With height 9 and minY 2
	                // that is 504.
	                float arrowY = (this.model.height - 1 - minY + 1) * 72.0F - instructionLayer.u();
	                
	                TextureActor instructionArrow = new TextureActor(SharedRegions.allAtlas.a("instruction_arrow"));
	                instructionArrow.a_(arrowX, arrowY);
	                instructionArrow.a(a_2.c(
	                        a_2.a(
	                                a_2.b(0, 20, 0.2f, null),
	                                a_2.b(0, -20, 0.2f, null)
	                        )
	                ));
	                instructionLayer.b(instructionArrow);

	                TextureActor instructionPeople = new TextureActor(SharedRegions.peopleAtlas.a("congra_people_instruction"));
	                instructionPeople.a_(40, 0);
	                instructionLayer.b(instructionPeople);

	                TextureActor instructionBg = new TextureActor(SharedRegions.dialogAtlas.a("instruction_bg"));
	                float bgX = -50;
	                // bgX keeps the instruction panel within a span 640 wide. Past the right edge
	                // it is pulled back to 5 units inside the edge, and past the left edge to 10
	                // units in.
	                if(instructionLayer.t() + bgX + instructionBg.v() + t() > 640)
	                	bgX = 640 - instructionBg.v() - instructionLayer.t() - t() - 5.0F;
	                else if(instructionLayer.t() + bgX + t() < 0)
	                	bgX = -(instructionLayer.t()+t()) + 10;
	                	
	                instructionBg.a_(bgX, instructionPeople.w() - 20.0F);
	                instructionLayer.b(instructionBg);

	                com.badlogic.gdx.graphics.g2d.c font = JellySmashGame.assetManager.a("fonts/fntMission.fnt",
	                        com.badlogic.gdx.graphics.g2d.c.class);
	                font.a(model.level.scale);


	                ArrayList<String> tutorialTexts = model.level.tutorialTexts.get(model.level.tutorialStep);
	                // Exactly two texts give two lines. Any other count reads three texts.
	                if(tutorialTexts.size() == 2){
	                    Label text = new Label(tutorialTexts.get(0), font, Label.Alignment.Center);
	                    text.a_(instructionBg.t() + 239 , instructionBg.u() + 125);
	                    instructionLayer.b(text);

	                    Label text2 = new Label(tutorialTexts.get(1), font, Label.Alignment.Center);
	                    text2.a_(instructionBg.t() + 239, instructionBg.u() + 85);
	                    instructionLayer.b(text2);

	                }else{
	                    Label text = new Label(tutorialTexts.get(0), font, Label.Alignment.Center);
	                    text.a_(instructionBg.t() + 239 , instructionBg.u() + 145);
	                    instructionLayer.b(text);

	                    Label text2 = new Label(tutorialTexts.get(1), font, Label.Alignment.Center);
	                    text2.a_(instructionBg.t() + 239, instructionBg.u() + 110);
	                    instructionLayer.b(text2);

	                    Label text3 = new Label(tutorialTexts.get(2), font, Label.Alignment.Center);
	                    text3.a_(instructionBg.t() + 239, instructionBg.u() + 75);
	                    instructionLayer.b(text3);
	                }
	                // The step advances only after it has been shown, so the next call shows the
	                // following step.
	                model.level.tutorialStep++;
	            } else {
	                // With no steps left, the tutorial ends for this level.
	                model.level.isSpecial = false;
	                model.level.tutorial = false;
	            }
	        }

	    }

	    /**
	     * Applies a player booster at pos. Every type except Painter starts an Effect pass.
	     * Painter only repaints the cell and leaves the state as it is.
	     */
	    public void useBooster(final Position pos, Bonus type) {
	        if (type == Bonus.Hammer) {
	            breakCell(pos.row, pos.column, true, 50);
	            SoundManager.getInstance().playSound(SoundId.Hammer);
	          } else if (type == Bonus.Boom) {
	            breakCell(pos.row, pos.column, true, 50);
	            explodeBoom(pos);
	          } else if (type == Bonus.ThunderH) {
	            // ThunderH sets row to 0 on the caller's Position before breaking, so the sweep
	            // starts from row 0 at that column index.
	            pos.row = 0;
	            breakCell(pos.row, pos.column, true, 50);
	            CookieSweep specialEffect = new CookieSweep(pos, model.width, model.height,
	                new CellSelectListener24(this, pos), new ButtonCloseListener2());
	            specialLayer.b(specialEffect);

	            SoundManager.getInstance().playSound(SoundId.Thunder);
	          } else if (type == Bonus.Painter) {
	            Square cell = model.getCell(pos.row, pos.column);
	            b_2 actor = getActor(pos.row, pos.column, true);
	            
	            // Painter first removes a Boom, Thunder or Special bonus, as mergeIntoSpecial
	            // does, and then turns the cell into icon_special.
	            if (cell.bonus == Bonus.Boom || cell.bonus == Bonus.ThunderH
	                    || cell.bonus == Bonus.ThunderV || cell.bonus == Bonus.Special) {
	                    cell.bonus = Bonus.None;
	                    if (actor != null) {
	                        ((MonsterTile) actor).clearBoosters();
	                    }
	            }
	            
	            model.getCell(pos.row, pos.column).setType(TileType.icon_special);
	            if (actor != null) {
	                ((MonsterTile) actor).applyState(cell);
	            }
	          } else if (type == Bonus.Gun) {
	            breakCell(pos.row, pos.column, true, 50);
	            GunShotEffect specialEffect = new GunShotEffect(pos, model.width, model.height,
	                     new CellSelectListener9(this, pos), new ButtonCloseListener10());
	            specialLayer.b(specialEffect);

	            SoundManager.getInstance().playSound(SoundId.Thunder);
	          }

	          if(type != Bonus.Painter) {
	            stateTimer = 0.0;
	            state = BoardState.Effect;
	          }
	    }

	    public boolean isWaiting() {
	        return state == BoardState.Wait;
	    }

	    /**
	     * After markCookies, the actors of frozen cells in the j = height - 1 row, which build
	     * places at y = 0, are redrawn.
	     */
	    private void spawnCookies() {
	        model.markCookies();

	        for (int i = 0; i < model.width; i++) {
	            if (model.getCell(i, model.height - 1).frozen) {
	                b_2 actor = getActor(i, model.height - 1, true);
	                ((MonsterTile) actor).applyState(model.getCell(i, model.height - 1));
	            }
	        }
	    }
	    
	    /**
	     * Moves every frozen cell one step toward smaller j, skipping holes, and swaps it with the
	     * piece found there. j is scanned upward, so a cookie just moved to a smaller j is not
	     * visited again in the same pass.
	     */
	    private void moveCookies() {
	        pendingMoves = 0;

	        for (int j = 0; j < model.height; j++) {
	            for (int i = 0; i < model.width; i++) {
	                if (model.getCell(i, j).frozen) {
	                    int targetJ = j - 1;

	                    while (targetJ >= 0 && model.getCell(i, targetJ).isType(TileType.Hole)) {
	                        targetJ--;
	                    }

	                    // No cell is left ahead, so the cookie leaves the board. It is queued to
	                    // (height - 1 - targetJ) * 72, which is height * 72 when targetJ is -1.
	                    // Its callback ends the level with onFinished, stops the board in None and
	                    // drops the listener.
	                    if (targetJ < 0) {
	                        if (listener != null) {
	                            MonsterTile actor = (MonsterTile) getActor(i, j, true);
	                            actor.queueMove(i * 72.0F, (model.height - 1 - targetJ) * 72.0F, a_2.a(new Runnable() {
	                                @Override
	                                public void run() {
	                                    if (listener != null) {
	                                        listener.onFinished();
	                                        state = BoardState.None;
	                                        listener = null;
	                                    }
	                                }
	                            }));
	                        }
	                    } else {
	                        SoundManager.getInstance().playSound(SoundId.CookieJumperWinOrAppear);

	                        // Both actors report back when their move ends, so each cookie move
	                        // adds 2 to pendingMoves and each callback subtracts 1.
	                        pendingMoves += 2;
	                        model.swapCells(i, j, i, targetJ);
	                        MonsterTile cookieActor = (MonsterTile) getActor(i, j, true);
	                        MonsterTile displacedActor = (MonsterTile) getActor(i, targetJ, true);

	                        MonsterTile swap = cellActors[i][j];
	                        cellActors[i][j] = cellActors[i][targetJ];
	                        cellActors[i][targetJ] = swap;

	                        cookieActor.queueMove(i * 72.0F, (model.height - 1 - targetJ) * 72.0F, a_2.a(new Runnable() {
	                            @Override
	                            public void run() {
	                                pendingMoves--;
	                            }
	                        }));

	                        displacedActor.queueMove(i * 72.0F, (model.height - 1 - j) * 72.0F, a_2.a(new Runnable() {
	                            @Override
	                            public void run() {
	                                pendingMoves--;
	                            }
	                        }));
	                    }
	                }
	            }
	        }

	    }
}
