/*
 * Tracks held key codes in a shared static list and passes each press and release to one optional
 * KeyHandler.
 */
package net.solrolio.Window;

import java.util.ArrayList;
import java.util.List;

public class Key {
	public static List<Integer> pressed = new ArrayList<Integer>();
	private static KeyHandler handler = null;

	public static boolean isPressed(int key) {
		return pressed.contains(key);
	}

	public static void setHandler(KeyHandler h) {
		handler = h;
	}

	protected static void add(int key) {
		pressed.add(key);
		if (handler != null) {
			handler.keyDown(key);
		}
	}

	protected static void remove(int key) {
		// Removing by found index stops remove(int) treating the key code as a position, and each
		// call drops only one entry.
		pressed.remove(pressed.indexOf(key));
		if (handler != null) {
			handler.keyUp(key);
		}
	}
}
