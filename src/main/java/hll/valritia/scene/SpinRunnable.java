package hll.kxyfyh.scene;

import valritia.yk.anim.instant.CallFunc;
import valritia.yk.anim.interval.Sequence;
import valritia.yk.core.Action;

/**
 * Runs the backdrop swap through a one-step sequence on the scene.
 */
final class SpinRunnable implements Runnable
{
    final GameScene scene;

    SpinRunnable(GameScene gameScene) {
        this.scene = gameScene;
    }

    @Override
    public final void run()
    {
        this.scene.runAction(Sequence.of(new Action[] { new CallFunc(new SpriteCycleRunnable(this)) }));
    }
}
