/*
 * Item kinds, each with a sprite position in the shared items sheet and an optional food
 * saturation. Only steak and flesh are food.
 */
package net.solrolio.LD38;

import java.awt.Image;
import java.awt.image.BufferedImage;

import net.solrolio.Resource.ResourceLoader;

public enum ItemType {
	twig(0), wood(1), stone(2), wool(3), string(4), sail(5), plank(6), hammer(7), dock(8), boat(9), steak(10, 20), flesh(11, 10);
	private static BufferedImage MAP = ResourceLoader.loadImage("items.png");
	private int offset;
	/**
	 * -1 marks an item as not food, because isFood requires a positive value.
	 */
	private int saturation = -1;
	
	ItemType(int offset){
		this.offset = offset;
	}
	
	ItemType(int offset, int saturation){
		this.offset = offset;
		this.saturation = saturation;
	}
	
	
	public boolean isFood(){
		if(saturation > 0){return true;}else{return false;}
	}
	
	public int getSaturation(){
		return saturation;
	}
	
	public Image getImage(){
		// The sheet holds 10 icons of 32 px per row. Steak, offset 10, is column 0 of row 1, at
		// (0,32).
		return MAP.getSubimage(32*(offset%10), 32*((int)Math.floor(offset/10d)), 32, 32);
	}
}
