// Part of the stand-in backend (see StubServer): the patients tab, the doctor's patients split into
// special care and the others, found by name and tags, each with its running consultation.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PatientRoutes {

    static void register(StubServer server) {
        Store store = server.store;
        server.route("memberList", request -> {
            List<JsonObject> found = BoardRoutes.search(store, request);
            List<JsonObject> ordered = new ArrayList<>();
            for (boolean special : new boolean[]{true, false}) {
                for (JsonObject member : found) {
                    if (special == member.get("special").getAsBoolean()) {
                        ordered.add(member);
                    }
                }
            }
            JsonObject patients = new JsonObject();
            List<JsonObject> specialList = new ArrayList<>();
            List<JsonObject> memberList = new ArrayList<>();
            for (JsonObject patient : BoardRoutes.patients(store, Store.page(ordered, request.integer("current", 1), request.integer("size", 10)))) {
                JsonObject inquiry = running(store, Store.text(patient, "memberId"));
                if (inquiry != null) {
                    patient.addProperty("orderId", Store.text(inquiry, "id"));
                    patient.addProperty("tid", Store.text(inquiry, "tid"));
                }
                (patient.get("special").getAsBoolean() ? specialList : memberList).add(patient);
            }
            patients.add("specialList", StubServer.GSON.toJsonTree(specialList));
            patients.add("memberList", StubServer.GSON.toJsonTree(memberList));
            return patients;
        });
        server.route("careMember", request -> {
            JsonObject member = PsyRoutes.member(store, request.need("memberId"));
            member.addProperty("special", !member.get("special").getAsBoolean());
            return null;
        });
    }

    /** The patient's consultation that is waiting or in progress, or null. */
    private static JsonObject running(Store store, String memberId) {
        for (JsonObject inquiry : store.where("inquiries", o -> memberId.equals(Store.text(o, "memberId")))) {
            if (ChatRoutes.running(ChatRoutes.expire(inquiry))) {
                return inquiry;
            }
        }
        return null;
    }
}
