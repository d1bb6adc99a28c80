/*
 * Callback that Enemy.update runs on the call that takes life below zero.
 */
package hll.valritia.boss;

public interface DeathListener {
    void onDeath(Enemy enemy);
}
