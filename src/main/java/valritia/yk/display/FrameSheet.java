/*
 * Loads an animation sheet from a binary stream and draws its frames with Android canvas calls.
 * Each frame is a list of entries. Each entry places a rectangle cut from a source bitmap, using a
 * 2x2 transform plus a translation. Sequences list frame indices with tick durations for Counter.
 * Frames are drawn either live, loading source bitmaps on demand, or from per-frame bitmaps built
 * by prerender or prerenderFrames, which recycle frees. Loaded sheets stay in a static table keyed
 * by id.
 */
package valritia.yk.display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import valritia.yk.BitmapLoader;
import valritia.yk.type.BitmapRef;

/*
 * 表示一组帧
 */

public final class FrameSheet {
	/**
	 * 是否启用缓存，这个变量设置要先于FrameSheet的创建
	 */
	public static boolean cacheEnabled = false;
	/**
	 * Keyed by the boxed short id. A hit returns the stored sheet and closes the stream unread.
	 * Entries are stored whatever cacheEnabled says.
	 */
	private static Hashtable cache = new Hashtable();
	
	/**
	 * Scratch objects shared by every sheet and overwritten on each use, so no per-entry
	 * allocation is needed.
	 */
	private static float[] matrixValues = new float[9];
	private static Rect srcRect = new Rect();
	private static Rect dstRect = new Rect();
	private static Matrix tmpMatrix = new Matrix();
	private static Matrix baseMatrix = new Matrix();
	private static PaintFlagsDrawFilter filter;
	
	/*
	 * 四边形,用short表示,四个值一组为[left,top,width,height]
	 */
	private short[] quads;
	
	/*
	 * 帧
	 */
	private FrameEntry[][] frames;
	
	private byte[][] frameX;
	private byte[][] frameY;
	
	/*
	 * 每组对应的帧数
	 */
	short[] paletteIndex;
	
	/*
	 * 每组的帧序列，两个值一组为[帧索引,持续的tick数]
	 */
	short[][] frameRanges;
	
	/**
	 * One byte per quad, giving the slot in bitmaps that holds that quad's source image.
	 */
	private byte[] frameBitmapIds;
	private BitmapRef[] bitmaps;
	private short[] bitmapIds;
	
	/**
	 * 预渲染的帧
	 */
	private CachedFrame[] renderCache;
	
	/**
	 * Chooses the path drawFrame takes. readData sets it from cacheEnabled, prerender sets it and
	 * recycle clears it.
	 */
	private boolean prerendered;
	
	/**
	 * The id is autoboxed for the table lookup. On a read error the error is printed, and the
	 * partly filled sheet is still cached and returned. The stream is closed in every case.
	 */
	public static FrameSheet load(short id,InputStream is) {
		FrameSheet fs = null;
		try {
			fs = (FrameSheet) cache.get(id);
			if(fs==null) {
				fs = new FrameSheet();
				DataInputStream dis = new DataInputStream(is);
				try {
					fs.readData(dis);
				}catch(IOException ex) {
					ex.printStackTrace();
				}catch(Exception e) {
					e.printStackTrace();
				}
				cache.put(id, fs);
			}
		}catch(Exception e) {
			e.printStackTrace();
			fs = null;
		}finally {
			try {
				is.close();
			}catch(Exception e) {
			}
		}
		return fs;
	}

