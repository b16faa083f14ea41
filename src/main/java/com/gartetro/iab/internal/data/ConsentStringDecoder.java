/*
 * Decodes the URL-safe Base64 string once, then reads bit fields on demand: getPurposes takes a
 * fixed 24-bit block, and getVendors takes a 16-bit vendor count followed either by one bit per
 * vendor or by id entries that flip a default. Bits past the end read as 0, so undecodable input
 * gives 24 purpose zeros and no vendors.
 */
package com.gartetro.iab.internal.data;

import android.util.Base64;

/** Decodes an IAB TCF v1 consent string into its purpose and vendor consents, as strings of 0/1 from id 1. */
public class ConsentStringDecoder {
    private static final int PURPOSES_OFFSET = 132;
    private static final int PURPOSES_SIZE = 24;
    private static final int MAX_VENDOR_ID_OFFSET = 156;
    private static final int ENCODING_TYPE_OFFSET = 172;
    private static final int VENDORS_OFFSET = 173;

    private final byte[] bytes;

    public ConsentStringDecoder(String consentString) {
        byte[] decoded;
        try {
            decoded = Base64.decode(consentString, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            decoded = new byte[0];
        }
        bytes = decoded;
    }

    private boolean bit(int index) {
        // Bits are numbered from the most significant bit of byte 0; e.g. index 133 reads byte 16
        // with mask 0x04.
        int byteIndex = index / 8;
        return byteIndex < bytes.length && (bytes[byteIndex] & (0x80 >> (index % 8))) != 0;
    }

    private int integer(int offset, int size) {
        int value = 0;
        for (int i = 0; i < size; i++) {
            // Builds a big-endian number: bits 1, 0, 1 give 5.
            value = (value << 1) | (bit(offset + i) ? 1 : 0);
        }
        return value;
    }

    public String getPurposes() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < PURPOSES_SIZE; i++) {
            sb.append(bit(PURPOSES_OFFSET + i) ? '1' : '0');
        }
        return sb.toString();
    }

    public String getVendors() {
        int maxVendorId = integer(MAX_VENDOR_ID_OFFSET, 16);
        // Index i holds vendor id i + 1.
        boolean[] consents = new boolean[maxVendorId];
        if (!bit(ENCODING_TYPE_OFFSET)) {
            // bit field: one bit per vendor
            for (int i = 0; i < maxVendorId; i++) {
                consents[i] = bit(VENDORS_OFFSET + i);
            }
        } else {
            // ranges: the listed vendors have the opposite of the default consent
            boolean defaultConsent = bit(VENDORS_OFFSET);
            int entries = integer(VENDORS_OFFSET + 1, 12);
            java.util.Arrays.fill(consents, defaultConsent);
            int offset = VENDORS_OFFSET + 13;
            for (int e = 0; e < entries; e++) {
                boolean isRange = bit(offset);
                int start = integer(offset + 1, 16);
                int end = isRange ? integer(offset + 17, 16) : start;
                // A range entry takes 1 flag bit plus two 16-bit ids, and a single entry takes 1
                // plus 16.
                offset += isRange ? 33 : 17;
                // Ids above maxVendorId and id 0 are skipped; e.g. with 5 vendors, default 0 and
                // one single entry 3, the result is 00100.
                for (int id = start; id <= end && id <= maxVendorId; id++) {
                    if (id > 0) consents[id - 1] = !defaultConsent;
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (boolean consent : consents) {
            sb.append(consent ? '1' : '0');
        }
        return sb.toString();
    }
}
