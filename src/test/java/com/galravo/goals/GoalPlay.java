package com.galravo.goals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galravo.LevelHost;
import com.galravo.board.Position;
import com.galravo.board.Square;
import com.galravo.ui.Label;
import com.galravo.ui.SpriteImage;

import java.util.List;
import java.util.function.BiPredicate;

/**
 * Plays arcade levels as the player opens them (main menu, level map, level popup, Play) on a
 * seeded board, and acts on the board as a player: the hammer booster dragged onto a cell breaks
 * it, a drag swaps two pieces. Reads what the play screen shows: the goal panel's counters and
 * check marks, the moves counter, the score bar.
 */
abstract class GoalPlay extends LevelHost {

	/** From the main menu: opens the level with hammers and booms in stock and a seeded board. */
	void open(int level) {
		settings().edit().putInt("3_Hammer", 99).putInt("3_Boom", 99).commit();
		enterLevel(level);
	}

	/** Waits for the result dialog and names it. */
	String awaitResult() {
		for (int i = 0; i < 240 && !result(); i++) {
			waitFor(1);
		}
		return dialogs().contains("WinDialog2") ? "WinDialog2" : dialogs().contains("GameOverDialog") ? "GameOverDialog" : "none";
	}

	/** Drags the hammer booster onto the cell. */
	void hammer(int c, int r) {
		drop(150, c, r);
	}

	/** Drags the boom booster onto the cell: it breaks the 3 x 3 cells around it. */
	void boom(int c, int r) {
		drop(245, c, r);
	}

	private void drop(float slot, int c, int r) {
		float[] p = cell(c, r);
		drag(slot, 773, p[0], p[1]);
		waitFor(2);
		settle();
	}

	/** The first cell the test holds for, in column then row order, or null. */
	int[] find(BiPredicate<Square, int[]> test) {
		for (int c = 0; c < 8; c++) {
			for (int r = 0; r < 8; r++) {
				if (test.test(model.getCell(c, r), new int[] { c, r })) {
					return new int[] { c, r };
				}
			}
		}
		return null;
	}

	/** Hammers the cells the test picks until the goal panel shows every check mark. */
	void hammerUntilDone(int checks, BiPredicate<Square, int[]> pick) {
		for (int i = 0; i < 60 && checkMarks() < checks; i++) {
			int[] c = find(pick);
			if (c == null) {
				c = find((s, p) -> s.isPlayable());
			}
			hammer(c[0], c[1]);
		}
	}

	/**
	 * The player's swap that touches the fewest of the cells the test names (matched or next to
	 * the match), preferring one that makes no special.
	 */
	void swapAvoiding(BiPredicate<Square, int[]> avoid) {
		Position[] best = null;
		int fewest = Integer.MAX_VALUE;
		for (int c = 0; c < 8; c++) {
			for (int r = 0; r < 8; r++) {
				for (int[] d : new int[][] { { 1, 0 }, { 0, 1 } }) {
					Position a = new Position(c, r), b = new Position(c + d[0], r + d[1]);
					if (!model.isInBounds(b.row, b.column) || !model.areAdjacent(a, b)) {
						continue;
					}
					int bad = 0;
					for (List<Position> g : model.matchesIfSwapped(a, b)) {
						bad += g.size() < 4 ? 0 : 10;
						for (Position p : g) {
							for (int[] n : new int[][] { { 0, 0 }, { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } }) {
								Square s = model.getCell(p.row + n[0], p.column + n[1]);
								bad += s != null && avoid.test(s, new int[] { p.row + n[0], p.column + n[1] }) ? 1 : 0;
							}
						}
					}
					if (bad < fewest && !model.matchesIfSwapped(a, b).isEmpty()) {
						best = new Position[] { a, b };
						fewest = bad;
					}
				}
			}
		}
		swap(best[0].row, best[0].column, best[1].row, best[1].column);
		settle();
	}

	/** Swaps until the level ends, keeping away from the cells the test names. */
	String playOut(BiPredicate<Square, int[]> avoid) {
		for (int i = 0; i < 60 && !result(); i++) {
			if (board.isWaiting()) {
				swapAvoiding(avoid);
			} else {
				waitFor(0.5f);
			}
		}
		return awaitResult();
	}

	Group goalPanel() {
		return (Group) field(stage(), "targetGroup");
	}

	/** The goal panel's counters, as shown. */
	String goals() {
		StringBuilder s = new StringBuilder();
		for (Actor a : goalPanel().K()) {
			if (a instanceof Label) {
				s.append(s.length() == 0 ? "" : " ").append(a.isVisible() ? field(a, "text") : "done");
			}
		}
		return s.toString();
	}

	/** The check marks shown over met goals. */
	int checkMarks() {
		int n = 0;
		for (Actor a : goalPanel().K()) {
			n += a instanceof SpriteImage ? 1 : 0;
		}
		return n;
	}

	/** The score label's number. */
	int shownScore() {
		return Integer.parseInt(hud("scoreLabel"));
	}

	/** From the result dialog back to the main menu (closing the new-record share first). */
	void home() {
		waitFor(3);
		if (dialogs().contains("MissionWinDialog")) {
			tapActor(button("close_icon"));
			waitFor(1);
		}
		tapActor(button(dialogs().contains("WinDialog2") ? "btn_home" : "btn_no"));
		waitFor(2);
	}
}
