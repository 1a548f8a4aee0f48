/*
 * Gives a player either a website registration link or, if their data marks them as registered, a
 * hover message showing when their code was created. execute loads the player's Userdata and
 * branches on the alreadyRegistered flag. On the unregistered path, MySQLController returns the
 * stored code through a callback. That code is reconciled with the in-memory Userdata before a
 * clickable link carrying it is sent.
 */
package com.telberix.uhcf.commands.player.web;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.database.MySQLController;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.utils.Color;

import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RegisterCommand extends BaseCommand {

    /**
     * One controller reference serves both the code lookup and the registration update.
     */
    final MySQLController mySQLController = MySQLController.getInstance();

    public RegisterCommand(){
        super("register", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args){
        Player player = (Player) sender;
        Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(player);

        // Returns early when no Userdata is cached for the player, so every later step can treat
        // it as non-null.
        if(userdata == null){
            player.sendMessage("Your data has not been loaded..");
            return;
        }

        // Only the value 1 counts as registered; any other value, including 0, goes to the code
        // lookup.
        if(checkRegistrationCode(userdata)){
            sendAlreadyRegistredHover(player, userdata);
        }else{
            getRegistrationCode(player, userdata);
        }

    }

    private void sendAlreadyRegistredHover(Player player, Userdata userdata){
        String alreadyMessage = "&c&lWebsite &8» &cYou've already registered! &f(Details)";
        TextComponent alreadyRegistered = new TextComponent(Color.translate(alreadyMessage));

        String hoverMessage = "&cCreated on&8: &e<created>";
        // The timestamp is inserted by string concatenation, so it shows as its raw value rather
        // than a formatted date.
        hoverMessage = hoverMessage.replace("<created>", userdata.getTimestampCodeCreated() + "");
        alreadyRegistered.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Color.translate(hoverMessage)).create()));

        player.spigot().sendMessage(alreadyRegistered);
    }

    private void getRegistrationCode(Player player, Userdata userdata){
        // The code arrives through this callback, and all reconciliation and messaging happens
        // inside it.
        mySQLController.getRegistrationCode(userdata, code -> {

            if(code == null){ // If code is not registred, register it
                // The random UUID string is stored on Userdata first, so updateRegistration
                // persists that value and the link shows the same code.
                UUID uuid = UUID.randomUUID();
                userdata.setRegisterCode(uuid.toString());
                mySQLController.updateRegistration(userdata);
                sendHover(player, userdata.getRegisterCode());
            } else if(!userdata.getRegisterCode().equals(code) ){
                userdata.setRegisterCode(code);
                sendHover(player, userdata.getRegisterCode());
            } else {
                sendHover(player, code);
            }
        });
    }

    /**
     * Builds a three-part message where only the middle part has a hover text and a click action,
     * which opens the registration page with the code appended as the query parameter code.
     */
    private void sendHover(Player player, String code){
        TextComponent webText1 = new TextComponent(Color.translate("&b&lBlock&f&lRealm &8» "));
        TextComponent webCode = new TextComponent(Color.translate("&b&lClick here"));

        String webCodeHover = "Claim your profile on our website!";
        webCode.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(webCodeHover).create()));
        webCode.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://blockrealm.example/register?code=" + code));

        TextComponent webText2 = new TextComponent(Color.translate("&f to claim your profile on our website!"));

        // Sending the parts as one component array keeps them on a single chat line.
        player.spigot().sendMessage(new BaseComponent[]{webText1, webCode, webText2});
    }

    private boolean checkRegistrationCode(Userdata userdata){
        return userdata.getAlreadyRegistered() == 1;
    }
}
