/*
 * Orders Achievement objects by ascending achievement id, taken as the difference of the two ids;
 * any other element type fails the cast.
 */
package hll.valritia.scene;

import java.util.Comparator;

final class EntryComparator 
implements Comparator
{
	final WheelMenu menu;

	EntryComparator(WheelMenu menu) {
		this.menu = menu;
	}

	@Override
	public int compare(Object arg0, Object arg1) 
	{
		Achievement a = (Achievement) arg0;
		Achievement b = (Achievement) arg1;
		return a.getAchievementId() - b.getAchievementId();
	}
}
