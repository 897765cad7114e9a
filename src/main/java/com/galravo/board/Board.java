/*
 * Holds an 8 by 8 grid of Squares, indexed [column][row], and runs the match-three rules on it;
 * tiles fall toward higher row numbers and new ones enter from row -1. loadLevel builds the grid
 * from the level's code strings and counts goal pieces into the shared LevelLoader, redrawing
 * random cells until the layout passes the match and move checks. settleTiles drops tiles, refills
 * empties and records each tile's path. findMatches then reports runs of three or more, and
 * resetCells clears the per-move flags and paths. findHint and matchesIfSwapped try swaps on a
 * copy, so the live grid is untouched.
 */
package com.galravo.board;

import com.badlogic.gdx.math.MathUtils;

import java.util.Arrays;
import java.util.List;

public final class Board {
    /**
     * Tile types that can form a match. findMatches skips any run starting on another type, and
     * pickRandomCell and the special-swap test in findMatchesForSwap use the same list.
     */
    private static List<Square.TileType> matchTypes = Arrays.asList(
        Square.TileType.Type1, Square.TileType.Type2, Square.TileType.Type3,
        Square.TileType.Type4, Square.TileType.Type5, Square.TileType.Type6,
        Square.TileType.icon_special
    );

    public int width;
    public int height;
    /**
     * Indexed [column][row] by getCell, loadLevel and settleTiles. Methods taking a Position use
     * its row field as the first index, and positions here are built as new Position(c, r), so
     * Position.row holds the column.
     */
    private Square[][] cells;
    public LevelLoader level;
    private int counter;
    /**
     * Per-column flags set by settleTiles: true from the first covered cell downward, false above
     * it. A tile may slide diagonally into a column only where its flag is set.
     */
    private boolean[][] filled;

    public Board() {
        width = 8;
        height = 8;
        counter = 0;
        cells = new Square[width][height];
        filled = new boolean[width][height];
    }

    /**
     * Used by findHint and matchesIfSwapped to try swaps. Each Square is copied through new
     * Square(...), so swaps on the copy leave this board's cells as they were. level is the same
     * LevelLoader object, and filled is the same array.
     */
    private Board(Board src) {
        width = 8;
        height = 8;
        counter = 0;
        cells = new Square[width][height];
        for (int i = 0; i < width; i++)
            for (int j = 0; j < height; j++)
                cells[i][j] = new Square(src.cells[i][j]);
        height = src.height;
        width = src.width;
        level = src.level;
        counter = src.counter;
        filled = src.filled;
    }

    public final Square getCell(int col, int row) {
        // Returns null rather than throwing for a position off the grid, such as (8, 0) or (-1,
        // 3).
        if (col < 0 || col >= width || row < 0 || row >= height) return null;
        return cells[col][row];
    }

    public final void swapCells(int c1, int r1, int c2, int r2) {
        // No bounds check, so both positions must be on the grid. The array slots are not
        // rearranged; Square.swapWith does the exchange.
        cells[c1][r1].swapWith(cells[c2][r2]);
    }

    public final void clearCell(int col, int row) {
        cells[col][row].reset();
    }

