package com.galravo.board;

import java.util.ArrayList;

/**
 * The group of positions in the match
 */
public final class MatchGroup extends ArrayList<Position> {
    /**
     * Indicate if the match is still a straight line, i.e. markExtended has not added an arm
     */
    private boolean straight;

    /**
     * Starts at 0. Nothing in this class reads or changes it.
     */
    public double weight;

    public MatchGroup() {
        // A new group is straight until markExtended is called. Nothing in this class makes it
        // straight again.
        super();
        straight = true;
        weight = 0;
    }

    /**
     * Compares with isSame rather than equals, scanning every cell in order.
     */
    public boolean containsCell(Position p) {
        for (Position pos : this) {
            if (pos.isSame(p)) return true;
        }

        return false;
    }

    public void markExtended() {
        this.straight = false;
    }

    public boolean isStraightLine() {
        return this.straight;
    }

    @Override
    public String toString() {
        // Cells are printed as "(row, column)" with no separator: "Matches: (2, 1)(3, 1)". An
        // empty group prints just "Matches: ".
        String output = "Matches: ";
        for (int i = 0; i < this.size(); i++) {
            output += "(" + this.get(i).row + ", " + this.get(i).column + ")";
        }

        return output;
    }
}
