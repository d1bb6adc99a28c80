/*
 * Holds global screen metrics, the scale factor and the asset source, all set by init, and opens
 * numbered data files through that source. openPngA reads a whole file and adds the fixed leading
 * and trailing bytes that repairPng writes. openPngB returns the file stream unchanged, or null if
 * it cannot be opened. init must run before scaleX, scaleY or assets are read.
 */
package valritia.core;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * 平台信息:屏幕尺寸、缩放比例与数据来源
 */
public final class Platform {
	public static Context context;

	public static float scaleX;
	public static float scaleY;
	public static short longSide;
	public static short shortSide;
	public static short halfLongSide;
	public static short halfShortSide;

	public static DataSource assets;
	public static PaintFlagsDrawFilter drawFilter;
	private static Random random;
	private static String deviceId;

	static {
		random = new Random();
		// Clears no flags and adds anti-aliasing and bitmap filtering to paints drawn through a
		// canvas that uses it.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	public static float scaleWidth(float width) {
		return scaleX * width;
	}

	public static float scaleHeight(float height) {
		return scaleY * height;
	}

	/**
	 * 从assets数据中打开文件流
	 * 
	 * @param preffix
	 *            文件前缀
	 * @param index
	 *            文件编号
	 * @return 数据流
	 * @throws IOException
	 */
	private static final InputStream openDataFile(char preffix, int index) throws IOException {
		// E.g. prefix 'a' and index 12 open "data/a12".
		return assets.open("data/" + preffix + index);
	}

	/** 打开经过修复后的PNG-A型文件 */
	public static final InputStream openPngA(int index) throws IOException {
		return new ByteArrayInputStream(repairPng(openDataFile('a', index)));
	}

	/** 打开PNG-B型文件 */
	public static final InputStream openPngB(int index) {
		InputStream inputStream = null;
		try {
			inputStream = openDataFile('b', index);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 补全被去掉的PNG文件签名和IEND块,读取失败时返回null
	 */
	private static byte[] repairPng(InputStream is) {
		DataInputStream dis = new DataInputStream(is);
		byte[] data = null;
		try {
			// Reserves 8 bytes before the body and 12 after it, taking available() as the full
			// size; e.g. 100 available bytes give a 120-byte array with the body at 8 to 107.
			int length = dis.available() + 20;
			data = new byte[length];
			// PNG文件签名
			data[0] = -119;
			data[1] = 80;
			data[2] = 78;
			data[3] = 71;
			data[4] = 13;
			data[5] = 10;
			data[6] = 26;
			data[7] = 10;
			int bodyLength = length - 20;
			dis.readFully(data, 8, bodyLength);
			// 跳过长度为0的块长度字段,写入IEND类型和CRC
			int pos = bodyLength + 8 + 4;
			data[pos++] = 73;
			data[pos++] = 69;
			data[pos++] = 78;
			data[pos++] = 68;
			data[pos++] = -82;
			data[pos++] = 66;
			data[pos++] = 96;
			data[pos] = -126;
		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
		return data;
	}

	/**
	 * Takes the larger display side as the long side whatever the orientation, and scales both
	 * axes by it relative to 854; e.g. a long side of 1280 gives about 1.499.
	 */
	public static void init(Context ctx) {
		Platform.context = ctx;

		TelephonyManager tm = (TelephonyManager) Platform.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		Platform.deviceId = tm.getDeviceId();

		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		short width = (short) dm.widthPixels;
		short height = (short) dm.heightPixels;
		Platform.longSide = width;
		Platform.shortSide = height;
		Platform.longSide = (short) Math.max(width, height);
		Platform.shortSide = (short) Math.min(width, height);
		// Shifting right by one halves the side; e.g. 1280 gives 640.
		Platform.halfLongSide = (short) (longSide >> 1);
		Platform.halfShortSide = (short) (shortSide >> 1);
		assets = new AssetSource(Platform.context);
		// 按长边相对854像素的比例统一缩放
		scaleX = scaleY = longSide / 854.0F;
	}
}
