/*
 * Boots the stub Server, which loads and enables the plug-in named in plugin.yml, and drives it
 * with console lines the way an operator would. The tests check commands, the spawn timer, config
 * reloads, chest placement and loot. The logger named BoxFaller is cut off from its parents and
 * pointed at the same PrintStream the server and its players print to, so one buffer gathers chat,
 * replies, log messages and the chests and items listings. Tests feed lines through run, which
 * empties the buffer first, and every console line also advances the scheduler one tick, which the
 * timer tests count on.
 */
package org.jalvator.boxFaller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Drives BoxFaller through the stand-in server's console, as a person would. */
class BoxFallerTest {
    /**
     * Relative to the working directory; tests overwrite it here and then send boxfall reload to
     * apply it.
     */
    private static final Path CONFIG = Path.of("plugins", "BoxFaller", "config.yml");
    private static final Logger LOGGER = Logger.getLogger("BoxFaller");

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * Autoflushing, and UTF-8 to match buffer.toString, so the § colour codes come back intact.
     */
    private final PrintStream out = new PrintStream(buffer, true, StandardCharsets.UTF_8);
    /**
     * Prints each record's bare message with no level or timestamp, so log lines can be matched
     * exactly like chat lines.
     */
    private final Handler logs = new Handler() {
        @Override
        public void publish(LogRecord logRecord) {
            out.println(logRecord.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Keeps records off the root console handler, so they reach only this buffer.
        LOGGER.setUseParentHandlers(false);
        LOGGER.addHandler(logs);
        server = new Server(out);
    }

    @AfterEach
    void stop() {
        server.console("stop");
        // Handlers sit on a shared static logger, so each test removes its own; otherwise later
        // tests would print every message more than once.
        LOGGER.removeHandler(logs);
    }

    /** Runs console lines; returns what they printed and logged. */
    private String run(String... lines) {
        buffer.reset();
        for (String line : lines) {
            server.console(line);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    private String config(String yaml) throws IOException {
        Files.writeString(CONFIG, yaml);
        return run("boxfall reload");
    }

    private static long chestCount(String output) {
        return output.lines().filter(line -> line.startsWith("chest at ")).count();
    }

    @Test
    void enableReplacesAStaleConfigAndRegistersTheCommand() throws Exception {
        // Stops the server from setup, writes a one-key config, then enables a fresh server. The
        // plug-in is expected to delete that file and write the bundled config.yml in its place,
        // which is compared byte for byte below.
        server.console("stop");
        Files.writeString(CONFIG, "boxes_per_spawn: 7\n");
        buffer.reset();
        server = new Server(out);
        String output = buffer.toString(StandardCharsets.UTF_8);

        assertTrue(output.contains("Old config.yml deleted successfully."), output);
        assertTrue(output.contains("BoxFaller successfully enabled!"), output);
        try (InputStream defaults = BoxFaller.class.getResourceAsStream("/config.yml")) {
            assertEquals(new String(defaults.readAllBytes(), StandardCharsets.UTF_8), Files.readString(CONFIG));
        }
        assertEquals("§eUsage: /boxfall <start|stop|spawn|reload>\n", run("boxfall"));
    }

    @Test
    void playerWithoutPermissionIsRefused() {
        // Steve is not op, and stub players hold a permission only as op, so the command is
        // refused in his chat.
        assertEquals("[Steve] §cYou do not have permission to use this command!\n",
                run("join Steve", "as Steve boxfall start"));
    }

    @Test
    void unknownArgumentGetsTheUsage() {
        assertEquals("§eUnknown command. Use: /boxfall <start|stop|spawn|reload>\n", run("boxfall foo"));
    }

    @Test
    void startRunsOneTimerEveryTenMinutes() {
        // Counting from the first start, that line's own tick, the second start's tick and 11990
        // waited ticks make 11992 before chests prints. That is short of the 12000 ticks in ten
        // minutes at 20 a second.
        String output = run("join Steve", "boxfall start", "boxfall start", "wait 11990", "chests");
        assertTrue(output.contains("Interval: 10 minutes."), output);
        assertTrue(output.contains("Box spawn task is already running."), output);
        assertEquals(0, chestCount(output), output);
        // The chests tick plus 20 more reach 12013, past 12000, so exactly one box has spawned.
        assertEquals(1, chestCount(run("wait 20", "chests")));
    }

    @Test
    void spawnIntervalBelowOneFallsBackToTen() throws IOException {
        config("spawn_interval: 0\n");
        String output = run("boxfall start");
        assertTrue(output.contains("Invalid spawn_interval detected (0). Defaulting to 10 minutes."), output);
        assertTrue(output.contains("Interval: 10 minutes."), output);
    }

    @Test
    void stopCancelsTheTimerAndWarnsWhenNoneRuns() {
        String output = run("join Steve", "boxfall start", "boxfall stop", "wait 12000", "chests", "boxfall stop");
        assertTrue(output.contains("Box spawn task stopped."), output);
        assertTrue(output.contains("No active box spawn task to stop."), output);
        assertEquals(0, chestCount(output), output);
    }

    @Test
    void playerSpawnsALootBoxNearby() {
        String output = run("join Steve", "op Steve", "as Steve boxfall spawn", "chests");
        assertTrue(output.contains("[Steve] §aA loot box has been spawned!"), output);
        // Stub ground tops out at y 64 and Steve stands at 0 65 0, so the box is expected one
        // block above ground.
        assertTrue(output.matches("(?s).*chest at -?\\d+ 65 -?\\d+: .*"), output);
        assertEquals(1, chestCount(output), output);
    }

    @Test
    void spawnIsRefusedFromTheConsole() {
        assertEquals("§cThis command can only be used in-game.\n", run("join Steve", "boxfall spawn", "chests"));
    }

    @Test
    void timerWithNobodyOnlineSpawnsNothing() {
        // The timer fires while no one is online; Steve joins only afterwards, so the listing
        // stays empty.
        String output = run("boxfall start", "wait 12000", "join Steve", "chests");
        assertTrue(output.contains("No players online"), output);
        assertEquals(0, chestCount(output), output);
    }

    @Test
    void waterAroundThePlayerGetsNoChest() {
        // Water at y 64 over x and z from -64 to 79 covers chunks -4 to 4, the ones the stub world
        // counts as loaded around a player at the origin.
        for (int x = -64; x < 80; x++) {
            for (int z = -64; z < 80; z++) {
                server.console("setblock " + x + " 64 " + z + " water");
            }
        }
        String output = run("join Steve", "op Steve", "as Steve boxfall spawn", "chests");
        assertTrue(output.contains("was NOT spawned"), output);
        assertEquals(0, chestCount(output), output);
    }

    @Test
    void reloadedBoxesPerSpawnTakesEffectAtTheNextSpawn() throws IOException {
        assertTrue(config("boxes_per_spawn: 3\n").contains("BoxFaller configuration reloaded."));
        assertEquals(3, chestCount(run("join Steve", "op Steve", "as Steve boxfall spawn", "chests")));
    }

    /**
     * Rare 100 must give one enchanted sword or axe, common 100 one to five of a common item, and
     * both 0 an empty chest; the closing newline in the pattern allows no second chest.
     */
    @ParameterizedTest
    @CsvSource({
        "100, 0, '1 [A-Z_]+_(SWORD|AXE) \"§.* Mystic Weapon\" \\{minecraft:.*\\}'",
        "0, 100, '[1-5] (IRON_INGOT|GOLD_INGOT|EXPERIENCE_BOTTLE|APPLE|GOLDEN_APPLE|BREAD|ARROW|BOW|SHIELD)'",
        "0, 0, ''"})
    void boxProbabilityDecidesTheLoot(int rare, int common, String loot) throws IOException {
        config("box_probability:\n  rare: " + rare + "\n  common: " + common + "\n");
        String chests = run("join Steve", "op Steve", "as Steve boxfall spawn", "chests");
        assertTrue(chests.matches("(?s).*chest at -?\\d+ 65 -?\\d+: " + loot + "\n"), chests);
    }

    @ParameterizedTest
    @CsvSource({
        "'box_probability: {rare: 5, common: 30}', '§(6You found a rare mystical weapon!|aYou opened a common loot box.|cOh no! This loot box was empty.)', '(item at .*\n){0,2}'",
        "'box_probability: {rare: 100}', '§6You found a rare mystical weapon!', '(item at -?\\d+ 65 -?\\d+: 1 \\w+ \".* Mystic Weapon\" .*\n){2}'",
        "'box_probability: {rare: 0, common: 0}', '§cOh no! This loot box was empty.', ''"})
    void openingASpawnedBoxRollsLootDropsItAndRemovesTheBox(String yaml, String message, String items) throws IOException {
        config(yaml);
        Matcher box = Pattern.compile("chest at (-?\\d+ 65 -?\\d+)")
                .matcher(run("join Steve", "op Steve", "as Steve boxfall spawn", "chests"));
        assertTrue(box.find());
        String output = run("click Steve " + box.group(1), "chests", "items");
        // The chests listing must be empty because the box is removed, leaving just the message
        // and the row's dropped item lines.
        assertTrue(output.matches("\\[Steve] " + message + "\n" + items), output);
    }

    @Test
    void clickOnAPlacedChestOrAnotherBlockChangesNothing() {
        // A chest placed with setblock is not a spawned box, and the block below it is grass, so
        // both clicks leave the empty chest and drop nothing.
        assertEquals("chest at 3 65 3: \n",
                run("join Steve", "setblock 3 65 3 chest", "click Steve 3 65 3", "click Steve 3 64 3", "chests", "items"));
    }

    @Test
    void disableCancelsTheTimer() {
        server.console("boxfall start");
        // The stop line calls onDisable while the timer from the start line is still scheduled.
        String output = run("stop");
        assertTrue(output.contains("Box spawn task stopped on disable."), output);
        assertTrue(output.contains("BoxFaller disabled."), output);
    }
}
