// Stands in for LunarClient-API's StaffModule.
package com.lunarclient.bukkitapi.object;

public enum StaffModule {
    XRAY, NAME_TAGS, BUNNY_HOP
}
