/*
 * Stand-in for the app's server (驾考题库 API), which can't be had: a small HTTP server on loopback
 * at the port of TheNote.BASE_URL. It answers every address TheNote names from the question-bank
 * files the app ships in its assets (subject_car/van/passcar/bicycle.json for subject one,
 * subject_four.json for subject four) and serves the assets' icon/ and pic/ files.
 * Users, tokens and feedback live in memory.
 */
package com.calnovex.jyjk.server;

import com.calnovex.jyjk.bean.getQuestionInfo_result;
import com.calnovex.jyjk.bean.getQuestionInfo_result.RECORDSBean;
import com.calnovex.jyjk.httputils.TheNote;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class JiakaoServer {
    /** 驾照类型：fieldName、名称、驾照类别、图标名、科目一题库文件 */
    private static final String[][] TYPES = {
            {"CAR", "小汽车", "C1/C2/C3", "car", "subject_car.json"},
            {"VAN", "货车", "A2/B2", "van", "subject_van.json"},
            {"PASSCAR", "客车", "A1/A3/B1", "passcar", "subject_passcar.json"},
            {"BICYCLE", "摩托车", "D/E/F", "bicycle", "subject_bicycle.json"},
    };
    private static final String SUB4_FILE = "subject_four.json";

    private static final int OK = 2000;
    private static final int NOT_LOGIN = 4010;
    private static final int BAD_PARAM = 4001;
    private static final int BAD_TYPE = 4002;
    private static final int BAD_SUB = 4003;

    private static JiakaoServer running;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final File assetsDir;
    private final Map<String, List<RECORDSBean>> sub1Banks = new HashMap<>();
    private final List<RECORDSBean> sub4Bank;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<String> advices = new ArrayList<>();

    /** 用户 */
    private static class User {
        String uid;
        String nickName = "";
        String headimgurl = "";
        String imei = "";
        String openId = "";
    }

    private JiakaoServer(File assetsDir) {
        this.assetsDir = assetsDir;
        for (String[] type : TYPES) {
            sub1Banks.put(type[0], readBank(type[4]));
        }
        sub4Bank = readBank(SUB4_FILE);
    }

    /**
     * 启动服务（每个 JVM 只启动一次，之后返回正在运行的那个）
     */
    public static synchronized JiakaoServer start(File assetsDir) {
        if (running == null) {
            JiakaoServer server = new JiakaoServer(assetsDir);
            server.listen();
            running = server;
        }
        return running;
    }

    /**
     * 收到的意见反馈，每条为 "uid: 内容"
     */
    public synchronized List<String> getAdvices() {
        return new ArrayList<>(advices);
    }

    private void listen() {
        int port = URI.create(TheNote.BASE_URL).getPort();
        final HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port == -1 ? 80 : port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "JiakaoServer");
                t.setDaemon(true);
                return t;
            }
        }));
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        // 分发线程继承启动它的线程的 daemon 属性，所以从 daemon 线程里启动
        Thread starter = new Thread() {
            @Override
            public void run() {
                http.start();
            }
        };
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/icon/") || path.startsWith("/pic/")) {
            sendFile(exchange, path.substring(1));
            return;
        }
        if (path.equals("/share")) {
            send(exchange, HttpURLConnection.HTTP_OK, "text/html;charset=utf-8",
                    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>驾考题库</title></head>"
                            + "<body><h1>驾考题库</h1><p>科目一、科目四题库练习和模拟考试</p></body></html>");
            return;
        }
        Map<String, String> form = readForm(exchange);
        String reqtype = exchange.getRequestHeaders().getFirst("reqtype");
        String reqsub = exchange.getRequestHeaders().getFirst("reqsub");
        String token = form.containsKey("token") ? form.get("token") : exchange.getRequestHeaders().getFirst("token");
        Map<String, Object> answer;
        switch (path) {
            case "/user/userImeiLogin":
                answer = userImeiLogin(form.get("imei"));
                break;
            case "/user/userLogin":
                answer = userLogin(form.get("nickName"), form.get("imei"), form.get("openId"), form.get("headImgUrl"));
                break;
            case "/user/userTokenLogin":
                answer = userTokenLogin(token);
                break;
            case "/user/tokenLayout":
                answer = tokenLayout(token);
                break;
            case "/user/addAdvice":
                answer = addAdvice(token, form.get("content"));
                break;
            case "/question/typeList":
                answer = typeList();
                break;
            case "/question/indexInfo":
                answer = indexInfo(reqtype);
                break;
            case "/question/getSubQuestionList":
                answer = getSubQuestionList(reqtype, reqsub);
                break;
            case "/question/getTestQuestionList":
                answer = getTestQuestionList(reqtype, reqsub);
                break;
            default:
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain;charset=utf-8", "Not Found");
                return;
        }
        send(exchange, HttpURLConnection.HTTP_OK, "application/json;charset=utf-8", gson.toJson(answer));
    }

    // ---------------- 用户 ----------------

    private synchronized Map<String, Object> userImeiLogin(String imei) {
        if (isEmpty(imei)) {
            return loginAnswer(NOT_LOGIN, "未获取到设备号，请登录", null, null);
        }
        User user = null;
        for (User u : users) {
            if (imei.equals(u.imei)) {
                user = u;
                break;
            }
        }
        if (user == null) {
            user = newUser();
            user.nickName = "用户" + user.uid;
            user.imei = imei;
        }
        return loginAnswer(OK, "登录成功", user, newToken(user));
    }

    private synchronized Map<String, Object> userLogin(String nickName, String imei, String openId, String headImgUrl) {
        if (isEmpty(openId)) {
            return loginAnswer(NOT_LOGIN, "微信登录失败", null, null);
        }
        User user = null;
        for (User u : users) {
            if (openId.equals(u.openId)) {
                user = u;
                break;
            }
        }
        if (user == null) {
            user = newUser();
            user.openId = openId;
        }
        user.nickName = orEmpty(nickName);
        user.headimgurl = orEmpty(headImgUrl);
        user.imei = orEmpty(imei);
        return loginAnswer(OK, "登录成功", user, newToken(user));
    }

    private synchronized Map<String, Object> userTokenLogin(String token) {
        User user = userOf(token);
        if (user == null) {
            return loginAnswer(NOT_LOGIN, "登录已失效，请重新登录", null, null);
        }
        return loginAnswer(OK, "登录成功", user, token);
    }

    private synchronized Map<String, Object> tokenLayout(String token) {
        if (userOf(token) == null) {
            return answer(NOT_LOGIN, "登录已失效，请重新登录", null);
        }
        tokens.remove(token);
        return answer(OK, "退出成功", null);
    }

    private synchronized Map<String, Object> addAdvice(String token, String content) {
        User user = userOf(token);
        if (user == null) {
            return answer(NOT_LOGIN, "登录已失效，请重新登录", null);
        }
        if (isEmpty(content)) {
            return answer(BAD_PARAM, "反馈内容不能为空", null);
        }
        String advice = user.uid + ": " + content;
        advices.add(advice);
        System.out.println("意见反馈 " + advice);
        return answer(OK, "反馈成功", null);
    }

    private User newUser() {
        User user = new User();
        user.uid = String.valueOf(users.size() + 1);
        users.add(user);
        return user;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    private User userOf(String token) {
        return isEmpty(token) ? null : tokens.get(token);
    }

    /** 登录的返回：失败时没有 data */
    private static Map<String, Object> loginAnswer(int code, String msg, User user, String token) {
        if (user == null) {
            return answer(code, msg, null);
        }
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("uid", user.uid);
        userInfo.put("nickName", user.nickName);
        userInfo.put("headimgurl", user.headimgurl);
        userInfo.put("imei", user.imei);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("userInfo", userInfo);
        return answer(code, msg, data);
    }

    // ---------------- 题库 ----------------

    private Map<String, Object> typeList() {
        List<Map<String, Object>> data = new ArrayList<>();
        for (String[] type : TYPES) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", type[1]);
            item.put("type", type[2]);
            item.put("fieldName", type[0]);
            item.put("icon", TheNote.BASE_URL + "icon/" + type[3] + ".png");
            data.add(item);
        }
        return answer(OK, "成功", data);
    }

    private Map<String, Object> indexInfo(String reqtype) {
        String[] type = typeOf(reqtype);
        if (type == null) {
            return answer(BAD_TYPE, "未知的驾照类型：" + reqtype, null);
        }
        Map<String, Object> sub1 = new LinkedHashMap<>();
        sub1.put("questionAllNum", sub1Banks.get(type[0]).size());
        Map<String, Object> sub2 = new LinkedHashMap<>();
        sub2.put("questionAllNum", sub4Bank.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", "驾考题库 · " + type[1] + " " + type[2]);
        data.put("sub1", sub1);
        data.put("sub2", sub2);
        return answer(OK, "成功", data);
    }

    /** 练习：整个题库按章节分组，题号为在题库中的位置 */
    private Map<String, Object> getSubQuestionList(String reqtype, String reqsub) {
        Map<String, Object> error = checkBank(reqtype, reqsub);
        if (error != null) {
            return error;
        }
        return answer(OK, "成功", subList(bank(reqtype, reqsub)));
    }

    /**
     * 考试：随机抽 100 道（科目一）或 50 道（科目四）不重复的题，按章节排好后编号。
     * 客户端按收到的顺序逐题存库、翻页，题号减 1 即页码，所以题号就是试卷里的顺序。
     */
    private Map<String, Object> getTestQuestionList(String reqtype, String reqsub) {
        Map<String, Object> error = checkBank(reqtype, reqsub);
        if (error != null) {
            return error;
        }
        List<RECORDSBean> picked = new ArrayList<>(bank(reqtype, reqsub));
        Collections.shuffle(picked);
        int size = "SUBONE".equals(reqsub) ? 100 : 50;
        picked = picked.subList(0, Math.min(size, picked.size()));
        List<RECORDSBean> paper = new ArrayList<>();
        for (List<RECORDSBean> chapter : byChapter(picked).values()) {
            paper.addAll(chapter);
        }
        return answer(OK, "成功", subList(paper));
    }

    private Map<String, Object> checkBank(String reqtype, String reqsub) {
        if (typeOf(reqtype) == null) {
            return answer(BAD_TYPE, "未知的驾照类型：" + reqtype, null);
        }
        if (!"SUBONE".equals(reqsub) && !"SUBFOUR".equals(reqsub)) {
            return answer(BAD_SUB, "未知的科目：" + reqsub, null);
        }
        return null;
    }

    private List<RECORDSBean> bank(String reqtype, String reqsub) {
        return "SUBONE".equals(reqsub) ? sub1Banks.get(reqtype) : sub4Bank;
    }

    /** {subList:[{chapter, list:[{index, autoId}]}]}，index 为题目在 questions 中的位置（从 1 开始） */
    private static Map<String, Object> subList(List<RECORDSBean> questions) {
        Map<String, List<Map<String, Object>>> chapters = new LinkedHashMap<>();
        for (int i = 0; i < questions.size(); i++) {
            RECORDSBean q = questions.get(i);
            List<Map<String, Object>> list = chapters.get(q.getChapter());
            if (list == null) {
                list = new ArrayList<>();
                chapters.put(q.getChapter(), list);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("index", i + 1);
            item.put("autoId", q.getAutoId());
            list.add(item);
        }
        List<Map<String, Object>> subList = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : chapters.entrySet()) {
            Map<String, Object> chapter = new LinkedHashMap<>();
            chapter.put("chapter", e.getKey());
            chapter.put("list", e.getValue());
            subList.add(chapter);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("subList", subList);
        return data;
    }

    /** 按章节归类，章节按首次出现的顺序 */
    private static Map<String, List<RECORDSBean>> byChapter(List<RECORDSBean> questions) {
        Map<String, List<RECORDSBean>> chapters = new LinkedHashMap<>();
        for (RECORDSBean q : questions) {
            List<RECORDSBean> list = chapters.get(q.getChapter());
            if (list == null) {
                list = new ArrayList<>();
                chapters.put(q.getChapter(), list);
            }
            list.add(q);
        }
        return chapters;
    }

    private static String[] typeOf(String reqtype) {
        for (String[] type : TYPES) {
            if (type[0].equals(reqtype)) {
                return type;
            }
        }
        return null;
    }

    private List<RECORDSBean> readBank(String name) {
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(assetsDir, name)), "UTF-8")) {
            getQuestionInfo_result bank = gson.fromJson(reader, getQuestionInfo_result.class);
            return bank == null || bank.getRECORDS() == null ? new ArrayList<RECORDSBean>() : bank.getRECORDS();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------- HTTP ----------------

    private static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    /** 读 application/x-www-form-urlencoded 的请求体 */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), "UTF-8").split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    /** 发送 assets 里 icon/ 或 pic/ 下的文件 */
    private void sendFile(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.indexOf('/') + 1);
        File file = new File(assetsDir, path);
        if (!"GET".equals(exchange.getRequestMethod()) || name.isEmpty() || name.contains("/")
                || name.contains("..") || !file.isFile()) {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain;charset=utf-8", "Not Found");
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
