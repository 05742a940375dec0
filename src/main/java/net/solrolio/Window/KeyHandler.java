/*
 * Callback that Key notifies when a key is pressed or released.
 */
package net.solrolio.Window;

public interface KeyHandler {
	public void keyUp(int key);

	public void keyDown(int key);
}
