/*
 * Starts a console-driven server with the plugin loaded from target/classes, after writing a
 * chosen config.yml and serving a newer project file through a local HTTP files API. Each test
 * calls start with the config text. Start stores the API address in the updater.host system
 * property before building the console, so both the config and the address are in place when the
 * plugin starts. The tests cover the auto-update download, the startup check without it, the menu
 * shown on right-click, setting and using the hub, reloading a hand-edited second point, and the
 * text commands.
 */
package me.zenvimex.hubspawn;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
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

	/**
	 * Assigned by start and shut down in stopApi; it stays null if a test never calls start, and
	 * stopApi would then throw.
	 */
	private HttpServer api;
	/**
	 * Set by start so that tests can read or overwrite the same config.yml the server uses.
	 */
	private File config;

	// The server on this plugin with this config.yml, the files API serving a newer file for project 76933.
	private Console start(String configText) throws Exception {
		File project = new File(folder.getRoot(), "api/76933");
		project.mkdirs();
		// The served jar's body is the text 3.1, which the auto-update test later finds in the
		// downloaded file.
		Files.write(new File(project, "SimpleHubTeleport v3.1.jar").toPath(), "3.1".getBytes());
		config = new File(folder.getRoot(), "plugins/SimpleHubTeleport/config.yml");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), configText.getBytes());
		// Port 0 lets the system pick a free port, which is read back from the server's address
		// for the property.
		api = FilesApi.start(0, project.getParentFile());
		System.setProperty("updater.host", "http://127.0.0.1:" + api.getAddress().getPort());
		return new Console(folder.getRoot(), new File("target/classes"));
	}

	@After
	public void stopApi() {
		api.stop(0);
	}

	@Test
	public void autoUpdateDownloadsNewerFile() throws Exception {
		assertThat(start("auto-update: true").type(), containsString("[broadcast] Final version of SHT3 has been installed!\n"));
		// The download is saved as plugins/update/classes, the name of the folder the plugin is
		// loaded from, and holds the served body 3.1.
		assertEquals("3.1", new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/update/classes").toPath())));
	}

	@Test
	public void withoutAutoUpdateOnlyChecksThenJoinAndStop() throws Exception {
		// An empty config leaves auto-update off; startup still broadcasts a check result, but no
		// update folder is created.
		Console server = start("");
		String out = server.type("join Steve");
		assertThat(out, containsString("[broadcast] [SHT3] Final version is already installed\n"));
		assertThat(out, containsString("[Steve] [SimpleHubTeleport 3] Version for plugin: 3.0.8.1"));
		assertThat(out, containsString("[Steve] [SimpleHubTeleport 3] Version for plugin: 3.0.9 devbuild b12\n"));
		assertFalse(new File(folder.getRoot(), "plugins/update").exists());
		assertThat(server.type("stop"), containsString("[SimpleHubTeleport 3] Disabled"));
	}

	@Test
	public void rightClickOnBlockShowsMenu() throws Exception {
		Console server = start("");
		server.type("join Steve");
		// A right-click prints the menu header followed by the hub line.
		assertThat(server.type("click Steve"), containsString("[Steve] ----------[SimpleHubTeleport Menu]----------\n[Steve] /hub : /h : Returning to hub/spawn\n"));
		// A left click prints nothing, so only the right-click action shows the menu.
		assertEquals("", server.type("click Steve left"));
	}

	@Test
	public void setHubThenTeleport() throws Exception {
		Console server = start("");
		server.type("join Steve", "tp Steve 10 70 -5");
		// Three commands print four lines: the form with an argument is called incorrect, the bare
		// form is refused without op, and /hub reports that no hub is set.
		assertThat(server.type("Steve /sethub here", "Steve /sethub", "Steve /hub"), containsString("[Steve] [SHT 3] Incorrect command\n"
				+ "[Steve] [SHT 3] You don't have permission to sethub !\n[Steve] Unknown command. Type \"/help\" for help.\n"
				+ "[Steve] [SHT 3] You cannot teleport to the hub cause is not set.\n"));
		// After op, /sethub first prints the coordinates 10.0, 70.0 and -5.0, then the success
		// line, then the world's name and environment.
		assertThat(server.type("op Steve", "Steve /sethub"), containsString("[Steve] [SHT 3] X,Y,Z : 10.0, 70.0, -5.0\n[Steve] [SHT 3] The hub has been set successfuly\n"
				+ "[Steve] [SHT 3] World Information:\n[Steve]  World Name: world\n[Steve]  Environement: NORMAL\n"));
		assertThat(new String(Files.readAllBytes(config.toPath())), containsString("hub:\n  world: world\n  x: 10.0\n  y: 70.0\n  z: -5.0\n"));
		// This teleport message names the player rather than saying you.
		assertThat(server.type("tp Steve 0 64 0", "Steve /hub"), containsString("[Steve] [SHT 3] Teleporting to the spawn...\nSteve teleported to world 10.0 70.0 -5.0\n"
				+ "Steve hears WITHER_SPAWN\n[Steve] [SHT 3] Steve Has been teleported to hub on the world: world\n"));
		assertThat(server.type("tp Steve 0 64 0", "Steve /h"), containsString("Steve teleported to world 10.0 70.0 -5.0\n"));
		// Starting from world_nether still lands in world, because the teleport uses the saved
		// world name.
		assertThat(server.type("tp Steve 0 64 0 world_nether", "Steve /hub"), containsString("Steve teleported to world 10.0 70.0 -5.0\n"));
	}

	@Test
	public void reloadReadsSecondSpawnPointSetByHand() throws Exception {
		Console server = start("");
		server.type("join Steve");
		// Replaces config.yml with only a second spawn point at 20 66 20.
		Files.write(config.toPath(), "hubspawn2:\n  world: world\n  x: 20.0\n  y: 66.0\n  z: 20.0\n".getBytes());
		// Without op, /reloadhub is refused and the file is not re-read, so /spawn2hub still finds
		// no second point.
		assertEquals("[Steve] [SHT 3] You don't have permission to reload configuration\n[Steve] [SimpleHubTeleport 2] No SpawnPoint2 has been set !\n",
				server.type("Steve /reloadhub", "Steve /spawn2hub"));
		// After op, the reload reads the hand-written point, and /spawn2hub then goes to 20 66 20.
		assertThat(server.type("op Steve", "Steve /reloadhub"), containsString("[Steve] [SHT 3] Configuration has been reloaded\n"));
		assertThat(server.type("Steve /spawn2hub"), containsString("Steve teleported to world 20.0 66.0 20.0\n"));
	}

	@Test
	public void textCommands() throws Exception {
		Console server = start("");
		server.type("join Steve");
		// The admin help commands print nothing at all for a player without op.
		assertEquals("", server.type("Steve /adminhelp", "Steve /helpsht"));
		server.type("op Steve");
		// The commands run as one batch, so the expected lines follow the order of the commands in
		// the batch.
		String out = server.type("Steve /helpp", "Steve /download", "Steve /updatecheck", "Steve /adminhelp", "Steve /helpsht", "Steve /tutorial");
		assertThat(out, containsString("[Steve] /hub : /h : Returning to hub/spawn\n[Steve] [SHT 3] http://www.dev.bukkit.org/bukkit-plugins/hubspawnoriginal/files/\n"
				+ "[Steve] [SHT 3]  No Update found.\n[Steve] ------ SimpleHubTeleport 3 Help ------\n[Steve] /sethub\n[Steve] /reloadhub\n[Steve] /hub\n"));
		assertThat(out, containsString("[Steve] /hub : /h\n"));
		assertThat(out, containsString("[Steve] ------ SimpleHubTeleport 3 Tutorial ------\n"));
		// None of the commands in the batch falls through to the server's unknown-command reply.
		assertThat(out, not(containsString("Unknown command")));
	}
}
