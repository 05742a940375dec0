/*
 * Callbacks for the press, release, move and drag events that MouseHandler forwards from the
 * window.
 */
package net.solrolio.LD38;

import java.awt.event.MouseEvent;

public interface MouseEventListener {
	abstract void mousePressed(MouseEvent e);
	abstract void mouseReleased(MouseEvent e);
	abstract void mouseMoved(MouseEvent e);
	abstract void mouseDragged(MouseEvent e);
}
