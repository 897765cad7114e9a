package com.galravo.board;

import java.util.ArrayList;

public final class MatchGroupList extends ArrayList<MatchGroup> {
    /**
     * True if any group holds the cell, whether or not that group is still straight.
     */
    public boolean containsCell(Position p) {
        for (int i = 0, n = this.size(); i < n; i++) {
            if (this.get(i).containsCell(p)) {
                return true;
            }
        }

        return false;
    }
}
