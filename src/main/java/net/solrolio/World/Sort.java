/*
 * Selection sort that orders entities by bottom edge (y plus height), lowest first, and empties
 * the input list while building the result.
 */
package net.solrolio.World;

import java.util.ArrayList;
import java.util.List;

public class Sort {

	public static List<Entity> sort(List<Entity> values) {
		List<Entity> out = new ArrayList<Entity>();
		while (values.size() > 0) {
			Entity lowest = values.get(0);
			for (int i = 1; i < values.size(); i++) {
				Entity current = values.get(i);
				// Strict less-than keeps tied entities in input order.
				if (current.getLocation().y + current.getSize().height < lowest
						.getLocation().y + lowest.getSize().height) {
					lowest = current;
				}
			}
			out.add(lowest);
			values.remove(lowest);
		}
		return out;
	}
}
