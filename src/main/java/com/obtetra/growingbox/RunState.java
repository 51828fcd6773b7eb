/*
 * Stores every player's run, with its box origin, stage and quest id, as one saved-data object
 * keyed by player UUID. Handlers read it through get and change PlayerRun fields in place through
 * the map from runs(), then call method_80 on the state. method_75 writes each run as a compound
 * in a "runs" list, and fromNbt rebuilds the map from that list.
 */
package com.obtetra.growingbox;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class RunState extends class_18 {

    public static class PlayerRun {
        public class_2338 origin;
        public int stage;
        /**
         * Null or blank means no quest is set yet; the join handler picks one in that case.
         */
        public String questBlockId; // e.g. "minecraft:oak_log"

        public PlayerRun(class_2338 origin) {
            this.origin = origin.method_10062();
            this.stage = 0;
            this.questBlockId = null;
        }
    }

    private final Map<UUID, PlayerRun> runs = new HashMap<>();

    public Map<UUID, PlayerRun> runs() {
        return runs;
    }

    /**
     * The data is looked up under "growing_box_runs" on the world returned by method_30002, using
     * fromNbt for stored data and the no-argument constructor otherwise.
     */
    public static RunState get(MinecraftServer server) {
        class_3218 world = server.method_30002();
        return world.method_17983()
                .method_17924(RunState::fromNbt, RunState::new, "growing_box_runs");
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2499 list = new class_2499();
        runs.forEach((uuid, run) -> {
            class_2487 c = new class_2487();
            c.method_25927("uuid", uuid);
            c.method_10569("stage", run.stage);
            c.method_10544("origin", run.origin.method_10063()); // store BlockPos as long

            // A null quest is left out of the compound, and fromNbt turns a missing key back into
            // null.
            if (run.questBlockId != null) {
                c.method_10582("questBlockId", run.questBlockId);
            }
            list.add(c);
        });
        nbt.method_10566("runs", list);
        return nbt;
    }

    public static RunState fromNbt(class_2487 nbt) {
        RunState state = new RunState();
        // 10 = compound tag type
        class_2499 list = nbt.method_10554("runs", 10);

        // Each compound becomes a run whose stage from the data replaces the constructor's 0.
        // Entries are put into the map keyed by their stored uuid, so a later entry with the same
        // uuid replaces an earlier one.
        for (int i = 0; i < list.size(); i++) {
            class_2487 c = list.method_10602(i);

            PlayerRun run = new PlayerRun(class_2338.method_10092(c.method_10537("origin")));
            run.stage = c.method_10550("stage");

            if (c.method_10545("questBlockId")) {
                run.questBlockId = c.method_10558("questBlockId");
            } else {
                run.questBlockId = null;
            }

            state.runs.put(c.method_25926("uuid"), run);
        }

        return state;
    }
}
