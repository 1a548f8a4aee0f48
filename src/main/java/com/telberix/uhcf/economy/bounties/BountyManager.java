/*
 * Holds the in-memory bounty map keyed by the victim's UUID and persists it as a JSON list in
 * bounties.json under the economy directory. The constructor opens or creates the file and loads
 * it at once. disable() writes the map back and then clears it, so the save must come first. Other
 * classes read and change the same map through getBounties().
 */
package com.telberix.uhcf.economy.bounties;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.economy.bounties.object.Bounty;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.GsonUtils;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;

public class BountyManager implements ManagerEnabler {

    private static BountyManager instance;
    private final Map<UUID, Bounty> bounties;
    private final File bountyFile;

    public BountyManager() {
        instance = this;
        this.bountyFile = FileUtils.getOrCreateFile(Config.ECONOMY_DIR, "bounties.json");
        this.bounties = new WeakHashMap<>();

        this.loadBounties();
    }

    @Override
    public void disable() {
        // Saving before clearing writes the current entries to the file, and passing true also
        // logs how many were saved.
        this.saveBounties(true);
        this.bounties.clear();
    }

    private void loadBounties() {
        String content = FileUtils.readWholeFile(bountyFile);

        // When the file content is null, nothing is loaded and the logged count is 0.
        if (content != null) {
            List<Bounty> bounties = UHCF.getInstance().getGson().fromJson(content, GsonUtils.BOUNTY_TYPE);
            // Each bounty is keyed by its own player UUID, so a later entry with the same UUID
            // replaces an earlier one.
            bounties.forEach(bounty -> {
                this.bounties.put(bounty.getPlayerUuid(), bounty);
            });
        }

        UHCF.getInstance().log("- &7Loaded &b" + bounties.size() + " &7bounties.");
    }

    public void saveBounties(boolean log) {
        if (this.bounties == null) {
            return;
        }

        // Only the values are written. On load, the keys are rebuilt from each bounty's UUID.
        List<Bounty> bounties = new ArrayList<>(this.bounties.values());
        FileUtils.writeString(bountyFile, UHCF.getInstance().getGson().toJson(bounties, GsonUtils.BOUNTY_TYPE));

        if (log) {
            UHCF.getInstance().log("- &7Saved &b" + bounties.size() + " &7bounties.");
        }
    }

    /**
     * Plain int sum of the current and added amounts.
     */
    public int getNewBountyAmount(int oldAmount, int newAmount) {
        return (oldAmount + newAmount);
    }

    public Bounty getCurrentBounty(Player player) {
        return bounties.values().stream()
                .filter(bounty -> bounty.getPlayerUuid().equals(player.getUniqueId()))
                .findFirst()
                .orElse(null);
    }

    public boolean playerHasBounty(Player victim) {
        return bounties.containsKey(victim.getUniqueId());
    }

    public boolean isBountyListEmpty() {
        return bounties.isEmpty();
    }

    public static BountyManager getInstance() {
        return instance;
    }

    public Map<UUID, Bounty> getBounties() {
        return this.bounties;
    }
}
