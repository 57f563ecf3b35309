package com.sshtools.volman.core;

import com.sun.net.httpserver.HttpServer;

import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.json.Json;

/**
 * Serves the spaces over HTTP. Options: address (default localhost) and port (default 8080).
 * GET /spaces answers the valid spaces as a JSON array.
 */
public class HttpRemoteProvider implements RemoteProvider {

	private final ManagerContext context;

	public HttpRemoteProvider(ManagerContext context) {
		this.context = context;
	}

	/**
	 * Blocks until the process is stopped, when a shutdown hook stops the server.
	 */
	@Override
	public int start(Map<String, String> options) throws Exception {
		var server = HttpServer.create(new InetSocketAddress(options.getOrDefault("address", "localhost"),
				Integer.parseInt(options.getOrDefault("port", "8080"))), 0);
		server.createContext("/spaces", exchange -> {
			try (exchange) {
				var array = Json.createArrayBuilder();
				for (var space : context.getSpaceManager().getSpaces()) {
					if (space.isValid())
						array.add(Json.createObjectBuilder().add("uuid", space.getUUID().toString()).add("label", space.getLabel())
								.add("mounted", space.isMounted()).add("shared", space.isShared()).add("size", space.getSize())
								.add("free", space.getFree()));
				}
				var body = array.build().toString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} catch (UncheckedIOException uioe) {
				throw uioe.getCause();
			}
		});
		Runtime.getRuntime().addShutdownHook(new Thread(() -> server.stop(0)));
		server.start();
		try {
			new CountDownLatch(1).await();
		} finally {
			server.stop(0);
		}
		return 0;
	}
}
