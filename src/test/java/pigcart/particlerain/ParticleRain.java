package pigcart.particlerain;

import org.joml.Vector3f;

/** Particle Rain's wind, as LeafCompat reads it; a zero wind gives it no direction. */
public final class ParticleRain {
	public static Vector3f wind = new Vector3f();

	public static Vector3f getWind(double x, double y, double z) { return wind; }
}
