// Stands in for ProtocolLib's EnumWrappers (only EntityUseAction).
package com.comphenix.protocol.wrappers;

public final class EnumWrappers {

    private EnumWrappers() {
    }

    public enum EntityUseAction {
        INTERACT, ATTACK, INTERACT_AT
    }
}
