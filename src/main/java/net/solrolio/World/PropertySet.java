/*
 * Ordered list of properties searched linearly by name; duplicate names are allowed, and lookups
 * stop at the first match.
 */
package net.solrolio.World;

import java.util.ArrayList;
import java.util.List;

public class PropertySet {
	private List<Property> properties = new ArrayList<Property>();

	protected PropertySet() {

	}

	public void add(Property property) {
		properties.add(property);
	}

	public String valueOf(String name) {
		for (Property p : properties) {
			if (p.name.equals(name)) {
				return p.value;
			}
		}
		// A name that is not present yields null.
		return null;
	}

	public boolean contains(String key) {
		for (Property p : properties) {
			if (p.name.equals(key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the live list, so changes made through it affect later lookups.
	 */
	public List<Property> getList() {
		return properties;
	}

}
