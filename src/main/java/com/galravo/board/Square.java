/*
 * Square holds the state of one board cell: a tile type plus counters (stack, health, shield,
 * layer, ice and lock levels) and flags that the board logic reads and writes directly. The type
 * constructor and setType derive the starting state from the tile type: monster1 and monster2 get
 * 2 health, some types start covered, and locker2 is stored as locker with lockLevel 2. setPhase
 * then adds ice and layers, so it must come after setType. typeFromCode and typeCode convert
 * between integer codes and tile types, with typeCode going through a lazily built table indexed
 * by ordinal. swapWith exchanges tile state between two cells, while some flags stay with the
 * position.
 */
package com.galravo.board;

import com.badlogic.gdx.math.MathUtils;

import java.util.Arrays;
import java.util.List;

public final class Square {
    /**
     * The six base types plus icon_special. Stacked variants such as Type12 or Type63 are not
     * listed, so isCollectible is false for them. Arrays.asList gives a fixed-size list, and
     * contains scans all seven entries.
     */
    private static List<TileType> collectibles = Arrays.asList(
        TileType.Type1, TileType.Type2, TileType.Type3, TileType.Type4, TileType.Type5, TileType.Type6, 
        TileType.icon_special);

	// 가시영역 상태
	public boolean landed;  // got its piece by falling in the last settle
	/**
	 * reset and setType set this to 1. label appends it only when it is not 1, so Type1 with stack
	 * 3 reads "Type13".
	 */
	public int stack;
	/**
	 * Only monster1 and monster2 set this (to 2), in setType and in the type constructor. Other
	 * types keep whatever value was there, and reset leaves it alone.
	 */
	public int health;
    /**
     * setShield only accepts 0, 1, 2 and 5. A direct write bypasses that check.
     */
    public int shield;
	public  boolean          covered;
	public  boolean          frozen;
	public  boolean          breakAfterFall;
	public  boolean          spawned;
	/**
	 * reset empties this group in place rather than replacing it. swapWith exchanges the
	 * references, so each group follows its tile.
	 */
	public  MatchGroup       fallPath;
	public  boolean          pending;
	public  boolean          hitWhilePending;
	public  Bonus            bonus;
    /**
     * 1 for a locker and 2 for a locker2 read through setType or the type constructor. label
     * prints it after "locker".
     */
    public  int              lockLevel;
    public  int              iceLevel;
    public  int              layer;
    public  boolean          picked;
    public  boolean          marked;

	/**
	 * After setType or the type constructor this never holds locker2, because both turn it into
	 * locker. The copy constructor copies it unchanged.
	 */
	private TileType tile;

    public Square(Square sq) { // 복사
        tile = sq.tile;
        this.landed = sq.landed;
        this.stack = sq.stack;
        this.layer = sq.layer;
        this.iceLevel = sq.iceLevel;
        this.lockLevel = sq.lockLevel;
        this.shield = sq.shield;
        this.health = sq.health;
        this.bonus = sq.bonus;
        this.covered = sq.covered;
        this.frozen = sq.frozen;

        // fallPath is the same MatchGroup object as in the source, so clearing one clears both.
        fallPath     = sq.fallPath;
        // Tracking flags start fresh in the copy. spawned, picked and marked are not copied and
        // stay false.
        pending   = false;
        hitWhilePending     = false;
        breakAfterFall = sq.breakAfterFall;
        this.bonus    = sq.bonus;
    }

    /**
     * After a reset, isEmpty is true and isPlayable is false. setType already clears layer,
     * iceLevel, lockLevel, covered and frozen, so the repeats below change nothing. bonus, landed,
     * picked and breakAfterFall are cleared only here.
     */
    public final void reset() { // 초기화
        setType(TileType.sqEmpty);
        landed = false;
        stack = 1;
        layer = 0;
        iceLevel = 0;
        lockLevel = 0;
        covered = false;
        frozen = false;
        bonus = Bonus.None;
        // Needs fallPath to be non-null. Both constructors set it, unless the copied square had
        // none. health, shield, spawned and marked survive a reset.
        fallPath.clear();
        pending = false;
        hitWhilePending = false;
        breakAfterFall = false;
        picked = false;
    }

