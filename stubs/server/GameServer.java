/*
 * Serves the game from memory: an accept thread starts one daemon thread per socket, and each
 * thread unframes packets and hands them to handle while holding the server's monitor, so requests
 * from all connections run one at a time over the shared players and catalogue. Until a connection
 * has logged in with -1, any command other than -27, -43 and -2 gets a -50 reply. Each request
 * method checks its input, changes the player's state, replies on its own connection and records a
 * diary line. Messages for other players wait in their outbox until their own -7 farm request
 * marks the connection ready, and act() counts actions to finish quests and push their rewards.
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A stand-in for the game server, for running and testing the J2ME client on this machine (the
 * real server can't be had). Plain Java SE, no dependencies, all state in memory and lost on stop.
 *
 * Wire: [i8 cmd][u16 BE len][payload], big-endian Data*Stream fields, exactly in the order the
 * client's PacketHandler reads them. The client's empty -27 packet asks for a key; the answer is a
 * plaintext -27 (i8 n, n raw bytes, chained by the client into K[i] = K[i-1]^raw[i]) and from then on
 * every byte sent is XORed with K[wc++ % n]. Every K[i] has its high bit set and every client
 * command is negative, so an incoming packet whose first byte is negative is plain, otherwise it is
 * encrypted with the client's own cursor (K[rc++ % n]) over cmd, both length bytes and payload.
 *
 * Run: java -cp CLASSES server.GameServer [port]  (default: system property server.port or 9090).
 * Seeded players: demo/abc (id 1001), demo2/abc (id 1002, friend of demo), hoa/abc (id 1003).
 */
public final class GameServer {
    static final int ROW = 6, MAX_ROWS = 5, MAX_COINS = 5;
    static final int PLANT = 0, HARVEST = 1, WATER = 2, BUY = 3, PEST = 4, FERT = 5, COINS = 6, DECOR = 7, FEED = 8;
    static final String[] ACT = {"Trồng hoa", "Thu hoạch", "Tưới nước", "Mua vật phẩm", "Bắt sâu", "Bón phân",
            "Lượm tiền", "Trang trí", "Cho chim ăn"};
    static final String[] CAT_NAME = {"flower", "pot", "animal", "toy", "worm", "fertilizer", "special"};

    /** One catalogue entry; which of the extra fields count depends on the category. */
    static final class Item {
        int cat, id, lvl, gold, dina, exp;
        String name, desc = "";
        int harvest, grow, hexp, grade, frames = 1, time;

        Item(int cat, int id, String name, int lvl, int gold, int dina, int exp) {
            this.cat = cat; this.id = id; this.name = name; this.lvl = lvl; this.gold = gold; this.dina = dina; this.exp = exp;
        }
        Item flower(int harvest, int grow, int hexp, int frames) { this.harvest = harvest; this.grow = grow; this.hexp = hexp; this.frames = frames; return this; }
        Item grade(int g) { grade = g; return this; }
        Item animal(int hungerSecs, int frames) { time = hungerSecs; this.frames = frames; return this; }
        Item desc(String d) { desc = d; return this; }
        int price(int cur) { return cur == 0 ? gold : dina; }
    }

    /** A quest (or daily quest): steps {action, count} and reward items {kind, id, qty}. */
    static final class Quest {
        final int id, gold, dina, exp; final int[][] steps, items;
        Quest(int id, int gold, int dina, int exp, int[][] steps, int[][] items) {
            this.id = id; this.gold = gold; this.dina = dina; this.exp = exp; this.steps = steps; this.items = items;
        }
    }

    static final Quest[] QUESTS = {
        new Quest(1, 200, 0, 20, new int[][]{{PLANT, 1}, {WATER, 1}}, new int[][]{{0, 2, 2}}),
        new Quest(2, 300, 1, 30, new int[][]{{COINS, 1}, {PEST, 1}}, new int[][]{{5, 1, 1}}),
        new Quest(3, 500, 2, 50, new int[][]{{HARVEST, 1}, {DECOR, 1}, {FEED, 1}}, new int[][]{{1, 2, 1}}),
    };
    static final Quest[] DAILY = {
        new Quest(1, 100, 0, 10, new int[][]{{WATER, 3}}, new int[][]{{4, 1, 1}}),
        new Quest(2, 150, 1, 15, new int[][]{{PLANT, 2}}, new int[][]{{0, 1, 2}}),
        new Quest(3, 200, 1, 20, new int[][]{{COINS, 2}}, new int[][]{{5, 1, 1}}),
    };

    static final class Plot {
        int pot = -1, flower = -1, pest = -1, grow, cut, taken;
        long planted;
        boolean watered, fertilized;

        /**
         * Whole minutes left until ripe, from the real clock, less what fertilizer took off. Minutes, as the
         * client counts them: its Countdown takes one off remaining every 60 one-second ticks.
         */
        int remaining(long now) { return (int) Math.max(0, grow - (now - planted) / 60000 - cut); }
        boolean halfway(long now) { return remaining(now) <= grow / 2; }
        /** Coins appear from half-time on, one per tenth of the grow time, at most MAX_COINS. */
        int coins(long now) {
            if (flower == -1 || !halfway(now)) return 0;
            int since = grow - remaining(now) - (grow - grow / 2);
            return Math.max(0, Math.min(MAX_COINS, 1 + since / Math.max(1, grow / 10)) - taken);
        }
        boolean pestShown(long now) { return flower != -1 && pest != -1 && halfway(now); }
        void clearPlant() { flower = -1; pest = -1; grow = cut = taken = 0; watered = fertilized = false; }
    }

    static final class Pet {
        int kind; long fed;
        Pet(int kind, long fed) { this.kind = kind; this.fed = fed; }
    }

