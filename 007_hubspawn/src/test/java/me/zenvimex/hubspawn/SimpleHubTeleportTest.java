/*
 * Starts a console server with the plugin and checks the /hb subcommands: a player without op gets
 * no output from any of them, while an op gets a named diamond, placeholder replies, a reload
 * notice and the help header.
 */
package me.zenvimex.hubspawn;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.io.File;

import org.bukkit.craftbukkit.Console;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleHubTeleportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void hbCommands() throws Exception {
		Console server = new Console(folder.getRoot(), new File("target/classes"));
		server.type("join Steve");
		// Bare /hb and its subcommands print nothing at all before op.
		assertEquals("", server.type("Steve /hb", "Steve /hb sethub", "Steve /hb reloadhub"));
		String out = server.type("op Steve", "Steve /hb item", "Steve /hb back", "Steve /hb sethub", "Steve /hb reloadhub", "Steve /hb help");
		assertThat(out, containsString("Steve got 1 DIAMOND \"Hub Spawn\"\n[Steve] [SimpleHubTeleport] Teleport enabled in next update!\n"
				+ "[Steve] [SimpleHubTeleport] This command comming in next update!\n[Steve] [SimpleHubTeleport] This command comming in next update!\n"
				+ "[Steve] [SimpleHubTeleport] You need folder SimpleHubTeleport and config.yml for reload hub/config!\n"
				+ "[Steve] ----------[SimpleHubTeleport Help]----------\n[Steve] /hub : Returning to hub/spawn\n"));
	}
}
