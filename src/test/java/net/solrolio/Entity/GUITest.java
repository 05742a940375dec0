/*
 * Drives the HUD through GameTest's running game: the crafting anvil and help buttons, death and
 * respawn with R, the boat ending, the FPS label and zombie behaviour. Each test checks GUI fields
 * after frames made by getImage or by clicks, because the HUD acts on the frame drawn while the
 * button is held.
 */
package net.solrolio.Entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import org.junit.Test;

import net.solrolio.GameTest;
import net.solrolio.LD38.Crafts;
import net.solrolio.LD38.ItemType;
import net.solrolio.LD38.Main;
import net.solrolio.World.Location;

public class GUITest extends GameTest {

	private static void clickRecipe(ItemType item) {
		// A recipe's button index is its position in craftMap's key order; the grid has three
		// columns of 40-pixel cells starting at (465, 60), and 20 aims at a cell's centre, so
		// index 4 clicks (525, 120).
		int index = new ArrayList<ItemType>(Crafts.craftMap.keySet()).indexOf(item);
		click(465 + 40 * (index % 3) + 20, 60 + 40 * (index / 3) + 20);
	}

	@Test
	public void anvilOpensTheRecipesAndClickingACraftableOneCraftsIt() {
		Main.player.inventory.addItem(ItemType.wood);
		click(525, 30);
		assertTrue(gui.openCraft);

		// With only wood the hammer cannot be crafted and the inventory stays unchanged, while
		// plank can, and it replaces the wood in slot 0.
		clickRecipe(ItemType.hammer);
		assertEquals(ItemType.wood, Main.player.inventory.getItem(0));
		clickRecipe(ItemType.plank);
		assertEquals(ItemType.plank, Main.player.inventory.getItem(0));
		assertNull(Main.player.inventory.getItem(1));

		click(525, 30);
		assertFalse(gui.openCraft);
	}

	@Test
	public void questionButtonOpensAndClosesTheHelp() {
		click(265, 30);
		assertTrue(gui.infoOpen);
		click(265, 30);
		assertFalse(gui.infoOpen);
	}

	@Test
	public void deathLeavesTheWorldAndRRespawnsWithFullHealthOnAFreeTile() {
		Main.player.health = 0;
		// Two frames with the player dead both leave the player out of the world until R is
		// pressed.
		gui.getImage();
		assertFalse(Main.world.entityList().contains(Main.player));
		gui.getImage();
		assertFalse(Main.world.entityList().contains(Main.player));

		key(KeyEvent.VK_R, true);
		gui.getImage();
		assertEquals(100, Main.player.health, 0);
		assertTrue(Main.world.entityList().contains(Main.player));
		// After respawn deathTime is back at -1.
		assertEquals(-1, gui.deathTime);
		assertTrue(onFreeTile(Main.map, Main.player.location));
	}

	@Test
	public void holdingABoatNearTheDockOfIsland2EndsTheGame() {
		Main.player.inventory.addItem(ItemType.boat);
		Main.player.location = new Location(11, 31);
		// Holding a boat at this spot on the first island does nothing; only island2 ends the
		// game, and there (11, 36) is too far while (11, 31) is near enough.
		gui.getImage();
		assertFalse(gui.gameEnd);

		Main.setMap("island2");
		Main.player.location = new Location(11, 36);
		gui.getImage();
		assertFalse(gui.gameEnd);
		Main.player.location = new Location(11, 31);
		gui.getImage();
		assertTrue(gui.gameEnd);
	}

	@Test
	public void fpsLabelRefreshesOncePerSecond() {
		Main.window.fps = 42;
		// Moving lastFPS back a second makes the next frame copy the window's fps; a second frame
		// in the same second keeps the old value of 42.
		gui.lastFPS -= 1000;
		gui.getImage();
		assertEquals(42, gui.fps);
		Main.window.fps = 7;
		gui.getImage();
		assertEquals(42, gui.fps);
		gui.lastFPS -= 1000;
		gui.getImage();
		assertEquals(7, gui.fps);
	}

	@Test
	public void zombiesChaseWithinReachHurtWhenCloseAndRoamWhenStuck() {
		Main.setMap("cave");
		Main.world.removeAllEntities();
		Main.world.addEntity(Main.player);
		Main.player.location = new Location(20, 35);
		Zombie chaser = new Zombie(new Location(25, 35));
		Zombie biter = new Zombie(new Location(20.5, 35));
		Zombie stuck = new Zombie(new Location(20, 38));
		// Starting sameLocationCount at 30 is what makes this zombie roam after one tick, as the
		// roamDist assertion shows.
		stuck.sameLocationCount = 30;
		Main.world.addEntity(chaser);
		Main.world.addEntity(biter);
		Main.world.addEntity(stuck);
		tick();

		// The chaser five tiles east steps 0.025 straight west toward the player, while the biter
		// half a tile away lowers the player's health in the same tick.
		assertEquals(25 - 0.025, chaser.location.x, 1e-9);
		assertEquals(35, chaser.location.y, 1e-9);
		assertTrue(Main.player.health < 100);
		assertTrue(stuck.roamDist > 0);
	}
}
