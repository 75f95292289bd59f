// Part of the stand-in backend (see StubServer): the doctor's wallet, computed from the stored
// ledger "deposits" (type 0 registration fee, 1 online inquiry, 2 psychological counselling, all
// income as credit; 3 payout to the doctor, as debit).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletRoutes {

    static void register(StubServer server) {
        Store store = server.store;
        server.route("getDoctorDeposit", request -> {
            String month = request.need("dateTime");
            double income = 0, settle = 0;
            double[] monthByType = new double[3];
            for (JsonObject entry : ledger(store, request.need("doctorId"))) {
                int type = entry.get("type").getAsInt();
                income += credit(entry);
                if (type == 3) {
                    settle += entry.get("debit").getAsDouble();
                } else if (Store.text(entry, "createTime").startsWith(month)) {
                    monthByType[type] += credit(entry);
                }
            }
            JsonObject sums = new JsonObject();
            sums.addProperty("income", round(income));
            sums.addProperty("settle", round(settle));
            sums.addProperty("noSettlementMonty", round(income - settle));
            sums.addProperty("monthMoney", round(monthByType[0] + monthByType[1] + monthByType[2]));
            sums.addProperty("regisMonthMoney", round(monthByType[0]));
            sums.addProperty("onlineMonthMoney", round(monthByType[1]));
            sums.addProperty("psychicMonthMoney", round(monthByType[2]));
            return sums;
        });
        // Newest first; each entry carries its month ("date") with that month's income and count
        // among the entries the filter keeps.
        server.route("getDoctorDepositDetail", request -> {
            String type = request.str("type");
            List<String> types = type == null || type.isEmpty() ? null : Arrays.asList(type.split(","));
            String month = request.str("dateTime");
            List<JsonObject> kept = new ArrayList<>();
            Map<String, Double> monthIncome = new HashMap<>();
            Map<String, Integer> monthCount = new HashMap<>();
            for (JsonObject entry : ledger(store, request.need("doctorId"))) {
                String createTime = Store.text(entry, "createTime");
                if ((types == null || types.contains(Store.text(entry, "type")))
                        && (month == null || month.isEmpty() || createTime.startsWith(month))) {
                    kept.add(entry);
                    String date = createTime.substring(0, 7);
                    monthIncome.merge(date, credit(entry), Double::sum);
                    monthCount.merge(date, 1, Integer::sum);
                }
            }
            kept.sort((a, b) -> Store.text(b, "createTime").compareTo(Store.text(a, "createTime")));
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject entry : Store.page(kept, request.integer("current", 1), request.integer("size", 10))) {
                JsonObject item = entry.deepCopy();
                String date = Store.text(entry, "createTime").substring(0, 7);
                item.addProperty("date", date);
                item.addProperty("money", round(monthIncome.get(date)));
                item.addProperty("num", monthCount.get(date));
                page.add(item);
            }
            return page;
        });
    }

    private static List<JsonObject> ledger(Store store, String doctorId) throws StubServer.Refusal {
        String id = Store.text(SignInRoutes.doctor(store, doctorId), "doctorId");
        return store.where("deposits", entry -> id.equals(Store.text(entry, "doctorId")));
    }

    private static double credit(JsonObject entry) {
        return entry.has("credit") ? entry.get("credit").getAsDouble() : 0;
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