	private void renderFrame(int frame, float xScale,float yScale) {
		// Only the first call for a frame builds its bitmap, so a different scale has no effect
		// until recycle clears the cache.
		if(renderCache[frame] == null) {
			FrameEntry[] fes = frames[frame];
			int maxX = 0,maxY = 0;
			int minX = Integer.MAX_VALUE,minY = Integer.MAX_VALUE;
			
			Canvas canvas = new Canvas();
			Paint paint = new Paint(Paint.DITHER_FLAG);
			Matrix matrix = new Matrix();
			
			// The box grows by each entry's origin (x,y) and by the mapped far corner (w,h) of its
			// quad. Because the maxima start at 0, maxX and maxY never fall below 0.
			for (int i = 0; i < fes.length; i++) {
				FrameEntry fe = fes[i];
				short quw = quads[(fe.quadIndex<<2)+2];
				short quh = quads[(fe.quadIndex<<2)+3];
				// Matrix.setValues takes scaleX, skewX, transX, skewY, scaleY, transY and then the
				// perspective values, so transform holds scaleX, skewY, skewX, scaleY in that
				// order.
				matrixValues[0] = fe.transform[0];
				matrixValues[3] = fe.transform[1];
				matrixValues[1] = fe.transform[2];
				matrixValues[4] = fe.transform[3];
				matrixValues[2] = fe.x;
				matrixValues[5] = fe.y;
				matrixValues[6] = 0.0f;
				matrixValues[7] = 0.0f;
				matrixValues[8] = 1.0f;
				matrix.setValues(matrixValues);
				float[] mapped = new float[2];
				matrix.mapPoints(mapped, new float[] {quw,quh});
				minX = (int) Math.ceil(Math.min(Math.min(mapped[0],fe.x),minX));
				minY = (int) Math.ceil(Math.min(Math.min(mapped[1],fe.y),minY));
				maxX = (int) Math.ceil(Math.max(maxX, Math.max(mapped[0],fe.x)));
				maxY = (int) Math.ceil(Math.max(maxY, Math.max(mapped[1],fe.y)));
			}
			
			// Example: minX -10, maxX 30 and xScale 1.5 give w 60 and offsetX -15. An empty or
			// flat box falls back to 1x1.
			int w = (int) Math.ceil((maxX - minX)*xScale);
			int h = (int) Math.ceil((maxY - minY)*yScale);
			if(w<=0 || h<=0) {
				w = 1;
				h = 1;
			}
			renderCache[frame] = new CachedFrame();
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			
			renderCache[frame].offsetX = Math.round(minX*xScale);
			renderCache[frame].offsetY = Math.round(minY*yScale);
			
			canvas.setBitmap(bmp);
			canvas.setDrawFilter(filter);
			canvas.save();
			// Shifting by -offset puts the box's top-left corner at the bitmap origin; drawFrame
			// later shifts back by the same offset.
			canvas.translate(-renderCache[frame].offsetX, -renderCache[frame].offsetY);
			canvas.scale(xScale, yScale);
			
			drawFrames(canvas,fes,paint);
			
			canvas.restore();
			
			renderCache[frame].bitmap = bmp;
		}
	}
	
	private void drawFrames(Canvas canvas,FrameEntry[] frames,Paint paint) {
		// baseMatrix becomes a copy of the canvas's current matrix. Each entry replaces the canvas
		// matrix with setMatrix, so it must be composed from this copy.
		Matrix matrix = canvas.getMatrix();
		matrixValues[0] = 1.0f;
		matrixValues[1] = 0.0f;
		matrixValues[2] = 0.0f;
		matrixValues[3] = 0.0f;
		matrixValues[4] = 1.0f;
		matrixValues[5] = 0.0f;
		matrixValues[6] = 0.0f;
		matrixValues[7] = 0.0f;
		matrixValues[8] = 1.0f;
		baseMatrix.setValues(matrixValues);
		baseMatrix.postConcat(matrix);

		for (int i = 0; i < frames.length; i++) {
			canvas.save();
			int index = frames[i].quadIndex<<2;
			short qux = quads[index];
			short quy = quads[index+1];
			short quw = quads[index+2];
			short quh = quads[index+3];
			
			// Only the first six values change per entry; the 0,0,1 last row set above stays in
			// place.
			matrixValues[0] = frames[i].transform[0];
			matrixValues[4] = frames[i].transform[3];
			matrixValues[1] = frames[i].transform[2];
			matrixValues[3] = frames[i].transform[1];
			matrixValues[2] = frames[i].x;
			matrixValues[5] = frames[i].y;
			tmpMatrix.setValues(matrixValues);
			tmpMatrix.postConcat(baseMatrix);
			canvas.setMatrix(tmpMatrix);
			
			// The quad's atlas rectangle is drawn into (0,0,w,h) of the entry's own space, so the
			// entry's x, y and transform alone place it.
			srcRect.set(qux, quy, qux + quw, quy + quh);
			dstRect.top = 0;
			dstRect.left = 0;
			dstRect.right = quw;
			dstRect.bottom = quh;
			canvas.drawBitmap(bitmaps[frameBitmapIds[frames[i].quadIndex]].getBitmap(), srcRect,dstRect, paint);
			canvas.restore();
		}

	}

