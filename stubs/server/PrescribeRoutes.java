// Part of the stand-in backend (see StubServer): the drug catalogue ("drugs"), each patient's cart
// ("drugCarts": lines of a drug with its count, buySum, and dosage; a psychological cart is marked
// "psy" and served by PsyRoutes), and the drug orders a doctor
// signs from a cart, kept with the others in "drugOrders" (orderType "1", or "3" for a
// psychological prescription; status 0 unpaid, 10 withdrawn) with their prescription PDFs.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PrescribeRoutes {
    private static final String[] DOSAGE = {"drugType", "drugDays", "qd", "zw", "ws", "hs", "memo"};

    static void register(StubServer server) {
        Store store = server.store;
        server.route("getDrugList", request -> drugs(store, request.str("keyword"), cart(store, request.need("memberId")), store.all("drugs")));
        server.route("getDrugById", request -> {
            JsonObject drug = store.need("drugs", request.str("drugId"), "药品不存在");
            return view(drug, item(cart(store, request.need("memberId")), Store.text(drug, "id")));
        });
        server.route("getCartDrugList", request -> cartView(store, cart(store, request.need("memberId"))));
        server.route("saveCart", request -> saveLines(store, cart(store, request.need("memberId")), request));
        server.route("clearCart", request -> {
            JsonObject cart = store.need("drugCarts", request.str("cartId"), "购物车不存在");
            cart.add("lines", new JsonArray());
            return cartView(store, cart);
        });
        server.route("getLastCart", request -> last(store, request.str("memberId"), false));

        server.route("saveDrugOrder", request -> {
            JsonObject inquiry = store.find("inquiries", "id", request.str("orderId"));
            if (inquiry != null && "3".equals(Store.text(inquiry, "orderStatus"))) {
                throw new StubServer.Refusal("咨询已经结束");
            }
            return signOrder(server, store, request, cart(store, request.need("memberId")), request.str("type"));
        });
        server.route("getOrderById", request -> {
            JsonObject order = store.need("drugOrders", request.str("orderId"), "订单不存在");
            JsonObject info = new JsonObject();
            for (String field : new String[]{"status", "freight", "doctorMemo"}) {
                info.add(field, order.get(field));
            }
            JsonObject answer = new JsonObject();
            answer.add("price", order.get("price"));
            answer.add("orderInfo", info);
            answer.add("list", lines(store, order));
            return answer;
        });
        server.route("getOrderSignById", request -> {
            JsonObject order = store.need("drugOrders", request.str("orderId"), "订单不存在");
            List<String> files = new ArrayList<>();
            if (Store.text(order, "signFile") != null) {
                files.add(request.origin + "/" + Store.text(order, "signFile"));
            }
            return files;
        });
        server.route("revokeDrugOrder", request -> revoke(store, request, "1"));
        server.route("revokePsyDrugOrder", request -> revoke(store, request, "3"));
    }

    /** Puts the request's lines (a JSON array in "body") into the cart; a count of 0 takes a drug out. */
    static Object saveLines(Store store, JsonObject cart, StubServer.Request request) throws StubServer.Refusal {
        JsonElement body = request.params.get("body");
        if (body == null || !body.isJsonArray()) {
            throw new StubServer.Refusal("请选择药品");
        }
        for (JsonElement element : body.getAsJsonArray()) {
            JsonObject line = element.getAsJsonObject();
            JsonObject drug = store.need("drugs", Store.text(line, "drugId"), "药品不存在");
            int num = (int) Double.parseDouble(Store.text(line, "num"));
            if (num > drug.get("maxNum").getAsInt()) {
                throw new StubServer.Refusal("超过最大购买数量");
            }
            JsonObject item = item(cart, Store.text(drug, "id"));
            JsonArray items = cart.getAsJsonArray("lines");
            if (num <= 0) {
                items.remove(item);
                continue;
            }
            if (item == null) {
                item = new JsonObject();
                item.addProperty("drugId", Store.text(drug, "id"));
                items.add(item);
            }
            item.addProperty("buySum", num);
            for (String field : DOSAGE) {
                if (line.has(field)) {
                    item.add(field, line.get(field));
                }
            }
        }
        return null;
    }

    /** The drugs of the patient's last prescription: its psychological one (orderType "3") or another. */
    static JsonObject last(Store store, String memberId, boolean psy) {
        List<JsonObject> orders = store.where("drugOrders", o -> memberId != null
                && memberId.equals(Store.text(o, "memberId")) && psy == "3".equals(Store.text(o, "orderType")));
        JsonObject last = new JsonObject();
        last.add("list", orders.isEmpty() ? new JsonArray() : lines(store, orders.get(orders.size() - 1)));
        return last;
    }

    /** The drugs of the list matching the keyword (name, general name or pinyin), with the cart's counts. */
    static List<JsonObject> drugs(Store store, String keyword, JsonObject cart, List<JsonObject> catalogue) {
        List<JsonObject> drugs = new ArrayList<>();
        for (JsonObject drug : catalogue) {
            if (keyword == null || keyword.isEmpty() || (Store.text(drug, "name") + Store.text(drug, "generalName")
                    + Store.text(drug, "drugPy")).toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                drugs.add(view(drug, item(cart, Store.text(drug, "id"))));
            }
        }
        return drugs;
    }

    /** Makes a drug order of orderType from the cart's lines for the doctor to sign, and empties the cart. */
    static JsonObject signOrder(StubServer server, Store store, StubServer.Request request, JsonObject cart, String orderType) throws StubServer.Refusal {
        String memberId = request.need("memberId");
        String content = request.str("memberContent");
        if (content == null || content.trim().isEmpty()) {
            throw new StubServer.Refusal("请填写病情诊断信息");
        }
        JsonArray items = cart.getAsJsonArray("lines");
        if (items.size() == 0) {
            throw new StubServer.Refusal("请选择药品");
        }
        double price = 0;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (Store.text(item, "drugType") == null || Store.text(item, "drugType").isEmpty()) {
                throw new StubServer.Refusal("请填写用药情况");
            }
            price += store.find("drugs", "id", Store.text(item, "drugId")).get("price").getAsDouble() * item.get("buySum").getAsInt();
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderType", orderType);
        order.addProperty("doctorId", request.str("doctorId"));
        order.addProperty("memberId", memberId);
        order.addProperty("inquiryId", request.str("orderId"));
        order.addProperty("memberContent", content.trim());
        order.addProperty("doctorMemo", content.trim());
        order.addProperty("price", price);
        order.addProperty("freight", 0);
        order.addProperty("status", 0);
        order.addProperty("createTime", ChatRoutes.format(System.currentTimeMillis()));
        order.add("lines", items);
        store.add("drugOrders", order);
        order.addProperty("orderNumber", "CF" + Store.text(order, "id"));
        order.addProperty("signFile", server.saveFile("upload/prescriptions/" + Store.text(order, "orderNumber") + ".pdf", pdf(store, order)));
        cart.add("lines", new JsonArray());
        JsonObject sn = new JsonObject();
        sn.addProperty("orderId", Store.text(order, "id"));
        JsonArray uniqueId = new JsonArray();
        uniqueId.add("rx" + Store.text(order, "id"));
        sn.add("uniqueId", uniqueId);
        return sn;
    }

    private static Object revoke(Store store, StubServer.Request request, String orderType) throws StubServer.Refusal {
        JsonObject order = store.need("drugOrders", request.str("orderId"), "订单不存在");
        if (!orderType.equals(Store.text(order, "orderType"))) {
            throw new StubServer.Refusal("订单不存在");
        }
        if (order.get("status").getAsInt() != 0) {
            throw new StubServer.Refusal("该订单不能撤回");
        }
        order.addProperty("status", 10);
        return null;
    }

    /** The prescription as a one-page PDF: its number, and each drug's count and days (the drug's pinyin). */
    private static byte[] pdf(Store store, JsonObject order) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 20 270 Td (Rx " + Store.text(order, "orderNumber") + ") Tj");
        for (JsonElement line : lines(store, order)) {
            JsonObject drug = line.getAsJsonObject();
            text.append(" 0 -18 Td (").append(Store.text(drug, "drugPy")).append(" x").append(Store.text(drug, "buySum"))
                    .append(", ").append(Store.text(drug, "drugDays")).append(" days) Tj");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 300] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer << /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** The patient's cart, made empty the first time it is asked for. */
    static JsonObject cart(Store store, String memberId) {
        return cart(store, memberId, false);
    }

    /** The patient's cart, or psychological cart (marked "psy"), made empty the first time it is asked for. */
    static JsonObject cart(Store store, String memberId, boolean psy) {
        List<JsonObject> found = store.where("drugCarts", c -> memberId.equals(Store.text(c, "memberId")) && psy == c.has("psy"));
        if (!found.isEmpty()) {
            return found.get(0);
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("memberId", memberId);
        if (psy) {
            cart.addProperty("psy", true);
        }
        cart.add("lines", new JsonArray());
        return store.add("drugCarts", cart);
    }

    private static JsonObject item(JsonObject cart, String drugId) {
        for (JsonElement element : cart.getAsJsonArray("lines")) {
            if (drugId.equals(Store.text(element.getAsJsonObject(), "drugId"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The drug as the app shows it: with its images listed and the count and dosage of the line. */
    private static JsonObject view(JsonObject drug, JsonObject line) {
        JsonObject view = drug.deepCopy();
        JsonArray images = new JsonArray();
        String paths = Store.text(drug, "images");
        if (paths != null && !paths.isEmpty()) {
            for (String path : paths.split(",")) {
                images.add(path);
            }
        }
        view.add("imageList", images);
        view.addProperty("buySum", line == null ? 0 : line.get("buySum").getAsInt());
        for (String field : DOSAGE) {
            if (line != null && line.has(field)) {
                view.add(field, line.get(field));
            }
        }
        return view;
    }

    private static JsonArray lines(Store store, JsonObject holder) {
        JsonArray list = new JsonArray();
        for (JsonElement element : holder.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            list.add(view(store.find("drugs", "id", Store.text(line, "drugId")), line));
        }
        return list;
    }

    static JsonObject cartView(Store store, JsonObject cart) {
        double total = 0;
        JsonArray list = lines(store, cart);
        for (JsonElement element : list) {
            JsonObject drug = element.getAsJsonObject();
            total += drug.get("price").getAsDouble() * drug.get("buySum").getAsInt();
        }
        JsonObject head = new JsonObject();
        head.addProperty("id", Store.text(cart, "id"));
        head.addProperty("totalAmount", String.format(Locale.ROOT, "%.2f", total));
        JsonObject answer = new JsonObject();
        answer.add("cart", head);
        answer.add("list", list);
        return answer;
    }
}
