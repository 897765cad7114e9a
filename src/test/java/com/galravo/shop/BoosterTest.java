package com.galravo.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galravo.board.Board;
import com.galravo.board.Square;
import com.galravo.ui.EffectActor;
import com.galravo.ui.MonsterTile;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

/** J27: a booster dragged from the bar onto a board cell acts there and is used up. */
public class BoosterTest extends PlayHost {

	@Override
	protected long seed(int level) {
		return 7;
	}

	private void dropOn(int slot, float[] at) {
		drag(slot(slot)[0], slot(slot)[1], at[0], at[1]);
	}

	@Test
	public void draggedHammerBreaksTheCellAndIsUsedUp() {
		settings().edit().putInt("3_Hammer", 2).commit();
		playLevel(12);
		dropOn(0, cell(3, 2));
		waitFor(3);

		assertTrue(score() >= 50);
		assertEquals(1, settings().getInt("3_Hammer", -1));
		assertEquals(1, booster(0).getCount());
	}

	@Test
	public void boomThunderAndDoubleThunderBreakTheirShapes() {
		settings().edit().putInt("3_Boom", 1).putInt("3_Thunder", 1).putInt("3_DoubleThunder", 3).commit();
		playLevel(12);
		int[] slots = { 1, 2, 3 };
		// at least the cells of each shape break: 3x3, a row of 8, a row and a column
		int[] least = { 9 * 50, 8 * 50, 13 * 50 };
		String[] keys = { "3_Boom", "3_Thunder", "3_DoubleThunder" };
		int[] left = { 0, 0, 2 };
		for (int i = 0; i < 3; i++) {
			int before = score();
			dropOn(slots[i], cell(3, 2));
			waitFor(5);
			assertTrue(keys[i], score() - before >= least[i]);
			assertEquals(keys[i], left[i], settings().getInt(keys[i], -1));
		}
	}

	@Test
	public void colourBoosterPaintsTheCellIntoAColourBomb() {
		settings().edit().putInt("3_Color", 2).commit();
		playLevel(104);
		dropOn(3, cell(3, 2));
		waitFor(2);

		assertEquals(Square.TileType.icon_special, ((Board) field(stage(), "boardModel")).getCell(3, 2).getType());
		assertEquals(1, settings().getInt("3_Color", -1));
		// painting the colour bomb again keeps one glow behind it
		dropOn(3, cell(3, 2));
		waitFor(2);
		MonsterTile tile = ((MonsterTile[][]) field(board, "cellActors"))[3][2];
		int glows = 0;
		for (Actor child : tile.K()) {
			glows += child instanceof EffectActor ? 1 : 0;
		}
		assertEquals(1, glows);
		assertEquals(0, settings().getInt("3_Color", -1));
	}

	@Test
	public void boosterDroppedOffTheBoardIsNotUsed() {
		settings().edit().putInt("3_Hammer", 2).commit();
		playLevel(12);
		dropOn(0, new float[] { 320, 110 }); // on the score bar, just below the board
		dropOn(0, new float[] { 12, 400 }); // in the left margin
		dropOn(0, slot(2)); // back onto the bar
		waitFor(2);

		assertEquals(0, score());
		assertEquals(2, settings().getInt("3_Hammer", -1));
		assertEquals(2, booster(0).getCount());
	}

	@Test
	public void emptyBoosterOrBusyBoardRefusesTheDrag() {
		settings().edit().putInt("3_Hammer", 2).putInt("3_Boom", 1).commit();
		playLevel(12);
		dropOn(2, cell(3, 2)); // no thunder in stock
		waitFor(1);
		assertEquals(0, score());
		assertFalse(settings().contains("3_Thunder"));

		dropOn(1, cell(3, 2));
		dropOn(0, cell(5, 5)); // while the boom still plays
		waitFor(4);
		assertEquals(0, settings().getInt("3_Boom", -1));
		assertEquals(2, booster(0).getCount());
	}

	@Test
	public void touchThatGrabsNoBoosterLeavesNoneSelected() {
		settings().edit().putInt("3_Coin", 35).commit();
		playLevel(12);
		tap(slot(0)[0], slot(0)[1]); // no hammer in stock yet
		tap(ShopTest.SHOP[0], ShopTest.SHOP[1]);
		waitFor(1);
		tap(ShopTest.BUY_HAMMER[0], ShopTest.BUY_HAMMER[1]);
		waitFor(2);
		tap(ShopTest.BACK_SHOP[0], ShopTest.BACK_SHOP[1]);
		waitFor(1);
		float[] at = cell(3, 2);
		tap(at[0], at[1]);
		waitFor(3);

		assertEquals(0, score());
		assertEquals(2, settings().getInt("3_Hammer", -1));
		assertEquals(2, booster(0).getCount());
	}
}
