// Part of the stand-in backend (see StubServer): patient records. A patient's header comes from
// "members" (tags from its tagIds), the record entries from "medicalRecords" (type 0 general,
// 1 psychological) and the discharge notes from "dischargeNotes", both keyed by memberId.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RecordRoutes {

    static void register(StubServer server) {
        Store store = server.store;
        // the general record (the app asks with type "1"); the doctor who may edit is the patient's own
        server.route("getMemberMedicalHistory", request -> {
            JsonObject member = PsyRoutes.member(store, request.need("memberId"));
            return history(store, request.origin, member, "0", Store.text(member, "doctorId"));
        });
        server.route("getPsyMemberMedicalHistory", request -> {
            JsonObject member = PsyRoutes.member(store, request.need("memberId"));
            return history(store, request.origin, member, "1", request.need("doctorId"));
        });
        server.route("saveMemberMedicalHistory", request -> {
            JsonObject member = PsyRoutes.member(store, request.need("memberId"));
            JsonObject doctor = SignInRoutes.doctor(store, request.need("doctorId"));
            JsonObject record = new JsonObject();
            record.addProperty("memberId", Store.text(member, "memberId"));
            record.addProperty("doctorId", Store.text(doctor, "id"));
            record.addProperty("type", request.integer("type", 0) == 0 ? "0" : "1");
            record.addProperty("addType", "1");
            record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            record.addProperty("hospitalName", Store.text(doctor, "hospitalName"));
            record.addProperty("doctorName", Store.text(doctor, "name"));
            fill(record, request);
            store.add("medicalRecords", record);
            return null;
        });
        server.route("updateMemberMedicalHistory", request -> {
            JsonObject record = store.need("medicalRecords", request.need("id"), "病历不存在");
            fill(record, request);
            record.addProperty("memberEnabled", request.str("memberEnabled"));
            return null;
        });
        server.route("getMedicalTag", request -> {
            List<String> own = BoardRoutes.ids(Store.text(PsyRoutes.member(store, request.need("memberId")), "tagIds"));
            List<JsonObject> tags = new ArrayList<>();
            for (JsonObject tag : store.all("tags")) {
                JsonObject item = tag.deepCopy();
                item.addProperty("checked", own.contains(Store.text(tag, "id")));
                tags.add(item);
            }
            return tags;
        });
        server.route("saveMedicalTag", request -> {
            JsonObject member = PsyRoutes.member(store, request.need("memberId"));
            String ids = request.need("ids");
            for (String id : ids.split(",")) {
                store.need("tags", id, "标签不存在");
            }
            member.addProperty("tagIds", ids);
            return null;
        });
        server.route("getLeaveHospital", request -> {
            String memberId = Store.text(PsyRoutes.member(store, request.need("memberId")), "memberId");
            List<JsonObject> notes = new ArrayList<>();
            for (JsonObject note : store.where("dischargeNotes", n -> memberId.equals(Store.text(n, "memberId")))) {
                JsonObject item = new JsonObject();
                item.addProperty("leaveTime", Store.text(note, "leaveTime"));
                item.add("diagnosisImageList", urls(request.origin, Store.text(note, "diagnosisImage")));
                notes.add(item);
            }
            notes.sort(Comparator.comparing((JsonObject n) -> Store.text(n, "leaveTime")).reversed());
            return notes;
        });
    }

    /** The patient's header and entries of one record type, newest first; editor may edit own entries. */
    private static JsonObject history(Store store, String origin, JsonObject member, String recordType, String editor) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"memberId", "name", "gender", "age", "education", "cardNum"}) {
            bean.addProperty(field, Store.text(member, field));
        }
        String avatar = Store.text(member, "avatar");
        bean.addProperty("avatar", avatar == null || avatar.isEmpty() ? "" : url(origin, avatar));
        bean.addProperty("tabName", BoardRoutes.tagNames(store, member));
        bean.addProperty("isAdd", editor != null && editor.equals(Store.text(member, "doctorId")));
        String memberId = Store.text(member, "memberId");
        List<JsonObject> records = store.where("medicalRecords", r -> memberId.equals(Store.text(r, "memberId"))
                && recordType.equals(Store.text(r, "type")));
        records.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "createTime"))
                .thenComparing(r -> Long.parseLong(Store.text(r, "id"))).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject record : records) {
            JsonObject item = record.deepCopy();
            item.addProperty("edit", "1".equals(Store.text(record, "addType")) && editor != null
                    && editor.equals(Store.text(record, "doctorId")));
            item.add("sickImageList", urls(origin, Store.text(record, "sickImage")));
            item.add("signList", urls(origin, Store.text(record, "signFile")));
            list.add(item);
        }
        bean.add("list", list);
        return bean;
    }

    /** Takes the form's fields; a form with nothing filled in is refused. */
    private static void fill(JsonObject record, StubServer.Request request) throws StubServer.Refusal {
        boolean any = false;
        for (String field : new String[]{"description", "illnessDescription", "revisitTime", "sickImage"}) {
            String value = request.str(field);
            record.addProperty(field, value == null ? "" : value);
            any |= value != null && !value.trim().isEmpty();
        }
        if (!any) {
            throw new StubServer.Refusal("请至少填写一项信息");
        }
    }

    /** Full addresses of stored paths (comma-separated), as the screens load them unprefixed. */
    private static JsonArray urls(String origin, String paths) {
        JsonArray urls = new JsonArray();
        if (paths != null) {
            for (String path : paths.split(",")) {
                if (!path.isEmpty()) {
                    urls.add(url(origin, path));
                }
            }
        }
        return urls;
    }

    private static String url(String origin, String path) {
        return path.startsWith("http") ? path : origin + "/" + path;
    }
}
