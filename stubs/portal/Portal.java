/*
 * Stand-in for the video portal's web server, which can't be had here: it answers GET and POST
 * with the files of the folder that it is given, and 404 for what the folder lacks, on 127.0.0.1
 * port 80. The hosts file beside it points www.videoportal.example at this machine; site/ is a
 * sample of the portal (the feed, its images and the legal page).
 */
package portal;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class Portal {

	public static HttpServer sirve(final File carpeta) throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		servidor.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange peticion) throws IOException {
				File fichero = new File(carpeta, peticion.getRequestURI().getPath());
				if (fichero.isFile()) {
					byte[] contenido = Files.readAllBytes(fichero.toPath());
					// las páginas del portal, el feed entre ellas, van como HTML en UTF-8
					String tipo = URLConnection.guessContentTypeFromName(fichero.getName());
					if (tipo == null || tipo.startsWith("text/")) {
						tipo = "text/html; charset=UTF-8";
					}
					peticion.getResponseHeaders().set("Content-Type", tipo);
					peticion.sendResponseHeaders(200, contenido.length);
					peticion.getResponseBody().write(contenido);
				} else {
					peticion.sendResponseHeaders(404, -1);
				}
				peticion.close();
			}
		});
		servidor.start();
		return servidor;
	}
}
