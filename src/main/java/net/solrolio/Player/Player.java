/*
 * Controls the player character, and its getVelocity call serves as the per-tick update. Each call
 * fires any location dialogue, then reads the movement keys only while the dialogue view is
 * closed. It then lets EntityCollision adjust the velocity, evens out diagonal speed, switches map
 * on tiles with a goto property, and applies hunger and healing. setLocation stores the position,
 * keeps the camera inside the map and picks up nearby items. mousePressed damages entities near
 * the cursor and, with a hammer held, breaks breakable tiles.
 */
package net.solrolio.Player;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import net.solrolio.Entity.DamageableEntity;
import net.solrolio.Entity.EntityCollision;
import net.solrolio.Entity.ItemEntity;
import net.solrolio.LD38.ItemType;
import net.solrolio.LD38.Main;
import net.solrolio.LD38.MouseEventListener;
import net.solrolio.Resource.ResourceLoader;
import net.solrolio.Resource.Sound;
import net.solrolio.Window.Key;
import net.solrolio.World.Entity;
import net.solrolio.World.Location;
import net.solrolio.World.OrthogonalLayer;
import net.solrolio.World.OrthogonalMap;
import net.solrolio.World.PropertySet;
import net.solrolio.World.Size;
import net.solrolio.World.Tile;
import net.solrolio.World.Velocity;

public class Player implements DamageableEntity, MouseEventListener {

	public Location location;
	public Velocity velocity;
	public HashMap<Location, String[]> locations;
	public HashMap<Location, String> worldNames;
	public double speed;
	public double health = 100;
	public double healAmount = 0.1;
	public double saturation = 100;
	public double saturationLoss = 0.001;
	private static BufferedImage PLAYER_IMAGE_MAP = ResourceLoader.loadImage("player.png");
	private static BufferedImage PLAYER_HAMMER_IMAGE_MAP = ResourceLoader.loadImage("player_hammer.png");
	// Sprite frame index by [facing][side]
	private final int[][] POSITIONS = {{0,1,2},{3,4,5}};
	private final int FRONT = 0;
	private final int BACK = 1;
	private final int STRAIGHT = 0;
	private final int LEFT = 1;
	private final int RIGHT = 2;
	private final int WIDTH = 32;
	private final int HEIGHT = 32;
	private Size cSize;
	private Location cLoc;
	public Inventory inventory;
	int facing = 0;
	static Sound eatingSound = ResourceLoader.loadSound("eat.wav");
	static Sound hitSound = ResourceLoader.loadSound("hit.wav");
	static Sound breakSound = ResourceLoader.loadSound("destroy.wav");
	
	double attackRange = 2.0;
	double attackStrength = 20;
	double hammerStrength = 30;
	
	public Player(Location location) {
		this.inventory = new Inventory();
		this.location = location;
		this.velocity = new Velocity(0, 0);
		this.speed = 0.15;
		
		// The collision box is 0.25 by 0.3 tiles. It is centred horizontally in the one-tile
		// sprite (0.375 + 0.125 = 0.5) and ends at the sprite's bottom edge.
		this.cSize = new Size(0.25, 0.3);
		this.cLoc = new Location(0.375, 0.7);

		locations = new HashMap<Location, String[]>();
		worldNames = new HashMap<Location, String>();
		loadDialogue();
	}
	
	@Override
	public double getHealth() {
		return health;
	}
	
	@Override
	public boolean isAlive() {
		if(health > 0)
			return true;
		return false;
	}
	
