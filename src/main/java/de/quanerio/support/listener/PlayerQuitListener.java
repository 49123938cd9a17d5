/*
 * Ends a player's support chat when they leave. Both directions of the pairing are removed from
 * SupportCommand's shared map, and the partner, if still online, is told with the prefixed
 * language message.
 */
package de.quanerio.support.listener;

import de.quanerio.support.commands.SupportCommand;
import de.quanerio.support.utils.enums.LanguagePaths;
import de.quanerio.support.utils.language.Language;
import de.quanerio.support.utils.tools.Msg;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        if(SupportCommand.getSupportChat().containsKey(player.getName())) {

            String targetName = SupportCommand.getSupportChat().get(player.getName());

            // The partner's own entry is removed too, so neither side stays paired with the player
            // who left. When only one direction was mapped, the containsKey check makes this step
            // do nothing.
            if(SupportCommand.getSupportChat().containsKey(targetName))
                SupportCommand.getSupportChat().remove(targetName);

            SupportCommand.getSupportChat().remove(player.getName());

            Player target = Bukkit.getPlayer(targetName);

            if(target != null){
                new Msg(target, new Language(LanguagePaths.CHAT_CLOSED_BECAUSE_PLAYER_LEFT.getPath())
                        .replace("%player%", player.getName())
                        .build().toString()).addPrefix().send();
            }

        }

    }

}
