// Part of the stand-in backend (see StubServer): the platform's settings and its agreement pages
// (html/setting.html?type=N).
package server;

import com.google.gson.JsonObject;

public class SettingRoutes {

    static void register(StubServer server) {
        Store store = server.store;
        server.route("setting", request -> store.object("setting"));
        server.page("setting.html", request -> {
            JsonObject page = store.find("agreements", "type", request.str("type"));
            if (page == null) {
                throw new StubServer.Refusal("没有这个协议");
            }
            return "<h3>" + Store.text(page, "title") + "</h3><p>" + Store.text(page, "content") + "</p>";
        });
    }
}
