// Stand-in for the Spigot server API: the sounds that SupportSystem and its default config name.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING,
    ENTITY_CAT_HURT
}
