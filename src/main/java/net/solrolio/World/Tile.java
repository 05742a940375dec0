/*
 * Pairs one tile's cut-out image with its property set; the loader keeps this set and adds
 * properties to it after construction.
 */
package net.solrolio.World;

import java.awt.Image;

public class Tile {
	private Image image;
	private PropertySet properties;

	public Tile(Image image, PropertySet properties) {
		this.image = image;
		this.properties = properties;
	}

	public PropertySet getProperties() {
		return properties;
	}

	public Image getImage() {
		return image;
	}
}
