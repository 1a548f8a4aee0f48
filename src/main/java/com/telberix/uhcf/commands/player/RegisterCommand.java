/*
 * Registers the register command for players and holds a helper that sends a three-part clickable
 * chat line. sendHover puts a server tag before a highlighted click-here part and a closing
 * sentence after it. The middle part shows a hover hint and, when clicked, opens the registration
 * website with the given code appended as a query parameter.
 */
package com.telberix.uhcf.commands.player;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.utils.Color;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RegisterCommand extends BaseCommand {

    public RegisterCommand() {
        super("register", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
    }

    private void sendHover(Player player, String code) {
        TextComponent webText1 = new TextComponent(Color.translate("&b&lMc&f&lServer &8» "));
        TextComponent webCode = new TextComponent(Color.translate("&c&lClick here"));
        String webCodeHover = "Open the registration website";

        webCode.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(webCodeHover).create()));
        webCode.setClickEvent(
                new ClickEvent(
                        ClickEvent.Action.OPEN_URL,
                        "https://mcserver.example/register?code=" + code));

        TextComponent webText2 = new TextComponent(Color.translate("&f to register on our website!"));
        // The parts are sent as one component array so the click and hover actions stay attached
        // to the middle part.
        player.spigot().sendMessage(new BaseComponent[]{webText1, webCode, webText2});
    }
}
