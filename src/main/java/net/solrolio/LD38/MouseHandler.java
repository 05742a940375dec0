/*
 * Forwards AWT mouse and mouse-motion events to every registered MouseEventListener, in
 * registration order. Main registers it on the window display and adds the player as a listener.
 * Click, enter and exit events are ignored.
 */
package net.solrolio.LD38;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

public class MouseHandler implements MouseListener, MouseMotionListener {
	/**
	 * A listener added twice receives each event twice.
	 */
	List<MouseEventListener> listeners = new ArrayList<MouseEventListener>();
	
	public void addListener(MouseEventListener listener){
		listeners.add(listener);
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {
		for(MouseEventListener l: listeners){
			l.mousePressed(e);
		}

	}

	@Override
	public void mouseReleased(MouseEvent e) {
		for(MouseEventListener l: listeners){
			l.mouseReleased(e);
		}

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

	@Override
	public void mouseDragged(MouseEvent e) {
		for(MouseEventListener l: listeners){
			l.mouseDragged(e);
		}

	}

	@Override
	public void mouseMoved(MouseEvent e) {
		for(MouseEventListener l: listeners){
			l.mouseMoved(e);
		}

	}

}
