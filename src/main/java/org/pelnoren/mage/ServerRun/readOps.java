/*
 * Loads an ops JSON file through Gson into an array of users when constructed, and getNames then
 * copies out each user's name. If loading fails, the array stays null and getNames returns an
 * empty array.
 */
package org.pelnoren.mage.ServerRun;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

// TODO not needed will somnthing with it latter
public class readOps {
	private users[] users;

	public readOps(String pathToOps) {

		if (!initReadOps(pathToOps)) {
			System.out.println("there was an issue reading the ops file");
		}

	}

	public String[] getNames() {
		String[] names = new String[users != null ? users.length : 0];

		if (users != null) {

			for (int i = 0; i < names.length; i++) {

				names[i] = users[i].name;

			}

			return names;

		} else {
			return names;
		}

	}

	private boolean initReadOps(String path) {
		if (path != null) {
			File opsFile = new File(path);
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			if (!opsFile.exists()) {
				return false;

			} else {
				BufferedReader br;
				try {
					br = new BufferedReader(new FileReader(opsFile));
				} catch (FileNotFoundException e) {
					return false;
				}

				// The JSON must be a top-level array of objects whose uuid, name and level keys
				// match the fields of users.
				users = gson.fromJson(br, users[].class);

				return true;
			}
		} else {
			return false;
		}
	}

	public class users {

		String uuid;
		String name;

		int level;

	}

}
