// Stand-in for Minecraft's ClientPlayNetworkHandler; the mod only receives it.
package net.minecraft;

public class class_634 {
}
