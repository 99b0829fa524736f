// Stand-in for Minecraft's BillboardParticle (class_3940): a quad of its scale, turned to the camera,
// written vertex by vertex with the sprite's corners, the colour and the light.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class class_3940 extends class_703 {
	protected float field_17867;

	protected class_3940(class_638 world, double x, double y, double z) {
		super(world, x, y, z);
		field_17867 = 0.1F * (field_3840.method_43057() * 0.5F + 0.5F) * 2.0F;
	}

	public float method_18132(float tickDelta) { return field_17867; }

	protected abstract float method_18133();

	protected abstract float method_18134();

	protected abstract float method_18135();

	protected abstract float method_18136();

	@Override
	public void method_3074(class_4588 buffer, class_4184 camera, float tickDelta) {
		class_243 cam = camera.method_19326();
		Quaternionf rotation = new Quaternionf(camera.method_23767()).rotateZ(class_3532.method_16439(tickDelta, field_3857, field_3839));
		method_60374(buffer, rotation, (float) (class_3532.method_16436(tickDelta, field_3858, field_3874) - cam.field_1352),
			(float) (class_3532.method_16436(tickDelta, field_3838, field_3854) - cam.field_1351),
			(float) (class_3532.method_16436(tickDelta, field_3856, field_3871) - cam.field_1350), tickDelta);
	}

	/** One quad centred on (x, y, z), relative to the camera, turned by the rotation. */
	protected void method_60374(class_4588 buffer, Quaternionf rotation, float x, float y, float z, float tickDelta) {
		float size = method_18132(tickDelta);
		int light = method_3068(tickDelta);
		corner(buffer, rotation, x, y, z, 1, -1, size, method_18134(), method_18136(), light);
		corner(buffer, rotation, x, y, z, 1, 1, size, method_18134(), method_18135(), light);
		corner(buffer, rotation, x, y, z, -1, 1, size, method_18133(), method_18135(), light);
		corner(buffer, rotation, x, y, z, -1, -1, size, method_18133(), method_18136(), light);
	}

	private void corner(class_4588 buffer, Quaternionf rotation, float x, float y, float z, float across, float up, float size, float u, float v, int light) {
		Vector3f at = new Vector3f(across, up, 0).rotate(rotation).mul(size).add(x, y, z);
		buffer.method_22912(at.x(), at.y(), at.z()).method_22913(u, v).method_22915(field_3861, field_3842, field_3859, field_3841).method_60803(light);
	}
}
