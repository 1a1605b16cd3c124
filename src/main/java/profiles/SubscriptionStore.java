/*
 * Makes store.SubscriptionStore reachable from package profiles, adding no members of its own.
 */
package profiles;

public class SubscriptionStore extends store.SubscriptionStore {
}
