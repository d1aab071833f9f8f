// Stand-in for the Minecraft server (CraftBukkit): starts a server in a folder with one plugin jar (or classes
// folder), then takes console lines and prints, one line each, what players see and what happens in the world:
//   join NAME | op NAME | tp NAME X Y Z [WORLD] | give NAME MATERIAL | NAME <chat or /command> | respawn NAME [bed]
//   | click NAME [left] | stop
// Start: java -jar stubs/target/bukkit-stub.jar <plugin jar>   (the current folder is the server folder)
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class Console {

	private final Server server = new Server();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private boolean stopped;

	private interface Step {
		void run() throws Exception;
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File("").getAbsoluteFile(), new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (!console.stopped && (line = in.readLine()) != null) {
			console.type(line);
		}
		console.type("stop");
	}

	public Console(File folder, File plugin) throws Exception {
		Bukkit.setServer(server);
		capture(() -> server.getPluginManager().enablePlugin(JavaPluginLoader.load(server, folder, plugin)));
	}

	// Runs the lines as typed on the console; returns what was printed since the last call (the start included).
	public String type(String... lines) throws Exception {
		capture(() -> {
			for (String line : lines) {
				if (!line.trim().isEmpty()) {
					line(line.trim());
				}
			}
		});
		String text = printed.toString("UTF-8");
		printed.reset();
		return text;
	}

	private void line(String line) {
		String[] words = line.split(" +");
		Player player = players.get(words.length > 1 ? words[1] : "");
		World world = server.getWorlds().get(0);
		try {
			switch (words[0]) {
			case "join":
				players.put(words[1], new Player(words[1], world.getSpawnLocation()));
				// Here the join line prints before the event; Bukkit sends the event's join
				// message after the handlers, which may change it.
				System.out.println(words[1] + " joined the game");
				server.getPluginManager().callEvent(new PlayerJoinEvent(players.get(words[1])));
				break;
			case "op":
				player.setOp(true);
				System.out.println("Made " + words[1] + " a server operator");
				break;
			case "tp":
				player.teleport(new Location(words.length > 5 ? server.getWorld(words[5]) : world,
						Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
				break;
			case "give":
				player.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase())));
				break;
			case "respawn":
				PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, world.getSpawnLocation(), words.length > 2 && words[2].equals("bed"));
				server.getPluginManager().callEvent(respawn);
				System.out.println(words[1] + " respawned");
				player.teleport(respawn.getRespawnLocation());
				break;
			case "click":
				server.getPluginManager().callEvent(new PlayerInteractEvent(player,
						words.length > 2 && words[2].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK));
				break;
			case "stop":
				if (!stopped) {
					for (JavaPlugin plugin : server.getPluginManager().getPlugins()) {
						server.getPluginManager().disablePlugin(plugin);
					}
					System.out.println("Server stopped");
				}
				stopped = true;
				break;
			default:
				players.get(words[0]).chat(line.substring(words[0].length()).trim());
			}
		} catch (RuntimeException e) {
			System.out.println("Cannot do \"" + line + "\": " + e);
		}
	}

	// Whatever the server and its plugin print goes to the real output and is kept for type() to return.
	private void capture(Step step) throws Exception {
		PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				printed.write(b);
			}
		}, true, "UTF-8"));
		try {
			step.run();
		} finally {
			System.out.flush();
			System.setOut(out);
		}
	}
}
