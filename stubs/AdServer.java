// Stand-in for the game's ad server, which can't be had here. The emulator reaches it as its HTTP
// proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT). It answers the ad request with
// "<image url>~<uid>*<ad id>": a new uid where UID is 0, else the one sent, and the ad id after the
// one sent. The image it names is a blank placeholder PNG that it serves too.
// Run: java stubs/AdServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public class AdServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/enrapture/backend/enrapturesubmit2.asp", AdServer::ad);
        server.createContext("/enrapture/ad.png", AdServer::image);
        server.start();
        System.out.println("ad server stand-in on port " + args[0]);
    }

    static void ad(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        System.out.println("ad request: " + query);
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String uid = params.getOrDefault("UID", "0");
        if (uid.equals("0")) uid = Long.toString(System.currentTimeMillis());
        int adid = Integer.parseInt(params.getOrDefault("adid", "0")) + 1;
        String host = ex.getRequestHeaders().getFirst("Host");
        send(ex, ("http://" + host + "/enrapture/ad.png~" + uid + "*" + adid).getBytes("ISO-8859-1"), "text/plain");
    }

    static void image(HttpExchange ex) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(img, "png", png);
        send(ex, png.toByteArray(), "image/png");
    }

    static void send(HttpExchange ex, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
