/*
 * Draws the inventory as a row of square slots near the top of the window and turns mouse input
 * into item use. Hovering records the slot under the cursor so it can be highlighted. Pressing on
 * a filled slot either eats food, adding its saturation up to a cap of 100, or drops any other
 * item beside the player. In both cases the slot is then emptied.
 */
package net.solrolio.Player;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import net.solrolio.Entity.ItemEntity;
import net.solrolio.LD38.ItemType;
import net.solrolio.LD38.Main;
import net.solrolio.LD38.MouseEventListener;

public class InventoryView implements MouseEventListener {
	
	boolean open = true;
	Inventory inventory;
	int selected = -1;
	int itemWidth = 40;
	int xOff;
	int yOff;
	
	public InventoryView(Inventory inventory) {
		this.inventory = inventory;
		int width = Main.window.getWidth();
		// The bar is centred once, using the window width at construction. With 800 pixels and
		// five slots, xOff is 400 - 42*5/2 = 295.
		this.xOff = width / 2 - ((itemWidth + 2) * inventory.items.length / 2);
		this.yOff = 10;
	}
	
	public void render(Graphics g, int width, int height) {
		if(open) {
			for(int i = 0; i < inventory.items.length; i++) {
				g.setColor(Color.BLACK);
				g.drawRect(xOff + i * itemWidth - 1, yOff - 1, itemWidth + 1, itemWidth + 1);
				g.setColor(new Color(200, 200, 200, i == selected ? 200 : 100));
				g.fillRect(xOff + i * itemWidth, yOff, itemWidth, itemWidth);
				if(inventory.getItem(i) != null)
					g.drawImage(inventory.getItem(i).getImage(), xOff + i * itemWidth + 2, yOff + 2, itemWidth - 4, itemWidth - 4, null);
			}
		}
	}
	
	public int getIndexAt(int x, int y) {
		if(x >= xOff && x <= xOff + (itemWidth + 2) * inventory.items.length && y >= yOff && y <= yOff + itemWidth) {
			// Integer division already truncates: x = 380 gives 85/40 = 2. The hit area counts 42
			// pixels per slot, so the index can go past the last slot, and getClickedItem's range
			// check turns that into null.
			int index = (int)Math.floor((x - xOff) / itemWidth);
			return index;
		}
		return -1;
	}

	public ItemType getClickedItem(int x, int y) {
		int index = getIndexAt(x, y);
		if(index >= 0 && index < inventory.items.length) {
			return inventory.getItem(index);
		}
		return null;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		ItemType item = getClickedItem(e.getX(), e.getY());
		if(item != null) {
			if(item.isFood()) {
				Main.player.saturation += item.getSaturation();
				if(Main.player.saturation > 100)
					Main.player.saturation = 100;
				Player.eatingSound.play(70f);
			}else
				Main.dropItemAt(item, Main.player.location.plus(0.5, 0.75).plus(-(ItemEntity.size.width / 2.0), -(ItemEntity.size.width/ 2.0)), false);
			inventory.items[getIndexAt(e.getX(), e.getY())] = null;
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public void mouseMoved(MouseEvent e) {
		selected = getIndexAt(e.getX(), e.getY());
	}

	@Override
	public void mouseDragged(MouseEvent e) {

	}
	
}