    /**
     * Each boardRows entry holds a two-digit tile code, a shield digit and a phase digit.
     * boardRows is indexed [row][column], the reverse of cells. With canHaveMatches true, the
     * first layout is kept.
     */
    public final void loadLevel(LevelLoader levelData, boolean canHaveMatches) {
        level = levelData;

        // Unless matches are allowed, regenerate until the board has no ready match and at least one possible move
        boolean valid;
        do {
            // Every attempt starts the counters from the goals again, so pieces placed in a
            // rejected layout are not counted twice.
            levelData.starsToPlace = levelData.stars;
            levelData.keysToPlace = levelData.keyGoal;
            levelData.boatsToPlace = levelData.boatGoal;
            levelData.killsToPlace = levelData.killGoal;
            levelData.monstersLeft = 0;
            levelData.chainsLeft = 0;
            levelData.backplanesLeft = 0;
            // Allows at most one key or boat per attempt; once it is set, no later cell in that
            // attempt is considered for one.
            boolean hasFallEntity = false;

            for (int r = 0; r < height; r++) {
                for (int c = 0; c < width; c++) {
                    // Both characters must be digits, or parseInt throws NumberFormatException.
                    int cellId = Integer.parseInt(levelData.boardRows[r][c].substring(0, 2));

                    // Code 00 means a random tile from 1 to colorCount.
                    if (cellId == 0) {
                        cellId = MathUtils.random(1, levelData.colorCount);

                        if (levelData.goalType == LevelLoader.GoalType.Fall && !hasFallEntity) {
                            if (!hasFallEntity && levelData.keysToPlace > 0) {
                                // A key goes in on a 1-in-4 draw or in columns 6 and 7, except on
                                // level 5. Column 2 of row 0 takes one on any level while
                                // keysToPlace is positive.
                                if (((MathUtils.random(1, 4) == 2 || c >= 6) && levelData.levelNumber != 5) || (r == 0 && c == 2)) {
                                    levelData.keysToPlace--;
                                    cellId = Square.typeCode(Square.TileType.fall1);
                                    hasFallEntity = true;
                                }
                            }
                            // A boat is tried only if no key went into this cell. It uses the same
                            // draw-or-column rule but has no level exception.
                            if (!hasFallEntity && levelData.boatsToPlace > 0 && (MathUtils.random(1, 4) == 2 || c >= 6)) {
                                levelData.boatsToPlace--;
                                cellId = Square.typeCode(Square.TileType.fall2);
                                hasFallEntity = true;
                            }
                        }
                    }

                    cells[c][r] = new Square(Square.typeFromCode(cellId));
                    // charAt(2) is the shield digit; a non-digit there makes parseInt throw.
                    cells[c][r].setShield(Integer.parseInt(String.valueOf(levelData.boardRows[r][c].charAt(2))));
                    // Shield 5 adds nothing to backplanesLeft; any other positive shield adds
                    // its value, so shield 3 adds 3.
                    if (cells[c][r].shield > 0 && cells[c][r].shield != 5)
                        levelData.backplanesLeft += cells[c][r].shield;

                    // A '0' phase digit leaves the phase as the Square constructor set it.
                    if (levelData.boardRows[r][c].charAt(3) != '0') {
                        cells[c][r].setPhase(Integer.parseInt(String.valueOf(levelData.boardRows[r][c].charAt(3))));
                    }

                    // Block goals sum layers; for example, three cells with layer 2 give
                    // chainsLeft 6.
                    if (levelData.goalType == LevelLoader.GoalType.Block && cells[c][r].layer > 0)
                        levelData.chainsLeft += cells[c][r].layer;
                    if (levelData.goalType == LevelLoader.GoalType.Kill && cells[c][r].isMonster())
                        levelData.monstersLeft++;
                    if (levelData.goalType == LevelLoader.GoalType.KillBullet && Square.isCollectible(cells[c][r].getType())) {
                        // Each collectible gets a Bullet bonus on a 1-in-5 draw. On level 9, the
                        // cell at column 1, row 3 always gets one.
                        if (MathUtils.random(1, 5) == 2) cells[c][r].bonus = Square.Bonus.Bullet;
                        if (levelData.levelNumber == 9 && r == 3 && c == 1) cells[c][r].bonus = Square.Bonus.Bullet;
                    }
                }
            }

            // findHint comes back empty only when no adjacent swap produces a match. It works on a
            // copy, so the check does not disturb the layout being tested.
            valid = true;
            if (!canHaveMatches && !findMatches().isEmpty()) valid = false;
            else if (!canHaveMatches && findHint().isEmpty()) valid = false;
        } while (!valid);

        // Level 10 of this goal starts with column 3, row 7 frozen, using up one of killsToPlace
        // before markCookies places more.
        if (level.goalType == LevelLoader.GoalType.KillCookie) {
            if (level.levelNumber == 10) {
                level.killsToPlace--;
                cells[3][7].frozen = true;
            }
            // Freezes further bottom-row collectibles, within the level's allowance.
            markCookies();
        }
    }

