/*
 * Returns a bird to phase 1 when its wind-up sequence reaches this step.
 */
package hll.valritia.boss;

final class BirdResetTask implements Runnable {
    final Bird bird;

    BirdResetTask(Bird bird) {
        this.bird = bird;
    }

    @Override
    public final void run() {
        Bird.setState(this.bird, 1);
    }
}
