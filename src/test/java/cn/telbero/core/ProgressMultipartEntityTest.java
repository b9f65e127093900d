/*
 * Sends a multipart POST built with ProgressMultipartEntity to a local JDK HttpServer that copies
 * the request body into a buffer, collecting every progress value the entity reports into a list.
 * It then checks that the text part arrived, that the last reported count equals the number of
 * bytes the server received, and that the counts strictly increase.
 */
package cn.telbero.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.sun.net.httpserver.HttpServer;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ProgressMultipartEntityTest {

    @Test
    public void anUploadReportsEveryByteItSendsInOrder() throws Exception {
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/up", exchange -> {
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[4096];
            // Reads until end of stream so the whole body is in received before the reply is sent.
            for (int n; (n = in.read(buf)) > 0; ) received.write(buf, 0, n);
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            final List<Long> progress = new ArrayList<Long>();
            ProgressMultipartEntity entity = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                    Charset.forName("UTF-8"), progress::add);
            entity.addPart("title", new StringBody("新闻标题", Charset.forName("UTF-8")));
            HttpPost post = new HttpPost("http://127.0.0.1:" + server.getAddress().getPort() + "/up");
            post.setEntity(entity);
            assertEquals(200, new DefaultHttpClient().execute(post).getStatusLine().getStatusCode());

            assertTrue(received.toString("UTF-8").contains("新闻标题"));
            // The final report must equal the full body size, so the counts are running totals,
            // not per-chunk sizes.
            assertEquals(received.size(), (long) progress.get(progress.size() - 1));
            for (int i = 1; i < progress.size(); i++) assertTrue(progress.get(i) > progress.get(i - 1));
        } finally {
            // Stopping with zero delay frees the port even when an assertion has failed.
            server.stop(0);
        }
    }
}
