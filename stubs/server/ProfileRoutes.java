// Part of the stand-in backend (see StubServer): the doctor's own profile changes, his system
// messages and his feedback.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProfileRoutes {

    static void register(StubServer server) {
        Store store = server.store;
        server.route("updateProfile", request -> {
            JsonObject doctor = SignInRoutes.doctor(store, request.need("doctorId"));
            for (Map.Entry<String, JsonElement> e : request.params.entrySet()) {
                String key = e.getKey();
                JsonElement value = e.getValue();
                if ("doctorId".equals(key)) {
                    continue;
                }
                if ("birth".equals(key)) {
                    key = "birthday";
                }
                String text = value.isJsonPrimitive() ? value.getAsString() : null;
                // The app sends an uploaded avatar by its stored path and shows the profile's
                // avatar as it comes: keep the file's full address.
                if ("avatar".equals(key) && text != null && !text.isEmpty() && !text.startsWith("http")) {
                    value = new JsonPrimitive(request.origin + "/" + text);
                }
                doctor.add(key, value);
            }
            return null;
        });
        server.route("pushMessage", request -> {
            String doctorId = SignInRoutes.doctor(store, request.need("doctorId")).get("doctorId").getAsString();
            List<JsonObject> messages = store.where("systemMessages", m -> doctorId.equals(Store.text(m, "doctorId")));
            messages.sort((a, b) -> Store.text(b, "createTime").compareTo(Store.text(a, "createTime")));
            return Store.page(messages, request.integer("current", 1), request.integer("size", 10));
        });
        server.route("saveFeedback", request -> {
            String doctorId = SignInRoutes.doctor(store, request.need("doctorId")).get("doctorId").getAsString();
            String content = request.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.Refusal("请填写您的建议或者意见");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("doctorId", doctorId);
            feedback.addProperty("content", content.trim());
            feedback.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.add("feedbacks", feedback);
            return null;
        });
    }
}
