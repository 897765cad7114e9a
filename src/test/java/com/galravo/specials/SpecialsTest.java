package com.galravo.specials;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J18: specials fire when broken, and swapped pairs combine. Level 21 (timed, score goal). */
public class SpecialsTest extends BoardPlay {

	/** Row, column and boom specials broken in a match; a colour bomb swapped or blasted. */
	@Test
	public void specialsFireWhenMatched() {
		playLevel(21);

		// a row special swapped into a match of three clears its row
		lay("34123412", "12341234", "34123412", "11341234", "34123412", "12341234", "34123442");
		special(2, 3, 2);
		swap(2, 3, 2, 4);
		assertBroken("........", "........", "........", "########", "........", "........", "........");

		// a column special swapped in as the centre of a match of four fires its column as it
		// becomes the new special, which fires again after the fall
		lay("34123412", "12341234", "34123412", "21311234", "34123412", "12341234", "34123442");
		special(2, 3, 3);
		swap(2, 3, 2, 4);
		assertBroken("..#.....", "..#.....", "..#.....", ".####...", "..#.....", "..#.....", "..#.....");

		// a boom clears the 3x3 block around it
		lay("34123412", "12341234", "34123412", "12342234", "34123412", "12341234", "34123442");
		special(3, 3, 4);
		swap(3, 3, 3, 4);
		assertBroken("........", "........", "..###...", "..####..", "..###...", "........", "........");

		// a colour bomb swapped with a piece clears every piece of that colour
		lay("34123412", "12341234", "34123412", "123*1234", "34123412", "12341234", "34123442");
		swap(3, 4, 4, 4);
		assertBroken("..#...#.", "#...#...", "..#...#.", "#..##...", "..#...#.", "#...#...", "..#.....");

		// a colour bomb hit by a boom clears the most common colour, here 4
		lay("34123412", "12341234", "34123412", "12342234", "34*23412", "12341234", "34123442");
		special(3, 3, 4);
		swap(3, 3, 3, 4);
		assertBroken(".#...#..", "...#...#", ".#####..", "..####.#", ".#####..", "...#...#", ".#...##.");
	}

	/** Two specials swapped together: boom + boom, boom + line, line + line. */
	@Test
	public void swappedSpecialsCombine() {
		playLevel(21);

		// boom + boom: one blast at the target, which blasts again where it has fallen
		lay(BASE);
		special(3, 4, 4);
		special(4, 4, 4);
		swap(3, 4, 4, 4);
		assertBroken("........", "........", "...###..", "...###..", "...###..", "...###..", "........");

		// boom + line: the two rows and the two columns through the 2x2 block of the swap
		lay(BASE);
		special(3, 4, 4);
		special(4, 4, 2);
		swap(3, 4, 4, 4);
		assertBroken("...##...", "...##...", "...##...", "########", "########", "...##...", "...##...");

		// line + line: the row and the column through the target
		lay(BASE);
		special(3, 4, 2);
		special(4, 4, 3);
		swap(3, 4, 4, 4);
		assertBroken("....#...", "....#...", "....#...", "########", "....#...", "....#...", "....#...");
	}

	/** A colour bomb swapped with a boom, with a line special, and with another colour bomb. */
	@Test
	public void colourBombCombos() {
		playLevel(21);

		// every piece of the boom's colour becomes a boom and blasts
		lay("34123412", "15341254", "34123412", "123*5234", "34123412", "12341234", "34123442");
		special(4, 4, 4);
		swap(3, 4, 4, 4);
		assertBroken("###..###", "###..###", "########", "..###...", "..###...", "........", "........");

		// every piece of the line's colour becomes a row or column special and fires
		lay("34123412", "15341234", "34123412", "123*5234", "34523412", "12341234", "34123442");
		special(4, 4, 2);
		com.badlogic.gdx.math.e.random.setSeed(18);
		swap(3, 4, 4, 4);
		for (int[] p : new int[][] { { 1, 2 }, { 2, 5 }, { 3, 4 } }) {
			assertTrue(broken, brokenRow(p[1]) || brokenColumn(p[0]));
		}

		// two colour bombs clear the whole board
		lay("34123412", "12341234", "34123412", "123**234", "34123412", "12341234", "34123442");
		swap(3, 4, 4, 4);
		assertBroken("########", "########", "########", "########", "########", "########", "########");
	}
}
