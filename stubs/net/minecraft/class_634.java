// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's end of the connection.
// No server talks to this stand-in; the explosion handler is here for the mod's mixin to target.
package net.minecraft;

public class class_634 {
	public void method_11124(class_2664 packet) {}
}
