package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's backend server: its data, in memory, seeded from stubs/backend/seed.json.
 * Each top-level section of the seed is a JSON array of records that handlers read and change.
 */
public class Store {
	/** stubs/backend: seed.json and images/ live here. */
	public final File dir;
	private final JsonObject data;

	Store(File stubsDir) throws IOException {
		dir = new File(stubsDir, "backend");
		try (Reader in = new InputStreamReader(new FileInputStream(new File(dir, "seed.json")), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
	}

	/** The records of one seed section, e.g. "Tags"; changes are kept. */
	public JsonArray list(String section) {
		return data.getAsJsonArray(section);
	}
}
