// Stand-in for Minecraft's ProjectileEntity (class_1676): an arrow-sized projectile.
package net.minecraft;

public class class_1676 extends class_1297 {
	public class_1676(class_1937 world) { super(world, 0.5F, 0.5F); }
}
