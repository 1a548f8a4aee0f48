// Stands in for discord.com: a loopback HTTPS proxy that answers JDA's login check with 401, as Discord does for unknown tokens.
package stubs.host;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

public final class DiscordStandIn {

    private static final String PASSWORD = "standin";
    private static boolean started;

    private DiscordStandIn() {
    }

    /** Generates a self-signed discord.com certificate, trusts it and routes the JVM's HTTPS through the loopback proxy. */
    public static synchronized void start() throws Exception {
        if (started) return;
        File dir = Files.createTempDirectory("discord-standin").toFile();
        dir.deleteOnExit();
        File store = new File(dir, "discord.p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "discord", "-keyalg", "EC", "-dname", "CN=discord.com",
                "-ext", "SAN=dns:discord.com", "-validity", "3650", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        store.deleteOnExit();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = proxy.accept();
                    Thread handler = new Thread(() -> handle(socket, tls), "discord-standin-conn");
                    handler.setDaemon(true);
                    handler.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "discord-standin");
        acceptor.setDaemon(true);
        acceptor.start();

        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        started = true;
    }

    private static void handle(Socket socket, SSLContext tls) {
        try (Socket plain = socket) {
            String connect = readHead(plain.getInputStream());
            OutputStream out = plain.getOutputStream();
            // Any host but discord.com gets 502, so other HTTPS traffic sent through the
            // https.proxyHost set in start fails.
            if (connect == null || !connect.startsWith("CONNECT discord.com:")) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            // Presents the self-signed certificate made in start, not one issued by a public
            // authority as discord.com does.
            try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, "discord.com", 443, true)) {
                secure.setUseClientMode(false);
                InputStream in = secure.getInputStream();
                String head = readHead(in);
                if (head == null) return;
                int length = contentLength(head);
                // Only a Content-Length body is drained; a chunked request body is left unread.
                if (length > 0) in.readNBytes(length);
                // Every request gets this 401 whatever its path, method or token, where Discord
                // answers 401 only for a bad token, and the connection then closes.
                byte[] body = "{\"message\": \"401: Unauthorized\", \"code\": 0}".getBytes(StandardCharsets.UTF_8);
                OutputStream secureOut = secure.getOutputStream();
                secureOut.write(("HTTP/1.1 401 Unauthorized\r\nContent-Type: application/json\r\n"
                        // rate-limit headers as Discord sends them; JDA 5.0.0-alpha.5 can deadlock on a bucketless reply
                        + "X-RateLimit-Bucket: standin\r\nX-RateLimit-Limit: 5\r\nX-RateLimit-Remaining: 4\r\n"
                        + "X-RateLimit-Reset-After: 1\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                secureOut.write(body);
                secureOut.flush();
            }
        } catch (IOException ignored) {
        }
    }

    /** Reads a request head up to the blank line, byte by byte so nothing after it is consumed. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last4 = 0;
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0D0A0D0A) return head.toString(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private static int contentLength(String head) {
        for (String line : head.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-length:")) return Integer.parseInt(line.substring(15).trim());
        }
        return 0;
    }
}
