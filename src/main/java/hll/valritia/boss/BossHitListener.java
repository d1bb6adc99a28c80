/*
 * Watches the boss animation. When the boss is on row 1 and frame 2 is reached, it plays sound 5,
 * adds an effect from the boss sheet as child id 10 and calls knockBack. The effect removes itself
 * after its animation finishes, unless setupAnimations removes it first by that id.
 */
package hll.valritia.boss;

import valritia.core.Platform;
import valritia.yk.action.interval.Sequence;
import valritia.yk.action.RemoveSelf;
import valritia.yk.display.Counter;
import valritia.yk.display.FrameListener;
import valritia.yk.display.Scale;
import valritia.yk.sound.SoundPlayer;

final class BossHitListener implements FrameListener {
    final BossActor owner;

    BossHitListener(BossActor owner) {
        this.owner = owner;
    }

    @Override
    public final void onFrameChanged(int state, int frame) {
        // The first parameter is not used; only the row the boss is on now and the frame number
        // decide the trigger.
        if (owner.getRow() == 1 && frame == 2) {
            SoundPlayer.getInstance().play((short) 5);
            Counter counter = new Counter(BossActor.sprite);
            counter.setPosition(Platform.scaleWidth(-49.0F), Platform.scaleHeight(-7.0F));
            owner.addChild(counter, 1.0F, 10);
            owner.knockBack();
            counter.runAction(Sequence.create(new Scale(3, 0), RemoveSelf.create()));
        }
    }
}
