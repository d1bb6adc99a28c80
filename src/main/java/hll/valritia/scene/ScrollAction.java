/*
 * Endless action that GameScene runs from the start: each tick adds the elapsed delta to the
 * special gauge, and isDone never reports true, so it never finishes on its own.
 */
package hll.valritia.scene;

import valritia.yk.action.Action;

final class ScrollAction extends Action
{
    final GameScene scene;

    ScrollAction(GameScene gameScene) {
        scene = gameScene;
    }

    @Override
    public final void tick(float delta)
    {
        this.scene.specialGauge.add(delta);
    }

    @Override
    public final boolean isDone()
    {
        return false;
    }
}
