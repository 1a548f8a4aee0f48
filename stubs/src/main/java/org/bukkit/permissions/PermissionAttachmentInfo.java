// Stand-in for the Bukkit 1.8.8 API: org.bukkit.permissions.PermissionAttachmentInfo.
package org.bukkit.permissions;

public class PermissionAttachmentInfo {
    private final Permissible permissible;
    private final String permission;
    private final PermissionAttachment attachment;
    private final boolean value;

    /**
     * A null permissible or permission is accepted; Bukkit throws IllegalArgumentException.
     */
    public PermissionAttachmentInfo(Permissible permissible, String permission, PermissionAttachment attachment, boolean value) {
        this.permissible = permissible;
        this.permission = permission;
        this.attachment = attachment;
        this.value = value;
    }

    public String getPermission() { return permission; }
}
