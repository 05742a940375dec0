/*
 * Checks the state Main sets up at start and across maps: the window and intro, the player sprite
 * and a water tile in the first painted frame, switching maps through a goto tile, mob spawns on
 * every map, and crafting a boat that needs two planks. Each map keeps its own entity list in
 * Main.entityLists, and the tests check that moving between maps keeps each list intact.
 */
package net.solrolio.LD38;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import net.solrolio.GameTest;
import net.solrolio.Entity.Cow;
import net.solrolio.Entity.Sheep;
import net.solrolio.Entity.Zombie;
import net.solrolio.Player.Inventory;
import net.solrolio.World.Entity;
import net.solrolio.World.Location;

public class MainTest extends GameTest {

	@Test
	public void startOpensTheIslandWithThePlayerHudAndIntro() {
		assertEquals("Isolation Island", Main.window.getTitle());
		assertEquals(new Dimension(800, 600), Main.window.getSize());
		assertFalse(Main.window.isResizable());
		assertEquals(Cursor.CROSSHAIR_CURSOR, Main.window.getContentPane().getCursor().getType());
		assertEquals("island", Main.currentMap);
		assertEquals(46, Main.player.location.x, 0);
		assertEquals(68, Main.player.location.y, 0);
		assertTrue(Main.world.getEntities().containsAll(List.of(Main.player, gui, Main.dialogue)));
		assertTrue(Main.dialogue.open);

		tick();
		BufferedImage shown = frame();
		Location topLeft = Main.camera.getTopLeft(Main.window, Main.window.getSize());
		BufferedImage sprite = (BufferedImage)Main.player.getImage();
		// The tests rely on a zoom of 100, so a world point maps to pixel (x - topLeft.x) * 100;
		// the centre of the player's tile at (46, 68) must show the sprite's pixel (16, 16).
		assertEquals(sprite.getRGB(16, 16), shown.getRGB((int)((46.5 - topLeft.x) * 100), (int)((68.5 - topLeft.y) * 100)));
		// Layer 0 at (44, 69) is compared the same way, centre pixel against the tile image's (16,
		// 16).
		BufferedImage water = (BufferedImage)Main.map.layers.get(0).getTile(44, 69).getImage();
		assertEquals(water.getRGB(16, 16), shown.getRGB((int)((44.5 - topLeft.x) * 100), (int)((69.5 - topLeft.y) * 100)));
	}

	@Test
	public void gotoTileSwitchesMapsAndEachMapKeepsItsEntities() {
		// The intro box is closed so movement and map triggers run.
		Main.dialogue.open = false;
		// A snapshot of the island's entities, compared after leaving and after returning.
		List<Entity> island = Main.world.entityList();
		// Feet on the cave entrance at (32, 36).
		Main.player.location = new Location(32, 35.5);
		// A single tick is enough for the goto tile to switch to the cave.
		tick();

		assertEquals("cave", Main.currentMap);
		assertSame(Main.maps.get("cave"), Main.world.map);
		assertEquals(50, count(Main.world.entityList(), Zombie.class));
		assertTrue(Main.world.entityList().contains(Main.player));
		// The island's list stays stored under its name and still holds every entity it had.
		assertTrue(Main.entityLists.get("island").containsAll(island));

		Main.setMap("island");
		assertEquals(0, count(Main.world.entityList(), Zombie.class));
		assertTrue(Main.world.entityList().containsAll(island));
		// Returning adds the player once, not a second time.
		assertEquals(1, Collections.frequency(Main.world.entityList(), Main.player));
		assertEquals(50, count(Main.entityLists.get("cave"), Zombie.class));
	}

	@Test
	public void mobsSpawnOnFreeTilesOfTheirMaps() {
		// Twenty cows on the island, five sheep on island2 and fifty zombies in the cave.
		assertEquals(20, count(Main.world.entityList(), Cow.class));
		assertEquals(5, count(Main.entityLists.get("island2"), Sheep.class));
		assertEquals(50, count(Main.entityLists.get("cave"), Zombie.class));
		// Each spawned entity must stand off every collide tile of its own map.
		for(String map : Main.mapNames) {
			for(Entity e : Main.entityLists.get(map)) {
				assertTrue(onFreeTile(Main.maps.get(map), e.getLocation()));
			}
		}
	}

	@Test
	public void recipesCountRepeatedIngredientsAndAFailedCraftChangesNothing() {
		Inventory inventory = Main.player.inventory;
		inventory.addItem(ItemType.plank);
		inventory.addItem(ItemType.string);
		inventory.addItem(ItemType.twig);
		inventory.addItem(ItemType.sail);
		// A boat needs two planks, so one plank with string, twig and sail is refused, and the
		// failed craft leaves every slot as it was.
		assertFalse(Crafts.getCrafts().contains(ItemType.boat));
		assertFalse(Crafts.craft(ItemType.boat));
		assertArrayEquals(new ItemType[] { ItemType.plank, ItemType.string, ItemType.twig, ItemType.sail, null }, inventory.getItems());

		inventory.addItem(ItemType.plank);
		// The boat takes slot 0 and every ingredient is removed, leaving the other four slots
		// empty.
		assertTrue(Crafts.craft(ItemType.boat));
		assertArrayEquals(new ItemType[] { ItemType.boat, null, null, null, null }, inventory.getItems());
	}

	private static long count(List<Entity> entities, Class<?> type) {
		// Counts instances of the type, subclasses included.
		return entities.stream().filter(type::isInstance).count();
	}
}
