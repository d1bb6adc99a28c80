package hll.valritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hll.valritia.scene.MainScene;

/**
 * The start as a user makes it: the sound dialog answered, the game's title screen drawn and saved
 * to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheTitleScreen() throws Exception {
		GameHost.start();
		GameHost.step(2);
		assertNotNull(GameHost.find(MainScene.class));
		Bitmap screen = GameHost.draw();
		try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The title's background covers the screen; nothing is left black.
		assertTrue(screen.getPixel(427, 240) != 0xff000000);
		assertEquals(854, screen.getWidth());
	}
}