    /**
     * Repeats gravity and refill passes until a pass changes nothing. Each moved or new square
     * records its path in fallPath, and these paths are merged into straight segments at the end.
     */
    public final void settleTiles() {
        boolean changed;
        // Each iteration is one gravity pass followed by at most one spawn per column. A spawn
        // sets changed, so the next iteration lets the new tile fall.
        do {
            // Every cell from the first covered one downwards in a column counts as filled
            for (int c = 0; c < width; c++) {
                for (int r = 0; r < height; r++) {
                    if (cells[c][r].covered) {
                        for (int j = r; j < height; j++) filled[c][j] = true;
                        break;
                    }
                    filled[c][r] = false;
                }
            }

            changed = false;

            for (int c = 0; c < width; c++) {
                // Scans from the second-last row upward, so a lower tile moves before the one
                // above it. That lets a whole stack drop one row in the same pass.
                for (int r = height - 2; r >= 0; r--) {
                    if (cells[c][r].isAccessible()) {
                        if (cells[c][r + 1].isType(Square.TileType.sqEmpty)) {
                            cells[c][r].swapWith(cells[c][r + 1]);
                            // The start point is added only on a tile's first move, so a path
                            // built over several passes keeps its origin. For example, a tile
                            // falling from (2,0) over two passes holds (2,0), (2,1), (2,2).
                            if (cells[c][r + 1].fallPath.size() == 0) cells[c][r + 1].fallPath.add(new Position(c, r));
                            cells[c][r + 1].fallPath.add(new Position(c, r + 1));
                            changed = true;
                            continue;
                        }
                        if (cells[c][r + 1].isType(Square.TileType.Hole)) {
                            // The tile passes over a run of Holes and lands on the first non-Hole
                            // cell below, but only if that cell is empty. A filled cell or the
                            // column's end leaves it in place.
                            for (int k = r + 2; k < height; k++) {
                                if (!cells[c][k].isType(Square.TileType.Hole)) {
                                    if (cells[c][k].isType(Square.TileType.sqEmpty)) {
                                        cells[c][r].swapWith(cells[c][k]);
                                        if (cells[c][k].fallPath.size() == 0) cells[c][k].fallPath.add(new Position(c, r));
                                        cells[c][k].fallPath.add(new Position(c, k));
                                        changed = true;
                                    }
                                    break;
                                }
                            }
                        } else if (cells[c][r + 1].covered) {
                            // A covered cell blocks the straight drop, so the tile tries the empty
                            // cell down-left first, then down-right.
                            if (c > 0 && cells[c - 1][r + 1].isType(Square.TileType.sqEmpty)) {
                                cells[c][r].swapWith(cells[c - 1][r + 1]);
                                if (cells[c - 1][r + 1].fallPath.size() == 0) cells[c - 1][r + 1].fallPath.add(new Position(c, r));
                                cells[c - 1][r + 1].fallPath.add(new Position(c - 1, r + 1));
                                changed = true;
                            } else if (c < width - 1 && cells[c + 1][r + 1].isType(Square.TileType.sqEmpty) && !cells[c + 1][r].isAccessible()) {
                                cells[c][r].swapWith(cells[c + 1][r + 1]);
                                if (cells[c + 1][r + 1].fallPath.size() == 0) cells[c + 1][r + 1].fallPath.add(new Position(c, r));
                                cells[c + 1][r + 1].fallPath.add(new Position(c + 1, r + 1));
                                changed = true;
                            }
                        } else if (c > 0 && filled[c - 1][r] && cells[c - 1][r + 1].isType(Square.TileType.sqEmpty)) {
                            cells[c][r].swapWith(cells[c - 1][r + 1]);
                            if (cells[c - 1][r + 1].fallPath.size() == 0) cells[c - 1][r + 1].fallPath.add(new Position(c, r));
                            cells[c - 1][r + 1].fallPath.add(new Position(c - 1, r + 1));
                            changed = true;
                        } else if (c < width - 1 && filled[c + 1][r] && cells[c + 1][r + 1].isType(Square.TileType.sqEmpty)) {
                            cells[c][r].swapWith(cells[c + 1][r + 1]);
                            if (cells[c + 1][r + 1].fallPath.size() == 0) cells[c + 1][r + 1].fallPath.add(new Position(c, r));
                            cells[c + 1][r + 1].fallPath.add(new Position(c + 1, r + 1));
                            changed = true;
                        }
                    }
                }
            }

            // Counts empties before spawning, and each spawn decrements it. emptyCount <= 0
            // therefore marks the spawn that fills the board's last empty cell, which forces a
            // pending special piece in.
            int emptyCount = 0;
            for (int c = 0; c < width; c++)
                for (int r = 0; r < height; r++)
                    if (cells[c][r].isType(Square.TileType.sqEmpty)) emptyCount++;

            // Keys and boats placed but not yet collected, going by these counters. For example
            // keyGoal 3, keysCollected 1, keysToPlace 1 and no boats gives 1.
            int fallRemaining = level.keyGoal - level.keysCollected - level.keysToPlace + level.boatGoal - level.boatsCollected - level.boatsToPlace;

            for (int c = 0; c < width; c++) {
                for (int r = 0; r < height; r++) {
                    // A column is refilled only at its topmost empty cell, and only when nothing
                    // but Holes lies above it. The break below ends the column after one spawn.
                    if (cells[c][r].isType(Square.TileType.sqEmpty)) {
                        // By default a random color from 1 to colorCount; the goal branches below
                        // may replace it.
                        int cellType = MathUtils.random(1, level.colorCount);
                        Square.TileType spawnType = Square.typeFromCode(cellType);

                        emptyCount--;

                        // Monsters spawn while killsToPlace is positive. They need a draw from 1
                        // to maxMoves equal to r + 1, or any draw while moves is under 10. A
                        // further 1-in-4 draw or the last empty cell then decides.
                        if (level.goalType == LevelLoader.GoalType.Kill && level.killsToPlace > 0 && (MathUtils.random(1, level.maxMoves) == r + 1 || level.moves < 10)) {
                            if (MathUtils.random(1, 4) == 2 || emptyCount <= 0) {
                                spawnType = Square.TileType.monster1;
                                level.killsToPlace--;
                            }
                        } else if (level.goalType == LevelLoader.GoalType.Star && level.backplanesLeft == 0 && level.starsToPlace > 0 && level.starsCollected + level.starsToPlace == level.stars) {
                            if (MathUtils.random(1, 4) == 2 || emptyCount <= 0) {
                                spawnType = Square.TileType.CookieStar;
                                level.starsToPlace--;
                            }
                        } else if (level.goalType == LevelLoader.GoalType.Fall && fallRemaining <= 1 && (level.keysToPlace > 0 || level.boatsToPlace > 0)) {
                            // With none outstanding (fallRemaining 0), a piece is due now. With
                            // one outstanding, it waits for the r + 1 draw.
                            if (fallRemaining == 0 || MathUtils.random(1, level.maxMoves) == r + 1) {
                                if (level.keysToPlace > 0 && (MathUtils.random(1, 4) == 2 || emptyCount <= 0)) {
                                    level.keysToPlace--;
                                    spawnType = Square.TileType.fall1;
                                    // Setting fallRemaining to 2 stops a boat from replacing this
                                    // key. It also blocks further key or boat spawns until the
                                    // value is recomputed next iteration.
                                    fallRemaining = 2;
                                }
                                if (fallRemaining <= 1 && level.boatsToPlace > 0 && (MathUtils.random(1, 4) == 2 || emptyCount <= 0)) {
                                    level.boatsToPlace--;
                                    spawnType = Square.TileType.fall2;
                                    fallRemaining = 2;
                                }
                            }
                        }

                        cells[c][r].setType(spawnType);
                        cells[c][r].spawned = true;
                        cells[c][r].fallPath.clear();
                        // A new tile's path starts at row -1, above the grid, and replaces any
                        // path left in the cell.
                        cells[c][r].fallPath.add(new Position(c, -1));
                        cells[c][r].fallPath.add(new Position(c, r));

                        if (Square.isCollectible(spawnType)) {
                            // KillBullet levels give Bullet on a 1-in-5 draw. Otherwise, including
                            // after a failed Bullet draw, a random bonus comes when a draw from 1
                            // to 45 equals c + r, so the cell at c + r = 0 never gets one.
                            if (level.goalType == LevelLoader.GoalType.KillBullet && MathUtils.random(1, 5) == 2)
                                cells[c][r].bonus = Square.Bonus.Bullet;
                            else if (MathUtils.random(1, 45) == c + r)
                                cells[c][r].bonus = Square.Bonus.randomBonus(level.time > 0);
                        }

                        changed = true;
                        break;
                    }

                    // A cell that is neither empty nor a Hole ends this column's scan, so empties
                    // below it wait for falling tiles to clear the top.
                    if (!cells[c][r].isType(Square.TileType.Hole)) break;
                }
            }
        } while (changed);

        // Collapse consecutive path points with the same first coordinate into one segment
        int row, col;
        // row walks the first array index up to width, and col the second up to height.
        for (row = 0; row < width; row++) {
            for (col = 0; col < height; col++) {
                if (cells[row][col].fallPath.size() > 1) {
                    MatchGroup runs = new MatchGroup();
                    runs.add(cells[row][col].fallPath.get(0));
                    runs.add(cells[row][col].fallPath.get(1));

                    for (int k = 2; k < cells[row][col].fallPath.size(); k++) {
                        // Points sharing the first coordinate merge by moving the last segment's
                        // end to the new point. The first two points are always kept, so (2,0),
                        // (2,1), (2,2), (3,3) becomes (2,0), (2,2), (3,3).
                        if (cells[row][col].fallPath.get(k).row == runs.get(runs.size() - 1).row) {
                            runs.get(runs.size() - 1).column = cells[row][col].fallPath.get(k).column;
                        } else {
                            runs.add(cells[row][col].fallPath.get(k));
                        }
                    }

                    cells[row][col].fallPath = runs;
                    // landed is set only on squares whose path has two or more points, that is,
                    // squares that moved or spawned since the last resetCells.
                    cells[row][col].landed = true;
                }
            }
        }
    }

