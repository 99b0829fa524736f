// Stand-in for Minecraft's VoxelShape (class_265): a block's shape as boxes in block coordinates.
package net.minecraft;

import java.util.List;

public class class_265 {
	private static final class_2350[] ENTERED_FROM_BELOW = {class_2350.field_11039, class_2350.field_11033, class_2350.field_11043};
	private static final class_2350[] ENTERED_FROM_ABOVE = {class_2350.field_11034, class_2350.field_11036, class_2350.field_11035};

	private final List<class_238> boxes;

	class_265(List<class_238> boxes) { this.boxes = boxes; }

	public boolean method_1110() { return boxes.isEmpty(); }

	public List<class_238> method_1090() { return boxes; }

	public double method_1105(class_2350.class_2351 axis) {
		double max = Double.NEGATIVE_INFINITY;
		for (class_238 box : boxes) max = Math.max(max, box.method_990(axis));
		return max;
	}

	/** The first face the segment from start to end enters, with the shape placed at pos; null on a miss. */
	public class_3965 method_1092(class_243 start, class_243 end, class_2338 pos) {
		double[] from = {start.field_1352, start.field_1351, start.field_1350};
		double[] along = {end.field_1352 - from[0], end.field_1351 - from[1], end.field_1350 - from[2]};
		double[] at = {pos.method_10263(), pos.method_10264(), pos.method_10260()};
		class_3965 hit = null;
		double nearest = Double.MAX_VALUE;
		for (class_238 box : boxes) {
			double[] low = {box.field_1323, box.field_1322, box.field_1321};
			double[] high = {box.field_1320, box.field_1325, box.field_1324};
			double enter = 0;
			double leave = 1;
			int face = -1;
			for (int a = 0; a < 3 && enter <= leave; a++) {
				if (along[a] == 0) {
					if (from[a] < at[a] + low[a] || from[a] > at[a] + high[a]) enter = 2;
					continue;
				}
				double t0 = (at[a] + low[a] - from[a]) / along[a];
				double t1 = (at[a] + high[a] - from[a]) / along[a];
				if (Math.min(t0, t1) > enter) {
					enter = Math.min(t0, t1);
					face = a;
				}
				leave = Math.min(leave, Math.max(t0, t1));
			}
			// a segment that starts inside a box enters no face of it
			if (face < 0 || enter > leave || enter >= nearest) continue;
			nearest = enter;
			class_243 point = new class_243(from[0] + along[0] * enter, from[1] + along[1] * enter, from[2] + along[2] * enter);
			hit = new class_3965(point, (along[face] > 0 ? ENTERED_FROM_BELOW : ENTERED_FROM_ABOVE)[face]);
		}
		return hit;
	}
}