    public enum TileType { sqEmpty, Type1, Type2, Type3, Type4, Type5, Type6,
        Type12, Type22, Type32, Type42, Type52, Type62, Type13, Type23, Type33, Type43, Type53, Type63,
        icon_special, fall1, fall2, monster1, monster2, monster3, Hole, locker, box2, locker2, Gift, CookieStar }

    public enum Bonus { None, Time, ThunderV, ThunderH, Special, Boom, Power, Hammer, Coin, Painter, Gun, Bullet;
        /**
         * Each draw maps to exactly one bonus. With timedLevel false, Power, ThunderH, ThunderV,
         * Boom and Special each come up 1 time in 9. With timedLevel true, each of these comes up
         * 1 time in 10.
         */
        public static Bonus randomBonus(boolean timedLevel) {
            // MathUtils.random(int, int) includes both ends. With timedLevel true the draw is
            // 1..10, so Time is possible (1 in 10). Otherwise it is 2..10, and Coin takes 4 of the
            // 9 outcomes.
            int lowestRoll = timedLevel ? 1 : 2;
            switch(MathUtils.random(lowestRoll, 10)) {
                case 1: return Time;
                case 2: return Power;
                case 3: return ThunderH;
                case 4: return ThunderV;
                case 5: return Boom;
                case 6: return Special;
                case 7: case 8: case 9: case 10: return Coin;
                case 11: return Bullet;
            }
            return None;
        }
    }

	public final TileType getType() { return tile; }

    /**
     * The derived fields are cleared first so a previous type's cover, lock or ice does not carry
     * over. bonus, landed, fallPath and shield are left as they were. Example: setType(locker2)
     * gives tile locker, covered true and lockLevel 2, so label returns "locker2".
     */
    public final void setType(TileType type) {
        tile = type;

        // 특수 타일의 초기 세팅
        layer = 0;
        iceLevel = 0;
        covered = false;
        lockLevel = 0;
        stack = 1;
        frozen = false;

        // 추적 변수 초기화
        pending = false;
        hitWhilePending = false;

        // 특수 타일 세팅
        tile = type;
        if(tile == TileType.monster2) {
            health = 2;
            covered = true;
        }
        else if(tile == TileType.monster1) {
            health = 2;
        }
        else if(tile == TileType.monster3) {
            covered = true;
        }
        // 잠금 처리
        if(tile == TileType.locker) {
            covered = true;
            lockLevel = 1;
        }
        else if(tile == TileType.locker2) {
            tile = TileType.locker;
            covered = true;
            lockLevel = 2;
        }
    }

    /**
     * Compares the exact type, so Type1 and Type12 count as different.
     */
    public final boolean sameType(Square sq) { return sq.tile == tile; }
	public final boolean isType(TileType t) { return t == tile; }
	/**
	 * Codes 7 and 18, and any code not listed, fall through to sqEmpty, the same result as code
	 * 16. Code 17 returns locker2 as is. Passing it to setType or the type constructor turns it
	 * into locker with lockLevel 2.
	 */
	public static TileType typeFromCode(int c) {
        switch (c) {
            case 1:
                return TileType.Type1;
            case 2:
                return TileType.Type2;
            case 3:
                return TileType.Type3;
            case 4:
                return TileType.Type4;
            case 5:
                return TileType.Type5;
            case 6:
                return TileType.Type6;
            case 8:
                return TileType.fall2;
            case 9:
                return TileType.fall1;
            case 10:
                return TileType.monster1;
            case 11:
                return TileType.monster2;
            case 12:
                return TileType.monster3;
            case 13:
                return TileType.Hole;
            case 14:
                return TileType.locker;
            case 15:
                return TileType.box2;
            case 16:
                return TileType.sqEmpty;
            case 17:
                return TileType.locker2;
            case 19:
                return TileType.icon_special;
        }

        return TileType.sqEmpty;
    }

