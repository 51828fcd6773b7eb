// Stand-in for Minecraft's BlockEntity; the mod only receives it.
package net.minecraft;

public class class_2586 {
}
