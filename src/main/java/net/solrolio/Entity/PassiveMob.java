/*
 * A wandering mob with health, knockback and a directional sprite. Each frame, getVelocity drives
 * it. When health is gone it removes the mob from Main.world and drops items. It then takes a
 * fresh roaming velocity from move and adds a push away from the player if hit() was called since
 * the last frame. Finally it runs the result through block collision. getImage picks a sprite
 * frame from whatever velocity getVelocity last stored and overlays a health bar.
 */
package net.solrolio.Entity;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import net.solrolio.LD38.ItemType;
import net.solrolio.LD38.Main;
import net.solrolio.World.Location;
import net.solrolio.World.Size;
import net.solrolio.World.Velocity;

public class PassiveMob implements DamageableEntity {
	public double health = 50;
	public Location location;
	public Velocity velocity;

	public Double speed = 0.025d;
	/**
	 * A random heading in radians in [0, 2π), replaced whenever roamDist reaches zero.
	 */
	public double roamAngle = Math.random()*(2d*Math.PI);
	public int roamDist = 0;

	private BufferedImage IMAGE_MAP;
	/**
	 * Sprite frame index by [facing][side]. Every frame is read from the sheet's top row at x = 32
	 * * index.
	 */
	private final int[][] POSITIONS = {{ 0, 1, 2 }, { 3, 4, 5 }};
	private final int FRONT = 0;
	private final int BACK = 1;
	private final int STRAIGHT = 0;
	private final int LEFT = 2;
	private final int RIGHT = 1;
	private final int WIDTH = 32;
	private final int HEIGHT = 32;
	
	private Size cSize;
	private Location cLoc;

	public boolean hit = false;

	/**
	 * Constructs a new passive mob with a given starting location and sprite sheet.
	 * @param loc The mob's starting location.
	 * @param img The mob's sprite sheet.
	 */
	public PassiveMob(Location loc, BufferedImage img){
		location = loc;
		velocity = new Velocity(0, 0);
		// The collision box is a quarter tile wide and three quarters tall, placed by cLoc inside
		// the 1x1 entity. Its centre sits at .375 + .25/2 = .5, so it is centred horizontally, and
		// its bottom reaches .25 + .75 = 1.
		cSize = new Size(.25, .75);
	    	cLoc = new Location(.375, .25);
		IMAGE_MAP = img;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public void setLocation(Location loc) {
		location = loc;
	}

	@Override
	public Velocity getVelocity() {
		if(!isAlive()){
			Main.world.remove(this);
			// Steak drops about half the time. Wool is added only for Sheep instances.
			if(Math.random() > .5){
				Main.dropItemAt(ItemType.steak, location, true);
			}
			if(this instanceof Sheep){
				Main.dropItemAt(ItemType.wool, location, true);
			}
		}
		velocity = move();
		if(hit){
			hit = false;
			Location playerLoc = Main.player.location;
			// Knockback is the unit vector from player to mob, scaled by 0.2. With the player at
			// (0,0) and the mob at (3,4), the vector is (3,4)/5 = (0.6,0.8), so (0.12,0.16) is
			// added to velocity.
			Location loc = location.plus(-playerLoc.x, -playerLoc.y);
			loc.x = loc.x / playerLoc.distanceFrom(location);
			loc.y = loc.y / playerLoc.distanceFrom(location);
			double mult = .2;
			velocity.x += loc.x*mult;
			velocity.y += loc.y*mult;
		}
		EntityCollision.checkBlockCollision(velocity, location, cLoc, cSize, speed);
		return velocity;
	}

	@Override
	public void setVelocity(Velocity velocity) {
		this.velocity = velocity;
	}

	@Override
	public Image getImage() {
		// facing keeps its previous value when y velocity is zero, so sideways movement does not
		// flip front and back. Velocity (-0.02, 0.01) gives FRONT and LEFT, which is frame
		// POSITIONS[0][2] = 2.
		if(velocity.y > 0){
			facing = FRONT;
		}else if(velocity.y < 0){
			facing = BACK;
		}
		int side = STRAIGHT;
		if(velocity.x < 0){
			side = LEFT;
		}else if(velocity.x > 0){
			side = RIGHT;
		}
		int offsetMult = POSITIONS[facing][side];
		BufferedImage img = new BufferedImage(Main.camera.zoom, Main.camera.zoom,
				BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		g.drawImage(IMAGE_MAP.getSubimage(WIDTH*offsetMult, 0, WIDTH, HEIGHT), 0, 0, Main.camera.zoom, (Main.camera.zoom), null);
		g.setColor(Color.RED);
		// Bar width scales with health out of 50. At 25 health and zoom 100 the bar is 50 px wide
		// and 10 px tall.
		g.fillRect(0, 0, (int)(Main.camera.zoom*(health/50d)), (int)(Main.camera.zoom*.1));
		return img;
	}

	@Override
	public Size getSize() {
		return new Size(1, 1);
	}

	@Override
	public double getHealth() {
		return health;
	}

	@Override
	public void setHealth(double health) {
		this.health = health;
	}

	@Override
	public boolean isAlive() {
		if(health>0){
			return true;
		}else{
			return false;
		}
	}
	
	/*
	 * Moving / AI
	 */
	
	public Velocity move(){
		// The heading is kept for roamDist calls. After that a new heading is chosen, with a new
		// count of 25 to 74 calls, since (int)(r*50 + 25) with r below 1 tops out at 74.
		if(roamDist > 0){
			roamDist --;
		}else{
			roamAngle = Math.random()*(2d*Math.PI);
			roamDist = (int) (Math.random()*50 + 25);
		}
		double x = speed*Math.cos(roamAngle);
		double y = speed*Math.sin(roamAngle);
		return new Velocity(x,y);
	}
	

	/**
	 * Whether the mob is facing front or back.
	 */
	int facing = 0;

	@Override
	public void hit() {
		hit = true;
	}

}
