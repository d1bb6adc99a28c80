/*
 * Moves the background music to the next of three looping tracks named bg0, bg1 and bg2,
 * cross-fading from the old one. GameScene runs it once at construction and then every 180
 * seconds. Each run reads the current track by musicIndex, steps the index, and loads, prepares
 * and starts the next track. When an old track exists, the new one starts silent, a volume-down
 * and a volume-up action run together, and a BackgroundDisposer then frees the old track.
 */
package hll.valritia.scene;

import valritia.core.Platform;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.Sequence;
import valritia.yk.action.interval.Spawn;
import valritia.yk.music.MusicManager;
import valritia.yk.music.Track;

final class BackgroundCycleRunnable implements Runnable
{
    final GameScene scene;

    BackgroundCycleRunnable(GameScene gameScene)
    {
        this.scene = gameScene;
    }

    @Override
    public final void run()
    {
        // Looked up before the index moves, so this is the outgoing track; it may be null, and
        // then the new track starts at its own volume with no cross-fade.
        Track previous = MusicManager.getInstance().get("bg" + this.scene.musicIndex);
        this.scene.musicIndex = (1 + this.scene.musicIndex);
        // Wraps the index so it cycles 0, 1, 2, 0; for example index 2 becomes 3 and then 0, so
        // bg0 is loaded next.
        this.scene.musicIndex %= 3;
        switch (this.scene.musicIndex)
        {
            case 0:
            {
                Track next = MusicManager.getInstance().load("bg" + this.scene.musicIndex, Platform.context, 0);
                next.prepare();
                next.enableLooping();
                if (previous != null)
                {
                    // The new track starts silent so ScaleUpAction can raise it while
                    // ScaleDownAction lowers the old one.
                    next.setVolume(0.0F, 0.0F);
                    ScaleDownAction scaleDown = new ScaleDownAction(this, previous);
                    ScaleUpAction scaleUp = new ScaleUpAction(this, next);
                    // The disposer is placed after the Spawn, so the old track is released only
                    // once both fades have finished.
                    this.scene.runAction(Sequence.create(Spawn.create(scaleDown, scaleUp), new CallFunc(new BackgroundDisposer(this, previous))));
                }
                next.start();
                break;
            }
            case 1:
            {
                Track next = MusicManager.getInstance().load("bg" + this.scene.musicIndex, Platform.context, 1);
                next.prepare();
                next.enableLooping();
                if (previous != null)
                {
                    next.setVolume(0.0F, 0.0F);
                    ScaleDownAction scaleDown = new ScaleDownAction(this, previous);
                    ScaleUpAction scaleUp = new ScaleUpAction(this, next);
                    this.scene.runAction(Sequence.create(Spawn.create(scaleDown, scaleUp), new CallFunc(new BackgroundDisposer(this, previous))));
                }
                next.start();
                break;
            }
            case 2:
            {
                Track next = MusicManager.getInstance().load("bg" + this.scene.musicIndex, Platform.context, 2);
                next.prepare();
                next.enableLooping();
                if (previous != null)
                {
                    next.setVolume(0.0F, 0.0F);
                    ScaleDownAction scaleDown = new ScaleDownAction(this, previous);
                    ScaleUpAction scaleUp = new ScaleUpAction(this, next);
                    this.scene.runAction(Sequence.create(Spawn.create(scaleDown, scaleUp), new CallFunc(new BackgroundDisposer(this, previous))));
                }
                next.start();
                break;
            }
            default:
                return;
        }
    }
}
