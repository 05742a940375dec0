/*
 * Exercises the player through GameTest's key, click, tick and frame helpers: dialogue advancing
 * with space, movement speed, collision and the camera, picking up and dropping items, eating,
 * hitting mobs and tiles, saturation and health, and the inventory's slot rules. Most tests close
 * the intro dialogue first because movement waits until the box closes. Expected numbers follow
 * from a step of 0.15 per tick, five inventory slots and a zoom of 100.
 */
package net.solrolio.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import net.solrolio.GameTest;
import net.solrolio.Entity.Cow;
import net.solrolio.Entity.ItemEntity;
import net.solrolio.Entity.Sheep;
import net.solrolio.LD38.ItemType;
import net.solrolio.LD38.Main;
import net.solrolio.World.Entity;
import net.solrolio.World.Location;
import net.solrolio.World.OrthogonalLayer;

public class PlayerTest extends GameTest {

	/**
	 * Space is held across two frames and then released, so one press advances the dialogue once
	 * even though two frames see it down.
	 */
	private static void space() {
		key(KeyEvent.VK_SPACE, true);
		frame();
		frame();
		key(KeyEvent.VK_SPACE, false);
		frame();
	}

	/**
	 * The item of that type nearest to the player.
	 */
	private static ItemEntity itemOnGround(ItemType type) {
		// Nearest by distance to the player; null when no item of that type lies in the world.
		ItemEntity nearest = null;
		for(Entity e : Main.world.entityList()) {
			if(e instanceof ItemEntity && ((ItemEntity)e).item == type && (nearest == null || e.getLocation().distanceFrom(Main.player.location) < nearest.getLocation().distanceFrom(Main.player.location))) {
				nearest = (ItemEntity)e;
			}
		}
		return nearest;
	}

	@Test
	public void spaceShowsOneMessagePerPressAndMovingWaitsUntilTheBoxCloses() {
		space();
		// The first press shows the opening line, and W does not move the player while the box is
		// open.
		assertEquals("What..? What is this?!", Main.dialogue.currentText);
		key(KeyEvent.VK_W, true);
		tick();
		assertEquals(68, Main.player.location.y, 0);
		key(KeyEvent.VK_W, false);

		// After thirteen more presses the player is no longer speaking, the next press closes the
		// box, and only then does W move the player up by 0.15.
		for(int i = 0; i < 13; i++) {
			space();
		}
		assertFalse(Main.dialogue.playerSpeaking);
		space();
		assertFalse(Main.dialogue.open);
		key(KeyEvent.VK_W, true);
		tick();
		assertEquals(67.85, Main.player.location.y, 1e-9);
	}

	@Test
	public void locationDialogueFiresOnceWithinReachOnItsOwnMap() {
		// Fifteen presses close the intro: one, then thirteen, then one more, as in the test
		// above.
		for(int i = 0; i < 15; i++) {
			space();
		}
		// island2's spot at (11, 34) does not fire on the island.
		Main.player.location = new Location(11, 34);
		tick();
		assertFalse(Main.dialogue.open);

		// (41, 44) is within reach of an island spot, and its line shows after a tick and a frame.
		Main.player.location = new Location(41, 44);
		tick();
		frame();
		assertTrue(Main.dialogue.open);
		assertEquals("Whoa what's this... a maze?", Main.dialogue.currentText);
		// Two presses close it, and another tick on the same spot does not reopen it, so each spot
		// fires once.
		space();
		space();
		assertFalse(Main.dialogue.open);
		tick();
		assertFalse(Main.dialogue.open);
	}

