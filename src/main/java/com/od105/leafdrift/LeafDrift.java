/*
 * The mod's id and its client entry point. Fabric Loader calls onInitializeClient once at start: it
 * loads the settings and joins the mod's hooks to Fabric API's events (the end of each client tick, a
 * block broken on the client, the player attacking a block). The explosion packet has no event; the
 * mixin in com.od105.leafdrift.mixin hooks it.
 */
package com.od105.leafdrift;

import com.od105.leafdrift.client.LeafBursts;
import com.od105.leafdrift.client.LeafClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_2960;

public final class LeafDrift implements ClientModInitializer {

	public static final String MOD_ID = "leafdrift";

	/** The mod's own id for a path, e.g. leafdrift:leaf_0. */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	@Override
	public void onInitializeClient() {
		LeafConfig.load();
		ClientTickEvents.END_CLIENT_TICK.register(client -> LeafClient.tick());
		ClientPlayerBlockBreakEvents.AFTER.register((world, player, pos, state) -> LeafBursts.blockBroken(pos, state));
		// only the client's own attacks shed leaves; PASS lets the attack go on
		AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
			if (world.field_9236) LeafBursts.hitBlock(pos);
			return class_1269.field_5811;
		});
	}
}
