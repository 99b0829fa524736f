/*
 * A ring on the water where a leaf lands or is pushed, or where it drops into a puddle. It lies flat
 * at the surface and stays put, grows from a quarter of its size to the whole of it and fades out
 * from its starting alpha over a short life.
 */
package com.od105.leafdrift.client;

import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_638;

import org.joml.Quaternionf;

final class RippleParticle extends DriftParticle {

	/** The quad turned to lie in the world plane, facing up. */
	private static final Quaternionf FLAT = new Quaternionf().rotationX(-class_3532.field_29845);

	private final float alpha;
	private final float size;

	RippleParticle(class_638 level, double x, double y, double z, float alpha, float size) {
		super(level, x, y, z, Kind.RIPPLE);
		method_18141(sprite("ripple"));
		this.alpha = alpha;
		this.size = size;
		field_3847 = 16 + field_3840.method_43048(8);
		field_3862 = false;
		grow();
	}

	@Override
	public void method_3070() {
		super.method_3070();
		grow();
	}

	private void grow() {
		field_17867 = size * (0.25f + 0.75f * field_3866 / field_3847);
		field_3841 = alpha * fade(0f, 1f);
	}

	@Override
	protected void paint(class_4184 camera, float partialTicks) {
		class_243 cam = camera.method_19326();
		quad(FLAT, (float) (field_3874 - cam.field_1352), (float) (field_3854 - cam.field_1351), (float) (field_3871 - cam.field_1350), partialTicks);
	}
}