	@Override
	public void setHealth(double health) {
		this.health = health;
	}
	
	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public void setLocation(Location location) {
		int blockX = (int)Math.floor(location.x);
		int blockY = (int)Math.floor(location.y);
		
		for(int y = blockY; y < blockY + 3; y++) {
			for(int x = blockX; x < blockX + 3; x++) {
				
			}
		}
		this.location = location;
		// The camera centres on the player's middle. On any axis where the view would cross a map
		// edge, the centre is pinned half a view from that edge. At 800 pixels wide and zoom 32,
		// that is 12.5 tiles.
		Main.camera.location = this.location.plus(0.5, 0.5);
		Location topLeft = Main.camera.getTopLeft(Main.window, Main.window.getSize());
		if (topLeft.x < 0)
			Main.camera.location.x = Main.window.getSize().width/2.0/Main.camera.zoom;
		if (topLeft.y < 0)
			Main.camera.location.y = Main.window.getSize().height/2.0/Main.camera.zoom;
		
		OrthogonalMap map = (OrthogonalMap)Main.world.map;
		if(topLeft.x + Main.window.getWidth()/Main.camera.zoom > map.width)
			Main.camera.location.x = map.width - Main.window.getSize().width/2.0/Main.camera.zoom;
		if(topLeft.y + Main.window.getHeight()/Main.camera.zoom > map.height)
			Main.camera.location.y = map.height - Main.window.getSize().height/2.0/Main.camera.zoom;
		
		for(Entity e : Main.world.getEntities()) {
			if(e instanceof ItemEntity) {
				ItemEntity item = (ItemEntity)e;
				// An item is taken when its centre lies within half a tile of the player's centre.
				// With a full inventory addItem fails and the item stays in the world.
				if(item.getLocation().plus(item.getSize().width / 2.0, item.getSize().height  / 2.0).distanceFrom(this.location.plus(0.5, 0.5)) < 0.5 && item.canPickUp) {
					if(inventory.addItem(item.item)) {
						Main.world.remove(item);
					}
				}
			}
		}
	}
	
	/**
	 * Each trigger pairs a map position with its lines and with the map name it belongs to, which
	 * dialogueOpen compares against Main.currentMap.
	 */
	public void loadDialogue() {
		//Island
		addLocDia(new Location(40, 42), new String[] { "Whoa what's this... a maze?", "I guess I'll go inside. I'm already on a lonely island" }, "island");
		addLocDia(new Location(34, 39), new String[] { "Hmmm Maybe I can use some kind of tool to break this!" }, "island");
		//Island 2
		addLocDia(new Location(11, 34), new String[] { "If only I had a boat. I might be able to use this dock!" }, "island2");
	}
	
	public void addLocDia(Location loc, String[] text, String world) {
		this.locations.put(loc, text);
		this.worldNames.put(loc, world);
	}
	
	@Override
	public Velocity getVelocity() {
		dialogueOpen(getLocation());
		Velocity vel = new Velocity(0,0);
		if(!Main.dialogue.open){
		    if(Key.isPressed(KeyEvent.VK_LEFT) || Key.isPressed(KeyEvent.VK_A)) vel.x-= speed;
		    if(Key.isPressed(KeyEvent.VK_RIGHT) || Key.isPressed(KeyEvent.VK_D)) vel.x+= speed;
		    if(Key.isPressed(KeyEvent.VK_UP) || Key.isPressed(KeyEvent.VK_W)) vel.y-= speed;
		    if(Key.isPressed(KeyEvent.VK_DOWN) || Key.isPressed(KeyEvent.VK_S))   vel.y+= speed;
		}
		
		this.velocity = vel;
		
		EntityCollision.checkBlockCollision(vel, this.location, this.cLoc, this.cSize, this.speed);
		// Each component is scaled by 1/sqrt(2) only when both axes still move after collision.
		// For example, 0.15 per axis becomes about 0.106, which keeps the total speed at 0.15.
		if(vel.x != 0 && vel.y != 0) {
			double x = Math.sqrt(Math.pow(vel.x, 2) / 2);
			if(vel.x < 0)
				x = -x;
			vel.x = x;
			double y = Math.sqrt(Math.pow(vel.y, 2) / 2);
			if(vel.y < 0)
				y = -y;
			vel.y = y;
		}
		
		for(Tile tile : EntityCollision.getCollisions(this.location, this.cLoc, this.cSize)) {
			PropertySet properties = tile.getProperties();
			if(properties.contains("goto")) {
				String gotoPath = properties.valueOf("goto");
				Main.setMap(gotoPath);
			}
		}
		
		// Saturation falls by 0.001 per call, so a full 100 lasts 100000 calls. While saturation
		// remains, health rises 0.1 per call whenever it is under 100. Once saturation is gone,
		// health drains 0.01 per call instead.
		if(saturation > 0) {
			saturation -= saturationLoss;
			if(getHealth() < 100) {
				this.setHealth(this.getHealth() + healAmount);
			}
		} else {
			health -= 0.01;
		}
		
		return velocity;
	}

