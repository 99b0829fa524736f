/*
 * The mod's settings, each an Option read with get(). load() reads leafdrift.properties in Fabric's
 * config dir, one key=value a line, the key being the option's name in lower case. A missing file is
 * written with every default; a key left out keeps its default, and so does a value that does not
 * parse, with a warning.
 */
package com.od105.leafdrift;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;

public final class LeafConfig {

	private static final Logger LOGGER = LogUtils.getLogger();
	private static final String FILE = "leafdrift.properties";
	private static final List<Option<?>> OPTIONS = new ArrayList<>();

	// switches
	public static final Option<Boolean> ENABLED = toggle("enabled");
	public static final Option<Boolean> BREAK_BURST = toggle("break_burst");
	public static final Option<Boolean> TRUNK_HITS = toggle("trunk_hits");
	public static final Option<Boolean> EXPLOSIONS = toggle("explosions");
	public static final Option<Boolean> PROJECTILES = toggle("projectiles");
	public static final Option<Boolean> CANOPY_CREATURES = toggle("canopy_creatures");
	public static final Option<Boolean> STORMS = toggle("storms");
	public static final Option<Boolean> RAIN_WIND = toggle("rain_wind");
	public static final Option<Boolean> PUDDLES = toggle("puddles");
	public static final Option<Boolean> GATHER = toggle("gather");
	public static final Option<Boolean> FROST = toggle("frost");
	public static final Option<Boolean> RIPPLES = toggle("ripples");
	public static final Option<Boolean> WET = toggle("wet");
	public static final Option<Boolean> BERRY_GLOW = toggle("berry_glow");
	// scales, 1 for the mod's own feel
	public static final Option<Double> WIND = new Option<>("wind", 1.0, Double::valueOf);
	public static final Option<Double> FALL_SPEED = new Option<>("fall_speed", 1.0, Double::valueOf);
	public static final Option<Double> SIZE = new Option<>("size", 1.0, Double::valueOf);
	public static final Option<Double> SWAY = new Option<>("sway", 1.0, Double::valueOf);
	// how long leaves stay, in seconds
	public static final Option<Integer> GROUND_SECONDS = new Option<>("ground_seconds", 30, Integer::valueOf);
	public static final Option<Integer> WATER_SECONDS = new Option<>("water_seconds", 20, Integer::valueOf);
	public static final Option<Integer> GLASS_SECONDS = new Option<>("glass_seconds", 15, Integer::valueOf);
	public static final Option<Integer> HEAP_SECONDS = new Option<>("heap_seconds", 90, Integer::valueOf);

	private LeafConfig() {}

	public static final class Option<T> {
		private final String key;
		private final T fallback;
		private final Function<String, T> parse;
		private T value;

		private Option(String key, T fallback, Function<String, T> parse) {
			this.key = key;
			this.fallback = fallback;
			this.parse = parse;
			value = fallback;
			OPTIONS.add(this);
		}

		public T get() { return value; }

		private void read(String text) {
			value = fallback;
			if (text == null) return;
			try {
				value = parse.apply(text.trim());
			} catch (IllegalArgumentException e) {
				LOGGER.warn("Leaf Drift: {}={} in {} is not a valid value, keeping {}", key, text, FILE, fallback);
			}
		}
	}

	private static Option<Boolean> toggle(String key) {
		return new Option<>(key, true, text -> {
			if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) throw new IllegalArgumentException(text);
			return Boolean.valueOf(text);
		});
	}

	/** Reads the settings file, or writes it with every default when there is none. */
	public static void load() {
		Path file = FabricLoader.getInstance().getConfigDir().resolve(FILE);
		Properties read = new Properties();
		try {
			if (Files.exists(file)) {
				try (Reader in = Files.newBufferedReader(file)) {
					read.load(in);
				}
			} else {
				StringBuilder out = new StringBuilder("# Leaf Drift settings, one key=value a line\n");
				for (Option<?> option : OPTIONS) out.append(option.key).append('=').append(option.fallback).append('\n');
				Files.createDirectories(file.getParent());
				Files.writeString(file, out);
			}
		} catch (IOException e) {
			LOGGER.warn("Leaf Drift: couldn't read or write {}, keeping the defaults", file, e);
			return;
		}
		for (Option<?> option : OPTIONS) option.read(read.getProperty(option.key));
	}
}