    /**
     * Returns the horizontal runs, then the vertical runs, each possibly extended by extendMatch.
     * Cells of crossing runs can appear in two groups, except that a vertical run whose first cell
     * lies in a group of five or more is dropped.
     */
    public final MatchGroupList findMatches() {
        final MatchGroupList allGroups = new MatchGroupList();

        for (int r = 0; r < height; r++) {
            // c stops at width - 3 because a run needs three cells.
            for (int c = 0; c < width - 2; c++) {
                if (!matchTypes.contains(cells[c][r].getType())) continue;

                MatchGroup run = new MatchGroup();
                run.add(new Position(c, r));

                int col = c + 1;
                while (col < 8 && cells[c][r].sameType(cells[col][r])) {
                    run.add(new Position(col, r));
                    col++;
                }

                if (run.size() > 2) {
                    extendMatch(run);
                    allGroups.add(run);
                }

                // Jumps past the run so its inner cells don't start shorter duplicate runs; the
                // loop's c++ then lands on col.
                c = col - 1;
            }
        }

        for (int c = 0; c < width; c++) {
            for (int r = 0; r < height - 2; r++) {
                if (!matchTypes.contains(cells[c][r].getType())) continue;

                MatchGroup run = new MatchGroup();
                run.add(new Position(c, r));

                int row = r + 1;
                while (row < 8 && cells[c][r].sameType(cells[c][row])) {
                    run.add(new Position(c, row));
                    row++;
                }

                // A vertical run is skipped when its top cell already sits in a group of five or
                // more, so a shape that extension already covers is not reported again.
                boolean alreadyHandled = false;
                for (MatchGroup existing : allGroups) {
                    if (existing.size() >= 5 && existing.containsCell(new Position(c, r))) {
                        alreadyHandled = true;
                        break;
                    }
                }

                if (run.size() > 2 && !alreadyHandled) {
                    extendMatch(run);
                    allGroups.add(run);
                }

                r = row - 1;
            }
        }

        return allGroups;
    }

