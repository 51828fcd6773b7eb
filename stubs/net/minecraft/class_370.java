// Stand-in for Minecraft's SystemToast.
package net.minecraft;

public class class_370 {
    final class_2561 title, description;

    private class_370(class_2561 title, class_2561 description) {
        this.title = title;
        this.description = description;
    }

    /**
     * Ignores client and type, which Minecraft's toast uses.
     */
    public static class_370 method_29047(class_310 client, class_371 type, class_2561 title, class_2561 description) {
        return new class_370(title, description);
    }

    public enum class_371 {
        field_2218
    }
}
