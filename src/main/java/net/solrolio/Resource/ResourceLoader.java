/*
 * Looks up names under the "res/" folder of the system class loader, returning URLs, streams,
 * Sound objects or ARGB images; getPath prints each lookup, and loadImage goes through it.
 */
package net.solrolio.Resource;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;

import javax.swing.ImageIcon;

public class ResourceLoader {

	public static URL getPath(String name) {
		System.out.println("loading " + name);
		return ClassLoader.getSystemResource("res/" + name);
	}

	public static BufferedImage loadImage(String name) {
		Image img = new ImageIcon(getPath(name)).getImage();
		// Transparency survives the copy; ImageIcon has finished loading, so width and height
		// are known.
		BufferedImage bImg = new BufferedImage(img.getWidth(null),
				img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		// Drawing onto a fresh ARGB buffer gives callers a pixel-addressable copy of the toolkit
		// Image.
		bImg.getGraphics().drawImage(img, 0, 0, null);
		return bImg;
	}

	public static InputStream getFile(String name) {
		return ClassLoader.getSystemResourceAsStream("res/" + name);
	}

	public static Sound loadSound(String name) {
		return new Sound(name);
	}
}
