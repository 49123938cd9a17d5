/*
 * Runs the support command on a Bukkit server. Players open support requests, and staff accept,
 * deny, block or unblock them, or close a running chat. Pending requests and blocks are kept in
 * two MySQL tables, support_pending_users and support_blocked_users, each keyed by the player's
 * UUID string. execute reaches those tables only through the static helpers at the bottom. Open
 * chats are not stored in the database but in the static supportChat map, which accept fills and
 * close empties, so chats last only as long as the loaded class. execute picks a branch from the
 * first argument and the argument count, and answers every outcome with a language message.
 */
package de.quanerio.support.commands;

import de.quanerio.support.SupportMain;
import de.quanerio.support.utils.enums.Arrays;
import de.quanerio.support.utils.enums.Commands;
import de.quanerio.support.utils.enums.Config;
import de.quanerio.support.utils.enums.LanguagePaths;
import de.quanerio.support.utils.language.Language;
import de.quanerio.support.utils.manager.FileManager;
import de.quanerio.support.utils.tools.Msg;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Registered with the name, description, permission and aliases from Commands.SUPPORT. All state
 * is static, so every instance shares the same chat map and the same tables.
 */
public class SupportCommand extends BukkitCommand {

    // Stores values as sender-name target-name, in both directions //
    public static HashMap<String, String> supportChat = new HashMap<>();

    /**
     * Every command setting comes from the Commands.SUPPORT enum, so the command name or its main
     * permission is changed there, not here.
     */
    public SupportCommand() {
        super(Commands.SUPPORT.getCommand());
        this.description = Commands.SUPPORT.getDescription();
        this.setPermission(Commands.SUPPORT.getMainPermission());
        this.setAliases(Commands.SUPPORT.getAliases());
    }

