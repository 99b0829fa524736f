// Stand-in for Minecraft's Camera (class_4184): a position and a rotation from yaw and pitch in
// degrees (yaw 0 looks south, +z; pitch 90 looks down); a quad's +z faces back at the camera.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
	private final Quaternionf rotation = new Quaternionf();
	private final Vector3f look = new Vector3f();
	private class_243 pos = new class_243(0, 0, 0);

	public class_4184() { method_19325(0, 0); }

	public class_243 method_19326() { return pos; }

	public Quaternionf method_23767() { return rotation; }

	public Vector3f method_19335() { return look; }

	public void method_19322(class_243 pos) { this.pos = pos; }

	public void method_19325(float yaw, float pitch) {
		rotation.rotationYXZ((float) Math.toRadians(180 - yaw), (float) Math.toRadians(-pitch), 0);
		look.set(0, 0, -1).rotate(rotation);
	}
}
