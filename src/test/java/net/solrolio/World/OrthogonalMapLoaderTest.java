/*
 * Loads the game's island.tmx and checks its size, tile properties on the ground and wall layers,
 * cells out of bounds and empty, setTile, and the first object's tile position.
 */
package net.solrolio.World;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OrthogonalMapLoaderTest {

	@Test
	public void readsLayersTilePropertiesAndObjectsInTiles() {
		OrthogonalMap map = OrthogonalMapLoader.load("island.tmx");
		assertEquals(50, map.width);
		assertEquals(70, map.height);
		OrthogonalLayer ground = map.layers.get(0);
		OrthogonalLayer walls = map.layers.get(1);

		assertTrue(ground.getTile(0, 0).getProperties().contains("collide"));
		assertFalse(ground.getTile(46, 68).getProperties().contains("collide"));
		PropertySet breakable = walls.getTile(34, 37).getProperties();
		assertTrue(breakable.contains("breakable") && breakable.contains("collide"));
		// The cave entrance tile names its target map in a goto property.
		assertEquals("cave", walls.getTile(32, 36).getProperties().valueOf("goto"));

		assertNull(walls.getTile(46, 68));
		assertNull(ground.getTile(-1, 0));
		assertNull(ground.getTile(0, 70));
		// Writing id 0 empties a cell, because tile index 0 is null.
		walls.setTile(34, 37, 0);
		assertNull(walls.getTile(34, 37));

		MapObject wood = map.getObjects().get(0);
		assertEquals("wood", wood.properties.valueOf("item"));
		// Both coordinates are in tiles, converted from the TMX pixel attributes.
		assertEquals(43, wood.x, 0);
		assertEquals(64, wood.y, 0);
	}
}
