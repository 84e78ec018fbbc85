// Stand-in backend (test code): one url's handler; its answer becomes the envelope's "data".
package backend;

import com.google.gson.JsonElement;

public interface Handler {
	JsonElement handle(Call call) throws ApiException;
}
