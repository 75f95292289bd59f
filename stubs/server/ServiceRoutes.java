// Part of the stand-in backend (see StubServer): the doctor's services and prices
// ("doctorServices", one record per doctor) and the doctor's helpers with their rights ("aides";
// a helper signs in as the doctor record of the same id).
package server;

import com.google.gson.JsonObject;

public class ServiceRoutes {

    static void register(StubServer server) {
        Store store = server.store;
        // For a helper: the services of the doctor helped, and whether the helper may prescribe.
        server.route("getDoctorId", request -> {
            String id = request.need("doctorId");
            JsonObject aide = store.find("aides", "id", id);
            JsonObject services = services(store, aide == null ? id : Store.text(aide, "doctorId")).deepCopy();
            if (aide != null) {
                services.add("aidePrescription", aide.get("aidePrescription"));
            }
            return services;
        });
        // Every price sent must be above 0; nothing is changed when one is refused.
        server.route("updateDoctorPrice", request -> {
            JsonObject services = services(store, request.need("doctorId"));
            String[][] prices = {{"onlinePrice", "请设置在线问诊费用"}, {"psychologicalCounselingVideoFee", "请设置心理咨询费用"},
                    {"psychologicalCounselingVoiceFee", "请设置心理咨询费用"}, {"registerPrice", "请设置挂号费"}};
            for (String[] price : prices) {
                String value = request.str(price[0]);
                if (value != null && !(parse(value) > 0)) {
                    throw new StubServer.Refusal(price[1]);
                }
            }
            for (String[] price : prices) {
                if (request.str(price[0]) != null) {
                    services.addProperty(price[0], parse(request.str(price[0])));
                }
            }
            String[][] flags = {{"isOnlineDiagnosis", "onlineDiagnosis"}, {"isVideoConsult", "videoConsult"},
                    {"isSaleDrug", "saleDrug"}, {"psychologicalDrug", "psychologicalDrug"}, {"inquiryStatus", "inquiryStatus"}};
            for (String[] flag : flags) {
                if (request.str(flag[0]) != null) {
                    services.addProperty(flag[1], request.integer(flag[0], 0) == 1);
                }
            }
            return null;
        });
        server.route("getAideList", request -> {
            String doctorId = Store.text(SignInRoutes.doctor(store, request.need("doctorId")), "doctorId");
            return store.where("aides", aide -> doctorId.equals(Store.text(aide, "doctorId")));
        });
        server.route("saveAideAuth", request -> {
            JsonObject aide = store.need("aides", request.need("id"), "助手不存在");
            aide.addProperty("aidePrescription", request.integer("aidePrescription", 0) == 1);
            aide.addProperty("aideOnline", request.integer("aideOnline", 0) == 1);
            return null;
        });
    }

    private static JsonObject services(Store store, String doctorId) throws StubServer.Refusal {
        JsonObject services = store.find("doctorServices", "doctorId", doctorId);
        if (services == null) {
            throw new StubServer.Refusal("用户不存在");
        }
        return services;
    }

    private static double parse(String price) {
        try {
            return Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