    private static int[] typeOrdinals;
    /**
     * The first call fills the table, and later calls return the same array. Each type gets a
     * fixed index that does not depend on its enum declaration order. Types not listed here stay 0
     * and reach the default branch in typeCode.
     */
    private static int[] typeIndexMap() {
        if(typeOrdinals == null) {
            typeOrdinals = new int[TileType.values().length];
            try { typeOrdinals[TileType.Type1.ordinal()] = 2; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type2.ordinal()] = 3; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type3.ordinal()] = 4; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type4.ordinal()] = 5; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type5.ordinal()] = 6; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type6.ordinal()] = 7; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Hole.ordinal()] = 26; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.fall1.ordinal()] = 21; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.fall2.ordinal()] = 22; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.monster1.ordinal()] = 23; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.monster2.ordinal()] = 24; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.monster3.ordinal()] = 25; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type12.ordinal()] = 8; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type22.ordinal()] = 9; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type32.ordinal()] = 10; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type42.ordinal()] = 11; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type52.ordinal()] = 12; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type62.ordinal()] = 13; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type13.ordinal()] = 14; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type23.ordinal()] = 15; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type33.ordinal()] = 16; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type43.ordinal()] = 17; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type53.ordinal()] = 18; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Type63.ordinal()] = 19; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.locker.ordinal()] = 27; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.locker2.ordinal()] = 29; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.icon_special.ordinal()] = 20; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.sqEmpty.ordinal()] = 1; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.Gift.ordinal()] = 30; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.CookieStar.ordinal()] = 31; } catch (NoSuchFieldError _ignored) { }
            try { typeOrdinals[TileType.box2.ordinal()] = 28; } catch (NoSuchFieldError _ignored) { }
        }
        return typeOrdinals;
    }

    /**
     * Example: Type1 has table value 2, which gives 1, and typeFromCode(1) returns Type1 again.
     * fall1 gives 21 and then 9, matching typeFromCode(9). monster2 gives 24, which has no case,
     * so it returns 0, the same as Type12 through Type63.
     */
    public static int typeCode(TileType type)
    {
        switch (typeIndexMap()[type.ordinal()]) {
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            case 5: return 4;
            case 6: return 5;
            case 7: return 6;
            case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: return 0;
            case 21: return 9;
            case 22: return 8;
            case 23: return 10;
            case 26: return 13;
        }
        return 0;
    }

    public final boolean isEmpty() { return tile == TileType.sqEmpty; }

    /**
     * Examples: a locker with lockLevel 2 gives "locker2", Type3 with stack 1 gives "Type3", and
     * Type3 with stack 2 gives "Type32".
     */
    public final String label() { return tile == TileType.locker ? tile.toString() +lockLevel : tile.toString() +(stack == 1 ? "" : stack); }

    /**
     * Any other value returns without writing, so the previous shield remains.
     */
    public final void setShield(int shield) {
        switch(shield) {
            case 0: this.shield = 0; return;
            case 1: this.shield = 1; return;
            case 2: this.shield = 2; return;
            case 5: this.shield = 5; return;
        }
    }

    /**
     * Phases 1..8 encode iceLevel = phase / 3 and layer = phase % 3; for example, phase 7 gives
     * iceLevel 2 and layer 1. Fields whose value would be 0 are not written, and phase 0 only
     * uncovers. Call this after setType, which zeroes layer and iceLevel. Phases above 8 or below 0
     * change nothing.
     */
    public final void setPhase(int phase) {
        switch(phase) {
            case 0:
                this.covered = false;
                return;
            case 1:
                this.covered = true;
                layer = 1;
                return;
            case 2:
                this.covered = true;
                layer = 2;
                return;
            case 3:
                this.covered = true;
                iceLevel = 1;
                return;
            case 4:
                this.covered = true;
                iceLevel = 1;
                layer = 1;
                return;
            case 5:
                this.covered = true;
                iceLevel = 1;
                layer = 2;
                return;
            case 6:
                this.covered = true;
                iceLevel = 2;
                return;
            case 7:
                this.covered = true;
                iceLevel = 2;
                layer = 1;
                return;
            case 8:
                this.covered = true;
                iceLevel = 2;
                layer = 2;
                return;
        }
    }

    /**
     * Membership is checked against the fixed collectibles list, not against the square's own
     * state.
     */
    public static boolean isCollectible(TileType type) { return collectibles.contains(type); }
    /**
     * CookieStar counts as falling along with fall1 and fall2.
     */
    public final boolean isFalling() { return tile == TileType.CookieStar || tile == TileType.fall1 || tile == TileType.fall2; }
    /**
     * monster3 is not included, even though setType treats it as a covered type.
     */
    public final boolean isMonster() { return tile == TileType.monster1 || tile == TileType.monster2; }
    /**
     * isAccessible below tests the same condition. A covered square fails both: lockers, monster2,
     * monster3 and any phase from 1 to 8.
     */
    public final boolean isPlayable() { return tile != TileType.sqEmpty && tile != TileType.Hole && !covered; }
    public final boolean isAccessible() { return tile != TileType.sqEmpty && tile != TileType.Hole && !covered; }

    /**
     * Swaps the tile and its state. landed, shield, pending, hitWhilePending, picked and marked
     * are not swapped, so they stay with the board position.
     */
    public final void swapWith(Square sq) {
        TileType type = sq.tile;
        sq.tile = tile;
        tile = type;

        int stack = sq.stack;
        sq.stack = this.stack;
        this.stack = stack;

        int health = sq.health;
        sq.health = this.health;
        this.health = health;

        int layer = sq.layer;
        sq.layer = this.layer;
        this.layer = layer;

        int lockLevel = sq.lockLevel;
        sq.lockLevel = this.lockLevel;
        this.lockLevel = lockLevel;

        int damage = sq.iceLevel;
        sq.iceLevel = this.iceLevel;
        this.iceLevel = damage;

        Bonus bonus = sq.bonus;
        sq.bonus = this.bonus;
        this.bonus = bonus;

        // Exchanging the references keeps each MatchGroup with the tile it belongs to. No group is
        // copied.
        MatchGroup items = sq.fallPath;
        sq.fallPath = this.fallPath;
        this.fallPath = items;

        boolean checked = sq.spawned;
        sq.spawned = this.spawned;
        this.spawned = checked;

        boolean covered = sq.covered;
        sq.covered = this.covered;
        this.covered = covered;

        boolean highlighted = sq.breakAfterFall;
        sq.breakAfterFall = this.breakAfterFall;
        this.breakAfterFall = highlighted;

        boolean frozen = sq.frozen;
        sq.frozen = this.frozen;
        this.frozen = frozen;
    }

	/**
	 * This constructor sets the fields directly instead of calling setType. covered, lockLevel,
	 * health, spawned, pending and marked start at Java's defaults unless the type sets them. It
	 * creates the only new MatchGroup in this class, which reset later depends on.
	 */
	public Square(TileType entity) {
		// 가시영역 상태 초기화
		tile = entity;
		landed = false;
		bonus = Bonus.None;
		stack = 1;
		shield = 0;
        frozen = false;
        iceLevel = 0;
        layer = 0;
        picked = false;

        fallPath = new MatchGroup();

        if (this.tile == TileType.monster1) {
            health = 2;
        }
        else if (this.tile == TileType.monster2) {
            health = 2;
            covered = true;
        }
        else if (this.tile == TileType.monster3) {
            covered = true;
        }
        // 잠금 처리
        if(this.tile == TileType.locker) {
            covered = true;
            lockLevel = 1;
        }
        else if(this.tile == TileType.locker2) {
            // Same conversion as in setType: new Square(TileType.locker2) holds tile locker,
            // covered true and lockLevel 2.
            this.tile = TileType.locker;
            covered = true;
            lockLevel = 2;
        }
    }


}
