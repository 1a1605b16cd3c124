/*
 * Stateless singleton for OpenVPN profiles. It parses a JSON profile into an OpenVpnConfig, and
 * isEngineReady reports the engine as unavailable because it is a constant false.
 */
package com.norvitix.app.vpn;

import config.OpenVpnConfig;

import kotlin.Result.Failure;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class OpenVpnManager {

    public static final OpenVpnManager INSTANCE = new OpenVpnManager();

    private OpenVpnManager() {}

    /**
     * The OpenVPN engine is never reported as ready.
     */
    public final boolean isEngineReady() {
        return false;
    }

    /**
     * Reads a JSON profile with name, config, username and password; returns
     * null if the source is not valid JSON.
     */
    public final OpenVpnConfig configOf(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        Object result;
        try {
            // Any throwable here, from malformed JSON or from a null check, is caught and turned
            // into a failure result, which the return maps to null.
            JSONObject o = new JSONObject(source);
            // optString yields an empty string for a missing key, so absent fields become "" and
            // do not fail the parse; {"name":"a"} gives an empty config, username and password.
            String name = o.optString("name");
            Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
            String config = o.optString("config");
            Intrinsics.checkNotNullExpressionValue(config, "optString(...)");
            String username = o.optString("username");
            Intrinsics.checkNotNullExpressionValue(username, "optString(...)");
            String password = o.optString("password");
            Intrinsics.checkNotNullExpressionValue(password, "optString(...)");
            result = new OpenVpnConfig(name, config, username, password);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return (OpenVpnConfig) (result instanceof Failure ? null : result);
    }
}
