/*
 * Reads one level's settings from XML into this object's public fields, and separately reads the
 * level-select list. loadLevel builds a path from the level and mode id and parses the game's
 * custom level XML instead when that text is non-empty and parses. It then copies the move, time
 * and goal counts, the star thresholds, the collect lists and eight board rows into the fields.
 * Last, it fills hard-coded tutorial data for a few level numbers. Callers read the fields after
 * loadLevel returns, and a later call on the same instance overwrites most of them; loadLevelList
 * shares no state with it.
 */
package com.galravo.board;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.galravo.app.ScreenManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Level Loader Utility
 */
public final class LevelLoader {
    /**
     * Play modes; loadLevel always sets mode to Arcade, whatever modeId it is given, so modeId
     * only shapes the file path.
     */
    public enum GameMode {
        Action, Arcade, Challenge, Puzzle;

        /**
         * Maps a mode to its fixed integer code through the switch: Arcade gives 3, Challenge 1,
         * Puzzle 2. Action and any other value fall to the default of 0, which is also the
         * starting value. A null mode throws NullPointerException at the switch.
         */
        public static int getModeCode(GameMode mode) {
            int modeCode = 0;

            switch (mode) {
                case Arcade:
                    modeCode = 3;
                    break;
                case Challenge:
                    modeCode = 1;
                    break;
                case Puzzle:
                    modeCode = 2;
                    break;
                default:
                    modeCode = 0;
                    break;
            }

            return modeCode;
        }
    }

    /**
     * Goal kinds; loadLevel picks one with valueOf, so the Mode string in the XML must match a
     * constant name exactly, case included.
     */
    public enum GoalType {
        Score, CellType, Fall,
        Kill, Block, Collect,
        Star, KillBoss, KillBullet,
        KillCookie;
    }

    /**
     * One entry of the level-select list built by loadLevelList. As a non-static inner class, each
     * entry keeps a reference to the LevelLoader that created it.
     */
    public final class LevelEntry {
        public int value;
        public Position position;
    }

    // General level data
    public GameMode mode;
    /**
     * Read from the Type element.
     */
    public int colorCount;
    public int levelNumber;
    public int tutorialStep;
    public int moves;
    public int time;
    /**
     * Holds the move count exactly as loaded, kept apart from moves so both the starting and the
     * current count are available.
     */
    public int maxMoves;
    /**
     * Collected counters start at 0 on each load. Goal and ToPlace both take the same XML value;
     * the goal keeps the configured amount while Board counts ToPlace down as it places items.
     */
    public int keysCollected, boatGoal, boatsToPlace;
    public int starsCollected, keyGoal, keysToPlace;
    public int boatsCollected, killGoal, killsToPlace;
    public int stars;
    public int starsToPlace;
    /**
     * Set from the Mode element, not from the GameMode field.
     */
    public GoalType goalType;
    /**
     * Reset to 0 on each load rather than read from the XML.
     */
    public int chainsLeft;

    // Star scores
    public int star1, star2, star3;

    // Collect goal data
    public int killsCollected;
    /**
     * Not written by loadLevel, so it keeps its previous value across loads.
     */
    public int monstersLeft;
    public int backplanesLeft;
    /**
     * Targets parsed from the comma-separated CollectTarget value. This list and collectTypes are
     * parsed independently, so nothing here forces them to the same length.
     */
    public List<Integer> collectTargets;
    public List<Square.TileType> collectTypes;

    // Board configuration variables
    public String[][] boardRows = new String[8][8];

    // Tutorial data
    public boolean isSpecial;
    public boolean tutorial;
    /**
     * Tutorial match groups, present only after a load of a level with a tutorial branch; in each
     * branch its size equals that of tutorialTexts and hintPositions.
     */
    public MatchGroupList matchGroups;
    /**
     * One inner list of display lines per tutorial step, index-aligned with matchGroups and
     * hintPositions.
     */
    public ArrayList<ArrayList<String>> tutorialTexts;
    /**
     * Tutorial scale: 0.45 by default, 0.6 for most tutorial levels and 0.5 for level 10.
     */
    public float scale;
    /**
     * One hint position per tutorial step, at the same index as its text and match group.
     */
    public ArrayList<Position> hintPositions;

