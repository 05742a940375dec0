/*
 * Builds a bare Window outside the game, with a one-tile world and a blue background image, to
 * check the order Display paints in and how it forwards keys to Key's handler. The painted image
 * is read pixel by pixel, so expected positions follow from the camera's zoom and the window size.
 */
package net.solrolio.Window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import net.solrolio.Render.Camera;
import net.solrolio.World.Location;
import net.solrolio.World.World;

public class WindowTest {

	private static BufferedImage paint(Display display) {
		BufferedImage image = new BufferedImage(display.getWidth(), display.getHeight(), BufferedImage.TYPE_INT_ARGB);
		display.paint(image.getGraphics());
		return image;
	}

	@Test
	public void backgroundIsDrawnBehindTheMapAndKeysReachTheHandler() {
		// One green tile at (0, 0); the camera centred there puts it at pixels 100 to 200, 50 to 150.
		World world = new World(g -> {
			g.setColor(Color.GREEN);
			g.fillRect(0, 0, 1, 1);
		});
		// A 1x1 blue image that paintComponent stretches over the whole display.
		BufferedImage blue = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		blue.setRGB(0, 0, Color.BLUE.getRGB());
		Window window = new Window(200, 100, "test", new Camera(new Location(0, 0), 100, world), blue);
		assertEquals(Color.BLUE.getRGB(), paint(window.display).getRGB(10, 10));
		// A colour replaces the image at the corner, and the green tile drawn after it still shows
		// at (150, 75).
		window.setBackgroundColor(Color.RED);
		BufferedImage shown = paint(window.display);
		assertEquals(Color.RED.getRGB(), shown.getRGB(10, 10));
		assertEquals(Color.GREEN.getRGB(), shown.getRGB(150, 75));
		// Setting the image again brings blue back, so the latest setter wins.
		window.setBackgroundImage(blue);
		assertEquals(Color.BLUE.getRGB(), paint(window.display).getRGB(10, 10));

		List<String> calls = new ArrayList<String>();
		// Records each callback so the test can check that auto-repeat yields a single down.
		Key.setHandler(new KeyHandler() {
			public void keyDown(int key) {
				calls.add("down " + key);
			}

			public void keyUp(int key) {
				calls.add("up " + key);
			}
		});
		// Auto-repeat presses a held key again before its one release.
		window.display.keyPressed(new KeyEvent(window.display, KeyEvent.KEY_PRESSED, 0, 0, 65, 'a'));
		window.display.keyPressed(new KeyEvent(window.display, KeyEvent.KEY_PRESSED, 0, 0, 65, 'a'));
		window.display.keyReleased(new KeyEvent(window.display, KeyEvent.KEY_RELEASED, 0, 0, 65, 'a'));
		assertEquals(List.of("down 65", "up 65"), calls);
		// The release also clears Key's pressed state.
		assertFalse(Key.isPressed(65));
		// The handler is set through a static call, so it is reset before other tests run.
		Key.setHandler(null);
		window.dispose();
	}
}
