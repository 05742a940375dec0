/*
 * Draws the heads-up overlay as an entity: each getImage call renders a fresh window-sized ARGB
 * image holding health and hunger bars, the inventory view, a crafting button and recipe grid, an
 * info panel, death and game-end screens and an FPS counter. Mouse callbacks only record the
 * cursor position and press flags; the render methods read and clear those flags, so a click takes
 * effect on the next frame drawn. renderGUI also drives game state: it latches the end condition,
 * removes a dead player from the world and re-adds it at a random location when R is pressed.
 */
package net.solrolio.Entity;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.solrolio.LD38.Crafts;
import net.solrolio.LD38.ItemType;
import net.solrolio.LD38.Main;
import net.solrolio.LD38.MouseEventListener;
import net.solrolio.Player.InventoryView;
import net.solrolio.Player.Player;
import net.solrolio.Resource.ResourceLoader;
import net.solrolio.Window.Key;
import net.solrolio.Window.Window;
import net.solrolio.World.Entity;
import net.solrolio.World.Location;
import net.solrolio.World.Size;
import net.solrolio.World.Velocity;

public class GUI implements Entity, MouseEventListener{

	Size size;

	int x;
	int y;

	/**
	 * Panel toggles plus the end-of-game flag; nothing in this class sets gameEnd back to false.
	 */
	boolean openCraft = false;
	boolean infoOpen = false;
	boolean gameEnd = false;

	int pressedX;
	int pressedY;

	/**
	 * Frame counter advanced by getImage; it drives the anvil's pulsing highlight.
	 */
	int count = 0;

	/**
	 * pressed is read by the info button, clicked by the craft button and recipe cells; both are
	 * cleared on mouse release.
	 */
	boolean pressed = false;
	boolean clicked = false;

	InventoryView inventory;

	Image craftimg;
	Image healthImg;
	Image hungerImg;
	Image infoImg;

	/**
	 * Tile-space spot the player must come within 3 units of on island2 while holding a boat to
	 * end the game.
	 */
	static Location dockLocation = new Location(11.5, 29);

	/**
	 * -1 means no death or game end is in progress; otherwise the millisecond timestamp at which
	 * that fade began.
	 */
	long deathTime = -1;
	long gameEndTime = -1;

	/**
	 * Milliseconds for the death overlay to fade fully in.
	 */
	double fadeTime = 1500;

	/**
	 * Maximum opacity fraction of the black death backdrop, applied on top of the fade.
	 */
	double bgOp = .8;

	/**
	 * Shown FPS value and when it was last refreshed from Main.window.fps.
	 */
	long fps = -1;
	long lastFPS = -1;

	public GUI(){
		// World-unit size: window pixels divided by zoom, so the overlay spans the whole view.
		size = new Size(Main.window.getWidth()/Main.camera.zoom, Main.window.getHeight()/Main.camera.zoom);

		inventory = new InventoryView(Main.player.inventory);

		Main.mouseHandler.addListener(inventory);
		Main.mouseHandler.addListener(this);

		craftimg = ResourceLoader.loadImage("anvil.png");
		healthImg = ResourceLoader.loadImage("health.png");
		hungerImg = ResourceLoader.loadImage("hunger.png");
		infoImg = ResourceLoader.loadImage("info.png");
	}

	@Override
	public Location getLocation(){
		// Anchored at the camera's top-left so the overlay stays fixed on screen while the camera
		// moves.
		return Main.camera.getTopLeft(Main.window, Main.window.getSize());
	}

	@Override
	public void setLocation(Location location){

	}

	@Override
	public Velocity getVelocity(){
		return null;
	}

	@Override
	public void setVelocity(Velocity velocity){

	}

	@Override
	public Image getImage(){
		count++;

		Window window = Main.window;
		// Drawn at window pixel size rather than in world units, so all layout below is in screen
		// pixels.
		BufferedImage img = new BufferedImage(window.getWidth(), window.getHeight(), BufferedImage.TYPE_INT_ARGB);
		renderGUI(img.getGraphics(), img.getWidth(), img.getHeight());
		return img;
	}

	@Override
	public Size getSize(){
		return size;
	}

