// Stand-in for the app's backend: GET /img/<name>.png — a plain placeholder picture, one solid colour per name, made in memory.
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class ImgApi implements Controller {

    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("/img", this::image);
    }

    private Object image(Request r) throws Refusal {
        String name = r.path.replaceAll("^/img/?|\\.png$", "");
        if (name.isEmpty() || name.contains("/")) {
            throw new Refusal("no such image");
        }
        return new Raw(200, "image/png", PNGS.computeIfAbsent(name, ImgApi::png));
    }

    /** 240×240 in a colour taken from the name, mid-light so dark and white text both stay readable on it. */
    private static byte[] png(String name) {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        return encode(image);
    }

    /** The image as the bytes of a PNG file. */
    static byte[] encode(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
