/*
 * A mutable pair of x and y components, read and written directly.
 */
package net.solrolio.World;

public class Velocity {
	public double x;
	public double y;

	public Velocity(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