    public LevelLoader() {

    }

    /**
     * Loads one level into the fields. For example, level 5 with modeId 1 reads
     * levels/1_Level5.xml unless custom XML is used. Only IOException is caught, where it is
     * printed and the method returns with the fields partly updated. A NumberFormatException from
     * a bad number, or an IllegalArgumentException from an unknown goal or tile name, propagates
     * to the caller after the fields before it have already been set.
     */
    public final void loadLevel(int level, int modeId) {

        try {

            mode = GameMode.Arcade;
            // Load the level configuration
            XmlReader reader = new XmlReader();
            // The path is "levels/" + modeId + "_Level" + level + ".xml", so modeId 2 and level 12
            // give levels/2_Level12.xml.
            String levelPath = "levels/" + modeId + "_Level" + level + ".xml";

            // Custom level XML held by the game; when it is set, it takes priority over the file
            // on disk.
            String levelConfig = ScreenManager.getInstance().getGame()
                    .getCustomLevelXml();

            Element root = null;
            // An empty custom string selects the file path directly.
            if (levelConfig.equals(""))
                root = reader.parse(f_2.e.b(levelPath));
            else {
                // Any exception while parsing the custom XML falls back to the level file. A
                // failure in that second parse is not caught here, except for IOException by the
                // outer handler.
                try {
                    root = reader.parse(levelConfig);
                } catch (Exception e) {
                    root = reader.parse(f_2.e.b(levelPath));
                }
            }

            // Read in configuration
            this.levelNumber = Integer
                    .parseInt(root.c("Level").b());
            // valueOf throws IllegalArgumentException when the string names no GoalType constant.
            this.goalType = GoalType.valueOf(root.c("Mode").b());
            this.time = Integer.parseInt(root.c("Time").b());
            this.moves = Integer.parseInt(root.c("Move").b());
            // Copied only after moves is parsed, so both start equal.
            this.maxMoves = moves;
            this.colorCount = Integer.parseInt(root.c("Type").b());
            this.time = Integer.parseInt(root.c("Time").b());
            this.star1 = Integer.parseInt(root.c("Star1").b());
            this.star2 = Integer.parseInt(root.c("Star2").b());
            this.star3 = Integer.parseInt(root.c("Star3").b());
            // Number of stars the level uses; star1 to star3 above are the three score thresholds.
            this.stars = Integer.parseInt(root.c("Star").b());
            // starsToPlace starts at stars; Board counts it down as it places CookieStars.
            this.starsToPlace = stars;
            this.starsCollected = 0;
            this.keyGoal = Integer.parseInt(root.c("Key").b());
            this.keysToPlace = keyGoal;
            this.keysCollected = 0;
            this.boatGoal = Integer
                    .parseInt(root.c("Boat").b());
            this.boatsToPlace = boatGoal;
            this.boatsCollected = 0;
            this.killGoal = Integer.parseInt(root.c("Kill")
                    .b());
            this.killsToPlace = killGoal;
            this.killsCollected = 0;

            // Extract collect resource data
            String collectTypesText = root.c("CollectType").b();
            // A fresh list on every load, so types from an earlier level never carry over. Blank
            // tokens are skipped: "A,,B" yields two entries.
            collectTypes = new ArrayList<Square.TileType>();
            if (collectTypesText != null && !collectTypesText.equals("")) {
                for (String typeName : collectTypesText.split(",")) {
                    // Each token must match a Square.TileType constant exactly, with no trimming,
                    // so a token such as " B" with a leading space throws
                    // IllegalArgumentException.
                    if (!typeName.equals(""))
                        collectTypes.add(Square.TileType.valueOf(typeName));
                }
            }

            // Extract collect target data
            String collectTargetsText = root.c("CollectTarget").b();
            // Same parsing rule as collectTypes: "3,,5" yields [3, 5]. A token with spaces or
            // letters throws NumberFormatException.
            collectTargets = new ArrayList<Integer>();
            if (collectTargetsText != null && !collectTargetsText.equals("")) {
                for (String targetText : collectTargetsText.split(",")) {
                    if (!targetText.equals(""))
                        collectTargets.add(Integer.parseInt(targetText));
                }
            }

            // Chains and backplanes are not read from the XML; both restart at 0 on every load.
            this.chainsLeft = 0;
            this.backplanesLeft = 0;

            // Fill in 'board'
            for (int i = 0; i < 8; i++) {
                // Elements Row0 through Row7 must all exist, since the loop runs exactly eight
                // times.
                Element row = root.c("Row" + i);
                // The -1 limit keeps trailing empty fields, so "a,,b," splits into four entries,
                // "a", "", "b" and "". Empty cells therefore keep their column slot.
                String[] boardRow = row.b().split(",", -1);
                // Replaces the preallocated row, so the row length follows the XML and not the
                // initial size of 8.
                boardRows[i] = boardRow;
            }

            // Every load restarts the tutorial at its first step, whether or not the level has
            // one.
            tutorialStep = 0;

            // Load tutorial data

            tutorial = false;
            isSpecial = false;
            // Default scale; each tutorial branch below overrides it.
            scale = 0.45f;

            // Set different tutorial position
            if (levelNumber == 1) {

                // Level 1 has five steps, and each step's match group, text and hint sit at the
                // same index. Its last group holds only two cells.
                scale = 0.6f;
                tutorial = true;
                // Positions go into a group in a fixed order per step, and groups are added in
                // step order.
                matchGroups = new MatchGroupList();
                MatchGroup matchGroup = new MatchGroup();
                matchGroup.add(new Position(2, 1));
                matchGroup.add(new Position(3, 1));
                matchGroup.add(new Position(2, 2));
                matchGroup.add(new Position(2, 3));
                matchGroups.add(matchGroup);
                matchGroup = new MatchGroup();
                matchGroup.add(new Position(6, 2));
                matchGroup.add(new Position(6, 3));
                matchGroup.add(new Position(5, 3));
                matchGroup.add(new Position(4, 3));
                matchGroups.add(matchGroup);
                matchGroup = new MatchGroup();
                matchGroup.add(new Position(3, 4));
                matchGroup.add(new Position(3, 5));
                matchGroup.add(new Position(1, 5));
                matchGroup.add(new Position(2, 5));
                matchGroup.add(new Position(3, 6));
                matchGroup.add(new Position(3, 7));
                matchGroups.add(matchGroup);
                matchGroup = new MatchGroup();
                matchGroup.add(new Position(4, 5));
                matchGroup.add(new Position(5, 5));
                matchGroup.add(new Position(4, 4));
                matchGroup.add(new Position(4, 6));
                matchGroup.add(new Position(4, 7));
                matchGroups.add(matchGroup);
                matchGroup = new MatchGroup();
                matchGroup.add(new Position(3, 7));
                matchGroup.add(new Position(4, 7));
                matchGroups.add(matchGroup);
                // Each inner list is one step's text, split into display lines.
                tutorialTexts = new ArrayList<ArrayList<String>>();
                ArrayList<String> info = new ArrayList<String>();
                info.add("Swap the Jellies to match 3");
                info.add("in a LINE to get them");
                tutorialTexts.add(info);
                info = new ArrayList<String>();
                info.add("Match the required Jellies");
                info.add("to get them &");
                info.add("complete the mission");
                tutorialTexts.add(info);
                info = new ArrayList<String>();
                info.add("Swap to make an L or T");
                info.add("shape to make Jelly Boom");
                tutorialTexts.add(info);
                info = new ArrayList<String>();
                info.add("Match 4 Jellies in a LINE");
                info.add("to make a Sugar Blast");
                tutorialTexts.add(info);
                info = new ArrayList<String>();
                info.add("Swap the Sugar Blast");
                info.add("& Jelly Boom to make");
                info.add("a big JAM!");
                tutorialTexts.add(info);
                // Hint coordinates are hard-coded values, unlike the board cells used in the match
                // groups above.
                hintPositions = new ArrayList<Position>();
                hintPositions.add(new Position(270, 370));
                hintPositions.add(new Position(-20, 250));
                hintPositions.add(new Position(270, 200));
                hintPositions.add(new Position(-20, 150));
                hintPositions.add(new Position(-70, 100));

            } else if (levelNumber == 2) {
                // Only tutorial, isSpecial and scale are reset before this chain. matchGroups,
                // tutorialTexts and hintPositions keep whatever an earlier call on this instance
                // left when the level has no branch here.
                scale = 0.6f;
                // Level 2 builds two match groups, two texts and two hints.
                tutorial = true;
                matchGroups = new MatchGroupList();
                MatchGroup matchGroup = new MatchGroup();
                matchGroup.add(new Position(1, 3));
                matchGroup.add(new Position(2, 3));
                matchGroup.add(new Position(2, 1));
                matchGroup.add(new Position(2, 2));
                matchGroup.add(new Position(2, 4));
                matchGroup.add(new Position(2, 5));
                matchGroups.add(matchGroup);
                matchGroup = new MatchGroup();
                matchGroup.add(new Position(2, 5));
                matchGroup.add(new Position(3, 5));
                matchGroups.add(matchGroup);
                tutorialTexts = new ArrayList<ArrayList<String>>();
                ArrayList<String> info = new ArrayList<String>();
                info.add("Match 5 Jellies in a LINE");
                info.add("to make Colorful Sugar");
                tutorialTexts.add(info);
                info = new ArrayList<String>();
                info.add("Swap the Colorful Sugar");
                info.add("with any jelly to get");
                info.add("all Jellies have same color");
                tutorialTexts.add(info);
                hintPositions = new ArrayList<Position>();
                hintPositions.add(new Position(270, 330));
                hintPositions.add(new Position(270, 160));
            } else if (levelNumber == 3) {

                // Levels 3, 4, 5, 7, 8, 9, 10 and 20 each build a single step; level 6 builds two.
                tutorial = true;
                scale = 0.6f;
                matchGroups = new MatchGroupList();
                MatchGroup matchGroup = new MatchGroup();
                matchGroup.add(new Position(5, 2));
                matchGroup.add(new Position(5, 3));
                matchGroup.add(new Position(4, 3));
                matchGroup.add(new Position(3, 3));

                matchGroups.add(matchGroup);

                tutorialTexts = new ArrayList<ArrayList<String>>();
                ArrayList<String> info = new ArrayList<String>();
                info.add("Match the Jellies on");
                info.add("Icing Butters to clear them");
                tutorialTexts.add(info);

                hintPositions = new ArrayList<Position>();
                hintPositions.add(new Position(-50, 330));
            } else if (levelNumber == 4) {
                tutorial = true;
                scale = 0.6f;
                matchGroups = new MatchGroupList();
                MatchGroup matchGroup = new MatchGroup();
                matchGroup.add(new Position(1, 5));
                matchGroup.add(new Position(1, 6));
                matchGroup.add(new Position(2, 6));
                matchGroup.add(new Position(3, 6));

                matchGroups.add(matchGroup);

                tutorialTexts = new ArrayList<ArrayList<String>>();
                ArrayList<String> info = new ArrayList<String>();
                info.add("Match the Jelly to");
                info.add("unlock it.");
                tutorialTexts.add(info);

                hintPositions = new ArrayList<Position>();
                hintPositions.add(new Position(240, 100));

            } else if (levelNumber == 5) {

                tutorial = true;
                scale = 0.6f;
                matchGroups = new MatchGroupList();
                MatchGroup matchGroup = new MatchGroup();
                matchGroup.add(new Position(3, 1));
                matchGroup.add(new Position(3, 2));
                matchGroup.add(new Position(2, 1));
                matchGroup.add(new Position(1, 1));
                matchGroup.add(new Position(2, 0));

                matchGroups.add(matchGroup);

                tutorialTexts = new ArrayList<ArrayList<String>>();
                ArrayList<String> info = new ArrayList<String>();
                info.add("Bring the Sweet Toy");
                info.add("to the bottom to get it");
                tutorialTexts.add(info);

                hintPositions = new ArrayList<Position>();
                hintPositions.add(new Position(240, 350));

            } else if (levelNumber == 6) {

                tutorial = true;
                scale = 0.6f;
                matchGroups = new MatchGroupList();
                MatchGroup matchGroup = new MatchGroup();
                matchGroup.add(new Position(4, 2));
                matchGroup.add(new Position(5, 2));
                matchGroup.add(new Position(4, 3));
                matchGroup.add(new Position(4, 4));
                // This group is not listed in row-and-column order, and the second group below
                // shares cell (4, 4) with it.
                matchGroup.add(new Position(4, 1));

                matchGroups.add(matchGroup);

                matchGroup = new MatchGroup();
                matchGroup.add(new Position(4, 5));
                matchGroup.add(new Position(3, 5));
                matchGroup.add(new Position(4, 4));
                matchGroup.add(new Position(4, 6));
                matchGroup.add(new Position(2, 4));

                matchGroups.add(matchGroup);

                tutorialTexts = new ArrayList<ArrayList<String>>();
                ArrayList<String> info = new ArrayList<String>();
                info.add("Create Jelly Boom or");
                info.add("Sugar Blast & use it");
                info.add("to beat Monster");
                tutorialTexts.add(info);
                info = new ArrayList<String>();
                info.add("Use Jelly Boom or");
                info.add("Sugar Blast 2 times");
                info.add("to kill Monster");
                tutorialTexts.add(info);

                hintPositions = new ArrayList<Position>();
                hintPositions.add(new Position(0, 320));
                hintPositions.add(new Position(0, 320));

            } else if (levelNumber == 7) {

                tutorial = true;
                // Level 7 is the only level here that sets isSpecial; every other load clears it
                // above.
                isSpecial = true;
                scale = 0.6f;
                matchGroups = new MatchGroupList();
                MatchGroup matchGroup = new MatchGroup();
                matchGroup.add(new Position(2, 2));
                matchGroup.add(new Position(3, 2));
                matchGroup.add(new Position(4, 2));
                matchGroup.add(new Position(5, 2));
                matchGroup.add(new Position(3, 3));
                matchGroup.add(new Position(4, 3));
                matchGroup.add(new Position(3, 4));
                matchGroup.add(new Position(4, 4));
                matchGroup.add(new Position(2, 5));
                matchGroup.add(new Position(3, 5));
                matchGroup.add(new Position(4, 5));
                matchGroup.add(new Position(5, 5));

                matchGroups.add(matchGroup);

                tutorialTexts = new ArrayList<ArrayList<String>>();
                ArrayList<String> info = new ArrayList<String>();
                info.add("Clear all Icing Butters");
                info.add("then move Cookie Toys");
                info.add("to the bottom");
                tutorialTexts.add(info);

                hintPositions = new ArrayList<Position>();
                hintPositions.add(new Position(370, 360));

            } else if (levelNumber == 8) {

                tutorial = true;
                scale = 0.6f;
                matchGroups = new MatchGroupList();
                MatchGroup matchGroup = new MatchGroup();
                matchGroup.add(new Position(4, 6));
                matchGroup.add(new Position(4, 5));
                matchGroup.add(new Position(2, 2));
                matchGroup.add(new Position(3, 2));
                matchGroup.add(new Position(4, 2));
                matchGroup.add(new Position(5, 2));
                matchGroup.add(new Position(2, 3));
                matchGroup.add(new Position(3, 3));
                matchGroup.add(new Position(4, 3));
                matchGroup.add(new Position(5, 3));
                matchGroup.add(new Position(2, 4));
                matchGroup.add(new Position(3, 4));
                matchGroup.add(new Position(4, 4));
                matchGroup.add(new Position(5, 4));
                matchGroup.add(new Position(2, 5));
                matchGroup.add(new Position(3, 5));
                matchGroup.add(new Position(5, 5));
                matchGroups.add(matchGroup);

                tutorialTexts = new ArrayList<ArrayList<String>>();
                ArrayList<String> info = new ArrayList<String>();
                info.add("Match jellies arround");
                info.add("the Monster to beat him");
                tutorialTexts.add(info);

                hintPositions = new ArrayList<Position>();
                hintPositions.add(new Position(360, 350));

            } else if (levelNumber == 9) {

                tutorial = true;
                scale = 0.6f;
                matchGroups = new MatchGroupList();
                MatchGroup matchGroup = new MatchGroup();
                matchGroup.add(new Position(1, 4));
                matchGroup.add(new Position(2, 4));
                matchGroup.add(new Position(1, 3));
                matchGroup.add(new Position(1, 2));
                matchGroups.add(matchGroup);

                tutorialTexts = new ArrayList<ArrayList<String>>();
                ArrayList<String> info = new ArrayList<String>();
                info.add("Match Jellies have the");
                info.add("Rocket icon to catch");
                info.add("the Thief Cat");
                tutorialTexts.add(info);

                hintPositions = new ArrayList<Position>();
                hintPositions.add(new Position(270, 280));

            } else if (levelNumber == 10) {

                tutorial = true;
                // Level 10 is the one tutorial level with scale 0.5 instead of 0.6.
                scale = 0.5f;
                matchGroups = new MatchGroupList();
                MatchGroup matchGroup = new MatchGroup();
                matchGroup.add(new Position(3, 5));
                matchGroup.add(new Position(4, 5));
                matchGroup.add(new Position(3, 6));
                matchGroup.add(new Position(3, 7));
                matchGroups.add(matchGroup);

                tutorialTexts = new ArrayList<ArrayList<String>>();
                ArrayList<String> info = new ArrayList<String>();
                info.add("Match jelly with the Cookie Jumper");
                info.add("has the same color to catch it");
                info.add("before it climb to top of board");
                tutorialTexts.add(info);

                hintPositions = new ArrayList<Position>();
                hintPositions.add(new Position(270, 250));

            } else if (levelNumber == 20) {

                // Levels 11 to 19, and every level above 20, match no branch, so tutorial stays
                // false.
                tutorial = true;
                scale = 0.6f;
                matchGroups = new MatchGroupList();
                MatchGroup matchGroup = new MatchGroup();
                matchGroup.add(new Position(3, 4));
                matchGroup.add(new Position(4, 4));
                matchGroup.add(new Position(3, 3));
                matchGroup.add(new Position(3, 2));
                matchGroup.add(new Position(2, 2));
                matchGroup.add(new Position(4, 2));
                matchGroup.add(new Position(5, 2));
                matchGroup.add(new Position(3, 5));
                matchGroup.add(new Position(2, 5));
                matchGroup.add(new Position(4, 5));
                matchGroup.add(new Position(5, 5));
                matchGroups.add(matchGroup);

                tutorialTexts = new ArrayList<ArrayList<String>>();
                ArrayList<String> info = new ArrayList<String>();
                info.add("Double Jellies in magic");
                info.add("cells when collect them");
                tutorialTexts.add(info);

                hintPositions = new ArrayList<Position>();
                hintPositions.add(new Position(270, 370));

            }

        } catch (IOException e) {
            // The stack trace is printed and the level stays partly loaded; callers get no error
            // signal.
            e.printStackTrace();
        }
    }

