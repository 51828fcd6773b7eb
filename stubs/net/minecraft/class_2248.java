// Stand-in for Minecraft's Block, with a single state.
package net.minecraft;

public class class_2248 {
    private final String name;
    final float hardness;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(String name, double hardness) {
        this.name = name;
        this.hardness = (float) hardness;
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    /**
     * Gives the literal name, not Minecraft's translatable text.
     */
    public class_2561 method_9518() {
        return class_2561.method_43470(name);
    }
}
