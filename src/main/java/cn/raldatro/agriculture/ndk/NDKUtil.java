/*
 * Two static native methods, each taking and returning a byte array, implemented outside Java.
 */
package cn.raldatro.agriculture.ndk;

public class NDKUtil {
    public static native byte[] encodeStr(byte[] array);

    public static native byte[] decodeStr(byte[] array);

}
