package com.duffopuffo.weatherglass.client;

import java.util.Set;

/** Weather Glass's glass blocks, as LeafCompat reads them; an exception put here is thrown. */
public final class GlassBlocks {
	public static Object all = Set.of();

	public static Object all() {
		if (all instanceof RuntimeException e) throw e;
		return all;
	}
}
