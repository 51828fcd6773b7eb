/*
 * Holds the box arithmetic shared by the mod: the box has a half-width equal to the run's stage,
 * measured on X and Z only from the origin. sizeXZ gives the full width, inside tests a position,
 * and clamp moves a player back into the box.
 */
package com.obtetra.growingbox;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

public class Util {
    /**
     * Example: stage 3 gives 7, the origin column plus 3 blocks on each side.
     */
    public static int sizeXZ(int stage) {
        return stage * 2 + 1;
    }

    /**
     * Y is ignored, so the box is a full-height column; at stage 0 only the origin's own X and Z
     * pass.
     */
    public static boolean inside(RunState.PlayerRun run, class_2338 pos) {
        int hx = run.stage;
        class_2338 o = run.origin;

        return Math.abs(pos.method_10263() - o.method_10263()) <= hx
                && Math.abs(pos.method_10260() - o.method_10260()) <= hx;
    }

    /**
     * Only a player standing outside the box is moved: the player goes to the centre of the
     * nearest allowed block column, keeping Y and rotation. Example: origin x 10 at stage 1 allows
     * 9..11, so a player at block x 13 is placed at 11.5.
     */
    public static void clamp(class_3222 p, RunState.PlayerRun run) {
        class_2338 o = run.origin;
        int hx = run.stage;

        int minX = o.method_10263() - hx;
        int maxX = o.method_10263() + hx;
        int minZ = o.method_10260() - hx;
        int maxZ = o.method_10260() + hx;

        int clampedX = class_3532.method_15340(p.method_31477(), minX, maxX);
        int clampedZ = class_3532.method_15340(p.method_31479(), minZ, maxZ);

        if (clampedX != p.method_31477() || clampedZ != p.method_31479()) {
            p.method_14251(
                    p.method_51469(),
                    clampedX + 0.5,
                    p.method_23318(),
                    clampedZ + 0.5,
                    p.method_36454(),
                    p.method_36455()
            );
        }
    }

    public static String name(class_2680 st) {
        return st.method_26204().method_9518().getString();
    }
}
