package net.solrolio;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

import net.solrolio.Entity.GUI;
import net.solrolio.LD38.Main;
import net.solrolio.Window.Display;
import net.solrolio.Window.Key;
import net.solrolio.World.Entity;
import net.solrolio.World.Location;
import net.solrolio.World.OrthogonalLayer;
import net.solrolio.World.OrthogonalMap;
import net.solrolio.World.Tile;

/**
 * Starts the game as Main does, with its real maps and resources, and drives it as a player does:
 * keys through the display's key listener, the mouse through Main.mouseHandler, ticks and frames
 * as the game loop makes them.
 */
public abstract class GameTest {
	protected GUI gui;

	@Before
	public void startGame() throws Exception {
		Key.pressed.clear();
		new Main();
		SwingUtilities.invokeAndWait(() -> {});
		for(Entity e : Main.world.getEntities()) {
			if(e instanceof GUI) {
				gui = (GUI)e;
			}
		}
	}

	@After
	public void closeWindow() {
		Main.window.dispose();
	}

	protected static void key(int code, boolean down) {
		Display display = Main.window.display;
		KeyEvent e = new KeyEvent(display, down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
		for(KeyListener l : display.getKeyListeners()) {
			if(down) {
				l.keyPressed(e);
			} else {
				l.keyReleased(e);
			}
		}
	}

	protected static void tick() {
		Main.world.tickVelocity();
	}

	/**
	 * Paints one frame of the display, as the game loop does.
	 */
	protected static BufferedImage frame() {
		Display display = Main.window.display;
		BufferedImage image = new BufferedImage(display.getWidth(), display.getHeight(), BufferedImage.TYPE_INT_ARGB);
		display.paint(image.getGraphics());
		return image;
	}

	/**
	 * Moves the mouse to a display pixel and presses; the HUD acts on the frame drawn while the
	 * button is held.
	 */
	protected static void click(int x, int y) {
		Main.mouseHandler.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, x, y));
		Main.mouseHandler.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x, y));
		frame();
		Main.mouseHandler.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x, y));
	}

	/**
	 * Clicks the display pixel over a world point.
	 */
	protected static void clickAt(double x, double y) {
		Location topLeft = Main.camera.getTopLeft(Main.window, Main.window.getSize());
		click((int)((x - topLeft.x) * Main.camera.zoom), (int)((y - topLeft.y) * Main.camera.zoom));
	}

	/**
	 * True when no layer of the map has a "collide" tile under the location.
	 */
	protected static boolean onFreeTile(OrthogonalMap map, Location location) {
		for(OrthogonalLayer layer : map.layers) {
			Tile tile = layer.getTile((int)location.x, (int)location.y);
			if(tile != null && tile.getProperties().contains("collide")) {
				return false;
			}
		}
		return true;
	}

	private static MouseEvent mouse(int id, int x, int y) {
		return new MouseEvent(Main.window.display, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
	}
}
