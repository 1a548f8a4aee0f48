// Stand-in for the Bukkit 1.8.8 API: org.bukkit.permissions.Permissible.
package org.bukkit.permissions;

import java.util.Set;

public interface Permissible extends ServerOperator {
    boolean hasPermission(String name);
    Set<PermissionAttachmentInfo> getEffectivePermissions();
}
