/*
 * A name and value string pair held by a PropertySet.
 */
package net.solrolio.World;

public class Property {
	public String name;
	public String value;

	protected Property(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
