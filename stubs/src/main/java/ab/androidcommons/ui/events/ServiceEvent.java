// Stand-in for the maker's library (not served).
package ab.androidcommons.ui.events;

public class ServiceEvent {
    public final boolean running;

    public ServiceEvent(boolean running) {
        this.running = running;
    }
}
