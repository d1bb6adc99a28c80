package game.turret;

/**
 * One upgrade, one of GameData.levels. The id (1 to 5) is also its type; level counts the levels
 * bought and is stored by GameData under "equ_" + id.
 */
public final class PageInfo {

	/**
	 * The upgrade screen shows seven rank pips.
	 */
	private static final int MAX_RANK = 7;

	public final byte id;
	public int level;

	public PageInfo(byte id) {
		this.id = id;
	}

	public final int getLevel() {
		return level;
	}

	/**
	 * Pips to show: the level, at most 7. Levels above 7 can still be bought.
	 */
	public final int getRank() {
		return Math.min(level, MAX_RANK);
	}

	/**
	 * Gold for the next level, 100 * 2^level: 100 at level 0, 800 at level 3.
	 */
	public final int getPrice() {
		return (int) (100 * Math.pow(2.0, level));
	}

	public final int getType() {
		return id;
	}

	/**
	 * Adds the level just paid for.
	 */
	public final void unlock() {
		level++;
	}
}
