/*
 * Fires the bird's thrown projectile at a set frame of the wind-up row. The projectile flies a
 * Bézier curve to a fixed scene point; BirdThrowTask then hits the health gauge, and the
 * projectile plays its last row and removes itself.
 */
package hll.valritia.boss;

import valritia.core.Platform;
import valritia.yk.action.RemoveSelf;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.Bezier;
import valritia.yk.action.interval.BezierConfig;
import valritia.yk.action.interval.Easing;
import valritia.yk.action.interval.Sequence;
import valritia.yk.action.interval.Spawn;
import valritia.yk.display.Counter;
import valritia.yk.display.FrameListener;
import valritia.yk.display.Scale;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.type.YKPointF;

final class BirdHitListener implements FrameListener {
    final Bird bird;

    BirdHitListener(Bird bird) {
        this.bird = bird;
    }

    @Override
    public final void onFrameChanged(final int row, final int frame) {
        // Row 2 is Bird.frameWindup, so this fires once per wind-up, when frame 6 is reached; the
        // test reads the bird's current row.
        if (this.bird.getRow() == 2 && frame == 6) {
            SoundPlayer.getInstance().play((short) 15);
            Counter projectile = new Counter(Bird.shape);
            // Looping row 5 on tag 3, the tag BirdThrowTask stops on impact.
            projectile.runAction(new Scale(5, -1), 3);
            projectile.setPosition(this.bird.getX() + Platform.scaleWidth(-80.0f), this.bird.getY() + Platform.scaleHeight(-150.0f));
            this.bird.getParent().addChild(projectile, 1.0f);
            // width is the projectile's x plus 200 scaled units; it sets how far back the control
            // points below reach.
            float width = projectile.getX() + Platform.scaleWidth(200.0f);
            // Curve relative to the projectile's start position
            BezierConfig bezier = new BezierConfig();
            bezier.startPoint = new YKPointF(0.0f, 0.0f);
            // The end point is the fixed point (scaleWidth(-200), scaleHeight(30)) minus the
            // start, so the relative curve lands there wherever the projectile begins.
            bezier.endPoint = new YKPointF(Platform.scaleWidth(-200.0f) - projectile.getX(), Platform.scaleHeight(30.0f) - projectile.getY());
            // The control points sit a third and four fifths of width back in x from the start,
            // offset by -200 and -250 scaled units in y, which bends the flight into an arc.
            bezier.control1 = new YKPointF(bezier.startPoint.x - Platform.scaleWidth(width / 3.0f), bezier.startPoint.y - Platform.scaleHeight(200.0f));
            bezier.control2 = new YKPointF(bezier.startPoint.x - Platform.scaleWidth(width * 4.0f / 5.0f), bezier.startPoint.y - Platform.scaleHeight(250.0f));
            // Order matters: the eased flight comes first, then the hit, then row 6 once, then
            // removal.
            projectile.runAction(Sequence.create(Spawn.create(Bezier.create(bezier), Easing.create()), new CallFunc(new BirdThrowTask(this, projectile)), new Scale(6, 0), RemoveSelf.create()));
        }
    }
}
