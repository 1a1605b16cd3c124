/*
 * Turns a username, a password and two challenges into a 24-byte response, then reuses the same
 * password and that response to derive a 32-byte key (hlak) and an HMAC over a caller-supplied
 * buffer. generateNtResponse chains challengeHash, ntPasswordHash (MD4 of the UTF-16LE password)
 * and a three-key DES step. hlak hashes the password hash again, mixes it with the response into a
 * 16-byte master key and expands that into two 16-byte halves. compoundMac needs that hlak, so
 * callers run generateNtResponse, then hlak, then compoundMac. MD4 is computed by the class's own
 * md4 method, while SHA-1, HMAC and DES come from the JCA providers.
 */
package com.norvitix.app.vpn.sstp;

import kotlin.text.Charsets;
import kotlin.collections.ArraysKt;


import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class SstpCrypto {

    /**
     * Single shared instance, since the constructor is private; the methods keep no fields between
     * calls, so callers share only the static tables, which no method writes.
     */
    public static final SstpCrypto INSTANCE = new SstpCrypto();

    /**
     * The magic strings are hashed as UTF-8 text: MAGIC1 goes into the master key, and MAGIC2 or
     * MAGIC3 selects which half of hlak is produced.
     */
    private static final byte[] MAGIC1 = "This is the MPPE Master Key".getBytes(Charsets.UTF_8);
    private static final byte[] MAGIC2 = ("On the client side, this is the send key; on the server side, "
            + "it is the receive key.").getBytes(Charsets.UTF_8);
    private static final byte[] MAGIC3 = ("On the client side, this is the receive key; on the server side, "
            + "it is the send key.").getBytes(Charsets.UTF_8);
    /**
     * Two 40-byte pads that asymmetricStartKey places on either side of the magic text.
     */
    private static final byte[] SHA_PAD1 = new byte[40];
    private static final byte[] SHA_PAD2 = new byte[40];

    static {
        Arrays.fill(SHA_PAD1, (byte) 0x00);
        // SHA_PAD1 stays all zero, as new arrays already are, while SHA_PAD2 becomes forty 0xf2
        // bytes.
        Arrays.fill(SHA_PAD2, (byte) 0xf2);
    }

    private SstpCrypto() {}

    /**
     * UTF-16LE uses two bytes per char, so "ab" gives 4 bytes before hashing to 16; a null
     * password throws NullPointerException.
     */
    public byte[] ntPasswordHash(String password) {
        byte[] passwordBytes = password.getBytes(Charsets.UTF_16LE);
        return md4(passwordBytes);
    }

    public byte[] generateNtResponse(
            byte[] authChallenge,
            byte[] peerChallenge,
            String username,
            String password) throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // Order matters: challengeHash takes the peer challenge first, then the authenticator
        // challenge, then the username, and its 8-byte result is exactly one DES block.
        byte[] challengeHash = challengeHash(peerChallenge, authChallenge, username);
        byte[] passwordHash = ntPasswordHash(password);
        return challengeResponse(challengeHash, passwordHash);
    }

    public byte[] compoundMac(
            byte[] hlak,
            byte[] callConnectedZeroed,
            boolean useSha256)
            throws InvalidKeyException, NoSuchAlgorithmException {
        // useSha256 picks both the HMAC algorithm and the length byte fed into the label input: 32
        // for HMAC-SHA256 and 20 for HMAC-SHA1, matching each output size.
        String hmacAlgorithm = useSha256 ? "HmacSHA256" : "HmacSHA1";
        byte[] label = "SSTP inner method derived CMK".getBytes(Charsets.UTF_8);
        int length = useSha256 ? 32 : 20;
        // The first HMAC, keyed with hlak, derives a key from the label, the two bytes {length, 0}
        // and a counter byte 1; with SHA-256 the input ends 0x20 0x00 0x01.
        Mac labelMac = Mac.getInstance(hmacAlgorithm);
        labelMac.init(new SecretKeySpec(hlak, hmacAlgorithm));
        labelMac.update(label);
        labelMac.update(new byte[]{(byte) length, 0});
        labelMac.update((byte) 1);
        byte[] derivedKey = labelMac.doFinal();

        // The second HMAC, keyed with that derived key, covers the whole callConnectedZeroed
        // buffer, and its 32- or 20-byte output is the result.
        Mac compoundMac = Mac.getInstance(hmacAlgorithm);
        compoundMac.init(new SecretKeySpec(derivedKey, hmacAlgorithm));
        return compoundMac.doFinal(callConnectedZeroed);
    }

    /**
     * ntResponse needs at least 24 bytes, because masterKey reads exactly 24. The password hash is
     * hashed again with MD4. The result is 32 bytes: the send=true key from MAGIC2, followed by
     * the send=false key from MAGIC3.
     */
    public byte[] hlak(String password, byte[] ntResponse) throws NoSuchAlgorithmException {
        byte[] masterKey = masterKey(md4(ntPasswordHash(password)), ntResponse);
        return ArraysKt.plus(
                asymmetricStartKey(masterKey, true),
                asymmetricStartKey(masterKey, false));
    }

    private byte[] challengeHash(
            byte[] peerChallenge,
            byte[] authChallenge,
            String username) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(peerChallenge);
        digest.update(authChallenge);
        digest.update(username.getBytes(Charsets.UTF_8));
        // Only the first 8 of SHA-1's 20 bytes are kept.
        return Arrays.copyOf(digest.digest(), 8);
    }

    private byte[] challengeResponse(
            byte[] challenge,
            byte[] passwordHash)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // The 16-byte hash is padded with five zero bytes to 21, which splits into three 7-byte
        // DES keys at offsets 0, 7 and 14. Each key encrypts the same challenge into its own 8
        // bytes of the 24-byte response.
        byte[] expanded = Arrays.copyOf(passwordHash, 21);
        byte[] response = new byte[24];
        for (int i = 0; i < 3; i++) {
            byte[] key = desKeyFrom7(expanded, i * 7);
            System.arraycopy(desEncrypt(key, challenge), 0, response, i * 8, 8);
        }
        return response;
    }

    private byte[] desEncrypt(byte[] key, byte[] data) throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
        // copyOf forces exactly one 8-byte block, zero-padding a shorter input and dropping bytes
        // past 8, so NoPadding always gets a valid length.
        return cipher.doFinal(Arrays.copyOf(data, 8));
    }

    // Spreads 7 key bytes over 8 DES key bytes, leaving the low (parity) bit of each clear.
    private byte[] desKeyFrom7(byte[] source, int offset) {
        // Bytes outside source read as 0, so an offset near the end never throws.
        int[] bytes = new int[7];
        for (int i = 0; i < bytes.length; i++) {
            int index = offset + i;
            bytes[i] = index >= 0 && index < source.length ? source[index] & 0xff : 0;
        }

        byte[] key = new byte[8];
        key[0] = (byte) bytes[0];
        // Each output byte joins the leftover low bits of one input byte, shifted up, with the top
        // bits of the next. For seven 0xff bytes, every key byte is 0xff before masking and 0xfe
        // after.
        key[1] = (byte) ((bytes[0] << 7) | (bytes[1] >> 1));
        key[2] = (byte) ((bytes[1] << 6) | (bytes[2] >> 2));
        key[3] = (byte) ((bytes[2] << 5) | (bytes[3] >> 3));
        key[4] = (byte) ((bytes[3] << 4) | (bytes[4] >> 4));
        key[5] = (byte) ((bytes[4] << 3) | (bytes[5] >> 5));
        key[6] = (byte) ((bytes[5] << 2) | (bytes[6] >> 6));
        key[7] = (byte) (bytes[6] << 1);
        for (int i = 0; i < key.length; i++) {
            key[i] &= (byte) 0xfe;
        }
        return key;
    }

    /**
     * SHA-1 over the hash of the password hash, the first 24 response bytes and MAGIC1, keeping 16
     * of the 20 bytes.
     */
    private byte[] masterKey(byte[] passwordHashHash, byte[] ntResponse) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(passwordHashHash);
        digest.update(ntResponse, 0, 24);
        digest.update(MAGIC1);
        return Arrays.copyOf(digest.digest(), 16);
    }

    private byte[] asymmetricStartKey(byte[] masterKey, boolean send) throws NoSuchAlgorithmException {
        byte[] magic = send ? MAGIC2 : MAGIC3;
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        // Reads exactly 16 bytes, so masterKey must be at least that long; the pads and magic are
        // fixed, so only send changes the result.
        digest.update(masterKey, 0, 16);
        digest.update(SHA_PAD1);
        digest.update(magic);
        digest.update(SHA_PAD2);
        return Arrays.copyOf(digest.digest(), 16);
    }

    public byte[] md4(byte[] message) {
        // The bit length is computed as a long, so byte counts above 2^28 cannot overflow int.
        long bitLength = message.length * 8L;
        // Padding makes length + 1 + padding equal 56 modulo 64, which leaves room for the 8
        // length bytes; 120 keeps the subtraction positive. Length 0 gives 55 zero bytes (total
        // 64), length 55 gives 0 (total 64), and length 56 gives 63 (total 128).
        int paddingLength = (120 - ((message.length + 1) % 64)) % 64;
        byte[] padded = ArraysKt.plus(
                ArraysKt.plus(message, new byte[]{(byte) 0x80}),
                new byte[paddingLength]);

        // Message length in bits, little-endian.
        byte[] lengthBytes = new byte[8];
        for (int i = 0; i < lengthBytes.length; i++) {
            lengthBytes[i] = (byte) ((bitLength >>> (i * 8)) & 0xff);
        }
        byte[] input = ArraysKt.plus(padded, lengthBytes);

        // Initial MD4 state held in signed ints; all additions wrap modulo 2^32, as the algorithm
        // needs.
        int a = 0x67452301;
        int b = 0xefcdab89;
        int c = 0x98badcfe;
        int d = 0x10325476;
        int[] x = new int[16];

        for (int offset = 0; offset < input.length; offset += 64) {
            // Each 64-byte block becomes sixteen little-endian 32-bit words.
            for (int i = 0; i < 16; i++) {
                int pos = offset + i * 4;
                x[i] = (input[pos] & 0xff)
                        | ((input[pos + 1] & 0xff) << 8)
                        | ((input[pos + 2] & 0xff) << 16)
                        | ((input[pos + 3] & 0xff) << 24);
            }

            // Saved so the block's result is added to the running state rather than replacing it.
            int originalA = a;
            int originalB = b;
            int originalC = c;
            int originalD = d;

            int[] r1Shifts = {3, 7, 11, 19};
            for (int i = 0; i < 16; i++) {
                // After each step the registers rotate (a takes d, d takes c, c takes b, b takes
                // the new value), so one formula serves every step.
                int next = md4RotateLeft(a + ((b & c) | ((~b) & d)) + x[i], r1Shifts[i % 4]);
                a = d;
                d = c;
                c = b;
                b = next;
            }

            int[] r2Indexes = {0, 4, 8, 12, 1, 5, 9, 13, 2, 6, 10, 14, 3, 7, 11, 15};
            int[] r2Shifts = {3, 5, 9, 13};
            for (int i = 0; i < 16; i++) {
                // Round 2 uses the majority function plus a constant and visits the words in
                // column order 0, 4, 8, 12, 1 and so on.
                int next = md4RotateLeft(
                        a + ((b & c) | (b & d) | (c & d)) + x[r2Indexes[i]] + 0x5a827999,
                        r2Shifts[i % 4]);
                a = d;
                d = c;
                c = b;
                b = next;
            }

            int[] r3Indexes = {0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15};
            int[] r3Shifts = {3, 9, 11, 15};
            for (int i = 0; i < 16; i++) {
                // Round 3 uses XOR plus a constant and visits the words in the order 0, 8, 4, 12,
                // 2 and so on.
                int next = md4RotateLeft(
                        a + (b ^ c ^ d) + x[r3Indexes[i]] + 0x6ed9eba1,
                        r3Shifts[i % 4]);
                a = d;
                d = c;
                c = b;
                b = next;
            }

            a += originalA;
            b += originalB;
            c += originalC;
            d += originalD;
        }

        // The four words are written out little-endian, a first, giving 16 bytes.
        byte[] digest = new byte[16];
        int[] words = {a, b, c, d};
        for (int i = 0; i < words.length; i++) {
            int v = words[i];
            digest[i * 4] = (byte) (v & 0xff);
            digest[i * 4 + 1] = (byte) ((v >>> 8) & 0xff);
            digest[i * 4 + 2] = (byte) ((v >>> 16) & 0xff);
            digest[i * 4 + 3] = (byte) ((v >>> 24) & 0xff);
        }
        return digest;
    }

    private static int md4RotateLeft(int value, int shift) {
        // Shifts used here range from 3 to 19, so neither shift count reaches 32.
        return (value << shift) | (value >>> (32 - shift));
    }
}
