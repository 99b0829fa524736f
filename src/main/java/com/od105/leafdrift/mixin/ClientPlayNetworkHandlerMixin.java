/*
 * Fabric API has no event for explosions, so this hooks the end of the client's explosion packet
 * handler and hands the blast's centre and radius to LeafBursts.explosion.
 */
package com.od105.leafdrift.mixin;

import com.od105.leafdrift.client.LeafBursts;

import net.minecraft.class_2664;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {

	@Inject(method = "method_11124", at = @At("TAIL"))
	private void leafdrift$onExplosion(class_2664 packet, CallbackInfo ci) {
		LeafBursts.explosion(packet.method_11475(), packet.method_11477(), packet.method_11478(), packet.method_11476());
	}
}
