// Stands in for the credit-card website's pages and the backend's address list, served on
// loopback for the app's tests. Every page is rendered from the data in stubs/site/site.json.
package com.draradex.site;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SiteServer {
    public static final String DATA_FILE = "stubs/site/site.json";
    public static final int PAGE_SIZE = 3;
    private static final String HTML = "text/html; charset=utf-8";
    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern BANK_PAGE = Pattern.compile("/credit/f-card-bank(\\d+)(?:-p(\\d+))?");
    private static final Pattern CARD_PAGE = Pattern.compile("/credit/card/(\\d+)");

    static class Site { List<Bank> banks = new ArrayList<>(); List<Area> provinces = new ArrayList<>(); }
    static class Bank { int id; String name, description, tips; boolean recommended; List<Card> cards = new ArrayList<>(); }
    static class Card { int id; String name, recommend = "", p2 = ""; List<String> details = new ArrayList<>(); }
    static class Area { int id; String name; List<Area> cities = new ArrayList<>(), counties = new ArrayList<>(); }

    private final HttpServer server;
    private final Site site;

    private SiteServer(HttpServer server, Site site) { this.server = server; this.site = site; }

    public static SiteServer start() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        SiteServer s = new SiteServer(http, new Gson().fromJson(json, Site.class));
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws Exception {
        System.out.println(start().url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = null, type = HTML;
        Matcher m;
        if (!"GET".equals(ex.getRequestMethod())) { /* only GET is served: 404 */ }
        else if (path.equals("/credit/") || path.equals("/credit")) body = recommendPage();
        else if (path.equals("/credit/f-card")) body = allBanksPage();
        else if ((m = BANK_PAGE.matcher(path)).matches())
            body = bankPage(Integer.parseInt(m.group(1)), m.group(2) == null ? 1 : Integer.parseInt(m.group(2)));
        else if ((m = CARD_PAGE.matcher(path)).matches()) body = cardPage(Integer.parseInt(m.group(1)));
        else if (path.equals("/api/user/userInfo/getAddressList")) { body = addressJson(); type = JSON; }
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body == null ? "text/plain; charset=utf-8" : type);
        ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + content + "</body></html>";
    }

    private String recommendPage() {
        StringBuilder sb = new StringBuilder("<div class=\"index-recommend-yin clearfix\"><ul>");
        for (Bank b : site.banks) {
            if (!b.recommended) continue;
            sb.append("<li><a href=\"/credit/bankcenter/").append(b.id).append("\"><div class=\"title-img\"><img src=\"static/img/bank/")
              .append(b.id).append(".png\"></div><div class=\"title_con\"><h3>").append(esc(b.name)).append("</h3><p>")
              .append(esc(b.description)).append("</p></div></a></li>");
        }
        return page("信用卡", sb.append("</ul></div>").toString());
    }

    private String allBanksPage() {
        StringBuilder sb = new StringBuilder("<div class=\"ui-select-con\"><ul><li><a>不限</a></li>");
        for (Bank b : site.banks)
            sb.append("<li><a data-id=\"").append(b.id).append("\"><c>").append(esc(b.name)).append("</c><span>")
              .append(esc(b.tips)).append("</span></a></li>");
        return page("全部银行", sb.append("</ul></div>").toString());
    }

    private String bankPage(int bankId, int pageNo) {
        Bank bank = site.banks.stream().filter(b -> b.id == bankId).findFirst().orElse(null);
        List<Card> cards = bank == null ? List.of() : bank.cards;
        StringBuilder sb = new StringBuilder("<div class=\"card-lists\">");
        for (int i = Math.max(0, (pageNo - 1) * PAGE_SIZE); i < Math.min(cards.size(), pageNo * PAGE_SIZE); i++) {
            Card c = cards.get(i);
            sb.append("<div class=\"card-list\"><a hover-class=\"none\" href=\"https://m.rong360.com/credit/card/").append(c.id)
              .append("\"><img src=\"static/img/card/").append(c.id).append(".png\" alt=\"").append(esc(c.name)).append("\"></a>");
            if (!c.recommend.isEmpty()) sb.append("<p class=\"tuijian\">").append(esc(c.recommend)).append("</p>");
            sb.append("<p class=\"p2\">").append(esc(c.p2)).append("</p></div>");
        }
        return page(bank == null ? "信用卡" : bank.name, sb.append("</div>").toString());
    }

    private String cardPage(int cardId) {
        for (Bank b : site.banks) for (Card c : b.cards) {
            if (c.id != cardId) continue;
            StringBuilder sb = new StringBuilder("<div class=\"card-head\"><h1>").append(esc(c.name))
                    .append("</h1><p class=\"bank\">").append(esc(b.name)).append("</p></div><div class=\"card-detail\">");
            for (String d : c.details) sb.append("<div class=\"hide\">").append(esc(d)).append("</div>");
            return page(c.name, sb.append("</div><div class=\"footer\">申请前请仔细阅读条款</div>").toString());
        }
        return null;
    }

    private String addressJson() {
        JsonArray data = new JsonArray();
        for (Area p : site.provinces) {
            data.add(area(p, 0));
            for (Area c : p.cities) {
                data.add(area(c, p.id));
                for (Area d : c.counties) data.add(area(d, c.id));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 200);
        result.add("data", data);
        result.addProperty("msg", "");
        return result.toString();
    }

    private static JsonObject area(Area a, int pid) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("pid", pid);
        return o;
    }
}
