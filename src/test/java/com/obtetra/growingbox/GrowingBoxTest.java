/*
 * Tests drive the mod end to end: each one builds a game on a fresh temporary world folder, joins
 * the single player, feeds it action lines through handle, then checks the printed text and the
 * run kept for the player in RunState. capture and release bracket every test, so printed text
 * goes into the buffer and the real streams come back afterwards. start keeps the join messages in
 * its result, while play clears the buffer first and returns only what its own lines printed.
 */
package com.obtetra.growingbox;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.StandInGame;
import net.minecraft.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// Each test plays through the stand-in launcher, as a player does, on its own world folder.
class GrowingBoxTest {
    static final List<String> EARLY_POOL = List.of("minecraft:dirt", "minecraft:grass_block", "minecraft:stone");
    static final PrintStream OUT = System.out, ERR = System.err;
    /**
     * Collects all printed text for the current test; play resets it before each batch of lines.
     */
    final ByteArrayOutputStream shown = new ByteArrayOutputStream();
    /**
     * JUnit gives each test its own empty folder, so runs saved by one test are not loaded by
     * another.
     */
    @TempDir
    File folder;
    StandInGame game;

    @BeforeEach
    void capture() {
        System.setOut(new PrintStream(shown, true));
        // System.out already points at the buffer here, so error text lands in the same buffer, in
        // order with normal output.
        System.setErr(System.out);
    }

    @AfterEach
    void release() {
        System.setOut(OUT);
        System.setErr(ERR);
    }

    String start(boolean dedicated, String... lines) throws Exception {
        game = new StandInGame(folder, dedicated);
        game.join();
        // The concatenation reads the buffer before play resets it, so the result is the join
        // output followed by the lines' output.
        return shown + play(lines);
    }

    String play(String... lines) {
        shown.reset();
        List.of(lines).forEach(game::handle);
        return shown.toString();
    }

    RunState.PlayerRun run() {
        // Looks the run up by the player's UUID; the dedicated-server test expects null here when
        // no run exists.
        return RunState.get(game.server).runs().get(game.player.method_5667());
    }

    String rejoin() {
        // Clearing every run makes the next join start a new one, so the quest is picked again
        // from the world as it now is.
        RunState.get(game.server).runs().clear();
        game.join();
        return run().questBlockId;
    }

    @Test
    void loadStartsEveryEntrypoint() throws Exception {
        assertTrue(start(false).contains("Hello Fabric world!"));
        assertTrue(ClientPlayNetworking.RECEIVERS.containsKey(GrowingBoxNet.NEW_QUEST_TOAST));
        // From a source with no player, the command is expected to return 0.
        assertEquals(0, game.server.commands.execute("skipstage", new class_2168(null)));
    }

    @Test
    void joinStartsRunWithStageZeroQuest() throws Exception {
        // At stage 0 the border is expected to be one block wide, centred on the middle of the
        // origin block.
        assertTrue(start(false).contains("Toast: New quest / Mine Grass Block\nPlayer at 0.50 64.00 0.50 | border centre 0.5 0.5, size 1"));
        assertEquals(new class_2338(0, 64, 0), run().origin);
        assertEquals(0, run().stage);
        assertEquals("minecraft:grass_block", run().questBlockId);
        // Puts tall grass at 0 64 0, where the player stands; after rejoining it is expected as
        // the quest, and after moving the player up to y 80 the quest is grass block again.
        play("place 0 63 0 up tall_grass");
        assertEquals("minecraft:tall_grass", rejoin());
        play("tp 0.5 80 0.5");
        assertEquals("minecraft:grass_block", rejoin());
    }

    @Test
    void tickPullsPlayerBackAndShowsActionBar() throws Exception {
        // At stage 1 the player at x 3 is expected to be pulled back to x 1.5 by one tick, with y
        // kept at 70.
        String shown = start(false, "/skipstage", "tp 3 70 0", "tick");
        assertTrue(shown.contains("Action bar: Stage 1: 3x3 | Quest: "));
        assertTrue(shown.contains("Player at 1.50 70.00 0.50"));
    }