    /**
     * Method to load the level score configuration for the level select screen
     */
    public final List<LevelEntry> loadLevelList() {
        // Created before the try, so an IOException still returns a list, which is empty when the
        // parse itself fails.
        List<LevelEntry> levels = new ArrayList<LevelEntry>();

        try {
            // Load the level configuration
            XmlReader reader = new XmlReader();
            String levelPath = "levels/ListLevel.xml";
            // The list comes from the one fixed file levels/ListLevel.xml and does not depend on
            // mode or custom XML.
            Element root = reader.parse(f_2.e.b(levelPath));
            // One LevelEntry per Level element, in document order.
            for (Element element : root.d("Level")) {
                LevelEntry levelEntry = new LevelEntry();
                // Value must parse as an integer; a NumberFormatException is not caught and ends
                // the whole list load.
                levelEntry.value = Integer.parseInt(element
                        .a("Value"));

                // Only Y is tested for emptiness. When Y is non-empty, both X and Y must parse as
                // integers. When Y is empty, the position defaults to (0, 0).
                if (!element.a("Y").equals("")) {
                    levelEntry.position = new Position(
                            Integer.parseInt(element.a("X")),
                            Integer.parseInt(element.a("Y")));
                } else
                    levelEntry.position = new Position(0, 0);

                levels.add(levelEntry);
            }

        } catch (IOException e) {
            // Entries parsed before the failure stay in the list.
            e.printStackTrace();
        }

        // Each call builds a new list and does not cache it, so repeated calls read and parse the
        // file again.
        return levels;
    }
}
