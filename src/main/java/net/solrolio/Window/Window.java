/*
 * Opens a fixed-size frame holding a Display for a Camera and keeps a background image, which is a
 * 1x1 image when it is built from a colour. startLoop repaints the display as fast as it can and
 * derives fps from the time since the previous frame. About every 50 ms it also moves the camera's
 * world forward by one velocity step. Any exception in the loop is shown in a dialog, and then the
 * program exits.
 */
package net.solrolio.Window;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.solrolio.Render.Camera;

public class Window extends JFrame {

	public Display display;

	public Camera camera;
	private BufferedImage backgroundImage;
	long lastUpdate;
	long lastTick;
	public long fps;
	
	public Window(int width, int height, String title, Camera camera, Color background) {
		setSize(width, height);
		setTitle(title);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setLocationRelativeTo(null);
		display = new Display(this, camera);
		this.camera = camera;
		getContentPane().add(display);
		
		// Storing the colour as a 1x1 image lets both constructors fill the same BufferedImage
		// field.
		BufferedImage bufferedBackground = new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
		Graphics g = bufferedBackground.getGraphics();
		g.setColor(background);
		g.fillRect(0, 0, 1, 1);
		backgroundImage = bufferedBackground;
		
		setVisible(true);
	}
	
	public Window(int width, int height, String title, Camera camera, BufferedImage background){
		setSize(width, height);
		setTitle(title);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setLocationRelativeTo(null);
		
		display = new Display(this, camera);
		this.camera = camera;
		add(display);
		backgroundImage = background;
		setVisible(true);
	}
	
	public boolean contains(Point point) {
		// The bounds are exclusive, so points with an x or y of 0, or on the far edges, count as
		// outside.
		if(point.x > 0 && point.x < this.getWidth()){
			if(point.y > 0 && point.y < this.getHeight()){
				return true;
			}
		}
		return false;
	}

	public BufferedImage getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(BufferedImage background) {
		backgroundImage = background;
	}
	
	public void setBackgroundColor(Color color){
		BufferedImage bufferedBackground = new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
		Graphics g = bufferedBackground.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 1, 1);
		backgroundImage = bufferedBackground;
	}

	public void startLoop() {
		// Starting 10 ms in the past makes the first frame report about 1000 / 10 = 100 fps.
		lastUpdate = System.currentTimeMillis() - 10;
		lastTick = lastUpdate;
		while (true) {
			try {
				long elapsed = System.currentTimeMillis() - lastUpdate;
				// two frames within the same millisecond would divide by zero
				if (elapsed > 0) {
					// This uses integer division, so a 16 ms frame gives 1000 / 16 = 62.
					fps = 1000 / elapsed;
				}
				lastUpdate = System.currentTimeMillis();
				display.paintImmediately(0, 0, display.getWidth(),
						display.getHeight());
				if (System.currentTimeMillis() - lastTick > 50) {
					camera.world.tickVelocity();
					lastTick = lastUpdate;
				}
			} catch (Exception e) {
				e.printStackTrace();
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				String stack = sw.toString();
				JOptionPane.showMessageDialog(this, stack + "\n\nPlease post this message on the games page");
				System.exit(0);
			}
		}
	}
}