	@Override
	public void setVelocity(Velocity velocity) {
		this.velocity = velocity;
	}

	@Override
	public Image getImage() {
		// Vertical motion picks the front or back row, and horizontal motion picks the side. With
		// no vertical movement the front row is used. Back-right is frame 5, cut from x = 160 in
		// the 32-pixel sprite strip.
		facing = FRONT;
		if(velocity.y > 0){
			this.facing = FRONT;
		}else if (velocity.y < 0){
			this.facing = BACK;
		}
		int side = STRAIGHT;
		if(velocity.x < 0){
			side = LEFT;
		}else if(velocity.x > 0){
			side = RIGHT;
		}
		int offsetMult = POSITIONS[facing][side];
		BufferedImage MAP = PLAYER_IMAGE_MAP;
		if(inventory.containsItem(ItemType.hammer)) {
			MAP = PLAYER_HAMMER_IMAGE_MAP;
		}
		return MAP.getSubimage(WIDTH * offsetMult, 0, WIDTH, HEIGHT);
	}

	@Override
	public Size getSize() {
		return new Size(1.0, 1.0);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		Location topLeft = Main.camera.getTopLeft(Main.window, Main.window.getSize());
		Location cursorPos = topLeft.plus((double)e.getX() / Main.camera.zoom, (double)e.getY() / Main.camera.zoom);
		for(Entity ent : Main.world.getEntities()) {
			if(ent instanceof DamageableEntity) {
				if(!(ent instanceof Player)) {
					DamageableEntity damageable = (DamageableEntity)ent;
					if(damageable.getLocation().distanceFrom(cursorPos) <= 1) {
						if(damageable.getLocation().distanceFrom(location) <= attackRange) {
							double attackStrength = this.attackStrength;
							if(inventory.containsItem(ItemType.hammer)) {
								attackStrength += hammerStrength;
							}
							// Damage falls off linearly with distance and reaches zero at 2 tiles.
							// At distance 1 with a hammer, the damage is (2 - 1) / 2 * (20 + 30) =
							// 25.
							damageable.setHealth((damageable.getHealth() - (((2 - damageable.getLocation().distanceFrom(location)) / 2.0) * attackStrength)));
							damageable.hit();
							hitSound.play(70f);
						}
					}
				}
			}
		}
		
		if(inventory.containsItem(ItemType.hammer)) {
			// Every layer is checked at the cursor's tile, and a breakable tile on any layer is
			// set to 0.
			for(OrthogonalLayer layer : Main.map.layers) {
				int x = (int)Math.floor(cursorPos.x);
				int y = (int)Math.floor(cursorPos.y);
				Tile tile = layer.getTile(x, y);
				if(tile != null) {
					if(tile.getProperties().contains("breakable")) {
						layer.setTile(x, y, 0);
						breakSound.play(70f);
					}
				}
			}
		}
	}

	private void dialogueOpen(Location loc) {
		// Loops over a copy because matched triggers are removed from locations inside the loop.
		// Removing them means each trigger fires once.
		HashMap<Location, String[]> locationsCopy = new HashMap<Location, String[]>();
		locationsCopy.putAll(locations);
		for(Location dLoc : locationsCopy.keySet()) {
			// leanEquals with 3 decides nearness. All lines of a matching trigger are queued as
			// player speech, and the view is opened.
			if(loc.leanEquals(dLoc, 3) && worldNames.get(dLoc).equals(Main.currentMap)){
				String[] s = locations.get(dLoc);
				for(String text : s) {
					Main.dialogue.addText(text, true);
				}
				Main.dialogue.open = true;
				locations.remove(dLoc);
				worldNames.remove(dLoc);
			}
		}
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		
	}

	@Override
	public void hit() {
		
	}

}
