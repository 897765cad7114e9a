/*
 * On level 11, which has no tutorial, the test first finds an adjacent pair whose swap matches
 * nothing. That swap must slide the tile and return it without using a move. The board's own hint
 * swap must then cost one move, 25 to 24, and score. After 7.2 s idle the board must highlight a
 * pair that would match. Private board fields are read through field().
 */
package com.galravo.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galravo.LevelHost;
import com.galravo.board.MatchGroup;
import com.galravo.board.Position;
import com.galravo.ui.MonsterTile;

import org.junit.Test;

/** J17: on level 11 (no tutorial) a swap that matches is played, one that does not swaps back; an idle board hints. */
public class SwapMatchTest extends LevelHost {

	/**
	 * cellActors is indexed [row][column].
	 */
	MonsterTile piece(Position p) {
		return ((MonsterTile[][]) field(board, "cellActors"))[p.row][p.column];
	}

	@Test
	public void matchingSwapIsPlayedOtherSwapsBackIdleBoardHints() {
		playLevel(11);
		assertEquals("25", moves());

		Position a = null, b = null;
		// The pairs (i % 7, i / 7) and (i % 7 + 1, i / 7) keep the first coordinate within 0 to 7;
		// for example, i = 9 gives (2, 1) and (3, 1). The loop runs until a non-matching pair is
		// found.
		for (int i = 0; a == null; i++) {
			Position p = new Position(i % 7, i / 7), q = new Position(i % 7 + 1, i / 7);
			if (model.areAdjacent(p, q) && model.matchesIfSwapped(p, q).isEmpty()) {
				a = p;
				b = q;
			}
		}
		MonsterTile moved = piece(a);
		swap(a.row, a.column, b.row, b.column);
		// Measured against a.row × 72, 72 per step (row 3 gives 216), the tile is mid-slide right
		// after the swap and back in place after a second.
		assertNotEquals("it slides over", a.row * 72, moved.t(), 0.5f);
		waitFor(1);
		assertEquals("25", moves());
		assertEquals(a.row * 72, moved.t(), 0.01f);
		assertTrue(board.isWaiting());

		MatchGroup hint = model.findHint();
		swap(hint.get(0).row, hint.get(0).column, hint.get(1).row, hint.get(1).column);
		assertEquals("24", moves());
		settle();
		assertNotEquals("0", hud("scoreLabel"));
		assertTrue(board.isWaiting());

		// The board is left idle for 7.2 s before the hint is checked.
		waitFor(7.2f);
		MatchGroup shown = (MatchGroup) field(board, "highlightCells");
		assertFalse(shown.isEmpty());
		assertFalse(model.matchesIfSwapped(shown.get(0), shown.get(1)).isEmpty());
		assertTrue(piece(shown.get(0)).k().b > 0);
	}
}
