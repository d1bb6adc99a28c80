/*
 * Callback contract through which an achievement reports itself, passing the achievement that
 * fired.
 */
package hll.valritia.scene;

public abstract interface AchievementListener
{
  public abstract void onAchievement(Achievement achievement);
}
