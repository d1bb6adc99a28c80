/*
 * Drives the incoming track's volume during a music switch, in step with ScaleDownAction; the
 * track is set to volume 0 before this runs.
 */
package hll.valritia.scene;

import valritia.yk.action.interval.IntervalAction;
import valritia.yk.music.Track;

/**
 * Fades a track's volume from 0 up to 1 over 2.0, following progress.
 */
final class ScaleUpAction extends IntervalAction
{
    private final Track sprite;
    final BackgroundCycleRunnable cycle;

    ScaleUpAction(BackgroundCycleRunnable backgroundCycleRunnable, Track sprite)
    {        super(2.0F);

        this.cycle = backgroundCycleRunnable;
        this.sprite = sprite;
    }

    @Override
    public final void onProgress(float progress)
    {
        // Progress 0.25 sets both channels to 0.25.
        this.sprite.setVolume(progress, progress);
    }
}
