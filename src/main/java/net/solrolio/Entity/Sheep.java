/*
 * A passive mob that uses the sheep sprite sheet, loaded once for all sheep. PassiveMob adds a
 * wool drop for it.
 */
package net.solrolio.Entity;

import java.awt.image.BufferedImage;

import net.solrolio.Resource.ResourceLoader;
import net.solrolio.World.Location;

public class Sheep extends PassiveMob {
	private static BufferedImage SHEEP_MAP = ResourceLoader.loadImage("sheep.png");
	public Sheep(Location loc){
		super(loc, SHEEP_MAP);
	}	
}
