/*
 * Implements Bukkit's Listener but declares no event handlers, only one static, shared, mutable
 * string-to-string map.
 */
package de.quanerio.support.listener;

import java.util.HashMap;

import org.bukkit.event.Listener;

public class SupportChatListener implements Listener {

    public static HashMap<String, String> supportChat = new HashMap<>();

    /**
     * Returns the same map object, so changes by any caller are seen by all others.
     */
    public static HashMap<String, String> getSupportChat() {
        return supportChat;
    }
}
