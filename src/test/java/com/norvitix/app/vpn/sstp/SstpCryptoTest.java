/*
 * Checks SstpCrypto's MS-CHAPv2 steps and SstpClient.authenticatorResponse against fixed test
 * vectors. The same challenges and NT response feed every step, so each assertion isolates one
 * function.
 */
package com.norvitix.app.vpn.sstp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The MS-CHAPv2 sample of RFC 2759 section 9.2 and its MPPE keys in RFC 3079 section 3.5.3. */
public class SstpCryptoTest {
    /**
     * Shared inputs: two 16-byte challenges and the 24-byte NT response that generateNtResponse
     * must reproduce.
     */
    private static final byte[] AUTH_CHALLENGE = hex("5B5D7C7D7B3F2F3E3C2C602132262628");
    private static final byte[] PEER_CHALLENGE = hex("21402324255E262A28295F2B3A337C7E");
    private static final byte[] NT_RESPONSE = hex("82309ECD8D708B5EA08FAA3981CD83544233114A3D85D6DF");

    @Test
    public void ntHashAndResponseMatchRfc2759() throws Exception {
        SstpCrypto crypto = SstpCrypto.INSTANCE;
        assertArrayEquals(hex("444538ACA1D5C71E2B88E081E5788586"), crypto.ntPasswordHash("clientPass"));
        // md4 applied to the password hash is checked on its own.
        assertArrayEquals(hex("416B25E11ADF55B5B394DD4D1ED3309F"), crypto.md4(crypto.ntPasswordHash("clientPass")));
        assertArrayEquals(NT_RESPONSE, crypto.generateNtResponse(AUTH_CHALLENGE, PEER_CHALLENGE, "User", "clientPass"));
    }

    @Test
    public void authenticatorResponseAndSendKeyMatchTheRfcs() throws Exception {
        assertEquals("S=407A5589115FD0D6209F510FE9C04566932CDA56",
                SstpClient.authenticatorResponse("clientPass", NT_RESPONSE, PEER_CHALLENGE, AUTH_CHALLENGE, "User"));
        // Only bytes 16 to 31 of the 32-byte result are compared with the known key.
        byte[] hlak = SstpCrypto.INSTANCE.hlak("clientPass", NT_RESPONSE);
        // The client's send key, then the server's (RFC 3079's SendStartKey128 of the server).
        assertEquals(32, hlak.length);
        assertArrayEquals(hex("8B7CDC149B993A1BA118CB153F56DCCB"), Arrays.copyOfRange(hlak, 16, 32));
    }

    /**
     * Turns each pair of hex digits into one byte, so "1F" becomes 31. An odd trailing digit is
     * dropped by the halved length, and a non-hex pair makes parseInt throw.
     */
    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
