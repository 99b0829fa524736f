// Stand-in for Minecraft's Fluid (class_3611); a plain one is the empty fluid.
package net.minecraft;

import java.util.Map;

public class class_3611 {
	final class_6862<class_3611> tag;
	class_2248 block;
	private class_3610 empty;

	class_3611(class_6862<class_3611> tag) { this.tag = tag; }

	public class_3610 method_15785() {
		if (empty == null) empty = new class_3610(this, 0, Map.of());
		return empty;
	}
}
