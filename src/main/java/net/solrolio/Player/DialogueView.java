/*
 * Shows dialogue lines one at a time in a white speech box drawn above the player. Lines go into
 * the parallel text and speaker lists, which are always popped together. getImage handles input
 * and drawing in one step. On each new space press it moves to the next queued line, or closes the
 * view and clears everything when none is left. It then renders the box into a new image scaled by
 * the camera zoom.
 */
package net.solrolio.Player;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.solrolio.LD38.Main;
import net.solrolio.Window.Key;
import net.solrolio.World.Entity;
import net.solrolio.World.Location;
import net.solrolio.World.Size;
import net.solrolio.World.Velocity;

public class DialogueView implements Entity {
	String currentText;
	List<String> text;
	List<Boolean> speaker;
	boolean playerSpeaking = true;

	public boolean open = true;
	private boolean pressed = false;

	public DialogueView() {
		text = new ArrayList<String>();
		speaker = new ArrayList<Boolean>();
	}

	/**
	 * While no line is current, the new line is shown at once. Otherwise it waits in the queue, in
	 * call order.
	 */
	public void addText(String text, boolean playerSpeaking) {
		if(currentText == null) {
			this.currentText = text;
			this.playerSpeaking = playerSpeaking;
		} else {
			this.text.add(text);
			this.speaker.add(playerSpeaking);
		}
	}

	public void render(Graphics g, int width, int height) {
		if(open) {
			g.setColor(Color.WHITE);
			int triangleWidth = 50;

			// The box takes height/2.2*2 of the image and leaves the bottom strip for the pointer.
			// At zoom 32 the image is 70 pixels high and the box is 63.
			g.fillRect(0, 0, width, (int) (height / 2.2 * 2));
			if(playerSpeaking)
				g.fillPolygon(new int[] { width / 2 - triangleWidth / 2, width / 2 + triangleWidth / 2, width / 2 }, new int[] { (int) (height / 2.2 * 2), (int) (height / 2.2 * 2), height }, 3);

			g.setColor(Color.BLACK);
			g.setFont(new Font("Arial", Font.PLAIN, 20));
			
			// Greedy word wrap: words join the current line while it stays under the width minus
			// 20 pixels. A single word that is too long still gets a line of its own.
			String[] split = currentText.split(" " );
			List<String> lines = new ArrayList<String>();
			String currentLine = split[0];
			for (int i=1; i<split.length; i++) {
			    if (g.getFontMetrics().stringWidth( currentLine + " " + split[i]) < width -20 )
			    currentLine = currentLine + " " + split[i];
			    else {
			    lines.add(currentLine);
			    currentLine=split[i]; 
			    }
			}
			lines.add(currentLine);
			int yOff = 30;
			for(int i = 0; i<lines.size(); i++) {
				String line = lines.get(i);
				g.drawString(line, 10, yOff + (g.getFontMetrics().getHeight()+5) * i);
			}
			g.setFont(new Font("Arial", Font.PLAIN, 15));
			g.drawString("Space to continue...", 10, height-60 +yOff);
		}
	}

	@Override
	public Location getLocation() {
		// The offset of (-1, -2.2) centres the 3-wide box over the one-tile-wide player and puts
		// its bottom edge at the player's top.
		if(Main.player != null)
			return Main.player.location.plus(-1, -2.2);
		return null;
	}

	@Override
	public void setLocation(Location location) {
		
	}

	@Override
	public Velocity getVelocity() {
		return null;
	}

	@Override
	public void setVelocity(Velocity velocity) {

	}

	@Override
	public Image getImage() {
		if(open) {
			// pressed allows one advance per space press until the key is released, because this
			// runs every time the image is requested.
			if(Key.isPressed(KeyEvent.VK_SPACE) && !pressed) {
				this.pressed = true;
				if(text.size() > 0) {
					currentText = text.get(0);
					playerSpeaking = speaker.get(0);
					text.remove(0);
					speaker.remove(0);
				} else {
					open = false;
					speaker.clear();
					text.clear();
					currentText = null;
				}
			}
			if(!Key.isPressed(KeyEvent.VK_SPACE))
				pressed = false;
		}
		Size size = getSize();
		BufferedImage img = new BufferedImage((int) (size.width * Main.camera.zoom), (int) (size.height * Main.camera.zoom), BufferedImage.TYPE_INT_ARGB);
		this.render(img.getGraphics(), img.getWidth(), img.getHeight());

		return img;
	}

	@Override
	public Size getSize() {
		return new Size(3, 2.2);
	}
}
