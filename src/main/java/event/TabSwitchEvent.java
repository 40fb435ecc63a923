package event;

/** Asks the main screen to show a tab by index (0 Library, 1 Discover). */
public class TabSwitchEvent {
    private final int tab;

    public TabSwitchEvent(int tab) {
        // No range check here; only 0 and 1 name tabs.
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
