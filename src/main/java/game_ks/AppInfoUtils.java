/*
 * Hashes the signing certificate of a named package with a chosen MessageDigest algorithm and
 * formats the digest as colon-separated uppercase hex.
 */
package game_ks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/** Reads the app's signing certificate. */
public class AppInfoUtils {
    public static final String SHA1 = "SHA1";
    private static final AppInfoUtils INSTANCE = new AppInfoUtils();

    public static AppInfoUtils getInstance() {
        return INSTANCE;
    }

    /** The digest (algorithm type) of the first signing certificate as "AB:CD:...", "" when it can't be read. */
    @SuppressWarnings("deprecation")
    public String getSignInfo(Context context, String packageName, String type) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            StringBuilder hex = new StringBuilder();
            // Only the first certificate is hashed. An empty array throws and ends in the catch,
            // just as an unknown package or algorithm does.
            for (byte b : MessageDigest.getInstance(type).digest(signatures[0].toByteArray())) {
                // %02X prints a byte as two uppercase hex digits, and a negative byte in its
                // unsigned form (-1 gives FF); the colon goes before every byte but the first.
                hex.append(hex.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
