// Stand-in for Minecraft's World (class_1937): sparse block states (air where none is set), game
// time, rain and thunder, one biome, and the particles and sounds added, kept for the example.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class class_1937 implements class_1920 {
	private static final int BOTTOM = -64;

	public final boolean field_9236;
	/** Particles (a class_2394) and sounds (a class_3414) added, in order. */
	public final List<Added> added = new ArrayList<>();
	protected long time;
	private final Map<Long, TreeMap<Integer, class_2680>> columns = new HashMap<>();
	private final class_6880<class_1959> biome;
	private float rain;
	private float thunder;

	public record Added(Object what, double x, double y, double z) {}

	protected class_1937(boolean isClient, class_1959 biome) {
		field_9236 = isClient;
		this.biome = class_6880.method_40223(biome);
	}

	private TreeMap<Integer, class_2680> column(int x, int z) {
		return columns.computeIfAbsent(class_2338.method_10064(x, 0, z), c -> new TreeMap<>());
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		class_2680 state = column(pos.method_10263(), pos.method_10260()).get(pos.method_10264());
		return state != null ? state : class_2246.field_10124.method_9564();
	}

	@Override
	public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

	public boolean method_8501(class_2338 pos, class_2680 state) {
		if (state.method_26215()) column(pos.method_10263(), pos.method_10260()).remove(pos.method_10264());
		else column(pos.method_10263(), pos.method_10260()).put(pos.method_10264(), state);
		return true;
	}

	/** One above the highest block of the column of the given type, or the bottom of the world. */
	public int method_8624(class_2902.class_2903 type, int x, int z) {
		for (Map.Entry<Integer, class_2680> block : column(x, z).descendingMap().entrySet()) {
			if (type.blocks(block.getValue())) return block.getKey() + 1;
		}
		return BOTTOM;
	}

	public long method_8510() { return time; }

	public float method_8430(float delta) { return rain; }

	public float method_8478(float delta) { return thunder * rain; }

	public void method_8519(float gradient) { rain = class_3532.method_15363(gradient, 0, 1); }

	public void method_8496(float gradient) { thunder = class_3532.method_15363(gradient, 0, 1); }

	/** Raining here: rain falls and the sky above is open. */
	public boolean method_8520(class_2338 pos) {
		return rain > 0.2F && method_8624(class_2902.class_2903.field_13197, pos.method_10263(), pos.method_10260()) <= pos.method_10264();
	}

	public class_6880<class_1959> method_23753(class_2338 pos) { return biome; }

	public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
		added.add(new Added(effect, x, y, z));
	}

	public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
		added.add(new Added(sound, x, y, z));
	}
}
