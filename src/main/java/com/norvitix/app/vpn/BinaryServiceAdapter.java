/*
 * Adapts a two-argument Kotlin callback to one of three static bridges, chosen by kind at
 * construction. target is cast to whatever type that bridge needs, so kind and target must match.
 */
package com.norvitix.app.vpn;

import kotlin.jvm.functions.Function2;

import android.net.VpnService;

import java.util.List;

// Two-argument callback that dispatches by kind to the services' bridge methods.
public final class BinaryServiceAdapter implements Function2 {
    public final int kind;
    public final Object target;
    public BinaryServiceAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            // p2 is unboxed through Integer, so a null or non-Integer second argument throws.
            case 0: return SingBoxVpnService.lambdaAddAddressInet4((VpnService.Builder) this.target, (String) p1, (int) p2);
            case 1: return SingBoxVpnService.lambdaAddAddressInet6((VpnService.Builder) this.target, (String) p1, (int) p2);
            default: return SstpVpnService.establish2((SstpVpnService) this.target, (String) p1, (List) p2);
        }
    }
}
