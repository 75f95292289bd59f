// Part of the stand-in backend (see StubServer): the care board. Posts ("cares", type "0" board,
// "1" patient care) seen by all the doctor's patients, or only by those in memberIds; their reads
// ("careReads"); the doctor's care teams ("careTeams") and the patient tags ("tags").
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BoardRoutes {

    static void register(StubServer server) {
        Store store = server.store;
        server.route("careList", request -> {
            String doctorId = request.need("doctorId");
            String type = request.str("type");
            List<JsonObject> cares = store.where("cares", c -> doctorId.equals(Store.text(c, "doctorId"))
                    && (type == null || type.equals(Store.text(c, "type"))));
            cares.sort((a, b) -> {
                int top = Boolean.compare(b.get("top").getAsBoolean(), a.get("top").getAsBoolean());
                int time = Store.text(b, "createTime").compareTo(Store.text(a, "createTime"));
                return top != 0 ? top : time != 0 ? time : Long.compare(id(b), id(a));
            });
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject care : Store.page(cares, request.integer("page", 1), request.integer("size", 10))) {
                page.add(post(store, care));
            }
            return page;
        });
        server.route("getByCareId", request -> post(store, store.need("cares", request.need("careId"), "内容不存在")));
        server.route("deleteCareById", request -> {
            String id = request.need("id");
            store.need("cares", id, "内容不存在");
            store.remove("cares", id);
            return "删除成功";
        });
        server.route("memberListByCareId", request -> {
            JsonObject care = store.need("cares", request.need("careId"), "内容不存在");
            String memberIds = Store.text(care, "memberIds");
            if (memberIds == null || memberIds.isEmpty()) {
                return patients(store, store.where("members", m -> Store.text(care, "doctorId").equals(Store.text(m, "doctorId"))));
            }
            return patients(store, members(store, Store.text(care, "doctorId"), memberIds));
        });
        server.route("saveOrUpdateCare", request -> {
            String doctorId = request.need("doctorId");
            String title = request.str("title");
            if (title == null || title.trim().length() < 4) {
                throw new StubServer.Refusal("请填写标题");
            }
            if (empty(request.str("content"))) {
                throw new StubServer.Refusal("请填写内容");
            }
            if (empty(request.str("expireTime"))) {
                throw new StubServer.Refusal("请选择日期");
            }
            String memberIds = request.str("memberIds");
            if (memberIds != null) {
                if (memberIds.isEmpty()) {
                    throw new StubServer.Refusal("请选择患者");
                }
                members(store, doctorId, memberIds);
            }
            JsonObject care;
            if (empty(request.str("careId"))) {
                care = new JsonObject();
                care.addProperty("doctorId", doctorId);
                care.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                store.add("cares", care);
            } else {
                care = store.need("cares", request.str("careId"), "内容不存在");
                if (!doctorId.equals(Store.text(care, "doctorId"))) {
                    throw new StubServer.Refusal("内容不存在");
                }
            }
            care.addProperty("type", request.str("type") == null ? "0" : request.str("type"));
            care.addProperty("title", title.trim());
            care.addProperty("content", request.str("content"));
            care.addProperty("expireTime", request.str("expireTime").split(" ")[0] + " 23:59:59");
            care.addProperty("coverImage", empty(request.str("coverImage")) ? "" : request.str("coverImage"));
            care.addProperty("memberVoice", empty(request.str("memberVoice")) ? "" : request.str("memberVoice"));
            care.addProperty("memberVoiceTimes", empty(request.str("memberVoice")) ? 0 : request.integer("memberVoiceTimes", 0));
            care.addProperty("top", request.integer("top", 0) == 1);
            care.addProperty("memberIds", memberIds == null ? "" : memberIds);
            return Store.text(care, "id");
        });
        server.route("getDoctorTeam", request -> {
            String doctorId = request.need("doctorId");
            JsonArray teams = new JsonArray();
            for (JsonObject team : store.where("careTeams", t -> doctorId.equals(Store.text(t, "doctorId")))) {
                teams.add(group(team, patients(store, members(store, doctorId, Store.text(team, "memberIds")))));
            }
            JsonArray tags = new JsonArray();
            for (JsonObject tag : store.all("tags")) {
                tags.add(group(tag, patients(store, store.where("members", m -> doctorId.equals(Store.text(m, "doctorId"))
                        && ids(Store.text(m, "tagIds")).contains(Store.text(tag, "id"))))));
            }
            JsonObject answer = new JsonObject();
            answer.add("teamList", teams);
            answer.add("tagsList", tags);
            return answer;
        });
        server.route("getDoctorTeamMemberList", request -> {
            JsonObject team = store.need("careTeams", request.need("careTeamId"), "团队不存在");
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject member : members(store, Store.text(team, "doctorId"), Store.text(team, "memberIds"))) {
                JsonObject item = new JsonObject();
                item.addProperty("memberId", Store.text(member, "memberId"));
                item.addProperty("name", Store.text(member, "name"));
                item.addProperty("avatar", Store.text(member, "avatar"));
                members.add(item);
            }
            return members;
        });
        server.route("saveOrUpdateCareTeam", request -> {
            String doctorId = request.need("doctorId");
            if (empty(request.str("name"))) {
                throw new StubServer.Refusal("请输入标签名称");
            }
            if (empty(request.str("memberIds"))) {
                throw new StubServer.Refusal("请选择患者");
            }
            members(store, doctorId, request.str("memberIds"));
            JsonObject team;
            if (empty(request.str("careTeamId"))) {
                team = new JsonObject();
                team.addProperty("doctorId", doctorId);
                store.add("careTeams", team);
            } else {
                team = store.need("careTeams", request.str("careTeamId"), "团队不存在");
                if (!doctorId.equals(Store.text(team, "doctorId"))) {
                    throw new StubServer.Refusal("团队不存在");
                }
            }
            team.addProperty("name", request.str("name"));
            team.addProperty("memberIds", request.str("memberIds"));
            return Store.text(team, "id");
        });
        server.route("memberListByNameOrTag", request -> patients(store, search(store, request)));
        server.route("getCareTag", request -> store.all("tags"));
    }

    /** A post as the app reads it: its fields, the audience kind and the count of its reads. */
    private static JsonObject post(Store store, JsonObject care) {
        JsonObject post = care.deepCopy();
        String id = Store.text(care, "id");
        post.addProperty("authType", empty(Store.text(care, "memberIds")) ? 0 : 1);
        post.addProperty("readCount", store.where("careReads", r -> id.equals(Store.text(r, "careId"))).size());
        return post;
    }

    /** The doctor's patients of a comma-separated id list, in its order; refused when one is not his. */
    private static List<JsonObject> members(Store store, String doctorId, String memberIds) throws StubServer.Refusal {
        List<JsonObject> members = new ArrayList<>();
        for (String id : ids(memberIds)) {
            JsonObject member = store.find("members", "memberId", id);
            if (member == null || !doctorId.equals(Store.text(member, "doctorId"))) {
                throw new StubServer.Refusal("患者不存在");
            }
            if (!members.contains(member)) {
                members.add(member);
            }
        }
        return members;
    }

    /** Patients as the app's lists read them, with their tags' names. */
    static List<JsonObject> patients(Store store, List<JsonObject> members) {
        List<JsonObject> patients = new ArrayList<>();
        for (JsonObject member : members) {
            JsonObject patient = member.deepCopy();
            patient.addProperty("tagName", tagNames(store, member));
            patients.add(patient);
        }
        return patients;
    }

    /** The doctor's patients whose name holds memberName and who have one of tagIds ("3,7"), when given. */
    static List<JsonObject> search(Store store, StubServer.Request request) throws StubServer.Refusal {
        String doctorId = request.need("doctorId");
        String name = request.str("memberName");
        List<String> tagIds = ids(request.str("tagIds"));
        return store.where("members", m -> doctorId.equals(Store.text(m, "doctorId"))
                && (empty(name) || Store.text(m, "name").contains(name))
                && (tagIds.isEmpty() || !Collections.disjoint(tagIds, ids(Store.text(m, "tagIds")))));
    }

    /** The names of the patient's tags, comma-separated. */
    static String tagNames(Store store, JsonObject member) {
        List<String> names = new ArrayList<>();
        for (String tagId : ids(Store.text(member, "tagIds"))) {
            JsonObject tag = store.find("tags", "id", tagId);
            if (tag != null) {
                names.add(Store.text(tag, "name"));
            }
        }
        return String.join(",", names);
    }

    /** A team or tag with its patients; a group without patients has no member list. */
    private static JsonObject group(JsonObject source, List<JsonObject> patients) {
        JsonObject group = new JsonObject();
        group.addProperty("id", Store.text(source, "id"));
        group.addProperty("name", Store.text(source, "name"));
        if (!patients.isEmpty()) {
            group.add("memberList", StubServer.GSON.toJsonTree(patients));
        }
        return group;
    }

    static List<String> ids(String csv) {
        List<String> ids = new ArrayList<>();
        for (String id : csv == null ? new String[0] : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static long id(JsonObject item) {
        try {
            return Long.parseLong(Store.text(item, "id"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
