/*
 * Runs a singleplayer challenge that keeps each player inside a square column centred on the block
 * position where their run was created, and widens it by one block on every side each time the
 * current quest block is broken. The join handler creates the run in RunState and picks a first
 * quest. Every tick the player is clamped into the box, the world border is matched to it and a
 * status line is sent. The break and use-block handlers enforce the box and quest rules. A quest
 * break or /skipstage goes through advanceStage, which widens the box, samples a new quest and
 * sends it to the client as a toast.
 */
package com.obtetra.growingbox;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Random;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2784;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GrowingBoxMod implements ModInitializer {
	private static final Logger LOGGER = LoggerFactory.getLogger("growing_box");
	/**
	 * One unseeded generator is shared by every position sample, so repeated picks from the same
	 * box can give different quests.
	 */
	private static final Random RNG = new Random();

	// ---------------------------------------------------------------------
	// Stage 0 decor pool (checked against the block at the player's feet)
	// ---------------------------------------------------------------------
	private static final class_2248[] STAGE0_DECOR = new class_2248[]{
			class_2246.field_10214, class_2246.field_10479, class_2246.field_10112, class_2246.field_10313, class_2246.field_10477
	};

	// ---------------------------------------------------------------------
	// Very early priorities (stages 1–5)
	// ---------------------------------------------------------------------
	private static final class_2248[] STAGE1_5_PRIORITY = new class_2248[]{
			class_2246.field_10566,
			class_2246.field_10219,
			class_2246.field_10340,
			class_2246.field_10255
	};

	// ---------------------------------------------------------------------
	// Large pool for stages 6–15
	// ---------------------------------------------------------------------
	private static final class_2248[] STAGE6_15_PRIORITY = new class_2248[]{
			class_2246.field_10431, class_2246.field_10037, class_2246.field_10511, class_2246.field_10306,
			class_2246.field_10533, class_2246.field_10010, class_2246.field_37545, class_2246.field_42729,
			class_2246.field_10503, class_2246.field_9988, class_2246.field_10539, class_2246.field_10335,
			class_2246.field_10098, class_2246.field_10035, class_2246.field_37551, class_2246.field_42731,
			class_2246.field_10161, class_2246.field_9975, class_2246.field_10148, class_2246.field_10334,
			class_2246.field_10218, class_2246.field_10075, class_2246.field_37577, class_2246.field_42751,
			class_2246.field_10182, class_2246.field_10449, class_2246.field_10086, class_2246.field_10226,
			class_2246.field_10573, class_2246.field_10270, class_2246.field_10048, class_2246.field_10156,
			class_2246.field_10315, class_2246.field_10554, class_2246.field_9995, class_2246.field_10548,
			class_2246.field_10559, class_2246.field_10251, class_2246.field_10428, class_2246.field_10424,
			class_2246.field_10029, class_2246.field_10211, class_2246.field_10597, class_2246.field_28411,
			class_2246.field_10102, class_2246.field_10534, class_2246.field_10460, class_2246.field_9979,
			class_2246.field_10344, class_2246.field_10253, class_2246.field_28685, class_2246.field_10520,
			class_2246.field_37576
	};

	// ---------------------------------------------------------------------
	// Stages 16+ (ores) then fall back to stages 6–15 then stages 1–5
	// ---------------------------------------------------------------------
	private static final class_2248[] STAGE16_PLUS_ORES = new class_2248[]{
			class_2246.field_10418, class_2246.field_10212, class_2246.field_10571
	};

	/**
	 * Every handler and the command check this first and leave normal game behaviour in place when
	 * it is false; the join warning calls that case a dedicated server.
	 */
	private static boolean enabled(MinecraftServer server) {
		return server != null && !server.method_3816();
	}


	@Override
	public void onInitialize() {
		// ---------------- Commands ----------------
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				registerSkipStage(dispatcher)
		);

		// ---------------- Join ----------------
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			if (!enabled(server)) {
				LOGGER.warn("[Growing Box] Disabled on dedicated servers (singleplayer only).");
				return;
			}
			class_3222 p = handler.field_14140;

			RunState state = RunState.get(server);
			// A run is created only on a player's first join, so the box origin stays fixed across
			// later joins and reloads.
			RunState.PlayerRun run = state.runs().computeIfAbsent(p.method_5667(), id -> {
				RunState.PlayerRun r = new RunState.PlayerRun(p.method_24515());
				state.method_80();
				return r;
			});

			// A run loaded from data without a quest, or one just created, gets a quest here; at
			// stage 0 this takes the stage0SpawnQuest path.
			if (run.questBlockId == null || run.questBlockId.isBlank()) {
				run.questBlockId = pickQuestBlockId(p, run);
				state.method_80();
			}

			applyWorldBorder(p.method_51469(), run);
			notifyQuestToast(p, questDisplayName(run.questBlockId));
		});

		// ---------------- Tick HUD / border clamp ----------------
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			if (!enabled(server)) return;

			// Players without a run are skipped, so clamping and the border only apply once the
			// join handler has created one.
			server.method_3760().method_14571().forEach(p -> {
				RunState.PlayerRun run = RunState.get(server).runs().get(p.method_5667());
				if (run == null) return;

				Util.clamp(p, run);


				applyWorldBorder(p.method_51469(), run);

				// Example: at stage 3 sizeXZ gives 7, so the line reads "Stage 3: 7x7 | Quest: "
				// followed by the quest block's name.
				int sx = Util.sizeXZ(run.stage);
				String msg = "Stage " + run.stage + ": " + sx + "x" + sx + " | Quest: " + questDisplayName(run.questBlockId);
				p.method_7353(class_2561.method_43470(msg), true);
			});
		});

		// ---------------- Breaking rules ----------------
		PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, be) -> {
			if (!(player instanceof class_3222 p)) return true;
			if (!enabled(p.method_5682())) return true;
			RunState.PlayerRun run = RunState.get(p.method_5682()).runs().get(p.method_5667());
			if (run == null) return true;

			// Outside box: always cancel
			if (!Util.inside(run, pos)) return false;

			// Stage 0: only exact quest block allowed to break
			if (run.stage == 0) {
				// At stage 0 the box is the single origin column, and only the quest block may be
				// broken there.
				return blockMatchesQuest(state, run.questBlockId);
			}

			// Stage 1+: allow breaking any block inside the box
			return true;
		});

		// Progress is only counted in the AFTER event, so a break that BEFORE cancelled never
		// advances the stage.
		PlayerBlockBreakEvents.AFTER.register((world, player, pos, brokenState, be) -> {
			if (!(player instanceof class_3222 p)) return;
			if (!enabled(p.method_5682())) return;
			RunState.PlayerRun run = RunState.get(p.method_5682()).runs().get(p.method_5667());
			if (run == null) return;

			// Only matters inside box
			if (!Util.inside(run, pos)) return;

			// Quest must be correct for progression (any game mode)
			if (!blockMatchesQuest(brokenState, run.questBlockId)) return;

			advanceStage(p, run);
		});

		// ---------------- Placing rules ----------------
		UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
			// Placement is decided only on the server; the client-side call always returns
			// field_5811, the value used for every case this handler does not block.
			if (world.method_8608()) return class_1269.field_5811;
			if (!(player instanceof class_3222 p)) return class_1269.field_5811;
			if (!enabled(p.method_5682())) return class_1269.field_5811;
			// Only items of type class_1747 are checked; any other held item falls through with
			// field_5811.
			if (!(p.method_5998(hand).method_7909() instanceof class_1747)) return class_1269.field_5811;
			RunState.PlayerRun run = RunState.get(p.method_5682()).runs().get(p.method_5667());
			if (run == null) return class_1269.field_5811;

			// The target is the clicked block stepped one block towards the clicked face, so a
			// block placed against the box edge from inside is refused when it would land outside.
			class_2338 place = hit.method_17777().method_10093(hit.method_17780());
			return Util.inside(run, place) ? class_1269.field_5811 : class_1269.field_5814;
		});
	}

	private static void registerSkipStage(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(
				class_2170.method_9247("skipstage")
						.executes(ctx -> {
							class_3222 p = ctx.getSource().method_44023();
							// A source with no player, such as the server console, makes the
							// command return 0 without changing anything.
							if (p == null) return 0;
							if (!enabled(p.method_5682())) {
								ctx.getSource().method_9226(() -> class_2561.method_43470("GrowingBox is singleplayer-only right now."), false);
								return 0;
							}

							RunState.PlayerRun run = RunState.get(p.method_5682()).runs().get(p.method_5667());
							if (run == null) {
								ctx.getSource().method_9226(() -> class_2561.method_43470("No run state found."), false);
								return 0;
							}

							advanceStage(p, run);
							ctx.getSource().method_9226(() -> class_2561.method_43470("Stage skipped."), false);
							return 1;
						})
		);
	}

	/**
	 * Steps run in this order because pickQuestBlockId samples the box for the new stage; picking
	 * before the increment would choose from the old, smaller box. Example: stage 1 to 2 widens
	 * the border from 3 to 5 blocks, then samples x and z within origin ±2.
	 */
	private static void advanceStage(class_3222 p, RunState.PlayerRun run) {
		run.stage += 1;
		applyWorldBorder(p.method_51469(), run);

		run.questBlockId = pickQuestBlockId(p, run);

		RunState.get(p.method_5682()).method_80();
		notifyQuestToast(p, questDisplayName(run.questBlockId));
	}

	/**
	 * The border is centred on the middle of the origin block and sized to sizeXZ, so its edges
	 * fall on the same block bounds that Util.inside accepts. Example: stage 2 gives size 5
	 * centred at x+0.5, spanning origin x-2 to x+2 inclusive.
	 */
	private static void applyWorldBorder(class_3218 world, RunState.PlayerRun run) {
		class_2784 wb = world.method_8621();
		int sizeXZ = Util.sizeXZ(run.stage);

		double cx = run.origin.method_10263() + 0.5;
		double cz = run.origin.method_10260() + 0.5;

		wb.method_11978(cx, cz);
		wb.method_11969(sizeXZ);
		wb.method_11967(0);
		wb.method_11975(0);
		wb.method_11955(10.0);
	}

	/**
	 * Pools are tried from the most specific down, each with its own number of random samples, and
	 * a random valid block is the last resort. The attempt counts grow with the stage because the
	 * box, and so the area to sample, grows.
	 */
	private static String pickQuestBlockId(class_3222 p, RunState.PlayerRun run) {
		// --- Stage 0: quest is taken from the spawn position; we do NOT search the box ---
		if (run.stage == 0) {
			return stage0SpawnQuest(p);
		}

		// ---- Stages 1–5: small priority pool; fallback to ANY valid block ----
		if (run.stage <= 5) {
			String id = tryPickFromPool(p, run, STAGE1_5_PRIORITY, 14000);
			return id != null ? id : randomAnyValidBlockId(p, run);
		}

		// ---- Stages 6–15 only: large pool ----
		if (run.stage <= 15) {
			String id = tryPickFromPool(p, run, STAGE6_15_PRIORITY, 20000);
			if (id != null) return id;

			// fallback to the early pool, then to any valid block
			id = tryPickFromPool(p, run, STAGE1_5_PRIORITY, 20000);
			return id != null ? id : randomAnyValidBlockId(p, run);
		}

		// ---- Stages 16+ only: prefer ores ----
		String id = tryPickFromPool(p, run, STAGE16_PLUS_ORES, 26000);
		if (id != null) return id;

		// fallbacks if no ores were found
		id = tryPickFromPool(p, run, STAGE6_15_PRIORITY, 26000);
		if (id != null) return id;

		id = tryPickFromPool(p, run, STAGE1_5_PRIORITY, 26000);
		return id != null ? id : randomAnyValidBlockId(p, run);
	}

	// ---- STAGE 0 helpers ----

	private static String stage0SpawnQuest(class_3222 p) {
		// 1) If the block you're standing in is one of our decor blocks, choose it
		class_2338 feet = p.method_24515();
		class_2680 inFeet = p.method_37908().method_8320(feet);
		for (class_2248 b : STAGE0_DECOR) {
			// A block found in the feet position is checked before the ground so that a block from
			// STAGE0_DECOR standing there takes precedence over the block below it.
			if (inFeet.method_27852(b)) {
				return class_7923.field_41175.method_10221(b).toString();
			}
		}

		// 2) Otherwise choose based on block you're standing on (ground)
		class_2338 belowPos = feet.method_10074();
		class_2680 below = p.method_37908().method_8320(belowPos);

		// Treat "standing on air" as "no support" -> use a default block
		if (below.method_26215()) {
			// With air below, a fixed default id from field_10219 is used instead of sampling.
			return class_7923.field_41175.method_10221(class_2246.field_10219).toString();
		}

		// Otherwise quest whatever block you're standing on (regardless of mining time)
		return class_7923.field_41175.method_10221(below.method_26204()).toString();
	}


	/**
	 * Each attempt samples one random position in the box across the full world height. The first
	 * valid block that appears in the pool wins, so blocks that fill more of the box are more
	 * likely to be chosen. Returns null once every attempt has missed, which the caller treats as
	 * a cue to fall back.
	 */
	private static String tryPickFromPool(class_3222 p, RunState.PlayerRun run, class_2248[] pool, int attempts) {
		class_3218 w = p.method_51469();
		int bottom = w.method_31607();
		int top = w.method_31600();

		for (int i = 0; i < attempts; i++) {
			class_2338 pos = randomPosInside2D(run, bottom, top);
			class_2680 st = w.method_8320(pos);
			if (!isValidQuestBlock(w, pos, st)) continue;

			class_2248 b = st.method_26204();
			for (class_2248 pb : pool) {
				if (b == pb) {
					return class_7923.field_41175.method_10221(b).toString();
				}
			}
		}
		return null;
	}

	private static String randomAnyValidBlockId(class_3222 p, RunState.PlayerRun run) {
		class_3218 w = p.method_51469();
		int bottom = w.method_31607();
		int top = w.method_31600();

		// Accepts the first valid block sampled, with no pool filter; after 35000 misses the fixed
		// field_10566 id is returned so the quest is never null.
		for (int i = 0; i < 35000; i++) {
			class_2338 pos = randomPosInside2D(run, bottom, top);
			class_2680 st = w.method_8320(pos);
			if (!isValidQuestBlock(w, pos, st)) continue;
			return class_7923.field_41175.method_10221(st.method_26204()).toString();
		}

		return class_7923.field_41175.method_10221(class_2246.field_10566).toString();
	}

	private static class_2338 randomPosInside2D(RunState.PlayerRun run, int bottomY, int topY) {
		int hx = run.stage;
		class_2338 o = run.origin;

		// nextInt(2·hx+1) yields 0..2·hx, and subtracting hx gives an offset in -hx..hx. Example:
		// stage 2 gives nextInt(5), so 0..4 becomes -2..2, matching Util.inside.
		int x = o.method_10263() + RNG.nextInt(hx * 2 + 1) - hx;
		int z = o.method_10260() + RNG.nextInt(hx * 2 + 1) - hx;

		// y falls in bottomY up to topY-1; Math.max keeps the bound at least 1, because nextInt(0)
		// would throw.
		int y = bottomY + RNG.nextInt(Math.max(1, topY - bottomY));
		return new class_2338(x, y, z);
	}

	private static boolean isValidQuestBlock(class_3218 w, class_2338 pos, class_2680 st) {
		// Air is never a quest, which also keeps tryPickFromPool and randomAnyValidBlockId
		// sampling past empty space.
		if (st.method_26215()) return false;

		// Exclude unbreakable blocks (negative hardness)
		return st.method_26214(w, pos) >= 0.0F;
	}

	// Break-rule helper: check the broken block against the quest
	private static boolean blockMatchesQuest(class_2680 brokenState, String questBlockId) {
		// A missing or unparsable quest id matches nothing, so at stage 0 every break in the box
		// is cancelled until a quest exists.
		if (questBlockId == null || questBlockId.isBlank()) return false;
		class_2960 id = class_2960.method_12829(questBlockId);
		if (id == null) return false;
		class_2248 questBlock = class_7923.field_41175.method_10223(id);
		return brokenState.method_27852(questBlock);
	}

	private static String questDisplayName(String questBlockId) {
		if (questBlockId == null || questBlockId.isBlank()) return "Unknown";
		class_2960 id = class_2960.method_12829(questBlockId);
		// An id that cannot be parsed is shown as its raw text rather than "Unknown".
		if (id == null) return questBlockId;
		return class_7923.field_41175.method_10223(id).method_9518().getString();
	}

	private static void notifyQuestToast(class_3222 p, String blockName) {
		class_2540 buf = PacketByteBufs.create();
		// The client receiver in GrowingBoxClient reads this string back and shows it as the toast
		// text.
		buf.method_10814("Mine " + blockName);
		ServerPlayNetworking.send(p, GrowingBoxNet.NEW_QUEST_TOAST, buf);
	}
}
