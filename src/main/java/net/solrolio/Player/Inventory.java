/*
 * Holds five item slots in a fixed array, where null marks an empty slot. Adding fills the first
 * empty slot, and removing clears the first matching slot, so bar order follows the slot index.
 */
package net.solrolio.Player;

import net.solrolio.LD38.ItemType;

public class Inventory {
	ItemType[] items;

	public Inventory() {
		this.items = new ItemType[5];
	}

	public void setSlot(int i, ItemType item) {
		this.items[i] = item;
	}
	
	public ItemType getItem(int i) {
		return this.items[i];
	}
	
	public ItemType[] getItems() {
		return items;
	}

	public boolean hasSpace() {
		for(ItemType item : items) {
			if(item == null) {
				return true;
			}
		}
		return false;
	}

	public boolean addItem(ItemType item) {
		for(int i = 0; i < items.length; i++) {
			ItemType it = items[i];
			if(it == null) {
				items[i] = item;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Matches by reference with ==, while containsItem compares with equals.
	 */
	public boolean removeItem(ItemType item) {
		for(int i = 0; i < items.length; i++) {
			ItemType it = items[i];
			if(it == item) {
				items[i] = null;
				return true;
			}
		}
		return false;
	}
	
	public boolean containsItem(ItemType item) {
		for(ItemType slotItem : items) {
			if(slotItem != null && slotItem.equals(item)) {
				return true;
			}
		}
		return false;
	}
}
