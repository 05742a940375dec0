package net.solrolio.World;

public class Location {
	public double x;
	public double y;

	public Location(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Location plus(double x, double y) {
		return new Location(this.x + x, this.y + y);
	}

	public double distanceFrom(Location location) {
		return Math.sqrt(Math.pow(location.x - x, 2) + Math.pow(location.y - y, 2));
	}

	/**
	 * True when the other location lies within tolerance of this one.
	 */
	public boolean leanEquals(Location location, double tolerance) {
		return distanceFrom(location) <= tolerance;
	}
}
