// Stand-in for the app's backend: HH5/* — the member's promotion QR code: QRcode_download answers the address of the
// QR image, QRcode_image draws it (zxing encodes the member's invitation code) as a PNG.
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

import static backend.Store.str;

public class HH5Api implements Controller {

    /** Side of the QR picture in pixels. */
    static final int QR_SIZE = 360;

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("HH5/QRcode_download", this::qrcodeDownload);
        routes.put("HH5/QRcode_image", this::qrcodeImage);
    }

    /** key → the URL (a JSON string) of the member's QR image on this server. */
    private Object qrcodeDownload(Request r) throws Refusal {
        String code = str(r.member(), "recommend_num");
        try {
            return r.url("/mobile/HH5/QRcode_image?recommend_num=" + URLEncoder.encode(code, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** recommend_num → a PNG of the QR code holding that invitation code; an unknown code is refused. */
    private Object qrcodeImage(Request r) throws Refusal {
        String code = r.need("recommend_num", "请输入邀请码");
        if (r.store.memberByCode(code) == null) {
            throw new Refusal("邀请码不存在");
        }
        return new Raw(200, "image/png", png(code));
    }

    /** The QR code of text, black on white with a quiet zone of one module. */
    static byte[] png(String text) {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name());
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return ImgApi.encode(image);
    }
}
