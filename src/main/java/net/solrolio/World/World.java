/*
 * Holds the map, a sorted entity list and a top list whose entries are always appended last.
 * remove, removeAllEntities and tickVelocity act only on the sorted list, so top entities neither
 * move nor get removed.
 */
package net.solrolio.World;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class World {

	public Map map;
	/**
	 * Copy-on-write lets tickVelocity iterate over a snapshot while entities are being added or
	 * removed.
	 */
	private CopyOnWriteArrayList<Entity> entityList;
	private List<Entity> topEntityList;

	public World(Map map) {
		this.map = map;
		entityList = new CopyOnWriteArrayList<Entity>();
		topEntityList = new ArrayList<Entity>();
	}

	public void addEntity(Entity entity) {
		entityList.add(entity);
	}

	public void addEntityOnTop(Entity entity) {
		topEntityList.add(entity);
	}

	public void removeAllEntities() {
		entityList.clear();
	}

	public void remove(Entity entity) {
		entityList.remove(entity);
	}

	public List<Entity> getEntities() {
		List<Entity> entities = new ArrayList<Entity>();
		entities.addAll(entityList);
		// Sort empties the list it is given, so it works on this copy.
		entities = Sort.sort(entities);
		entities.addAll(topEntityList);
		return entities;
	}

	public List<Entity> entityList() {
		List<Entity> out = new ArrayList<Entity>();
		out.addAll(entityList);
		return out;
	}

	public void tickVelocity() {
		for (Entity e : entityList) {
			Velocity v = e.getVelocity();
			if (v != null) {
				e.setLocation(e.getLocation().plus(v.x, v.y));
			}
		}
	}
}
