package net.solrolio.Render;

import java.awt.Dimension;

import net.solrolio.Window.Window;
import net.solrolio.World.Location;
import net.solrolio.World.World;

public class Camera {
	public Location location;
	/**
	 * Pixels per tile.
	 */
	public int zoom;
	public World world;

	public Camera(Location location, int zoom, World world) {
		this.location = location;
		this.zoom = zoom;
		this.world = world;
	}

	/**
	 * The world point at the top-left of a view of this size centred on location.
	 */
	public Location getTopLeft(Window window, Dimension size) {
		return location.plus(-size.width / 2.0 / zoom, -size.height / 2.0 / zoom);
	}
}
