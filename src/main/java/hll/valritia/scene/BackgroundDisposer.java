/*
 * Runs after the music cross-fade and releases the faded-out track object, then frees its name in
 * MusicManager.
 */
package hll.valritia.scene;

import valritia.yk.music.MusicManager;
import valritia.yk.music.Track;

final class BackgroundDisposer implements Runnable
{
    private final Track sprite;
    final BackgroundCycleRunnable cycle;

    BackgroundDisposer(BackgroundCycleRunnable backgroundCycleRunnable, Track sprite)
    {
        this.cycle = backgroundCycleRunnable;
        this.sprite = sprite;
    }

    @Override
    public final void run()
    {
        this.sprite.release();
        // musicIndex has already been stepped, so (musicIndex + 2) % 3 is the old index: after a
        // move from bg1, musicIndex is 2 and (1 + 2 + 1) % 3 = 1, which releases bg1.
        MusicManager.getInstance().release("bg" + (1 + this.cycle.scene.musicIndex + 1) % 3);
    }
}
