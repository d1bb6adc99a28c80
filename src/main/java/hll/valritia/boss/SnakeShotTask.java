/*
 * Runs when the snake's shot reaches limitRight: takes the snake's knockback of 20 off the health
 * gauge and stops the shot's looping row on tag 3 so the sequence's next row can play.
 */
package hll.valritia.boss;

import valritia.yk.display.Counter;

final class SnakeShotTask implements Runnable {
    final SnakeHitListener listener;
    private final Counter projectile;

    SnakeShotTask(SnakeHitListener listener, Counter projectile) {
        this.listener = listener;
        this.projectile = projectile;
    }

    @Override
    public final void run() {
        this.listener.snake.knockBack();
        this.projectile.stopActionByTag(3);
    }
}
