// Part of the stand-in backend (see StubServer): knowledge articles, their categories, the
// article page (html/article.html?id=N), and each doctor's reads, likes and collections of them.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeRoutes {

    static void register(StubServer server) {
        Store store = server.store;
        server.route("getCategoryList", request -> store.all("articleCategories"));
        server.route("getArticles", request -> {
            String categoryId = request.str("categoryId");
            String name = request.str("name");
            List<JsonObject> found = store.where("articles", article -> categoryId != null && !categoryId.isEmpty()
                    ? categoryId.equals(Store.text(article, "categoryId"))
                    : name == null || Store.text(article, "title").contains(name));
            found.sort((a, b) -> Store.text(b, "createTime").compareTo(Store.text(a, "createTime")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject article : Store.page(found, request.integer("current", 1), request.integer("size", 10))) {
                JsonObject row = article.deepCopy();
                row.remove("content");
                rows.add(row);
            }
            return rows;
        });
        // Opening an article counts its reader once: "N人看过" is the number of doctors who read it.
        server.route("getArticleCountById", request -> {
            JsonObject article = store.need("articles", request.str("id"), "文章不存在");
            String doctorId = request.need("doctorId");
            if (mark(store, "articleReads", article, doctorId) == null) {
                store.add("articleReads", newMark(article, doctorId));
            }
            return counts(store, article, doctorId);
        });
        server.route("articleZan", request -> toggle(store, "articleThumbs", request));
        server.route("articleColletion", request -> toggle(store, "articleCollects", request));
        server.page("article.html", request -> {
            JsonObject article = store.need("articles", request.str("id"), "文章不存在");
            return "<h3>" + Store.text(article, "title") + "</h3><p>" + Store.text(article, "createTime") + "</p>"
                    + Store.text(article, "content");
        });
    }

    /** Adds the doctor's mark (like or collect) to the article, or takes it away; answers the new counts. */
    private static JsonObject toggle(Store store, String marks, StubServer.Request request) throws StubServer.Refusal {
        JsonObject article = store.need("articles", request.str("id"), "文章不存在");
        String doctorId = request.need("doctorId");
        JsonObject mark = mark(store, marks, article, doctorId);
        if (mark == null) {
            store.add(marks, newMark(article, doctorId));
        } else {
            store.remove(marks, Store.text(mark, "id"));
        }
        return counts(store, article, doctorId);
    }

    private static JsonObject counts(Store store, JsonObject article, String doctorId) {
        String id = Store.text(article, "id");
        JsonObject counts = new JsonObject();
        counts.addProperty("id", id);
        counts.addProperty("title", Store.text(article, "title"));
        counts.addProperty("hitsCount", String.valueOf(store.where("articleReads", r -> id.equals(Store.text(r, "articleId"))).size()));
        counts.addProperty("thumbCount", String.valueOf(store.where("articleThumbs", r -> id.equals(Store.text(r, "articleId"))).size()));
        counts.addProperty("isThumbCount", mark(store, "articleThumbs", article, doctorId) == null ? "0" : "1");
        counts.addProperty("isCollect", mark(store, "articleCollects", article, doctorId) == null ? "0" : "1");
        return counts;
    }

    private static JsonObject mark(Store store, String marks, JsonObject article, String doctorId) {
        String id = Store.text(article, "id");
        List<JsonObject> found = store.where(marks, r -> id.equals(Store.text(r, "articleId")) && doctorId.equals(Store.text(r, "doctorId")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject newMark(JsonObject article, String doctorId) {
        JsonObject mark = new JsonObject();
        mark.addProperty("articleId", Store.text(article, "id"));
        mark.addProperty("doctorId", doctorId);
        return mark;
    }
}