	public void renderGUI(Graphics g, int width, int height){
		//check for game end
		if(Main.player.inventory.containsItem(ItemType.boat) && Main.currentMap.equals("island2") && Main.player.location.leanEquals(dockLocation, 3) && !gameEnd) {
			gameEnd = true;
			gameEndTime = System.currentTimeMillis();
		}

		//health and hunger
		int healthWidth = 100;
		int healthHeight = 10;
		g.drawImage(healthImg, 3, 8, 15, 15, null);
		g.setColor(Color.BLACK);
		g.fillRect(25, 10, healthWidth, healthHeight);

		g.setColor(new Color(255, 40, 40));
		// Health and saturation are on a 0–100 scale; e.g. health 50 fills (100×0.5)−2 = 48 pixels
		// inside the 1-pixel border.
		double healthMult = Main.player.getHealth()/100d;
		g.fillRect(26, 11, (int)(healthWidth*healthMult)-2, healthHeight-2);

		int hungerWidth = 100;
		int hungerHeight = 10;
		g.drawImage(hungerImg, 3, 23, 15, 15, null);
		g.setColor(Color.BLACK);
		g.fillRect(25, 25, hungerWidth, hungerHeight);

		g.setColor(new Color(6, 94, 255));
		double hungerMult = Main.player.saturation/100d;
		g.fillRect(26, 26, (int)(hungerWidth*hungerMult)-2, hungerHeight-2);

		//inventory and other gui
		inventory.render(g, width, height);
		showCraftGui(g, width);
		showInfoMenu(g, width);

		Player player = Main.player;

		//if you're dead
		if(deathTime == -1 && !player.isAlive()) {
			deathTime = System.currentTimeMillis();
			Main.world.remove(player); 
		}

		//handle death now
		if(deathTime != -1) {
			// Respawn restores full health, places the player at a random map location, re-adds it
			// to the world and clears deathTime.
			if(!player.isAlive() && Key.isPressed(KeyEvent.VK_R)) {
				player.setHealth(100);
				player.location = Main.randomLocation(Main.map);
				Main.world.addEntity(player); 
				deathTime = -1;
			}

			// Opacity rises linearly over fadeTime; e.g. 750 ms after death gives 127.5, so text
			// alpha is 127 and backdrop alpha 127.5×0.8 = 102.
			double opacity = (System.currentTimeMillis()-deathTime)/fadeTime;
			if(opacity > 1) { opacity = 1; }
			opacity *= 255;

			g.setColor(new Color(0, 0, 0, (int)(opacity*bgOp)));
			g.fillRect(0, 0, 800, 600);

			g.setColor(new Color(255, 255, 255, (int)opacity));
			g.setFont(new Font("Arial", Font.PLAIN, 70));
			String center = "Press R to respawn!";
			g.drawString(center, width/2-g.getFontMetrics().stringWidth(center)/2, height/2);
		}

		//display end text
		if(gameEnd) {
			// Fades in over its own 2000 ms, which shadows the fadeTime field.
			double timePassed = System.currentTimeMillis()-gameEndTime;
			double mult = 1;
			double fadeTime = 2000;

			if(timePassed < fadeTime) {
				mult = timePassed/fadeTime;
			}

			int opacity = (int)(mult*255);

			g.setColor(new Color(0, 0, 0, opacity));
			g.fillRect(0, 0, width, height);

			g.setColor(new Color(255, 255, 255, opacity));
			g.setFont(new Font("Arial", Font.PLAIN, 60));

			String text = "Game over";
			g.drawString(text, width/2-g.getFontMetrics().stringWidth(text)/2, height/2-120);

			text = "You escaped the island in";
			g.drawString(text, width/2-g.getFontMetrics().stringWidth(text)/2, height/2-40);

			// Run time is split by repeated subtraction; e.g. 125300 ms gives 125 s and 300 ms,
			// then 2 min and 5 s, shown as "2:5.300".
			long miliseconds = gameEndTime-Main.startTime;
			int seconds = 0;

			while(miliseconds >= 1000) {
				seconds++;
				miliseconds -= 1000;
			}

			int minutes = 0;
			while(seconds >= 60) {
				minutes++;
				seconds -= 60;
			}

			int hours = 0;
			while(minutes >= 60) {
				hours++;
				minutes -= 60;
			}

			text = seconds + "." + miliseconds;
			if(minutes > 0 || hours > 0){ text = minutes + ":" + text; }
			if(hours > 0){ text = hours + ":" + text; }

			g.drawString(text, width/2-g.getFontMetrics().stringWidth(text)/2, height/2+40);
		}

		// Refreshes the displayed FPS at most once per second.
		if(System.currentTimeMillis()-lastFPS>=1000){
			fps = Main.window.fps;
			lastFPS = System.currentTimeMillis();
		}

		g.setColor(Color.WHITE);
		g.setFont(new Font("Arial", Font.PLAIN, 12));
		g.drawString("fps: " + fps, (width-g.getFontMetrics().stringWidth("fps: " + fps))-10, 10);
	}

