/*
 * Drives the outgoing track's volume during a music switch; it runs alongside ScaleUpAction, and
 * the track is released once both end.
 */
package hll.valritia.scene;

import valritia.yk.action.interval.IntervalAction;
import valritia.yk.music.Track;

/**
 * Fades a track's volume from 1 down to 0 over 2.0, following progress.
 */
final class ScaleDownAction extends IntervalAction
{
    private final Track sprite;
    final BackgroundCycleRunnable cycle;

    ScaleDownAction(BackgroundCycleRunnable backgroundCycleRunnable, Track sprite)
    {        super(2.0F);

        this.cycle = backgroundCycleRunnable;
        this.sprite = sprite;
    }

    @Override
    public final void onProgress(float progress)
    {
        // Progress 0.25 sets both channels to 0.75.
        this.sprite.setVolume(1.0F - progress, 1.0F - progress);
    }
}
