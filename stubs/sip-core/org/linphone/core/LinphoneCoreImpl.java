/*
 * Stand-in for the native SIP core behind LinphoneCoreFactory (no SIP stack or media engine can
 * be had here). It keeps accounts and registers them with their proxy, sends and receives chat
 * messages and call signalling over one TCP connection to the IM server stand-in, in the line
 * protocol of SipLine. Media is not carried: a call's audio and video settings are only kept.
 * As with the native core, every listener callback runs inside iterate(); calls from other
 * threads only queue work for it. Members the app never calls keep AbstractLinphoneCore's
 * fallbacks.
 */
package org.linphone.core;

import org.linphone.mediastream.MediastreamerAndroidContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class LinphoneCoreImpl extends AbstractLinphoneCore {
	private static final int SIP_PORT = 5060;
	private static final long MESSAGE_TIMEOUT_MS = 30000;
	private static final AtomicLong IDS = new AtomicLong();

	private final LinphoneCoreListener listener;
	private final Queue<Runnable> events = new ConcurrentLinkedQueue<>();
	private final List<SipProxyConfig> proxies = new CopyOnWriteArrayList<>();
	private final List<LinphoneAuthInfo> authInfos = new CopyOnWriteArrayList<>();
	private final Map<String, SipChatRoom> rooms = new ConcurrentHashMap<>();
	private final List<SipCall> calls = new CopyOnWriteArrayList<>();
	private final Map<String, Pending> pendingMessages = new ConcurrentHashMap<>();
	private final SipConfig config = new SipConfig();
	private final Codec[] audioCodecs = {new Codec("PCMU", 8000), new Codec("PCMA", 8000), new Codec("AMR-WB", 16000)};
	private final Codec[] videoCodecs = {new Codec("VP8", 90000)};
	private volatile SipProxyConfig defaultProxy;
	private volatile Link link;
	private final Object linkLock = new Object();
	private volatile GlobalState globalState;
	private volatile boolean networkReachable = true;
	private volatile String userAgent = "Linphone";
	private volatile int maxCalls = Integer.MAX_VALUE;
	private volatile int incomingTimeout = 30;
	private final Transports transports = new Transports();
	private volatile boolean speaker;
	private volatile boolean micMuted;
	private volatile boolean videoCapture;
	private volatile boolean videoDisplay;
	private volatile int videoDevice;
	private volatile Object videoWindow;
	private volatile Object previewWindow;

	LinphoneCoreImpl(LinphoneCoreListener listener, String userConfig, String factoryConfig, Object context) {
		this.listener = listener;
		config.load(factoryConfig);
		config.load(userConfig);
		transports.tcp = SIP_PORT;
		if (context != null) setContext(context);
		globalState = GlobalState.GlobalOn;
		listener.globalState(this, globalState, "Ready");
	}

	/**
	 * Runs the queued work: received frames, state changes and timeouts, each calling the listener.
	 */
	@Override
	public synchronized void iterate() {
		Runnable r;
		while ((r = events.poll()) != null) {
			r.run();
		}
		long now = System.currentTimeMillis();
		for (SipCall call : calls) {
			if (call.direction == CallDirection.Incoming && call.state == LinphoneCall.State.IncomingReceived
					&& now - call.createdAt > incomingTimeout * 1000L) {
				call.reason = Reason.NotAnswered;
				sendCall(call, "DECLINE", Reason.NotAnswered);
				end(call, LinphoneCall.State.CallEnd, "Not answered");
			}
		}
		for (Map.Entry<String, Pending> e : pendingMessages.entrySet()) {
			if (now - e.getValue().sentAt > MESSAGE_TIMEOUT_MS) messageResult(e.getKey(), 408);
		}
	}

	private void post(Runnable r) {
		events.add(r);
	}

	private static String newId() {
		return Long.toString(System.currentTimeMillis(), 36) + "-" + IDS.incrementAndGet();
	}

	private static void log(String line) {
		String tag = LinphoneCoreFactoryImpl.debugTag;
		if (tag != null) System.out.println(tag + " " + line);
	}

	// ---- accounts and registration

	SipAddress identityAddress() {
		SipProxyConfig cfg = defaultProxy;
		return cfg == null ? null : cfg.identityAddress;
	}

	@Override
	public LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister) throws LinphoneCoreException {
		SipProxyConfig cfg = new SipProxyConfig(this, identity, route != null ? route : proxy, enableRegister);
		if (cfg.identityAddress == null || cfg.identityAddress.getUserName() == null) {
			throw new LinphoneCoreException("Bad identity " + identity);
		}
		return cfg;
	}

	@Override
	public void addProxyConfig(LinphoneProxyConfig proxyCfg) throws LinphoneCoreException {
		final SipProxyConfig cfg = (SipProxyConfig) proxyCfg;
		if (!proxies.contains(cfg)) proxies.add(cfg);
		if (cfg.registerEnabled) post(() -> register(cfg));
	}

	@Override
	public void removeProxyConfig(LinphoneProxyConfig proxyCfg) {
		proxies.remove(proxyCfg);
		if (defaultProxy == proxyCfg) defaultProxy = null;
	}

	@Override
	public void clearProxyConfigs() {
		proxies.clear();
		defaultProxy = null;
	}

	@Override
	public void setDefaultProxyConfig(LinphoneProxyConfig proxyCfg) {
		defaultProxy = (SipProxyConfig) proxyCfg;
	}

	@Override
	public LinphoneProxyConfig getDefaultProxyConfig() {
		return defaultProxy;
	}

	@Override
	public LinphoneProxyConfig[] getProxyConfigList() {
		return proxies.toArray(new LinphoneProxyConfig[0]);
	}

	@Override
	public void addAuthInfo(LinphoneAuthInfo authInfo) {
		authInfos.add(authInfo);
	}

	@Override
	public void clearAuthInfos() {
		authInfos.clear();
	}

	void proxyChanged(final SipProxyConfig cfg) {
		post(() -> {
			if (cfg.registerEnabled) {
				register(cfg);
			} else if (cfg.state == RegistrationState.RegistrationOk || cfg.state == RegistrationState.RegistrationProgress) {
				send(cfg, SipLine.join("REGISTER", cfg.identityAddress.getUserName(), SipLine.encode(password(cfg)), 0, SipLine.encode(userAgent)));
			}
		});
	}

	@Override
	public void refreshRegisters() {
		post(() -> {
			for (SipProxyConfig cfg : proxies) {
				if (cfg.registerEnabled) register(cfg);
			}
		});
	}

	private String password(SipProxyConfig cfg) {
		for (LinphoneAuthInfo a : authInfos) {
			if (cfg.identityAddress.getUserName().equals(a.getUsername())) return a.getPassword();
		}
		return null;
	}

	private void register(SipProxyConfig cfg) {
		if (!proxies.contains(cfg) || !networkReachable) return;
		setRegistration(cfg, RegistrationState.RegistrationProgress, "Registration in progress");
		send(cfg, SipLine.join("REGISTER", cfg.identityAddress.getUserName(), SipLine.encode(password(cfg)), cfg.expires, SipLine.encode(userAgent)));
	}

	private void setRegistration(SipProxyConfig cfg, RegistrationState state, String message) {
		cfg.state = state;
		listener.registrationState(this, cfg, state, message);
	}

	@Override
	public void setNetworkReachable(boolean t) {
		boolean was = networkReachable;
		networkReachable = t;
		if (was && !t) {
			post(() -> {
				closeLink();
				for (SipProxyConfig cfg : proxies) {
					if (cfg.state != RegistrationState.RegistrationNone) setRegistration(cfg, RegistrationState.RegistrationNone, "Network unreachable");
				}
			});
		} else if (!was && t) {
			refreshRegisters();
		}
	}

	@Override
	public boolean isNetworkReachable() {
		return networkReachable;
	}

	// ---- chat

	@Override
	public LinphoneChatRoom getOrCreateChatRoom(String to) {
		SipAddress peer = SipAddress.parse(to, identityAddress());
		if (peer == null || peer.getUserName() == null) return null;
		SipChatRoom room = rooms.get(peer.getUserName());
		if (room == null) {
			room = new SipChatRoom(this, peer);
			SipChatRoom old = rooms.putIfAbsent(peer.getUserName(), room);
			if (old != null) room = old;
		}
		return room;
	}

	void sendMessage(SipChatMessage message, LinphoneChatMessage.StateListener stateListener) {
		final String id = newId();
		pendingMessages.put(id, new Pending(message, stateListener));
		SipProxyConfig cfg = defaultProxy;
		if (cfg == null) {
			post(() -> messageResult(id, 503));
		} else {
			send(cfg, SipLine.join("MESSAGE", id, message.to.getUserName(), SipLine.encode(message.text)));
		}
	}

	private void messageResult(String id, int code) {
		Pending p = pendingMessages.remove(id);
		if (p == null) return;
		if (code != 200) p.message.errorInfo = new Failure(code);
		if (p.listener != null) {
			p.listener.onLinphoneChatMessageStateChanged(p.message,
					code == 200 ? LinphoneChatMessage.State.Delivered : LinphoneChatMessage.State.NotDelivered);
		}
	}

	// ---- calls

	private SipAddress remoteAddress(String user) {
		SipAddress own = identityAddress();
		return own == null ? new SipAddress(user, "localhost", 0) : new SipAddress(user, own.getDomain(), own.getPort());
	}

	@Override
	public LinphoneAddress interpretUrl(String destination) throws LinphoneCoreException {
		SipAddress a = SipAddress.parse(destination, identityAddress());
		if (a == null || a.getUserName() == null) throw new LinphoneCoreException("Cannot interpret " + destination);
		return a;
	}

	@Override
	public LinphoneCallParams createCallParams(LinphoneCall call) {
		return call instanceof SipCall ? ((SipCall) call).params.copy() : new SipCallParams(videoCapture);
	}

	@Override
	public LinphoneCall inviteAddressWithParams(LinphoneAddress destination, LinphoneCallParams params) throws LinphoneCoreException {
		if (defaultProxy == null) throw new LinphoneCoreException("No account to call from");
		if (calls.size() >= maxCalls) throw new LinphoneCoreException("Too many calls");
		SipAddress to = remoteAddress(destination.getUserName());
		to.setDisplayName(destination.getDisplayName());
		SipCallParams p = params instanceof SipCallParams ? ((SipCallParams) params).copy()
				: new SipCallParams(params != null && params.getVideoEnabled());
		final SipCall call = new SipCall(newId(), CallDirection.Outgoing, to, p);
		calls.add(call);
		post(() -> {
			setState(call, LinphoneCall.State.OutgoingInit, "Starting outgoing call");
			sendCall(call, "INVITE", call.params.video ? 1 : 0);
			if (calls.contains(call)) setState(call, LinphoneCall.State.OutgoingProgress, "Outgoing call in progress");
		});
		return call;
	}

	@Override
	public void acceptCall(LinphoneCall aCall) throws LinphoneCoreException {
		final SipCall call = (SipCall) aCall;
		if (call == null) throw new LinphoneCoreException("No call to accept");
		post(() -> {
			if (call.state != LinphoneCall.State.IncomingReceived || !calls.contains(call)) return;
			sendCall(call, "ACCEPT", call.params.video ? 1 : 0);
			if (!calls.contains(call)) return;
			call.connected();
			setState(call, LinphoneCall.State.Connected, "Connected");
			setState(call, LinphoneCall.State.StreamsRunning, "Streams running");
		});
	}

	@Override
	public void acceptCallWithParams(LinphoneCall aCall, LinphoneCallParams params) throws LinphoneCoreException {
		if (aCall != null && params != null) ((SipCall) aCall).params.video = params.getVideoEnabled();
		acceptCall(aCall);
	}

	@Override
	public void declineCall(LinphoneCall aCall, final Reason aReason) {
		final SipCall call = (SipCall) aCall;
		if (call == null) return;
		post(() -> {
			if (!calls.contains(call)) return;
			call.reason = aReason;
			sendCall(call, "DECLINE", aReason);
			end(call, LinphoneCall.State.CallEnd, "Call declined");
		});
	}

	/**
	 * An incoming call that still rings is declined; any other call is hung up.
	 */
	@Override
	public void terminateCall(LinphoneCall aCall) {
		final SipCall call = (SipCall) aCall;
		if (call == null) return;
		if (call.direction == CallDirection.Incoming && call.state == LinphoneCall.State.IncomingReceived) {
			declineCall(call, Reason.Declined);
			return;
		}
		post(() -> {
			if (!calls.contains(call)) return;
			sendCall(call, "BYE", null);
			end(call, LinphoneCall.State.CallEnd, "Call terminated");
		});
	}

	@Override
	public void terminateAllCalls() {
		for (SipCall call : calls) {
			terminateCall(call);
		}
	}

	@Override
	public int updateCall(LinphoneCall aCall, final LinphoneCallParams params) {
		final SipCall call = (SipCall) aCall;
		if (call == null) return -1;
		post(() -> {
			if (!calls.contains(call)) return;
			if (params != null) call.params.video = params.getVideoEnabled();
			setState(call, LinphoneCall.State.CallUpdating, "Updating call");
			sendCall(call, "UPDATE", call.params.video ? 1 : 0);
			if (calls.contains(call)) setState(call, LinphoneCall.State.StreamsRunning, "Streams running");
		});
		return 0;
	}

	@Override
	public LinphoneCall getCurrentCall() {
		for (SipCall call : calls) {
			return call;
		}
		return null;
	}

	@Override
	public LinphoneCall[] getCalls() {
		return calls.toArray(new LinphoneCall[0]);
	}

	@Override
	public int getCallsNb() {
		return calls.size();
	}

	@Override
	public LinphoneAddress getRemoteAddress() {
		LinphoneCall call = getCurrentCall();
		return call == null ? null : call.getRemoteAddress();
	}

	@Override
	public void setMaxCalls(int max) {
		maxCalls = max;
	}

	@Override
	public void setIncomingTimeout(int timeout) {
		incomingTimeout = timeout;
	}

	private void sendCall(SipCall call, String event, Object arg) {
		SipProxyConfig cfg = defaultProxy;
		if (cfg == null) {
			call.reason = Reason.IOError;
			end(call, LinphoneCall.State.Error, "No account");
			return;
		}
		send(cfg, arg == null ? SipLine.join("CALL", call.callId, call.remote.getUserName(), event)
				: SipLine.join("CALL", call.callId, call.remote.getUserName(), event, arg));
	}

	private void setState(SipCall call, LinphoneCall.State state, String message) {
		call.state = state;
		listener.callState(this, call, state, message);
	}

	/**
	 * The call leaves the list before the listener hears CallEnd or Error, then CallReleased.
	 */
	private void end(SipCall call, LinphoneCall.State state, String message) {
		if (!calls.remove(call)) return;
		call.ended();
		setState(call, state, message);
		setState(call, LinphoneCall.State.CallReleased, "Call released");
	}

	private SipCall findCall(String callId) {
		for (SipCall call : calls) {
			if (call.callId.equals(callId)) return call;
		}
		return null;
	}

	/**
	 * An INVITE may name the caller (a meeting names its group this way).
	 */
	private void onCallEvent(String callId, String peer, String event, String arg, String displayName) {
		SipCall call = findCall(callId);
		if ("INVITE".equals(event)) {
			if (call != null) return;
			call = new SipCall(callId, CallDirection.Incoming, remoteAddress(peer), new SipCallParams("1".equals(arg)));
			call.remoteParams.video = "1".equals(arg);
			call.remote.setDisplayName(displayName);
			if (calls.size() >= maxCalls) {
				sendCall(call, "DECLINE", Reason.Busy);
				return;
			}
			calls.add(call);
			sendCall(call, "RINGING", null);
			if (calls.contains(call)) setState(call, LinphoneCall.State.IncomingReceived, "Incoming call");
			return;
		}
		if (call == null) return;
		switch (event) {
			case "RINGING":
				if (call.state == LinphoneCall.State.OutgoingProgress) setState(call, LinphoneCall.State.OutgoingRinging, "Remote ringing");
				break;
			case "ACCEPT":
				if (call.direction != CallDirection.Outgoing || call.getDuration() > 0) break;
				call.remoteParams.video = "1".equals(arg);
				call.connected();
				setState(call, LinphoneCall.State.Connected, "Connected");
				setState(call, LinphoneCall.State.StreamsRunning, "Streams running");
				break;
			case "DECLINE":
				call.reason = reason(arg);
				end(call, LinphoneCall.State.Error, "Call declined");
				break;
			case "FAILED":
				int code = Integer.parseInt(arg);
				call.errorInfo = new Failure(code);
				call.reason = code == 404 ? Reason.NotFound : code == 486 ? Reason.Busy : code == 408 ? Reason.NoResponse : Reason.Unknown;
				end(call, LinphoneCall.State.Error, "Call failed");
				break;
			case "BYE":
				end(call, LinphoneCall.State.CallEnd, "Call ended by the peer");
				break;
			case "UPDATE":
				call.remoteParams.video = "1".equals(arg);
				setState(call, LinphoneCall.State.CallUpdatedByRemote, "Call updated by the peer");
				setState(call, LinphoneCall.State.StreamsRunning, "Streams running");
				break;
		}
	}

	private static Reason reason(String name) {
		try {
			return Reason.valueOf(name);
		} catch (RuntimeException e) {
			return Reason.Unknown;
		}
	}

	// ---- media settings (kept only; there is no media)

	@Override
	public void setContext(Object c) {
		MediastreamerAndroidContext.setContext(c);
	}

	@Override
	public void setUserAgent(String name, String version) {
		userAgent = name + "/" + version;
	}

	@Override
	public LpConfig getConfig() {
		return config;
	}

	@Override
	public Transports getSignalingTransportPorts() {
		Transports t = new Transports();
		t.udp = transports.udp;
		t.tcp = transports.tcp;
		t.tls = transports.tls;
		return t;
	}

	@Override
	public void setSignalingTransportPorts(Transports t) {
		transports.udp = t.udp;
		transports.tcp = t.tcp;
		transports.tls = t.tls;
	}

	@Override
	public PayloadType[] getAudioCodecs() {
		return audioCodecs.clone();
	}

	@Override
	public PayloadType[] getVideoCodecs() {
		return videoCodecs.clone();
	}

	@Override
	public void enablePayloadType(PayloadType pt, boolean enable) throws LinphoneCoreException {
		if (!(pt instanceof Codec)) throw new LinphoneCoreException("Unknown payload type " + pt);
		((Codec) pt).enabled = enable;
	}

	@Override
	public boolean isPayloadTypeEnabled(PayloadType pt) {
		return pt instanceof Codec && ((Codec) pt).enabled;
	}

	@Override
	public void enableSpeaker(boolean enable) {
		speaker = enable;
	}

	@Override
	public boolean isSpeakerEnabled() {
		return speaker;
	}

	@Override
	public void muteMic(boolean isMuted) {
		micMuted = isMuted;
	}

	@Override
	public boolean isMicMuted() {
		return micMuted;
	}

	@Override
	public void enableVideo(boolean vcapEnabled, boolean displayEnabled) {
		videoCapture = vcapEnabled;
		videoDisplay = displayEnabled;
	}

	@Override
	public boolean isVideoEnabled() {
		return videoCapture || videoDisplay;
	}

	@Override
	public void setVideoDevice(int id) {
		videoDevice = id;
	}

	@Override
	public int getVideoDevice() {
		return videoDevice;
	}

	@Override
	public void setVideoWindow(Object o) {
		videoWindow = o;
	}

	@Override
	public void setPreviewWindow(Object w) {
		previewWindow = w;
	}

	@Override
	public GlobalState getGlobalState() {
		return globalState;
	}

	@Override
	public synchronized void destroy() {
		closeLink();
		globalState = GlobalState.GlobalOff;
		listener.globalState(this, globalState, "Off");
	}

	// ---- the connection to the proxy

	private void send(SipProxyConfig cfg, String line) {
		String host = cfg.proxy.getDomain();
		int port = cfg.proxy.getPort() > 0 ? cfg.proxy.getPort() : SIP_PORT;
		Link l;
		synchronized (linkLock) {
			l = link;
			if (l == null || l.closed || !l.host.equals(host) || l.port != port) {
				if (l != null) l.close();
				l = link = new Link(host, port);
			}
		}
		l.send(line);
	}

	private void closeLink() {
		synchronized (linkLock) {
			if (link != null) link.close();
			link = null;
		}
	}

	private void onFrame(Link from, String[] f) {
		if (from != link) return;
		switch (f[0]) {
			case "REGISTER":
				for (SipProxyConfig cfg : proxies) {
					if (!f[1].equals(cfg.identityAddress.getUserName())) continue;
					if ("0".equals(f[3])) {
						setRegistration(cfg, RegistrationState.RegistrationNone, "Unregistered");
					} else if ("200".equals(f[2])) {
						setRegistration(cfg, RegistrationState.RegistrationOk, "Registration successful");
					} else {
						setRegistration(cfg, RegistrationState.RegistrationFailed, "Registration refused: " + f[2]);
					}
				}
				break;
			case "ACK":
				messageResult(f[1], Integer.parseInt(f[2]));
				break;
			case "MESSAGE":
				SipChatRoom room = (SipChatRoom) getOrCreateChatRoom(f[2]);
				if (room != null) {
					SipChatMessage m = new SipChatMessage(SipLine.decode(f[4]), room.peer, remoteAddress(f[3]),
							f.length > 5 ? SipLine.decode(f[5]) : null);
					listener.messageReceived(this, room, m);
				}
				break;
			case "CALL":
				onCallEvent(f[1], f[2], f[3], f.length > 4 ? f[4] : null, f.length > 5 ? SipLine.decode(f[5]) : null);
				break;
		}
	}

	/**
	 * A lost connection fails what depended on it: registrations, unanswered messages and calls.
	 */
	private void onLinkDown(Link from, String why) {
		synchronized (linkLock) {
			if (from != link) return;
			link = null;
		}
		for (SipProxyConfig cfg : proxies) {
			if (cfg.state != RegistrationState.RegistrationNone) setRegistration(cfg, RegistrationState.RegistrationFailed, why);
		}
		for (String id : pendingMessages.keySet()) {
			messageResult(id, 503);
		}
		for (SipCall call : calls) {
			call.reason = Reason.IOError;
			end(call, LinphoneCall.State.Error, why);
		}
	}

	private class Link {
		final String host;
		final int port;
		volatile boolean closed;
		private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "sip-core-writer");
			t.setDaemon(true);
			return t;
		});
		private Socket socket;
		private Writer out;

		Link(String host, int port) {
			this.host = host;
			this.port = port;
		}

		void send(final String line) {
			try {
				writer.execute(() -> {
					try {
						if (closed) throw new IOException("closed");
						if (socket == null) open();
						log("> " + line);
						out.write(line + "\n");
						out.flush();
					} catch (IOException e) {
						down("Connection to " + host + ":" + port + " failed: " + e.getMessage());
					}
				});
			} catch (RuntimeException rejected) {
				post(() -> onLinkDown(this, "Connection closed"));
			}
		}

		private void open() throws IOException {
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), 3000);
			out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			Thread reader = new Thread(() -> {
				try {
					String l;
					while ((l = in.readLine()) != null) {
						log("< " + l);
						final String[] f = SipLine.split(l);
						post(() -> onFrame(this, f));
					}
				} catch (IOException e) {
					// closed below
				}
				down("Connection to " + host + ":" + port + " closed");
			}, "sip-core-reader");
			reader.setDaemon(true);
			reader.start();
		}

		private void down(String why) {
			if (closed) return;
			close();
			post(() -> onLinkDown(this, why));
		}

		void close() {
			closed = true;
			writer.shutdown();
			try {
				if (socket != null) socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private static class Pending {
		final SipChatMessage message;
		final LinphoneChatMessage.StateListener listener;
		final long sentAt = System.currentTimeMillis();

		Pending(SipChatMessage message, LinphoneChatMessage.StateListener listener) {
			this.message = message;
			this.listener = listener;
		}
	}

	private static class Codec implements PayloadType {
		final String mime;
		final int clockRate;
		boolean enabled = true;

		Codec(String mime, int clockRate) {
			this.mime = mime;
			this.clockRate = clockRate;
		}

		@Override
		public String getMime() {
			return mime;
		}

		@Override
		public String toString() {
			return mime + "/" + clockRate;
		}
	}

	private static class Failure implements ErrorInfo {
		final int code;

		Failure(int code) {
			this.code = code;
		}

		@Override
		public int getProtocolCode() {
			return code;
		}
	}
}
