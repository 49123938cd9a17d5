// Stand-in for the Spigot server API: only the members that SupportSystem calls.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    private static final Pattern CODE = Pattern.compile("(?i)§[0-9A-FK-ORX]");

    private ChatColor() {
    }

    public static String stripColor(String input) {
        return input == null ? null : CODE.matcher(input).replaceAll("");
    }
}
