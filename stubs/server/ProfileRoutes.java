// Part of the stand-in backend (see StubServer): the doctor's own profile changes and QR pictures,
// his system messages, his patients' assessments and his feedback.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ProfileRoutes {

    static void register(StubServer server) throws IOException {
        Store store = server.store;
        // Each doctor's QR card picture encodes his id; the profile's qr is its path.
        for (JsonObject doctor : store.all("doctors")) {
            String doctorId = Store.text(doctor, "doctorId");
            try {
                doctor.addProperty("qr", server.saveFile("upload/qr/" + doctorId + ".png", qrPicture(doctorId)));
            } catch (StubServer.Refusal | WriterException e) {
                throw new IOException(e);
            }
        }
        server.route("updateProfile", request -> {
            JsonObject doctor = SignInRoutes.doctor(store, request.need("doctorId"));
            for (Map.Entry<String, JsonElement> e : request.params.entrySet()) {
                String key = e.getKey();
                JsonElement value = e.getValue();
                if ("doctorId".equals(key)) {
                    continue;
                }
                if ("birth".equals(key)) {
                    key = "birthday";
                }
                String text = value.isJsonPrimitive() ? value.getAsString() : null;
                // The app sends an uploaded avatar by its stored path and shows the profile's
                // avatar as it comes: keep the file's full address.
                if ("avatar".equals(key) && text != null && !text.isEmpty() && !text.startsWith("http")) {
                    value = new JsonPrimitive(request.origin + "/" + text);
                }
                doctor.add(key, value);
            }
            return null;
        });
        server.route("pushMessage", request -> {
            String doctorId = SignInRoutes.doctor(store, request.need("doctorId")).get("doctorId").getAsString();
            List<JsonObject> messages = store.where("systemMessages", m -> doctorId.equals(Store.text(m, "doctorId")));
            messages.sort((a, b) -> Store.text(b, "createTime").compareTo(Store.text(a, "createTime")));
            return Store.page(messages, request.integer("current", 1), request.integer("size", 10));
        });
        server.route("getAssessList", request -> {
            String doctorId = SignInRoutes.doctor(store, request.need("doctorId")).get("doctorId").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject assess : store.where("assessments", a -> doctorId.equals(Store.text(a, "doctorId")))) {
                JsonObject member = PsyRoutes.member(store, Store.text(assess, "memberId"));
                JsonObject row = new JsonObject();
                row.addProperty("memberName", Store.text(member, "name"));
                row.addProperty("avatar", Store.text(member, "avatar"));
                row.addProperty("content", Store.text(assess, "content"));
                row.addProperty("createTime", Store.text(assess, "createTime"));
                rows.add(row);
            }
            rows.sort((a, b) -> Store.text(b, "createTime").compareTo(Store.text(a, "createTime")));
            return Store.page(rows, request.integer("current", 1), request.integer("size", 10));
        });
        server.route("saveFeedback", request -> {
            String doctorId = SignInRoutes.doctor(store, request.need("doctorId")).get("doctorId").getAsString();
            String content = request.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.Refusal("请填写您的建议或者意见");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("doctorId", doctorId);
            feedback.addProperty("content", content.trim());
            feedback.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.add("feedbacks", feedback);
            return null;
        });
    }

    /** A PNG of the QR code for text, eight pixels to a module. */
    static byte[] qrPicture(String text) throws WriterException, IOException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        int scale = 8;
        BufferedImage image = new BufferedImage(matrix.getWidth() * scale, matrix.getHeight() * scale, BufferedImage.TYPE_BYTE_GRAY);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x / scale, y / scale) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
