// Stand-in for the BukkitDev files API (servermods): answers /servermods/files?projectIds=<id> with the jar files
// of FOLDER/<id>/, oldest first, named after their file names, and serves those files under /files/<id>/<file>.
// Start: java -cp stubs/target/bukkit-stub.jar com.curseforge.servermods.FilesApi PORT FOLDER
package com.curseforge.servermods;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class FilesApi {

	// the game version of every file served: the stand-in server is of the Bukkit 1.8 era
	private static final String GAME_VERSION = "CB 1.8";

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Files API on http://127.0.0.1:" + server.getAddress().getPort() + "/servermods/files, serving " + args[1]);
	}

	@SuppressWarnings("unchecked")
	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/servermods/files", exchange -> {
			String id = exchange.getRequestURI().getQuery().replaceAll(".*projectIds=([^&]*).*", "$1");
			File[] jars = new File(folder, id).listFiles((dir, name) -> name.endsWith(".jar"));
			if (jars == null) {
				jars = new File[0];
			}
			Arrays.sort(jars, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
			JSONArray files = new JSONArray();
			for (File jar : jars) {
				String name = jar.getName().substring(0, jar.getName().length() - ".jar".length());
				// Only name, downloadUrl, releaseType and gameVersion are filled in; the public
				// servermods API also returns fields such as fileName, fileUrl and md5.
				JSONObject file = new JSONObject();
				file.put("name", name);
				file.put("downloadUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + id + "/"
						+ URLEncoder.encode(jar.getName(), "UTF-8").replace("+", "%20"));
				file.put("releaseType", name.toLowerCase().contains("alpha") ? "alpha" : name.toLowerCase().contains("beta") ? "beta" : "release");
				// Every file gets this fixed game version and a release type guessed from its
				// name, whereas the public API reports each file's own.
				file.put("gameVersion", GAME_VERSION);
				files.add(file);
			}
			send(exchange, files.toJSONString().getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/files/", exchange -> send(exchange,
				Files.readAllBytes(new File(folder, exchange.getRequestURI().getPath().substring("/files/".length())).toPath())));
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
