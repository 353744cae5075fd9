/** Stand-in for the app's backend server: methods any screen uses (sport tags, splash picture). */
package stub.backend;

import com.google.gson.JsonObject;

import java.util.Map;

public class CommonMethods {
	static void register(Map<String, Method> methods) {
		methods.put("Get_Active_Tag_View", CommonMethods::getActiveTagView);
		methods.put("Get_Splash_View", CommonMethods::getSplashView);
	}

	/** All sport tags: [{"Id","Title"}]. */
	static JsonObject getActiveTagView(Call c) {
		return Call.ok(c.store.list("Tags"));
	}

	/** The splash pictures: [{"Path","JumpURL"}]; the client shows the last one. */
	static JsonObject getSplashView(Call c) {
		return Call.ok(c.store.list("Splash"));
	}
}
