/*
 * Handles the swiftpvp command, also registered under the alias uhcf. Nearly every call prints a
 * banner that shows the plugin version. There is one exception: a sender with the admin permission
 * who passes the single argument reload, in any letter case. That call replaces every
 * configuration file handle on the plugin instance, plus the kits file on the kits manager. It
 * then rebuilds the Config and Language objects and reports how long the whole reload took.
 */
package com.telberix.uhcf.commands.admin;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.kits.KitsManager;
import com.telberix.uhcf.utils.Color;

import java.util.Arrays;

import org.bukkit.command.CommandSender;

@SuppressWarnings("ALL")
public class SwiftPvPCommand extends BaseCommand {

    public SwiftPvPCommand() {
        super("swiftpvp", Arrays.asList("uhcf"));
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Only an argument count of exactly one can reach a reload. No arguments, or extra
        // arguments such as "reload now", fall through to the info banner.
        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("reload")) {
                // A sender without admin rights who types reload gets the same banner as anyone
                // else, with no permission error.
                if (!sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin")) {
                    sendPluginInfo(sender);
                } else {
                    reloadConfigs(sender);
                }
            } else {
                sendPluginInfo(sender);
            }
        } else {
            sendPluginInfo(sender);
        }
    }

    private void sendPluginInfo(CommandSender sender) {
        sender.sendMessage(Color.translate("&9&m---&8&m------------------------------------&9&m---"));
        sender.sendMessage(Color.translate(" &7UHCF core made by: &bNorthwind Labs"));
        // The version comes from the plugin's description file, as exposed by Bukkit.
        sender.sendMessage(Color.translate(" &7Plugin version: &b" + UHCF.getInstance().getDescription().getVersion()));
        sender.sendMessage(Color.translate("&9&m---&8&m------------------------------------&9&m---"));
    }

    private void reloadConfigs(CommandSender sender) {
        // The timestamp is taken before any file is replaced, so the reported time covers every
        // setter and both rebuilds below.
        final long start = System.currentTimeMillis();
        UHCF instance = UHCF.getInstance();
        instance.setConfigFile(new ConfigFile("config.yml"));
        instance.setLanguageFile(new ConfigFile("language.yml"));
        instance.setScoreboardFile(new ConfigFile("scoreboard.yml"));
        instance.setTabFile(new ConfigFile("tab.yml"));
        instance.setClassesFile(new ConfigFile("classes.yml"));
        instance.setLimitersFile(new ConfigFile("limiters.yml"));
        instance.setItemsFile(new ConfigFile("items.yml"));
        instance.setAbilitiesFile(new ConfigFile("abilities.yml"));
        instance.setMysqlFile(new ConfigFile("mysql.yml"));
        instance.setBroadcastFile(new ConfigFile("broadcasts.yml"));
        instance.setEnderchestFile(new ConfigFile("enderchest.yml"));
        instance.setAntiswearFile(new ConfigFile("antiswear.yml"));
        instance.setTradeFile(new ConfigFile("trade.yml"));
        instance.setStaffManageFile(new ConfigFile("staffmanage.yml"));
        instance.setCommandsFile(new ConfigFile("commands.yml"));
        instance.setHostageFile(new ConfigFile("hostage.yml"));
        instance.setAntiswearFile(new ConfigFile("antiswear.yml"));
        instance.setServerFiles(new ConfigFile("server.yml"));
        // The kits file lives on the KitsManager rather than on the plugin instance, so it is
        // replaced through the manager.
        KitsManager kitsManager = UHCF.getInstance().getKitsManager();
        kitsManager.setKitsFile(new ConfigFile("kits.yml"));

        // These objects are created only for what their constructors do. They run after all the
        // file setters, so any file they consult is already the new one.
        new Config();
        new Language();
        // The elapsed milliseconds fill the <time> placeholder. For example, a start of 1000 and a
        // finish of 1042 make it "42".
        sender.sendMessage(Language.PREFIX + Language.PLUGIN_RELOAD_MESSAGE.replace("<time>", String.valueOf(System.currentTimeMillis() - start)));
    }

}
