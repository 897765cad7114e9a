package com.galravo.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galravo.LevelHost;
import com.galravo.board.Board;
import com.galravo.board.GameView.ActorView;
import com.galravo.board.LevelLoader;
import com.galravo.board.LevelLoader.GoalType;
import com.galravo.board.Square.TileType;
import com.galravo.ui.GameBoard;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J17 match rules on hand-made boards drawn by the game's own GameBoard. Row 0 is chocolate, so
 * nothing drops in from the top and what a move leaves is fixed; '.' is an inert box, 1-6 a
 * jelly of that type, '*' a colour bomb.
 */
public class MatchRulesTest extends LevelHost {

	final List<String> calls = new ArrayList<String>();

	/** Rows 1-7, top to bottom, on the screen and waiting for a swap. */
	void lay(String... rows) {
		if (board != null) {
			board.j();
		}
		LevelLoader level = new LevelLoader();
		level.goalType = GoalType.Score;
		level.colorCount = 6;
		level.collectTypes = new ArrayList<TileType>();
		for (int y = 0; y < 8; y++) {
			String row = y == 0 ? "LLLLLLLL" : rows[y - 1];
			for (int x = 0; x < 8; x++) {
				char c = row.charAt(x);
				level.boardRows[y][x] = c == 'L' ? "1400" : c == '.' ? "1500" : c == '*' ? "1900" : "0" + c + "00";
			}
		}
		model = new Board();
		model.loadLevel(level, true);
		com.badlogic.gdx.math.e.random.setSeed(7); // for pieces that drop in where chocolate breaks
		board = new GameBoard(model);
		board.a_(32, 134);
		board.build();
		calls.clear();
		board.setListener((ActorView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ActorView.class },
				(proxy, method, args) -> calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)))));
		stage().b(board);
	}

	@Override
	protected void swap(int x1, int y1, int x2, int y2) {
		super.swap(x1, y1, x2, y2);
		settle();
	}

	String type(int x, int y) {
		return model.getCell(x, y).getType() + "/" + model.getCell(x, y).stack;
	}

	@Test
	public void swapsMatchThreeFourFiveAndL() {
		start();
		// three in a row break, the boxes fall onto the 3s, which match in turn
		lay("........", "........", "........", "........", "........", ".33.....", "1131....");
		swap(2, 7, 3, 7);
		assertTrue(calls.contains("onMoveStarted[true]"));
		for (int x = 0; x < 8; x++) {
			for (int y = 1; y < 8; y++) {
				assertTrue(x + "," + y + " " + type(x, y), model.getCell(x, y).isType(TileType.box2) || model.getCell(x, y).isEmpty());
			}
		}
		assertFalse(calls.toString(), calls.toString().contains("onPraise"));

		// four in a row: a row blaster from a sideways swap, a column blaster from an upright one
		lay("........", "........", "........", ".......5", ".......5", ".......6", "11121..5");
		swap(3, 7, 4, 7);
		assertEquals("Type1/2", type(3, 7));
		lay("........", "........", "........", ".......5", ".......5", "..1....6", "1121...5");
		swap(2, 6, 2, 7);
		assertEquals("Type1/3", type(2, 7));

		// five in a line make a colour bomb, an L of five a boom
		lay("........", "........", "........", ".......5", ".......5", "..1....6", "11211..5");
		swap(2, 6, 2, 7);
		assertEquals("icon_special/1", type(2, 7));
		lay("........", "........", "........", ".......5", "..1....5", "..1....6", "1121...5");
		swap(3, 7, 2, 7);
		assertEquals("Type1/4", type(2, 7));
	}

	@Test
	public void noMoveLeftReshufflesAndABigTurnIsPraised() {
		start();
		// the 1s match leaves 2 3 2 3 2 and no move, so the jellies are shuffled until there is one
		lay("........", "........", "........", "........", "........", "........", "11213232");
		swap(2, 7, 3, 7);
		waitFor(3);
		assertTrue(board.isWaiting());
		assertFalse(model.findHint().isEmpty());
		assertTrue(model.findMatches().isEmpty());
		assertFalse(calls.toString(), calls.contains("onRefreshFailed"));

		// two colour bombs clear the board: a praise banner
		lay("12341234", "34123412", "12341234", "34123412", "12341234", "34123412", "123**412");
		swap(3, 7, 4, 7);
		assertTrue(calls.toString(), calls.contains("onPraise[3]"));
	}
}
