/*
 * Holds the channel id shared by the server's quest-toast sender and the client receiver.
 */
package com.obtetra.growingbox;

import net.minecraft.class_2960;

public class GrowingBoxNet {
    public static final class_2960 NEW_QUEST_TOAST =
            new class_2960("growing_box", "new_quest_toast");
}
