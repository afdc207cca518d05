/*
 * Contract for a source that fills, and then returns, a list of event subscriptions.
 */
package p.haeg.mediation;

import java.util.List;

public interface EventsDataSource {
	void fillEventsData();

	List<EventSubscription<?>> getEventsData();
}
