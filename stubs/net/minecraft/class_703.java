// Stand-in for Minecraft's Particle (class_703): position, motion, a box that collides with the
// world, age and lifetime, colour and angle. The game ticks it and has it build its geometry.
package net.minecraft;

import java.util.List;

public abstract class class_703 {
	protected final class_638 field_3851;
	protected final class_5819 field_3840 = class_5819.method_43047();
	protected double field_3858;
	protected double field_3838;
	protected double field_3856;
	protected double field_3874;
	protected double field_3854;
	protected double field_3871;
	protected double field_3852;
	protected double field_3869;
	protected double field_3850;
	protected boolean field_3845;
	protected boolean field_3862 = true;
	protected boolean field_3843;
	protected float field_3849 = 0.6F;
	protected float field_3867 = 1.8F;
	protected int field_3866;
	protected int field_3847;
	protected float field_3844;
	protected float field_3861 = 1.0F;
	protected float field_3842 = 1.0F;
	protected float field_3859 = 1.0F;
	protected float field_3841 = 1.0F;
	protected float field_3839;
	protected float field_3857;
	protected float field_28786 = 0.98F;
	private class_238 field_3872;

	protected class_703(class_638 world, double x, double y, double z) {
		field_3851 = world;
		method_3080(0.2F, 0.2F);
		method_3063(x, y, z);
		field_3858 = x;
		field_3838 = y;
		field_3856 = z;
		// Lifetime is 20 to 39 ticks here, whereas Minecraft picks (int)(4 / (0.1 to 1.0 random)),
		// about 4 to 40.
		field_3847 = 20 + field_3840.method_43048(20);
	}

	public void method_3063(double x, double y, double z) {
		field_3874 = x;
		field_3854 = y;
		field_3871 = z;
		field_3872 = new class_238(x - field_3849 / 2, y, z - field_3849 / 2, x + field_3849 / 2, y + field_3867, z + field_3849 / 2);
	}

	public void method_3080(float spacingXZ, float spacingY) {
		field_3849 = spacingXZ;
		field_3867 = spacingY;
		method_3063(field_3874, field_3854, field_3871);
	}

	public class_238 method_3064() { return field_3872; }

	public void method_3067(class_238 box) { field_3872 = box; }

	public void method_3072() {
		field_3874 = (field_3872.field_1323 + field_3872.field_1320) / 2;
		field_3854 = field_3872.field_1322;
		field_3871 = (field_3872.field_1321 + field_3872.field_1324) / 2;
	}

	public void method_3070() {
		field_3858 = field_3874;
		field_3838 = field_3854;
		field_3856 = field_3871;
		if (field_3866++ >= field_3847) {
			method_3085();
			return;
		}
		field_3869 -= 0.04 * field_3844;
		method_3069(field_3852, field_3869, field_3850);
		// Minecraft also scales horizontal velocity by 0.7 while on the ground, and this stub does
		// not.
		field_3852 *= field_28786;
		field_3869 *= field_28786;
		field_3850 *= field_28786;
	}

	/**
	 * Unlike Minecraft, a blocked vertical move never stops the particle for good here.
	 */
	public void method_3069(double dx, double dy, double dz) {
		double wantY = dy;
		if (field_3862 && (dx != 0 || dy != 0 || dz != 0)) {
			class_243 allowed = class_1297.method_20736(null, new class_243(dx, dy, dz), field_3872, field_3851, List.of());
			if (allowed.field_1352 != dx) field_3852 = 0;
			if (allowed.field_1350 != dz) field_3850 = 0;
			dx = allowed.field_1352;
			dy = allowed.field_1351;
			dz = allowed.field_1350;
		}
		if (dx != 0 || dy != 0 || dz != 0) {
			method_3067(field_3872.method_989(dx, dy, dz));
			method_3072();
		}
		field_3845 = wantY != dy && wantY < 0;
	}

	public void method_3085() { field_3843 = true; }

	public boolean method_3086() { return !field_3843; }

	public void method_3084(float red, float green, float blue) {
		field_3861 = red;
		field_3842 = green;
		field_3859 = blue;
	}

	/** Packed light: full sky light under open sky, less in the shade; no block light. */
	protected int method_3068(float tickDelta) {
		// Minecraft reads the world's light at the particle's block instead.
		boolean open = field_3851.method_8624(class_2902.class_2903.field_13197, class_3532.method_15357(field_3874), class_3532.method_15357(field_3871)) <= field_3854;
		return (open ? 15 : 10) << 20;
	}

	public abstract void method_3074(class_4588 buffer, class_4184 camera, float tickDelta);

	public abstract class_3999 method_18122();
}
