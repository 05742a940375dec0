/*
 * A passive mob whose sprite sheet is loaded once from cow.png and shared by every cow instance.
 */
package net.solrolio.Entity;

import java.awt.image.BufferedImage;

import net.solrolio.Resource.ResourceLoader;
import net.solrolio.World.Location;

public class Cow extends PassiveMob {

	private static BufferedImage COW_MAP;
	
	static {
		COW_MAP = ResourceLoader.loadImage("cow.png");
	}
	
	public Cow(Location location) {
		super(location, COW_MAP);
	}
	
}
