package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Part of the server stand-in (see StubServer): the web host of the after-sales page that
 * AfterSalesForWebAcivity loads (GET /jsbridge/index.html, the page that calls DWebJsBridge), the
 * campaign and discovery pages (GET /h5/NAME..., a page titled with NAME and its query), and the
 * pictures that the data file names: GET /img/NAME-RRGGBB.png, a plain picture of that colour
 * (?w=&h=, 240 by default).
 */
public class WebApi extends Api {

    WebApi(StubServer s) {
        super(s);
        s.route("GET /jsbridge/index.html", r -> new StubServer.Raw("text/html; charset=utf-8", page()));
        s.route("/img/*", this::picture);
        s.route("/h5/*", r -> new StubServer.Raw("text/html; charset=utf-8", h5(r)));
    }

    private static byte[] h5(Req r) {
        String name = r.path.substring("/h5/".length()).replace("<", "&lt;");
        String query = String.valueOf(r.query).replace("<", "&lt;");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>"
                + name + "</h3><p>" + query + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static byte[] page() throws ApiError {
        try (InputStream in = WebApi.class.getClassLoader().getResourceAsStream("stubserver/jsbridge.html")) {
            return in.readAllBytes();
        } catch (IOException | NullPointerException e) {
            throw new ApiError(500, "page missing");
        }
    }

    private Object picture(Req r) throws ApiError {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        int dash = name.lastIndexOf('-');
        int rgb;
        int w;
        int h;
        try {
            rgb = Integer.parseInt(name.substring(dash + 1, dash + 7), 16);
            w = Integer.parseInt(r.query.getOrDefault("w", "240"));
            h = Integer.parseInt(r.query.getOrDefault("h", "240"));
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.NOT_FOUND, "未找到: " + name);
        }
        if (!name.endsWith(".png") || dash < 0 || name.length() - 4 - dash != 7 || w < 1 || h < 1 || w * h > 4000000) {
            throw new ApiError(ApiError.NOT_FOUND, "未找到: " + name);
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new ApiError(500, e.toString());
        }
        return new StubServer.Raw("image/png", out.toByteArray());
    }
}
