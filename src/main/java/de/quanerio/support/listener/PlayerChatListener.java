/*
 * Relays chat between a player and their support partner. On each async chat event, if the sender
 * has an entry in the support-chat map held by SupportCommand, the public message is cancelled. It
 * is then rendered from a language template and sent only to the sender and the mapped partner.
 * Senders with the support.team permission get the team template, everyone else the user template.
 */
package de.quanerio.support.listener;

import de.quanerio.support.commands.SupportCommand;
import de.quanerio.support.utils.enums.LanguagePaths;
import de.quanerio.support.utils.language.Language;
import de.quanerio.support.utils.tools.Msg;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener {

    /**
     * Matches inline tokens such as <cmd=UUID> or <chat=UUID:text:>, with lowercase hex digits
     * only. Group 1 is cmd or chat, group 2 the UUID and group 4 the text between the colons,
     * matched lazily so it ends at the first ":>".
     */
    public static final Pattern ID_PATTERN = Pattern.compile("(?:<(cmd|chat)=([0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12})(:(.*?):)?>)");
    public static HashMap<String, String> supportChat = new HashMap<>();

    @EventHandler
    public void onChatAsync(AsyncPlayerChatEvent event) {
        final Player player = event.getPlayer();

        if(SupportCommand.getSupportChat().containsKey(player.getName())) {
            Player target = Bukkit.getPlayer(SupportCommand.getSupportChat().get(player.getName()));

            // The map value is looked up as an online player name; if that player is offline the
            // event is left untouched and the message goes to public chat.
            if(target == null) return;
            event.setCancelled(true);
            String playerName = player.getName();

            if(player.hasPermission("support.team")) {

                Language teamChat = new Language(LanguagePaths.CHAT_DESIGN_TEAM.getPath())
                        .replace("%player%", playerName);

                // A built template that reads null is taken as a missing entry. The sender gets
                // the update hint and neither party receives the message, although public chat was
                // already cancelled.
                if(teamChat.build().toString().equalsIgnoreCase("null")) {
                    new Msg(player,"Please update your language file, to avoid loss, you can look in SpigotMC what you need to insert in your file, otherwise just delete Language, then a new one will be generated.").send();
                    return;
                }

                new Msg(player, teamChat
                        .replace("%message%", event.getMessage())
                        .build().toString()).send();



                new Msg(target, teamChat
                        .replace("%message%", event.getMessage())
                        .build().toString()).send();

                return;
            }

            // Same steps as the team branch, but with the ordinary chat design; both templates
            // take %player% and %message%.
            Language userChat = new Language(LanguagePaths.CHAT_DESIGN.getPath())
                    .replace("%player%", playerName);

            if(userChat.build().toString().equalsIgnoreCase("null")) {
                new Msg(player,"Please update your language file, to avoid loss, you can look in SpigotMC what you need to insert in your file, otherwise just delete Language, then a new one will be generated.").send();
                return;
            }

            new Msg(player, userChat
                    .replace("%message%", event.getMessage())
                    .build().toString()).send();

            new Msg(target, userChat
                    .replace("%message%", event.getMessage())
                    .build().toString()).send();


        }


    }

    public static HashMap<String, String> getSupportChat() {
        return supportChat;
    }

}
