// Stand-in for Minecraft's Property (class_2769): a named block or fluid state property.
package net.minecraft;

public class class_2769<T extends Comparable<T>> {
	private final String name;

	protected class_2769(String name) { this.name = name; }

	@Override
	public String toString() { return name; }
}
