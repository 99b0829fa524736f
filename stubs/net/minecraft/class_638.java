// Stand-in for Minecraft's ClientWorld (class_638): the world the client plays in, with its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
	private final List<class_1297> entities = new ArrayList<>();

	public class_638(class_1959 biome) { super(true, biome); }

	public Iterable<class_1297> method_18112() { return entities; }

	public void method_53875(class_1297 entity) { entities.add(entity); }

	public void method_18116() {
		for (class_1297 entity : entities) entity.method_5773();
	}

	public void method_29089(long time) { this.time = time; }

	public void method_29090() { time++; }
}
