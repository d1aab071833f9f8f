/*
 * Starts a console-driven server with the plugin loaded from target/classes, after writing a
 * chosen config.yml and a chosen project file for the files API. Each test calls start with the
 * config text and the name of the file to serve. Start writes both files, serves the API folder
 * over local HTTP, and stores its address in the updater.host system property before building the
 * console. The tests check the auto-update download and its skip case, the startup check without
 * auto-update, setting and using the hub, reloading a hand-edited second point, home and respawn,
 * a firework command and the text commands.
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

	// The server on this plugin with this config.yml, the files API serving this file for project 76933.
	private Console start(String configText, String update) throws Exception {
		File project = new File(folder.getRoot(), "api/76933");
		project.mkdirs();
		// The served file's body is its own name, so the downloaded bytes show which file was
		// fetched.
		Files.write(new File(project, update).toPath(), update.getBytes());
		// config.yml is written before the console is built, so the plugin finds this text when it
		// starts.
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
		// A bare type call returns only the startup output, where the install broadcast appears
		// when auto-update is true.
		assertThat(start("auto-update: true", "SimpleHubTeleport v3.1.jar").type(), containsString("[broadcast] Final version of SHT3 has been installed!\n"));
		// The download is saved as plugins/update/classes, the name of the folder the plugin is
		// loaded from, and holds the served body, the file name SimpleHubTeleport v3.1.jar.
		assertEquals("SimpleHubTeleport v3.1.jar", new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/update/classes").toPath())));
	}

	@Test
	public void autoUpdateSkipsFileNotNewer() throws Exception {
		// v3.0.7 equals the plugin's own version, as shown later by its join message, so nothing
		// is downloaded and no update folder is created.
		start("auto-update: true", "SimpleHubTeleport v3.0.7.jar");
		assertFalse(new File(folder.getRoot(), "plugins/update").exists());
	}

	@Test
	public void withoutAutoUpdateOnlyChecksThenJoinAndStop() throws Exception {
		// An empty config leaves auto-update off; startup still broadcasts a check result, but
		// nothing is saved.
		Console server = start("", "SimpleHubTeleport v3.1.jar");
		String out = server.type("join Steve");
		assertThat(out, containsString("[broadcast] SimpleHubTeleport 3: Serial code version: 6347882018223461483L\n[broadcast] Final version of SHT3 has been already installed!\n"));
		assertThat(out, containsString("[Steve] [SimpleHubTeleport 3] Version for plugin: 3.0.8.1"));
		assertThat(out, containsString("[Steve] [SimpleHubTeleport 3] Version for plugin: 3.0.7"));
		assertFalse(new File(folder.getRoot(), "plugins/update").exists());
		assertThat(server.type("stop"), containsString("[SimpleHubTeleport 3] Disabled"));
	}

	@Test
	public void setHubThenTeleport() throws Exception {
		Console server = start("", "SimpleHubTeleport v3.1.jar");
		server.type("join Steve", "tp Steve 10 70 -5");
		// Three commands print four lines: the form with an argument is called incorrect, the bare
		// form is refused without op, and /hub reports that no hub is set.
		assertThat(server.type("Steve /sethub here", "Steve /sethub", "Steve /hub"), containsString("[Steve] [SHT 3] Incorrect command\n"
				+ "[Steve] [SHT 3] You don't have permission to sethub !\n[Steve] Unknown command. Type \"/help\" for help.\n"
				+ "[Steve] [SHT 3] You cannot teleport to the hub cause is not set.\n"));
		assertThat(server.type("op Steve", "Steve /sethub"), containsString("[Steve] [SHT 3] The hub has been set successfuly on the world: world\n"));
		// The hub is stored under the hub key, with 10 70 -5 written as the doubles 10.0, 70.0 and
		// -5.0.
		assertThat(new String(Files.readAllBytes(config.toPath())), containsString("hub:\n  world: world\n  x: 10.0\n  y: 70.0\n  z: -5.0\n"));
		assertThat(server.type("tp Steve 0 64 0", "Steve /hub"), containsString("[Steve] [SHT 3] Teleporting to the spawn...\nSteve teleported to world 10.0 70.0 -5.0\n"
				+ "Steve hears WITHER_SPAWN\n[Steve] [SHT 3] You Have been teleport to hub on the world: world\n"));
		assertThat(server.type("tp Steve 0 64 0", "Steve /h"), containsString("Steve teleported to world 10.0 70.0 -5.0\n"));
		// Starting from world_nether still lands in world, because the teleport uses the saved
		// world name.
		assertThat(server.type("tp Steve 0 64 0 world_nether", "Steve /hub"), containsString("Steve teleported to world 10.0 70.0 -5.0\n"));
	}

	@Test
	public void reloadReadsSecondSpawnPointSetByHand() throws Exception {
		Console server = start("", "SimpleHubTeleport v3.1.jar");
		server.type("join Steve");
		// Replaces config.yml with only a second spawn point at 20 66 20.
		Files.write(config.toPath(), "hubspawn2:\n  world: world\n  x: 20.0\n  y: 66.0\n  z: 20.0\n".getBytes());
		// Without op, /reloadhub prints nothing and the file is not re-read, so /spawn2hub still
		// finds no second point.
		assertEquals("[Steve] [SimpleHubTeleport 2] No SpawnPoint2 has been set !\n", server.type("Steve /reloadhub", "Steve /spawn2hub"));
		// After op, the reload reads the hand-written point, and /spawn2hub then goes to 20 66 20.
		assertThat(server.type("op Steve", "Steve /reloadhub"), containsString("[Steve] [SHT 3] Configuration has been reloaded\n"));
		assertThat(server.type("Steve /spawn2hub"), containsString("Steve teleported to world 20.0 66.0 20.0\n"));
	}

	@Test
	public void homeInMainWorldIsWhereRespawnOutsideBed() throws Exception {
		Console server = start("", "SimpleHubTeleport v3.1.jar");
		// The player is moved into world_nether first, so /sethome is refused because home can
		// only be set in the main world.
		server.type("join Steve", "tp Steve 1 64 1 world_nether");
		assertThat(server.type("Steve /sethome"), containsString("[Steve] Home can only be set in main world.\n"));
		assertThat(server.type("respawn Steve"), containsString("Steve respawned\nSteve teleported to world 0.0 64.0 0.0\n"));
		// The home saved at 5 65 5 is where a respawn outside a bed goes next; a bed respawn goes
		// to 0 64 0 instead.
		assertThat(server.type("tp Steve 5 65 5", "Steve /sethome"), containsString("[Steve] Home set at 5, 65, 5\n"));
		assertThat(server.type("respawn Steve"), containsString("Steve respawned\nSteve teleported to world 5.0 65.0 5.0\n"));
		assertThat(server.type("respawn Steve bed"), containsString("Steve respawned\nSteve teleported to world 0.0 64.0 0.0\n"));
	}

	@Test
	public void newYearFireworkAndTextCommands() throws Exception {
		Console server = start("", "SimpleHubTeleport v3.1.jar");
		server.type("join Steve");
		// The admin help commands print nothing at all for a player without op.
		assertEquals("", server.type("Steve /adminhelp", "Steve /helpsht"));
		server.type("op Steve");
		// The firework is launched at the player's own position, 0 64 0, with a red star, aqua and
		// lime fade, a trail and power 2.
		assertThat(server.type("Steve /hubyear"), containsString("Firework at world 0.0 64.0 0.0: [STAR [RED] fade [AQUA, LIME] trail] power 2\n[Steve] Happy New year: 2016\n"));
		// The commands run as one batch, so the expected lines follow the order of the commands in
		// the batch.
		String out = server.type("Steve /serialversion", "Steve /download", "Steve /updatecheck", "Steve /helpp", "Steve /adminhelp", "Steve /helpsht", "Steve /tutorial");
		assertThat(out, containsString("[Steve] [SHT 3] Serial version code: 6347882018223461483L\n[Steve] [SHT 3] http://www.dev.bukkit.org/bukkit-plugins/hubspawnoriginal/files/\n"
				+ "[Steve] [SHT 3]  No Update found.\n[Steve] ----------[SimpleHubTeleport Help]----------\n"));
		assertThat(out, containsString("[Steve] ------ SimpleHubTeleport 2 Help ------\n"));
		assertThat(out, containsString("[Steve] ------ SimpleHubTeleport3 Help ------\n"));
		assertThat(out, containsString("[Steve] ------ SimpleHubTeleport 3 Tutorial ------\n"));
		// None of the commands in the batch falls through to the server's unknown-command reply.
		assertThat(out, not(containsString("Unknown command")));
	}
}
