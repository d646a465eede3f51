package stubs;

import android.os.Environment;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Stand-in for the device's external storage: the app's media and cache dirs are folders of the
 * stand-in device's folder here (standin.device), which stay after a run.
 */
@Implements(Environment.class)
public class StandInEnvironment extends ShadowEnvironment {
  @Implementation
  public static File[] buildExternalStorageAppMediaDirs(String packageName) {
    // Android puts these dirs under external storage's Android/media; here they sit in the device
    // folder.
    return new File[] {new File(StandInDevice.INSTANCE.getDir(), "media/" + packageName)};
  }

  @Implementation
  protected static File[] buildExternalStorageAppCacheDirs(String packageName) {
    return new File[] {new File(StandInDevice.INSTANCE.getDir(), "cache/" + packageName)};
  }
}