    static final class Player {
        int id, gold, dina, exp, gender, rows = 2, quest, daily;
        String name, pass, dailyDate = "";
        boolean dailyTaken;
        Conn conn;
        Plot[] plots = newPlots(12);
        int[] pens = newPens(6);
        List<Pet> pets = new ArrayList<Pet>();
        int[][] inv = new int[7][128];
        Set<Integer> friends = new LinkedHashSet<Integer>(), askedBy = new LinkedHashSet<Integer>();
        List<String> diary = new ArrayList<String>();
        List<P> outbox = new ArrayList<P>();
        int[] done = new int[ACT.length], questBase = new int[ACT.length], dailyBase = new int[ACT.length];

        Player(int id, String name, String pass, int gender, int gold, int dina, int exp) {
            this.id = id; this.name = name; this.pass = pass; this.gender = gender; this.gold = gold; this.dina = dina; this.exp = exp;
        }
        /** As the client counts it: level n starts at 50 * n * (n - 1) experience. */
        int level() { int n = 1; while (50 * (n + 1) * n <= exp) n++; return n; }
    }

    static Plot[] newPlots(int n) { Plot[] a = new Plot[n]; for (int i = 0; i < n; i++) a[i] = new Plot(); return a; }
    static int[] newPens(int n) { int[] a = new int[n]; Arrays.fill(a, -1); return a; }

