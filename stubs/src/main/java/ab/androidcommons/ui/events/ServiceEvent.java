// Stand-in for the maker's library (not served): posted on EventBus when a service starts or stops.
package ab.androidcommons.ui.events;

public class ServiceEvent {
    public final boolean running;

    public ServiceEvent(boolean running) {
        this.running = running;
    }
}
