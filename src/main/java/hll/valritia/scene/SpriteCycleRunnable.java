package hll.kxyfyh.scene;

import valritia.yk.anim.interval.Delay;
import valritia.yk.anim.interval.FadeIn;
import valritia.yk.anim.interval.Sequence;
import valritia.yk.core.Remove;
import valritia.yk.display.Node;
import valritia.yk.display.Sprite;

/**
 * Cross-fades to the next backdrop; with two ids the index alternates 0, 1, 0.
 */
final class SpriteCycleRunnable implements Runnable
{
    final SpinRunnable spin;

    SpriteCycleRunnable(SpinRunnable spinRunnable) {
        this.spin = spinRunnable;
    }

    @Override
    public final void run()
    {
        Node oldBackdrop = this.spin.scene.backdrop;
        GameScene scene = this.spin.scene;
        scene.backdropIndex = (1 + scene.backdropIndex);
        this.spin.scene.backdropIndex %= GameScene.backdropIds.length;
        this.spin.scene.backdrop = new Sprite(GameScene.loadImage(GameScene.backdropIds[this.spin.scene.backdropIndex]));
        this.spin.scene.backdrop.setOpacity(0);
        // Added at the same z as the old backdrop, so it fades in over it.
        this.spin.scene.addChild(this.spin.scene.backdrop, 1.0F);
        this.spin.scene.backdrop.runAction(FadeIn.of(5.0F));
        // Removed after 5, when the new backdrop's fade-in is complete.
        oldBackdrop.runAction(Sequence.of(Delay.of(5.0F), Remove.create()));
    }
}