    /** Packet builder: a command and its payload. */
    static final class P {
        final byte cmd; final ByteArrayOutputStream buf = new ByteArrayOutputStream(); final DataOutputStream out = new DataOutputStream(buf);
        P(int cmd) { this.cmd = (byte) cmd; }
        P b(int v) { try { out.writeByte(v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }
        P s(int v) { try { out.writeShort(v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }
        P i(int v) { try { out.writeInt(v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }
        P z(boolean v) { return b(v ? 1 : 0); }
        P u(String v) { try { out.writeUTF(v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }
        byte[] bytes() { return buf.toByteArray(); }
    }

    // ------------------------------------------------------------------ state
    final List<List<Item>> catalogue = new ArrayList<List<Item>>();
    final Map<Integer, Player> players = new LinkedHashMap<Integer, Player>();
    final List<Conn> conns = new ArrayList<Conn>();
    final SecureRandom random = new SecureRandom();
    ServerSocket socket;
    Thread acceptor;
    int nextId = 1004, connCount;
    final StringBuilder extra = new StringBuilder();

    GameServer() {
        for (int c = 0; c < 7; c++) catalogue.add(new ArrayList<Item>());
        add(new Item(0, 1, "Hoa Hồng", 1, 100, 1, 2).flower(3, 300, 10, 4));
        add(new Item(0, 2, "Hoa Cúc", 1, 150, 2, 3).flower(4, 600, 15, 4));
        add(new Item(0, 3, "Hoa Lan", 3, 300, 3, 5).flower(5, 1200, 30, 4));
        add(new Item(1, 1, "Chậu đất", 1, 200, 0, 1).grade(1));
        add(new Item(1, 2, "Chậu sứ", 2, 500, 5, 2).grade(2));
        add(new Item(1, 3, "Chậu vàng", 4, 1500, 15, 5).grade(3));
        add(new Item(2, 1, "Chim sẻ", 1, 500, 5, 5).animal(600, 4));
        add(new Item(2, 2, "Chim công", 1, 2000, 20, 10).animal(1200, 4));
        add(new Item(3, 1, "Hàng rào", 1, 300, 3, 1));
        add(new Item(3, 2, "Đèn lồng", 2, 600, 6, 2));
        add(new Item(3, 3, "Xích đu", 3, 1000, 10, 3));
        add(new Item(4, 1, "Sâu xanh", 1, 50, 1, 0));
        add(new Item(4, 2, "Sâu vàng", 2, 120, 2, 0));
        add(new Item(5, 1, "Phân NPK", 1, 80, 1, 1).grade(10));
        add(new Item(5, 2, "Phân hữu cơ", 2, 200, 2, 2).grade(25));
        add(new Item(6, 1, "Bình tưới vàng", 1, 0, 0, 0).desc("Tưới cây cho cả vườn"));
        add(new Item(6, 2, "Găng tay", 1, 0, 0, 0).desc("Bắt sâu không sợ bị cắn"));
        seed();
    }

    void add(Item it) { catalogue.get(it.cat).add(it); }

    Item find(int cat, int id) {
        if (cat < 0 || cat > 6) return null;
        for (Item it : catalogue.get(cat)) if (it.id == id) return it;
        return null;
    }

    void seed() {
        long now = System.currentTimeMillis();
        Player demo = new Player(1001, "demo", "abc", 0, 5000, 50, 150);
        Player demo2 = new Player(1002, "demo2", "abc", 1, 3000, 20, 50);
        Player hoa = new Player(1003, "hoa", "abc", 1, 8000, 80, 580);
        for (Player p : new Player[]{demo, demo2, hoa}) {
            players.put(p.id, p);
            diary(p, "Chào mừng " + p.name + " đến với vườn trên mây");
        }
        demo.friends.add(1002);
        demo2.friends.add(1001);
        // demo: a growing rose (pest shows at half time), a daisy past half time with coins and a
        // pest, a ripe orchid, two empty pots; a hungry sparrow; a fence in pen 0; some inventory.
        plant(demo.plots[0], 1, 1, now, 0);
        demo.plots[0].pest = 1;
        plant(demo.plots[1], 1, 2, now - 420 * 60000L, 0);
        demo.plots[1].pest = 1;
        plant(demo.plots[2], 2, 3, now - 1300 * 60000L, 0);
        demo.plots[3].pot = 1;
        demo.plots[11].pot = 1;
        demo.pets.add(new Pet(1, 0));
        demo.pens[0] = 1;
        int[][] inv = {{0, 1, 5}, {0, 2, 3}, {1, 1, 2}, {3, 2, 1}, {4, 1, 3}, {5, 1, 2}};
        for (int[] e : inv) demo.inv[e[0]][e[1]] = e[2];
        // demo2: a daisy past half time with coins and a pest (for visitors), a peacock, a lantern.
        plant(demo2.plots[0], 1, 2, now - 450 * 60000L, 0);
        demo2.plots[0].pest = 2;
        demo2.plots[1].pot = 2;
        demo2.pets.add(new Pet(2, now));
        demo2.pens[1] = 2;
        demo2.inv[0][1] = 2; demo2.inv[1][1] = 1; demo2.inv[4][1] = 1;
        // hoa: 30 experience short of level 4, and a ripe orchid (+30 when harvested).
        plant(hoa.plots[5], 3, 3, now - 1300 * 60000L, 0);
    }

    void plant(Plot pl, int pot, int flower, long at, int cut) {
        pl.pot = pot; pl.flower = flower; pl.planted = at; pl.grow = find(0, flower).grow; pl.cut = cut;
    }

    // ------------------------------------------------------------------ lifecycle
    public static GameServer start(int port) throws IOException {
        final GameServer g = new GameServer();
        g.socket = new ServerSocket();
        g.socket.setReuseAddress(true);
        g.socket.bind(new InetSocketAddress(port));
        g.acceptor = new Thread(new Runnable() {
            public void run() {
                while (!g.socket.isClosed()) {
                    try {
                        Socket s = g.socket.accept();
                        Conn c;
                        synchronized (g) { c = new Conn(g, s, ++g.connCount); g.conns.add(c); }
                        Thread t = new Thread(c, "conn-" + c.num);
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        if (!g.socket.isClosed()) e.printStackTrace();
                    }
                }
            }
        }, "accept-" + port);
        g.acceptor.setDaemon(true);
        g.acceptor.start();
        System.out.println("GameServer listening on port " + g.getPort());
        return g;
    }

    public int getPort() { return socket.getLocalPort(); }

    public void stop() {
        try { socket.close(); } catch (IOException ignored) { }
        List<Conn> all;
        synchronized (this) { all = new ArrayList<Conn>(conns); }
        for (Conn c : all) c.close();
        System.out.println("GameServer stopped");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 9090);
        start(port).acceptor.join();
    }

    // ------------------------------------------------------------------ connection
    static final class Conn implements Runnable {
        final GameServer g; final Socket s; final int num; final OutputStream out;
        byte[] key; int wc, rc, provider; Player p; boolean ready;

        Conn(GameServer g, Socket s, int num) throws IOException { this.g = g; this.s = s; this.num = num; out = s.getOutputStream(); }

        byte dec(int b) { return (byte) (b ^ key[rc++ % key.length]); }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                for (int b; (b = in.read()) >= 0; ) {
                    byte cmd = (byte) b;
                    byte[] data;
                    if (cmd < 0) {
                        data = new byte[in.readUnsignedShort()];
                        in.readFully(data);
                    } else {
                        if (key == null) throw new IOException("encrypted packet before the key");
                        cmd = dec(cmd);
                        int hi = dec(in.readByte()) & 0xFF, lo = dec(in.readByte()) & 0xFF;
                        data = new byte[hi << 8 | lo];
                        in.readFully(data);
                        for (int i = 0; i < data.length; i++) data[i] = dec(data[i]);
                    }
                    synchronized (g) { g.handle(this, cmd, data); }
                }
            } catch (IOException e) {
                if (!s.isClosed()) System.out.println(g.tag(this) + " closed: " + e.getMessage());
            } finally {
                close();
            }
        }

        synchronized void send(P pk) {
            byte[] body = pk.bytes();
            byte[] f = new byte[3 + body.length];
            f[0] = pk.cmd; f[1] = (byte) (body.length >> 8); f[2] = (byte) body.length;
            System.arraycopy(body, 0, f, 3, body.length);
            if (key != null) for (int i = 0; i < f.length; i++) f[i] ^= key[wc++ % key.length];
            try { out.write(f); out.flush(); } catch (IOException e) { close(); }
        }

        void close() {
            try { s.close(); } catch (IOException ignored) { }
            synchronized (g) {
                if (g.conns.remove(this)) System.out.println(g.tag(this) + " disconnected");
                if (p != null && p.conn == this) p.conn = null;
            }
        }
    }

    String tag(Conn c) { return "#" + c.num + (c.p != null ? " " + c.p.name : ""); }

    // ------------------------------------------------------------------ requests
    void handle(Conn c, byte cmd, byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        String note;
        extra.setLength(0);
        long now = System.currentTimeMillis();
        Player me = c.p;
        if (me == null && cmd != -27 && cmd != -43 && cmd != -1 && cmd != -2) {
            c.send(new P(-50).u("Bạn chưa đăng nhập"));
            note = "before login -> -50";
        } else {
            note = request(c, me, cmd, in, now);
        }
        System.out.println(new SimpleDateFormat("HH:mm:ss").format(new Date(now)) + " " + tag(c) + " [" + cmd + "] " + note + extra);
    }

    String request(Conn c, Player me, byte cmd, DataInputStream in, long now) throws IOException {
        switch (cmd) {
            case -27: return key(c);
            case -43: c.provider = in.readByte(); return "provider " + c.provider + " (no reply)";
            case -1: return login(c, in.readUTF(), in.readUTF(), in.readUTF());
            case -2: return register(c, in.readUTF(), in.readUTF());
            case -4: {
                P r = new P(-4).b(7);
                for (int k = 0; k < 7; k++) r.b(k).u(CAT_NAME[k]).i(Arrays.hashCode(catalogue(k).bytes()));
                c.send(r);
                return "versions -> -4 (7 categories)";
            }
            case -5: {
                int k = in.readByte();
                if (k < 0 || k > 6) return "unknown category " + k + " (no reply)";
                c.send(catalogue(k));
                return "catalogue " + k + " -> -5 (" + catalogue.get(k).size() + " entries)";
            }
            case -7: return farm(c, me, in.readInt(), now);
            case -6: {
                P r = new P(-6).s(me.friends.size());
                for (int id : me.friends) player(r, players.get(id));
                c.send(r);
                return "friends -> -6 (" + me.friends.size() + ")";
            }
            case -8: return quest(c, me);
            case -40: return daily(c, me, false);
            case -41: return daily(c, me, true);
            case -39: {
                int n = Math.min(50, me.diary.size());
                P r = new P(-39).s(n);
                for (int i = 0; i < n; i++) r.u(me.diary.get(me.diary.size() - 1 - i));
                c.send(r);
                return "diary -> -39 (" + n + " lines)";
            }
            case -36: {
                P r = new P(-36);
                String[] net = {"Viettel", "Mobifone", "Vinaphone"};
                int[] vnd = {10000, 20000, 50000};
                for (int v : vnd)
                    r.u("Nạp " + v / 1000 + ".000đ được " + v / 100 + " dina").u("8" + (v / 10000 + 1) + "85")
                     .u("SG NAP " + me.name + " " + net[Math.abs(c.provider) % 3]);
                c.send(r);
                return "top-up list -> -36 (3 SMS entries)";
            }
            case -10: return harvest(c, me, in.readShort(), now);
            case -11: return coins(c, me, in.readInt(), in.readShort(), now);
            case -12: return water(c, me, in.readInt(), in.readShort(), now);
            case -13: return gem(c, me, in.readByte());
            case -14: return buy(c, me, in.readByte(), in.readShort(), in.readShort(), in.readByte(), now);
            case -15: return fertilize(c, me, in.readShort(), in.readShort(), now);
            case -16: return pot(c, me, in.readShort(), in.readShort());
            case -17: return plantReq(c, me, in.readShort(), in.readShort(), now);
            case -18: return decorate(c, me, in.readShort(), in.readShort());
            case -19: return move(c, me, -19, in.readShort(), in.readShort());
            case -20: return move(c, me, -20, in.readShort(), in.readShort());
            case -23: return pest(c, me, in.readInt(), in.readShort(), now);
            case -24: return upgrade(c, me, in.readByte(), in.readShort());
            case -25: return feed(c, me, in.readShort(), now);
            case -30: return answer(me, in.readInt(), in.readBoolean());
            case -31: {
                int id = in.readInt();
                Player o = players.get(id);
                if (o == null || !me.friends.remove(id)) return "delete friend " + id + ": not a friend (no reply)";
                o.friends.remove(me.id);
                diary(me, "Bạn đã xóa " + o.name + " khỏi danh sách bạn bè");
                return "delete friend " + o.name + " (no reply)";
            }
            case -32: return ask(c, me, in.readInt());
            case -34: {
                int id = in.readInt();
                String text = in.readUTF();
                Player o = players.get(id);
                if (o == null || o == me) { c.send(new P(-50).u("Không tìm thấy người chơi")); return "chat to unknown " + id + " -> -50"; }
                push(o, new P(-34).i(me.id).u(me.name).u(text));
                // A server notice (the client shows it in chat as "Admin") when the line has to wait.
                if (o.conn == null) c.send(new P(-38).u(o.name + " không trực tuyến, tin nhắn sẽ được gửi khi " + o.name + " vào game"));
                return "chat to " + o.name + ": " + text + (o.conn != null ? " -> relayed -34" : " -> queued -34, -38 notice");
            }
            case -35: return search(c, me, in);
            default: return "unknown command (no reply)";
        }
    }

    String key(Conn c) {
        if (c.key != null) return "key again (ignored)";
        int n = 8;
        byte[] k = new byte[n], raw = new byte[n];
        for (int i = 0; i < n; i++) {
            k[i] = (byte) (random.nextInt(256) | 0x80);
            raw[i] = (byte) (i == 0 ? k[0] : k[i] ^ k[i - 1]);
        }
        P r = new P(-27).b(n);
        for (byte b : raw) r.b(b);
        c.send(r);
        c.key = k;
        return "key request -> -27 plain (" + n + " bytes), XOR from now on";
    }

    String login(Conn c, String user, String pass, String version) {
        Player p = byName(user);
        if (p == null || !p.pass.equals(pass)) {
            c.send(new P(-2).u("Đăng nhập thất bại").u(p == null ? "Tài khoản không tồn tại" : "Sai mật khẩu"));
            return "login " + user + " (version " + version + ") -> -2 " + (p == null ? "no such user" : "wrong password");
        }
        if (p.conn != null && p.conn != c) p.conn.close();
        p.conn = c;
        c.p = p;
        c.ready = false;
        c.send(new P(-3).i(p.id).u(p.name).i(p.exp).s(p.gender).i(p.gold).i(p.dina));
        return "login " + user + " (version " + version + ") -> -3 id " + p.id;
    }

    String register(Conn c, String user, String pass) {
        if (user.trim().length() == 0 || pass.length() == 0) {
            c.send(new P(-2).u("Đăng ký thất bại").u("Vui lòng nhập đầy đủ thông tin"));
            return "register empty -> -2";
        }
        if (byName(user) != null) {
            c.send(new P(-2).u("Đăng ký thất bại").u("Tên đăng nhập đã có người dùng"));
            return "register " + user + " -> -2 taken";
        }
        Player p = new Player(nextId++, user.trim(), pass, 0, 1000, 10, 0);
        p.inv[0][1] = 2; p.inv[1][1] = 2;
        players.put(p.id, p);
        diary(p, "Chào mừng " + p.name + " đến với vườn trên mây");
        c.send(new P(-2).u("Đăng ký thành công").u("Tài khoản " + p.name + " đã được tạo, mời bạn đăng nhập"));
        return "register " + user + " -> -2 id " + p.id;
    }

    Player byName(String name) {
        for (Player p : players.values()) if (p.name.equalsIgnoreCase(name)) return p;
        return null;
    }

    P catalogue(int k) {
        List<Item> list = catalogue.get(k);
        P r = new P(-5).b(k).s(list.size());
        for (Item it : list) {
            switch (k) {
                case 0: r.s(it.id).u(it.name).s(it.lvl).s(it.harvest).i(it.gold).i(it.dina).s(it.frames).s(it.grow)
                         .s(it.hexp).s(it.exp).s(3).s(it.id); break;
                case 1: r.s(it.id).u(it.name).s(it.lvl).i(it.gold).i(it.dina).b(it.grade).s(0).s(it.frames).i(0)
                         .s(0).s(it.exp).s(0).s(1).s(it.id); break;
                case 2: r.b(it.id).u(it.name).i(it.gold).i(it.dina).s(it.time).s(it.exp).b(1).s(it.frames).b(1).b(0); break;
                case 3: case 4: r.b(it.id).s(it.lvl).u(it.name).i(it.gold).i(it.dina).s(it.exp); break;
                case 5: r.b(it.id).s(it.lvl).u(it.name).b(it.grade).i(it.gold).i(it.dina).s(it.exp); break;
                default: r.b(it.id).u(it.name).u(it.desc);
            }
        }
        return r;
    }

    void player(P r, Player p) { r.i(p.id).u(p.name).i(p.exp).i(p.gold).i(p.dina).z(p.conn != null); }

    boolean hungry(Pet pet, long now) { return now - pet.fed > find(2, pet.kind).time * 1000L; }

    String farm(Conn c, Player me, int ownerId, long now) {
        Player o = players.get(ownerId);
        if (o == null) { c.send(new P(-50).u("Không tìm thấy người chơi")); return "farm of unknown " + ownerId + " -> -50"; }
        P r = new P(-7).i(o.id).s(o.plots.length);
        for (Plot pl : o.plots) {
            r.s(pl.pot);
            if (pl.pot == -1) continue;
            r.s(pl.flower);
            if (pl.flower == -1) continue;
            r.s(pl.coins(now)).i(pl.remaining(now)).i(pl.pestShown(now) ? pl.pest : -1).b(pl.watered ? 1 : 0).b(pl.fertilized ? 1 : 0);
        }
        r.s(o.pets.size());
        for (Pet pet : o.pets) r.s(pet.kind).b(0).z(hungry(pet, now));
        r.s(o.pens.length);
        for (int t : o.pens) r.s(t);
        int items = 0;
        if (o == me) {
            int[][] inv = new int[7][];
            for (int k = 0; k < 7; k++) inv[k] = me.inv[k].clone();
            for (Pet pet : me.pets) inv[2][pet.kind]++;
            List<int[]> list = new ArrayList<int[]>();
            for (int k = 0; k < 7; k++) for (int id = 0; id < inv[k].length; id++) if (inv[k][id] > 0) list.add(new int[]{k, id, inv[k][id]});
            r.s(list.size());
            for (int[] e : list) r.b(e[0]).s(e[1]).s(e[2]);
            items = list.size();
        }
        c.send(r);
        if (o == me && !c.ready) {
            c.ready = true;
            for (P pk : me.outbox) c.send(pk);
            me.outbox.clear();
        }
        return "farm of " + o.name + " -> -7 (" + o.plots.length + " plots, " + o.pets.size() + " pets, " + o.pens.length + " pens"
                + (o == me ? ", " + items + " inventory entries)" : ")");
    }

    /** Delivers a push now when the player's garden is up, otherwise at their next own -7. */
    void push(Player to, P pk) {
        if (to.conn != null && to.conn.ready) to.conn.send(pk); else to.outbox.add(pk);
    }

    String fail(Conn c, String text, String note) {
        c.send(new P(-50).u(text));
        return note + " -> -50 " + text;
    }

    boolean badPlot(Player p, int i) { return i < 0 || i >= p.plots.length; }

    String harvest(Conn c, Player me, int i, long now) {
        if (badPlot(me, i) || me.plots[i].flower == -1) return fail(c, "Không có cây để thu hoạch", "harvest " + i);
        Plot pl = me.plots[i];
        if (pl.remaining(now) > 0) return fail(c, "Cây chưa chín", "harvest " + i);
        Item f = find(0, pl.flower);
        int gold = f.harvest * f.gold / 2;
        me.gold += gold;
        me.exp += f.hexp;
        pl.clearPlant();
        c.send(new P(-10).s(i).i(gold).i(f.hexp));
        diary(me, "Bạn đã thu hoạch " + f.name + ": +" + gold + " gold, +" + f.hexp + " kinh nghiệm");
        act(me, HARVEST);
        return "harvest plot " + i + " " + f.name + " -> -10 +" + gold + " gold +" + f.hexp + " exp";
    }

    String coins(Conn c, Player me, int ownerId, int i, long now) {
        Player o = players.get(ownerId);
        if (o == null || badPlot(o, i)) return fail(c, "Không tìm thấy vườn", "collect coins owner " + ownerId + " plot " + i);
        Plot pl = o.plots[i];
        int n = pl.coins(now), gold = 0;
        if (n > 0) {
            gold = n * Math.max(1, find(0, pl.flower).gold / 10);
            pl.taken += n;
            me.gold += gold;
            diary(me, "Bạn đã lượm " + gold + " gold" + (o == me ? "" : " trong vườn của " + o.name));
            if (o != me) diary(o, me.name + " đã lượm " + gold + " gold trong vườn của bạn");
        }
        c.send(new P(-11).i(o.id).s(i).i(gold));
        if (n > 0) act(me, COINS);
        return "collect coins " + o.name + " plot " + i + " -> -11 " + gold + " gold";
    }

    String water(Conn c, Player me, int ownerId, int i, long now) {
        Player o = players.get(ownerId);
        if (o == null || badPlot(o, i) || o.plots[i].flower == -1) return "water owner " + ownerId + " plot " + i + ": nothing to water (no reply)";
        o.plots[i].watered = true;
        String f = find(0, o.plots[i].flower).name;
        diary(me, "Bạn đã tưới nước cho " + f + (o == me ? "" : " trong vườn của " + o.name));
        if (o != me) diary(o, me.name + " đã tưới nước cho " + f + " trong vườn của bạn");
        act(me, WATER);
        return "water " + o.name + " plot " + i + " (no reply)";
    }

    String gem(Conn c, Player me, int step) {
        int price = 1000 * me.rows;
        if (me.rows >= MAX_ROWS) return fail(c, "Bạn đã mở hết tầng mây", "gem step " + step);
        if (step == 0) { c.send(new P(-13).b(0).i(price)); return "gem price -> -13 (0, " + price + ")"; }
        if (me.gold < price) return fail(c, "Không đủ tiền", "gem buy");
        me.gold -= price;
        me.rows++;
        Plot[] plots = newPlots(me.rows * ROW);
        System.arraycopy(me.plots, 0, plots, 0, me.plots.length);
        int[] pens = newPens((me.rows - 1) * ROW);
        System.arraycopy(me.pens, 0, pens, 0, me.pens.length);
        me.plots = plots;
        me.pens = pens;
        c.send(new P(-13).b(1).i(price));
        diary(me, "Bạn đã mở tầng mây thứ " + me.rows + " (" + price + " gold)");
        return "gem buy -> -13 (1, " + price + "), rows now " + me.rows;
    }

    String buy(Conn c, Player me, int cat, int id, int qty, int cur, long now) {
        String note = "buy cat " + cat + " id " + id + " x" + qty + " cur " + cur;
        Item it = cat >= 0 && cat <= 5 ? find(cat, id) : null;
        if (it == null) return fail(c, "Vật phẩm không có bán", note);
        if (qty < 1 || qty > 99 || (cur != 0 && cur != 1)) return fail(c, "Số lượng không hợp lệ", note);
        if (it.price(cur) <= 0) return fail(c, "Vật phẩm này không bán bằng " + (cur == 0 ? "gold" : "dina"), note);
        if (cat != 2 && me.level() < it.lvl) return fail(c, "Bạn chưa đủ cấp độ để mua " + it.name, note);
        int total = it.price(cur) * qty;
        if ((cur == 0 ? me.gold : me.dina) < total) return fail(c, "Không đủ tiền", note);
        if (cur == 0) me.gold -= total; else me.dina -= total;
        if (cat == 2) for (int k = 0; k < qty; k++) me.pets.add(new Pet(id, now));
        else me.inv[cat][id] += qty;
        c.send(new P(-14).b(cat).s(id).s(qty).b(cur).i(total));
        diary(me, "Bạn đã mua " + qty + " " + it.name + " (" + total + " " + (cur == 0 ? "gold" : "dina") + ")");
        act(me, BUY);
        return note + " -> -14 total " + total;
    }

    String fertilize(Conn c, Player me, int i, int fid, long now) {
        String note = "fertilize plot " + i + " with " + fid;
        if (badPlot(me, i) || me.plots[i].flower == -1) return fail(c, "Không có cây để bón phân", note);
        Plot pl = me.plots[i];
        Item f = find(5, fid);
        if (f == null || me.inv[5][fid] <= 0) return fail(c, "Bạn không có phân bón này", note);
        if (pl.fertilized) return fail(c, "Cây đã được bón phân rồi", note);
        int rem = pl.remaining(now);
        if (rem == 0) return fail(c, "Cây đã chín", note);
        int cut = Math.min(rem, pl.grow * f.grade / 100);
        pl.cut += cut;
        pl.fertilized = true;
        me.inv[5][fid]--;
        c.send(new P(-15).s(i).s(cut).s(fid));
        diary(me, "Bạn đã bón " + f.name + " cho " + find(0, pl.flower).name);
        act(me, FERT);
        return note + " -> -15 minus " + cut + " min";
    }

    String pot(Conn c, Player me, int i, int potId) {
        String note = "pot plot " + i + " id " + potId;
        if (badPlot(me, i)) return fail(c, "Ô không hợp lệ", note);
        Plot pl = me.plots[i];
        if (potId == -1) {
            if (pl.pot == -1) return fail(c, "Ô này không có chậu", note);
            if (pl.flower != -1) return fail(c, "Chậu đang có cây", note);
            me.inv[1][pl.pot]++;
            diary(me, "Bạn đã cất " + find(1, pl.pot).name + " vào kho");
            pl.pot = -1;
        } else {
            if (pl.pot != -1) return fail(c, "Ô này đã có chậu", note);
            if (find(1, potId) == null || me.inv[1][potId] <= 0) return fail(c, "Bạn không có chậu này", note);
            me.inv[1][potId]--;
            pl.pot = potId;
            diary(me, "Bạn đã đặt " + find(1, potId).name + " vào vườn");
        }
        c.send(new P(-16).s(i).s(potId));
        return note + " -> -16";
    }

    String plantReq(Conn c, Player me, int i, int fid, long now) {
        String note = (fid == -1 ? "till plot " : "plant plot ") + i + (fid == -1 ? "" : " flower " + fid);
        if (badPlot(me, i) || me.plots[i].pot == -1) return fail(c, "Ô này không có chậu", note);
        Plot pl = me.plots[i];
        if (fid == -1) {
            if (pl.flower == -1) return fail(c, "Chậu không có cây", note);
            diary(me, "Bạn đã làm đất, bỏ cây " + find(0, pl.flower).name);
            pl.clearPlant();
            c.send(new P(-17).s(i).s(-1).s(0));
            return note + " -> -17 cleared";
        }
        Item f = find(0, fid);
        if (pl.flower != -1) return fail(c, "Chậu đã có cây", note);
        if (f == null || me.inv[0][fid] <= 0) return fail(c, "Bạn không có hạt giống này", note);
        me.inv[0][fid]--;
        plant(pl, pl.pot, fid, now, 0);
        pl.pest = random.nextInt(2) == 0 ? catalogue.get(4).get(random.nextInt(catalogue.get(4).size())).id : -1;
        c.send(new P(-17).s(i).s(fid).s(f.grow));
        diary(me, "Bạn đã trồng " + f.name);
        act(me, PLANT);
        return note + " -> -17 grows " + f.grow + " min";
    }

    String decorate(Conn c, Player me, int i, int toy) {
        String note = "pen " + i + " toy " + toy;
        if (i < 0 || i >= me.pens.length) return fail(c, "Ô không hợp lệ", note);
        if (toy == -1) {
            if (me.pens[i] == -1) return fail(c, "Ô này không có đồ trang trí", note);
            me.inv[3][me.pens[i]]++;
            diary(me, "Bạn đã cất " + find(3, me.pens[i]).name + " vào kho");
            me.pens[i] = -1;
        } else {
            if (me.pens[i] != -1) return fail(c, "Ô này đã có đồ trang trí", note);
            if (find(3, toy) == null || me.inv[3][toy] <= 0) return fail(c, "Bạn không có đồ trang trí này", note);
            me.inv[3][toy]--;
            me.pens[i] = toy;
            diary(me, "Bạn đã trang trí " + find(3, toy).name);
        }
        c.send(new P(-18).s(i).s(toy));
        if (toy != -1) act(me, DECOR);
        return note + " -> -18";
    }

    /** -19 moves a pot (with its plant), -20 a decoration; the reply always ends the client's drag. */
    String move(Conn c, Player me, int cmd, int from, int to) {
        boolean pots = cmd == -19;
        int n = pots ? me.plots.length : me.pens.length;
        String note = (pots ? "move pot " : "move decoration ") + from + " -> " + to;
        if (from < 0 || to < 0 || from >= n || to >= n) { c.send(new P(cmd).s(from).s(Math.max(0, Math.min(n - 1, to)))); return note + ": bad slot"; }
        boolean taken = pots ? me.plots[to].pot != -1 : me.pens[to] != -1;
        boolean empty = pots ? me.plots[from].pot == -1 : me.pens[from] == -1;
        if (from != to && (taken || empty)) {
            c.send(new P(-50).u(taken ? (pots ? "Ô này đã có chậu" : "Ô này đã có đồ trang trí") : "Không có gì để di chuyển"));
            c.send(new P(cmd).s(from).s(to));
            return note + " -> -50 rejected, " + cmd;
        }
        if (pots) { Plot t = me.plots[to]; me.plots[to] = me.plots[from]; me.plots[from] = t; }
        else { int t = me.pens[to]; me.pens[to] = me.pens[from]; me.pens[from] = t; }
        c.send(new P(cmd).s(from).s(to));
        return note + " -> " + cmd;
    }

    String pest(Conn c, Player me, int ownerId, int i, long now) {
        Player o = players.get(ownerId);
        String note = "catch pest owner " + ownerId + " plot " + i;
        if (o == null || badPlot(o, i) || !o.plots[i].pestShown(now)) return fail(c, "Không có sâu", note);
        int worm = o.plots[i].pest;
        o.plots[i].pest = -1;
        me.inv[4][worm]++;
        c.send(new P(-23).s(i).s(worm));
        diary(me, "Bạn đã bắt được " + find(4, worm).name + (o == me ? "" : " trong vườn của " + o.name));
        if (o != me) diary(o, me.name + " đã bắt sâu giúp vườn của bạn");
        act(me, PEST);
        return note + " -> -23 worm " + worm;
    }

    String upgrade(Conn c, Player me, int step, int i) {
        String note = "upgrade step " + step + " plot " + i;
        if (badPlot(me, i) || me.plots[i].pot == -1) return fail(c, "Ô này không có chậu", note);
        Item cur = find(1, me.plots[i].pot), next = null;
        for (Item it : catalogue.get(1)) if (it.grade == cur.grade + 1) next = it;
        if (next == null) return fail(c, cur.name + " đã đạt cấp cao nhất", note);
        int gold = next.gold / 2, worm = 1, qty = cur.grade;
        P r = new P(-24).b(step == 0 ? 0 : 1).s(i).s(next.id).i(gold).s(worm).s(qty);
        if (step == 0) { c.send(r); return note + " -> -24 quote " + gold + " gold + " + qty + " worms"; }
        if (me.gold < gold) return fail(c, "Không đủ tiền", note);
        if (me.inv[4][worm] < qty) return fail(c, "Không đủ " + find(4, worm).name, note);
        me.gold -= gold;
        me.inv[4][worm] -= qty;
        me.plots[i].pot = next.id;
        c.send(r);
        diary(me, "Bạn đã nâng cấp " + cur.name + " thành " + next.name);
        return note + " -> -24 done, pot " + next.id;
    }

    String feed(Conn c, Player me, int kind, long now) {
        int fed = 0;
        for (Pet pet : me.pets) if (pet.kind == kind && hungry(pet, now)) { pet.fed = now; fed++; }
        if (fed == 0) return fail(c, "Vật nuôi đã no!", "feed " + kind);
        c.send(new P(-25).s(kind));
        diary(me, "Bạn đã cho " + find(2, kind).name + " ăn");
        act(me, FEED);
        return "feed " + kind + " (" + fed + " pets) -> -25";
    }

    String answer(Player me, int askerId, boolean yes) {
        Player o = players.get(askerId);
        if (o == null || !me.askedBy.remove(askerId)) return "friend answer to " + askerId + ": no such request (no reply)";
        if (yes) {
            me.friends.add(o.id);
            o.friends.add(me.id);
            diary(me, "Bạn và " + o.name + " đã trở thành bạn bè");
            diary(o, "Bạn và " + me.name + " đã trở thành bạn bè");
        }
        P r = new P(-30);
        r.i(me.id).u(me.name).i(me.exp).i(me.gold).i(me.dina).z(yes);
        push(o, r);
        return "friend answer to " + o.name + " " + (yes ? "yes" : "no") + " -> -30 to " + o.name;
    }

    String ask(Conn c, Player me, int id) {
        Player o = players.get(id);
        String note = "friend request to " + id;
        if (o == null || o == me) return fail(c, "Không tìm thấy người chơi", note);
        if (me.friends.contains(id)) return fail(c, o.name + " đã là bạn của bạn", note);
        if (o.askedBy.contains(me.id)) return fail(c, "Bạn đã gửi lời mời tới " + o.name + " rồi", note);
        o.askedBy.add(me.id);
        push(o, new P(-32).i(me.id).u(me.name));
        c.send(new P(-50).u("Đã gửi lời mời kết bạn tới " + o.name));
        return note + " (" + o.name + ") -> -32 to " + o.name + (o.conn != null ? "" : " (queued)") + ", -50 to sender";
    }

    String search(Conn c, Player me, DataInputStream in) throws IOException {
        int kind = in.readByte();
        String name = kind == 0 ? in.readUTF().toLowerCase() : null;
        int v = kind == 1 || kind == 2 ? in.readInt() : kind == 3 ? in.readByte() : 0;
        List<Player> found = new ArrayList<Player>();
        for (Player p : players.values()) {
            if (p == me || found.size() >= 20) continue;
            if (kind == 0 ? p.name.toLowerCase().contains(name) : kind == 1 ? p.level() == v : kind == 2 ? p.gold >= v : kind == 3 && p.gender == v) found.add(p);
        }
        P r = new P(-35).s(found.size());
        for (Player p : found) player(r, p);
        c.send(r);
        return "search kind " + kind + " " + (name != null ? name : String.valueOf(v)) + " -> -35 (" + found.size() + ")";
    }

    // ------------------------------------------------------------------ quests and diary
    void diary(Player p, String line) {
        p.diary.add(new SimpleDateFormat("HH:mm dd/MM").format(new Date()) + " " + line);
    }

    static void items(P r, int[][] items) {
        r.s(items.length);
        for (int[] e : items) r.b(e[0]).s(e[1]).s(e[2]);
    }

    static void rows(P r, Quest q, int[] done, int[] base, boolean shortCount) {
        if (shortCount) r.s(q.steps.length); else r.b(q.steps.length);
        for (int[] st : q.steps) {
            int got = done == null ? 0 : Math.min(st[1], done[st[0]] - base[st[0]]);
            r.b(st[0]).u(ACT[st[0]]).s(st[1]).u("Đã làm " + got + "/" + st[1]);
        }
    }

    String quest(Conn c, Player me) {
        if (me.quest >= QUESTS.length) return fail(c, "Bạn đã hoàn thành tất cả nhiệm vụ", "quest");
        Quest q = QUESTS[me.quest];
        P r = new P(-8).s(q.id).s(q.gold).s(q.dina).s(q.exp);
        items(r, q.items);
        rows(r, q, me.done, me.questBase, false);
        c.send(r);
        return "quest -> -8 quest " + q.id;
    }

    void newDay(Player me) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!today.equals(me.dailyDate)) { me.dailyDate = today; me.daily = 0; me.dailyTaken = false; }
    }

    String daily(Conn c, Player me, boolean accept) {
        newDay(me);
        if (me.daily >= DAILY.length) {
            if (accept) return fail(c, "Bạn đã hoàn thành hết nhiệm vụ trong ngày!", "daily accept");
            c.send(new P(-40).b(-1));
            return "daily -> -40 (-1, all done)";
        }
        Quest q = DAILY[me.daily];
        if (accept) {
            if (me.dailyTaken) return fail(c, "Bạn đã nhận nhiệm vụ này rồi", "daily accept");
            me.dailyTaken = true;
            me.dailyBase = me.done.clone();
            c.send(new P(-41).s(me.daily + 1).i(q.id).i(q.steps[0][1]));
            diary(me, "Bạn đã nhận nhiệm vụ mỗi ngày " + q.id);
            return "daily accept -> -41 quest " + q.id;
        }
        P r = new P(-40).b(me.daily + 1).i(q.gold).i(q.dina).i(q.exp).i(q.id).i(q.steps[0][1]);
        items(r, q.items);
        r.z(me.dailyTaken);
        rows(r, q, me.dailyTaken ? me.done : null, me.dailyBase, true);
        c.send(r);
        return "daily -> -40 day quest " + q.id + (me.dailyTaken ? " (taken)" : "");
    }

    static boolean met(Quest q, int[] done, int[] base) {
        for (int[] st : q.steps) if (done[st[0]] - base[st[0]] < st[1]) return false;
        return true;
    }

    /** Counts an action; pushes -9 (quest) or -42 (daily quest) when that finishes one. */
    void act(Player me, int action) {
        me.done[action]++;
        if (me.quest < QUESTS.length && met(QUESTS[me.quest], me.done, me.questBase)) {
            reward(me, QUESTS[me.quest], -9);
            me.quest++;
            me.questBase = me.done.clone();
        }
        newDay(me);
        if (me.dailyTaken && me.daily < DAILY.length && met(DAILY[me.daily], me.done, me.dailyBase)) {
            reward(me, DAILY[me.daily], -42);
            me.daily++;
            me.dailyTaken = false;
        }
    }

    void reward(Player me, Quest q, int cmd) {
        me.gold += q.gold;
        me.dina += q.dina;
        me.exp += q.exp;
        for (int[] e : q.items) me.inv[e[0]][e[1]] += e[2];
        P r = new P(cmd).s(q.id).s(q.gold).s(q.dina).s(q.exp);
        items(r, q.items);
        push(me, r);
        diary(me, "Bạn đã hoàn thành " + (cmd == -9 ? "nhiệm vụ " : "nhiệm vụ mỗi ngày ") + q.id + ": +" + q.gold + " gold, +"
                + q.dina + " dina, +" + q.exp + " kinh nghiệm");
        extra.append(", finished ").append(cmd == -9 ? "quest " : "daily quest ").append(q.id).append(" -> pushed ").append(cmd);
    }
}
