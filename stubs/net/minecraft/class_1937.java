// Stand-in for Minecraft's World: a flat world (bedrock at y -64, stone, dirt, grass block at 63) changed by play.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    private final Map<class_2338, class_2680> changed = new HashMap<>();
    private final class_2784 border = new class_2784();
    private final boolean isClient;

    public class_1937(boolean isClient) {
        this.isClient = isClient;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = changed.get(pos);
        if (state != null) return state;
        int y = pos.method_10264();
        class_2248 block = y < -64 || y > 63 ? class_2246.field_10124 : y == -64 ? class_2246.field_9987
                : y < 60 ? class_2246.field_10340 : y < 63 ? class_2246.field_10566 : class_2246.field_10219;
        return block.method_9564();
    }

    /**
     * Stores the state with no neighbour updates or lighting, unlike Minecraft.
     */
    public void setBlockState(class_2338 pos, class_2680 state) {
        changed.put(pos, state);
    }

    public boolean method_8608() {
        return isClient;
    }

    public class_2784 method_8621() {
        return border;
    }

    public int method_31607() {
        return -64;
    }

    public int method_31600() {
        return 320;
    }
}
