/*
 * Registers a new anonymous HeartBeatMarker instance as a component under that interface.
 */
package heartbeat;

import components.ComponentEntry;

public class HeartBeatRegistrar {
   public static ComponentEntry<?> getComponent() {
      return ComponentEntry.forInstance(new HeartBeatMarker() {}, new Class[]{HeartBeatMarker.class});
   }
}
