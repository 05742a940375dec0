/*
 * A map item with an id, a position and properties; its integer coordinates are widened to
 * doubles.
 */
package net.solrolio.World;

public class MapObject {

	public int id;

	public double x;

	public double y;

	public PropertySet properties;

	public MapObject(int id, int x, int y, PropertySet properties) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.properties = properties;
	}

}
