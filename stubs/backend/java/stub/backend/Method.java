/** Stand-in for the app's backend server: one server method (MethodName), see BackendServer. */
package stub.backend;

import com.google.gson.JsonObject;

public interface Method {
	/** The whole reply, {"Code":int,"Result":...}: build it with Call.ok / Call.reply / Call.fail. */
	JsonObject call(Call c);
}
