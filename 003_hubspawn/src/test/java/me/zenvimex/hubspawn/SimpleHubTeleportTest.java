/*
 * Starts a console-driven server with the plugin loaded from target/classes, runs scripted
 * commands against it, and checks the printed text. Each test calls start. It puts a newer project
 * file under the temporary folder, serves it through a local HTTP files API, and stores that
 * address in the updater.host system property before building the console. The HTTP server is kept
 * in a field for the after-hook to stop. The tests cover enabling, two hub points, reloading a
 * hand-edited config, home and respawn, and the text commands.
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

import org.bukkit.craftbukkit.Console;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.curseforge.servermods.FilesApi;
import com.sun.net.httpserver.HttpServer;

public class SimpleHubTeleportTest {

	/**
	 * Gives each test a fresh server root, so config.yml and the API files never carry over
	 * between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Assigned by start and shut down in stopApi; it stays null if a test never calls start, and
	 * stopApi would then throw.
	 */
	private HttpServer api;

	// The server on this plugin, the files API serving a newer file for project 76933.
	private Console start() throws Exception {
		// The project folder sits one level below the directory handed to FilesApi.start, so its
		// name is the project id the API serves.
		File project = new File(folder.getRoot(), "api/76933");
		project.mkdirs();
		Files.write(new File(project, "SimpleHubTeleport v3.1.jar").toPath(), "3.1".getBytes());
		// Port 0 lets the system pick a free port, which is read back from the server's address
		// for the property.
		api = FilesApi.start(0, project.getParentFile());
		System.setProperty("updater.host", "http://127.0.0.1:" + api.getAddress().getPort());
		// The property is set before the console is built, so it is already in place when the
		// plugin starts; target/classes is relative to the working directory.
		return new Console(folder.getRoot(), new File("target/classes"));
	}

	@After
	public void stopApi() {
		api.stop(0);
	}

	@Test
	public void enableJoinAndStop() throws Exception {
		Console server = start();
		// The first type call's output also holds the startup lines, so the Enabled line and the
		// broadcast are matched in one string.
		String out = server.type("join Steve");
		assertThat(out, containsString("[SimpleHubTeleport 3 ALPHA] Enabled\n[broadcast] Spawn1 and Spawn2\n"));
		assertThat(out, containsString("[Steve] [SimpleHubTeleport 3] Version for plugin: 3.0.8.1"));
		assertThat(out, containsString("[Steve] [SimpleHubTeleport 3 ALPHA] Version for plugin: 3.0 ALPHA"));
		// A newer jar is on offer, yet no plugins/update folder appears, so startup only checks
		// and does not download.
		assertFalse("the update check downloads nothing", new File(folder.getRoot(), "plugins/update").exists());
		assertThat(server.type("stop"), containsString("[SimpleHubTeleport 3 ALPHA] Disabled"));
	}

	@Test
	public void setHubsThenTeleport() throws Exception {
		Console server = start();
		server.type("join Steve", "tp Steve 10 70 -5");
		// Without op, /sethub and /sethub2 save nothing, so /hub, /hub2 and /spawn2hub all report
		// that no point is set.
		assertThat(server.type("Steve /sethub", "Steve /sethub2", "Steve /hub", "Steve /hub2", "Steve /spawn2hub"),
				containsString("[Steve] [SHT 3 ALPHA] You don't have permission to sethub !\n[Steve] [SHT 3 ALPHA]No hub has been set !\n"
						+ "[Steve] [SHT 3 ALPHA] No SpawnPoint 2 has been set !\n"
						+ "[Steve] [SimpleHubTeleport 2] No SpawnPoint2 has been set !\n"));
		assertThat(server.type("op Steve", "Steve /sethub"), containsString("[Steve] [SHT 3 ALPHA] The hub has been set successfuly on the world: world\nSteve hears WITHER_SPAWN\n"));
		// The second point is saved at 20 66 20, and the player then moves to 0 64 0 so that each
		// following teleport is visible as a move.
		server.type("tp Steve 20 66 20", "Steve /sethub2", "tp Steve 0 64 0");
		assertThat(server.type("Steve /hub"), endsWith("[Steve] [SHT 3 ALPHA] Teleporting to the spawn...\nSteve teleported to world 10.0 70.0 -5.0\n"
				+ "Steve hears WITHER_SPAWN\n[Steve] [SHT 3 ALPHA] You Have been teleport to spawn on the world: world\n"));
		// /hub2 takes the player to the second point at 20 66 20.
		assertThat(server.type("Steve /hub2"), endsWith("Steve teleported to world 20.0 66.0 20.0\n[Steve] [SHT 3 ALPHA] You Have been teleport to spawn on the world: world\n"));
		// /spawn2hub goes to the same second point as /hub2, with its own prefix and wording.
		assertThat(server.type("tp Steve 0 64 0", "Steve /spawn2hub"), containsString("[Steve] [SimpleHubTeleport 2] Teleporting to spawn...\n"
				+ "Steve teleported to world 20.0 66.0 20.0\n[Steve] [SimpleHubTeleport 2] You Have been teleport to spawn 2 ! \n"));
		assertThat(server.type("tp Steve 0 64 0", "Steve /h"), containsString("Steve teleported to world 10.0 70.0 -5.0\n"));
		// Starting from world_nether still lands in world, because the teleport uses the saved
		// world name.
		assertThat(server.type("tp Steve 0 64 0 world_nether", "Steve /hub"), containsString("Steve teleported to world 10.0 70.0 -5.0\n"));
	}

	@Test
	public void reloadReadsConfigFromDisk() throws Exception {
		Console server = start();
		server.type("join Steve", "op Steve");
		// Overwrites config.yml with nothing but a custom not-set message, which also drops any
		// saved hub.
		Files.write(new File(folder.getRoot(), "plugins/SimpleHubTeleport/config.yml").toPath(), "errormessagehubnotset: Set it first\n".getBytes());
		// The reload reports failure, yet the next /hub prints the custom message, so the file was
		// still read.
		assertThat(server.type("Steve /reloadhub"), containsString("[Steve] [SHT 3 ALPHA] Fail to reload configuration check console !\n"
				+ "\u00a74Cannot find problem, try to contact admin plugin!\n"));
		assertThat(server.type("Steve /hub"), containsString("[Steve] [SHT 3 ALPHA]Set it first\n"));
	}

	@Test
	public void homeInMainWorldIsWhereRespawnOutsideBed() throws Exception {
		Console server = start();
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
	public void textCommands() throws Exception {
		Console server = start();
		server.type("join Steve");
		// The admin help commands print nothing at all for a player without op.
		assertEquals("", server.type("Steve /adminhelp", "Steve /helpsht"));
		server.type("op Steve");
		// The commands run as one batch, so the expected lines follow the order of the commands in
		// the batch.
		String out = server.type("Steve /listhub", "Steve /download", "Steve /updatecheck", "Steve /top5tp", "Steve /helpp", "Steve /adminhelp",
				"Steve /helpsht", "Steve /tutorial");
		assertThat(out, containsString("[Steve] [SHT 3 ALPHA] Hub Setting: Spawn1\n[Steve] [SHT 3 ALPHA] http://www.dev.bukkit.org/bukkit-plugins/hubspawnoriginal/files/\n"
				+ "[Steve] [SHT 3 ALPHA]  No Update found.\n[Steve] [SHT 3 ALPHA] 1.Steve\n"));
		assertThat(out, containsString("[Steve] /hub : /h : Returning to hub/spawn\n[Steve] ------ SimpleHubTeleport 2 Help ------\n"));
		assertThat(out, containsString("[Steve] ------ SimpleHubTeleport Help ------\n"));
		assertThat(out, containsString("[Steve] ------ SimpleHubTeleport 2 Tutorial ------\n"));
		// None of the commands in the batch falls through to the server's unknown-command reply.
		assertThat(out, not(containsString("Unknown command")));
	}
}
