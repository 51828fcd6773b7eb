/*
 * Shows a "New quest" toast on the client whenever the server sends a packet on
 * GrowingBoxNet.NEW_QUEST_TOAST. The packet's string, which is the "Mine ..." text written by the
 * server's notifyQuestToast, becomes the toast's second line.
 */
package com.obtetra.growingbox;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_370;
import net.minecraft.class_374;

@Environment(EnvType.CLIENT)
public class GrowingBoxClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ClientPlayNetworking.registerGlobalReceiver(GrowingBoxNet.NEW_QUEST_TOAST, (client, handler, buf, responseSender) -> {
			// Fabric runs play-channel receivers off the client's main thread, so the string is
			// read from the buffer here and the toast is built and queued inside client.execute.
			String questText = buf.method_10800(32767);
			client.execute(() -> {
				class_310 mc = class_310.method_1551();
				if (mc == null) return;

				class_374 toastManager = mc.method_1566();
				class_370 toast = class_370.method_29047(
						mc,
						class_370.class_371.field_2218,
						class_2561.method_43470("New quest"),
						class_2561.method_43470(questText)
				);
				toastManager.method_1999(toast);
			});
		});
	}
}
