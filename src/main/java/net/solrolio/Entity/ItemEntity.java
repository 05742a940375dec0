/*
 * A dropped item that bobs in place and turns collectible once the player is more than one unit
 * away, unless it was created collectible.
 */
package net.solrolio.Entity;

import java.awt.Image;

import net.solrolio.LD38.ItemType;
import net.solrolio.LD38.Main;
import net.solrolio.World.Entity;
import net.solrolio.World.Location;
import net.solrolio.World.Size;
import net.solrolio.World.Velocity;

public class ItemEntity implements Entity {

	public ItemType item;
	Location location;
	public static Size size = new Size(0.5, 0.5);
	public boolean canPickUp;

	long count = 0;

	public ItemEntity(ItemType item, Location location, boolean pickupInstantly){
		this.item = item;
		this.location = location;
		// Without pickupInstantly, a drop within one unit of the player, or made while no player
		// exists, starts uncollectible.
		canPickUp = pickupInstantly || (Main.player != null && location.distanceFrom(Main.player.location) > 1);
	}

	@Override
	public Location getLocation(){
		return location;
	}

	@Override
	public void setLocation(Location location){
		this.location = location;
	}

	@Override
	public Velocity getVelocity(){
		count++;
		// Each call advances the bob; sin(count/5)/100 repeats about every 31 calls.
		return new Velocity(0, Math.sin((count)/5d)/100);
	}

	@Override
	public void setVelocity(Velocity velocity){
		return;
	}

	@Override
	public Image getImage(){
		// Rechecked on every draw; once true, canPickUp stays true.
		if(Main.player != null && !canPickUp && location.distanceFrom(Main.player.location) > 1){
			canPickUp = true;
		}
		
		return item.getImage();
	}

	@Override
	public Size getSize(){
		return size;
	}
}
