/*
 * Outcomes of a loot-box roll, chosen by percentage when opened.
 */
package org.jalvator.boxFaller.utils;

public enum BoxType {
    RARE,
    COMMON,
    EMPTY
}
