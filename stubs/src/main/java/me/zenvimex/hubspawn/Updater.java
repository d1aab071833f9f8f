// Stand-in for the BukkitDev Updater that plugins of that time copied into their own package: asks the files API
// (<updater.host>/servermods/files?projectIds=<id>) for the project's files, compares the version in the newest
// file's name with the plugin's, and with DEFAULT downloads a newer file into plugins/update/ under the plugin file's name.
package me.zenvimex.hubspawn;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.Plugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class Updater {

	public enum UpdateType {
		DEFAULT, NO_DOWNLOAD
	}

	public enum ReleaseType {
		ALPHA, BETA, RELEASE
	}

	public enum UpdateResult {
		SUCCESS, NO_UPDATE, UPDATE_AVAILABLE, FAIL_DBO, FAIL_DOWNLOAD
	}

	private String latestName;
	private String latestFileLink;
	private ReleaseType latestType;
	private String latestGameVersion;
	private UpdateResult result;

	/**
	 * The check and the download run here in the constructor and block the caller, whereas the
	 * public Updater does them on a thread of its own and getResult waits for it.
	 */
	public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
		String host = System.getProperty("updater.host", "https://api.curseforge.com");
		String version = plugin.getDescription().getVersion();
		boolean newer;
		try {
			URLConnection connection = new URL(host + "/servermods/files?projectIds=" + id).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			JSONArray files;
			try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
				files = (JSONArray) new JSONParser().parse(reader);
			}
			if (files.isEmpty()) {
				finish(UpdateResult.NO_UPDATE, announce, "No file found for project " + id);
				return;
			}
			JSONObject latest = (JSONObject) files.get(files.size() - 1);
			latestName = (String) latest.get("name");
			latestFileLink = (String) latest.get("downloadUrl");
			latestType = ReleaseType.valueOf(((String) latest.get("releaseType")).toUpperCase());
			latestGameVersion = (String) latest.get("gameVersion");
			// Newer means numerically greater here, whereas the public Updater's default check
			// updates whenever the two version strings differ, ignoring case.
			newer = isNewer(latestName.replaceAll(".* v", ""), version);
		} catch (IOException | ParseException | RuntimeException e) {
			finish(UpdateResult.FAIL_DBO, announce, "The files API at " + host + " could not be read: " + e);
			return;
		}
		if (!newer) {
			finish(UpdateResult.NO_UPDATE, announce, "No update: " + latestName + " is not newer than " + version);
		} else if (type == UpdateType.NO_DOWNLOAD) {
			finish(UpdateResult.UPDATE_AVAILABLE, announce, latestName + " is available");
		} else {
			File updateFolder = new File(plugin.getDataFolder().getParentFile(), "update");
			updateFolder.mkdirs();
			try (InputStream in = new URL(latestFileLink).openStream()) {
				Files.copy(in, new File(updateFolder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
				finish(UpdateResult.SUCCESS, announce, latestName + " downloaded into " + new File(updateFolder, file.getName()));
			} catch (IOException e) {
				finish(UpdateResult.FAIL_DOWNLOAD, announce, "Could not download " + latestFileLink + ": " + e);
			}
		}
	}

	private void finish(UpdateResult result, boolean announce, String message) {
		this.result = result;
		if (announce) {
			System.out.println("[Updater] " + message);
		}
	}

	// Compares dotted versions number by number: "3.1" is newer than "3.0.7"; what follows a number is left out.
	private static boolean isNewer(String remote, String local) {
		String[] remoteParts = remote.split("\\.");
		String[] localParts = local.split("\\.");
		for (int i = 0; i < Math.max(remoteParts.length, localParts.length); i++) {
			int remoteNumber = number(remoteParts, i);
			int localNumber = number(localParts, i);
			if (remoteNumber != localNumber) {
				return remoteNumber > localNumber;
			}
		}
		return false;
	}

	private static int number(String[] parts, int index) {
		String digits = index < parts.length ? parts[index].replaceAll("\\D.*", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	public String getLatestName() {
		return latestName;
	}

	public ReleaseType getLatestType() {
		return latestType;
	}

	public String getLatestGameVersion() {
		return latestGameVersion;
	}

	public String getLatestFileLink() {
		return latestFileLink;
	}

	public UpdateResult getResult() {
		return result;
	}
}
