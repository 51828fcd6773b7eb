// Stand-in for the game and Fabric Loader: loads the mod through fabric.mod.json, runs a flat-world server
// with one player and takes the player's actions from standard input, one a line.
package net.fabricmc.loader;

import com.google.gson.*;
import java.io.*;
import java.util.*;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class StandInGame {
    private static final List<String> FACES = List.of("down", "up", "north", "south", "west", "east");
    public final MinecraftServer server;
    public final class_3222 player;

    public StandInGame(File worldDirectory, boolean dedicated) throws Exception {
        // Every listener and receiver is cleared first, so a second game in one process does not
        // run the mod's handlers twice.
        Event.ALL.forEach(event -> event.listeners.clear());
        ClientPlayNetworking.RECEIVERS.clear();
        server = new MinecraftServer(worldDirectory, dedicated);
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(StandInGame.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name)).onInitialize();
        if (!dedicated) {
            new class_310();
            for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();
        }
        CommandRegistrationCallback.EVENT.invoker().register(server.commands, null,
                dedicated ? class_2170.class_5364.DEDICATED : class_2170.class_5364.INTEGRATED);
        player = new class_3222(server, UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes()));
        player.method_14251(server.method_30002(), 0.5, 64, 0.5, 0, 0);
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    public void join() {
        server.method_3760().method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
        status();
    }

    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        class_3218 world = player.method_51469();
        try {
            switch (words[0]) {
                case "tick" -> {
                    // Only the end-tick listeners fire, N times; nothing in the world itself
                    // ticks, unlike a real server tick.
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
                    }
                    System.out.println("Action bar: " + player.actionBar);
                }
                case "tp" -> player.method_14251(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                        Double.parseDouble(words[3]), player.method_36454(), player.method_36455());
                case "break" -> {
                    class_2338 pos = pos(words);
                    class_2680 state = world.method_8320(pos);
                    boolean broken = PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, null);
                    if (broken) {
                        world.setBlockState(pos, class_2246.field_10124.method_9564());
                        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, null);
                    }
                    System.out.println(broken ? "Broken" : "Cancelled");
                }
                case "place" -> {
                    class_2248 block = class_7923.field_41175.method_10223(class_2960.method_12829(words[5]));
                    class_3965 hit = new class_3965(pos(words), class_2350.values()[FACES.indexOf(words[4])]);
                    player.mainHand = new class_1799(new class_1747());
                    // Only a PASS result places, and the block goes beside the hit face with none
                    // of Minecraft's placement checks.
                    boolean placed = UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.MAIN_HAND, hit) == class_1269.field_5811;
                    if (placed) world.setBlockState(hit.method_17777().method_10093(hit.method_17780()), block.method_9564());
                    System.out.println(placed ? "Placed" : "Refused");
                }
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown command: " + line);
                    server.commands.execute(line.substring(1), new class_2168(player));
                }
            }
        } catch (RuntimeException e) {
            System.out.println(e.getMessage());
        }
        status();
    }

    private static class_2338 pos(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private void status() {
        class_2784 border = player.method_51469().method_8621();
        System.out.printf("Player at %.2f %.2f %.2f | border centre %.1f %.1f, size %.0f%n",
                player.x, player.y, player.z, border.centerX, border.centerZ, border.size);
    }

    public void save() {
        // Saves only the overworld's persistent state; blocks changed in play are not written.
        server.method_30002().method_17983().method_125();
    }

    public static void main(String[] args) throws Exception {
        List<String> options = new ArrayList<>(List.of(args));
        boolean dedicated = options.remove("--dedicated");
        StandInGame game = new StandInGame(new File(options.isEmpty() ? "run/world" : options.get(0)), dedicated);
        game.join();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            game.handle(line);
        }
        game.save();
    }
}
