/*
 * A recipe table mapping each result item to its ingredient list, checked against and consumed
 * from Main.player's inventory. isCraftable matches each ingredient against a working copy of the
 * inventory and removes every match. A repeated ingredient therefore needs that many copies. craft
 * repeats the check, removes the ingredients and adds the result.
 */
package net.solrolio.LD38;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.solrolio.Player.Player;

public class Crafts {
	public static HashMap<ItemType, ItemType[]> craftMap = new HashMap<ItemType, ItemType[]>();
	
	static{
		setRecipes();
	}
	
	/**
	 * Uses HashMap.put, so a second recipe for the same result replaces the first.
	 */
	public static void addRecipe(ItemType type, ItemType...itemTypes){
		craftMap.put(type, itemTypes);
	}
	
	public static void setRecipes(){
		addRecipe(ItemType.plank, ItemType.wood);
		addRecipe(ItemType.hammer, ItemType.stone, ItemType.plank);
		addRecipe(ItemType.boat, ItemType.plank, ItemType.plank, ItemType.string, ItemType.twig, ItemType.sail);
		addRecipe(ItemType.string, ItemType.wool);
		addRecipe(ItemType.wool, ItemType.string);
		addRecipe(ItemType.sail, ItemType.string, ItemType.wool, ItemType.plank);

	}
	
	/**
	 * The order follows HashMap iteration, not the order in which recipes were added.
	 */
	public static List<ItemType> getCrafts(){
		List<ItemType> craftableItems = new ArrayList<ItemType>();
		for(ItemType item: craftMap.keySet()){
			if(isCraftable(item)){
				craftableItems.add(item);
			}
		}
		return craftableItems;
	}
	
	/**
	 * rItem must be a key of craftMap. The boat needs two planks: with one plank, the first plank
	 * entry consumes it and the second finds none, so the result is false.
	 */
	public static boolean isCraftable(ItemType rItem){
		Player player = Main.player;
		List<ItemType> cItems = new ArrayList<ItemType>();
		Collections.addAll(cItems, craftMap.get(rItem));
		List<ItemType> pItems = new ArrayList<ItemType>();
		Collections.addAll(pItems, player.inventory.getItems());
		boolean craftable = true;
		for(ItemType cItem: cItems){
			int index = 0;
			boolean has = false;
			for(ItemType pItem: pItems){
				if(cItem.equals(pItem)){
					has = true;
					break;
				}
				index ++;
			}
			if(!has){
				craftable = false;
				break;
			}else{
				pItems.remove(index);
			}
		}
		
		
		return craftable;
	}
	
	public static boolean craft(ItemType rItem){
		Player player = Main.player;
		if(!isCraftable(rItem)){
			return false;
		}
		List<ItemType> cItems = new ArrayList<ItemType>();
		Collections.addAll(cItems, craftMap.get(rItem));
		// Removes once per ingredient entry, so duplicate entries remove duplicates.
		for(ItemType item: cItems){
			player.inventory.removeItem(item);
		}
		player.inventory.addItem(rItem);
		return true;
	}
	
}
