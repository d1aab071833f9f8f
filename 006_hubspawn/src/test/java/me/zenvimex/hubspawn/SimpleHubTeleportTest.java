/*
 * Starts a console-driven server with the plugin loaded from target/classes and checks the printed
 * text and the config.yml it writes. No files API is started here, so the tests need no
 * after-hook. The tests cover two hub points and the /hubsp2 teleport, a reload of a hand-written
 * config, the birthday firework and cake, home and respawn, and a batch of sign and text commands,
 * each first tried without op and then with it.
 */
package me.zenvimex.hubspawn;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.endsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.craftbukkit.Console;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleHubTeleportTest {

	/**
	 * Gives each test a fresh server root, so config.yml never carries over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Console start() throws Exception {
		// target/classes is relative, so the tests must run from the module directory that holds
		// the compiled plugin.
		return new Console(folder.getRoot(), new File("target/classes"));
	}

	@Test
	public void setHubsThenTeleportToSecond() throws Exception {
		Console server = start();
		server.type("join Steve", "tp Steve 20 66 20");
		// assertEquals checks that a player without op gets exactly these three lines and nothing
		// else.
		assertEquals("[Steve] [SimpleHubTeleport 2] You don't have permission to sethub !\n[Steve] [SimpleHubTeleport 2] You don't have permission to sethub2 !\n"
				+ "[Steve] [SimpleHubTeleport 2] No SpawnPoint 2 has been set !\n",
				server.type("Steve /sethub", "Steve /sethub2", "Steve /hubsp2"));
		// Both points are saved at the player's spot, 20 66 20, because the player does not move
		// between the two commands.
		assertThat(server.type("op Steve", "Steve /sethub", "Steve /sethub2"), containsString("[Steve] [SimpleHubTeleport 2] The hub has been set successfuly on the world: world\n"));
		// spawn is written first and hubspawn2 after it, each with the world name and double
		// coordinates.
		assertThat(new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/SimpleHubTeleport/config.yml").toPath())),
				containsString("spawn:\n  world: world\n  x: 20.0\n  y: 66.0\n  z: 20.0\nhubspawn2:\n  world: world\n  x: 20.0\n"));
		assertThat(server.type("tp Steve 0 64 0", "Steve /hubsp2"), endsWith("[Steve] [SimpleHubTeleport 2] Teleporting to spawn...\n"
				+ "Steve teleported to world 20.0 66.0 20.0\n[Steve] [SimpleHubTeleport 2] You Have been teleport to spawn on the world: world\n"));
	}

	@Test
	public void reloadReadsConfigFromDisk() throws Exception {
		Console server = start();
		server.type("join Steve", "op Steve");
		// Replaces config.yml with only a second point in world_nether, which /hubsp2 uses only
		// after the reload.
		Files.write(new File(folder.getRoot(), "plugins/SimpleHubTeleport/config.yml").toPath(), "hubspawn2:\n  world: world_nether\n  x: 3.0\n  y: 65.0\n  z: 3.0\n".getBytes());
		// The op's reload re-reads the file, so the next /hubsp2 goes to 3 65 3 in world_nether.
		assertThat(server.type("Steve /reloadhub", "Steve /hubsp2"), containsString("[Steve] [SimpleHubTeleport 2] Configuration has been reload.\n"
				+ "[Steve] [SimpleHubTeleport 2] Teleporting to spawn...\nSteve teleported to world_nether 3.0 65.0 3.0\n"));
	}

	@Test
	public void birthdayFireworkAndCakeForOps() throws Exception {
		Console server = start();
		server.type("join Steve");
		// Without op, both commands print only a refusal.
		assertEquals("[Steve] [SimpleHubTeleport 2] You don't have permission to spawn firework FOR don't lag server!!!\n"
				+ "[Steve] [SimpleHubTeleport 2] You don't have permission to get the cake!!!\n", server.type("Steve /birthday", "Steve /cakebirthday"));
		// After op, the firework is launched at the player's position, 0 64 0, and the cake
		// arrives as one named CAKE item.
		assertThat(server.type("op Steve", "Steve /birthday", "Steve /cakebirthday"), containsString("Firework at world 0.0 64.0 0.0: [STAR [ORANGE] fade [BLUE, RED, YELLOW] trail] power 1\n"
				+ "[Steve] Happy Birthday: SimpleHubTeleport 2\n[Steve]  if you want eat the cake do this command: /cakebirthday\n"
				+ "Steve got 1 CAKE \"The cake for: SimpleHubTeleport 2\"\n[Steve] [SimpleHubTeleport 2] Giving Chocolate Cake for Birthday !\n"));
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
	public void signsAndTextCommands() throws Exception {
		Console server = start();
		server.type("join Steve");
		// /adminhelp and /allcommands print nothing at all for a player without op.
		assertEquals("", server.type("Steve /adminhelp", "Steve /allcommands"));
		server.type("op Steve");
		// The commands run as one batch, so each expected line follows the order of the commands
		// in the batch.
		String out = server.type("Steve /signs", "Steve /sign", "Steve /signcreate", "Steve /getsign", "Steve /birthdayfinishtime", "Steve /birthdaytime",
				"Steve /listhub", "Steve /helpp", "Steve /adminhelp", "Steve /allcommands", "Steve /top5tp", "Steve /download", "Steve /config", "Steve /java7");
		// With signs off by default, one sign command refuses, while the next still prints the
		// sign creation steps.
		assertThat(out, containsString("[Steve] [SimpleHubTeleport 2] Sorry, the sign is disabled , you need to enable it on config.yml !\n"));
		assertThat(out, containsString("[Steve] [SimpleHubTeleport 2] Sign is enabled, so to create a sign command: /signcreate (sign name)\n"
				+ "[Steve] [SimpleHubTeleport 2] if the information isn't complet you need to type this command /signinfo\n"));
		assertThat(out, containsString("Steve got 1 SIGN \"Sign Editor !\"\n[Steve] [SimpleHubTeleport 2] Y\n[Steve] The Birthday for SimpleHubTeleport 2 will be finish at 27 march\n"));
		assertThat(out, containsString("[Steve] [SimpleHubTeleport 2] The real time for birthday start in 26 March"));
		assertThat(out, containsString("[Steve] [SimpleHubTeleport 2] Hub Setting: Spawn1 and Spawn2\n[Steve] ----------[SimpleHubTeleport Help]----------\n"));
		assertThat(out, containsString("[Steve] ------ SimpleHubTeleport 2Help ------\n"));
		assertThat(out, containsString("[Steve] /birthdayfinishtime\n[Steve] ------ SimpleHubTeleport Help ------\n[Steve] [SimpleHubTeleport 2] 1.Steve\n"));
		assertThat(out, containsString("[Steve] [SimpleHubTeleport 2] http://www.dev.bukkit.org/bukkit-plugins/hubspawnoriginal/files/\n"
				+ "[Steve] [SimpleHubTeleport 2] Config File is:  Enabled !\n[Steve] [SimpleHubTeleport 2] Updates Compatible with Java 7"));
	}
}
