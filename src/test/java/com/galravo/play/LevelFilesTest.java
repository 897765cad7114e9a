package com.galravo.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galravo.LevelHost;
import com.galravo.board.Board;
import com.galravo.board.LevelLoader;
import com.galravo.board.LevelLoader.GoalType;
import com.galravo.board.MatchGroup;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.screen.PlayScreen;

import org.junit.Test;

/** Issue 6: every level file loads into a playable board, and every tutorial can be played through. */
public class LevelFilesTest extends LevelHost {

	@Test
	public void allLevelsLoadIntoPlayableBoards() {
		start();
		for (int n = 1; n <= 200; n++) {
			String where = "level " + n;
			LevelLoader level = new LevelLoader();
			level.loadLevel(n, 3);
			assertEquals(where, n, level.levelNumber);
			assertTrue(where, level.colorCount >= 3 && level.colorCount <= 6);
			assertTrue(where, level.star1 > 0 && level.star1 < level.star2 && level.star2 < level.star3);
			assertTrue(where, level.moves > 0 || level.time > 0);
			assertEquals(where, level.collectTypes.size(), level.collectTargets.size());
			assertTrue(where, level.goalType == GoalType.Collect || level.collectTypes.isEmpty());
			boolean fixed = true;
			for (String[] row : level.boardRows) {
				assertTrue(where, row.length >= 8);
				for (int x = 0; x < 8; x++) {
					fixed &= !row[x].startsWith("00");
					char shield = row[x].charAt(2);
					// shield layers are counted only by the CellType and Star goal panels
					assertTrue(where, shield != '1' && shield != '2'
							|| level.goalType == GoalType.CellType || level.goalType == GoalType.Star);
				}
			}
			// a board without random cells must already be valid, or loadLevel would retry forever
			Board board = new Board();
			board.loadLevel(level, fixed);
			assertTrue(where, board.findMatches().isEmpty());
			assertFalse(where, board.findHint().isEmpty());
		}
	}

	@Test
	public void tutorialsPlayThroughTheirHighlightedSwaps() {
		start();
		openLevel(1);
		for (int n : new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 20 }) {
			PlayScreen play = (PlayScreen) stage();
			if (n > 1) {
				JellySmashGame.settings.a("3_CurrentLevel", n);
				com.badlogic.gdx.math.e.random.setSeed(n);
				play.start();
			}
			waitFor(5);
			findBoard();
			LevelLoader level = play.getLevelData();
			for (int step = 0; step < level.matchGroups.size(); step++) {
				String where = "level " + n + " step " + (step + 1);
				assertTrue(where, level.tutorial);
				MatchGroup cells = level.matchGroups.get(step);
				if (level.isSpecial) {
					tapActor(board);
				} else {
					assertFalse(where, model.matchesIfSwapped(cells.get(0), cells.get(1)).isEmpty());
					swap(cells.get(0).row, cells.get(0).column, cells.get(1).row, cells.get(1).column);
					assertEquals(where, level.maxMoves - step - 1, level.moves);
				}
				settle();
			}
			// every step was shown and taken (the last may end the level)
			assertEquals("level " + n, level.matchGroups.size(), level.tutorialStep);
			waitFor(2); // the last flights land before the next level
		}
	}
}
