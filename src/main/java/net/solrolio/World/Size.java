/*
 * A width and height in tiles; Display multiplies both by the zoom to get pixels.
 */
package net.solrolio.World;

public class Size {
	public double width;
	public double height;

	public Size(double width, double height) {
		this.width = width;
		this.height = height;
	}
}
