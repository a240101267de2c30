// Stand-in for the app's trading, CRM self-registration and brand-config servers: the in-memory
// state behind them. Rates follow a bounded random walk; every answer is computed from this state.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.*;

class Market {
	static final long MIN = 60000, HOUR = 60 * MIN, DAY = 24 * HOUR;
	static final long[] PERIOD = {MIN, 5 * MIN, 15 * MIN, 30 * MIN, HOUR, 4 * HOUR, DAY, 7 * DAY};

	/** Ends a request: code 200 answers the failure envelope with the message, others that HTTP status. */
	static class Http extends RuntimeException {
		final int code;

		Http(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	static class Seed {
		Brand brand;
		Ins[] instruments;
		Acc[] accounts, traders;
		long tickMillis = 1000;
		int sessionMinutes = 30;
		double newBalance = 10000, newLeverage = 100, minAllocation = 50;
	}

	static class Brand {
		String name, version, domain, demoPlatformID, livePlatformID;
	}

	static class Ins {
		String name, desc, ccy, type = "FOREX", group = "Forex";
		int digits = 5, spread = 10, mode = 2; // spread in points; mode is the TradeMode (2 = full)
		double price, contract = 100000, min = 1000, max = 10000000, step = 1000, leverage = 100, vol = 0.0002; // vol: sigma per minute
		double bid, ask;
		long time, seq;
		final List<double[]> bars = new ArrayList<>(); // {start, open, high, low, close, ticks}: minutes, hours further back
	}

	static class Acc {
		String login, password, name, email, currency = "USD", nickname, avatar, country;
		double balance, credit, leverage = 100, initial;
		boolean real, joined, finished, suspendedAccepted, diversityAccepted;
		boolean copySuspended, diversityExceeded; // alerts set by the broker (seedable), besides those the account's copies raise
		int trades;
		Boolean regulated; // social regulation (suitability test); unset: real accounts are regulated
		long joinDate;
		final Map<Long, Pos> open = new LinkedHashMap<>();
		final Map<Long, Pend> pending = new LinkedHashMap<>();
		final List<Pos> closed = new ArrayList<>();
		final Set<String> tokens = new HashSet<>();
		final Map<String, double[]> follows = new LinkedHashMap<>(); // master nickname -> {copy type, amount}
		final Map<String, String> answers = new HashMap<>(); // suitability questionnaire
		Book[] book; // seeded positions and orders
	}

	/** A seeded trade: an open position (type < 0), a pending order at offset from the bid (type 0..3), or one closed days ago. */
	static class Book {
		String ins;
		int side, type = -1;
		double units, offset, days;
	}

	static class Pos implements Cloneable {
		long id, openTime, closeTime;
		Ins ins;
		int side, trigger, link; // side 0 buy, 1 sell; trigger 0 order, 1 stop loss, 2 take profit; link 0 linked, 1 unlinked
		double units, open, close, sl, tp, pl;
		String guru; // nickname of the copied master
		Pos master;

		Pos copy() {
			try {
				return (Pos) clone();
			} catch (CloneNotSupportedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	static class Pend {
		long id, time, exp;
		Ins ins;
		int type; // 0 buy limit, 1 sell limit, 2 buy stop, 3 sell stop
		double units, price, sl, tp;
	}

	static class Sess {
		final String id;
		final Acc acc;
		long seen;
		final List<Object> closed = new ArrayList<>(), deletedOpen = new ArrayList<>(), deletedPending = new ArrayList<>();
		final List<Object[]> results = new ArrayList<>(); // {time, order execution result}

		Sess(String id, Acc acc, long seen) {
			this.id = id;
			this.acc = acc;
			this.seen = seen;
		}
	}

	final Seed seed;
	final Map<String, Ins> ins = new LinkedHashMap<>();
	final Map<String, Acc> accounts = new LinkedHashMap<>();
	final Map<String, Sess> sessions = new HashMap<>();
	final Map<String, String> crm = new HashMap<>(); // CRM session -> webtrader domain
	/**
	 * The seed is fixed, so each run with the same seed data and start time replays the same rate
	 * walk and bar history, unlike a live price feed; the seeded traders' past trades come from
	 * their own generators, seeded from each nickname's hash.
	 */
	final Random rnd = new Random(7);
	long ids = 1000, seq;

	Market(Seed seed, long now) {
		this.seed = seed;
		for (Ins i : seed.instruments) {
			ins.put(i.name, i);
			history(i, now);
		}
		for (Acc a : seed.accounts) {
			add(a);
			for (Book b : a.book == null ? new Book[0] : a.book) book(a, b, now);
		}
		for (Acc t : seed.traders) {
			t.login = "trader-" + t.nickname;
			t.joined = true;
			t.joinDate = now - 400 * DAY;
			if (t.avatar == null) t.avatar = t.nickname.toLowerCase(Locale.ROOT);
			add(t);
			trade(t, now);
		}
	}

	void book(Acc a, Book b, long now) {
		Ins i = ins.get(b.ins);
		if (b.type >= 0) {
			Pend o = new Pend();
			o.id = ++ids;
			o.ins = i;
			o.type = b.type;
			o.units = b.units;
			o.price = round(i, i.bid * (1 + b.offset));
			o.time = now;
			a.pending.put(o.id, o);
		} else if (b.days > 0) {
			Pos p = open(a, i, b.side, b.units, 0, 0, now - (long) (b.days * DAY));
			a.open.remove(p.id);
			p.open = at(i, p.openTime, p.side == 0);
			p.closeTime = p.openTime + HOUR;
			p.close = at(i, p.closeTime, p.side != 0);
			p.pl = money(pl(a, p, p.close));
			a.closed.add(p);
		} else open(a, i, b.side, b.units, 0, 0, now);
	}

	Acc add(Acc a) {
		a.initial = a.balance;
		accounts.put(a.login, a);
		return a;
	}

	// ---- rates and bars

	/** Walks back from the seed price: minute bars for the last day, hourly bars for 400 days before. */
	void history(Ins i, long now) {
		int n = 400 * 24 + 1440;
		long end = now / MIN * MIN;
		long[] t = new long[n + 1];
		double[] v = new double[n + 1];
		t[n] = end;
		v[n] = i.price;
		for (int k = n - 1; k >= 0; k--) {
			int m = n - k;
			t[k] = m <= 1440 ? end - m * MIN : end - DAY - (m - 1440) * HOUR;
			v[k] = walk(i, v[k + 1], (t[k + 1] - t[k]) / (double) MIN);
		}
		for (int k = 0; k < n; k++) {
			double o = round(i, v[k]), c = round(i, v[k + 1]), s = i.vol * Math.sqrt((t[k + 1] - t[k]) / (double) MIN) / 2;
			i.bars.add(new double[] {t[k], o, round(i, Math.max(o, c) * (1 + s * Math.abs(rnd.nextGaussian()))),
					round(i, Math.min(o, c) * (1 - s * Math.abs(rnd.nextGaussian()))), c, 1 + rnd.nextInt(60)});
		}
		quote(i, i.price, now);
	}

	double walk(Ins i, double p, double minutes) {
		p += p * i.vol * Math.sqrt(minutes) * rnd.nextGaussian() + (i.price - p) * Math.min(1, minutes / 10000);
		return Math.max(i.price * 0.9, Math.min(i.price * 1.1, p));
	}

	/** One random step of every instrument (a nominal second). */
	void tick(long now) {
		for (Ins i : ins.values()) quote(i, walk(i, i.bid, 1 / 60.0), now);
	}

	/** Sets the bid (the ask follows at the spread), extends the minute bar and settles what the new rate triggers. */
	void quote(Ins i, double bid, long now) {
		i.bid = round(i, bid);
		i.ask = round(i, i.bid + i.spread * point(i));
		i.time = now;
		i.seq = ++seq;
		double[] b = i.bars.get(i.bars.size() - 1);
		long start = now / MIN * MIN;
		if (b[0] == start) {
			b[2] = Math.max(b[2], i.bid);
			b[3] = Math.min(b[3], i.bid);
			b[4] = i.bid;
			b[5]++;
		} else if (b[0] < start) {
			i.bars.add(new double[] {start, b[4], Math.max(b[4], i.bid), Math.min(b[4], i.bid), i.bid, 1});
		}
		settle(i, now);
	}

	/** Fills crossed pending orders, drops expired ones and closes positions whose stop loss or take profit was hit. */
	void settle(Ins i, long now) {
		for (Acc a : accounts.values()) {
			for (Pend o : new ArrayList<>(a.pending.values())) {
				boolean expired = o.exp > 0 && now > o.exp;
				if (expired || o.ins == i && crossed(o.type, i, o.price)) {
					a.pending.remove(o.id);
					post(a, 2, o.id);
					if (!expired && free(a) >= margin(a, i, o.units, o.price)) open(a, i, o.type % 2, o.units, o.sl, o.tp, now);
				}
			}
			for (Pos p : new ArrayList<>(a.open.values())) {
				if (p.ins != i) continue;
				double r = rate(p), s = p.side == 0 ? 1 : -1;
				if (p.sl > 0 && (r - p.sl) * s <= 0) close(a, p, p.units, 1, now);
				else if (p.tp > 0 && (r - p.tp) * s >= 0) close(a, p, p.units, 2, now);
			}
		}
	}

	/** True when the market has reached the pending order's price (placing it there is then invalid). */
	static boolean crossed(int type, Ins i, double price) {
		boolean buy = type % 2 == 0;
		double r = buy ? i.ask : i.bid;
		return type < 2 == buy ? r <= price : r >= price;
	}

	/** The bid (or ask) at time t, from the bars. */
	static double at(Ins i, long t, boolean ask) {
		List<double[]> b = i.bars;
		int lo = 0, hi = b.size() - 1;
		while (lo < hi) {
			int mid = (lo + hi + 1) / 2;
			if (b.get(mid)[0] <= t) lo = mid;
			else hi = mid - 1;
		}
		return round(i, b.get(lo)[4] + (ask ? i.spread * point(i) : 0));
	}

	static long align(long t, int period) {
		if (period == 8) return Instant.ofEpochMilli(t).atZone(ZoneOffset.UTC).toLocalDate().withDayOfMonth(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
		long p = PERIOD[period], shift = period == 7 ? 4 * DAY : 0; // weeks start on Monday
		return Math.floorDiv(t - shift, p) * p + shift;
	}

	Object bars(Ins i, int period, long from, boolean last, long now) {
		if (period < 0 || period > 8) throw new Http(200, "Unknown chart period");
		TreeMap<Long, double[]> out = new TreeMap<>();
		long current = align(now, period);
		for (double[] b : i.bars) {
			long k = align((long) b[0], period);
			if (k < from || k == current && !last) continue; // bars that start at or after startTime, as the app counts them
			double[] o = out.get(k);
			if (o == null) out.put(k, b.clone());
			else {
				o[2] = Math.max(o[2], b[2]);
				o[3] = Math.min(o[3], b[3]);
				o[4] = b[4];
				o[5] += b[5];
			}
		}
		List<Object> list = new ArrayList<>();
		out.forEach((k, b) -> list.add(map("StartTime", date(k), "Open", bd(b[1], i.digits), "High", bd(b[2], i.digits),
				"Low", bd(b[3], i.digits), "Close", bd(b[4], i.digits), "Volume", (long) b[5])));
		return ok(list);
	}

	Object rates(long since) {
		List<Object> list = new ArrayList<>();
		for (Ins i : ins.values())
			if (i.seq > since) list.add(map("Name", i.name, "BidRate", bd(i.bid, i.digits), "AskRate", bd(i.ask, i.digits), "Time", date(i.time)));
		return ok(map("InstrumentRates", list));
	}

	Object daily(Ins i, long now) {
		double h = i.bid, l = i.bid;
		for (int k = i.bars.size() - 1; k >= 0 && i.bars.get(k)[0] >= now / DAY * DAY; k--) {
			h = Math.max(h, i.bars.get(k)[2]);
			l = Math.min(l, i.bars.get(k)[3]);
		}
		return map("InstrumentName", i.name, "High", bd(h, i.digits), "Low", bd(l, i.digits));
	}

	// ---- account arithmetic

	static double rate(Pos p) {
		return p.side == 0 ? p.ins.bid : p.ins.ask;
	}

	/** Converts the instrument's quote currency into the account currency at current rates. */
	double q2a(Acc a, Ins i) {
		if (i.ccy.equals(a.currency)) return 1;
		Ins d = ins.get(i.ccy + a.currency), v = ins.get(a.currency + i.ccy);
		return d != null ? d.bid : v != null ? 1 / v.ask : 1;
	}

	double pl(Acc a, Pos p, double r) {
		return (r - p.open) * (p.side == 0 ? 1 : -1) * p.units * q2a(a, p.ins);
	}

	double margin(Acc a, Ins i, double units, double r) {
		return units * r * q2a(a, i) / Math.min(a.leverage, i.leverage);
	}

	double used(Acc a) {
		double m = 0;
		for (Pos p : a.open.values()) m += margin(a, p.ins, p.units, p.open);
		return m;
	}

	double equity(Acc a) {
		double e = a.balance + a.credit;
		for (Pos p : a.open.values()) e += pl(a, p, rate(p));
		return e;
	}

	double free(Acc a) {
		return equity(a) - used(a);
	}

	Pos open(Acc a, Ins i, int side, double units, double sl, double tp, long now) {
		Pos p = new Pos();
		p.id = ++ids;
		p.ins = i;
		p.side = side;
		p.units = units;
		p.open = side == 0 ? i.ask : i.bid;
		p.sl = sl;
		p.tp = tp;
		p.openTime = now;
		a.open.put(p.id, p);
		return p;
	}

	/** Closes units of p at the current rate (a partial close splits off a closed position with a new id) and books its P/L. */
	Pos close(Acc a, Pos p, double units, int trigger, long now) {
		Pos c = p;
		if (units < p.units - 1e-9) {
			c = p.copy();
			c.id = ++ids;
			c.units = units;
			p.units -= units;
		} else {
			a.open.remove(p.id);
			post(a, 1, p.id);
		}
		c.close = rate(c);
		c.closeTime = now;
		c.trigger = trigger;
		c.pl = money(pl(a, c, c.close));
		a.balance += c.pl;
		a.closed.add(c);
		post(a, 0, c);
		return c;
	}

	/** Queues a change for the account's sessions' next TradingData poll: 0 closed position, 1 deleted position id, 2 deleted order id. */
	void post(Acc a, int kind, Object o) {
		for (Sess s : sessions.values())
			if (s.acc == a) (kind == 0 ? s.closed : kind == 1 ? s.deletedOpen : s.deletedPending).add(o);
	}

	/** A seeded trader's past: closed trades at historical rates over 90 days, the last two still open. */
	void trade(Acc t, long now) {
		Random r = new Random(t.nickname.hashCode());
		Ins[] all = ins.values().toArray(new Ins[0]);
		for (int k = 0; k < t.trades; k++) {
			Pos p = new Pos();
			p.ins = all[r.nextInt(all.length)];
			p.id = ++ids;
			p.side = r.nextInt(2);
			p.units = p.ins.min + r.nextInt(10) * p.ins.step;
			boolean open = k >= t.trades - 2;
			p.openTime = now - (open ? r.nextInt((int) DAY) : DAY + (long) (r.nextDouble() * 90 * DAY));
			p.open = at(p.ins, p.openTime, p.side == 0);
			if (open) {
				t.open.put(p.id, p);
				continue;
			}
			p.closeTime = Math.min(now - HOUR, p.openTime + HOUR + (long) (r.nextDouble() * 5 * DAY));
			p.close = at(p.ins, p.closeTime, p.side != 0);
			p.pl = money(pl(t, p, p.close));
			t.balance += p.pl;
			t.closed.add(p);
		}
		t.closed.sort(Comparator.comparingLong(p -> p.closeTime));
	}

	// ---- sessions and requests

	Sess session(String id, long now) {
		Sess s = id == null ? null : sessions.get(id);
		if (s != null && now - s.seen > seed.sessionMinutes * MIN) {
			sessions.remove(id);
			s = null;
		}
		if (s != null) s.seen = now;
		return s;
	}

	Sess need(Map<String, String> q, long now) {
		Sess s = session(q.get("sessionID"), now);
		if (s == null) throw new Http(401, "Session expired");
		return s;
	}

	Ins instrument(Map<String, String> q) {
		Ins i = ins.get(q.get("instrumentName"));
		if (i == null) throw new Http(200, "Unknown instrument");
		return i;
	}

	Object call(String path, Map<String, String> q, long now) {
		return switch (path) {
			case "/authentication/login" -> {
				Acc a = accounts.get(q.get("userID"));
				yield a == null || a.password == null || !a.password.equals(q.get("password")) ? ok(map("ResultType", 1)) : login(a, now);
			}
			case "/authentication/loginasguest" -> login(create("Guest", null, false), now);
			case "/tradingdata/getdata" -> data(need(q, now), now);
			case "/trading/executeorder" -> order(need(q, now), q, now);
			case "/trading/executependingorder" -> pendingOrder(need(q, now), q, now);
			case "/trading/updateopenposition" -> {
				Acc a = need(q, now).acc;
				Pos p = a.open.get((long) num(q.get("platformID")));
				if (p == null) yield ok(map("ResultType", 1000));
				double sl = q.containsKey("stopLoss") ? num(q.get("stopLoss")) : p.sl, tp = q.containsKey("takeProfit") ? num(q.get("takeProfit")) : p.tp;
				int code = p.ins.mode < 1 ? 2 : stops(p.ins, p.side, rate(p), sl, tp, 7, 8);
				if (code == 0) {
					p.sl = sl;
					p.tp = tp;
				}
				yield ok(map("ResultType", code));
			}
			case "/trading/updatependingorder" -> {
				Acc a = need(q, now).acc;
				Pend o = a.pending.get((long) num(q.get("platformID")));
				if (o == null) yield result(1000);
				double price = num(q.get("price")), sl = q.containsKey("stopLoss") ? num(q.get("stopLoss")) : o.sl, tp = q.containsKey("takeProfit") ? num(q.get("takeProfit")) : o.tp;
				int code = price <= 0 || crossed(o.type, o.ins, price) ? 5 : check(a, o.ins, o.type % 2, o.units, price, price, sl, tp, 1, 4, 6, 7, 3);
				if (code == 0) {
					o.price = price;
					o.sl = sl;
					o.tp = tp;
					if (q.containsKey("expirationTime")) o.exp = (long) num(q.get("expirationTime"));
				}
				yield result(code);
			}
			case "/trading/deletependingorder" -> {
				Acc a = need(q, now).acc;
				long id = (long) num(q.get("orderPlatformID"));
				if (a.pending.remove(id) == null) throw new Http(200, "Unknown pending order");
				post(a, 2, id);
				yield ok("True");
			}
			case "/chart/getchartbars" -> {
				need(q, now);
				yield bars(instrument(q), (int) num(q.get("chartPeriod")), (long) num(q.get("startTime")), !"false".equals(q.get("getLastChartBar")), now);
			}
			case "/reporting/getclosedpositions" -> {
				Acc a = need(q, now).acc;
				long from = (long) num(q.get("startTime")), to = q.containsKey("endTime") ? (long) num(q.get("endTime")) : Long.MAX_VALUE;
				List<Object> list = new ArrayList<>();
				for (Pos p : a.closed) if (p.closeTime >= from && p.closeTime <= to) list.add(pos(a, p));
				yield ok(list);
			}
			case "/mobile/map", "/mobile/unregister" -> {
				Acc a = need(q, now).acc;
				String token = q.get("deviceToken");
				if (q.containsKey("oldDeviceToken")) a.tokens.remove(q.get("oldDeviceToken"));
				if (token != null && path.endsWith("map")) a.tokens.add(token);
				else a.tokens.remove(token);
				yield ok(a.tokens.size());
			}
			case "/selfreg/registration/start" -> {
				String id = UUID.randomUUID().toString();
				crm.put(id, q.getOrDefault("webtraderDomainName", ""));
				yield map("sessionId", id);
			}
			case "/selfreg/registration/createaccount" -> {
				crmSession(q);
				// a lead (a form left part-filled) is noted, and opens no account
				if ("LEAD".equals(q.get("accountType"))) yield map("tradingPlatformId", seed.brand.demoPlatformID);
				String email = q.get("email"), password = q.get("password");
				if (password == null || password.isEmpty() || password.equals("null")) throw new Http(400, "Password required");
				for (Acc x : accounts.values()) if (x.email != null && x.email.equalsIgnoreCase(email)) throw new Http(400, "Email already registered");
				Acc a = create(q.get("firstName") + " " + q.get("lastName"), password, "LIVE".equals(q.get("accountType")));
				a.email = email;
				a.country = q.get("phoneCountryCode");
				yield map("account", a.login, "tradingPlatformId", a.real ? seed.brand.livePlatformID : seed.brand.demoPlatformID);
			}
			case "/selfreg/registration/upgradetolive" -> {
				crmSession(q);
				Acc o = accounts.get(q.get("accountNumber"));
				if (o == null || o.password == null || !o.password.equals(q.get("password"))) throw new Http(400, "Wrong account or password");
				Acc a = create(o.name, o.password, true);
				a.email = o.email;
				a.country = o.country;
				yield map("account", a.login, "tradingPlatformId", seed.brand.livePlatformID);
			}
			default -> null;
		};
	}

	void crmSession(Map<String, String> q) {
		if (!crm.containsKey(q.get("sessionId"))) throw new Http(400, "Unknown registration session");
	}

	/** A new account: demo accounts get the seed's starting balance, real ones start empty. */
	Acc create(String name, String password, boolean real) {
		Acc a = new Acc();
		a.name = name;
		a.password = password;
		a.real = real;
		a.balance = real ? 0 : seed.newBalance;
		a.leverage = seed.newLeverage;
		int n = accounts.size();
		do a.login = String.valueOf((real ? 20000 : 10000) + ++n); while (accounts.containsKey(a.login));
		return add(a);
	}

	Object login(Acc a, long now) {
		sessions.values().removeIf(s -> now - s.seen > seed.sessionMinutes * MIN);
		Sess s = new Sess(UUID.randomUUID().toString(), a, now);
		sessions.put(s.id, s);
		List<Object> infos = new ArrayList<>(), daily = new ArrayList<>();
		for (Ins i : ins.values()) {
			infos.add(map("Name", i.name, "Description", i.desc, "Currency", i.ccy, "DecimalPrecision", i.digits, "ContractSize", dec(i.contract),
					"PipValue", bd(10 * point(i), i.digits), "TickSize", bd(point(i), i.digits), "TickPrice", 1, "StopLossLevel", i.spread,
					"TradingAmountMinimum", dec(i.min), "TradingAmountMaximum", dec(i.max), "TradingAmountStep", dec(i.step), "TradeMode", i.mode,
					"OrderType", 0, "IsShown", true, "IsTradable", i.mode > 0, "MROrLeverage", i.leverage, "ProfitCalculationType", i.type,
					"SecurityGroupName", i.group));
			daily.add(daily(i, now));
		}
		return ok(map("ResultType", 0, "SessionID", s.id, "ApplicationData", map(
				"AccountInfo", map("UserId", a.login, "OwnerName", a.name, "BaseCurrencyName", a.currency,
						"BaseCurrencySymbol", Currency.getInstance(a.currency).getSymbol(Locale.US), "Leverage", a.leverage, "ForceStopLoss", false),
				"InstrumentsInfo", infos, "DailyInstrumentInfo", daily, "CanSetExpirationForPendingOrders", true, "CurrentPlatformTime", date(now))));
	}

	Object data(Sess s, long now) {
		Acc a = s.acc;
		List<Object> open = new ArrayList<>(), closed = new ArrayList<>(), pending = new ArrayList<>(), results = new ArrayList<>();
		for (Pos p : a.open.values()) open.add(pos(a, p));
		for (Object p : s.closed) closed.add(pos(a, (Pos) p));
		for (Pend o : a.pending.values()) pending.add(pend(o));
		s.results.removeIf(r -> (long) r[0] < now - 30000);
		for (Object[] r : s.results) results.add(r[1]);
		double equity = equity(a), used = used(a);
		Object d = map("ServerTime", date(now), "OpenPositions", open, "ClosedPositions", closed, "PendingOrders", pending,
				"DeletedOpenPositions", new ArrayList<>(s.deletedOpen), "DeletedPendingOrders", new ArrayList<>(s.deletedPending),
				"OrderExecutionResults", results, "BalanceInfo", map("BalanceAccountCurrency", bd(a.balance, 2), "UsedMarginAccountCurrency", bd(used, 2)),
				"Credit", bd(a.credit, 2), "MarginStatus", equity >= used ? 0 : equity >= used / 2 ? 1 : 2, "Reconnect", false, "Disconnect", false);
		s.closed.clear();
		s.deletedOpen.clear();
		s.deletedPending.clear();
		return ok(d);
	}

	Object pos(Acc a, Pos p) {
		boolean open = p.closeTime == 0;
		int d = p.ins.digits;
		double r = open ? rate(p) : p.close;
		return map("PlatformID", p.id, "InstrumentName", p.ins.name, "ActionType", p.side, "Amount", dec(p.units), "OpenRate", bd(p.open, d),
				"CloseRate", open ? null : bd(r, d), "StopLossRate", p.sl > 0 ? bd(p.sl, d) : null, "TakeProfitRate", p.tp > 0 ? bd(p.tp, d) : null,
				"CloseTrigger", p.trigger, "OpenTime", date(p.openTime), "CloseTime", open ? null : date(p.closeTime), "Swap", 0, "Commission", 0,
				"ProfitAccountCurrency", bd(open ? pl(a, p, r) : p.pl, 2),
				// the client's open P/L is rate difference x amount x this rate (divided by the close rate for FOREX)
				"ProfitAccountCurrencyConversionRate", open ? BigDecimal.valueOf(q2a(a, p.ins) * ("FOREX".equals(p.ins.type) ? r : 1)) : null,
				"MarginAccountCurrency", bd(margin(a, p.ins, p.units, p.open), 2), "Comment", p.guru == null ? null : "Copied from " + p.guru);
	}

	static Object pend(Pend o) {
		int d = o.ins.digits;
		return map("PlatformID", o.id, "InstrumentName", o.ins.name, "PendingOrderType", o.type, "Amount", dec(o.units), "Price", bd(o.price, d),
				"StopLossRate", o.sl > 0 ? bd(o.sl, d) : null, "TakeProfitRate", o.tp > 0 ? bd(o.tp, d) : null, "ExpirationTime", o.exp > 0 ? date(o.exp) : null);
	}

	/** Market order: opens at the current ask (buy) or bid (sell), or closes (part of) orderIDToClose. */
	Object order(Sess s, Map<String, String> q, long now) {
		Acc a = s.acc;
		Ins i = instrument(q);
		double units = num(q.get("amount"));
		String close = q.get("orderIDToClose");
		if (close != null && !close.isEmpty()) {
			Pos p = a.open.get((long) num(close));
			if (p == null || p.ins != i) return result(1000);
			if (i.mode < 1) return result(2);
			if (!(units > 0 && units <= p.units + 1e-9)) return result(6);
			return async(s, p.id, close(a, p, units, 0, now).close, i, now);
		}
		int side = "1".equals(q.get("actionType")) ? 1 : 0;
		double sl = num(q.get("stopLossRate")), tp = num(q.get("takeProfitRate"));
		int code = check(a, i, side, units, side == 0 ? i.ask : i.bid, side == 0 ? i.bid : i.ask, sl, tp, 2, 6, 7, 8, 4);
		if (code != 0) return result(code);
		Pos p = open(a, i, side, units, sl, tp, now);
		return async(s, p.id, p.open, i, now);
	}

	Object pendingOrder(Sess s, Map<String, String> q, long now) {
		Acc a = s.acc;
		Ins i = instrument(q);
		Pend o = new Pend();
		o.ins = i;
		o.type = (int) num(q.get("pendingOrderType"));
		o.units = num(q.get("amount"));
		o.price = num(q.get("price"));
		o.sl = num(q.get("stopLossRate"));
		o.tp = num(q.get("takeProfitRate"));
		o.exp = (long) num(q.get("expirationTime"));
		o.time = now;
		if (o.type < 0 || o.type > 3) return result(1000);
		int code = o.price <= 0 || crossed(o.type, i, o.price) ? 5 : check(a, i, o.type % 2, o.units, o.price, o.price, o.sl, o.tp, 1, 4, 6, 7, 3);
		if (code != 0) return result(code);
		o.id = ++ids;
		a.pending.put(o.id, o);
		return async(s, o.id, o.price, i, now);
	}

	/** Validates an order; c holds the result codes for: trading disabled, amount, stop loss, take profit, margin. */
	int check(Acc a, Ins i, int side, double units, double entry, double ref, double sl, double tp, int... c) {
		if (i.mode < 2) return i.mode == 1 && c[0] == 2 ? 10 : c[0];
		if (units < i.min - 1e-9 || units > i.max + 1e-9 || Math.abs(Math.IEEEremainder(units - i.min, i.step)) > 1e-6) return c[1];
		int code = stops(i, side, ref, sl, tp, c[2], c[3]);
		return code != 0 ? code : free(a) < margin(a, i, units, entry) ? c[4] : 0;
	}

	/** Stop loss and take profit must lie at least the spread beyond ref, on their side. */
	static int stops(Ins i, int side, double ref, double sl, double tp, int slCode, int tpCode) {
		double gap = i.spread * point(i) - 1e-9, s = side == 0 ? 1 : -1;
		return sl > 0 && (ref - sl) * s < gap ? slCode : tp > 0 && (tp - ref) * s < gap ? tpCode : 0;
	}

	/** The order is done; its result is reported by the next TradingData polls under a new AsyncRequestID. */
	Object async(Sess s, long orderId, double price, Ins i, long now) {
		String id = "R" + ++ids;
		s.results.add(new Object[] {now, map("AsyncRequestID", id, "OrderId", orderId, "ResultType", 0, "ExecutionPrice", bd(price, i.digits))});
		return ok(map("AsyncRequestID", id, "OrderId", orderId, "ResultType", 0));
	}

	static Object result(int code) {
		return ok(map("AsyncRequestID", "", "OrderId", 0, "ResultType", code));
	}

	/** The brand file (or its version) naming this server for every service of a demo and a live environment. */
	String brand(boolean version, String name, String base) {
		Brand b = seed.brand;
		if (!b.name.equals(name)) throw new Http(404, "Unknown config");
		String x = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";
		if (version) return x + "<string>" + b.version + "</string>\n";
		StringBuilder s = new StringBuilder(x).append("<config>\n").append(node("version", b.version)).append(node("mobileConfigServerUrl", base))
				.append(node("defaultEnv", "Demo")).append(node("feedBackEmail", "support@localhost")).append(node("appsFlyerKey", "stand-in-appsflyer-key"))
				.append(node("depositLink", base + "/web/deposit?u={1}&amp;s={2}&amp;d={0}")).append(node("tradeRealLink", base + "/web/real?u={1}&amp;s={2}"))
				.append("<node name=\"resources\">").append(node("brandName", b.name)).append("</node>\n<node name=\"envs\">\n");
		for (int k = 0; k < 2; k++) {
			s.append("<node value=\"").append(k == 0 ? "Demo" : "Live").append("\">").append(node("real", String.valueOf(k == 1)));
			for (String u : new String[] {"urls", "socialUrls", "crmUrls"}) s.append("<node name=\"").append(u).append("\"><node value=\"").append(base).append("\"/></node>");
			s.append(node("webtraderDomainName", b.domain)).append(node("platformID", k == 0 ? b.demoPlatformID : b.livePlatformID)).append("</node>\n");
		}
		return s.append("</node>\n</config>\n").toString();
	}

	static String node(String name, String value) {
		return "<node name=\"" + name + "\" value=\"" + value + "\"/>";
	}

	// ---- formatting

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	static Map<String, Object> ok(Object data) {
		return map("Success", true, "success", true, "Data", data);
	}

	static Map<String, Object> fail(String message) {
		return map("Success", false, "success", false, "Message", message);
	}

	static String date(long ms) {
		return "/Date(" + ms + ")/";
	}

	static BigDecimal bd(double v, int scale) {
		return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP);
	}

	static BigDecimal dec(double v) {
		return new BigDecimal(BigDecimal.valueOf(v).stripTrailingZeros().toPlainString());
	}

	static double round(Ins i, double v) {
		return bd(v, i.digits).doubleValue();
	}

	static double point(Ins i) {
		return Math.pow(10, -i.digits);
	}

	static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** Lenient number: empty is 0, and of several dots (commas the client turned into dots) only the last one counts. */
	static double num(String v) {
		if (v == null) return 0;
		int dot = v.lastIndexOf('.');
		if (dot > 0) v = v.substring(0, dot).replace(".", "") + v.substring(dot);
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
