/*
 * Starts a console-driven server with the plugin loaded from target/classes, feeds it scripted
 * player and console commands, and checks both the printed text and the config.yml the plugin
 * writes. Every test goes through start. It writes a project file under the temporary folder,
 * serves that folder through a local HTTP files API, and puts the server address in the
 * updater.host system property. Only then does it build the console, so the property is set before
 * the plugin comes up. The HTTP server is kept in a field so the after-hook can stop it, and each
 * type call returns the text printed for the commands it was given, in order.
 */
package me.zenvimex.hubspawn;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.endsWith;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.bukkit.craftbukkit.Console;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.curseforge.servermods.FilesApi;
import com.sun.net.httpserver.HttpServer;

public class SimpleHubTeleportTest {

	/**
	 * Gives each test a fresh root for the server's worlds, plugins folder and API files, and
	 * removes it after the test, so no config.yml carries over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Assigned by start and shut down in stopApi; it stays null if a test never calls start, and
	 * stopApi would then throw.
	 */
	private HttpServer api;

	/**
	 * Where the plugin keeps its config under the server root; tests read it straight from disk to
	 * see what a command saved.
	 */
	private File config() {
		return new File(folder.getRoot(), "plugins/SimpleHubTeleport/config.yml");
	}

	// The server on this plugin, the files API serving a newer file for project 76933.
	private Console start() throws Exception {
		// The project folder sits one level below the directory handed to FilesApi.start, so its
		// name is the project id the API serves.
		File project = new File(folder.getRoot(), "api/76933");
		project.mkdirs();
		Files.write(new File(project, "SimpleHubTeleport v3.1.jar").toPath(), "3.1".getBytes());
		// Port 0 lets the system pick a free port; the real one is read back from the server's
		// address when the property is built.
		api = FilesApi.start(0, project.getParentFile());
		System.setProperty("updater.host", "http://127.0.0.1:" + api.getAddress().getPort());
		// target/classes is relative, so the tests must run from the module directory that holds
		// the compiled plugin.
		return new Console(folder.getRoot(), new File("target/classes"));
	}

	@After
	public void stopApi() {
		api.stop(0);
	}

	@Test
	public void enableJoinAndStop() throws Exception {
		Console server = start();
		// The first type call's output also holds what the server printed while starting, so the
		// enable lines and the join lines are checked in one string.
		String out = server.type("join Steve");
		assertThat(out, containsString("[SimpleHubTeleport 3 BETA] serial code of version: 6397882018223461482L\n"));
		assertThat(out, containsString("[broadcast] SimpleHubTeleport 3 BETA: Serial code version: 6397882018223461482L\n[broadcast] Spawn1 and Spawn2\n"));
		assertThat(out, containsString("[Steve] [SimpleHubTeleport 3] Version for plugin: 3.0.8.1"));
		assertThat(out, containsString("[Steve] [SimpleHubTeleport 3 BETA] Version for plugin: 3.0 BETA"));
		// config.yml already exists right after startup and holds the default not-set message,
		// before any command has written to it.
		assertThat(new String(Files.readAllBytes(config().toPath())), containsString("errormessagehubnotset: No hub has been set !"));
		// A newer jar is on offer, yet no plugins/update folder appears, so startup only checks
		// and does not download.
		assertFalse("the update check downloads nothing", new File(folder.getRoot(), "plugins/update").exists());
		assertThat(server.type("stop"), containsString("[SimpleHubTeleport 3 BETA] Disabled"));
	}

	@Test
	public void setHubThenTeleport() throws Exception {
		Console server = start();
		// The player stands at 10 70 -5 before /sethub, so those coordinates are the ones expected
		// in config.yml and in every later teleport.
		server.type("join Steve", "join Alex", "tp Steve 10 70 -5");
		// Without op, /sethub is refused and /hub then reports no hub, which shows the refusal
		// saved nothing.
		assertThat(server.type("Steve /sethub", "Alex /hub"), containsString("[Steve] [SHT 3 BETA] You don't have permission to sethub !\n"
				+ "[Alex] [SHT 3 BETA] No hub has been set !\n"));
		assertThat(server.type("op Steve", "Steve /sethub"), containsString("[Steve] [SHT 3 BETA] The hub has been set successfuly on the world: world\nSteve hears WITHER_SPAWN\n"));
		// The hub is stored under the spawn key with the world name and three doubles, so 10 70 -5
		// is written as 10.0, 70.0 and -5.0.
		assertThat(new String(Files.readAllBytes(config().toPath())), containsString("spawn:\n  world: world\n  x: 10.0\n  y: 70.0\n  z: -5.0\n"));
		assertThat(server.type("Alex /hub"), endsWith("[Alex] [SHT 3 BETA] Teleporting to the spawn...\nAlex teleported to world 10.0 70.0 -5.0\nAlex hears WITHER_SPAWN\n"
				+ "[Alex] [SHT 3 BETA] You Have been teleport to spawn on the world: world\n"));
		// /h reaches the same saved location as /hub.
		assertThat(server.type("tp Alex 0 64 0", "Alex /h"), containsString("Alex teleported to world 10.0 70.0 -5.0\n"));
		// Starting from world_nether still lands in world, so the teleport uses the saved world
		// name rather than the player's current world.
		assertThat(server.type("tp Alex 0 64 0 world_nether", "Alex /hub"), containsString("Alex teleported to world 10.0 70.0 -5.0\n"));
	}

