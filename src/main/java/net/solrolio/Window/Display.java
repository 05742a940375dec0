package net.solrolio.Window;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;

import net.solrolio.Render.Camera;
import net.solrolio.World.Entity;
import net.solrolio.World.Location;
import net.solrolio.World.Size;

/**
 * Draws the background, the map and the entities, and passes the window's keys on to Key.
 */
public class Display extends JPanel implements KeyListener {

	Window window;
	Camera camera;

	public Display(Window window, Camera camera) {
		this.window = window;
		this.camera = camera;
		setFocusable(true);
		addKeyListener(this);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.drawImage(window.getBackgroundImage(), 0, 0, getWidth(), getHeight(), null);
		Location topLeft = camera.getTopLeft(window, window.getSize());
		int zoom = camera.zoom;

		// The map is drawn in world units: one tile is 1x1.
		Graphics2D mapGraphics = (Graphics2D)g.create();
		mapGraphics.scale(zoom, zoom);
		mapGraphics.translate(-topLeft.x, -topLeft.y);
		camera.world.map.render(mapGraphics);
		mapGraphics.dispose();

		for(Entity e : camera.world.getEntities()) {
			Location location = e.getLocation();
			if(location != null) {
				Size size = e.getSize();
				g.drawImage(e.getImage(), (int)((location.x - topLeft.x) * zoom), (int)((location.y - topLeft.y) * zoom), (int)(size.width * zoom), (int)(size.height * zoom), null);
			}
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Auto-repeat presses a held key again; it is added once.
		if(!Key.isPressed(e.getKeyCode())) {
			Key.add(e.getKeyCode());
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if(Key.isPressed(e.getKeyCode())) {
			Key.remove(e.getKeyCode());
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {

	}
}
