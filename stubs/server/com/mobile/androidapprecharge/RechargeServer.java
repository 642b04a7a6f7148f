// Stand-in for the app's own recharge web service, which can't be had: login.aspx, getsearchno.aspx and
// paymentreqlist.aspx on the JDK's HTTP server, each answer computed from the query and stubs/recharge-data.xml.
package com.mobile.androidapprecharge;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class RechargeServer {
    public static HttpServer start(int port) throws Exception {
        Document data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("stubs/recharge-data.xml"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer(exchange.getRequestURI(), data).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String answer(URI uri, Document data) {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
        }
        Element user = null;
        NodeList users = data.getElementsByTagName("User");
        for (int i = 0; i < users.getLength(); i++) {
            Element candidate = (Element) users.item(i);
            if (candidate.getAttribute("UserName").equals(query.get("UserName")) && candidate.getAttribute("Password").equals(query.get("Password"))) {
                user = candidate;
            }
        }
        if (uri.getPath().equals("/login.aspx")) {
            return user == null ? "<Login><Error>Invalid UserName or Password</Error></Login>"
                    : "<Login><Usertype>" + user.getAttribute("Usertype") + "</Usertype></Login>";
        }
        boolean search = uri.getPath().equals("/getsearchno.aspx");
        boolean administrator = user != null && user.getAttribute("Usertype").equals("Administrator");
        StringBuilder xml = new StringBuilder("<NewDataSet>");
        NodeList rows = data.getElementsByTagName(search ? "Recharge" : uri.getPath().equals("/paymentreqlist.aspx") ? "PaymentRequest" : "None");
        for (int i = 0; i < rows.getLength() && user != null; i++) {
            Element row = (Element) rows.item(i);
            boolean own = administrator && search || row.getAttribute("User").equals(user.getAttribute("UserName"));
            if (own && (!search || query.get("searchno").equals(row.getAttribute("Number")) || query.get("searchno").equals(row.getAttribute("Id")))) {
                xml.append("<Recharge>");
                NamedNodeMap fields = row.getAttributes();
                for (int f = 0; f < fields.getLength(); f++) {
                    String name = fields.item(f).getNodeName();
                    xml.append('<').append(name).append('>').append(fields.item(f).getNodeValue()).append("</").append(name).append('>');
                }
                xml.append("</Recharge>");
            }
        }
        return xml.append("</NewDataSet>").toString();
    }
}
