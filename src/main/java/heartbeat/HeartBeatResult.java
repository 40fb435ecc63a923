/*
 * A value type that pairs a user agent with its used-date strings; create builds a
 * HeartBeatResultValue, which rejects nulls.
 */
package heartbeat;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class HeartBeatResult {
   public static HeartBeatResult create(String userAgent, List<String> usedDates) {
      return new HeartBeatResultValue(userAgent, usedDates);
   }

   public abstract List<String> getUsedDates();

   public abstract String getUserAgent();
}
