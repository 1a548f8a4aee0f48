// Stand-in for Mojang authlib's Property: a signed profile property (e.g. "textures").
package com.mojang.authlib.properties;

/**
 * No getters here, unlike authlib's Property.
 */
public class Property {
    private final String name, value, signature;

    public Property(String name, String value) { this(name, value, null); }

    public Property(String name, String value, String signature) {
        this.name = name;
        this.value = value;
        this.signature = signature;
    }
}
