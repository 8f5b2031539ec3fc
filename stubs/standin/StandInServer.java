/*
 * Stand-in for the SDK's server and the game's resource server (stubs/, see README): one small
 * HTTP server on 127.0.0.1, started by the start example and the tests, never by main code.
 * /Api/... answers the SDK's ten requests from what each request carries, after checking its
 * sign against the appkey; billing answers unpaid unless a test calls markPaid. /pay is the web
 * payment page. Every other path is a static file from the folder it is given (zipServer).
 */
package standin;

import com.renritix.config.WebApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

    public final String url;
    public String appkey;
    /** The service contact that the init answer carries. */
    public String qq = "800012345", phone = "400-800-1234";
    /** Every /Api request's parameters, with its path under "path". */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** sessid → uid of the signed-in sessions. */
    public final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<String, String>());
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final File files;
    private final HttpServer server;

    public StandInServer(File files, String appkey) throws IOException {
        this.files = files;
        this.appkey = appkey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Api/", this::api);
        server.createContext("/pay", this::payPage);
        server.createContext("/", this::file);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void markPaid(String billno) {
        paid.add(billno);
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String sign = p.remove("sign");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> logged = new HashMap<>(p);
        logged.put("path", path);
        requests.add(logged);
        try {
            send(exchange, (WebApi.sign(p, appkey).equals(sign) ? answer(path, p) : fail("签名错误")).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        String uname = p.get("uname"), password = p.get("password"), mobile = p.get("mobile");
        switch (path) {
            case "/Api/Common/SdkInit":
                return ok(new JSONObject().put("appid", p.get("appid")).put("qq", qq).put("phone", phone));
            case "/Api/Common/SdkUpdate":
                return ok(new JSONObject().put("ver", p.get("ver")).put("update", "0"));
            case "/Api/Common/RequestSMS":
                if (!mobile.matches("1\\d{10}")) return fail("手机号错误");
                smsCodes.put(mobile, String.format("%06d", new Random().nextInt(1000000)));
                return ok(new JSONObject());
            case "/Api/Common/Register":
                if (uname.isEmpty() || password.isEmpty()) return fail("账号和密码不能为空");
                if (accounts.containsKey(uname)) return fail("账号已存在");
                return signIn(uname, password);
            case "/Api/Common/Login":
                if (uname.isEmpty() || password.isEmpty()) return fail("账号和密码不能为空");
                String[] account = accounts.get(uname);
                if (account != null && !account[1].equals(password)) return fail("密码错误");
                return signIn(uname, password);
            case "/Api/Common/ResetPwd":
                return p.get("verifycode").equals(smsCodes.get(mobile)) ? ok(new JSONObject()) : fail("验证码错误");
        }
        String uid = sessions.get(p.get("sessid"));
        if (uid == null) {
            return new JSONObject().put("status", -1).put("msg", "会话已失效");
        }
        String billno = p.get("billno");
        switch (path) {
            case "/Api/Member/GetPay":
                return ok(new JSONObject().put("money", "0").put("paylist", new JSONArray()
                        .put(new JSONObject().put("paychar", "platform").put("payname", "平台币"))
                        .put(new JSONObject().put("paychar", "web").put("payname", "网页支付"))));
            case "/Api/Member/CenterToPay":
                if ("5".equals(p.get("paytarget"))) {
                    return ok(new JSONObject().put("paid", "0").put("payurl", url + "/pay?billno=" + billno));
                }
                return paid.contains(billno) ? ok(new JSONObject().put("paid", "1")).put("msg", "支付成功")
                        : fail("订单未支付");
            case "/Api/Member/Loginout":
                sessions.remove(p.get("sessid"));
                return ok(new JSONObject());
            case "/Api/Rolemember/Roleinfo":
                return ok(new JSONObject().put("uid", uid));
        }
        return fail("未知接口");
    }

    private JSONObject signIn(String uname, String password) throws JSONException {
        accounts.putIfAbsent(uname, new String[] {String.valueOf(10000 + accounts.size()), password});
        String uid = accounts.get(uname)[0], sessid = UUID.randomUUID().toString();
        sessions.put(sessid, uid);
        return ok(new JSONObject().put("uid", uid).put("uname", uname).put("sessid", sessid)
                .put("token", UUID.randomUUID().toString()).put("time", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("status", 1).put("data", data);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("status", 0).put("msg", msg);
    }

    private void payPage(HttpExchange exchange) throws IOException {
        String billno = exchange.getRequestURI().getQuery().replace("billno=", "");
        boolean isPaid = paid.contains(billno);
        String state = isPaid ? "支付成功" : "订单未支付";
        send(exchange, "<html><body><p>" + billno + " " + state + "</p>"
                + "<button onclick=\"oasis.payResult('" + state + "', " + isPaid + ")\">完成</button></body></html>");
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(files, exchange.getRequestURI().getPath());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
