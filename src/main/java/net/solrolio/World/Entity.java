/*
 * Anything placed in a World, with position, optional velocity, image and size.
 */
package net.solrolio.World;

import java.awt.Image;

public interface Entity {
	public Location getLocation();

	public void setLocation(Location l);

	public Velocity getVelocity();

	public void setVelocity(Velocity v);

	public Image getImage();

	public Size getSize();
}
