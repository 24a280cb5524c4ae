package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * STAND-IN for Cloudinary's upload API and its delivery URLs, part of StandInServer. Not Cloudinary.
 *
 * POST /cloudinary/v1_1/{cloud_name}/image/upload takes the multipart/form-data body the Cloudinary
 * client sends for an unsigned upload (field "file" holds the bytes; upload_preset must be the
 * account's unsigned preset "standin_unsigned"), keeps the bytes in memory and answers
 * {"public_id", "url", "secure_url", ...}. GET /cloudinary/files/{public_id}.{ext} serves them back.
 * sample1.png to sample8.png are small coloured squares made at start for the merchant data file.
 */
class Cloudinary {
    static final String UPLOAD_PRESET = "standin_unsigned";
    private static final int[] SAMPLE_COLORS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFD54F, 0xBA68C8, 0x4DB6AC, 0xFF8A65,
            0x90A4AE};

    private final String baseUrl;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    Cloudinary(String baseUrl) {
        this.baseUrl = baseUrl;
        for (int i = 0; i < SAMPLE_COLORS.length; i++) files.put("sample" + (i + 1) + ".png", samplePng(SAMPLE_COLORS[i]));
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        String method = ex.getRequestMethod();
        if ("GET".equals(method) && path.startsWith("/cloudinary/files/")) {
            byte[] bytes = files.get(path.substring("/cloudinary/files/".length()));
            if (bytes == null) {
                StandInServer.send(ex, 404, error("Resource not found"));
            } else {
                StandInServer.send(ex, 200, contentType(bytes), bytes);
            }
        } else if ("POST".equals(method) && path.matches("/cloudinary/v1_1/[^/]+/image/upload")) {
            upload(ex);
        } else {
            StandInServer.send(ex, 404, error("Not found"));
        }
    }

    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            StandInServer.send(ex, 400, error("Expected multipart/form-data"));
            return;
        }
        String boundary = type.substring(b + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        Map<String, byte[]> parts = new TreeMap<>();
        parseMultipart(StandInServer.readAll(ex.getRequestBody()), boundary, parts);
        byte[] file = parts.remove("file");
        if (file == null || file.length == 0) {
            StandInServer.send(ex, 400, error("Missing required parameter - file"));
            return;
        }
        if (!UPLOAD_PRESET.equals(text(parts.get("upload_preset")))) {
            StandInServer.send(ex, 401, error("Upload preset not found: " + text(parts.get("upload_preset"))));
            return;
        }
        String format = contentType(file).substring("image/".length()).replace("jpeg", "jpg");
        String publicId = Store.randomHex(10);
        files.put(publicId + "." + format, file);
        String url = baseUrl + "/cloudinary/files/" + publicId + "." + format;
        JsonObject answer = new JsonObject();
        answer.addProperty("public_id", publicId);
        answer.addProperty("version", System.currentTimeMillis() / 1000);
        answer.addProperty("format", format);
        answer.addProperty("resource_type", "image");
        answer.addProperty("created_at", Store.now("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        answer.addProperty("bytes", file.length);
        answer.addProperty("type", "upload");
        answer.addProperty("url", url);
        answer.addProperty("secure_url", url);
        StandInServer.send(ex, 200, answer);
    }

    /** Fills parts (form field name -> bytes) from a multipart/form-data body. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, byte[]> parts) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next >= 2 && body[next - 2] == '\r' ? next - 2 : next;
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, dataEnd));
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) parts.put(name.group(1), data);
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String contentType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 11 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "image/webp";
        return "image/jpeg";
    }

    private static String text(byte[] value) {
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static JsonObject error(String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", inner);
        return o;
    }

    /** A 64x64 PNG of one colour with a darker square in the middle, written without java.awt. */
    private static byte[] samplePng(int rgb) {
        try {
            int size = 64, dark = (rgb >> 1) & 0x7f7f7f;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0); // filter type: none
                for (int x = 0; x < size; x++) {
                    int c = x >= 16 && x < 48 && y >= 16 && y < 48 ? dark : rgb;
                    raw.write(c >> 16);
                    raw.write(c >> 8);
                    raw.write(c);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteBuffer header = ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2);
            chunk(png, "IHDR", header.array()); // 8-bit RGB, no interlace
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(compressed)) {
                raw.writeTo(z);
            }
            chunk(png, "IDAT", compressed.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