    /**
     * pos1 and pos2 must already be swapped on this board. Swapping icon_special with a matchable
     * tile, or two tiles both with stack 2 or more, counts as a match of just those two cells. Any
     * other swap returns findMatches for the whole board, so a match away from the swapped cells
     * also counts.
     */
    private MatchGroupList findMatchesForSwap(Position pos1, Position pos2) {
        MatchGroupList result;
        if (cells[pos1.row][pos1.column].isType(Square.TileType.icon_special) && matchTypes.contains(cells[pos2.row][pos2.column].getType())
            || cells[pos2.row][pos2.column].isType(Square.TileType.icon_special) && matchTypes.contains(cells[pos1.row][pos1.column].getType())
            || cells[pos1.row][pos1.column].stack >= 2 && cells[pos2.row][pos2.column].stack >= 2) {
            result = new MatchGroupList();
            MatchGroup justSwapped = new MatchGroup();
            justSwapped.add(pos1);
            justSwapped.add(pos2);
            result.add(justSwapped);
        } else {
            result = findMatches();
        }
        return result;
    }

    /**
     * Looks for a line of at least two same-type neighbours through one group member, appends it
     * and marks the group extended. Equal first coordinates mean the run lies in one column, so it
     * searches across columns, using only the first member that qualifies. For example, a vertical
     * run in column 4, rows 2 to 4, with matches at columns 3 and 5 of row 3 gains those two and
     * ends with five cells.
     */
    private void extendMatch(MatchGroup group) {
        MatchGroup extended = new MatchGroup();

        if (group.get(0).row == group.get(1).row) {
            for (int i = 0; i < group.size(); i++) {
                Position pos = group.get(i);
                for (int r = pos.row - 1; r >= 0 && cells[pos.row][pos.column].isType(cells[r][pos.column].getType()); r--) {
                    extended.add(new Position(r, pos.column));
                }
                for (int r = pos.row + 1; r < 8 && cells[pos.row][pos.column].isType(cells[r][pos.column].getType()); r++) {
                    extended.add(new Position(r, pos.column));
                }
                // A single neighbour is discarded before the next member is tried.
                if (extended.size() >= 2) break;
                extended.clear();
            }
        } else {
            for (int i = 0; i < group.size(); i++) {
                Position pos = group.get(i);
                for (int c = pos.column - 1; c >= 0 && cells[pos.row][pos.column].isType(cells[pos.row][c].getType()); c--) {
                    extended.add(new Position(pos.row, c));
                }
                for (int c = pos.column + 1; c < 8 && cells[pos.row][pos.column].isType(cells[pos.row][c].getType()); c++) {
                    extended.add(new Position(pos.row, c));
                }
                if (extended.size() >= 2) break;
                extended.clear();
            }
        }

        if (extended.size() >= 2) {
            group.markExtended();
            group.addAll(extended);
        }
    }

