/*
 * Cross-fades the scene's backdrop to the next image in backdropIds over five seconds. The new
 * sprite is added fully transparent at the same depth, 1, and fades in. The old sprite stays for
 * those five seconds, then removes itself. The scene's backdrop field points at the new sprite
 * straight away, so the next swap starts from it.
 */
package hll.valritia.scene;

import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.Sequence;
import valritia.yk.action.RemoveSelf;
import valritia.yk.display.Node;
import valritia.yk.display.Sprite;

final class SpriteCycleRunnable implements Runnable
{
    final SpinRunnable spin;

    SpriteCycleRunnable(SpinRunnable spinRunnable) {
        this.spin = spinRunnable;
    }

    @Override
    public final void run()
    {
        // Kept before the field is overwritten, so the old sprite can still be faded out and
        // removed.
        Node oldBackdrop = this.spin.scene.backdrop;
        GameScene scene = this.spin.scene;
        scene.backdropIndex = (1 + scene.backdropIndex);
        // With two ids the index alternates: 1 + 1 = 2, and 2 % 2 = 0.
        this.spin.scene.backdropIndex %= GameScene.backdropIds.length;
        this.spin.scene.backdrop = new Sprite(GameScene.loadImage(GameScene.backdropIds[this.spin.scene.backdropIndex]));
        this.spin.scene.backdrop.setAlpha(0);
        this.spin.scene.addChild(this.spin.scene.backdrop, 1.0F);
        this.spin.scene.backdrop.runAction(FadeIn.create(5.0F));
        oldBackdrop.runAction(Sequence.create(Delay.create(5.0F), RemoveSelf.create()));
    }
}
