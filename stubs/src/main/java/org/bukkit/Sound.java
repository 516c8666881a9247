// Stand-in for the Bukkit API: sound kinds (nothing is played).
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, BLOCK_CHEST_OPEN, BLOCK_CHEST_LOCKED,
    ENTITY_LIGHTNING_BOLT_IMPACT, ENTITY_LIGHTNING_BOLT_THUNDER, BLOCK_PORTAL_AMBIENT
}
