/*
 * Plays one sequence row of a FrameSheet. advance counts ticks against each entry's duration,
 * steps the column, counts loops and reports each step to listeners. onDraw draws the frame of the
 * current entry.
 */
package valritia.yk.display;

import android.graphics.Canvas;

import java.util.Iterator;
import java.util.Vector;

/**
 * 按序列逐帧绘制FrameSheet的节点
 */

public class Counter extends Node{
	private FrameSheet sheet;
	private Vector listeners;
	private int row;
	private int col;
	
	private int ticks;
	private int loops;
	boolean finished;
	
	public Counter(FrameSheet fs) {
		sheet = fs;
	}
	
	/**
	 * paletteIndex selects the sequence row. A negative loops value repeats forever, and loops n
	 * plays the row n+1 times.
	 */
	public final void reset(int paletteIndex,int loops) {
		row = paletteIndex;
		col = 0;
		ticks = 0;
		this.loops = loops;
		finished = false;
		if(listeners!=null) {
			for(Iterator ite = listeners.iterator();ite.hasNext();) {
				ite.next();
			}
		}
	}
	
	public final void addListener(FrameListener fcl) {
		if(listeners==null)
			listeners = new Vector();
		synchronized(listeners) {
			if(!listeners.contains(fcl)) {
				listeners.add(fcl);
			}
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		sheet.drawFrame(canvas, sheet.frameRanges[row][col<<1], this.getPaint());
	}
	
	public final void clearListeners() {
		if(listeners!=null)
			listeners.clear();
	}
	
	public final int getRow() {
		return row;
	}

	public final void advance() {
		if(finished)
			return;
		ticks = ticks + 1;
		// When row or col is out of range the limit is -1, so the step is taken at once. Example:
		// a duration of 3 steps on the third call.
		if(ticks>=(row<0||row>=sheet.paletteIndex.length||col<0||col>=sheet.paletteIndex[row]?-1:sheet.frameRanges[row][(col<<1)+1])) {
			col += 1;
			ticks = 0;
			if(loops>=0) {
				if(col>=sheet.paletteIndex[row]) {
					--loops;
					if(loops<0) {
						finished = true;
						// Finishing holds the last frame, for example col 2 of a three-frame row,
						// and skips the listener call.
						col = sheet.paletteIndex[row] - 1;
						return;
					}
				}
			}
			col = col%sheet.paletteIndex[row];
			if(listeners!=null) {
				for(Iterator ite = listeners.iterator();ite.hasNext();) {
					((FrameListener)ite.next()).onFrameChanged(row,col);
				}
			}
			
		}else {
			return;
		}
	}
}
