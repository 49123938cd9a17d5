/*
 * Builds a chat message through chainable calls that add the configured prefix, replace text or
 * center it, then sends it to a command sender unless the text is empty.
 */
package de.quanerio.support.utils.tools;

import de.quanerio.support.utils.enums.Config;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Msg {
    private String Nachricht;
    private Player pl;
    private final CommandSender sender;

    /**
     * Only this constructor sets the player, so addSound needs a Msg created from a Player.
     */
    public Msg(Player p, String text) {
        this.Nachricht = text;
        this.pl = p;
        this.sender = p;
    }

    public Msg(CommandSender sender, String text) {
        this.Nachricht = text;
        this.sender = sender;
    }
    public Msg(CommandSender sender, Object text) {
        // Throws ClassCastException when text is not a String.
        this.Nachricht = (String) text;
        this.sender = sender;
    }

    public Msg addPrefix() {
        // Empty text gets no prefix, so send still skips it.
        if (this.Nachricht.equalsIgnoreCase("")) {
            return this;
        }
        String pr = Config.PREFIX.getString();
        if (pr.equalsIgnoreCase("")) {
            return this;
        }
        this.Nachricht = pr + " " + this.Nachricht;
        return this;
    }

    public Msg replace(final String before, final String after) {
        this.Nachricht = this.Nachricht.replace(before, after);
        return this;
    }

    public Msg centerText() {
        int max = 80;
        // For a stripped length of 20, this gives round((80 - 28) / 2) = 26 leading spaces. Colour
        // codes are removed before measuring.
        int leer = (int)Math.round((max - 1.4D * ChatColor.stripColor(this.Nachricht).length()) / 2.0D);
        this.Nachricht = StringUtils.repeat(" ", leer) + this.Nachricht;
        return this;
    }

    public Msg addSound(Sound sound, int volume, int pitch) {
        this.pl.playSound(this.pl.getLocation(), sound, volume, pitch);
        return this;
    }

    public Msg send() {
        if (!this.Nachricht.equals("")) {
            this.sender.sendMessage(this.Nachricht);
        }

        return this;
    }
}
