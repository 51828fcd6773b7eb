// Stand-in for Minecraft's NbtCompound, saved with Java serialization.
package net.minecraft;

import java.util.*;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_25927(String key, UUID value) {
        values.put(key, value);
    }

    /**
     * A missing key gives null here instead of failing as in Minecraft.
     */
    public UUID method_25926(String key) {
        return (UUID) values.get(key);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public long method_10537(String key) {
        return values.get(key) instanceof Long value ? value : 0;
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return (class_2520) values.put(key, element);
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public class_2499 method_10554(String key, int type) {
        // Only empty lists or type 10 with a compound first element match; Minecraft compares any
        // list's element type.
        if (values.get(key) instanceof class_2499 list && (list.isEmpty() || type == 10 && list.get(0) instanceof class_2487)) {
            return list;
        }
        return new class_2499();
    }
}
