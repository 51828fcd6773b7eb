// Stand-in for Minecraft's PersistentStateManager: caches each state, loads it from data/<id>.dat and saves it back.
package net.minecraft;

import java.io.*;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    private final File directory;

    public class_26(File directory) {
        this.directory = directory;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            File file = new File(directory, id + ".dat");
            if (!file.exists()) return supplier.get();
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return readFunction.apply((class_2487) in.readObject());
            } catch (Exception e) {
                // A bad file throws here; Minecraft logs the error and creates a fresh state.
                throw new IllegalStateException(e);
            }
        });
    }

    public void method_125() {
        directory.mkdirs();
        loaded.forEach((id, state) -> state.method_17919(new File(directory, id + ".dat")));
    }
}
