/*
 * Holds a tile-grid map's size in tiles, its layers and its loaded objects. Rendering draws each
 * layer in list order, so later layers paint over earlier ones.
 */
package net.solrolio.World;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

public class OrthogonalMap implements Map {
	/**
	 * In tiles.
	 */
	public int width;
	public int height;
	/**
	 * OrthogonalMapLoader appends layers in file order, and this order is also the draw order.
	 */
	public List<OrthogonalLayer> layers = new ArrayList<OrthogonalLayer>();
	private List<MapObject> objects = new ArrayList<MapObject>();

	public OrthogonalMap(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public List<MapObject> getObjects() {
		return objects;
	}

	/**
	 * Draws every layer in file order, one tile 1x1.
	 */
	@Override
	public void render(Graphics g) {
		for(OrthogonalLayer layer : layers) {
			layer.render(g);
		}
	}
}