	private void showInfoMenu(Graphics g, int width){
		// Places the "?" button 55 pixels left of a span of 20 pixels per inventory slot back from
		// the centre; e.g. width 800 with 9 slots gives 400−180−55 = 165.
		int xOff = (width/2)-((Main.player.inventory.getItems()).length*20)-55;
		int yOff = 10;

		g.setColor(new Color(200, 200, 200, 100));

		if((x >= xOff && x <= xOff+40) && (y >= yOff && y <= yOff+40)){
			g.setColor(new Color(200, 200, 200, 200));
		}

		g.fillRect(xOff, yOff, 40, 40);
		g.setColor(Color.black);
		g.drawRect(xOff-1, yOff-1, 42, 42);

		g.setFont(new Font("Arial", Font.BOLD, 40));
		g.drawString("?", xOff+8, yOff+35);

		// Toggles using the hover position rather than pressedX/pressedY, then clears pressed so
		// one press toggles only once.
		if(pressed && (x >= xOff && x <= xOff+40) && (y >= yOff && y <= yOff+40)){
			infoOpen = !infoOpen;
			pressed = false;
		}

		if(infoOpen){
			int infoWidth = 300;
			int infoHeight = 100;

			g.setColor(new Color(200, 200, 200, 100));
			// Centres the 300-pixel panel under the 40-pixel button and starts it 10 pixels below.
			xOff = xOff-(infoWidth/2)+20;
			yOff = yOff + 40 + 10;

			g.setFont(new Font("Arial", Font.BOLD, 15));
			
			g.fillRect(xOff, yOff, infoWidth, infoHeight);
			g.setColor(Color.black);
			g.drawRect(xOff-1, yOff-1, infoWidth+2, infoHeight+2);

			String[] infoText = new String[]{
					"WASD or Arrow keys to move.",
					"Left click to use/attack.",
					"Click on an item to eat or drop it.",
					"Anvil flashes red when you can craft."
			};

			for(int i = 0; i < infoText.length; i++){
				// Lines sit 23 pixels apart, starting 20 pixels below the panel top.
				g.drawString(infoText[i], xOff+8, (yOff+20)+(23*i));
			}
		}
	}

