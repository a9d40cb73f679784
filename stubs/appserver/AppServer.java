// Stand-in for the ZOOMI app server (http://app.example-host.example/AppServer/), reached by the
// program as an HTTP proxy. JDK only; start from the project root with
//   java stubs/appserver/AppServer.java PORT [DATA_DIR]
// Data (default stubs/appserver/data):
//   <page_id>.xml            page template; "<module>.action?page_id=N..." serves data/N.xml
//   <page_id>.items          list page: one <item> per line; the template gets {total} (all items),
//                            {start}/{end} (the range served) and {items} (items start..end)
//   <page_id>/<newsid>.txt   text page, asked with level=L: the template gets {text} (the first
//                            L*500 characters) and {len} (the whole text's length)
//   any other path           the file under the data dir (e.g. wallpapers/wp1.png)
// A missing page or file answers 404.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    static Path data;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        data = Paths.get(args.length > 1 ? args[1] : "stubs/appserver/data");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AppServer::handle);
        server.start();
        System.out.println("AppServer on 127.0.0.1:" + port + ", data " + data.toAbsolutePath());
    }

    static void handle(HttpExchange ex) throws IOException {
        // Proxy requests carry an absolute URI; getPath/getRawQuery read it either way.
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        System.out.println("GET " + path + (query == null ? "" : "?" + query));
        String name = path.substring(path.indexOf("/AppServer/") + "/AppServer/".length());
        byte[] body = null;
        String type = "text/xml";
        if (name.endsWith(".action")) {
            String page = page(param(query));
            if (page != null)
                body = page.getBytes(StandardCharsets.UTF_8);
        } else {
            Path file = data.resolve(name);
            if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                type = name.endsWith(".png") ? "image/png" : "application/octet-stream";
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String page(Map<String, String> p) throws IOException {
        String id = p.get("page_id");
        Path template = data.resolve(id + ".xml");
        if (id == null || !Files.isRegularFile(template))
            return null;
        String page = Files.readString(template);
        Path items = data.resolve(id + ".items");
        if (Files.isRegularFile(items)) {
            List<String> all = Files.readAllLines(items);
            int start = Math.max(1, Integer.parseInt(p.getOrDefault("start", "1")));
            int end = Math.min(all.size(), Integer.parseInt(p.getOrDefault("end", "" + all.size())));
            StringBuilder sb = new StringBuilder();
            for (int i = start; i <= end; i++)
                sb.append(all.get(i - 1)).append('\n');
            page = page.replace("{total}", "" + all.size()).replace("{start}", "" + start)
                    .replace("{end}", "" + end).replace("{items}", sb);
        }
        if (p.containsKey("level")) {
            Path file = data.resolve(id).resolve(p.get("newsid") + ".txt");
            if (!Files.isRegularFile(file))
                return null;
            String text = Files.readString(file).trim();
            int cut = Math.min(text.length(), Integer.parseInt(p.get("level")) * 500);
            String part = text.substring(0, cut).replace("&", "&amp;").replace("<", "&lt;")
                    .replace("\"", "&quot;");
            page = page.replace("{len}", "" + text.length()).replace("{text}", part);
        }
        return page;
    }

    static Map<String, String> param(String query) {
        Map<String, String> p = new HashMap<>();
        if (query != null)
            for (String kv : query.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0)
                    p.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return p;
    }
}
