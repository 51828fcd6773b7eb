// Stand-in for Minecraft's PacketByteBuf: strings as a length and UTF-8 bytes.
package net.minecraft;

import java.io.*;

public class class_2540 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private DataInputStream reader;

    public class_2540 method_10814(String string) {
        try {
            // Writes Java's two-byte length prefix, not Minecraft's VarInt.
            new DataOutputStream(written).writeUTF(string);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public String method_10800(int maxLength) {
        try {
            if (reader == null) reader = new DataInputStream(new ByteArrayInputStream(written.toByteArray()));
            String string = reader.readUTF();
            if (string.length() > maxLength) throw new IllegalStateException("String longer than " + maxLength);
            return string;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
