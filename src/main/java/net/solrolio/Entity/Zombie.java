/*
 * A hostile mob that chases and damages the player, and otherwise roams the same way as the
 * passive mobs. Each frame getVelocity handles death by removing itself from Main.world and
 * possibly dropping flesh. It then asks move for a velocity, adds knockback if hit() flagged it,
 * and applies block collision. move reads Main.player directly and deals damage as a side effect.
 * It also tracks whether the zombie is stuck through lastLocation and sameLocationCount. getImage
 * picks a sprite frame from the last velocity and draws a health bar scaled to 100.
 */
package net.solrolio.Entity;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import net.solrolio.LD38.ItemType;
import net.solrolio.LD38.Main;
import net.solrolio.Player.Player;
import net.solrolio.Resource.ResourceLoader;
import net.solrolio.World.Location;
import net.solrolio.World.Size;
import net.solrolio.World.Velocity;

public class Zombie implements DamageableEntity {
	public double health = 100;
	public Location lastLocation;
	public Location location;
	public Velocity vel;
	/**
	 * Counts consecutive move calls in which leanEquals with tolerance 0.1 reports no change from
	 * lastLocation. A count of 30 or more stops chasing.
	 */
	public int sameLocationCount = 0;
	public Double speed = 0.025d;
	/**
	 * Chase radius in tiles. minDistance is the inner limit below which the zombie stops closing
	 * in.
	 */
	public Double tractDistance = 10d;
	public Double minDistance = .5d;
	public Double attackStrength = 1d;
	public double roamAngle = Math.random()*(2d*Math.PI);
	public int roamDist = 0;
	private static BufferedImage ZOMBIE_IMAGE_MAP = ResourceLoader.loadImage("zombie.png");
	private final int[][] POSITIONS = {{ 0, 1, 2 }, { 3, 4, 5 }};
	private final int FRONT = 0;
	private final int BACK = 1;
	private final int STRAIGHT = 0;
	private final int LEFT = 1;
	private final int RIGHT = 2;
	private final int WIDTH = 32;
	private final int HEIGHT = 32;
	
	private Size cSize;
	private Location cLoc;
	
	public Double getSpeed() {
		return speed;
	}

	public void setSpeed(Double speed) {
		this.speed = speed;
	}

	public Double getTractDistance() {
		return tractDistance;
	}

	public void setTractDistance(Double tractDistance) {
		this.tractDistance = tractDistance;
	}

	public Zombie(Location loc){
		lastLocation = loc;
		location = loc;
		vel = new Velocity(0,0);
		cSize = new Size(.25, .75);
	    	cLoc = new Location(.375, .25);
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
			// Flesh drops with probability 0.75.
			if(Math.random() > .25){
				Main.dropItemAt(ItemType.flesh, location, true);
			}
		}
		vel = move();
		if(hit){
			hit = false;
			Location playerLoc = Main.player.location;
			Location loc = location.plus(-playerLoc.x, -playerLoc.y);
			loc.x = loc.x / playerLoc.distanceFrom(location);
			loc.y = loc.y / playerLoc.distanceFrom(location);
			double mult = .2;
			vel.x += loc.x*mult;
			vel.y += loc.y*mult;
		}
		EntityCollision.checkBlockCollision(vel, location, cLoc, cSize, speed);
		return vel;
	}

	public Velocity move(){
		Player player = Main.player;
		if(player.isAlive()){
			Double xDist = player.getLocation().x - location.x;
			Double yDist = player.getLocation().y - location.y;
			Double dist = Math.sqrt(Math.pow(xDist, 2) + Math.pow(yDist, 2)); 
			// lastLocation is moved only when the zombie has left it, so slow drift inside the
			// tolerance still counts as stuck.
			if(lastLocation.leanEquals(location, 0.1)){
				sameLocationCount++;
			}else{
				sameLocationCount = 0;
				lastLocation = location;
			}
			// Within minDistance + .3 = .8 the zombie deals attackStrength on every call, whether
			// or not it chases.
			if(dist <= minDistance + .3){
				player.setHealth(player.getHealth() - attackStrength);
			}
			// The zombie chases when the player is between 0.5 and 10 away and it is not stuck. It
			// also must not be mid-roam, unless the player is closer than 0.8. A roam started
			// while stuck therefore runs its full length before chasing resumes. With the player
			// at (5,0) and the zombie at (1,0), dist is 4 and the velocity is (0.025, 0).
			if(dist <= tractDistance && dist >= minDistance && sameLocationCount < 30 && !(roamDist > 0 && dist >= minDistance + .3)){
				return new Velocity(speed*(xDist / dist), speed*(yDist / dist));
			}
		} 
		// This fallback is also reached when the player is dead. It picks a new heading and a roam
		// length of 25 to 74 calls once roamDist is used up.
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

	@Override
	public void setVelocity(Velocity velocity) {
		this.vel = velocity;
	}

	/**
	 * Whether the zombie is facing front or back.
	 */
	int facing = 0;

	@Override
	public Image getImage() {
		// Here LEFT is 1 and RIGHT is 2. Velocity (-0.02, -0.01) gives BACK and LEFT, which is
		// frame POSITIONS[1][1] = 4.
		if(vel.y > 0){
			facing = FRONT;
		}else if(vel.y < 0){
			facing = BACK;
		}
		int side = STRAIGHT;
		if(vel.x < 0){
			side = LEFT;
		}else if(vel.x > 0){
			side = RIGHT;
		}
		int offsetMult = POSITIONS[facing][side];
		BufferedImage img = new BufferedImage(Main.camera.zoom, Main.camera.zoom,
				BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		g.drawImage(ZOMBIE_IMAGE_MAP.getSubimage(WIDTH*offsetMult, 0, WIDTH, HEIGHT), 0, 0, Main.camera.zoom, (Main.camera.zoom), null);
		g.setColor(Color.RED);
		// Bar width is health out of 100. At 50 health and zoom 100 the bar is 50 px wide.
		g.fillRect(0, 0, (int)(Main.camera.zoom*(health/100d)), (int)(Main.camera.zoom*.1));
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

	@Override
	public void hit() {
		this.hit = true;
	}
	
	public boolean hit = false;
}