    @Override
    public boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, @NotNull String[] args) {
        // The main permission gates every subcommand, including help, and a null permission skips
        // this check. The subcommand permissions below are checked on top of this one.
        if (this.getPermission() != null && !sender.hasPermission(this.getPermission())) {
            new Msg(sender, new Language(LanguagePaths.NO_PERMISSIONS).build()).addPrefix().send();
            return true;
        } else if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            // Reload needs support.reload in addition to the main permission. The start message is
            // sent before any file is reloaded, and the done message after
            // Language.initializeLanguages, the last step.
            if (sender.hasPermission("support.reload")) {
                new Msg(sender, new Language(LanguagePaths.RELOAD_START).build()).addPrefix().send();
                // Config is reloaded first, then commands, messages and command registration, with
                // languages last. The done message is sent only if none of these calls throws.
                FileManager.loadConfig();
                FileManager.loadCommands();
                FileManager.createMessages();
                SupportMain.registerCommands();
                Language.initializeLanguages();
                new Msg(sender, new Language(LanguagePaths.RELOAD_DONE).build()).addPrefix().send();
            } else new Msg(sender, new Language(LanguagePaths.NO_PERMISSIONS).build()).addPrefix().send();
            return true;

        } else if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
            // Each help line gets a trailing newline, so the sent text ends with a line break: for
            // lines a and b the result is a, newline, b, newline.
            StringBuilder stringBuilder = new StringBuilder();
            for (String text : Arrays.HELP_TEXT_SUPPORT.getArray()) {
                stringBuilder.append(text+"\n");
            }
            sender.sendMessage(stringBuilder.toString());
            return true;

        } else if (args.length == 1 && args[0].equalsIgnoreCase("close")) {

            // Close works from either side of a chat because accept stores both directions. For a
            // chat between staff A and player B, A's close reads B from A's entry, then removes
            // B's entry and A's entry, so no half entry is left behind.
            if (this.getSupportChat().containsKey(sender.getName())) {
                String targetName = this.getSupportChat().get(sender.getName());

                if (this.getSupportChat().containsKey(targetName)) {
                    this.getSupportChat().remove(targetName);
                }

                this.getSupportChat().remove(sender.getName());

                // The partner may have left the server. Then only the sender is told, but both map
                // entries have already been removed.
                Player targetPlayer = Bukkit.getPlayer(targetName);

                if (targetPlayer != null) new Msg(targetPlayer, new Language(LanguagePaths.CHAT_CLOSED_WITH_COMMAND.getPath()).replace("%player%", sender.getName()).build().toString()).addPrefix().send();
                new Msg(sender, new Language(LanguagePaths.CHAT_CLOSED_WITH_COMMAND.getPath()).replace("%player%", targetName).build().toString()).addPrefix().send();

            } else new Msg(sender, new Language(LanguagePaths.NO_OPEN_REQUEST.getPath()).build().toString()).addPrefix().send();
            return true;

        } else if (args.length == 2 && args[0].equalsIgnoreCase("accept")) {
            // Only holders of support.team may accept. getOnlineTeamlers uses the same permission
            // to pick who is told about new requests.
            if (sender.hasPermission("support.team")) {

                String targetPlayerName = args[1];
                // Accept needs the requester to be online. An offline name gets the user-not-found
                // message, even if a request is pending for that player.
                Player targetPlayer = Bukkit.getPlayer(targetPlayerName);

                if (targetPlayer != null) {

                    // The pending row is looked up by the player's UUID, not by the typed name.
                    if (this.hasSupportRequest(targetPlayer.getUniqueId().toString())) {
                        // A staff member who already has a chat entry gets the already-chatting
                        // message, and nothing is stored or deleted.
                        if (!this.supportChat.containsKey(sender.getName())) {
                            // Store in map name-player targetname //
                            this.supportChat.put(sender.getName(), targetPlayer.getName());
                            this.supportChat.put(targetPlayer.getName(), sender.getName());

                            // The pending row is deleted once the chat exists. After that, the
                            // same request can't be accepted again, and hasSupportRequest reports
                            // false for this player.
                            this.removeSupportUser(targetPlayer.getUniqueId().toString());
                            // Unlike most replies in this command, these two chat-info messages
                            // are sent without the prefix.
                            new Msg(targetPlayer, new Language(LanguagePaths.REQUEST_ACCEPT_CHATINFO_TARGET.getPath()).replace("%target%", sender.getName()).build().toString()).send();
                            targetPlayer.playSound(targetPlayer.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 10, 10);
                            new Msg(sender, new Language(LanguagePaths.REQUEST_ACCEPT_CHATINFO_PLAYER.getPath()).replace("%target%", targetPlayer.getName()).build().toString()).send();

                            // The requester is known to be a Player, but the sender may be the
                            // console, so the sender's sound is played only after an instanceof
                            // check.
                            if (sender instanceof Player) {
                                ((Player) sender).playSound(((Player) sender).getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 10, 10);
                            }

                        } else {
                            new Msg(sender, new Language(LanguagePaths.REQUEST_ACCEPT_ALREADY_CHATTING.getPath()).replace("%player%", targetPlayerName).build().toString()).addPrefix().send();
                        }
                    } else new Msg(sender, new Language(LanguagePaths.REQUEST_ACCEPT_NO_OPEN_REQUEST.getPath()).replace("%player%", targetPlayerName).build().toString()).addPrefix().send();
                } else new Msg(sender, new Language(LanguagePaths.USER_NOT_FOUND_TEXT.getPath()).replace("%player%", targetPlayerName).build().toString()).addPrefix().send();
            } else new Msg(sender, new Language(LanguagePaths.NO_PERMISSIONS).build()).addPrefix().send();
            return true;

        } else if (args.length == 2 && args[0].equalsIgnoreCase("deny")) {
            // Deny needs support.deny in addition to the main permission.
            if (sender.hasPermission("support.deny")) {

                String targetPlayerName = args[1];

                // The target is resolved to a UUID in two steps. An online player found by
                // Bukkit.getPlayer gives it directly. Only when no online player is found does the
                // name go to Bukkit.getOfflinePlayer.
                Player targetPlayer = Bukkit.getPlayer(targetPlayerName);
                String uuidTarget = null;

                if (targetPlayer != null && targetPlayer.isOnline()) {
                    uuidTarget = targetPlayer.getUniqueId().toString();
                }

                if (uuidTarget == null && targetPlayer == null) {
                    OfflinePlayer targetOfflinePlayer = Bukkit.getOfflinePlayer(targetPlayerName);

                    // getOfflinePlayer returns an object for any name, so hasPlayedBefore is what
                    // filters out names the server has never seen. Those end here with
                    // user-not-found.
                    if (Objects.nonNull(targetOfflinePlayer) && targetOfflinePlayer.hasPlayedBefore()) {
                        uuidTarget = Bukkit.getOfflinePlayer(targetPlayerName).getUniqueId().toString();
                    } else {
                        new Msg(sender, new Language(LanguagePaths.USER_NOT_FOUND_TEXT.getPath()).replace("%player%", targetPlayerName).build().toString()).addPrefix().send();
                        return true;
                    }
                }

                // Denying only deletes the pending row. No chat exists before accept, so
                // supportChat is left untouched.
                if (this.hasSupportRequest(uuidTarget)) {
                    this.removeSupportUser(uuidTarget);
                    new Msg(sender, new Language(LanguagePaths.CHAT_CLOSED_TARGET_WITH_COMMAND.getPath()).replace("%player%", targetPlayerName).build().toString()).addPrefix().send();
                    // The requester is told about the cancellation only when online. The sender
                    // always gets a confirmation that uses the typed name.
                    if (targetPlayer != null) new Msg(targetPlayer, new Language(LanguagePaths.REQUEST_CANCELLED_BY_TEAM.getPath()).replace("%target%", sender.getName()).replace("%target%", targetPlayerName).build().toString()).addPrefix().send();
                } else new Msg(sender, new Language(LanguagePaths.NO_OPEN_REQUEST_TARGET.getPath()).replace("%player%", targetPlayerName).build().toString()).addPrefix().send();
            } else new Msg(sender, new Language(LanguagePaths.NO_PERMISSIONS).build()).addPrefix().send();
            return true;
        } else if (args.length == 2 && args[0].equalsIgnoreCase("block")) {
            // Block needs support.block and resolves the UUID the same way as deny: online player
            // first, otherwise an offline player who has joined before.
            if (sender.hasPermission("support.block")) {
                String targetPlayerName = args[1];

                Player targetPlayer = Bukkit.getPlayer(targetPlayerName);
                String uuidTarget = null;

                if (targetPlayer != null && targetPlayer.isOnline()) {
                    uuidTarget = targetPlayer.getUniqueId().toString();
                }

                if (uuidTarget == null && targetPlayer == null) {
                    OfflinePlayer targetOfflinePlayer = Bukkit.getOfflinePlayer(targetPlayerName);

                    if (Objects.nonNull(targetOfflinePlayer) && targetOfflinePlayer.hasPlayedBefore()) {
                        uuidTarget = Bukkit.getOfflinePlayer(targetPlayerName).getUniqueId().toString();
                    } else {
                        new Msg(sender, new Language(LanguagePaths.USER_NOT_FOUND_TEXT.getPath()).replace("%player%", targetPlayerName).build().toString()).addPrefix().send();
                        return true;
                    }
                }

                // A new block stores the UUID with the typed name, then deletes any pending
                // request, so a blocked player has no open request left. If no request exists, the
                // delete simply affects no rows.
                if (!hasSupportBlock(uuidTarget)) {
                    addSupportBlock(uuidTarget, targetPlayerName);
                    removeSupportUser(uuidTarget);

                    new Msg(sender, new Language(LanguagePaths.USER_BLOCKED_SUCCESS_TEXT.getPath()).replace("%player%", targetPlayerName).build().toString()).addPrefix().send();
                } else {
                    new Msg(sender, new Language(LanguagePaths.USER_BLOCKED_ALREADY_BLOCKED_TEXT.getPath()).replace("%player%", targetPlayerName).build().toString()).addPrefix().send();
                }
            } else new Msg(sender, new Language(LanguagePaths.NO_PERMISSIONS).build()).addPrefix().send();
            return true;
        } else if (args.length == 2 && args[0].equalsIgnoreCase("unblock")) {
            if (sender.hasPermission("support.unblock")) {
                String targetPlayerName = args[1];

                Player targetPlayer = Bukkit.getPlayer(targetPlayerName);
                String uuidTarget = null;

                if (targetPlayer != null && targetPlayer.isOnline()) {
                    uuidTarget = targetPlayer.getUniqueId().toString();
                }

                if (uuidTarget == null && targetPlayer == null) {
                    OfflinePlayer targetOfflinePlayer = Bukkit.getOfflinePlayer(targetPlayerName);

                    if (Objects.nonNull(targetOfflinePlayer) && targetOfflinePlayer.hasPlayedBefore()) {
                        uuidTarget = Bukkit.getOfflinePlayer(targetPlayerName).getUniqueId().toString();
                    } else {
                        new Msg(sender, new Language(LanguagePaths.USER_NOT_FOUND_TEXT.getPath()).replace("%player%", targetPlayerName).build().toString()).addPrefix().send();
                        return true;
                    }
                }

                // Unblock deletes only when a block row exists, so the reply can tell a real
                // unblock apart from a name that was never blocked.
                if (hasSupportBlock(uuidTarget)) {
                    removeSupportBlock(uuidTarget);

                    new Msg(sender, new Language(LanguagePaths.USER_BLOCKED_UNBLOCKED_SUCCESS_TEXT.getPath()).replace("%player%", targetPlayerName).build().toString()).addPrefix().send();
                } else {
                    new Msg(sender, new Language(LanguagePaths.USER_BLOCKED_UNBLOCKED_ERROR_TEXT.getPath()).replace("%player%", targetPlayerName).build().toString()).addPrefix().send();
                }
            } else new Msg(sender, new Language(LanguagePaths.NO_PERMISSIONS).build()).addPrefix().send();
            return true;
        } else if (args.length == 0 && sender instanceof Player) {
            // Create support request //
            Player player = ((Player) sender);

            // Holders of support.team get STAFF_CANT_CREATE instead of a request. For everyone
            // else the block check runs next, before anything is written.
            if (!player.hasPermission("support.team")) {

                if (this.hasSupportBlock(player.getUniqueId().toString())) {
                    new Msg(player, new Language(LanguagePaths.USER_BLOCKED_TEXT.getPath()).build().toString()).addPrefix().send();
                    return true;
                }

                // A request is allowed when offline requests are enabled in the config or at least
                // one support.team holder is online. With the flag off and zero staff online, the
                // player gets NO_STAFF_ONLINE_TEXT and nothing is stored.
                int teamlerSize = this.getOnlineTeamlers().size();
                if (Config.ALLOW_OFFLINE_REQUESTS_BOOLEAN.getBoolean() || teamlerSize != 0) {
                    // One pending request per player: checking for an existing row first prevents
                    // a second insert for the same UUID.
                    if (!this.hasSupportRequest(player.getUniqueId().toString())) {
                        this.addSupportUser(player.getUniqueId().toString(), player.getName());
                        new Msg(player, new Language(LanguagePaths.REQUEST_SEND_INFO.getPath()).build().toString()).addPrefix().send();

                        // The staff notice is one component, built in this order: a newline and
                        // the need-help text with %player% and %prefix% filled in. Next comes a
                        // clickable part that runs the configured command with the requester's
                        // name and shows the hover text. Two newlines close it.
                        TextComponent rest = new TextComponent();
                        String needHelpText = new Language(LanguagePaths.HELP_NEED_HELP_TEXT.getPath()).build().toString();
                        // replaceAll treats its first argument as a regular expression. %player%
                        // and %prefix% contain no special characters, so they match literally.
                        needHelpText = needHelpText.replaceAll("%player%", player.getName());
                        needHelpText = needHelpText.replaceAll("%prefix%", Config.PREFIX.getString());
                        rest.addExtra("\n"+needHelpText);

                        TextComponent needHelp = new TextComponent();
                        needHelp.setText(new Language(LanguagePaths.HELP_COMPONENT_TEXT.getPath()).build().toString());
                        String componentCommand = new Language(LanguagePaths.HELP_COMPONENT_COMMAND.getPath()).build().toString();
                        componentCommand = componentCommand.replaceAll("%player%", player.getName());
                        needHelp.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, componentCommand));
                        needHelp.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(new Language(LanguagePaths.HELP_COMPONENT_HOVER.getPath()).build().toString()).create()));
                        rest.addExtra(needHelp);
                        rest.addExtra("\n\n");

                        // The component is built once and sent to every online staff member. If
                        // the request got in through the offline flag with no staff online, this
                        // loop sends nothing and the request just waits in the table.
                        for (Player onlineTeamler : getOnlineTeamlers()) {
                            onlineTeamler.spigot().sendMessage(rest);

                            // The sound name is parsed with Sound.valueOf inside the loop, once
                            // per staff member. A misspelled name therefore logs both console
                            // lines once per online staff member and plays nothing. A valid name
                            // plays at volume 5, pitch 1.
                            Boolean useReminderSound = Config.REMINDER_PLAY_SOUND_BOOLEAN.getBoolean();
                            if (useReminderSound) {
                                Sound sound = null;

                                try {
                                    sound = Sound.valueOf(Config.REMINDER_PLAY_SOUND.getString());
                                } catch (IllegalArgumentException e) {
                                    Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §cPlease check §6"+Config.REMINDER_PLAY_SOUND.getString()+" input in §6config.json §cthe sound cannot be found.");
                                    Bukkit.getConsoleSender().sendMessage("§c[§6TIP§c] §6Dont want sounds? Change in §3config.json §6the field §3useReminderSound §6from §atrue §7to §cfalse§6.");
                                }

                                if (Objects.nonNull(sound)) {
                                    onlineTeamler.playSound(onlineTeamler.getLocation(), sound, 5, 1);
                                }
                            }
                        }
                    } else new Msg(player, new Language(LanguagePaths.ALREADY_HAVE_SUPPORT_TICKET_INFO.getPath()).build().toString()).addPrefix().send();
                } else new Msg(player, new Language(LanguagePaths.NO_STAFF_ONLINE_TEXT.getPath()).build().toString()).addPrefix().send();
            } else {
                new Msg(player, new Language(LanguagePaths.STAFF_CANT_CREATE.getPath()).build().toString()).addPrefix().send();
            }
        }
        // Reached after the request path, and whenever no branch matches, such as a console sender
        // with no arguments or an unknown subcommand. Every subcommand branch returns true before
        // this point.
        return false;
    }

    /**
     * Method to receive a array list with all players which send an support request. //
     * @return Array list with strings of minecraft playernames.
     */
    public static ArrayList<String> getSupportRequestPlayers() {
        // Collects the minecraftName of every pending row, in the order the database returns them.
        // An empty table gives an empty list, but an SQLException gives null, so callers must
        // handle both.
        ArrayList<String> arrayList = new ArrayList<>();

        try {
            // Every database helper here gets its connection from SupportMain.getMysqlManager() at
            // call time, so they all need that manager's connection to be usable when called.
            PreparedStatement ps = SupportMain.getMysqlManager().getConnection().prepareStatement("SELECT minecraftName FROM support_pending_users");
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                String minecraftName = rs.getString("minecraftName");
                arrayList.add(minecraftName);
            }
            rs.close();
            ps.close();

        } catch (SQLException exception) {
            exception.printStackTrace();
            return null;
        }
        return arrayList;
    }

    /**
     * Method to check if a player has a support request. //
     * @param uuid uuid of player which should be checked.
     * @return true if the player has a open request.
     */
    public static boolean hasSupportRequest(String uuid) {
        // Any matching row counts as an open request, and the selected column is never read. On an
        // SQLException the result stays false, so to execute a database failure looks like no open
        // request.
        boolean returnBool = false;
        try {
            PreparedStatement ps = SupportMain.getMysqlManager().getConnection().prepareStatement("SELECT minecraftName FROM support_pending_users WHERE uuid = ?");
            ps.setString(1, uuid);
            ResultSet rs = ps.executeQuery();

            if (rs.next())  returnBool = true;

            rs.close();
            ps.close();

            return returnBool;
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
        return returnBool;
    }

    /**
     * Method to remove a support request. //
     * @param uuid uuid of player which should be removed.
     */
    public static void removeSupportUser(String uuid) {
        // Deletes every pending row for the UUID. Errors are printed and swallowed, so callers
        // carry on as if the delete worked.
        try {
            PreparedStatement preparedStatement = SupportMain.getMysqlManager().getConnection().
                    prepareStatement("DELETE FROM support_pending_users WHERE uuid = ?");
            preparedStatement.setString(1, uuid);
            preparedStatement.executeUpdate();
            preparedStatement.close();
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }
    }

    /**
     * Method to add a player to the sql with his uuid and its playername. //
     * @param uuid uuid which should be added to the support request
     * @param playername name which should be added too.
     */
    public static void addSupportUser(String uuid, String playername) {
        // Inserts without checking for an existing row. execute calls hasSupportRequest first to
        // keep one request per UUID.
        try {
            PreparedStatement preparedStatement = SupportMain.getMysqlManager().getConnection().
                    prepareStatement("INSERT INTO support_pending_users (minecraftName, uuid) VALUES (?, ?)");
            // The column list names minecraftName first, so the name binds to index 1 and the UUID
            // to index 2, the reverse of the parameter order.
            preparedStatement.setString(1, playername);
            preparedStatement.setString(2, uuid);
            preparedStatement.executeUpdate();
            preparedStatement.close();
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }
    }

    /**
     * Method to get all online players which have the permission to accept a support request. //
     * @return list with online players.
     */
    public static ArrayList<Player> getOnlineTeamlers() {
        // Builds a fresh list on every call from the players online right now who hold
        // support.team. An empty list means no staff is online, which is what gates request
        // creation in execute.
        ArrayList<Player> returnList = new ArrayList<>();

        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            if (onlinePlayer.hasPermission("support.team")) returnList.add(onlinePlayer);
        }

        return returnList;
    }

    /**
     * Method to get if a player is blocked from creating a support request. //
     * @param uuid uuid of player which should be checked.
     * @return true if player is blocked
     */
    public static boolean hasSupportBlock(String uuid) {
        // Same check as hasSupportRequest, but against the blocked table. On an SQLException it
        // returns false, so the player is treated as not blocked.
        boolean returnBool = false;
        try {
            PreparedStatement ps = SupportMain.getMysqlManager().getConnection().prepareStatement("SELECT minecraftName FROM support_blocked_users WHERE uuid = ?");
            ps.setString(1, uuid);
            ResultSet rs = ps.executeQuery();

            if (rs.next())  returnBool = true;

            rs.close();
            ps.close();

            return returnBool;
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
        return returnBool;
    }

    /**
     * Method to add a support block. //
     * @param uuid uuid of the player which should be blocked.
     * @param playername name which should be blocked too.
     */
    public static void addSupportBlock(String uuid, String playername) {
        // Works like addSupportUser, but writes to the blocked table with the name at index 1 and
        // the UUID at index 2. The block branch checks hasSupportBlock first, so the same UUID is
        // not inserted twice from there.
        try {
            PreparedStatement preparedStatement = SupportMain.getMysqlManager().getConnection().
                    prepareStatement("INSERT INTO support_blocked_users (minecraftName, uuid) VALUES (?, ?)");
            preparedStatement.setString(1, playername);
            preparedStatement.setString(2, uuid);
            preparedStatement.executeUpdate();
            preparedStatement.close();
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }
    }

    /**
     * Method to remove a support block. //
     * @param uuid uuid of player which gets unblocked.
     */
    public static void removeSupportBlock(String uuid) {
        // Deletes every block row for the UUID. Failures are only printed, and the caller still
        // sends its success message.
        try {
            PreparedStatement preparedStatement = SupportMain.getMysqlManager().getConnection().
                    prepareStatement("DELETE FROM support_blocked_users WHERE uuid = ?");
            preparedStatement.setString(1, uuid);
            preparedStatement.executeUpdate();
            preparedStatement.close();
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }
    }

    /**
     * Method to get all open support chats. //
     * @return a hashmap with string-string entries -> playername and target
     */
    public static HashMap<String, String> getSupportChat() {
        // Returns the live map, not a copy. Changes made through this getter, as close does, act
        // directly on the chat state shared by all callers.
        return supportChat;
    }
}
