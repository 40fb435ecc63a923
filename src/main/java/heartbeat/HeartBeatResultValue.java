/*
 * The concrete HeartBeatResult that holds both fields, with equals, hashCode and toString based on
 * their values.
 */
package heartbeat;

import java.util.List;
import java.util.Objects;

final class HeartBeatResultValue extends HeartBeatResult {
   private final String userAgent;
   private final List<String> usedDates;

   /**
    * Both arguments are required: a null throws NullPointerException naming the field, and the
    * list is stored as given, not copied.
    */
   HeartBeatResultValue(String userAgent, List<String> usedDates) {
      if(userAgent == null) {
         throw new NullPointerException("Null userAgent");
      } else {
         this.userAgent = userAgent;
         if(usedDates == null) {
            throw new NullPointerException("Null usedDates");
         } else {
            this.usedDates = usedDates;
         }
      }
   }

   @Override
   public boolean equals(Object other) {
      boolean equal = true;
      boolean same = true;
      boolean result;
      if(other == this) {
         result = same;
      } else if(other instanceof HeartBeatResult) {
         HeartBeatResult that = (HeartBeatResult)other;
         // Any HeartBeatResult with an equal user agent and an equal date list matches, and the
         // other object's fields are read through its getters.
         if(!this.userAgent.equals(that.getUserAgent()) || !this.usedDates.equals(that.getUsedDates())) {
            equal = false;
         }

         result = equal;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      // Mixes the two field hashes with 1000003. For example, a user-agent hash of 1 and a list
      // hash of 0 give (1^1000003)*1000003, which wraps to -722379962.
      return (this.userAgent.hashCode() ^ 1000003) * 1000003 ^ this.usedDates.hashCode();
   }

   @Override
   public List<String> getUsedDates() {
      return this.usedDates;
   }

   @Override
   public String getUserAgent() {
      return this.userAgent;
   }

   @Override
   public String toString() {
      return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
   }
}
