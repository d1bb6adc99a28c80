/*
 * Returns a snake to phase 1 when its wind-up sequence reaches this step, starting the next swoop.
 */
package hll.valritia.boss;

final class SnakeResetTask implements Runnable {
    final Snake snake;

    SnakeResetTask(Snake snake) {
        this.snake = snake;
    }

    @Override
    public final void run() {
        Snake.setState(this.snake, 1);
    }
}