    /**
     * Tries each playable cell with the playable cell above and the one to its left, which covers
     * every adjacent pair once, on one copy. A hit sets hint to the swapped pair, then the first
     * group's other cells. It returns on a 1-in-4 draw; otherwise later hits replace it, and the
     * result is empty only when no swap matches.
     */
    public final MatchGroup findHint() {
        Board clone = new Board(this);
        MatchGroup hint = new MatchGroup();

        for (int c = 0; c < width; c++) {
            for (int r = 0; r < height; r++) {
                Position cur = new Position(c, r);
                if (!cells[c][r].isPlayable()) continue;

                if (r > 0 && cells[c][r - 1].isPlayable()) {
                    clone.swapCells(c, r, c, r - 1);
                    MatchGroupList groups = clone.findMatchesForSwap(cur, new Position(c, r - 1));

                    if (!groups.isEmpty()) {
                        hint.clear();
                        hint.add(cur);
                        hint.add(new Position(c, r - 1));
                        for (Position p : groups.get(0)) {
                            if (!hint.containsCell(p)) hint.add(p);
                        }
                        if (MathUtils.random(1, 4) == 1) return hint;
                    }

                    // Undoing the swap keeps the single copy ready for the next trial.
                    clone.swapCells(c, r, c, r - 1);
                }

                if (c > 0 && cells[c - 1][r].isPlayable()) {
                    clone.swapCells(c, r, c - 1, r);
                    MatchGroupList groups = clone.findMatchesForSwap(cur, new Position(c - 1, r));

                    if (!groups.isEmpty()) {
                        hint.clear();
                        hint.add(cur);
                        hint.add(new Position(c - 1, r));
                        for (Position p : groups.get(0)) {
                            if (!hint.containsCell(p)) hint.add(p);
                        }
                        if (MathUtils.random(1, 4) == 1) return hint;
                    }

                    clone.swapCells(c, r, c - 1, r);
                }
            }
        }

        return hint;
    }

