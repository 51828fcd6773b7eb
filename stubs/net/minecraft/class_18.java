// Stand-in for Minecraft's PersistentState: written to its file only when marked dirty.
package net.minecraft;

import java.io.*;

public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt);

    public void method_80() {
        dirty = true;
    }

    public void method_17919(File file) {
        if (!dirty) return;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(method_75(new class_2487()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        dirty = false;
    }
}
