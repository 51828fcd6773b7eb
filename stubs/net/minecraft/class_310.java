// Stand-in for Minecraft's client: tasks run at once on the one thread; it holds the toast manager.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    private final class_374 toastManager = new class_374();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public class_374 method_1566() {
        return toastManager;
    }
}