    /**
     * Clearing paths here means the next settleTiles builds paths afresh, and landed then marks
     * only tiles that move after this call.
     */
    public final void resetCells() {
        for (int c = 0; c < width; c++) {
            for (int r = 0; r < height; r++) {
                cells[c][r].landed = false;
                cells[c][r].marked = false;
                cells[c][r].spawned = false;
                cells[c][r].fallPath.clear();
            }
        }
    }

    /**
     * True for a locker tile or any positive iceLevel.
     */
    public final boolean isLocked(int col, int row) {
        return cells[col][row].isType(Square.TileType.locker) || cells[col][row].iceLevel > 0;
    }

    /**
     * Callers need at least one qualifying cell, since it draws until one is found. Marking the
     * cell picked stops later calls from choosing it again.
     */
    public final Position pickRandomCell() {
        Position pos = new Position();
        Square.TileType type;
        do {
            // row takes the first index, drawn up to width - 1, and column the second, drawn up to
            // height - 1. A cell qualifies only with a matchable type, stack exactly 1, and
            // neither covered nor already picked.
            pos.row = MathUtils.random(0, width - 1);
            pos.column = MathUtils.random(0, height - 1);
            type = cells[pos.row][pos.column].getType();
        } while (!matchTypes.contains(type) || cells[pos.row][pos.column].stack != 1
            || cells[pos.row][pos.column].covered || cells[pos.row][pos.column].picked);
        cells[pos.row][pos.column].picked = true;
        return pos;
    }

    /**
     * Diagonal neighbours give distance 2 and the same cell 0, so only orthogonal neighbours that
     * are both playable return true.
     */
    public final boolean areAdjacent(Position p1, Position p2) {
        Square sq1 = cells[p1.row][p1.column];
        Square sq2 = cells[p2.row][p2.column];
        return sq1.isPlayable() && sq2.isPlayable()
            && Math.abs(p1.row - p2.row) + Math.abs(p1.column - p2.column) == 1;
    }

    /**
     * Swaps on a copy, so this board's cells are left as they were.
     */
    public final MatchGroupList matchesIfSwapped(Position p1, Position p2) {
        Board clone = new Board(this);
        clone.swapCells(p1.row, p1.column, p2.row, p2.column);
        return clone.findMatchesForSwap(p1, p2);
    }

    public final boolean isInBounds(int col, int row) {
        return col >= 0 && col < width && row >= 0 && row < height;
    }

    /**
     * Freezes collectible bottom-row cells and sets their stack to 1, keeping
     * frozen-but-uncollected cookies below a level-based allowance.
     */
    public final void markCookies() {
        int allowance;
        int lnum = level.levelNumber;
        // Levels below 20 allow 1, levels 20 to 59 allow 2, and level 60 and up allow 3.
        if (lnum < 20) allowance = 1;
        else if (lnum < 60) allowance = 2;
        else allowance = 3;

        for (int c = 0; c < width; c++) {
            if (!Square.isCollectible(cells[c][height - 1].getType())
                || cells[c][height - 1].isType(Square.TileType.icon_special)
                || cells[c][height - 1].frozen) continue;

            // Counts frozen cookies placed but not collected. It is recomputed for each column
            // because every placement lowers killsToPlace.
            int leftover = level.killGoal - level.killsToPlace - level.killsCollected;
            // A column freezes when a draw from 1 to 10 equals c + 1, or with no draw in columns 5
            // to 7 when none are out. For example, killGoal 5, killsToPlace 4 and killsCollected 0
            // give leftover 1, which fills a level-10 allowance of 1, so nothing more freezes.
            if (level.killsToPlace > 0 && leftover < allowance
                && (MathUtils.random(1, 10) == c + 1 || (leftover == 0 && c >= 5))) {
                level.killsToPlace--;
                cells[c][height - 1].frozen = true;
                cells[c][height - 1].stack = 1;
            }
        }
    }
}
