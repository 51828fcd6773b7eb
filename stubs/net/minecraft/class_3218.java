// Stand-in for Minecraft's ServerWorld: its saved data lives in <world folder>/data.
package net.minecraft;

import java.io.File;

public class class_3218 extends class_1937 {
    private final class_26 persistentStateManager;

    public class_3218(File worldDirectory) {
        super(false);
        persistentStateManager = new class_26(new File(worldDirectory, "data"));
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }
}
