package com.galravo.specials;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galravo.LevelHost;
import com.galravo.board.Square;
import com.galravo.board.Square.Bonus;
import com.galravo.board.Square.TileType;
import com.galravo.ui.MonsterTile;

/**
 * Plays an arcade level as the player opens it, then lays hand-made boards on its model and
 * actors. Row 0 holds covered pieces (ice and chain), so no random piece drops in and every move
 * plays out the same. Every piece of rows 1-7 stands on a backplane that a break lowers: the tests
 * read the cells a move broke from the backplanes.
 */
abstract class BoardPlay extends LevelHost {
	/** No ready match; a spare move at the bottom right that the moves leave, so no shuffle. */
	static final String[] BASE = {
			"34123412", "12341234", "34123412", "12341234", "34123412", "12341234", "34123442" };

	String broken;

	/** Rows 1-7 of the board: 1-6 a piece of that type, '*' a colour bomb. */
	void lay(String... rows) {
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				char ch = r == 0 ? "12341234".charAt(c) : rows[r - 1].charAt(c);
				Square sq = model.getCell(c, r);
				sq.setType(ch == '*' ? TileType.icon_special : Square.typeFromCode(ch - '0'));
				sq.bonus = Bonus.None;
				sq.breakAfterFall = false;
				sq.setShield(r == 0 ? 0 : 1);
				if (r == 0) {
					sq.setPhase(8);
				}
				tile(c, r);
			}
		}
	}

	/** A new piece actor for the cell, as the board builds or drops one in. */
	void tile(int c, int r) {
		MonsterTile[][] actors = (MonsterTile[][]) field(board, "cellActors");
		MonsterTile tile = new MonsterTile(model.getCell(c, r));
		tile.setPosition(c * 72, (7 - r) * 72);
		if (actors[c][r] != null) {
			actors[c][r].remove();
		}
		((Group) field(board, "boardLayer")).addActor(tile);
		actors[c][r] = tile;
	}

	/** Makes the piece a line (2 row, 3 column) or boom (4) special, as a match does. */
	void special(int c, int r, int stack) {
		model.getCell(c, r).stack = stack;
		((MonsterTile) board.getActor(c, r, true)).applyState(model.getCell(c, r));
	}

	/** Puts a bonus overlay on the piece, as a piece dropping in gets one. */
	void bonus(int c, int r, Bonus bonus) {
		model.getCell(c, r).bonus = bonus;
		tile(c, r);
	}

	/**
	 * The player's drag from one cell to its neighbour, then play until the board waits again.
	 * The broken cells are read once the move's own breaks are done and its pieces have fallen:
	 * before a cascade matches the fallen pieces.
	 */
	@Override
	protected void swap(int c1, int r1, int c2, int r2) {
		super.swap(c1, r1, c2, r2);
		broken = null;
		boolean fell = false;
		String state = "";
		for (float t = 0; t < 20 && (t < 1 || !state.matches("Wait|None")); t += 0.05f) {
			waitFor(0.05f);
			state = field(board, "state").toString();
			fell |= state.equals("Fall");
			if (broken == null && fell && state.matches("Match|Wait|RefreshBoard|None")) {
				broken = map();
			}
		}
	}

	private String map() {
		StringBuilder seen = new StringBuilder();
		for (int r = 1; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				seen.append(model.getCell(c, r).shield == 0 ? '#' : '.');
			}
			seen.append('\n');
		}
		return seen.toString();
	}

	boolean brokenRow(int r) {
		return broken.split("\n")[r - 1].equals("########");
	}

	boolean brokenColumn(int c) {
		for (String row : broken.split("\n")) {
			if (row.charAt(c) != '#') {
				return false;
			}
		}
		return true;
	}

	/** Rows 1-7, '#' where the move broke the backplane. */
	void assertBroken(String... rows) {
		assertEquals(String.join("\n", rows) + "\n", broken == null ? map() : broken);
	}
}
