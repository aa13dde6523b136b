/*
 * Stands in for the app's backend server, which can't be had here. A small HTTP server on the JDK's
 * com.sun.net.httpserver that answers the endpoints of the app's net.api interfaces (HomeApi, UserApi,
 * ParkApi, CarApi) with the app's envelope {state, desc, value, totalCount}, keeps its state in memory and
 * is seeded from stubs/data/backend-seed.json. Captcha texts and SMS codes are printed on the console (it
 * stands in for the SMS gateway). What roadside devices, operators and payment providers do is done by
 * calling the public hook methods of this object (tests and runs).
 */
package hd.zhbc.ipark.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import hd.zhbc.ipark.app.entity.request.PayOrderRequest;
import hd.zhbc.ipark.app.entity.response.ArrearsRespEntity;
import hd.zhbc.ipark.app.entity.response.BindCarResponseEntity;
import hd.zhbc.ipark.app.entity.response.CarouselFigureEntity;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;
import hd.zhbc.ipark.app.entity.response.GetChargingRuleRespEntity;
import hd.zhbc.ipark.app.entity.response.HomeRollEntity;
import hd.zhbc.ipark.app.entity.response.MessageRespEntity;
import hd.zhbc.ipark.app.entity.response.ParkHisPhotoEntity;
import hd.zhbc.ipark.app.entity.response.ParkListByPositionRespEntity;
import hd.zhbc.ipark.app.entity.response.ParkRecordRespEntity;
import hd.zhbc.ipark.app.entity.response.PlaceOrderEntity;
import hd.zhbc.ipark.app.entity.response.RefundEntity;
import hd.zhbc.ipark.app.entity.response.TradeRespEntity;
import hd.zhbc.ipark.app.entity.response.UpdateEntity;
import hd.zhbc.ipark.app.entity.response.UserInfoRespEntity;
import hd.zhbc.ipark.app.entity.response.WeatherEntity;
import hd.zhbc.ipark.app.util.CredentialHasher;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class BackendServer {

    static final String SEED = "stubs/data/backend-seed.json";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long DEFAULT_SESSION_TTL = 24 * 3600_000L;
    private static final String API = "/app/2.0";
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Set<String> PUBLIC = Set.of("/version", "/bannerFlicker", "/weather", "/systems/vercode",
            "/smscode", "/member/login", "/member/mobilelogin", "/member/register", "/member/password",
            "/member/logout", "/park/aroundCount", "/park/aroundParkList", "/park/byId", "/park/chargeRule");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private long seq = 1000;
    private int total;
    private long sessionTtl;

    private Seed seed;
    private Map<String, Member> members;
    private Map<String, Session> sessions;
    private Map<String, String> captchas;
    private Map<String, SmsCode> smsCodes;
    private List<GetCarRespEntity> cars;
    private Set<String> verifying;
    private List<Appeal> appeals;
    private Map<String, Record> records;
    private Map<String, Payment> payments;
    private List<Recharge> recharges;
    private List<String[]> feedback;
    /** Bytes kept for a path under /files/ (uploads, pages, the APK). */
    private Map<String, byte[]> files;
    /** Paths under /files/ drawn on request, with the label drawn on them. */
    private Map<String, String> pictures;

    public BackendServer() {
        reset();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend replacement listening at " + backend.getBaseUrl());
    }

    /** Starts serving on 127.0.0.1; port 0 takes a free port. */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the seed: no members, sessions, cars, records, payments or messages. */
    public synchronized void reset() {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(SEED)), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(in, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
        sessionTtl = DEFAULT_SESSION_TTL;
        members = new HashMap<>();
        sessions = new HashMap<>();
        captchas = new HashMap<>();
        smsCodes = new HashMap<>();
        cars = new ArrayList<>();
        verifying = new HashSet<>();
        appeals = new ArrayList<>();
        records = new LinkedHashMap<>();
        payments = new LinkedHashMap<>();
        recharges = new ArrayList<>();
        feedback = new ArrayList<>();
        files = new HashMap<>();
        pictures = new HashMap<>();
        // An empty zip archive stands for the update package.
        files.put(seed.version.url, new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        for (Park p : seed.parks) {
            pictures.put(p.imageUrl, "P" + p.parkId);
        }
        for (Banner b : seed.banners) {
            pictures.put(b.imgUrl, b.activityId);
            if (!b.jumpUrl.isEmpty()) {
                files.put(b.jumpUrl, ("<html><head><meta charset=\"utf-8\"><title>" + b.title + "</title></head><body><h3>"
                        + b.title + "</h3><p>" + b.desc + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            }
        }
        pictures.put(seed.weather.dayImg, "DAY");
        pictures.put(seed.weather.nightImg, "NIGHT");
    }

    // ------------------------------------------------------------------ hooks for tests and runs

    /** Registers a member as the app would with this password; returns the member id. */
    public synchronized String addMember(String mobile, String password) {
        return newMember(mobile, CredentialHasher.hash(mobile + password)).memberId;
    }

    /** Opens a session for a registered member, as a login would; returns the token. */
    public synchronized String newSession(String mobile) {
        if (!members.containsKey(mobile)) {
            throw new IllegalArgumentException("not registered: " + mobile);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(mobile, System.currentTimeMillis() + sessionTtl));
        return token;
    }

    /** How long a new session lives. */
    public synchronized void setSessionTtl(long millis) {
        sessionTtl = millis;
    }

    public synchronized void expireSessions(String mobile) {
        sessions.values().removeIf(s -> s.mobile.equals(mobile));
    }

    public synchronized void setBalance(String mobile, int fen) {
        member(mobile).balance = fen;
    }

    /** Binds a plate to a member as the bind endpoint would; returns the car id. */
    public synchronized String addCar(String mobile, String plateNumber, int plateColor) {
        if (car(plateNumber) != null) {
            throw new IllegalStateException("already bound: " + plateNumber);
        }
        return newCar(member(mobile), plateNumber, plateColor, 0).carId;
    }

    public synchronized String lastCaptcha(String mobile) {
        return captchas.get(mobile);
    }

    /** The unused SMS code sent to a mobile for a code type ("regist", "resetpsw", "login"), or null. */
    public synchronized String lastSmsCode(String mobile, String codetype) {
        SmsCode code = smsCodes.get(mobile + "|" + codetype);
        return code == null ? null : code.code;
    }

    /** The version record the update check answers with. */
    public synchronized void setVersion(int versionNo, int isMustUpdate) {
        seed.version.versionNo = versionNo;
        seed.version.isMustUpdate = isMustUpdate;
    }

    /** A roadside device sees a car enter a park now; returns the park record id. */
    public String carEnters(String plateNumber, String parkId) {
        return carEnters(plateNumber, parkId, 0);
    }

    /** A roadside device saw a car enter a park the given minutes ago; returns the park record id. */
    public synchronized String carEnters(String plateNumber, String parkId, int minutesAgo) {
        Park park = park(parkId);
        if (park == null || openRecord(plateNumber) != null) {
            throw new IllegalStateException("unknown park or car already parked: " + parkId + " " + plateNumber);
        }
        Record r = new Record();
        r.id = id();
        r.plate = plateNumber;
        r.parkId = parkId;
        r.entry = now().minusMinutes(minutesAgo);
        r.enterPhoto = "photos/" + r.id + "-in.png";
        pictures.put(r.enterPhoto, plateNumber.substring(1) + " IN");
        records.put(r.id, r);
        message(memberOf(plateNumber), 1, "入场通知", "您的车辆" + plateNumber + "于" + TIME.format(r.entry) + "驶入" + park.parkName);
        return r.id;
    }

    /** A roadside device sees a car leave: the fee is computed from the park's rule, an unpaid rest becomes a debt. */
    public synchronized String carLeaves(String plateNumber) {
        Record r = openRecord(plateNumber);
        if (r == null) {
            throw new IllegalStateException("not parked: " + plateNumber);
        }
        r.exit = now();
        r.exitPhoto = "photos/" + r.id + "-out.png";
        pictures.put(r.exitPhoto, plateNumber.substring(1) + " OUT");
        int fee = fee(r, r.exit);
        r.debt = Math.max(0, fee - r.paid);
        if (r.debt > 0) {
            r.debtId = id();
        }
        message(memberOf(plateNumber), 2, "出场通知", "您的车辆" + plateNumber + "于" + TIME.format(r.exit) + "驶离"
                + park(r.parkId).parkName + "，停车" + duration(r) + "，停车费" + yuan(fee) + "元"
                + (r.debt > 0 ? "，待缴" + yuan(r.debt) + "元，请尽快缴纳" : ""));
        return r.id;
    }

    /** The newest pending payment order of a member, or null. */
    public synchronized String pendingPaymentId(String mobile) {
        return payments.values().stream().filter(p -> p.mobile.equals(mobile) && p.state == 0)
                .reduce((a, b) -> b).map(p -> p.id).orElse(null);
    }

    /** The provider (Alipay or WeChat, as chosen in the app) reports the payment paid. */
    public synchronized void settlePayment(String paymentId) {
        Payment p = payments.get(paymentId);
        if (p == null || p.state != 0 || p.payType == 0) {
            throw new IllegalStateException("no pending provider payment: " + paymentId);
        }
        settle(p);
    }

    /** The provider reports the member's newest pending recharge paid; returns its id. */
    public synchronized String settleRecharge(String mobile) {
        Recharge r = recharges.stream().filter(c -> c.mobile.equals(mobile) && !c.paid).reduce((a, b) -> b)
                .orElseThrow(() -> new IllegalStateException("no pending recharge: " + mobile));
        Member m = member(mobile);
        r.paid = true;
        m.balance += r.money;
        TradeRespEntity t = trade(m, r.id, r.money, r.payType);
        t.rechargeId = r.id;
        t.createdTime = r.created;
        m.recharges.add(0, t);
        message(m, 3, "充值成功", "您已成功充值" + yuan(r.money) + "元，当前余额" + yuan(m.balance) + "元");
        return r.id;
    }

    /** An operator refunds part of a paid record; a balance payment is refunded to the balance. Returns the refund id. */
    public synchronized String refund(String parkRecordId, int money, String reason) {
        Record r = records.get(parkRecordId);
        if (r == null || r.payOrderId.isEmpty() || money <= 0 || money > r.paid) {
            throw new IllegalStateException("nothing to refund: " + parkRecordId);
        }
        Payment p = payments.get(r.payOrderId);
        Member m = member(p.mobile);
        r.refundStatus = "1";
        r.refundId = id();
        r.refundMoney = money;
        r.refundReason = reason;
        if (p.payType == 1) {
            m.balance += money;
        }
        TradeRespEntity t = trade(m, r.refundId, money, p.payType);
        t.refundTime = t.payTime;
        t.refundPaymentId = r.refundId;
        t.payOrderId = p.id;
        t.parkRecordId = r.id;
        m.refunds.add(0, t);
        message(m, 10, "退费到账通知", "您的停车费退款" + yuan(money) + "元已到账，原因：" + reason);
        return r.refundId;
    }

    /** An operator approves the newest appeal for a plate: the plate moves to the appealing member. */
    public synchronized void approveAppeal(String plateNumber) {
        Appeal a = appeals.stream().filter(x -> x.plate.equals(plateNumber) && !x.done).reduce((x, y) -> y)
                .orElseThrow(() -> new IllegalStateException("no pending appeal: " + plateNumber));
        a.done = true;
        GetCarRespEntity old = car(plateNumber);
        if (old != null) {
            cars.remove(old);
            verifying.remove(old.carId);
            message(members.get(old.mobile), 6, "车辆解绑通知", "车牌" + plateNumber + "经申诉核实已解除与您账号的绑定");
        }
        newCar(member(a.mobile), plateNumber, a.plateColor, 0);
        message(member(a.mobile), 5, "申诉结果", "您对车牌" + plateNumber + "的申诉已通过，车辆已绑定到您的账号");
    }

    /** An operator approves the pending verification of a bound plate. */
    public synchronized void approveVerification(String plateNumber) {
        GetCarRespEntity car = car(plateNumber);
        if (car == null || !verifying.remove(car.carId)) {
            throw new IllegalStateException("no pending verification: " + plateNumber);
        }
        car.authStatus = 1;
        message(members.get(car.mobile), 5, "认证消息", "您的车辆" + plateNumber + "已认证通过");
    }

    /** A message sent from the back office. */
    public synchronized void addMessage(String mobile, int msgType, String title, String content) {
        message(member(mobile), msgType, title, content);
    }

    // readers of the server's state, for tests

    public synchronized UserInfoRespEntity memberInfo(String mobile) {
        return members.containsKey(mobile) ? info(members.get(mobile)) : null;
    }

    public synchronized List<GetCarRespEntity> cars(String mobile) {
        return new ArrayList<>(carsOf(member(mobile)));
    }

    public synchronized List<ParkRecordRespEntity> records(String mobile) {
        return recordsOf(member(mobile)).stream().map(this::entity).collect(Collectors.toList());
    }

    public synchronized List<MessageRespEntity> messages(String mobile) {
        return new ArrayList<>(member(mobile).messages);
    }

    public synchronized List<String> feedback(String mobile) {
        return feedback.stream().filter(f -> f[0].equals(mobile)).map(f -> f[1]).collect(Collectors.toList());
    }

    /** Plates a member has appealed for and that wait for approval. */
    public synchronized List<String> appealedPlates(String mobile) {
        return appeals.stream().filter(a -> a.mobile.equals(mobile) && !a.done).map(a -> a.plate).collect(Collectors.toList());
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req q = Req.read(ex);
            byte[] body;
            String type = "application/json; charset=utf-8";
            if (q.path.startsWith("/files/")) {
                String path = q.path.substring(7);
                body = file(path);
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8"
                        : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
                if (body == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
            } else {
                body = answer(q);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private synchronized byte[] file(String path) {
        byte[] bytes = files.get(path);
        String label = pictures.get(path);
        return bytes != null || label == null ? bytes : Pictures.plain(label, 480, 270);
    }

    private synchronized byte[] answer(Req q) {
        CommonResponse<Object> r = new CommonResponse<>();
        total = 0;
        try {
            String path = q.path.startsWith(API) ? q.path.substring(API.length()) : q.path;
            Member m = PUBLIC.contains(path) ? null : session(q);
            r.value = route(q.method + " " + path, q, m);
            r.desc = "请求成功";
            r.totalCount = total;
        } catch (Fail f) {
            r.state = f.state;
            r.desc = f.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            r.state = 1;
            r.desc = "服务器错误";
        }
        return gson.toJson(r).getBytes(StandardCharsets.UTF_8);
    }

    private Member session(Req q) {
        Session s = sessions.get(q.session);
        if (s == null || s.expires < System.currentTimeMillis()) {
            sessions.remove(q.session);
            throw new Fail(2, "登录已失效，请重新登录");
        }
        return members.get(s.mobile);
    }

    private Object route(String key, Req q, Member m) {
        if (key.startsWith("GET /payment/weixinAppPayQuery/") || key.startsWith("GET /payment/aliAppPayQuery/")) {
            return payQuery(m, key.substring(key.lastIndexOf('/') + 1));
        }
        switch (key) {
            // HomeApi
            case "GET /version":
                return version();
            case "GET /bannerFlicker":
                return banners(q.num("type"));
            case "PUT /feedback/add":
                return addFeedback(m, q.get("content").trim());
            case "GET /weather":
                return weather();
            case "GET /recordWarn":
                return recordWarn(m);
            // UserApi
            case "POST /member/login":
                return login(q.get("mobile"), q.get("credential"));
            case "POST /member/mobilelogin":
                return smsLogin(q.get("mobile"), q.get("smscode"));
            case "POST /member/update":
                m.sex = q.num("sex");
                m.years = q.get("years");
                return null;
            case "GET /systems/vercode":
                return captcha(q.get("mobile"));
            case "GET /smscode":
                return sendSms(q.get("mobile"), q.get("codetype"), q.get("verifyCode"));
            case "POST /member/password":
                return resetPassword(q.get("mobile"), q.get("credential"), q.get("smscode"));
            case "PUT /member/register":
                return register(q.get("mobile"), q.get("credential"), q.get("smscode"));
            case "GET /member/memberInfo":
                return info(m);
            case "GET /cars":
                return carsOf(m);
            case "POST /recharge/alicharge":
                return recharge(m, q.num("money"), 5);
            case "POST /recharge/wxcharge":
                return recharge(m, q.num("money"), 4);
            case "GET /member/memberBanlance":
                return String.valueOf(m.balance);
            case "GET /recharge/minRecharge":
                return String.valueOf(seed.minRecharge);
            case "PUT /car":
                return bindCar(m, q.get("plateNumber").trim().toUpperCase(), q.num("plateColor"), q.num("carType"));
            case "POST /car/authentication":
                return verifyCar(m, q);
            case "DELETE /car/unbindCar":
                return unbindCar(m, q.get("id"));
            case "GET /recharge":
                return page(m.recharges, q);
            case "GET /messageList/new":
                List<MessageRespEntity> list = page(m.messages, q);
                m.unread.removeAll(list);
                return list;
            case "GET /msgStatus":
                return m.unread.size();
            case "GET /paymentList":
                return page(m.payments, q);
            case "GET /refund/getRefundRecords":
                return page(m.refunds, q);
            case "GET /refund/getRefundInfo":
                return refundInfo(m, q.get("payOrderIdStr"), q.get("refundPaymentIdStr"));
            case "DELETE /member/logout":
                sessions.remove(q.session);
                return null;
            // ParkApi
            case "GET /parkrecord/getRecords":
                return page(recordsOf(m).stream().map(this::entity).collect(Collectors.toList()), q);
            case "GET /park/aroundCount":
                return parksNear(q).size();
            case "GET /park/aroundParkList":
                return parksNear(q).stream().map(this::entity).collect(Collectors.toList());
            case "GET /park/byId":
                return entity(knownPark(q.get("parkId")));
            case "GET /park/chargeRule":
                GetChargingRuleRespEntity rule = new GetChargingRuleRespEntity();
                rule.desc = ruleText(knownPark(q.get("parkId")));
                return rule;
            case "GET /parkrecord/getById":
                return entity(ownRecord(m, q.get("parkRecordId")));
            case "GET /parkrecord/enterExitPhotos":
                Record shot = ownRecord(m, q.get("parkRecordId"));
                ParkHisPhotoEntity photos = new ParkHisPhotoEntity();
                photos.enterFeatureUrl = url(shot.enterPhoto);
                photos.exitFeatureUrl = url(shot.exitPhoto);
                return photos;
            case "GET /innerPayFee":
                return innerPayFee(ownRecord(m, q.get("parkRecordId")));
            case "POST /innerPay":
                return innerPay(m, ownRecord(m, q.get("parkRecordId")), q.get("endTime"));
            case "POST /payment/parkRecordId":
                return recordPayment(m, ownRecord(m, q.get("parkRecordId")));
            case "POST /payment/deptOrders":
                return debtPayment(m, q.get("deptOrders"));
            case "GET /order/debtlist":
                return page(recordsOf(m).stream().filter(r -> r.debt > 0).map(this::arrears).collect(Collectors.toList()), q);
            case "POST /payment/balancepay":
                return balancePay(m, pending(m, q));
            case "POST /payment/alipay":
                return providerPay(pending(m, q), 5);
            case "POST /payment/wxpay":
                return providerPay(pending(m, q), 4);
            case "POST /payment/cancelPay":
                Payment p = payments.get(q.get("paymentId"));
                if (p != null && p.mobile.equals(m.mobile) && p.state == 0) {
                    p.state = 2;
                }
                return null;
            // CarApi
            case "POST /car/carappeal":
                return appeal(m, q);
            case "POST /member/upload":
                return uploadPortrait(m, q);
            default:
                throw new Fail(1, "接口不存在：" + key);
        }
    }

    // ------------------------------------------------------------------ home, members, sessions

    private UpdateEntity version() {
        UpdateEntity e = copy(seed.version, UpdateEntity.class);
        e.url = url(e.url);
        return e;
    }

    private List<CarouselFigureEntity> banners(int type) {
        List<CarouselFigureEntity> list = new ArrayList<>();
        for (Banner b : seed.banners) {
            if (b.type == type) {
                CarouselFigureEntity e = copy(b, CarouselFigureEntity.class);
                e.imgUrl = url(e.imgUrl);
                e.jumpUrl = url(e.jumpUrl);
                list.add(e);
            }
        }
        return list;
    }

    private WeatherEntity weather() {
        WeatherEntity e = copy(seed.weather, WeatherEntity.class);
        e.dayImg = url(e.dayImg);
        e.nightImg = url(e.nightImg);
        return e;
    }

    private Object addFeedback(Member m, String content) {
        if (content.isEmpty()) {
            throw new Fail(1, "请填写反馈内容");
        }
        feedback.add(new String[]{m.mobile, content, TIME.format(now())});
        return null;
    }

    private HomeRollEntity recordWarn(Member m) {
        List<Record> mine = recordsOf(m);
        HomeRollEntity e = new HomeRollEntity();
        e.hasParkRecords = !mine.isEmpty();
        e.hasParkingFees = mine.stream().anyMatch(r -> r.debt > 0);
        e.parkRecords = mine.stream().filter(r -> r.exit == null).map(this::entity).collect(Collectors.toList());
        return e;
    }

    private String captcha(String mobile) {
        if (mobile.isEmpty()) {
            throw new Fail(1, "请输入手机号");
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        captchas.put(mobile, text.toString());
        System.out.println("[backend] captcha for " + mobile + ": " + text);
        return java.util.Base64.getEncoder().encodeToString(Pictures.captcha(text.toString(), random));
    }

    private Object sendSms(String mobile, String codetype, String verifyCode) {
        String expected = captchas.remove(mobile);
        if (expected == null || !expected.equalsIgnoreCase(verifyCode.trim())) {
            throw new Fail(1, "图形验证码错误");
        }
        boolean registered = members.containsKey(mobile);
        if ("regist".equals(codetype) && registered) {
            throw new Fail(12, "手机号已注册，请直接登录");
        } else if (("resetpsw".equals(codetype) || "login".equals(codetype)) && !registered) {
            throw new Fail(13, "手机号还没有注册");
        } else if (!Set.of("regist", "resetpsw", "login").contains(codetype)) {
            throw new Fail(1, "验证码类型错误");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile + "|" + codetype, new SmsCode(code, System.currentTimeMillis() + 10 * 60_000L));
        System.out.println("[backend] SMS code for " + mobile + " (" + codetype + "): " + code);
        return null;
    }

    /** Takes the SMS code sent for (mobile, codetype): it must match and be unexpired (15 otherwise). */
    private void useSmsCode(String mobile, String codetype, String code) {
        SmsCode sent = smsCodes.get(mobile + "|" + codetype);
        if (sent == null || sent.expires < System.currentTimeMillis() || !sent.code.equals(code.trim())) {
            throw new Fail(15, "验证码错误或已失效");
        }
        smsCodes.remove(mobile + "|" + codetype);
    }

    private String register(String mobile, String credential, String smscode) {
        if (members.containsKey(mobile)) {
            throw new Fail(12, "手机号已注册，请直接登录");
        }
        useSmsCode(mobile, "regist", smscode);
        return newSession(newMember(mobile, credential).mobile);
    }

    private Object resetPassword(String mobile, String credential, String smscode) {
        Member m = registered(mobile);
        useSmsCode(mobile, "resetpsw", smscode);
        m.credential = credential;
        m.fails = 0;
        return null;
    }

    /** Password login: the app sends hash(mobile + S), S being the credential kept at register or reset. */
    private String login(String mobile, String credential) {
        Member m = registered(mobile);
        if (m.fails >= 5) {
            throw new Fail(25, "操作频繁，账号已被锁定，请使用短信验证码登录");
        }
        if (!CredentialHasher.hash(mobile + m.credential).equals(credential)) {
            m.fails++;
            throw new Fail(33, "密码错误，请找回密码");
        }
        m.fails = 0;
        return newSession(mobile);
    }

    private String smsLogin(String mobile, String smscode) {
        Member m = registered(mobile);
        useSmsCode(mobile, "login", smscode);
        m.fails = 0;
        return newSession(mobile);
    }

    private Member registered(String mobile) {
        Member m = members.get(mobile);
        if (m == null) {
            throw new Fail(13, "手机号还没有注册");
        }
        return m;
    }

    private Member newMember(String mobile, String credential) {
        if (members.containsKey(mobile)) {
            throw new IllegalStateException("already registered: " + mobile);
        }
        Member m = new Member();
        m.memberId = id();
        m.mobile = mobile;
        m.credential = credential;
        m.created = TIME.format(now());
        members.put(mobile, m);
        return m;
    }

    private UserInfoRespEntity info(Member m) {
        UserInfoRespEntity e = new UserInfoRespEntity();
        e.memberId = m.memberId;
        e.memberName = m.mobile;
        e.account = m.mobile;
        e.mobile = m.mobile;
        e.portrait = url(m.portrait);
        e.balance = String.valueOf(m.balance);
        e.sex = m.sex;
        e.years = m.years;
        e.createdTime = m.created;
        e.updatedTime = m.created;
        return e;
    }

    private Object uploadPortrait(Member m, Req q) {
        if (!q.files.containsKey("image")) {
            throw new Fail(1, "请选择头像图片");
        }
        m.portrait = keep(q, "image");
        return null;
    }

    /** Keeps an uploaded part; returns its path under /files/. */
    private String keep(Req q, String part) {
        String name = q.fileNames.get(part);
        String path = "uploads/" + id() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png");
        files.put(path, q.files.get(part));
        return path;
    }

    private Member member(String mobile) {
        Member m = members.get(mobile);
        if (m == null) {
            throw new IllegalArgumentException("not registered: " + mobile);
        }
        return m;
    }

    private void message(Member m, int msgType, String title, String content) {
        if (m == null) {
            return;
        }
        MessageRespEntity e = new MessageRespEntity();
        e.msgType = msgType;
        e.title = title;
        e.content = content;
        e.createdTime = TIME.format(now());
        m.messages.add(0, e);
        m.unread.add(e);
    }

    // ------------------------------------------------------------------ cars

    private GetCarRespEntity car(String plateNumber) {
        return cars.stream().filter(c -> c.plateNumber.equals(plateNumber)).findFirst().orElse(null);
    }

    private List<GetCarRespEntity> carsOf(Member m) {
        return cars.stream().filter(c -> c.mobile.equals(m.mobile)).collect(Collectors.toList());
    }

    private Member memberOf(String plateNumber) {
        GetCarRespEntity car = car(plateNumber);
        return car == null ? null : members.get(car.mobile);
    }

    private GetCarRespEntity newCar(Member m, String plateNumber, int plateColor, int carType) {
        GetCarRespEntity car = new GetCarRespEntity();
        car.carId = id();
        car.memberId = m.memberId;
        car.mobile = m.mobile;
        car.plateNumber = plateNumber;
        car.plateColor = (byte) plateColor;
        car.carType = carType;
        cars.add(car);
        return car;
    }

    private BindCarResponseEntity bindCar(Member m, String plateNumber, int plateColor, int carType) {
        if (!plateNumber.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
            throw new Fail(1, "车牌号格式不正确");
        }
        GetCarRespEntity car = car(plateNumber);
        if (car != null) {
            throw car.mobile.equals(m.mobile) ? new Fail(1, "该车辆已绑定") : new Fail(42, "该车牌已被其他账号绑定");
        }
        if (carsOf(m).size() >= 5) {
            throw new Fail(1, "最多可绑定5辆车");
        }
        BindCarResponseEntity e = new BindCarResponseEntity();
        e.carId = newCar(m, plateNumber, plateColor, carType).carId;
        e.memberId = m.memberId;
        return e;
    }

    private GetCarRespEntity ownCar(Member m, String carId) {
        return carsOf(m).stream().filter(c -> c.carId.equals(carId)).findFirst()
                .orElseThrow(() -> new Fail(1, "车辆不存在"));
    }

    /** Keeps the owner, frame and engine numbers; the car stays unverified until an operator approves. */
    private Object verifyCar(Member m, Req q) {
        GetCarRespEntity car = ownCar(m, q.get("carId"));
        if (!car.plateNumber.equals(q.get("plateNumber"))) {
            throw new Fail(1, "车牌号与车辆不符");
        }
        car.carOwnerName = q.get("carOwnerName");
        car.frameNo = q.get("frameNo");
        car.engineNo = q.get("engineNo");
        verifying.add(car.carId);
        return null;
    }

    private Object unbindCar(Member m, String carId) {
        GetCarRespEntity car = ownCar(m, carId);
        for (Record r : records.values()) {
            if (r.plate.equals(car.plateNumber) && r.exit == null) {
                throw new Fail(43, "车辆为在场状态，不能解绑");
            } else if (r.plate.equals(car.plateNumber) && r.debt > 0) {
                throw new Fail(44, "车辆为欠费状态，不能解绑");
            }
        }
        cars.remove(car);
        verifying.remove(car.carId);
        return null;
    }

    private Object appeal(Member m, Req q) {
        if (q.get("plateNumber").isEmpty() || !q.files.containsKey("idCardImg") || !q.files.containsKey("driveLicenseImg")) {
            throw new Fail(1, "请填写车牌并上传身份证和行驶证照片");
        }
        Appeal a = new Appeal();
        a.plate = q.get("plateNumber");
        a.plateColor = q.num("plateColor");
        a.mobile = m.mobile;
        a.idCardImg = keep(q, "idCardImg");
        a.driveLicenseImg = keep(q, "driveLicenseImg");
        appeals.add(a);
        return null;
    }

    // ------------------------------------------------------------------ parks and records

    private Park park(String parkId) {
        return seed.parks.stream().filter(p -> p.parkId.equals(parkId)).findFirst().orElse(null);
    }

    private Park knownPark(String parkId) {
        Park p = park(parkId);
        if (p == null) {
            throw new Fail(1, "停车场不存在");
        }
        return p;
    }

    private ParkListByPositionRespEntity entity(Park p) {
        ParkListByPositionRespEntity e = copy(p, ParkListByPositionRespEntity.class);
        e.imageUrl = url(p.imageUrl);
        e.berthsAvailable = Math.max(0, p.berthsAvailable
                - (int) records.values().stream().filter(r -> r.exit == null && r.parkId.equals(p.parkId)).count());
        return e;
    }

    /** Parks within `distance` metres of the given centre, nearest to the user (or the centre) first. */
    private List<Park> parksNear(Req q) {
        int lat = q.num("latitude");
        int lng = q.num("longitude");
        int myLat = q.num("myLatitude") != 0 ? q.num("myLatitude") : lat;
        int myLng = q.num("myLongitude") != 0 ? q.num("myLongitude") : lng;
        return seed.parks.stream().filter(p -> metres(lat, lng, p.latitude, p.longitude) <= q.num("distance"))
                .sorted(Comparator.comparingDouble(p -> metres(myLat, myLng, p.latitude, p.longitude)))
                .collect(Collectors.toList());
    }

    /** Great-circle distance between two points given in micro-degrees. */
    static double metres(int lat1, int lng1, int lat2, int lng2) {
        double a = Math.toRadians(lat1 / 1e6);
        double b = Math.toRadians(lat2 / 1e6);
        double h = Math.pow(Math.sin((b - a) / 2), 2)
                + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians((lng2 - lng1) / 1e6) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static String ruleText(Park p) {
        return p.parkName + "：停车" + p.freeMinutes + "分钟内免费，超过后每" + p.unitMinutes + "分钟" + yuan(p.unitFee)
                + "元，单次最高" + yuan(p.maxFee) + "元";
    }

    /** The fee from entry to `end` by the park's rule, in fen. */
    private int fee(Record r, LocalDateTime end) {
        Park p = park(r.parkId);
        long minutes = (Duration.between(r.entry, end).getSeconds() + 59) / 60;
        if (minutes <= p.freeMinutes) {
            return 0;
        }
        int fee = (int) ((minutes + p.unitMinutes - 1) / p.unitMinutes) * p.unitFee;
        return p.maxFee > 0 ? Math.min(fee, p.maxFee) : fee;
    }

    private static String duration(Record r) {
        long minutes = Duration.between(r.entry, r.exit != null ? r.exit : now()).toMinutes();
        return (minutes >= 60 ? minutes / 60 + "小时" : "") + minutes % 60 + "分钟";
    }

    private Record openRecord(String plateNumber) {
        return records.values().stream().filter(r -> r.plate.equals(plateNumber) && r.exit == null).findFirst().orElse(null);
    }

    /** The records of the member's bound plates, newest entry first. */
    private List<Record> recordsOf(Member m) {
        Set<String> plates = carsOf(m).stream().map(c -> c.plateNumber).collect(Collectors.toSet());
        return records.values().stream().filter(r -> plates.contains(r.plate))
                .sorted(Comparator.comparing((Record r) -> r.entry).reversed()).collect(Collectors.toList());
    }

    private Record ownRecord(Member m, String parkRecordId) {
        Record r = records.get(parkRecordId);
        if (r == null || memberOf(r.plate) != m) {
            throw new Fail(1, "停车记录不存在");
        }
        return r;
    }

    private ParkRecordRespEntity entity(Record r) {
        GetCarRespEntity car = car(r.plate);
        Park park = park(r.parkId);
        int fee = fee(r, r.exit != null ? r.exit : now());
        ParkRecordRespEntity e = new ParkRecordRespEntity();
        e.recordState = r.exit == null ? 1 : 0;
        e.parkRecordId = r.id;
        e.parkId = r.parkId;
        e.carId = car == null ? "" : car.carId;
        e.parkName = park.parkName;
        e.entryTime = TIME.format(r.entry);
        e.exitTime = r.exit == null ? "" : TIME.format(r.exit);
        e.money = fee;
        e.shouldPay = r.exit == null ? Math.max(0, fee - r.paid) : r.debt;
        e.plateNumber = r.plate;
        e.parkTime = duration(r);
        e.refundStatus = r.refundStatus;
        e.refundPaymentIdStr = r.refundId;
        e.payOrderIdStr = r.payOrderId;
        e.hasDept = r.debt > 0 ? 1 : 0;
        e.authStatus = car == null ? 0 : car.authStatus;
        e.innerPayable = park.innerPayable;
        return e;
    }

    private ArrearsRespEntity arrears(Record r) {
        ArrearsRespEntity e = new ArrearsRespEntity();
        GetCarRespEntity car = car(r.plate);
        e.debtOrderId = r.debtId;
        e.parkRecordId = r.id;
        e.parkId = r.parkId;
        e.carId = car.carId;
        e.money = r.debt;
        e.plateNumber = r.plate;
        e.parkName = park(r.parkId).parkName;
        e.parkType = String.valueOf(park(r.parkId).parkType);
        e.entryTime = TIME.format(r.entry);
        e.exitTime = TIME.format(r.exit);
        e.authStatus = car.authStatus;
        return e;
    }

    private RefundEntity refundInfo(Member m, String payOrderId, String refundId) {
        Record r = recordsOf(m).stream().filter(x -> "1".equals(x.refundStatus) && x.refundId.equals(refundId)
                && x.payOrderId.equals(payOrderId)).findFirst().orElseThrow(() -> new Fail(1, "退款记录不存在"));
        RefundEntity e = new RefundEntity();
        e.refundReason = r.refundReason;
        e.money = r.refundMoney;
        return e;
    }

    // ------------------------------------------------------------------ orders and payments

    /** The fee owed for a parked car up to now; a quote, nothing is stored. */
    private PlaceOrderEntity innerPayFee(Record r) {
        if (r.exit != null) {
            throw new Fail(1, "车辆已出场");
        }
        LocalDateTime end = now();
        return order("", Math.max(0, fee(r, end) - r.paid), r, end);
    }

    private PlaceOrderEntity innerPay(Member m, Record r, String endTime) {
        if (r.exit != null) {
            throw new Fail(1, "车辆已出场");
        }
        LocalDateTime end = now();
        try {
            end = endTime.isEmpty() || LocalDateTime.parse(endTime, TIME).isAfter(end) ? end : LocalDateTime.parse(endTime, TIME);
        } catch (DateTimeParseException e) {
            throw new Fail(1, "结束时间格式错误");
        }
        return newPayment(m, Map.of(r.id, fee(r, end) - r.paid), r, end);
    }

    /** An order for what a record owes: its debt once exited, the fee so far while parked. */
    private PlaceOrderEntity recordPayment(Member m, Record r) {
        LocalDateTime end = r.exit != null ? r.exit : now();
        return newPayment(m, Map.of(r.id, r.exit != null ? r.debt : fee(r, end) - r.paid), r, end);
    }

    private PlaceOrderEntity debtPayment(Member m, String debtOrderIds) {
        Map<String, Integer> parts = new LinkedHashMap<>();
        for (String id : debtOrderIds.split(",")) {
            Record r = recordsOf(m).stream().filter(x -> x.debt > 0 && x.debtId.equals(id.trim())).findFirst()
                    .orElseThrow(() -> new Fail(1, "欠费订单不存在或已缴清"));
            parts.put(r.id, r.debt);
        }
        return newPayment(m, parts, null, now());
    }

    /** A pending payment order covering each record's part; earlier pending orders for those records are cancelled. */
    private PlaceOrderEntity newPayment(Member m, Map<String, Integer> parts, Record r, LocalDateTime end) {
        int money = parts.values().stream().mapToInt(Integer::intValue).sum();
        if (money <= 0) {
            throw new Fail(1, "暂无需要支付的停车费");
        }
        payments.values().stream().filter(p -> p.state == 0 && p.parts.keySet().stream().anyMatch(parts::containsKey))
                .forEach(p -> p.state = 2);
        Payment p = new Payment();
        p.id = id();
        p.mobile = m.mobile;
        p.parts = parts;
        p.money = money;
        p.created = TIME.format(now());
        payments.put(p.id, p);
        PlaceOrderEntity e = order(p.id, money, r, end);
        e.createTime = p.created;
        return e;
    }

    private static PlaceOrderEntity order(String paymentId, int money, Record r, LocalDateTime end) {
        PlaceOrderEntity e = new PlaceOrderEntity();
        e.paymentId = paymentId;
        e.money = money;
        e.shouldPay = money;
        e.shouldPayStr = yuan(money);
        e.actualPay = yuan(money);
        e.createTime = TIME.format(now());
        e.endTime = TIME.format(end);
        e.entryTime = r == null ? "" : TIME.format(r.entry);
        return e;
    }

    private Payment pending(Member m, Req q) {
        Payment p = payments.get(q.get("paymentId"));
        if (p == null || !p.mobile.equals(m.mobile)) {
            throw new Fail(1, "支付订单不存在");
        } else if (p.state != 0) {
            throw new Fail(1, p.state == 1 ? "订单已支付" : "订单已取消");
        } else if (q.num("money") != p.money) {
            throw new Fail(1, "支付金额与订单不符");
        }
        return p;
    }

    private PayOrderRequest balancePay(Member m, Payment p) {
        if (m.balance < p.money) {
            throw new Fail(1, "余额不足，请先充值");
        }
        m.balance -= p.money;
        p.payType = 1;
        settle(p);
        PayOrderRequest e = new PayOrderRequest();
        e.paymentId = p.id;
        e.money = p.money;
        e.actualPay = p.money;
        e.balance = m.balance;
        e.payType = 1;
        return e;
    }

    /** Alipay (5) or WeChat (4): the order stays pending until the provider settles it (settlePayment). */
    private String providerPay(Payment p, int payType) {
        p.payType = payType;
        return orderString(p.id, p.money, payType, "停车缴费");
    }

    private Object payQuery(Member m, String paymentId) {
        Payment p = payments.get(paymentId);
        if (p == null || !p.mobile.equals(m.mobile)) {
            throw new Fail(1, "支付订单不存在");
        } else if (p.state != 1) {
            throw new Fail(1, "支付尚未完成");
        }
        return null;
    }

    /** Marks the payment paid and the records it covers paid; writes a trade and a message. */
    private void settle(Payment p) {
        Member m = member(p.mobile);
        p.state = 1;
        for (Map.Entry<String, Integer> part : p.parts.entrySet()) {
            Record r = records.get(part.getKey());
            r.paid += part.getValue();
            r.payOrderId = p.id;
            if (r.exit != null) {
                r.debt = Math.max(0, r.debt - part.getValue());
            }
        }
        TradeRespEntity t = trade(m, p.id, p.money, p.payType);
        t.payOrderId = p.id;
        t.parkRecordId = p.parts.keySet().iterator().next();
        t.createdTime = p.created;
        m.payments.add(0, t);
        message(m, 4, "缴费成功", "您已成功缴纳停车费" + yuan(p.money) + "元");
    }

    private String recharge(Member m, int money, int payType) {
        if (money <= 0 || money < seed.minRecharge) {
            throw new Fail(1, "充值金额不能低于" + yuan(seed.minRecharge) + "元");
        }
        Recharge r = new Recharge();
        r.id = id();
        r.mobile = m.mobile;
        r.money = money;
        r.payType = payType;
        r.created = TIME.format(now());
        recharges.add(r);
        return orderString(r.id, money, payType, "钱包充值");
    }

    /** The string the app hands to the Alipay (5) or WeChat (4) SDK; unsigned, as no provider is reachable here. */
    private String orderString(String id, int money, int payType, String subject) {
        String nonce = Long.toHexString(random.nextLong());
        if (payType == 5) {
            // Alipay's alipay.trade.app.pay request carries out_trade_no and total_amount inside a
            // JSON biz_content parameter, next to sign_type, sign, timestamp and version. This
            // string puts out_trade_no and total_amount at the top level and has none of those
            // other fields.
            return "app_id=local&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + id + "&total_amount="
                    + yuan(money) + "&subject=" + URLEncoder.encode(subject, StandardCharsets.UTF_8) + "&nonce=" + nonce;
        }
        // WeChat Pay's app payment takes a prepayid issued by WeChat, a package of Sign=WXPay and
        // a sign computed over the other fields. Here the prepayid is the local payment id, no
        // package is sent, and the sign is a random number in hex.
        return "appid=local&partnerid=local&prepayid=" + id + "&noncestr=" + nonce + "&timestamp="
                + System.currentTimeMillis() / 1000 + "&sign=" + Long.toHexString(random.nextLong()) + "&outTradeNo=" + id;
    }

    private TradeRespEntity trade(Member m, String tradeNo, int money, int payType) {
        TradeRespEntity t = new TradeRespEntity();
        t.tradeNo = tradeNo;
        t.memberId = m.memberId;
        t.money = money;
        t.payType = payType;
        t.actualPayStr = yuan(money);
        t.payTime = TIME.format(now());
        t.createdTime = t.payTime;
        t.updatedTime = t.payTime;
        return t;
    }

    // ------------------------------------------------------------------ helpers

    private <T> List<T> page(List<T> all, Req q) {
        total = all.size();
        int size = q.num("pageSize");
        int from = (Math.max(1, q.num("pageNum")) - 1) * size;
        return size <= 0 ? new ArrayList<>(all) : new ArrayList<>(all.subList(Math.min(from, total), Math.min(from + size, total)));
    }

    /** The absolute URL of a path this server serves under /files/ ("" stays ""). */
    private String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : getBaseUrl() + "/files/" + path;
    }

    private <T> T copy(Object from, Class<T> type) {
        return gson.fromJson(gson.toJsonTree(from), type);
    }

    private String id() {
        return String.valueOf(++seq);
    }

    private static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    /** A business error: answered as {state, desc}. */
    static class Fail extends RuntimeException {
        final int state;

        Fail(int state, String desc) {
            super(desc);
            this.state = state;
        }
    }

    // ------------------------------------------------------------------ state

    static class Seed {
        int minRecharge;
        List<Park> parks;
        List<Banner> banners;
        WeatherEntity weather;
        UpdateEntity version;
    }

    /** A park of the seed with its fee rule (fen): free minutes, then unitFee per started unit, up to maxFee. */
    static class Park extends ParkListByPositionRespEntity {
        int innerPayable;
        int freeMinutes;
        int unitMinutes;
        int unitFee;
        int maxFee;
    }

    static class Banner extends CarouselFigureEntity {
        int type;
    }

    static class Member {
        String memberId;
        String mobile;
        String credential;
        String created;
        String years = "";
        String portrait = "";
        int sex = -1;
        int fails;
        int balance;
        final List<MessageRespEntity> messages = new ArrayList<>();
        final Set<MessageRespEntity> unread = new HashSet<>();
        final List<TradeRespEntity> recharges = new ArrayList<>();
        final List<TradeRespEntity> payments = new ArrayList<>();
        final List<TradeRespEntity> refunds = new ArrayList<>();
    }

    static class Session {
        final String mobile;
        final long expires;

        Session(String mobile, long expires) {
            this.mobile = mobile;
            this.expires = expires;
        }
    }

    static class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static class Record {
        String id;
        String plate;
        String parkId;
        LocalDateTime entry;
        LocalDateTime exit;
        String enterPhoto = "";
        String exitPhoto = "";
        int paid;
        int debt;
        String debtId = "";
        String payOrderId = "";
        String refundStatus = "";
        String refundId = "";
        String refundReason = "";
        int refundMoney;
    }

    static class Payment {
        String id;
        String mobile;
        Map<String, Integer> parts;
        int money;
        int state;
        int payType;
        String created;
    }

    static class Recharge {
        String id;
        String mobile;
        int money;
        int payType;
        boolean paid;
        String created;
    }

    static class Appeal {
        String plate;
        int plateColor;
        String mobile;
        String idCardImg;
        String driveLicenseImg;
        boolean done;
    }
}
