/*
 * Builds an OrthogonalMap from a TMX XML resource in three passes: tilesets fill a list of tiles
 * indexed by global id, CSV layers become id grids that share one tile array, and object groups
 * become MapObjects with their properties. read parses a resource into its root element, number
 * parses an integer attribute, children collects direct child elements by tag, and addProperties
 * copies property elements into a PropertySet. A malformed number or unreadable resource throws
 * rather than returning a partial map.
 */
package net.solrolio.World;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import net.solrolio.Resource.ResourceLoader;

/**
 * Reads an orthogonal Tiled map (TMX) with CSV layers from res/. Tilesets may be embedded or in a
 * .tsx file; objects are given in tiles.
 */
public class OrthogonalMapLoader {

	public static OrthogonalMap load(String name) {
		Element root = read(name);
		// These are the map's tile sizes in pixels, used only to convert object positions to
		// tiles; each tileset's image is cut by that tileset's own size.
		int tileWidth = number(root, "tilewidth");
		int tileHeight = number(root, "tileheight");
		OrthogonalMap map = new OrthogonalMap(number(root, "width"), number(root, "height"));

		// Indexed by global tile id; id 0 is the empty cell.
		List<Tile> tiles = new ArrayList<Tile>();
		for(Element tileset : children(root, "tileset")) {
			int firstGid = number(tileset, "firstgid");
			if(tileset.hasAttribute("source")) {
				// An external tileset replaces the element with the root of the .tsx file, so
				// firstgid must be read first because it sits on the map's reference.
				tileset = read(tileset.getAttribute("source"));
			}
			int width = number(tileset, "tilewidth");
			int height = number(tileset, "tileheight");
			BufferedImage image = ResourceLoader.loadImage(children(tileset, "image").get(0).getAttribute("source"));
			int columns = image.getWidth() / width;
			// Pads with nulls so this tileset's first tile lands at index firstGid; with firstgid
			// 1 index 0 stays null, which is what getTile returns for an empty cell.
			while(tiles.size() < firstGid) {
				tiles.add(null);
			}
			// Cuts the image row by row: a 64x32 image of 32x32 tiles gives 2 columns and 2 tiles,
			// tile i at column i % 2 and row i / 2; pixels beyond the last whole tile are ignored.
			for(int i = 0; i < columns * (image.getHeight() / height); i++) {
				tiles.add(new Tile(image.getSubimage((i % columns) * width, (i / columns) * height, width, height), new PropertySet()));
			}
			for(Element tile : children(tileset, "tile")) {
				// Tile ids inside a tileset are local, so firstGid is added to reach the tile
				// created above.
				addProperties(tiles.get(firstGid + number(tile, "id")).getProperties(), tile);
			}
		}

		Tile[] tileArray = tiles.toArray(new Tile[0]);
		for(Element layer : children(root, "layer")) {
			// Splitting on commas with any surrounding whitespace also absorbs the line breaks
			// between rows.
			String[] csv = children(layer, "data").get(0).getTextContent().trim().split("\\s*,\\s*");
			int[][] gids = new int[map.height][map.width];
			for(int i = 0; i < csv.length; i++) {
				// Values are row-major: with width 50, value 120 goes to row 2, column 20; the
				// data must hold at most width times height values or the row index runs past the
				// array.
				gids[i / map.width][i % map.width] = Integer.parseInt(csv[i]);
			}
			map.layers.add(new OrthogonalLayer(gids, tileArray));
		}

		for(Element group : children(root, "objectgroup")) {
			for(Element object : children(group, "object")) {
				PropertySet properties = new PropertySet();
				addProperties(properties, object);
				// TMX gives pixels; a tile object's y is its bottom edge.
				int x = (int)(Double.parseDouble(object.getAttribute("x")) / tileWidth);
				int y = (int)(Double.parseDouble(object.getAttribute("y")) / tileHeight);
				map.getObjects().add(new MapObject(number(object, "id"), x, y, properties));
			}
		}
		return map;
	}

	private static Element read(String name) {
		try {
			// Parser and I/O errors become an unchecked exception that names the resource.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ResourceLoader.getFile(name)).getDocumentElement();
		} catch(Exception e) {
			throw new RuntimeException("could not read " + name, e);
		}
	}

	private static int number(Element element, String attribute) {
		return Integer.parseInt(element.getAttribute(attribute));
	}

	private static List<Element> children(Element element, String tag) {
		List<Element> out = new ArrayList<Element>();
		for(Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if(node instanceof Element && node.getNodeName().equals(tag)) {
				out.add((Element)node);
			}
		}
		return out;
	}

	private static void addProperties(PropertySet set, Element element) {
		for(Element properties : children(element, "properties")) {
			for(Element property : children(properties, "property")) {
				set.add(new Property(property.getAttribute("name"), property.getAttribute("value")));
			}
		}
	}
}
