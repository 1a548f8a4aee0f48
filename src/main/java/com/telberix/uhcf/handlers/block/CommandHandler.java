package com.telberix.uhcf.handlers.block;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.utils.Color;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Filters player commands before they run. Commands whose label is in the blocked list are hidden
 * from every player except three hardcoded names, and the bare /shop command is refused with a
 * store message to players lacking the shop permission.
 */
public class CommandHandler extends Handler implements Listener {

    /**
     * Entries are lowercase labels including the slash, matching the lowercased first word of the
     * message.
     */
    private final List<String> commands;

    public CommandHandler(){
        this.commands =  new ArrayList<>();
        setupCommands();
    }

    private void setupCommands(){
        this.commands.add("/op");
        this.commands.add("/lp");
    }

    @EventHandler
    public void onOperator(PlayerCommandPreprocessEvent event){
        // Compare only the command label so arguments cannot bypass the check
        final String label = event.getMessage().split(" ")[0].toLowerCase();
        if(commands.stream().anyMatch(command -> command.equals(label))){
            handleOperatorCmd(event);
            return;
        }
        // Compares the whole message exactly, including case, so only the plain command with no
        // arguments reaches the permission check.
        if(event.getMessage().equals("/shop")){
            final Player player = event.getPlayer();
            if(!player.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "shop")){
                event.setCancelled(true);
                String shopName = Color.translate("&b&lShop &8» &fBuy &bSquirtle &frank or higher to access &e/shop &8[&bstore.server.example&8]");
                player.sendMessage(shopName);
                return;
            }
        }

    }

    private void handleOperatorCmd(PlayerCommandPreprocessEvent event){
        final Player player = event.getPlayer();
        // Names are compared exactly and case-sensitively against the player's current name.
        if(player.getName().equals("staffone") || player.getName().equals("stafftwo") || player.getName().equals("staffthree")){
            return;
        }else{
            // The command is cancelled and the player receives the standard unknown-command text
            // instead.
            event.setCancelled(true);
            player.sendMessage(Color.translate("&fUnknown command. Type \"/help\" for help."));
        }
    }


}
