// Stand-in for Minecraft's VineBlock (class_2541): a thin vine on a wall, no collision, replaceable.
package net.minecraft;

public class class_2541 extends class_2248 {
	public class_2541() { super(class_259.method_1081(0, 0, 0, 1, 1, 0.0625), class_259.method_1073(), true); }
}
