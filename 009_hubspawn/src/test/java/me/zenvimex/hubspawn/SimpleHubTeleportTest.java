/*
 * Tests that drive a fresh stub Console server per test through the /hb subcommands and check the
 * printed output and the plugin's in-memory config. No update API is involved here.
 */
package me.zenvimex.hubspawn;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Console;
import org.bukkit.plugin.Plugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleHubTeleportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void itemAndHelp() throws Exception {
		Console server = new Console(folder.getRoot(), new File("target/classes"));
		server.type("join Steve");
		// The item is a compass named "Hub Spawn", and the help lines follow its message.
		assertThat(server.type("Steve /hb item", "Steve /hb help"), containsString("Steve got 1 COMPASS \"Hub Spawn\"\n"
				+ "[Steve] [SimpleHubTeleport] Teleport enabled in next update!\n[Steve] ----------[SimpleHubTeleport Help]----------\n"
				+ "[Steve] /hub : Returning to hub/spawn\n[Steve] /hb reloadhub : Reload configuration!\n"));
	}

	@Test
	public void setHubMovesWorldSpawnForOps() throws Exception {
		Console server = new Console(folder.getRoot(), new File("target/classes"));
		server.type("join Steve", "tp Steve 7.5 64 -2.5");
		// Neither a non-op sethub nor a bare /hb prints anything.
		assertEquals("", server.type("Steve /hb sethub", "Steve /hb"));
		// The spawn uses block coordinates: 7.5 floors to 7, and -2.5 floors to -3, not -2.
		assertThat(server.type("op Steve", "Steve /hb sethub"), containsString("Spawn of world set to 7 64 -3\n[Steve] [SimpleHubTeleport] You have been SetSpawn here!\n"));
		// The respawn lands on the moved world spawn, 7 64 -3, as doubles.
		assertThat(server.type("respawn Steve"), containsString("Steve teleported to world 7.0 64.0 -3.0\n"));
	}

	@Test
	public void reloadReadsConfigFromDisk() throws Exception {
		Console server = new Console(folder.getRoot(), new File("target/classes"));
		server.type("join Steve");
		Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("SimpleHubTeleport");
		// Loading the config before the file exists means only an explicit reload can pick up the
		// hand-written file.
		plugin.getConfig();
		File config = new File(folder.getRoot(), "plugins/SimpleHubTeleport/config.yml");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), "hub: set by hand\n".getBytes());
		assertEquals("", server.type("Steve /hb reloadhub"));
		// The refused reload left the in-memory config without the key.
		assertEquals(null, plugin.getConfig().getString("hub"));
		assertThat(server.type("op Steve", "Steve /hb reloadhub"), containsString("[Steve] [SimpleHubTeleport] Configuration has been reload.\n"));
		assertEquals("set by hand", plugin.getConfig().getString("hub"));
	}
}
