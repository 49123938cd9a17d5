/*
 * Greets staff on join with a support reminder. For holders of the support.team permission, each
 * line of the supportReminder language array is rendered into one chat component, and a configured
 * sound may be played afterwards. A line containing %NEED_HELP_PLAYERS% is rebuilt word by word,
 * with that word replaced by one clickable entry per online requester. Each entry runs the
 * configured help command for that player. Requesters are taken out of SupportCommand's shared
 * request list as they are processed, whether online or not, and offline ones are counted in a
 * trailing note.
 */
package de.quanerio.support.listener;

import de.quanerio.support.commands.SupportCommand;
import de.quanerio.support.utils.enums.Arrays;
import de.quanerio.support.utils.enums.Config;
import de.quanerio.support.utils.enums.LanguagePaths;
import de.quanerio.support.utils.language.Language;

import java.util.ArrayList;
import java.util.Iterator;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        final Player player = event.getPlayer();

        if(!player.hasPermission("support.team")) return;

        // Counts entries already placed. A comma follows an entry only while this is below the
        // number of entries, so three players give "A, B, C" with no trailing comma: the indices
        // are 1<3, 2<3, then 3<3 fails.
        int needHelpIndex = 1;
        ArrayList<String> offlinePlayer = new ArrayList<>();
        ArrayList<String> supportRequestPlayers = SupportCommand.getSupportRequestPlayers();

        int supportRequestsInt =0;
        // Taken before the list is drained below, so the later offline comparison uses the number
        // of requests as it stood at join time.
        if (supportRequestPlayers != null) supportRequestsInt=supportRequestPlayers.size();

        TextComponent rest = new TextComponent();

        for (String text : Arrays.SUPPORT_REMINDER.getArray()) {

            if (!text.contains("%NEED_HELP_PLAYERS%")) {
                rest.addExtra(text + "\n");
                continue;
            }
            String[] splitted = text.split(" ");

            TextComponent comma = new TextComponent();
            comma.setText("§7, ");
            rest.setText("");
            ArrayList<TextComponent> textComponents = new ArrayList<>();

            // With no open requests only the no-requests text is added. textComponents stays
            // empty, so the placeholder word later contributes just a line break.
            if (supportRequestPlayers == null || supportRequestPlayers.isEmpty() || supportRequestsInt == 0) {
                rest.addExtra(new Language(LanguagePaths.REMINDER_NO_REQUEST_OPEN).build().toString());
            } else {
                if (supportRequestsInt > 0) {

                    // Each reminderInfo line has %LEFT_SUPPORTS% replaced by the current list
                    // size; with 3 open requests it reads 3.
                    for (String reminderInfo : Arrays.REMINDER_INFO.getArray()) {
                        int size = supportRequestPlayers.size();
                        reminderInfo = reminderInfo.replace("%LEFT_SUPPORTS%", "" + size);
                        rest.addExtra(reminderInfo + "\n");
                    }

                    // --------- All Players
                    Iterator<String> it = supportRequestPlayers.iterator();
                    while (supportRequestPlayers.iterator().hasNext()) {
                        String supportRequestPlayer = it.next();

                        // A requester counts only if Bukkit finds the name among online players.
                        // Their entry's text, click command and hover text come from the help
                        // templates, with %player% set to the name in the text and command.
                        if (Bukkit.getPlayer(supportRequestPlayer) != null && Bukkit.getPlayer(supportRequestPlayer).isOnline()) {

                            TextComponent temp = new TextComponent();
                            temp.setText(new Language(LanguagePaths.HELP_COMPONENT_TEXT).replace("%player%", supportRequestPlayer).build().toString());
                            temp.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                                    new Language(LanguagePaths.HELP_COMPONENT_COMMAND).replace("%player%", supportRequestPlayer).build().toString()));
                            temp.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                    new ComponentBuilder(new Language(LanguagePaths.HELP_COMPONENT_HOVER).build().toString()).create()));
                            textComponents.add(temp);

                            it.remove();

                        } else {
                            // Offline requesters are dropped from the shared list as well, but
                            // their names are kept here for the count appended below.
                            it.remove();
                            offlinePlayer.add(supportRequestPlayer);
                        }

                    }

                }
            }

            // The line is split on single spaces and rebuilt with a space after each ordinary
            // word. The placeholder word is replaced by the player entries and a line break.
            for (String s : splitted) {
                if (s.contains("%NEED_HELP_PLAYERS%")) {
                    s.replace("%NEED_HELP_PLAYERS%", "");

                    for (TextComponent textComponent : textComponents) {

                        if (textComponents.size() == 1) {
                            rest.addExtra(textComponent);
                        } else if (textComponents.size() > 1) {
                            rest.addExtra(textComponent);
                            if (needHelpIndex < textComponents.size()) {
                                rest.addExtra(comma);
                            }
                        }
                        needHelpIndex++;
                    }
                    rest.addExtra("\n");
                } else {
                    rest.addExtra(s + " ");
                }
            }

            if (offlinePlayer.size() > 0) {
                // When every request was offline, the info text is appended directly. Otherwise a
                // blank line separates it from the player list: with 4 requests and 1 offline, a
                // blank line is added, then the info with %amount% set to 1.
                if (supportRequestsInt == offlinePlayer.size()) {
                    rest.addExtra(new Language(LanguagePaths.OFFLINE_REQUESTS_INFO.getPath()).replace("%amount%", offlinePlayer.size() + "").build().toString());
                } else {
                    rest.addExtra("\n\n"+
                            new Language(LanguagePaths.OFFLINE_REQUESTS_INFO.getPath()).replace("%amount%", offlinePlayer.size() + "").build().toString());
                }
            }
        }


        // Sent once, after all lines are assembled, whether or not any requests are open.
        player.spigot().sendMessage(rest);

        Boolean useReminderSound = Config.REMINDER_PLAY_SOUND_BOOLEAN.getBoolean();

        if (useReminderSound) {
            Sound sound = null;
            try {
                // The configured name must match a Sound constant exactly. An unknown name logs
                // two console hints and skips the sound instead of failing the join.
                sound = Sound.valueOf(Config.REMINDER_PLAY_SOUND.getString());
            } catch (IllegalArgumentException e) {
                Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §cPlease check §6"+Config.REMINDER_PLAY_SOUND.getString()+" input in §6config.json §cthe sound cannot be found.");
                Bukkit.getConsoleSender().sendMessage("§c[§6TIP§c] §6Dont want sounds? Change in §3config.json §6the field §3useReminderSound §6from §atrue §7to §cfalse§6.");
            }

            if (sound != null) {
                // Played at the player's own location with volume 5 and pitch 1.
                player.playSound(player.getLocation(), sound, 5, 1);
            }
        }
    }
}
