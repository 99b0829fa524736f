// Stand-in for Minecraft's Box (class_238): an axis-aligned box.
package net.minecraft;

import java.util.Objects;

public class class_238 {
	public final double field_1323;
	public final double field_1322;
	public final double field_1321;
	public final double field_1320;
	public final double field_1325;
	public final double field_1324;

	public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
		field_1323 = Math.min(x1, x2);
		field_1322 = Math.min(y1, y2);
		field_1321 = Math.min(z1, z2);
		field_1320 = Math.max(x1, x2);
		field_1325 = Math.max(y1, y2);
		field_1324 = Math.max(z1, z2);
	}

	public class_243 method_1005() {
		return new class_243((field_1323 + field_1320) / 2, (field_1322 + field_1325) / 2, (field_1321 + field_1324) / 2);
	}

	public class_238 method_989(double dx, double dy, double dz) {
		return new class_238(field_1323 + dx, field_1322 + dy, field_1321 + dz, field_1320 + dx, field_1325 + dy, field_1324 + dz);
	}

	public double method_1001(class_2350.class_2351 axis) { return axis.method_10173(field_1323, field_1322, field_1321); }

	public double method_990(class_2350.class_2351 axis) { return axis.method_10173(field_1320, field_1325, field_1324); }

	/**
	 * Compares with ==, so 0.0 and -0.0 match here, while the game's Box, using Double.compare,
	 * keeps them apart.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof class_238 b && b.field_1323 == field_1323 && b.field_1322 == field_1322 && b.field_1321 == field_1321
			&& b.field_1320 == field_1320 && b.field_1325 == field_1325 && b.field_1324 == field_1324;
	}

	@Override
	public int hashCode() { return Objects.hash(field_1323, field_1322, field_1321, field_1320, field_1325, field_1324); }
}
