/*
 * Stand-in for the wire format of the native SIP core (no SIP stack is available here): the
 * line protocol the stand-in core and the IM server stand-in (stubs/servers, standin.im) speak
 * over TCP. One frame per line, tokens separated by one space; free text travels Base64-coded.
 *
 *   client -> server                         server -> client
 *   REGISTER user pass64 expires ua64        REGISTER user code expires     (200 ok, 403 refused)
 *   MESSAGE id to body64                     ACK id code                    (200 delivered, 404 ...)
 *                                            MESSAGE id from to body64 ua64
 *   CALL callId to EVENT [arg]               CALL callId from EVENT [arg]
 *
 * Call events: INVITE video(0/1) [callerName64], RINGING, ACCEPT video, DECLINE reason, BYE, UPDATE video,
 * and from the server FAILED code when the callee is not registered. expires 0 unregisters.
 */
package org.linphone.core;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class SipLine {
	private SipLine() {
	}

	public static String join(Object... tokens) {
		StringBuilder sb = new StringBuilder();
		for (Object t : tokens) {
			if (sb.length() > 0) sb.append(' ');
			sb.append(t);
		}
		return sb.toString();
	}

	public static String[] split(String line) {
		return line.trim().split(" ");
	}

	public static String encode(String text) {
		return text == null ? "-" : "=" + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Reverses encode; "-" is null.
	 */
	public static String decode(String token) {
		if (token == null || token.equals("-")) return null;
		return new String(Base64.getDecoder().decode(token.substring(1)), StandardCharsets.UTF_8);
	}
}