	private void readData(DataInputStream dis) throws IOException {
		// The cacheEnabled value at load time decides prerendered. One header byte is skipped.
		prerendered = cacheEnabled;
		dis.readByte();
		
		// Reading QUADs
		int quadsCount = dis.readUnsignedShort();
		quads = new short[quadsCount<<2];
		frameBitmapIds = new byte[quadsCount];
		for (int i = 0; i < quadsCount; i++) {
			for (int j = 0; j < 4; j++) {
				quads[i * 4 + j] = dis.readShort();
			}
		}

		// Reading FRAMEs
		int frameCount = dis.readUnsignedShort();
		frames = new FrameEntry[frameCount][];
		frameX = new byte[frameCount][4];
		frameY = new byte[frameCount][4];

		for (int i = 0; i < frameCount; i++) {
			// Each frame holds an unsigned byte entry count, then its entries as read by
			// FrameEntry, then four bytes each for frameX and frameY.
			int elementNums = dis.readUnsignedByte();
			frames[i] = new FrameEntry[elementNums];

			for (int j = 0; j < elementNums; j++) {
				frames[i][j] = new FrameEntry(dis);
			}

			dis.readFully(frameX[i]);
			dis.readFully(frameY[i]);
		}

		// Reading sequences
		int wseqSize = dis.readUnsignedShort();
		paletteIndex = new short[wseqSize];
		frameRanges = new short[wseqSize][];

		for (int i = 0; i < wseqSize; i++) {
			// Each sequence holds an unsigned byte frame count, then that many (frame index,
			// ticks) pairs of shorts.
			int frameCout = dis.readUnsignedByte();
			paletteIndex[i] = (short) frameCout;

			frameRanges[i] = new short[frameCout << 1];
			for (int j = 0; j < (frameCout << 1); j++) {
				frameRanges[i][j] = dis.readShort();
			}
		}

		// Reading bitmap ids
		try {
			dis.readFully(frameBitmapIds);
			int paletteSize = dis.readUnsignedByte();
			bitmapIds = new short[paletteSize];
			for(int i=0;i<bitmapIds.length;i++)
				bitmapIds[i] = dis.readShort();
		}catch(Exception e) {}
	}

	private void loadBitmaps() {
		if(bitmaps==null)
			bitmaps = new BitmapRef[bitmapIds.length];
		for(int i=0;i<bitmaps.length;i++) {
			if(bitmaps[i]==null)
				bitmaps[i] = BitmapLoader.load(bitmapIds[i]);
		}
	}
	
	private void releaseBitmaps() {
		if(bitmaps != null) {
			for(int i=0;i<bitmaps.length;i++) {
				if(bitmaps[i] != null) {
					bitmaps[i].release();
				}
			}
			// Dropping the array makes the next loadBitmaps call load every source bitmap again.
			bitmaps = null;
		}
	}
	
	
	public final void recycle() {
		// Frees each cached bitmap and returns drawFrame to the live path; prerender can then
		// rebuild the cache at a new scale.
		if(renderCache != null) {
			for(int i=0;i<renderCache.length;i++) {
				if(renderCache[i] == null)
					continue;
				renderCache[i].bitmap.recycle();
				renderCache[i].bitmap = null;
				renderCache[i] = null;
			}
			renderCache = null;
			prerendered = false;
		}
	}
	
	/**
	 * 把整组帧事先渲染好，可以提高帧率，但是也会耗费内存，需要调用recycle释放。
	 */
	public final void prerender(float xScale,float yScale) {
		// Does nothing while a cache exists; call recycle first to rebuild it.
		if(renderCache == null) {
			if(filter == null) {
				filter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
			}
			prerendered = true;
			renderCache = new CachedFrame[frames.length];
			loadBitmaps();
			for(int i=0;i<frames.length;i++) {
				renderFrame(i,xScale,yScale);
			}
			// Source bitmaps are released once they are baked in; live drawing would load them
			// again.
			releaseBitmaps();
			System.gc();
		}
	}
	
	public final void prerenderFrames(float xScale,float yScale,int... pdis) {
		if(renderCache == null) {
			if(filter == null) {
				filter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
			}
			prerendered = true;
			if(renderCache == null)
				renderCache = new CachedFrame[frames.length];
			loadBitmaps();
			for(int i=0;i<pdis.length;i++) {
				// Steps by two to take only the frame index of each (frame, ticks) pair. A frame
				// shared by several sequences is built once, and frames outside the listed
				// sequences are not built.
				for(int j=0;j<frameRanges[pdis[i]].length;j+=2) {
					renderFrame(frameRanges[pdis[i]][j],xScale,yScale);
				}
			}
			releaseBitmaps();
			System.gc();
		}
	}
	
	/*
	 * 绘制指定帧
	 */
	protected final void drawFrame(Canvas canvas,int frame,Paint paint) {
		canvas.save();
		// The cached bitmap already carries the prerender scale and is drawn 1:1 at its box
		// offset.
		if(prerendered) {
			canvas.translate(renderCache[frame].offsetX, renderCache[frame].offsetY);
			canvas.drawBitmap(renderCache[frame].bitmap, 0, 0, paint);
		}else {
			loadBitmaps();
			drawFrames(canvas,frames[frame],paint);
		}
		canvas.restore();
	}
}
