package com.obtetra.growingbox;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GrowingBoxChallenge implements ModInitializer {
	/**
	 * This string is repeated as the logger name in GrowingBoxMod and the channel namespace in
	 * GrowingBoxNet, so changing it means changing all three.
	 */
	public static final String MOD_ID = "growing_box";

	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// This code runs as soon as Minecraft is in a mod-load-ready state.
		// However, some things (like resources) may still be uninitialized.
		// Proceed with mild caution.

		LOGGER.info("Hello Fabric world!");
	}
}
