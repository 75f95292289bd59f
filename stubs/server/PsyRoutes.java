// Part of the stand-in backend (see StubServer): psychological counselling. The doctor's slots
// ("schedules", a repeating slot stored as one slot per date sharing a "repeatGroup"), the
// members' booking requests ("memberSchedules", status 0 waiting, 1 accepted, 2 refused), the
// clinics, the counselling orders ("psyOrders", each in its own IM team "psy<id>"; status "1"
// waiting, "2" running, "3" ended, "4" withdrawn), the psychological drugs ("psyDrugs", ids of
// "drugs") with the psychological carts and prescriptions (PrescribeRoutes' carts and orders), and
// the doctor's home page (getIndex: patients bound, and bound this month by their "bindDay", days
// from today; patients helped and minutes served in this month's running or ended orders). Seeded
// items give their time as "day" (days from today) and "time" (HH:mm), or "startIn" (minutes from
// now); start-up turns that into their startDate.
package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PsyRoutes {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /** How many days ahead slots may be set, and how many dates the schedule page shows. */
    static final int DAYS = 30;
    /** How long one extension of a running counselling order lasts. */
    static final int EXTRA_MINUTES = 30;

    static void register(StubServer server) {
        Store store = server.store;
        for (String collection : new String[]{"schedules", "memberSchedules", "psyOrders"}) {
            for (JsonObject item : store.all(collection)) {
                placeSeed(item);
            }
        }
        registerRoom(server);
        registerPrescribing(server);
        server.route("getWeekTime", request -> dates(store, request.need("doctorId"), 7));
        server.route("getMonthTime", request -> dates(store, request.need("doctorId"), DAYS));
        server.route("getStartTime", request -> {
            JsonObject window = new JsonObject();
            window.addProperty("start", millis(LocalDateTime.now()));
            window.addProperty("end", millis(LocalDate.now().plusDays(DAYS).atStartOfDay().minusSeconds(1)));
            return window;
        });
        server.route("getDoctorScheduleList", request -> {
            String doctorId = request.need("doctorId");
            String date = request.need("date");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject slot : store.where("schedules", s -> doctorId.equals(Store.text(s, "doctorId"))
                    && Store.text(s, "startDate").startsWith(date))) {
                rows.add(slotRow(store, slot));
            }
            rows.sort((a, b) -> Store.text(a, "startDates").compareTo(Store.text(b, "startDates")));
            return rows;
        });
        server.route("saveDoctorSchedule", request -> {
            String doctorId = request.need("doctorId");
            LocalDateTime start = LocalDateTime.parse(request.need("startDate"), TIME);
            int minutes = request.integer("minutes", 0);
            double price = Double.parseDouble(request.need("price"));
            if (minutes <= 0 || price <= 0) {
                throw new StubServer.Refusal("请设置时长和金额");
            }
            if (start.isBefore(LocalDateTime.now().minusMinutes(1)) || !start.toLocalDate().isBefore(LocalDate.now().plusDays(DAYS))) {
                throw new StubServer.Refusal("开始时间不在可排班的时间内");
            }
            String type = request.need("type");
            String clinicId = request.str("clinicId");
            if ("1".equals(type) && store.find("clinics", "id", clinicId) == null) {
                throw new StubServer.Refusal("请选择地址");
            }
            String repeate = "0".equals(type) ? request.str("repeate") : null;
            List<String> days = repeate == null || repeate.isEmpty() ? new ArrayList<>() : Arrays.asList(repeate.split(","));
            List<LocalDateTime> starts = new ArrayList<>();
            for (LocalDateTime at = start; at.toLocalDate().isBefore(LocalDate.now().plusDays(DAYS)); at = at.plusDays(1)) {
                if (at.equals(start) || days.contains(String.valueOf(at.getDayOfWeek().getValue()))) {
                    if (overlaps(store, doctorId, at, minutes)) {
                        throw new StubServer.Refusal(at.toLocalDate() + "该时间段已有排班");
                    }
                    starts.add(at);
                }
                if (days.isEmpty()) {
                    break;
                }
            }
            String group = null;
            String firstId = null;
            for (LocalDateTime at : starts) {
                JsonObject slot = new JsonObject();
                slot.addProperty("doctorId", doctorId);
                slot.addProperty("startDate", TIME.format(at));
                slot.addProperty("minutes", minutes);
                slot.addProperty("type", type);
                slot.addProperty("price", price);
                slot.addProperty("serviceType", request.integer("serviceType", 1));
                slot.addProperty("repeate", repeate);
                slot.addProperty("clinicId", clinicId);
                slot.addProperty("status", true);
                store.add("schedules", slot);
                if (firstId == null) {
                    firstId = Store.text(slot, "id");
                    group = days.isEmpty() ? null : firstId;
                }
                slot.addProperty("repeatGroup", group);
            }
            return firstId;
        });
        server.route("enableSchedule", request -> {
            JsonObject slot = store.need("schedules", request.need("scheduleId"), "排班不存在");
            boolean open = !slot.get("status").getAsBoolean();
            String group = Store.text(slot, "repeatGroup");
            List<JsonObject> slots = request.integer("type", 0) == 1 && group != null
                    ? store.where("schedules", s -> group.equals(Store.text(s, "repeatGroup"))
                    && Store.text(s, "startDate").compareTo(Store.text(slot, "startDate")) >= 0)
                    : Arrays.asList(slot);
            for (JsonObject s : slots) {
                s.addProperty("status", open);
            }
            return null;
        });
        server.route("deleteSchedule", request -> {
            List<JsonObject> slots = new ArrayList<>();
            for (String id : request.need("ids").split(",")) {
                JsonObject slot = store.need("schedules", id, "排班不存在");
                if (Store.text(slot, "orderId") != null) {
                    throw new StubServer.Refusal("已预约的排班不能删除");
                }
                slots.add(slot);
            }
            for (JsonObject slot : slots) {
                store.remove("schedules", Store.text(slot, "id"));
            }
            return null;
        });
        server.route("getClinicList", request -> {
            LocalDateTime start = LocalDateTime.parse(request.need("startDate"), TIME);
            int minutes = request.integer("minutes", 0);
            return store.where("clinics", c -> !clinicBusy(store, Store.text(c, "id"), start, minutes));
        });
        server.route("getMemberScheduleList", request -> {
            String doctorId = request.need("doctorId");
            String date = request.need("date");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject booking : store.where("memberSchedules", b -> doctorId.equals(Store.text(b, "doctorId"))
                    && "0".equals(Store.text(b, "status")) && Store.text(b, "startDate").startsWith(date))) {
                JsonObject member = member(store, Store.text(booking, "memberId"));
                JsonObject row = booking.deepCopy();
                row.addProperty("memberName", Store.text(member, "name"));
                row.addProperty("memberAvatar", Store.text(member, "avatar"));
                row.addProperty("memberAge", Store.text(member, "age"));
                row.addProperty("memberGender", member.get("gender").getAsInt());
                rows.add(row);
            }
            return rows;
        });
        server.route("auditMemberSchedule", request -> {
            JsonObject booking = store.need("memberSchedules", request.need("id"), "预约不存在");
            if (!"0".equals(Store.text(booking, "status"))) {
                throw new StubServer.Refusal("该预约已处理");
            }
            int status = request.integer("status", 0);
            if (status == 2) {
                booking.addProperty("status", "2");
                return null;
            }
            if (status != 1) {
                throw new StubServer.Refusal("审核状态错误");
            }
            String clinicId = request.str("clinicId");
            String clinicName = request.str("clinicName");
            if (booking.get("type").getAsInt() != 0) {
                JsonObject clinic = store.find("clinics", "id", clinicId);
                if (clinic != null) {
                    clinicName = Store.text(clinic, "name");
                } else if (clinicName == null || clinicName.isEmpty()) {
                    throw new StubServer.Refusal("请选择咨询地点");
                }
            }
            booking.addProperty("status", "1");
            booking.addProperty("clinicId", clinicId);
            booking.addProperty("clinicName", clinicName);
            JsonObject order = addOrder(store, Store.text(booking, "doctorId"), Store.text(booking, "memberId"), Store.text(booking, "startDate"),
                    (int) Math.round(booking.get("hour").getAsDouble() * 60), Store.text(booking, "type"), booking.get("price").getAsDouble(), clinicName);
            JsonObject slot = store.find("schedules", "id", Store.text(booking, "scheduleId"));
            if (slot != null) {
                slot.addProperty("orderId", Store.text(order, "id"));
            }
            return null;
        });
        server.route("getPsychicList", request -> {
            String doctorId = request.need("doctorId");
            String date = request.need("date");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : store.where("psyOrders", o -> doctorId.equals(Store.text(o, "doctorId"))
                    && !"4".equals(Store.text(o, "status")) && Store.text(o, "startDate").startsWith(date))) {
                JsonObject member = member(store, Store.text(order, "memberId"));
                LocalDateTime start = LocalDateTime.parse(Store.text(order, "startDate"), TIME);
                JsonObject row = new JsonObject();
                row.addProperty("orderId", Store.text(order, "id"));
                row.addProperty("tid", Store.text(order, "tid"));
                row.addProperty("memberAccid", Store.text(member, "accid"));
                row.addProperty("memberName", Store.text(member, "name"));
                row.addProperty("avatar", Store.text(member, "avatar"));
                row.addProperty("startHm", HM.format(start));
                row.addProperty("endHm", HM.format(start.plusMinutes(order.get("minutes").getAsInt())));
                row.addProperty("type", Store.text(order, "type"));
                row.addProperty("online", false);
                row.addProperty("cancel", "1".equals(Store.text(order, "status")));
                row.addProperty("unreadNum", 0);
                row.addProperty("status", order.get("status").getAsInt());
                rows.add(row);
            }
            rows.sort((a, b) -> Store.text(a, "startHm").compareTo(Store.text(b, "startHm")));
            return rows;
        });
    }

    /** The counselling room: an order's state and times, and the doctor's moves on it. */
    private static void registerRoom(StubServer server) {
        Store store = server.store;
        server.route("getPsychicOnlineOrderState", request -> {
            JsonObject order = order(store, request);
            long start = millis(LocalDateTime.parse(Store.text(order, "startDate"), TIME));
            JsonObject state = new JsonObject();
            state.addProperty("status", Store.text(order, "status"));
            state.addProperty("now", String.valueOf(System.currentTimeMillis()));
            state.addProperty("start", String.valueOf(start));
            state.addProperty("end", String.valueOf(start + order.get("minutes").getAsLong() * 60_000));
            state.addProperty("isAddTime", Store.text(order, "isAddTime"));
            return state;
        });
        server.route("startPsychicOrder", request -> {
            JsonObject order = order(store, request);
            if (LocalDateTime.parse(Store.text(order, "startDate"), TIME).isAfter(LocalDateTime.now().plusMinutes(10))) {
                throw new StubServer.Refusal("开始前10分钟内才能开始咨询");
            }
            return begin(store, request);
        });
        server.route("endPsychicOrder", request -> {
            JsonObject order = order(store, request);
            if (!"2".equals(Store.text(order, "status"))) {
                throw new StubServer.Refusal("只有进行中的咨询可以结束");
            }
            order.addProperty("status", "3");
            return null;
        });
        server.route("addOrderTime", request -> {
            JsonObject order = order(store, request);
            if (!"2".equals(Store.text(order, "status")) || "1".equals(Store.text(order, "isAddTime"))) {
                throw new StubServer.Refusal("不能继续延长咨询");
            }
            order.addProperty("minutes", order.get("minutes").getAsInt() + EXTRA_MINUTES);
            order.addProperty("isAddTime", "1");
            return null;
        });
    }

    /** The doctor's rights, and psychological prescribing on PrescribeRoutes' carts and drug orders. */
    private static void registerPrescribing(StubServer server) {
        Store store = server.store;
        server.route("getIndex", request -> {
            JsonObject doctor = SignInRoutes.doctor(store, request.need("doctorId")).deepCopy();
            JsonObject services = store.find("doctorServices", "doctorId", Store.text(doctor, "doctorId"));
            for (String right : new String[]{"videoConsult", "psychologicalDrug"}) {
                doctor.add(right, services == null ? null : services.get(right));
            }
            String doctorId = Store.text(doctor, "doctorId");
            YearMonth month = YearMonth.now();
            List<JsonObject> members = store.where("members", m -> doctorId.equals(Store.text(m, "doctorId")));
            int bound = 0;
            for (JsonObject member : members) {
                if (member.has("bindDay") && YearMonth.from(LocalDate.now().plusDays(member.get("bindDay").getAsInt())).equals(month)) {
                    bound++;
                }
            }
            Set<String> helped = new HashSet<>();
            int minutes = 0;
            for (JsonObject order : store.where("psyOrders", o -> doctorId.equals(Store.text(o, "doctorId"))
                    && ("2".equals(Store.text(o, "status")) || "3".equals(Store.text(o, "status")))
                    && YearMonth.from(LocalDateTime.parse(Store.text(o, "startDate"), TIME)).equals(month))) {
                helped.add(Store.text(order, "memberId"));
                minutes += order.get("minutes").getAsInt();
            }
            doctor.addProperty("bdnum", members.size());
            doctor.addProperty("bdNumUp", bound);
            doctor.addProperty("allMonthNum", helped.size());
            doctor.addProperty("fuMonthTime", minutes);
            return doctor;
        });
        server.route("getPsyDrugList", request -> {
            List<JsonObject> catalogue = new ArrayList<>();
            for (JsonObject drug : store.all("psyDrugs")) {
                catalogue.add(store.need("drugs", Store.text(drug, "id"), "药品不存在"));
            }
            return PrescribeRoutes.drugs(store, request.str("keyword"), PrescribeRoutes.cart(store, request.need("memberId"), true), catalogue);
        });
        server.route("getPsyCartDrugList", request -> PrescribeRoutes.cartView(store, PrescribeRoutes.cart(store, request.need("memberId"), true)));
        server.route("getPsyLastCart", request -> PrescribeRoutes.last(store, request.need("memberId"), true));
        server.route("savePsyCart", request -> PrescribeRoutes.saveLines(store, PrescribeRoutes.cart(store, request.need("memberId"), true), request));
        server.route("updateCart", request -> PrescribeRoutes.saveLines(store, store.need("drugCarts", request.str("cartId"), "购物车不存在"), request));
        // A psychological prescription is a drug order of orderType "3".
        server.route("savePsyDrugOrder", request -> {
            String status = Store.text(order(store, request), "status");
            if (!"2".equals(status)) {
                throw new StubServer.Refusal("1".equals(status) ? "咨询还未开始" : "咨询已经结束");
            }
            return PrescribeRoutes.signOrder(server, store, request, PrescribeRoutes.cart(store, request.need("memberId"), true), "3");
        });
    }

    /** Starts a waiting counselling order now. */
    static Object begin(Store store, StubServer.Request request) throws StubServer.Refusal {
        JsonObject order = order(store, request);
        if (!"1".equals(Store.text(order, "status"))) {
            throw new StubServer.Refusal("该咨询不是待开始状态");
        }
        order.addProperty("startDate", TIME.format(LocalDateTime.now()));
        order.addProperty("status", "2");
        return null;
    }

    /** Books the slot for the member: a waiting counselling order at its time and price. */
    static JsonObject book(Store store, JsonObject slot, String memberId) {
        JsonObject clinic = store.find("clinics", "id", Store.text(slot, "clinicId"));
        JsonObject order = addOrder(store, Store.text(slot, "doctorId"), memberId, Store.text(slot, "startDate"), slot.get("minutes").getAsInt(),
                Store.text(slot, "type"), slot.get("price").getAsDouble(), clinic == null ? null : Store.text(clinic, "name"));
        slot.addProperty("orderId", Store.text(order, "id"));
        return order;
    }

    /**
     * Adds a waiting counselling order in its own IM team. Its id follows those of every
     * consultation and counselling order, as updateOrderStatus takes the ids of both.
     */
    private static JsonObject addOrder(Store store, String doctorId, String memberId, String startDate, int minutes, String type, double price, String clinicName) {
        long id = 0;
        for (String collection : new String[]{"inquiries", "psyOrders"}) {
            for (JsonObject other : store.all(collection)) {
                id = Math.max(id, Long.parseLong(Store.text(other, "id")));
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(id + 1));
        order.addProperty("tid", "psy" + (id + 1));
        order.addProperty("doctorId", doctorId);
        order.addProperty("memberId", memberId);
        order.addProperty("startDate", startDate);
        order.addProperty("minutes", minutes);
        order.addProperty("type", type);
        order.addProperty("price", price);
        order.addProperty("clinicName", clinicName);
        order.addProperty("status", "1");
        order.addProperty("isAddTime", "0");
        return store.add("psyOrders", order);
    }

    /** A counselling order as its chat card shows it. */
    static JsonObject info(Store store, String orderId) throws StubServer.Refusal {
        JsonObject order = store.need("psyOrders", orderId, "订单不存在");
        JsonObject info = new JsonObject();
        info.addProperty("type", Store.text(order, "type"));
        info.addProperty("address", Store.text(order, "clinicName"));
        info.addProperty("startTime", Store.text(order, "startDate"));
        info.addProperty("counselingTime", Store.text(order, "minutes"));
        info.add("amount", order.get("price"));
        info.addProperty("cancel", "1".equals(Store.text(order, "status")) ? "1" : "0");
        return info;
    }

    /** The counselling order of the request's orderId; a running one whose time is over has ended. */
    private static JsonObject order(Store store, StubServer.Request request) throws StubServer.Refusal {
        JsonObject order = store.need("psyOrders", request.need("orderId"), "订单不存在");
        LocalDateTime end = LocalDateTime.parse(Store.text(order, "startDate"), TIME).plusMinutes(order.get("minutes").getAsInt());
        if ("2".equals(Store.text(order, "status")) && !end.isAfter(LocalDateTime.now())) {
            order.addProperty("status", "3");
        }
        return order;
    }

    /** Gives a seeded item its startDate from its "day" and "time", or from its "startIn". */
    private static void placeSeed(JsonObject item) {
        LocalDateTime at = null;
        if (item.has("day")) {
            at = LocalDate.now().plusDays(item.remove("day").getAsInt()).atTime(java.time.LocalTime.parse(Store.text(item, "time")));
            item.remove("time");
        } else if (item.has("startIn")) {
            // Kept within today, so the seeded appointments are today's at any hour.
            LocalDateTime today = LocalDate.now().atStartOfDay();
            at = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).plusMinutes(item.remove("startIn").getAsInt());
            at = at.isBefore(today) ? today : at.isBefore(today.plusDays(1)) ? at : today.plusDays(1).minusMinutes(1);
        }
        if (at != null) {
            item.addProperty("startDate", TIME.format(at));
        }
    }

    /** The coming dates from today, each marked where it has slots or bookings. */
    private static List<JsonObject> dates(Store store, String doctorId, int count) {
        List<JsonObject> dates = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            String date = day.toString();
            JsonObject item = new JsonObject();
            item.addProperty("date", date);
            item.addProperty("week", WEEK[day.getDayOfWeek().getValue() - 1]);
            item.addProperty("day", String.valueOf(day.getDayOfMonth()));
            item.addProperty("hasSchedule", on(store, "schedules", doctorId, date, null) ? "1" : "0");
            item.addProperty("isReserve", on(store, "psyOrders", doctorId, date, "4") || on(store, "memberSchedules", doctorId, date, "2") ? "1" : "0");
            dates.add(item);
        }
        return dates;
    }

    /** Whether the doctor has an item on the date, leaving out those of the status skipped. */
    private static boolean on(Store store, String collection, String doctorId, String date, String skipped) {
        return !store.where(collection, o -> doctorId.equals(Store.text(o, "doctorId"))
                && !Store.text(o, "status").equals(skipped) && Store.text(o, "startDate").startsWith(date)).isEmpty();
    }

    /** A slot as the schedule list shows it, with the booked member if it has an order. */
    private static JsonObject slotRow(Store store, JsonObject slot) throws StubServer.Refusal {
        LocalDateTime start = LocalDateTime.parse(Store.text(slot, "startDate"), TIME);
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "type", "repeate", "orderId"}) {
            row.addProperty(field, Store.text(slot, field));
        }
        row.add("price", slot.get("price"));
        row.add("status", slot.get("status"));
        row.addProperty("startDates", Store.text(slot, "startDate"));
        row.addProperty("startDateHm", HM.format(start));
        row.addProperty("endTimeHm", HM.format(start.plusMinutes(slot.get("minutes").getAsInt())));
        JsonObject order = store.find("psyOrders", "id", Store.text(slot, "orderId"));
        row.addProperty("reserve", order != null);
        if (order != null) {
            JsonObject member = member(store, Store.text(order, "memberId"));
            row.addProperty("memberName", Store.text(member, "name"));
            row.addProperty("memberAccid", Store.text(member, "accid"));
            row.addProperty("tid", Store.text(order, "tid"));
        }
        return row;
    }

    private static boolean overlaps(Store store, String doctorId, LocalDateTime start, int minutes) {
        return !store.where("schedules", s -> doctorId.equals(Store.text(s, "doctorId")) && meets(s, start, minutes)).isEmpty();
    }

    /** Whether the clinic is taken by an in-person slot or an accepted booking in that time. */
    private static boolean clinicBusy(Store store, String clinicId, LocalDateTime start, int minutes) {
        for (JsonObject slot : store.where("schedules", s -> clinicId.equals(Store.text(s, "clinicId")))) {
            if (meets(slot, start, minutes)) {
                return true;
            }
        }
        for (JsonObject booking : store.where("memberSchedules", b -> clinicId.equals(Store.text(b, "clinicId")))) {
            JsonObject span = new JsonObject();
            span.addProperty("startDate", Store.text(booking, "startDate"));
            span.addProperty("minutes", (int) Math.round(booking.get("hour").getAsDouble() * 60));
            if (meets(span, start, minutes)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the item's time (startDate, minutes) meets the span from start. */
    private static boolean meets(JsonObject item, LocalDateTime start, int minutes) {
        LocalDateTime from = LocalDateTime.parse(Store.text(item, "startDate"), TIME);
        LocalDateTime to = from.plusMinutes(item.get("minutes").getAsInt());
        return from.isBefore(start.plusMinutes(minutes)) && start.isBefore(to);
    }

    static JsonObject member(Store store, String memberId) throws StubServer.Refusal {
        JsonObject member = store.find("members", "memberId", memberId);
        if (member == null) {
            throw new StubServer.Refusal("患者不存在");
        }
        return member;
    }

    static long millis(LocalDateTime time) {
        return time.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
