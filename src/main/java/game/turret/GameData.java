/*
 * Holds a single shared game state of gold, total gold earned, five upgrade levels, nine
 * achievements and a help flag, persisted in the "gamedata" SharedPreferences. The constructor
 * fills defaults and then load overwrites them from storage. setGold notifies GoldListeners on a
 * real change; addGold also grows the earned total and feeds achievements. save writes everything
 * except the help flag, which markHelpShown commits on its own.
 */
package game.turret;

import android.content.SharedPreferences;
import hll.valritia.scene.Achievement;
import hll.valritia.scene.ThreeButtonPanel;
import java.util.Vector;
import valritia.core.Platform;
import valritia.yk.Director;
import valritia.yk.display.Scene;
import valritia.yk.transition.FadeTransition;

public final class GameData {

	private static GameData instance;
	private Vector listeners;
	private int gold;
	/**
	 * A running total of positive amounts passed to addGold. Spending never lowers it, so
	 * achievements track gold earned rather than gold held.
	 */
	private int maxGold;
	/**
	 * levels[0] drives Turret.turnSpeed and levels[3] getGaugeMax.
	 */
	public PageInfo[] levels = new PageInfo[5];
	private Achievement[] items;
	private boolean helpShown;

	private GameData() {
		// The byte is the level's id. load and save key each level as "equ_" plus that id, so
		// levels[3] is stored under equ_4.
		this.levels[0] = new PageInfo((byte) 1);
		this.levels[1] = new PageInfo((byte) 2);
		this.levels[2] = new PageInfo((byte) 3);
		this.levels[3] = new PageInfo((byte) 4);
		this.levels[4] = new PageInfo((byte) 5);
		Vector items = new Vector();
		// items.size() read before each add gives every achievement its list index, 0 through 8,
		// as the first argument.
		items.add(new Achievement(items.size(), 
				100, 73, (byte) 0));
		items.add(new Achievement(items.size(), 
				500, 64, (byte) 0));
		items.add(new Achievement(items.size(), 
				1000, 66, (byte) 0));
		items.add(new Achievement(items.size(), 
				5000, 80, (byte) 0));
		items.add(new Achievement(items.size(), 
				10000, 75, (byte) 0));
		items.add(new Achievement(items.size(), 
				50000, 72, (byte) 0));
		items.add(new Achievement(items.size(), 
				100000, 74, (byte) 0));
		items.add(new Achievement(items.size(), 
				500000, 63, (byte) 0));
		items.add(new Achievement(items.size(), 
				1000000, 76, (byte) 0));
		this.items = (Achievement[]) items.toArray(new Achievement[0]);
		this.gold = 0;
		this.maxGold = 0;
		this.helpShown = false;
		// load runs last so that stored values replace the defaults just set.
		load();
	}

	public static GameData getInstance() {
		if (instance == null) {
			instance = new GameData();
		}
		return instance;
	}

	public static float getGaugeMax() {
		// For example, level 0 gives 2000*(1+1)*0.05, about 200; level 2 gives 2000*(1+4)*0.05,
		// about 500.
		return (float) (2000.0 * (1 + Math.pow(2.0,
				getInstance().levels[3].level)) * 0.05f);
	}

	private void load() {
		SharedPreferences prefs = Platform.context.getSharedPreferences("gamedata", 0);
		gold = prefs.getInt("gold", 0);
		maxGold = prefs.getInt("maxgold", 0);
		helpShown = prefs.getBoolean("has_show_help", false);
		PageInfo[] items = levels;
		for (int i = 0; i < items.length; i++) {
			PageInfo item = items[i];
			String key = "equ_" + (int) item.id;
			int stored = prefs.getInt(key, 0);
			// A missing key yields 0, so a fresh install starts every upgrade at level 0.
			item.level = stored;
		}
		Achievement[] array = this.items;
		for (int i = 0; i < array.length; i++) {
			Achievement item = array[i];
			item.load(prefs);
		}
	}

	public final void setGold(int newGold) {
		// Listeners hear only real changes; setting the current value again notifies no one.
		if (gold != newGold) {
			gold = newGold;
			if (listeners != null) {
				for (int i = 0; i < listeners.size(); i++) {
					GoldListener listener = (GoldListener) listeners.elementAt(i);
					listener.onGoldChanged(newGold);
				}
			}
		}
	}

	public final void addListener(GoldListener listener) {
		if (listeners == null) {
			listeners = new Vector();
		}
		// A listener already present is not added twice, so it is notified once per change.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final void save() {
		SharedPreferences prefs = Platform.context.getSharedPreferences("gamedata", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("gold", gold);
		editor.putInt("maxgold", maxGold);
		PageInfo[] items = levels;
		for (int i = 0; i < items.length; i++) {
			PageInfo item = items[i];
			String key = "equ_" + (int) item.id;
			editor.putInt(key, item.level);
		}
		Achievement[] array = this.items;
		for (int i = 0; i < array.length; i++) {
			Achievement item = array[i];
			item.save(editor);
		}
		// helpShown is not written here; markHelpShown persists it separately.
		editor.commit();
	}

	public final void addGold(int amount) {
		setGold(gold + amount);
		// Negative amounts lower gold but leave maxGold and achievements untouched.
		if (amount > 0) {
			maxGold += amount;
			Achievement[] items = this.items;
			for (int i = 0; i < items.length; i++) {
				Achievement item = items[i];
				// Each locked achievement whose target maxGold has reached gets maxGold through
				// addProgress. This repeats on every positive addGold until the achievement
				// reports unlocked.
				if (!item.isUnlocked() && maxGold >= item.getTarget()) {
					item.addProgress(maxGold);
				}
			}
		}
	}

	public final void removeListener(GoldListener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	public final void clearListeners() {
		if (listeners != null) {
			listeners.clear();
		}
	}

	public final int getGold() {
		return gold;
	}

	public final Achievement[] getItems() {
		return items;
	}

	public final boolean isHelpShown() {
		return helpShown;
	}

	public final void markHelpShown() {
		helpShown = true;
		SharedPreferences prefs = Platform.context
				.getSharedPreferences("gamedata", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("has_show_help", true);
		editor.commit();
	}

	public final void showEndScreen() {
		// Sets the flag in memory only; unlike markHelpShown, nothing is written to preferences.
		helpShown = true;
		Scene scene = Scene.create();
		scene.addChild(new ThreeButtonPanel());
		Director.getInstance().replaceScene(FadeTransition.create(1f, scene, -16777216));
	}
}
