/*
 * Mutable pair of ints naming a board cell; the no-argument constructor gives -1, -1, and isSame
 * compares both fields, since equals is not overridden.
 */
package com.galravo.board;

public final class Position {
    public int row;
    public int column;

    public Position() {
        row = -1;
        column = -1;
    }

    public Position(Position other) {
        row = other.row;
        column = other.column;
    }

    public Position(int r, int c) {
        row = r;
        column = c;
    }

    public final boolean isSame(Position other) {
        return row == other.row && column == other.column;
    }
}
