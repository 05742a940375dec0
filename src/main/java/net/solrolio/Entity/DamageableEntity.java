/*
 * Adds health, a liveness check and a hit action to a world entity.
 */
package net.solrolio.Entity;

import net.solrolio.World.Entity;

public interface DamageableEntity extends Entity {

	public double getHealth();
	
	public void setHealth(double health);
	
	public boolean isAlive();
	
	public void hit();
	
}
