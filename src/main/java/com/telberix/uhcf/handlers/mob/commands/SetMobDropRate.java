/*
 * Handles the admin drop-rate command. It can list entity types, report the active configuration,
 * and activate, remove or edit per-entity multipliers of the drop-rate configurations that
 * MobsHandler keeps in a map keyed by MobDropRateTypes. The first argument is either a fixed
 * sub-command or a configuration type. For a type, the second argument picks activate, remove or
 * set, and set then reads an entity name (or "all") and a number. Activating one configuration
 * clears the active flag on the others, and the death listener scales farm drops by the rates of
 * active configurations.
 */
package com.telberix.uhcf.handlers.mob.commands;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.mob.MobDropRateTypes;
import com.telberix.uhcf.handlers.mob.MobsHandler;
import com.telberix.uhcf.handlers.mob.object.MobDropRate;
import com.telberix.uhcf.utils.format.EntityUtil;
import com.telberix.uhcf.utils.format.NumberUtil;

import java.util.Arrays;
import java.util.Optional;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;

public class SetMobDropRate extends BaseCommand {

    public SetMobDropRate() {
        // Registered as "droprate" with three aliases and gated by the admin node under the
        // plugin's permission prefix.
        super("droprate", Arrays.asList("dr", "mobdrops", "md"), Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            Language.MOB_RATE_COMMAND_USAGE.forEach(sender::sendMessage);
            return;
        }
        if (args[0].equalsIgnoreCase("entities")) {
            // Entity types are listed from whichever configuration the map yields first, so the
            // listing reflects only that one configuration. An empty map produces the error
            // message instead.
            Optional<MobDropRate> optionalMobDropRate = MobsHandler.getInstance().getMobDropRateMap().values().stream().findFirst();
            if (!optionalMobDropRate.isPresent()) {
                sender.sendMessage(Language.MOB_RATE_COMMAND_ENTITIES_ERROR_OCCURED);
                return;
            }
            MobDropRate mobDropRate = optionalMobDropRate.get();
            for (EntityType entityType : mobDropRate.getEntityDropRateMap().keySet()) {
                sender.sendMessage(Language.MOB_RATE_COMMAND_ENTITIES_ENTITY_TYPE.replace("<entityType>", entityType.name()));
            }
            return;
        }
        if (args[0].equalsIgnoreCase("activeConfig")) {
            // Sends one line for each configuration whose active flag is set. Nothing is sent if
            // none is active.
            for (MobDropRateTypes mobDropRateType : MobsHandler.getInstance().getMobDropRateMap().keySet()) {
                MobDropRate mobDropRate = MobsHandler.getInstance().getMobDropRateByType(mobDropRateType);
                if (mobDropRate.isActive()) {
                    sender.sendMessage(Language.MOB_RATE_COMMAND_CONFIG_ACTIVE_CONFIG.replace("<activeConfig>", mobDropRateType.name()));
                }
            }
            return;
        }
        // The argument is uppercased before both the check and valueOf, so matching ignores case
        // and valueOf only runs on a name the check accepted.
        if (!EntityUtil.isMobDropRateType(args[0].toUpperCase())) {
            sender.sendMessage(Language.MOB_RATE_COMMAND_CANT_FIND_DROP_RATE_TYPE);
            return;
        }
        MobDropRateTypes mobDropRateType = MobDropRateTypes.valueOf(args[0].toUpperCase());
        MobDropRate mobDropRate;
        // A type with no entry gets a new MobDropRate put into the map here, before the second
        // argument is read. The entry therefore exists afterwards whatever sub-command follows.
        if (MobsHandler.getInstance().getMobDropRateMap().containsKey(mobDropRateType)) {
            mobDropRate = MobsHandler.getInstance().getMobDropRateByType(mobDropRateType);
        } else {
            mobDropRate = new MobDropRate();
            MobsHandler.getInstance().getMobDropRateMap().put(mobDropRateType, mobDropRate);
        }
        if (args.length < 2) {
            sender.sendMessage(Language.MOB_RATE_COMMAND_WRONG_INPUT);
            return;
        }
        if (args[1].equalsIgnoreCase("activate")) {
            activateConfiguration(mobDropRateType);
            sender.sendMessage(Language.MOB_RATE_COMMAND_ACTIVATE_SUCCESFUL.replace("<config>", mobDropRateType.name()));
            return;
        }
        // Removal is refused while the configuration is active, so the active one can only be
        // removed after another is activated.
        if (args[1].equalsIgnoreCase("remove")) {
            if (MobsHandler.getInstance().getMobDropRateMap().containsKey(mobDropRateType)) {
                if (MobsHandler.getInstance().getMobDropRateMap().get(mobDropRateType).isActive()) {
                    sender.sendMessage(Language.MOB_RATE_COMMAND_REMOVE_CONFIG_ACTIVE);
                    return;
                }
                MobsHandler.getInstance().getMobDropRateMap().remove(mobDropRateType);
                sender.sendMessage(Language.MOB_RATE_COMMAND_REMOVE_SUCCESFULLY_REMOVED_CONFIG.replace("<config>", mobDropRateType.name()));
            } else {
                sender.sendMessage(Language.MOB_RATE_COMMAND_REMOVE_CANT_FIND_CONFIG.replace("<config>", mobDropRateType.name()));
            }
            return;
        }
        if (args[1].equalsIgnoreCase("set")) {
            // set needs four arguments: type, "set", entity or "all", and the value. For example,
            // args = [type, "set", "zombie"] has length 3 and gets the format message.
            if (args.length <= 3) {
                sender.sendMessage(Language.MOB_RATE_COMMAND_SET_WRONG_FORMAT);
                return;
            }
            if (!NumberUtil.isDouble(args[3])) {
                sender.sendMessage(Language.MOB_RATE_COMMAND_SET_NO_NUMBER);
                return;
            }
            // Reached only after NumberUtil.isDouble accepted args[3]. For example, "2.5" becomes
            // 2.5 and is echoed back as "2.5".
            double newValue = Double.parseDouble(args[3]);
            // "all" updates only the entity types already present in this configuration's map.
            if (args[2].equalsIgnoreCase("all")) {
                for (EntityType entityType : mobDropRate.getEntityDropRateMap().keySet()) {
                    setDropRateOfEntityInConfig(mobDropRate, entityType, newValue);
                }
                sender.sendMessage(Language.MOB_RATE_COMMAND_SET_ALL.replace("<value>", String.valueOf(newValue)));
                return;
            }
            if (!EntityUtil.isEntityType(args[2].toUpperCase())) {
                sender.sendMessage(Language.MOB_RATE_COMMAND_SET_INVALID_ENTITY_TYPE);
                return;
            }
            EntityType entityType = EntityType.valueOf(args[2].toUpperCase());
            // A valid Bukkit entity type is still rejected unless this configuration already has
            // an entry for it.
            if (!mobDropRate.isEntityInMap(entityType)) {
                sender.sendMessage(Language.MOB_RATE_COMMAND_SET_ENTITY_NOT_SUPPORTED);
                return;
            }
            setDropRateOfEntityInConfig(mobDropRate, entityType, newValue);
            sender.sendMessage(Language.MOB_RATE_COMMAND_SET_SUCCESFUL.replace("<entityType>", entityType.name()).replace("<value>", String.valueOf(newValue)));
            return;
        }
        sender.sendMessage(Language.MOB_RATE_COMMAND_WRONG_INPUT);
    }

    private void setDropRateOfEntityInConfig(MobDropRate mobDropRate, EntityType entityType, double newValue) {
        mobDropRate.setDropRateByEntityType(entityType, newValue);
    }

    private void activateConfiguration(MobDropRateTypes mobDropRateType) {
        // The chosen type becomes active and every other entry inactive, leaving at most that one
        // active. Null values in the map are skipped.
        for (MobDropRateTypes configTypes : MobsHandler.getInstance().getMobDropRateMap().keySet()) {
            MobDropRate mobDropRateConfig = MobsHandler.getInstance().getMobDropRateByType(configTypes);
            if (mobDropRateConfig == null) {
                continue;
            }
            if (configTypes.equals(mobDropRateType)) {
                mobDropRateConfig.setActive(true);
                continue;
            }
            mobDropRateConfig.setActive(false);
        }
    }
}
