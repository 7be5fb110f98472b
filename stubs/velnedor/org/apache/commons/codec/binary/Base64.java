// Relocated Apache Commons Codec Base64: a thin class that hands on to commons-codec.
package velnedor.org.apache.commons.codec.binary;

public final class Base64 {

    private Base64() {
    }

    public static byte[] encodeBase64(byte[] binaryData) {
        return org.apache.commons.codec.binary.Base64.encodeBase64(binaryData);
    }

    public static byte[] decodeBase64(byte[] base64Data) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(base64Data);
    }
}
