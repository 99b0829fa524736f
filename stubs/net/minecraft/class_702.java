// Stand-in for Minecraft's ParticleManager (class_702): takes particles, ticks them and drops the dead.
// A particle added during a tick starts ticking on the next one.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
	private final List<class_703> particles = new ArrayList<>();
	private final List<class_703> added = new ArrayList<>();

	/** A new world: the particles of the last one are gone. */
	public void method_3045(class_638 world) {
		particles.clear();
		added.clear();
	}

	public void method_3058(class_703 particle) { added.add(particle); }

	public void method_3057() {
		particles.addAll(added);
		added.clear();
		particles.removeIf(particle -> {
			particle.method_3070();
			return !particle.method_3086();
		});
	}

	/** The live particles, for the example's report and frame. */
	public List<class_703> particles() { return particles; }
}
