package net.solrolio.World;

import java.awt.Graphics;

/**
 * A grid of global tile ids, 0 for an empty cell, looked up in the map's tiles.
 */
public class OrthogonalLayer {
	private int[][] gids;
	private Tile[] tiles;

	public OrthogonalLayer(int[][] gids, Tile[] tiles) {
		this.gids = gids;
		this.tiles = tiles;
	}

	/**
	 * Null for an empty cell and for a cell outside the map.
	 */
	public Tile getTile(int x, int y) {
		if(y < 0 || y >= gids.length || x < 0 || x >= gids[y].length) {
			return null;
		}
		return tiles[gids[y][x]];
	}

	public void setTile(int x, int y, int gid) {
		gids[y][x] = gid;
	}

	public void render(Graphics g) {
		for(int y = 0; y < gids.length; y++) {
			for(int x = 0; x < gids[y].length; x++) {
				Tile tile = getTile(x, y);
				if(tile != null) {
					g.drawImage(tile.getImage(), x, y, 1, 1, null);
				}
			}
		}
	}
}
