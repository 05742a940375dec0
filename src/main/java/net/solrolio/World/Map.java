/*
 * Something that draws a world's map onto a Graphics context.
 */
package net.solrolio.World;

import java.awt.Graphics;

public interface Map {
	public void render(Graphics g);
}
