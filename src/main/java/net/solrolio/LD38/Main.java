/*
 * The game entry point and holder of shared static state. The constructor loads every map in
 * mapNames and builds the World for the start map. It then sets up the window, mouse input,
 * player, overlays and intro dialogue, and spawns mobs. Other classes reach world, player, camera
 * and map through these static fields, so those fields are usable only after the constructor has
 * run. Each map keeps its entities in entityLists. Only the current map's entities live in world,
 * and setMap swaps them.
 */
package net.solrolio.LD38;

import java.awt.Color;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.solrolio.Entity.Cow;
import net.solrolio.Entity.GUI;
import net.solrolio.Entity.ItemEntity;
import net.solrolio.Entity.Sheep;
import net.solrolio.Entity.Zombie;
import net.solrolio.Player.DialogueView;
import net.solrolio.Player.Player;
import net.solrolio.Render.Camera;
import net.solrolio.Window.Window;
import net.solrolio.World.Entity;
import net.solrolio.World.Location;
import net.solrolio.World.MapObject;
import net.solrolio.World.OrthogonalLayer;
import net.solrolio.World.OrthogonalMap;
import net.solrolio.World.OrthogonalMapLoader;
import net.solrolio.World.Tile;
import net.solrolio.World.World;

public class Main {
	public static HashMap<String, OrthogonalMap> maps;
	/**
	 * Entities of maps not on screen, keyed by map name. The current map's list is refreshed from
	 * world only inside setMap.
	 */
	public static HashMap<String, List<Entity>> entityLists;
	public static OrthogonalMap map;
	public static World world;
	public static Camera camera;
	public static Window window;
	public static Player player;
	public static String currentMap;
	public static DialogueView dialogue;
	public static MouseHandler mouseHandler;
	public static Crafts craft;
	
	public static void main(String[] args){
		new Main();
		// window is a static field set by the constructor, so the constructor must run first.
		window.startLoop();
	}
	
	
	public static String[] mapNames = {"cave", "island2", "island"};
	public static long startTime;

	public Main(){
		startTime = System.currentTimeMillis();
		maps = new HashMap<String, OrthogonalMap>();
		entityLists = new HashMap<String, List<Entity>>();
		// Must come before the Camera, because this call creates world.
		loadMaps("island");
		Location loc = new Location(46, 68);
		camera = new Camera(loc, 100, world);
		window = new Window(800, 600, "Isolation Island", camera, new Color(0, 0, 0));
		window.setResizable(false);
		mouseHandler = new MouseHandler();
		window.display.addMouseListener(mouseHandler);
		window.display.addMouseMotionListener(mouseHandler);
		window.getContentPane().setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		// The player starts at the same point the camera starts on.
		player = new Player(loc);
		mouseHandler.addListener(player);
		world.addEntity(player);
		world.addEntityOnTop(new GUI());
		dialogue = new DialogueView();
		String[] playerSpeech = new String[]{
				"Yaawwwnnnnn.",
				"What..? What is this?!",
				"Why am I out here?",
				"Where am I?",
				"Where is my computer?!?!",
				"My love...",
				"WTF",
				"IS ANYONE HERE??!",
				"Oh, What's this note?..."
		};
		String[] noteText = new String[]{
				"You have been put a survival test. This is not a simulation. You have been chosen randomly by the United States CIA.",
				"If you can escape this island, you will become an agent of the CIA, if not... well, you know.",
				"Scattered around this deserted island are materials you can use to craft a raft to escape.",
				"Just because this is a deserted island does NOT mean you're alone.",
				"You will run into the many others that have died here and they aren't friendly!",
				"Best of luck to you. Cheers."
		};
		// Speech lines are queued first, then the note lines, all in array order.
		for(String line: playerSpeech){
			dialogue.addText(line, true);
		}
		for(String line: noteText){
			dialogue.addText(line, false);
		}
		world.addEntityOnTop(dialogue);
		// Mobs for maps other than the current one go into their stored lists until that map is
		// shown.
		spawnZombies(50, "cave");
		spawnSheep(5, "island2");
		spawnCow(20, "island");
		craft = new Crafts();
	}

	public void loadMaps(String startMap){
		for(String name: mapNames){
			loadMap(name);
		}
		map = maps.get(startMap);
		currentMap = startMap;
		world = new World(map);
		for(Entity e: entityLists.get(startMap)){
			world.addEntity(e);
		}
	}


	public void loadMap(String name){
		System.out.println("loading " + name + ".tmx");
		OrthogonalMap map = OrthogonalMapLoader.load(name + ".tmx");
		maps.put(name, map);
		List<Entity> entities = new ArrayList<Entity>();
		for(MapObject obj: map.getObjects()){
			if(obj.properties.contains("item")){
				// Map objects with an "item" property become ItemEntity instances of
				// ItemType.valueOf(property), so the value must match a constant name. The
				// position is shifted by +0.5 in x and -0.5 in y, minus half the item size.
				entities.add(new ItemEntity(ItemType.valueOf(obj.properties.valueOf("item")), new Location(obj.x + 0.5 - ItemEntity.size.width/2d, obj.y - 0.5 - ItemEntity.size.height/2d), false));
			}
		}
		entityLists.put(name, entities);
	}

	public void spawnZombies(int amount, String world){
		for(int i = 0; i < amount; i++){
			spawnEntity(new Zombie(randomLocation(maps.get(world))), world);
		}
	}

	public void spawnSheep(int amount, String world){
		for(int i = 0; i < amount; i++){
			spawnEntity(new Sheep(randomLocation(maps.get(world))), world);
		}
	}
	
	public void spawnCow(int amount, String world){
		for(int i = 0; i < amount; i++){
			spawnEntity(new Cow(randomLocation(maps.get(world))), world);
		}
	}
	
	public static void dropItemAt(ItemType item, Location location, boolean pickupInstantly){
		world.addEntity(new ItemEntity(item, location, pickupInstantly));
	}

	/**
	 * Entities for the shown map join world at once. Others wait in that map's list, which setMap
	 * later loads.
	 */
	public static void spawnEntity(Entity entity, String map){
		if(currentMap.equals(map)){
			world.addEntity(entity);
		}else{
			entityLists.get(map).add(entity);
		}
	}

	public static Location randomLocation(OrthogonalMap map){
		// Picks a random integer tile. If any layer has a tile marked "collide" there, it retries
		// recursively with a new random tile. It returns the tile's corner coordinates.
		int x = (int)(Math.random()*map.width);
		int y = (int)(Math.random()*map.height);
		for(OrthogonalLayer l: map.layers){
			Tile tile = l.getTile(x, y);
			if(tile != null && tile.getProperties().contains("collide")){
				return randomLocation(map);
			}
		}
		return new Location(x, y);
	}

	public static void setMap(String name){
		// The current world's entities are saved under the old name before clearing, so returning
		// to that map restores them.
		entityLists.put(currentMap, world.entityList());
		map = maps.get(name);
		world.map = map;
		world.removeAllEntities();
		for(Entity e: entityLists.get(name)){
			world.addEntity(e);
		}
		// The player is added only when the target map's list does not already hold it.
		if(!world.getEntities().contains(player)){
			world.addEntity(player);
		}
		currentMap = name;
	}
}
