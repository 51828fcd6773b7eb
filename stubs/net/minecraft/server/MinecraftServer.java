// Stand-in for Minecraft's server: one flat overworld, the player list and the command dispatcher.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.File;
import net.minecraft.*;

public class MinecraftServer {
    public final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
    private final boolean dedicated;
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();

    public MinecraftServer(File worldDirectory, boolean dedicated) {
        this.dedicated = dedicated;
        overworld = new class_3218(worldDirectory);
    }

    /**
     * Returns the constructor flag; in the game each server subclass fixes this.
     */
    public boolean method_3816() {
        return dedicated;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_3324 method_3760() {
        return playerManager;
    }
}