	@Test
	public void keysMoveAsFastDiagonallyCollideTilesBlockOneAxisAndTheCameraFollows() {
		Main.dialogue.open = false;
		key(KeyEvent.VK_W, true);
		key(KeyEvent.VK_D, true);
		tick();
		// A diagonal step gives each axis 0.15 divided by the square root of 2, about 0.106, so
		// the total speed matches a straight step.
		assertEquals(0.15 / Math.sqrt(2), Main.player.location.x - 46, 1e-9);
		assertEquals(-0.15 / Math.sqrt(2), Main.player.location.y - 68, 1e-9);
		// Near the bottom-right corner the camera stops at the map's edges.
		assertEquals(50 - 4, Main.camera.location.x, 1e-9);
		assertEquals(70 - 3, Main.camera.location.y, 1e-9);
		key(KeyEvent.VK_W, false);
		key(KeyEvent.VK_D, false);

		// Water (collide) lies west of x 1: left is blocked, up slides on.
		Main.player.location = new Location(0.7, 30);
		key(KeyEvent.VK_LEFT, true);
		key(KeyEvent.VK_UP, true);
		tick();
		// y moves the full 0.15, not the diagonal share of about 0.106.
		assertEquals(0.7, Main.player.location.x, 1e-9);
		assertEquals(29.85, Main.player.location.y, 1e-9);
		// Near the left edge the camera x is held at 4; its y is the player's y plus 0.5: 29.85 +
		// 0.5 = 30.35.
		assertEquals(4, Main.camera.location.x, 1e-9);
		assertEquals(30.35, Main.camera.location.y, 1e-9);
	}

	@Test
	public void walkingOntoAnItemPicksItUpUnlessAllSlotsAreFull() {
		Main.dialogue.open = false;
		ItemEntity wood = itemOnGround(ItemType.wood);
		// Starting 0.25 left and 0.35 below the item, one 0.15 step up leaves the player 0.2 below
		// it, close enough to pick it up.
		Main.player.location = wood.getLocation().plus(-0.25, 0.35);
		key(KeyEvent.VK_W, true);
		tick();
		assertEquals(ItemType.wood, Main.player.inventory.getItem(0));
		assertFalse(Main.world.entityList().contains(wood));
		key(KeyEvent.VK_W, false);

		// Four stones fill slots 1 to 4, so with wood in slot 0 every slot is taken and the next
		// wood stays on the ground.
		for(int i = 1; i < 5; i++) {
			Main.player.inventory.addItem(ItemType.stone);
		}
		ItemEntity next = itemOnGround(ItemType.wood);
		Main.player.location = next.getLocation().plus(-0.25, -0.25);
		tick();
		assertTrue(Main.world.entityList().contains(next));
	}

	@Test
	public void clickingASlotEatsFoodOrDropsTheItemUntilThePlayerMovesAway() {
		Main.dialogue.open = false;
		Main.player.inventory.addItem(ItemType.steak);
		Main.player.inventory.addItem(ItemType.wood);
		Main.player.saturation = 90;
		// Slot buttons sit 40 pixels apart, slot 0 at x 315 and slot 1 at 355; eating the steak
		// raises saturation from 90 to 100 and empties its slot.
		click(315, 30);
		assertEquals(100, Main.player.saturation, 0);
		assertNull(Main.player.inventory.getItem(0));

		click(355, 30);
		assertNull(Main.player.inventory.getItem(1));
		ItemEntity dropped = itemOnGround(ItemType.wood);
		assertTrue(dropped.getLocation().distanceFrom(Main.player.location) < 1);
		// A dropped item under the player is not picked up at once.
		tick();
		assertTrue(Main.world.entityList().contains(dropped));

		// After the player moves away for a frame and comes back, the wood is picked up into slot
		// 0, which the steak freed.
		Main.player.location = new Location(44, 68);
		frame();
		Main.player.location = new Location(46, 68);
		tick();
		assertEquals(ItemType.wood, Main.player.inventory.getItem(0));
	}

