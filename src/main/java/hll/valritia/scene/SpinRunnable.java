/*
 * GameScene runs this every 180 seconds; it starts a one-step sequence that calls
 * SpriteCycleRunnable to swap the backdrop.
 */
package hll.valritia.scene;

import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.Sequence;
import valritia.yk.action.Action;

final class SpinRunnable implements Runnable
{
    final GameScene scene;

    SpinRunnable(GameScene gameScene) {
        this.scene = gameScene;
    }

    @Override
    public final void run()
    {
        this.scene.runAction(Sequence.create(new Action[] { new CallFunc(new SpriteCycleRunnable(this)) }));
    }
}
