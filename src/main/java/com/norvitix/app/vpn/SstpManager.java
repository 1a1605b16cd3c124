/*
 * Singleton entry point for SSTP. configOf turns a JSON profile into an SstpConfig, start splits
 * the server into host and port and asks SstpVpnService to connect through an intent, and
 * disconnect sends that service its stop action. It keeps no state of its own, so every change in
 * tunnel state comes from the service.
 */
package com.norvitix.app.vpn;

import kotlin.text.StringsKt;

import config.SstpConfig;

import kotlin.Result.Failure;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;


import org.json.JSONObject;

/**
 * Facade over the SSTP tunnel; the service does the tunnelling.
 */
public final class SstpManager {

    public static final SstpManager INSTANCE = new SstpManager();

    private SstpManager() {}

    /**
     * Reads a JSON profile with name, server, credentials and CA cert; returns
     * null if the source is not valid JSON.
     */
    public final SstpConfig configOf(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        Object result;
        try {
            // Missing keys become empty strings through optString; only a parse or check failure
            // reaches the catch and makes the result null.
            JSONObject o = new JSONObject(source);
            String name = o.optString("name");
            Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
            String server = o.optString("server");
            Intrinsics.checkNotNullExpressionValue(server, "optString(...)");
            String username = o.optString("username");
            Intrinsics.checkNotNullExpressionValue(username, "optString(...)");
            String password = o.optString("password");
            Intrinsics.checkNotNullExpressionValue(password, "optString(...)");
            String caCert = o.optString("caCert");
            Intrinsics.checkNotNullExpressionValue(caCert, "optString(...)");
            result = new SstpConfig(name, server, username, password, caCert);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return (SstpConfig) (result instanceof Failure ? null : result);
    }

    public final void start(Context context, String profileId, model.SstpConfig cfg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(cfg, "cfg");

        // Server is “host:port” or just a host (SSTP's well-known port is 443).
        String host = StringsKt.substringBefore(cfg.server, ":", cfg.server);
        // Both splits use the first colon: "host:8443" gives port 8443, a bare "host" takes the
        // default "443", and "host:abc" fails toIntOrNull and falls back to 443.
        Integer intOrNull = StringsKt.toIntOrNull(StringsKt.substringAfter(cfg.server, ":", "443"));
        int port = intOrNull != null ? intOrNull : 443;

        SstpVpnService.Companion.start(context, profileId, host, port, cfg.username, cfg.password, cfg.caCert);
    }

    /**
     * Does not touch the service directly; it only delivers a stop intent, which the service
     * handles in onStartCommand.
     */
    public final void disconnect(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SstpVpnService.Companion.stop(context);
    }
}
