/*
 * Tests that each start a stub Console server in a temporary folder, loading the plugin from
 * target/classes, then type console lines and compare what is printed. start() also runs a local
 * HTTP files API that serves a newer jar for project 76933, and points the updater.host system
 * property at it. stopApi shuts that API down after each test. Every test must therefore call
 * start() first, so that api is set before stopApi runs.
 */
package me.zenvimex.hubspawn;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.craftbukkit.Console;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.curseforge.servermods.FilesApi;
import com.sun.net.httpserver.HttpServer;

public class SimpleHubTeleportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer api;

	// The server on this plugin, the files API serving a newer file for project 76933.
	private Console start() throws Exception {
		// The folder under api/ is named after the project id, and FilesApi serves api/, the
		// parent of this folder.
		File project = new File(folder.getRoot(), "api/76933");
		project.mkdirs();
		Files.write(new File(project, "SimpleHubTeleport v4.1.jar").toPath(), "4.1".getBytes());
		// Port 0 lets the system pick a free port, which is read back in the next line.
		api = FilesApi.start(0, project.getParentFile());
		// System properties are process-wide, so each start() resets this to the port of the API
		// it just started.
		System.setProperty("updater.host", "http://127.0.0.1:" + api.getAddress().getPort());
		// Using the temporary root as the server folder puts the plugin's data in
		// plugins/SimpleHubTeleport there, so the main classes must be compiled first.
		return new Console(folder.getRoot(), new File("target/classes"));
	}

	@After
	public void stopApi() {
		api.stop(0);
	}

	@Test
	public void setHubShowsWorldInformation() throws Exception {
		Console server = start();
		// Steve is moved to 10 70 -5 first, so the hub captures known coordinates.
		server.type("join Steve", "tp Steve 10 70 -5");
		// Before op, "/sethub here" with an extra argument is rejected as incorrect, and the bare
		// command is refused, since the stub grants permissions only to ops.
		assertEquals("[Steve] [SHT 4] Incorrect command\n[Steve] [SHT 4] You don't have permission !\n", server.type("Steve /sethub here", "Steve /sethub"));
		// The world information comes from the stub's first world, which is NORMAL and EASY.
		assertThat(server.type("op Steve", "Steve /sethub"), containsString("[Steve] [SHT 4] X,Y,Z : 10.0, 70.0, -5.0\n[Steve] [SHT 4] The hub has been set successfuly\n"
				+ "[Steve] [SHT 4] World Information:\n[Steve]  World Name: world\n[Steve]  Environement: NORMAL\n[Steve]  World Difficulty: EASY\n"));
		// Yaw and pitch are saved as 0.0 because the console's tp builds the location without
		// them.
		assertThat(new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/SimpleHubTeleport/config.yml").toPath())),
				containsString("hub:\n  world: world\n  x: 10.0\n  y: 70.0\n  z: -5.0\n  yaw: 0.0\n  pitch: 0.0\n"));
	}

	@Test
	public void joinAndRespawnAtHub() throws Exception {
		Console server = start();
		// With no hub set, join prints an error, and respawn falls back to the world spawn at 0 64
		// 0.
		assertThat(server.type("join Steve"), containsString("Steve joined the game\n[Steve] Error: Hub is not set \n"));
		assertThat(server.type("respawn Steve"), containsString("[Steve] Error: Hub is not set \nSteve respawned\nSteve teleported to world 0.0 64.0 0.0\n"));
		server.type("op Steve", "tp Steve 10 70 -5", "Steve /sethub");
		// Only after Steve sets the hub is a newly joining player, Alex, sent there.
		assertThat(server.type("join Alex"), containsString("Alex teleported to world 10.0 70.0 -5.0\n[Alex]  Teleported to hub\n"));
		// Alex is moved away first, so the respawn teleport to 10 70 -5 shows that the listener
		// replaced the respawn location.
		assertThat(server.type("tp Alex 0 64 0", "respawn Alex"), containsString("Alex respawned\nAlex teleported to world 10.0 70.0 -5.0\n"));
	}

	@Test
	public void rightClickWithHubStickSetsHub() throws Exception {
		Console server = start();
		server.type("join Steve");
		assertEquals("[Steve] [SHT 4] You don't have permission to get the hub stick !\n", server.type("Steve /givehubstick"));
		// Alex is an op holding a plain STICK with no display name, so a click with it must not
		// act like the hub stick.
		server.type("op Steve", "join Alex", "op Alex", "give Alex STICK");
		// Only the unknown-subcommand message is expected, which proves Alex's click printed
		// nothing.
		assertEquals("[Steve] [SHT 4]Command doesn't exist. Try /givehubstick\n", server.type("Steve /givehubstick now", "click Alex"));
		assertThat(server.type("Steve /givehubstick"), containsString("Steve got 1 STICK \"Sethub stick\"\n"));
		// A left click with the hub stick must print nothing beyond the removed teleport line.
		assertEquals("", server.type("tp Steve 10 70 -5", "click Steve left").replace("Steve teleported to world 10.0 70.0 -5.0\n", ""));
		// The console's click defaults to a right click, which sets the hub.
		assertThat(server.type("click Steve"), containsString("[Steve] [SHT 4] The hub has been set successfuly\n"));
	}

	@Test
	public void updateDownloadsNewerFileForOps() throws Exception {
		Console server = start();
		server.type("join Steve");
		assertEquals("[Steve] [SHT 4] You don't have permission !\n", server.type("Steve /updatesht"));
		assertThat(server.type("op Steve", "Steve /updatesht"), containsString("[Steve] Downloading & Installing Update...\n"));
		// The expected path ends in "classes", the name of the folder the plugin was loaded from.
		assertEquals("4.1", new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/update/classes").toPath())));
	}

	@Test
	public void reloadAndHelpCommands() throws Exception {
		Console server = start();
		server.type("join Steve");
		assertEquals("[Steve] [SHT 4] You don't have permission !\n[Steve] [SHT 4] You don't have permission !\n", server.type("Steve /reloadhub", "Steve /adminhelp"));
		// The config is overwritten with only a prefix, so the help header showing '[Hub]' proves
		// the reload read the file.
		Files.write(new File(folder.getRoot(), "plugins/SimpleHubTeleport/config.yml").toPath(), "prefix: '[Hub]'\n".getBytes());
		assertThat(server.type("op Steve", "Steve /reloadhub", "Steve /adminhelp", "Steve /helphub"), containsString("[Steve] [SHT 4] Configuration has been reloaded\n"
				+ "[Steve] /sethub\n[Steve] /reloadhub\n[Steve] /hub\n[Steve] ------ SimpleHubTeleport 4 Help ------\n[Steve] ------[Hub] Help ------\n"));
	}
}
