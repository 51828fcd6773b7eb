// Stand-in for Minecraft's PlayerEntity, with the Entity and LivingEntity members the mod uses.
package net.minecraft;

import java.util.UUID;

public class class_1657 {
    private final UUID uuid;
    protected class_1937 world;
    public double x, y, z;
    protected float yaw, pitch;
    public class_1799 mainHand;
    public String actionBar = "";

    public class_1657(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2338 method_24515() {
        return new class_2338(method_31477(), (int) Math.floor(y), method_31479());
    }

    public class_1937 method_37908() {
        return world;
    }

    public int method_31477() {
        return (int) Math.floor(x);
    }

    public int method_31479() {
        return (int) Math.floor(z);
    }

    public double method_23318() {
        return y;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /**
     * Ignores the hand, unlike Minecraft.
     */
    public class_1799 method_5998(class_1268 hand) {
        return mainHand;
    }

    /**
     * Prints chat lines and stores overlay text instead of sending packets.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) actionBar = message.getString();
        else System.out.println(message.getString());
    }
}
