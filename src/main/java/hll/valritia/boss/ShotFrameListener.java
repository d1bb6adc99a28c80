/*
 * Fires a projectile when a Fish reaches frame 8 of row 1. The projectile is added to the fish's
 * parent, so it moves apart from the fish: it travels horizontally to limitRight at a fixed speed,
 * hands off to ShotEndRunnable, plays a final animation and removes itself.
 */
package hll.valritia.boss;

import valritia.core.Platform;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.MoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.action.RemoveSelf;
import valritia.yk.display.Counter;
import valritia.yk.display.FrameListener;
import valritia.yk.display.Scale;
import valritia.yk.sound.SoundPlayer;

/**
 * 射击动画帧监听器
 */
final class ShotFrameListener implements FrameListener {
    final Fish game;  // 大鱼实例引用

    ShotFrameListener(Fish game) {
        this.game = game;
    }

    @Override
    public final void onFrameChanged(int paramInt1, int paramInt2) {
        // 当大鱼处于状态1且动画帧达到第8帧时
        if (this.game.getRow() == 1 && paramInt2 == 8) {
            // 播放音效
            SoundPlayer.getInstance().play((short) 16);
            // 创建发射物
            Counter paramActor2 = new Counter(Fish.shape);
            // The looping animation runs under tag 3 so that ShotEndRunnable can stop it by tag
            // when the projectile arrives.
            paramActor2.runAction(new Scale(3, -1), 3);
            // 设置发射物位置
            paramActor2.setPosition(game.getX() + Platform.scaleWidth(-75.0F),
                    game.getY() + Platform.scaleHeight(19.0F));
            // 将发射物添加到父节点
            game.getParent().addChild(paramActor2, 1.0F);
            // 移动、回调、播放动画后移除
            paramActor2.runAction(Sequence.create(
                    MoveTo.create((paramActor2.getX() - game.limitRight) / Platform.scaleWidth(400.0F),
                            game.limitRight, paramActor2.getY()),
                    new CallFunc(new ShotEndRunnable(this, paramActor2)),
                    new Scale(4, 0),
                    RemoveSelf.create()));
        }
    }
}