	private void showCraftGui(Graphics g, int width){
		int slotCount = Main.player.inventory.getItems().length;
		int yOff = 10;
		// Works out to width/2 + 19×slots + 10; e.g. width 800 with 9 slots gives 400−189+360+10 =
		// 581.
		int xOff = (width/2)-(42*slotCount/2)+((40)*slotCount)+10;

		g.setColor(Color.BLACK);
		g.drawRect(xOff-1, yOff-1, 40+1, 40+1);

		Color shade = new Color(200, 200, 200, 100);

		// mult swings between 0 and 1 as count advances; when any craft is available the shade
		// blends toward red by that amount, making the anvil pulse.
		double mult = (Math.sin(count/6d)+1)/2d; 

		if(Crafts.getCrafts().size() > 0){
			shade = new Color((int)((shade.getRed()*(1-mult))+(255*mult)), (int)(shade.getGreen()*(1-mult)), (int)(shade.getBlue()*(1-mult)), 100);
		}

		// Hover overrides the pulse with a brighter grey.
		if(inLocation(x, y, xOff, yOff, 40, 40)){
			shade = new Color(200, 200, 200, 200);
		}

		g.setColor(shade);
		g.fillRect(xOff, yOff, 40, 40);
		g.drawImage(craftimg, xOff, yOff, 40, 40, null);

		// Uses the press position and clears clicked, so the same press cannot also craft a recipe
		// underneath.
		if(clicked && inLocation(pressedX, pressedY, xOff, yOff, 40, 40)){
			clicked = false;

			if(openCraft){
				openCraft = false;

			}else{
				openCraft = true;

			}
		}

		if(openCraft){
			g.setColor(Color.BLACK);

			int columns = 3;
			int xSize = 40*(columns);
			// Rows are ceil(recipes/3); e.g. 7 recipes need 3 rows, 120 pixels tall.
			int ySize = (int)(Math.ceil((double)Crafts.craftMap.size()/columns)*40);
			g.drawRect((xOff+20)-(xSize/2)-1, (yOff+40+10)-1, xSize+1, ySize+1);

			g.setColor(new Color(200, 200, 200, 100));
			g.fillRect((xOff+20)-(xSize/2), yOff+40+10, xSize, ySize);

			xOff = ((xOff+20)-(xSize/2));
			yOff = yOff+40+10;

			Set<ItemType> items = Crafts.craftMap.keySet();

			// Each cell's column is index%columns and its row index/columns, an integer division;
			// e.g. index 4 falls in column 1, row 1.
			for(int index = 0; index < items.size(); index++){
				ItemType item = (ItemType)items.toArray()[index];

				g.setColor(Color.BLACK);
				g.drawRect(xOff+(40*(index%columns))-1, (int)(yOff+(40*Math.floor(index/columns)))-1, 40+1, 40+1);

				Color color = new Color(200, 200, 200, 100);

				// Uncraftable recipes are tinted red; hovering raises the alpha from 100 to 200 in
				// either colour.
				if(!Crafts.isCraftable(item)){
					color = new Color(255, 0, 0, 100);
				}

				if(inLocation(x, y, xOff+(40*(index%columns)), (int)(yOff+(40*Math.floor(index/columns))), 40, 40)){
					color = new Color(200, 200, 200, 200);

					if(!Crafts.isCraftable(item)){
						color = new Color(255, 0, 0, 200);

					}else{
						// Crafts only a hovered craftable recipe, clearing clicked so one press
						// crafts once.
						if(clicked){
							clicked = false;

							Crafts.craft(item);	
						}
					}
				}

				g.setColor(color);
				g.fillRect(xOff+(40*(index%columns)), (int)(yOff+(40*Math.floor(index/columns))), 40, 40);
				g.drawImage(item.getImage(), xOff+(40*(index%columns))+2, (int)(yOff+(40*Math.floor(index/columns)))+2, 36, 36, null);
			}

			// Second pass draws the ingredient tooltip after every cell, so it paints over the
			// cells below the hovered one.
			for(int index = 0; index < items.size(); index++){
				ItemType item = (ItemType)items.toArray()[index];

				if(inLocation(x, y, xOff+(40*(index%columns)), (int)(yOff+(40*Math.floor(index/columns))), 40, 40)){
					int itemAmount = Crafts.craftMap.get(item).length;

					// One 40-pixel slot per ingredient, centred under the hovered cell and 3
					// pixels below it.
					int xOff2 = (xOff+(40*(index%columns)))+20-((itemAmount*40)/2);
					int yOff2 = ((int)(yOff+(40*Math.floor(index/columns))))+40+3;
					int xSize2 = itemAmount*40;
					int ySize2 = 40;

					g.setColor(Color.BLACK);
					g.drawRect(xOff2-1, yOff2-1, xSize2+1, ySize2+1);
					g.setColor(new Color(200, 200, 200, 200));
					g.fillRect(xOff2, yOff2, xSize2, ySize2);

					int iteration = 0;
					// Matched ingredients are removed from this inventory copy, so a recipe
					// needing two of one item shows the second slot red unless two are held.
					CopyOnWriteArrayList<ItemType> pItems = new CopyOnWriteArrayList<ItemType>();
					Collections.addAll(pItems, Main.player.inventory.getItems());
					
					for(ItemType cItem : Crafts.craftMap.get(item)){
						g.setColor(Color.BLACK);
						g.drawRect((xOff2-1)+(iteration*40), yOff2-1, 40+1, 40+1);
						g.setColor(new Color(255, 0, 0, 100));
						
						int pi = 0;
						for(ItemType pItem : pItems){
							if(cItem.equals(pItem)){
								g.setColor(new Color(200, 200, 200, 100));
								pItems.remove(pi);
								break;
							}
							pi++;
						}
						
						g.fillRect(xOff2+(iteration*40), yOff2, 40, 40);
						g.drawImage(cItem.getImage(), xOff2+2+(iteration*40), yOff2+2, 36, 36, null);
						iteration++;
					}
				}
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent e){
		// pressed and clicked stay true until release or until a button clears them.
		clicked = true;
		pressed = true;
		pressedX = e.getX();
		pressedY = e.getY();
	}

	@Override
	public void mouseReleased(MouseEvent e){
		pressed = false;
		clicked = false;
	}

	@Override
	public void mouseMoved(MouseEvent e){
		// Only plain movement updates the hover position; drags leave x and y at their last value.
		x = e.getX();
		y = e.getY();
	}

	@Override
	public void mouseDragged(MouseEvent e){

	}

	/**
	 * Inclusive on both edges, so a 40-pixel box accepts 41 positions per axis.
	 */
	public boolean inLocation(int x, int y, int xOff, int yOff, int xSize, int ySize){
		if((x >= xOff && x <= xOff+xSize) && (y >= yOff && y <= yOff+ySize)){
			return true;
		}

		return false;
	}
}
