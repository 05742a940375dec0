/*
 * Tests axis-aligned boxes against each other and against the tile grid around an entity. Every
 * test scales locations and sizes by the camera zoom and truncates them to integer pixels before
 * using java.awt.Rectangle intersection. collidesX and collidesY decide which axis an overlap
 * blocks by comparing the overlap's width and height. checkBlockCollision uses them to zero each
 * velocity component that would move the box into a tile whose properties contain "collide".
 */
package net.solrolio.Entity;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import net.solrolio.LD38.Main;
import net.solrolio.World.Location;
import net.solrolio.World.OrthogonalLayer;
import net.solrolio.World.Size;
import net.solrolio.World.Tile;
import net.solrolio.World.Velocity;

public class EntityCollision{
	/**
	 * Counts an overlap as a horizontal hit when it is at least as tall as it is wide, or when its
	 * height is no more than threshold; e.g. a 3×10 overlap counts, while a 10×3 overlap counts
	 * only if threshold is at least 3.
	 */
	public static boolean collidesX(Location el1, Size es1, Location el2, Size es2, int zoom, int threshold) {
		Rectangle r1 = new Rectangle(new Point((int)(zoom*el1.x), (int)(zoom*el1.y)), new Dimension((int)(zoom*es1.width), (int)(zoom*es1.height)));
		Rectangle r2 = new Rectangle(new Point((int)(zoom*el2.x), (int)(zoom*el2.y)), new Dimension((int)(zoom*es2.width), (int)(zoom*es2.height)));
		
		Rectangle inters = r1.intersection(r2);
		
		if(r1.intersects(r2) && (inters.getHeight() >= inters.getWidth() || inters.getHeight() <= threshold)) { 
			return true;
		}
		return false;
	}
	
	/**
	 * Mirror of collidesX: a vertical hit when the overlap is at least as wide as it is tall, or
	 * when its width is within threshold.
	 */
	public static boolean collidesY(Location el1, Size es1, Location el2, Size es2, int zoom, int threshold) {
		Rectangle r1 = new Rectangle(new Point((int)(zoom*el1.x), (int)(zoom*el1.y)), new Dimension((int)(zoom*es1.width), (int)(zoom*es1.height)));
		Rectangle r2 = new Rectangle(new Point((int)(zoom*el2.x), (int)(zoom*el2.y)), new Dimension((int)(zoom*es2.width), (int)(zoom*es2.height)));
		
		Rectangle inters = r1.intersection(r2);
		
		if(r1.intersects(r2) && (inters.getHeight() <= inters.getWidth() || inters.getWidth() <= threshold)) { 
			return true;
		}
		
		return false;
	}
	
	public static boolean collides(Location el1, Size es1, Location el2, Size es2, int zoom) {
		Rectangle r1 = new Rectangle(new Point((int)(zoom*el1.x), (int)(zoom*el1.y)), new Dimension((int)(zoom*es1.width), (int)(zoom*es1.height)));
		Rectangle r2 = new Rectangle(new Point((int)(zoom*el2.x), (int)(zoom*el2.y)), new Dimension((int)(zoom*es2.width), (int)(zoom*es2.height)));
		
		return r1.intersects(r2);
	}
	
	public static List<Tile> getCollisions(Location location, Location cLoc, Size cSize){
		List<Tile> out = new ArrayList<>();
		
		for(OrthogonalLayer layer : Main.map.layers) {
			// Scans from floor(coordinate−2) to just below coordinate+2 on each axis, so 4 tiles
			// per axis at y=5.0 and 5 at y=5.5; a tile present on several layers is added once per
			// layer.
			for(double y = Math.floor(location.y-2); y < location.y+2; y++) {
				for(double x = Math.floor(location.x-2); x < location.x+2; x++) {
					if(collides(new Location(x, y), new Size(1, 1), location.plus(cLoc.x, cLoc.y), cSize, Main.camera.zoom)) {
						Tile tile = layer.getTile((int)x, (int)y);
						if(tile != null) {
							out.add(tile);
						}
					}
				}
			}
		}
		return out;
	}
	
	/**
	 * Tests the box shifted by each velocity component alone, so blocking one axis leaves motion
	 * along the other; speed×zoom serves as the pixel threshold for both axis tests.
	 */
	public static void checkBlockCollision(Velocity vel, Location location, Location cLoc, Size cSize, double speed) { 
		boolean cX = false;
		boolean cY = false;
		
		for(OrthogonalLayer layer : Main.map.layers) {
			for(double y = Math.floor(location.y-2); y < location.y+2; y++) {
				for(double x = Math.floor(location.x-2); x < location.x+2; x++) {
					Tile tile = layer.getTile((int)x, (int)y);
					Location collisionBox = new Location(location.x + cLoc.x, location.y + cLoc.y);
					if(tile != null){
						if(tile.getProperties().contains("collide")) {
							if(EntityCollision.collidesY(collisionBox.plus(0, vel.y), cSize, new Location(x, y), new Size(1, 1), Main.camera.zoom, (int)(speed*Main.camera.zoom))) {
								cY = true;
							}
							if(EntityCollision.collidesX(collisionBox.plus(vel.x, 0), cSize, new Location(x, y), new Size(1, 1), Main.camera.zoom, (int)(speed*Main.camera.zoom))) {
								cX = true;
							}
						}
					}
				}
			}
		}
		
		// Velocity is cleared only after every tile is checked, so all tiles are tested against
		// the unmodified velocity.
		if(cX) {
			vel.x = 0;
		}
		if(cY) {
			vel.y = 0;
		}
	}
}
