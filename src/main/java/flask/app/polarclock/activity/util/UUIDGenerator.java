/*
 * Builds a UUID whose most significant half is the hash of the ANDROID_ID string and whose low
 * half comes from two constant strings; a null ID is concatenated as the text "null" before
 * hashing.
 */
package flask.app.polarclock.activity.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class UUIDGenerator {
    public static UUID generate(final Context baseContext) {

        final String tmDevice, tmSerial;

        tmDevice = "123";

        tmSerial = "456";

        String androidId = "" + Settings.Secure.getString(baseContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return new UUID(androidId.hashCode(), tmDevice.hashCode() << 32 | tmSerial.hashCode());
    }
}
