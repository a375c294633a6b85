// Stand-in for the app's ad services (app list, click counter, ad settings): a JDK-only SOAP 1.1 server.
// Run: java James_Ackley_ServiceStub.java <dataFile> <port>; point http.proxyHost/http.proxyPort at it.
// Answers by SOAP method whatever the path; GET *.png gives a placeholder icon, GET /counts the click counts.
package com.evlavan.ackley.airplanephotoframes; // the tests' package: a default-package class could not be imported

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

public class James_Ackley_ServiceStub {
    private final List<String> packages = new ArrayList<>(), names = new ArrayList<>(), advdetail = new ArrayList<>();
    private final Map<String, Integer> counts = new TreeMap<>();
    private static final String XML = "text/xml; charset=utf-8";
    private final HttpServer server;
    private byte[] png;

    public static James_Ackley_ServiceStub start(File data, int port) throws IOException {
        return new James_Ackley_ServiceStub(data, port);
    }

    public James_Ackley_ServiceStub(File data, int port) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("app") && w.length >= 3) { packages.add(w[1]); names.add(line.trim().split("\\s+", 3)[2]); }
            else if (w[0].equals("advdetail")) advdetail.addAll(Arrays.asList(w).subList(1, w.length));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }
    public void stop() { server.stop(0); }

    /** How many clicks clickcount_bypackagename has counted for this (packagefrom, packageto, type). */
    public synchronized int clicks(String from, String to, String type) {
        return counts.getOrDefault(from + " " + to + " " + type, 0);
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        try {
            if (x.getRequestMethod().equals("GET") && path.endsWith(".png")) send(x, 200, "image/png", png());
            else if (x.getRequestMethod().equals("GET") && path.equals("/counts")) {
                StringBuilder sb = new StringBuilder();
                synchronized (this) { counts.forEach((k, v) -> sb.append(k).append(' ').append(v).append('\n')); }
                send(x, 200, "text/plain; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
            } else if (x.getRequestMethod().equals("POST")) soap(x);
            else send(x, 404, "text/plain", "not found\n".getBytes());
        } catch (Exception e) {
            send(x, 500, XML, fault("soap:Server", String.valueOf(e)));
        }
    }

    private void soap(HttpExchange x) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element body = (Element) f.newDocumentBuilder().parse(x.getRequestBody())
                .getElementsByTagNameNS("*", "Body").item(0);
        Element call = kids(body).get(0);
        Map<String, String> args = new HashMap<>();
        for (Element e : kids(call)) args.put(e.getLocalName(), e.getTextContent());
        String action = String.valueOf(x.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
        String method = action.equals("null") || action.isEmpty() ? call.getLocalName() : action.replaceAll(".*/", "");
        String ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
        String result;
        switch (method) {
            case "get_app_package_list": result = strings(packages); break;
            case "get_app_desc_list": result = strings(names); break;
            case "get_advdetail": result = strings(advdetail); break;
            case "clickcount_bypackagename": {
                String key = args.get("packagefrom") + " " + args.get("packageto") + " " + args.get("type");
                synchronized (this) { counts.merge(key, 1, Integer::sum); result = "" + counts.get(key); }
                break;
            }
            default: send(x, 500, XML, fault("soap:Client", "Unknown method " + method)); return;
        }
        send(x, 200, XML, envelope("<" + method + "Response xmlns=\"" + esc(ns) + "\"><"
                + method + "Result>" + result + "</" + method + "Result></" + method + "Response>"));
    }

    private static List<Element> kids(Node n) {
        List<Element> l = new ArrayList<>();
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
        return l;
    }

    private static String strings(List<String> l) {
        StringBuilder sb = new StringBuilder();
        for (String s : l) sb.append("<string>").append(esc(s)).append("</string>");
        return sb.toString();
    }

    private static byte[] fault(String code, String msg) {
        return envelope("<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + esc(msg) + "</faultstring></soap:Fault>");
    }

    private static byte[] envelope(String content) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + content + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, 48, 48, Collections.nCopies(48 * 48, 0x3366CC).stream().mapToInt(i -> i).toArray(), 0, 48);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    private static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }

    public static void main(String[] a) throws IOException {
        James_Ackley_ServiceStub s = start(new File(a[0]), a.length > 1 ? Integer.parseInt(a[1]) : 0);
        System.out.println("James_Ackley_ServiceStub listening on 127.0.0.1:" + s.port());
    }
}
