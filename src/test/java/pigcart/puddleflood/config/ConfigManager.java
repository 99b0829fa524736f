package pigcart.puddleflood.config;

/** PuddleFlood's settings, as LeafCompat reads them. */
public final class ConfigManager {
	public static Config config = new Config();

	public static final class Config {
		public boolean raiseWaterHeight = true;
	}
}
