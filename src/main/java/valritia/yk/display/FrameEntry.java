package valritia.yk.display;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One quad placed in a frame. Stream layout: quad index (unsigned short), then six floats:
 * scaleX, skewY, skewX, scaleY, x, y.
 */
final class FrameEntry {
	final int quadIndex;
	final float[] transform = new float[4];
	final float x;
	final float y;

	FrameEntry(DataInputStream dis) throws IOException {
		quadIndex = dis.readUnsignedShort();
		for (int i = 0; i < transform.length; i++) {
			transform[i] = dis.readFloat();
		}
		x = dis.readFloat();
		y = dis.readFloat();
	}
}