    @Test
    void breakRulesWithInclusiveBounds() throws Exception {
        // At stage 0 the neighbour at x 1 and the block at y 62 under the origin are refused; at
        // stage 1 x 1 is allowed down to y -64 while x 2 is still refused.
        assertTrue(start(false, "break 1 63 0").contains("Cancelled"));
        assertTrue(play("break 0 62 0").contains("Cancelled"));
        play("/skipstage");
        assertTrue(play("break 1 -64 0").contains("Broken"));
        assertTrue(play("break 2 -64 0").contains("Cancelled"));
    }

    @Test
    void breakingTheQuestBlockAdvances() throws Exception {
        String shown = start(false, "break 0 63 0");
        assertEquals(1, run().stage);
        assertTrue(EARLY_POOL.contains(run().questBlockId));
        assertTrue(shown.contains("Toast: New quest / Mine ") && shown.contains("size 3"));
        // Sets a quest that differs from the grass block broken next, so that break succeeds
        // without advancing the stage.
        run().questBlockId = "minecraft:stone";
        assertTrue(play("break 1 63 0").contains("Broken"));
        assertEquals(1, run().stage);
    }

    @Test
    void placeRules() throws Exception {
        // The east face of 0 63 0 targets 1 63 0 and is refused; the up face targets 0 64 0, where
        // the dirt must appear while 1 63 0 stays grass block.
        assertTrue(start(false, "place 0 63 0 east dirt").contains("Refused"));
        assertTrue(play("place 0 63 0 up dirt").contains("Placed"));
        class_3218 world = game.server.method_30002();
        assertTrue(world.method_8320(new class_2338(1, 63, 0)).method_27852(class_2246.field_10219));
        assertTrue(world.method_8320(new class_2338(0, 64, 0)).method_27852(class_2246.field_10566));
    }

    @Test
    void skipStage() throws Exception {
        assertTrue(start(false, "/skipstage").contains("Stage skipped."));
        assertEquals(1, run().stage);
        // With no run left, the command is expected to report that instead of advancing.
        RunState.get(game.server).runs().clear();
        assertTrue(play("/skipstage").contains("No run state found."));
    }

    @Test
    void runsAreSavedAcrossRestarts() throws Exception {
        // The player moves to 5.5, -3.5 before rejoining, so the new origin is floored to 5, 64,
        // -4.
        start(false, "tp 5.5 64 -3.5");
        rejoin();
        play("/skipstage");
        // A saved null quest must load back as null and be refilled from the early pool on join,
        // at the saved stage 1.
        run().questBlockId = null;
        game.save();
        game = new StandInGame(folder, false);
        assertNull(run().questBlockId);
        game.join();
        assertEquals(new class_2338(5, 64, -4), run().origin);
        assertEquals(1, run().stage);
        String quest = run().questBlockId;
        assertTrue(EARLY_POOL.contains(quest));
        game.save();
        // Starting again on the same folder after saving must keep the quest chosen before.
        start(false);
        assertEquals(quest, run().questBlockId);
    }

    @Test
    void dedicatedServerIsOff() throws Exception {
        assertTrue(start(true).contains("[Growing Box] Disabled on dedicated servers (singleplayer only)."));
        assertTrue(play("/skipstage").contains("GrowingBox is singleplayer-only right now."));
        assertNull(run());
    }

    @Test
    void questTiersAndDefault() throws Exception {
        start(false);
        // Empties the 3x3 column from y -63 to 63, leaving only the lowest layer under it.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) for (int y = -63; y < 64; y++) {
            game.server.method_30002().setBlockState(new class_2338(x, y, z), class_2246.field_10124.method_9564());
        }
        play("/skipstage");
        // With the column emptied, the quest at stage 1 is expected to be dirt.
        assertEquals("minecraft:dirt", run().questBlockId);
        run().stage = 5;
        play("/skipstage");
        // Skipping on from stage 5 is expected to draw from the early pool again.
        assertTrue(EARLY_POOL.contains(run().questBlockId));
    }
}
