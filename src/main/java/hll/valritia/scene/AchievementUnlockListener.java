/*
 * Reacts to an unlocked achievement by reporting it to the PSGN service and showing a badge over
 * the game scene. The achievement code chooses both the number sent under the PSGN achievement-id
 * key and the badge image. A fixed mark sprite is attached to the badge, which then scales and
 * fades in, stays four seconds, fades out and removes itself.
 */
package hll.valritia.scene;

import com.playphone.psgn.PSGN;
import com.playphone.psgn.PSGNConst;

import java.util.HashMap;

import valritia.core.Platform;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.ScaleTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.action.interval.Spawn;
import valritia.yk.action.RemoveSelf;
import valritia.yk.display.Sprite;

final class AchievementUnlockListener implements AchievementListener
{
    final GameScene scene;

    AchievementUnlockListener(GameScene gameScene) {
        this.scene = gameScene;
    }

    @Override
    public final void onAchievement(Achievement achievement)
    {
        HashMap map = new HashMap();
        String key = PSGNConst.HASH_VALUES_ACHIEVEMENT_ID;
        // Any code not listed in the switch leaves i at 0, so 0 is what gets sent for it.
        int i = 0;
        switch (achievement.getCode())
        {
            case 63:
                i = 917;
                break;
            case 64:
                i = 911;
                break;
            case 66:
                i = 912;
                break;
            case 72:
                i = 915;
                break;
            case 73:
                i = 910;
                break;
            case 74:
                i = 916;
                break;
            case 75:
                i = 914;
                break;
            case 76:
                i = 918;
                break;
            case 80:
                i = 913;
        }
        map.put(key, Integer.valueOf(i));
        PSGN.doAction(PSGNConst.PSGN_ADD_ACHIEVEMENT, map);
        // The achievement code also serves as the image id for the badge sprite.
        Sprite badge = GameScene.createSprite(achievement.getCode());
        Sprite badgeMark = GameScene.createSprite(67);
        badge.addChild(badgeMark);
        badgeMark.setPosition(Platform.scaleWidth(120.0F), Platform.scaleHeight(70.0F));
        // Depth 10000 puts the badge above the HUD layers, which use depths up to 1000.
        this.scene.addChild(badge, 10000.0F);
        badge.setScale(0.8F, 0.8F);
        badge.setAlpha(0);
        // A 0.2 s grow from 0.8 to full scale while fading in, a 4 s hold, then a 0.1 s shrink to
        // 0.9 while fading out; RemoveSelf detaches the badge so repeated unlocks do not pile up.
        badge.runAction(Sequence.create(Spawn.create(ScaleTo.create(0.2F, 1.0F), FadeIn.create(0.2F)), Delay.create(4.0F), Spawn.create(ScaleTo.create(0.1F, 0.9F), FadeOut.create(0.1F)), RemoveSelf.create()));
    }
}
