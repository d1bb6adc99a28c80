package game.turret;

/**
 * Told by GameData whenever the gold changes, with the new amount.
 */
public interface GoldListener {
	void onGoldChanged(int gold);
}
