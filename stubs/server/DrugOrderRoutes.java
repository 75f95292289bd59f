// Part of the stand-in backend (see StubServer): the drug orders patients send to their doctor for
// review ("drugOrders", each with its drug lines, priced from "drugs"). Status 1 waits for review
// (5: sent back by the platform), 3 is rejected, 4 approved (later 6..9 as it ships).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DrugOrderRoutes {
    private static final List<Integer> WAITING = Arrays.asList(1, 5);
    private static final List<Integer> REVIEWED = Arrays.asList(3, 4, 6, 7, 8, 9);
    private static final String[] DOSAGE = {"drugType", "drugDays", "qd", "zw", "ws", "hs", "memo"};

    static void register(StubServer server) {
        Store store = server.store;
        server.route("getDrugOrderList", request -> {
            String doctorId = request.need("doctorId");
            List<Integer> states = "1".equals(request.str("status")) ? REVIEWED : WAITING;
            List<JsonObject> orders = store.where("drugOrders", order -> doctorId.equals(Store.text(order, "doctorId"))
                    && states.contains(order.get("status").getAsInt()));
            Collections.reverse(orders);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject order : Store.page(orders, request.integer("page", 1), request.integer("size", 10))) {
                page.add(info(store, order, request.origin));
            }
            return page;
        });
        server.route("getOrderInfo", request -> {
            JsonObject order = order(store, request.need("orderId"));
            JsonObject info = info(store, order, request.origin);
            JsonArray list = new JsonArray();
            for (JsonElement line : order.getAsJsonArray("lines")) {
                JsonObject drug = store.need("drugs", Store.text(line.getAsJsonObject(), "drugId"), "药品不存在").deepCopy();
                for (String field : DOSAGE) {
                    drug.add(field, line.getAsJsonObject().get(field));
                }
                drug.add("buySum", line.getAsJsonObject().get("buySum"));
                list.add(drug);
            }
            info.add("list", list);
            return info;
        });
        server.route("updateDrugOrder", request -> {
            JsonObject order = order(store, request.need("orderId"));
            if (!WAITING.contains(order.get("status").getAsInt())) {
                throw new StubServer.Refusal("该订单已审核");
            }
            String status = request.str("status");
            String reason = request.str("reason");
            if ("2".equals(status)) {
                // Approval follows the signing of the ids the save answered.
                if (!order.has("signIds")) {
                    throw new StubServer.Refusal("处方未签名");
                }
                order.addProperty("status", 4);
                if (reason != null) {
                    order.addProperty("diagnosis", reason);
                }
                return new ArrayList<String>();
            }
            if (status != null && !"1".equals(status)) {
                throw new StubServer.Refusal("审核状态错误");
            }
            if (reason == null || reason.trim().isEmpty()) {
                throw new StubServer.Refusal(status == null ? "请填写病情诊断信息" : "请填写原因");
            }
            saveLines(order, request.body);
            if ("1".equals(status)) {
                order.addProperty("status", 3);
                order.addProperty("refusalReason", reason);
                return new ArrayList<String>();
            }
            // No status: the lines and diagnosis are kept and the prescription's id is answered
            // for the doctor to sign.
            order.addProperty("diagnosis", reason);
            JsonArray signIds = new JsonArray();
            signIds.add("RX" + Store.text(order, "orderNumber"));
            order.add("signIds", signIds);
            List<String> ids = new ArrayList<>();
            ids.add(signIds.get(0).getAsString());
            return ids;
        });
    }

    private static JsonObject order(Store store, String orderId) throws StubServer.Refusal {
        return store.need("drugOrders", orderId, "订单不存在");
    }

    /** The order as the app reads it, without its lines; a stored voice path is served from here. */
    private static JsonObject info(Store store, JsonObject order, String origin) {
        JsonObject info = new JsonObject();
        info.addProperty("orderId", Store.text(order, "id"));
        for (String field : new String[]{"orderNumber", "status", "registrationPrice", "memberContent", "memberVoiceTimes", "refusalReason", "memberId"}) {
            info.add(field, order.get(field));
        }
        String voice = Store.text(order, "memberVoice");
        info.addProperty("memberVoice", voice == null || voice.isEmpty() || voice.startsWith("http") ? voice : origin + "/" + voice);
        JsonObject member = store.find("members", "memberId", Store.text(order, "memberId"));
        info.addProperty("memberName", member == null ? null : Store.text(member, "name"));
        return info;
    }

    /** Stores the dosage and count the doctor set on each line: [{id (the drug), num, drugType, ...}]. */
    private static void saveLines(JsonObject order, String body) throws StubServer.Refusal {
        if (body == null || body.trim().isEmpty()) {
            return;
        }
        List<JsonObject[]> changes = new ArrayList<>();
        for (JsonElement element : new JsonParser().parse(body).getAsJsonArray()) {
            JsonObject sent = element.getAsJsonObject();
            JsonObject line = null;
            for (JsonElement stored : order.getAsJsonArray("lines")) {
                if (Store.text(stored.getAsJsonObject(), "drugId").equals(Store.text(sent, "id"))) {
                    line = stored.getAsJsonObject();
                }
            }
            if (line == null) {
                throw new StubServer.Refusal("药品不在该订单中");
            }
            changes.add(new JsonObject[]{line, sent});
        }
        for (JsonObject[] change : changes) {
            change[0].add("buySum", change[1].get("num"));
            for (String field : DOSAGE) {
                change[0].add(field, change[1].get(field));
            }
        }
    }
}
