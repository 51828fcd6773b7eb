// Stand-in for Minecraft's WorldBorder.
package net.minecraft;

public class class_2784 {
    public double centerX, centerZ, size = 5.9999968E7;
    private int warningBlocks, warningTime;
    private double damagePerBlock;

    /**
     * Only stores values; no listeners are notified, unlike Minecraft.
     */
    public void method_11978(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public void method_11969(double size) {
        this.size = size;
    }

    public void method_11967(int blocks) {
        warningBlocks = blocks;
    }

    public void method_11975(int time) {
        warningTime = time;
    }

    public void method_11955(double damage) {
        damagePerBlock = damage;
    }
}
