// Part of the stand-in backend (see StubServer): the online consultations ("inquiries", each with
// its IM team id and the doctor's and patient's IM accounts), their order states and times, the
// doctor's quick replies, and the counselling orders booked from a chat on a doctor's schedule
// (kept with the others by PsyRoutes).
// Order states: 1 waiting, 2 in progress, 3 ended (4 void, 5 not taken, 6 rated).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatRoutes {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(StubServer server) {
        Store store = server.store;
        server.route("getcontactList", request -> {
            String doctorId = request.need("doctorId");
            boolean current = "0".equals(request.str("status"));
            for (JsonObject inquiry : store.all("inquiries")) {
                expire(inquiry);
            }
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> inquiries = store.where("inquiries", o -> doctorId.equals(Store.text(o, "doctorId"))
                    && current == ("1".equals(Store.text(o, "orderStatus")) || "2".equals(Store.text(o, "orderStatus"))));
            for (JsonObject inquiry : inquiries) {
                JsonObject member = store.find("members", "memberId", Store.text(inquiry, "memberId"));
                JsonObject row = new JsonObject();
                row.addProperty("tid", Store.text(inquiry, "tid"));
                row.addProperty("name", member == null ? null : Store.text(member, "name"));
                row.addProperty("avatar", member == null ? null : Store.text(member, "avatar"));
                rows.add(row);
            }
            JsonObject contacts = new JsonObject();
            contacts.add("doctor", StubServer.GSON.toJsonTree(Store.page(rows, request.integer("current", 1), request.integer("size", 10))));
            return contacts;
        });
        server.route("getMemberId", request -> {
            JsonObject counselling = store.find("psyOrders", "tid", request.need("tid"));
            return Store.text(counselling != null ? counselling : latest(store, "tid", request.need("tid")), "memberId");
        });
        server.route("getOnlineOrderState", request -> {
            JsonObject inquiry = latest(store, "memberId", request.need("memberId"));
            JsonObject state = new JsonObject();
            state.addProperty("orderId", Store.text(inquiry, "id"));
            state.addProperty("orderStatus", Store.text(inquiry, "orderStatus"));
            state.addProperty("nowTime", format(System.currentTimeMillis()));
            state.addProperty("endTime", Store.text(inquiry, "endTime"));
            return state;
        });
        server.route("doctorOnlineAuth", request -> {
            JsonObject inquiry = inquiry(store, request);
            if (!running(inquiry)) {
                throw new StubServer.Refusal("该问诊不能移交");
            }
            inquiry.addProperty("aide", "0".equals(request.str("status")));
            return null;
        });
        server.route("updateOrderStatus", request -> {
            if (store.find("psyOrders", "id", request.str("orderId")) != null) {
                return PsyRoutes.begin(store, request);
            }
            JsonObject inquiry = inquiry(store, request);
            if (!"1".equals(Store.text(inquiry, "orderStatus"))) {
                throw new StubServer.Refusal("该问诊已接诊");
            }
            inquiry.addProperty("orderStatus", "2");
            inquiry.addProperty("endTime", format(System.currentTimeMillis() + hours(Store.text(inquiry, "hours"))));
            return null;
        });
        server.route("endOnlineOrder", request -> {
            JsonObject inquiry = inquiry(store, request);
            if (!running(inquiry)) {
                throw new StubServer.Refusal("该问诊已结束");
            }
            inquiry.addProperty("orderStatus", "3");
            inquiry.addProperty("endTime", format(System.currentTimeMillis()));
            return null;
        });
        server.route("restartOnlineOrder", request -> {
            JsonObject inquiry = inquiry(store, request);
            long more = hours(request.need("hour"));
            if ("1".equals(request.str("type"))) {
                if (!"2".equals(Store.text(inquiry, "orderStatus"))) {
                    throw new StubServer.Refusal("只有进行中的问诊可以延长");
                }
                inquiry.addProperty("endTime", format(millis(Store.text(inquiry, "endTime")) + more));
            } else {
                if (!"3".equals(Store.text(inquiry, "orderStatus"))) {
                    throw new StubServer.Refusal("只有已结束的问诊可以重新开始");
                }
                inquiry.addProperty("orderStatus", "2");
                inquiry.addProperty("endTime", format(System.currentTimeMillis() + more));
            }
            return null;
        });

        server.route("replyList", request -> store.where("replies", o -> request.str("doctorId") != null
                && request.str("doctorId").equals(Store.text(o, "doctorId"))));
        server.route("saveReplay", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("doctorId", request.need("doctorId"));
            reply.addProperty("content", content(request));
            return Store.text(store.add("replies", reply), "id");
        });
        server.route("updateReplay", request -> {
            store.need("replies", request.str("id"), "常用语不存在").addProperty("content", content(request));
            return null;
        });
        server.route("deleteReplay", request -> {
            if (!store.remove("replies", request.str("id"))) {
                throw new StubServer.Refusal("常用语不存在");
            }
            return null;
        });

        server.route("createPsychicOrder", request -> {
            JsonObject schedule = store.need("schedules", request.str("scheduleId"), "排班不存在");
            if (Store.text(schedule, "orderId") != null) {
                throw new StubServer.Refusal("该排班已被预约");
            }
            JsonObject order = PsyRoutes.book(store, schedule, request.need("memberId"));
            JsonObject sn = new JsonObject();
            sn.addProperty("orderId", Store.text(order, "id"));
            sn.add("uniqueId", new JsonArray());
            return sn;
        });
        server.route("getPsychicOrderInfo", request -> PsyRoutes.info(store, request.str("orderId")));
        server.route("cancelOrder", request -> {
            JsonObject order = store.need("psyOrders", request.str("orderId"), "订单不存在");
            if (!"1".equals(Store.text(order, "status"))) {
                throw new StubServer.Refusal("该订单不能撤销");
            }
            order.addProperty("status", "4");
            JsonObject schedule = store.find("schedules", "orderId", Store.text(order, "id"));
            if (schedule != null) {
                schedule.remove("orderId");
            }
            return null;
        });
    }

    /** The newest consultation whose field has the value. */
    static JsonObject latest(Store store, String field, String value) throws StubServer.Refusal {
        List<JsonObject> found = store.where("inquiries", o -> value.equals(Store.text(o, field)));
        if (found.isEmpty()) {
            throw new StubServer.Refusal("没有问诊记录");
        }
        return expire(found.get(found.size() - 1));
    }

    private static JsonObject inquiry(Store store, StubServer.Request request) throws StubServer.Refusal {
        return expire(store.need("inquiries", request.str("orderId"), "问诊不存在"));
    }

    /** A consultation in progress ends when its end time has passed. */
    static JsonObject expire(JsonObject inquiry) {
        if ("2".equals(Store.text(inquiry, "orderStatus")) && millis(Store.text(inquiry, "endTime")) <= System.currentTimeMillis()) {
            inquiry.addProperty("orderStatus", "3");
        }
        return inquiry;
    }

    static boolean running(JsonObject inquiry) {
        String status = Store.text(inquiry, "orderStatus");
        return "1".equals(status) || "2".equals(status);
    }

    private static String content(StubServer.Request request) throws StubServer.Refusal {
        String content = request.str("content");
        if (content == null || content.trim().isEmpty()) {
            throw new StubServer.Refusal("请输入常用语");
        }
        return content.trim();
    }

    private static long hours(String hours) {
        return (long) (Double.parseDouble(hours) * 3600_000L);
    }

    static String format(long millis) {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(new Date(millis));
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
