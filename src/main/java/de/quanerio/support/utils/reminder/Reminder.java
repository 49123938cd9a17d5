/*
 * Schedules an asynchronous repeating task that builds one chat component from the
 * SUPPORT_REMINDER lines and sends it to each online team member who is not in a support chat,
 * with an optional sound. The line holding %NEED_HELP_PLAYERS% expands into the REMINDER_INFO
 * lines and a comma-separated list of clickable entries, one for each requester who is online.
 * Requesters who are offline are counted instead. Building that list removes every entry from the
 * list returned by SupportCommand.getSupportRequestPlayers.
 */
package de.quanerio.support.utils.reminder;

import de.quanerio.support.SupportMain;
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

public class Reminder {

    public static void startReminder() {

        // A value of 0 means no task is scheduled at all.
        if(Config.AUTO_REMINDER_SECONDS.getInt() != 0) {
            // The first run starts with no delay and the period is in ticks, so 30 seconds gives
            // 20 * 30 = 600 ticks.
            Bukkit.getScheduler().scheduleAsyncRepeatingTask(SupportMain.getSupportMain(), () -> {
                // Created fresh on each run. It counts the entries already added so that no comma
                // follows the last one.
                int needHelpIndex = 1;
                ArrayList<String> offlinePlayer = new ArrayList<>();
                ArrayList<String> supportRequestPlayers = SupportCommand.getSupportRequestPlayers();
                // The size is taken before the removal loop empties the list, so the offline
                // comparison further down still sees the original total.
                int supportRequestsInt = 0;

                if(supportRequestPlayers != null) {
                    supportRequestsInt = supportRequestPlayers.size();
                }

                TextComponent rest = new TextComponent();

                for(String text : Arrays.SUPPORT_REMINDER.getArray()) {
                    if(text.contains("%NEED_HELP_PLAYERS%")) {

                        // Splitting on spaces lets only the token with the placeholder be swapped
                        // for components, while the other tokens are added back with a trailing
                        // space.
                        String[] splitted = text.split(" ");
                        TextComponent comma = new TextComponent();
                        comma.setText("§7, ");

                        rest.setText("");

                        ArrayList<TextComponent> textComponents = new ArrayList<>();

                        // With no open request, the no-request message replaces the info lines and
                        // the player list.
                        if(supportRequestPlayers == null || supportRequestPlayers.isEmpty() || supportRequestsInt == 0) {
                            rest.addExtra(new Language(LanguagePaths.REMINDER_NO_REQUEST_OPEN).build().toString());
                        }else {


                            if(supportRequestsInt > 0) {

                                for(String reminderInfo : Arrays.REMINDER_INFO.getArray()) {
                                    // The list is still full at this point, so every info line
                                    // shows the same count of open requests.
                                    int size = supportRequestPlayers.size();

                                    reminderInfo = reminderInfo.replace("%LEFT_SUPPORTS%", size+"");

                                   rest.addExtra(reminderInfo+"\n");
                                }

                                // Every entry is removed from the request list, online ones become clickable components
                                for (Iterator<String> it = supportRequestPlayers.iterator(); supportRequestPlayers.iterator().hasNext(); ) {
                                    // The loop ends once the list is empty, because the condition
                                    // asks a fresh iterator. Removing with it.remove() keeps this
                                    // walk valid.
                                    String supportRequestPlayer = it.next();

                                    // Only players the server can find and who are online get a
                                    // clickable entry that runs the help command for that name.
                                    if (Bukkit.getPlayer(supportRequestPlayer) != null && Bukkit.getPlayer(supportRequestPlayer).isOnline()) {

                                        TextComponent temp = new TextComponent();
                                        temp.setText(new Language(LanguagePaths.HELP_COMPONENT_TEXT).replace("%player%", supportRequestPlayer).build().toString());
                                        temp.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, new Language(LanguagePaths.HELP_COMPONENT_COMMAND).replace("%player%", supportRequestPlayer).build().toString()));
                                        temp.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(new Language(LanguagePaths.HELP_COMPONENT_HOVER).build().toString()).create()));
                                        textComponents.add(temp);


                                        // Both branches remove the current entry, so every request
                                        // is consumed on each run.
                                        it.remove();
                                    } else {
                                        it.remove();
                                        offlinePlayer.add(supportRequestPlayer);
                                    }

                                }

                            }

                        }

                        for(String s : splitted) {

                            if(s.contains("%NEED_HELP_PLAYERS%")) {

                                s.replace("%NEED_HELP_PLAYERS%", "");

                                for(TextComponent textComponent : textComponents){
                                    // With three entries, needHelpIndex is 1 and then 2 on the
                                    // first two, so commas follow them but not the third.
                                    if(textComponents.size() == 1) {
                                        rest.addExtra(textComponent);
                                    }else if(textComponents.size() > 1) {
                                        rest.addExtra(textComponent);

                                        if(needHelpIndex < textComponents.size()){
                                            rest.addExtra(comma);
                                        }

                                    }

                                    needHelpIndex++;
                                }

                                // Ends the player list so the following text starts on a new line.
                                rest.addExtra("\n");

                            }else {

                                rest.addExtra(s+" ");
                            }
                        }

                        if(offlinePlayer.size() > 0) {
                            // If all requests are offline, the list above is empty and the info is
                            // added directly. For example, 3 requests with 1 offline adds two
                            // newlines first.
                            if(supportRequestsInt == offlinePlayer.size()) {
                                rest.addExtra(new Language(LanguagePaths.OFFLINE_REQUESTS_INFO.getPath()).replace("%amount%", offlinePlayer.size()+"").build().toString());
                            }else {
                                rest.addExtra("\n\n"+new Language(LanguagePaths.OFFLINE_REQUESTS_INFO.getPath()).replace("%amount%", offlinePlayer.size()+"").build().toString());
                            }
                        }

                        // Skips the plain append below, so the raw placeholder line is never sent.
                        continue;
                    }

                    rest.addExtra(text+"\n");
                }

                for (Player p : SupportCommand.getOnlineTeamlers()) {

                    // Team members whose name is a key in the support chat map get no reminder.
                    if (SupportCommand.getSupportChat().containsKey(p.getName())) continue;

                    p.spigot().sendMessage(rest);

                    Boolean useReminderSound = Config.REMINDER_PLAY_SOUND_BOOLEAN.getBoolean();

                    if(useReminderSound) {
                        Sound sound = null;
                       try {
                          // An unknown sound name throws IllegalArgumentException. The warning is
                          // then logged for each team member on each run and no sound is played.
                          sound = Sound.valueOf(Config.REMINDER_PLAY_SOUND.getString());
                       }catch (IllegalArgumentException e) {
                           Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §cPlease check §6"+Config.REMINDER_PLAY_SOUND.getString()+" input in §6config.json §cthe sound cannot be found.");
                           Bukkit.getConsoleSender().sendMessage("§c[§6TIP§c] §6Dont want sounds? Change in §3config.json §6the field §3useReminderSound §6from §atrue §7to §cfalse§6.");
                       }

                       if(sound != null){
                           p.playSound(p.getLocation(), sound, 5, 1);
                       }

                    }

                }

            }, 0, 20 * Config.AUTO_REMINDER_SECONDS.getInt());
        }

    }

}