	@Test
	public void secondSpawnPointSetByHandAfterReload() throws Exception {
		Console server = start();
		server.type("join Steve", "op Steve");
		// /hub2 and /spawn2hub answer with different prefixes and wording, but both report that no
		// second spawn point is set yet.
		assertThat(server.type("Steve /hub2", "Steve /spawn2hub"), containsString("[Steve] [SHT 3 BETA] No SpawnPoint 2 has been set !\n"
				+ "[Steve] [SimpleHubTeleport 2] No SpawnPoint2 has been set !\n"));
		// The second point is appended to config.yml by hand and takes effect only after
		// /reloadhub re-reads the file.
		Files.write(config().toPath(), "hubspawn2:\n  world: world_nether\n  x: 3.0\n  y: 65.0\n  z: 3.0\n".getBytes(), StandardOpenOption.APPEND);
		assertThat(server.type("Steve /reloadhub"), containsString("[Steve] [SHT 3 BETA] Configuration has been reloaded\n"));
		// /hub2 goes to the hand-written point in world_nether, which shows the world name comes
		// from the file.
		assertThat(server.type("Steve /hub2"), endsWith("Steve teleported to world_nether 3.0 65.0 3.0\n"
				+ "[Steve] [SHT 3 BETA] You Have been teleport to spawn on the world: world_nether\n"));
		assertThat(server.type("tp Steve 0 64 0", "Steve /spawn2hub"), endsWith("[Steve] [SimpleHubTeleport 2] Teleporting to spawn...\n"
				+ "Steve teleported to world_nether 3.0 65.0 3.0\n[Steve] [SimpleHubTeleport 2] You Have been teleport to spawn 2 ! \n"));
	}

	@Test
	public void homeInMainWorldIsWhereRespawnOutsideBed() throws Exception {
		Console server = start();
		// The player is moved into world_nether first, so the next /sethome is refused because
		// home can only be set in the main world.
		server.type("join Steve", "tp Steve 1 64 1 world_nether");
		assertThat(server.type("Steve /sethome"), containsString("[Steve] Home can only be set in main world.\n"));
		// With no home saved, a respawn lands at 0 64 0 in world.
		assertThat(server.type("respawn Steve"), containsString("Steve respawned\nSteve teleported to world 0.0 64.0 0.0\n"));
		assertThat(server.type("tp Steve 5 65 5", "Steve /sethome"), containsString("[Steve] Home set at 5, 65, 5\n"));
		// Once a home is set at 5 65 5, a respawn outside a bed goes there.
		assertThat(server.type("respawn Steve"), containsString("Steve respawned\nSteve teleported to world 5.0 65.0 5.0\n"));
		// A bed respawn skips the home and lands at 0 64 0 again.
		assertThat(server.type("respawn Steve bed"), containsString("Steve respawned\nSteve teleported to world 0.0 64.0 0.0\n"));
	}

	@Test
	public void textCommands() throws Exception {
		Console server = start();
		server.type("join Steve");
		// Before op, /serialversion prints nothing that contains the serial line.
		assertThat(server.type("Steve /serialversion"), not(containsString("Serial version code")));
		// The admin help commands print nothing at all for a player without op.
		assertEquals("", server.type("Steve /adminhelp", "Steve /helpsht"));
		// The commands run as one batch after op, so the expected lines below follow the order of
		// the commands in the batch.
		String out = server.type("op Steve", "Steve /listhub", "Steve /serialversion", "Steve /download", "Steve /updatecheck", "Steve /top5tp",
				"Steve /helpp", "Steve /adminhelp", "Steve /helpsht", "Steve /tutorial");
		assertThat(out, containsString("[Steve] [SHT 3 BETA] Hub Setting: Spawn1\n[Steve] [SHT 3 BETA] Serial version code: 6397882018223461482L\n"
				+ "[Steve] [SHT 3 BETA] http://www.dev.bukkit.org/bukkit-plugins/hubspawnoriginal/files/\n[Steve] [SHT 3 BETA]  No Update found.\n"
				+ "[Steve] [SHT 3 BETA] 1.Steve\n"));
		assertThat(out, containsString("[Steve] /hub : /h : Returning to hub/spawn\n[Steve] ------ SimpleHubTeleport 2 Help ------\n"));
		assertThat(out, containsString("[Steve] ------ SimpleHubTeleport Help ------\n"));
		assertThat(out, containsString("[Steve] ------ SimpleHubTeleport 2 Tutorial ------\n"));
		// None of the commands in the batch falls through to the server's unknown-command reply.
		assertThat(out, not(containsString("Unknown command")));
	}
}
