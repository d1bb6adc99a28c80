/*
 * Times the bird's phases as an action that never finishes. start enters phase 1, and each tick in
 * phase 1 adds to phaseTime and switches to phase 2 after one second. Phase 2 is left to the
 * wind-up sequence, whose BirdResetTask brings the bird back to phase 1.
 */
package hll.valritia.boss;

import valritia.yk.action.Action;
import valritia.yk.display.Node;

final class BirdDiveAction extends Action {
    final Bird bird;

    BirdDiveAction(Bird bird) {
        this.bird = bird;
    }

    @Override
    public final int getTag() {
        // Tag 1 is outside the tags that Bird.clearTracks stops.
        return 1;
    }

    @Override
    public final void tick(final float delta) {
        switch (this.bird.phase) {
            case 1: {
                this.bird.phaseTime += delta;
                // Once the health gauge is at or below zero, the bird only drifts at diveSpeed per
                // second and never winds up again.
                if (this.bird.health.getValue() <= 0.0f) {
                    this.bird.translate(this.bird.diveSpeed * delta, 0.0f);
                    break;
                }
                // e.g. ticks of 0.4, 0.4 and 0.3 seconds reach 1.1 on the third tick and start the
                // wind-up.
                if (this.bird.phaseTime >= 1.0f) {
                    Bird.setState(this.bird, 2);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void start(final Node target) {
        super.start(target);
        Bird.setState(this.bird, 1);
    }

    @Override
    public final boolean isDone() {
        return false;
    }
}
