import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's score server, which is not rebuilt here. It takes the upload that
 * AuditionClient posts (writeUTF of name|score|0|looks|phone), keeps the best score of each name
 * it has received, and answers with writeUTF in the form GameCanvas.drawResult reads: up to three
 * rows of name|score|looks, separated by '#', then '&' and the uploader's rank. The first upload it
 * ever receives is answered "03", the reply drawResult shows to the first uploader.
 * Usage: java -cp target/classes ScoreServer [port], then start the game with
 * -Daudition.url=http://localhost:port/audition
 */
public class ScoreServer implements HttpHandler {
    /** name, score, looks of each player, best score first. */
    final List<String[]> uploads = new ArrayList<String[]>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/audition", new ScoreServer());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("score server on http://localhost:" + port + "/audition");
    }

    public synchronized String answer(String request) {
        String[] field = request.split("\\|");
        boolean first = uploads.isEmpty();
        String[] entry = {field[0], field[1], field[3]};
        for (int i = 0; i < uploads.size(); i++) {
            if (uploads.get(i)[0].equals(entry[0])) {
                if (Integer.parseInt(uploads.get(i)[1]) >= Integer.parseInt(entry[1])) {
                    entry = uploads.get(i);
                }
                uploads.remove(i);
                break;
            }
        }
        int rank = 0;
        while (rank < uploads.size() && Integer.parseInt(uploads.get(rank)[1]) >= Integer.parseInt(entry[1])) {
            rank++;
        }
        uploads.add(rank, entry);
        if (first) {
            return "03";
        }
        StringBuilder reply = new StringBuilder();
        for (int i = 0; i < uploads.size() && i < 3; i++) {
            String[] row = uploads.get(i);
            reply.append(i > 0 ? "#" : "").append(row[0]).append('|').append(row[1]).append('|').append(row[2]);
        }
        return reply.append('&').append(rank + 1).toString();
    }

    public void handle(HttpExchange exchange) throws IOException {
        String request = new DataInputStream(exchange.getRequestBody()).readUTF();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        new DataOutputStream(body).writeUTF(answer(request));
        exchange.sendResponseHeaders(200, body.size());
        exchange.getResponseBody().write(body.toByteArray());
        exchange.close();
    }
}