	@Test
	public void clickingAMobInReachHurtsAndKnocksItBackMoreWithAHammer() {
		Main.dialogue.open = false;
		Main.world.removeAllEntities();
		Main.world.addEntity(Main.player);
		// A tick first moves the camera onto the player, so clickAt converts world points with the
		// current view.
		tick();
		Cow cow = new Cow(new Location(45, 68));
		Cow far = new Cow(new Location(43, 68));
		Main.world.addEntity(cow);
		Main.world.addEntity(far);

		clickAt(45.5, 68.5);
		// The near cow is one tile from the player at (46, 68), within reach; the far cow is three
		// tiles away and is not.
		clickAt(43.5, 68.5);
		// Damage (2 - distance) / 2 times 20.
		assertEquals(40, cow.health, 1e-9);
		// Worked for the near cow: (2 - 1) / 2 * 20 = 10 taken from its 50 health; the far cow
		// keeps 50.
		assertEquals(50, far.health, 0);
		tick();
		// The hit knocks the cow west, away from the player, by more than one 0.15 step.
		assertTrue(cow.location.x < 45 - 0.15);

		Main.player.inventory.addItem(ItemType.hammer);
		cow.location = new Location(45, 68);
		clickAt(45.5, 68.5);
		// With a hammer the same distance takes 25, from 40 down to 15.
		assertEquals(40 - 25, cow.health, 1e-9);
	}

	@Test
	public void aDeadSheepLeavesWool() {
		Sheep sheep = new Sheep(new Location(40, 60));
		Main.world.addEntity(sheep);
		// Zero health is acted on at the next tick: the sheep leaves and a wool item that can be
		// picked up appears.
		sheep.health = 0;
		tick();
		assertFalse(Main.world.entityList().contains(sheep));
		assertTrue(itemOnGround(ItemType.wool).canPickUp);
	}

	@Test
	public void aHammerClickClearsABreakableTile() {
		Main.dialogue.open = false;
		// From (35, 36.8) the wall tile (34, 37) is within reach.
		Main.player.location = new Location(35, 36.8);
		tick();
		OrthogonalLayer walls = Main.map.layers.get(1);
		clickAt(34.5, 37.5);
		// Without a hammer the click leaves the breakable tile in place; with one, the wall
		// layer's cell empties while the ground layer beneath keeps its tile.
		assertTrue(walls.getTile(34, 37).getProperties().contains("breakable"));

		Main.player.inventory.addItem(ItemType.hammer);
		clickAt(34.5, 37.5);
		assertNull(walls.getTile(34, 37));
		assertTrue(Main.map.layers.get(0).getTile(34, 37) != null);
	}

	@Test
	public void saturationDrainsWhileHealthRegeneratesAndStarvingHurts() {
		Main.player.health = 50;
		tick();
		// One tick drains saturation by 0.001 and regenerates health by 0.1; at zero saturation
		// health instead falls by 0.01, from 50.1 to 50.09.
		assertEquals(100 - 0.001, Main.player.saturation, 1e-9);
		assertEquals(50.1, Main.player.health, 1e-9);

		Main.player.saturation = 0;
		tick();
		assertEquals(50.09, Main.player.health, 1e-9);
		BufferedImage hud = (BufferedImage)gui.getImage();
		// Pixel (60, 15) is red and (80, 15) black at about 50 health, and (30, 30) is black with
		// saturation at zero.
		assertEquals(new Color(255, 40, 40).getRGB(), hud.getRGB(60, 15));
		assertEquals(Color.BLACK.getRGB(), hud.getRGB(80, 15));
		assertEquals(Color.BLACK.getRGB(), hud.getRGB(30, 30));
	}

	@Test
	public void fullInventoryRefusesAndRemoveFreesTheFirstMatch() {
		Inventory inventory = new Inventory();
		for(int i = 0; i < 5; i++) {
			// Alternating wood and stone fill all five slots, and a sixth add returns false.
			assertTrue(inventory.addItem(i % 2 == 0 ? ItemType.wood : ItemType.stone));
		}
		assertFalse(inventory.addItem(ItemType.twig));
		// Removing stone clears the first stone, at slot 1, and keeps the one at slot 3; the next
		// add fills the lowest empty slot.
		assertTrue(inventory.removeItem(ItemType.stone));
		assertNull(inventory.getItem(1));
		assertEquals(ItemType.stone, inventory.getItem(3));
		inventory.addItem(ItemType.twig);
		assertEquals(ItemType.twig, inventory.getItem(1));
	}
}
