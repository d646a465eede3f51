package stubs;

import android.os.SystemClock;
import java.time.Duration;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/** Stand-in for the device's clock: while the stand-in device moves the clock, a sleep takes real time. */
@Implements(SystemClock.class)
public class StandInSystemClock extends ShadowPausedSystemClock {
  @Implementation
  protected static void sleep(long millis) {
    if (!StandInDevice.INSTANCE.getClockRuns()) {
      advanceBy(Duration.ofMillis(millis));
      return;
    }
    try {
      // An interrupt cuts this sleep short, while SystemClock.sleep sleeps out the full time.
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
