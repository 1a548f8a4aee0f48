// Stands in for ProtocolLib's StructureModifier: reads and writes a packet's fields of one kind by index.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.List;

public class StructureModifier<T> {

    private final T defaultValue;
    private final List<T> values = new ArrayList<>();

    /** Unwritten fields read as defaultValue, as a fresh packet's fields hold their type's default. */
    public StructureModifier(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public synchronized T read(int index) {
        // Out-of-range indexes read the default here; ProtocolLib throws for them.
        return index < values.size() ? values.get(index) : defaultValue;
    }

    public synchronized StructureModifier<T> write(int index, T value) {
        while (values.size() <= index) values.add(defaultValue);
        values.set(index, value);
        return this;
    }

    @Override
    public synchronized String toString() {
        return values.toString();
    }
}
