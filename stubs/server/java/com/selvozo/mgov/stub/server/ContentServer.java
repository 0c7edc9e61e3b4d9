/*
 * Stands in for the portal's content server, which can't be had here. It serves
 * MgovJinganService over Thrift (TBinaryProtocol on a plain socket) and, over HTTP, the files of
 * its data folder, both on loopback, answering from server-data.txt in that folder.
 * Run on its own: ContentServer [port]  (no port: a free one; both ports are printed).
 */
package com.selvozo.mgov.stub.server;

import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.MgovJinganService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TTransportException;

public class ContentServer {

	/** Set by start to the HTTP part's address ("http://host:port"), for replies naming its files. */
	public static final String HTTP_PROPERTY = "mgov.content.http";

	public final ContentHandler handler;
	private final ContentData data;
	private TServer server;
	private HttpServer http;
	private Thread serving;

	public ContentServer(File dataDir) throws IOException {
		data = new ContentData(dataDir);
		handler = new ContentHandler(data);
	}

	/** The folder holding server-data.txt on the class path, else stubs/server/data. */
	public static File dataDir() throws URISyntaxException {
		URL url = ContentServer.class.getResource("/" + ContentData.FILE);
		return url != null && "file".equals(url.getProtocol())
				? new File(url.toURI()).getParentFile() : new File("stubs/server/data");
	}

	/** Starts both parts on loopback, Thrift on the given port (0: a free one), and returns that port. */
	public int start(int port) throws IOException, TTransportException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		TServerSocket socket = new TServerSocket(new InetSocketAddress(loopback, port));
		server = new TThreadPoolServer(new TThreadPoolServer.Args(socket)
				.processor(new MgovJinganService.Processor<ContentHandler>(handler))
				.protocolFactory(new TBinaryProtocol.Factory())
				.executorService(Executors.newCachedThreadPool(ContentServer::daemon)));
		serving = daemon(server::serve);
		serving.start();
		http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		http.createContext("/", this::serveFile);
		http.start();
		System.setProperty(HTTP_PROPERTY, "http://" + loopback.getHostAddress() + ":" + httpPort());
		return socket.getServerSocket().getLocalPort();
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	/** Returns once the Thrift part has closed its socket, so that a call made after it is refused. */
	public void stop() throws InterruptedException {
		server.stop();
		serving.join();
		http.stop(0);
	}

	private void serveFile(HttpExchange exchange) throws IOException {
		File f = data.file(exchange.getRequestURI().getPath());
		byte[] body = f == null ? new byte[0] : Files.readAllBytes(f.toPath());
		String type = f == null ? null : URLConnection.guessContentTypeFromName(f.getName());
		if (type != null) {
			exchange.getResponseHeaders().set("Content-Type", type);
		}
		exchange.sendResponseHeaders(f == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "content-server");
		t.setDaemon(true);
		return t;
	}

	public static void main(String[] args) throws Exception {
		ContentServer s = new ContentServer(dataDir());
		int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("content server: thrift " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port
				+ ", http port " + s.httpPort());
		Thread.currentThread().join();
	}
}
