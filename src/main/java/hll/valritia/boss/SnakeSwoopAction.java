/*
 * Times the snake's phases as an action that never finishes. start enters phase 1, and each tick
 * in phase 1 adds to phaseTime and switches to phase 2 after one second. Phase 2 is left to the
 * wind-up sequence, whose SnakeResetTask brings the snake back to phase 1.
 */
package hll.valritia.boss;

import valritia.yk.action.Action;
import valritia.yk.display.Node;

final class SnakeSwoopAction extends Action {
    final Snake snake;

    SnakeSwoopAction(Snake snake) {
        this.snake = snake;
    }

    @Override
    public final int getTag() {
        // Tag 1 is outside the tags that Snake.clearTracks stops.
        return 1;
    }

    @Override
    public final void tick(final float delta) {
        switch (this.snake.phase) {
            case 1: {
                this.snake.phaseTime += delta;
                // Once the health gauge is at or below zero, the snake only drifts at swoopSpeed
                // per second and never winds up again.
                if (this.snake.health.getValue() <= 0.0f) {
                    this.snake.translate(this.snake.swoopSpeed * delta, 0.0f);
                    break;
                }
                // e.g. ticks of 0.5 and 0.5 seconds reach exactly 1.0 and start the wind-up on the
                // second tick.
                if (this.snake.phaseTime >= 1.0f) {
                    Snake.setState(this.snake, 2);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void start(final Node target) {
        super.start(target);
        Snake.setState(this.snake, 1);
    }

    @Override
    public final boolean isDone() {
        return false;
    }
}
