// Stand-in for the Bukkit API: particle kinds (nothing is drawn).
package org.bukkit;

public enum Particle {
    FLASH, END_ROD, FLAME, PORTAL
}
