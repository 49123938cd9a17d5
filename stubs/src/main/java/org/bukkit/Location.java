// Stand-in for the Spigot server API: a player's place, which SupportSystem only hands on to playSound.
package org.bukkit;

public class Location {
}
