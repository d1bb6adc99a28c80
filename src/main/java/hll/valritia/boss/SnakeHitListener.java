/*
 * Fires the snake's shot at frame 6 of the wind-up row. The shot travels straight to limitRight at
 * 400 scaled units per second; SnakeShotTask then hits the health gauge before a final row and
 * removal.
 */
package hll.valritia.boss;

import valritia.core.Platform;
import valritia.yk.action.RemoveSelf;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.MoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.display.Counter;
import valritia.yk.display.FrameListener;
import valritia.yk.display.Scale;
import valritia.yk.sound.SoundPlayer;

final class SnakeHitListener implements FrameListener {
    final Snake snake;

    SnakeHitListener(Snake snake) {
        this.snake = snake;
    }

    @Override
    public final void onFrameChanged(int row, final int frame) {
        // Row 2 is Snake.frameWindup, so this fires once per wind-up; the test reads the snake's
        // current row.
        if (this.snake.getRow() == 2 && frame == 6) {
            SoundPlayer.getInstance().play((short) 16);
            Counter projectile = new Counter(Snake.shape);
            // Looping row 4 on tag 3, the tag SnakeShotTask stops on arrival.
            projectile.runAction(new Scale(4, -1), 3);
            projectile.setPosition(this.snake.getX() + Platform.scaleWidth(-150.0f), this.snake.getY() + Platform.scaleHeight(-35.0f));
            this.snake.getParent().addChild(projectile, 1.0f);
            // Duration is distance over scaleWidth(400), e.g. a gap of 800 with scaleWidth(400)
            // equal to 400 takes 2 seconds; y stays unchanged, then the hit, row 5 and removal
            // follow in order.
            projectile.runAction(Sequence.create(MoveTo.create((projectile.getX() - this.snake.limitRight) / Platform.scaleWidth(400.0f), this.snake.limitRight, projectile.getY()), new CallFunc(new SnakeShotTask(this, projectile)), new Scale(5, 0), RemoveSelf.create()));
        }
    }
}
