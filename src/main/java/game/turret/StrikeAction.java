package game.turret;

import valritia.yk.action.Action;

/**
 * Started by ProgressBar and never done. Each tick it counts time and strikes once the chosen
 * item's interval has passed.
 */
final class StrikeAction extends Action {

	final ProgressBar bar;

	StrikeAction(ProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public final void tick(float seconds) {
		if (bar.state == ProgressBar.HELD) {
			// Ticked again, so the pause is over.
			bar.setState(bar.item != null ? ProgressBar.RUNNING : ProgressBar.IDLE);
		} else if (bar.state == ProgressBar.RUNNING) {
			float interval = bar.getInterval();
			bar.elapsed = Math.min(bar.elapsed + seconds, interval);
			// With no enemy in range it stays ready and strikes as soon as one comes.
			if (bar.elapsed >= interval && bar.strike()) {
				bar.elapsed = 0;
			}
		}
	}

	@Override
	public final boolean isDone() {
		return false;
	}
}
